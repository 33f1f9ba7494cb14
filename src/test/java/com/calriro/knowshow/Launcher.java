package com.calriro.knowshow;

import android.app.Activity;

import com.calriro.knowshow.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher would: boots the application from the manifest, starts
 * StartActivity, lets its hand-off run and prints the screen it reached with its texts.
 * Run with the README's start command; it is not part of the test run.
 */
public class Launcher extends AppTestBase {

    @Test
    public void launch() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity reached = next(start);
        System.out.println("Reached: " + reached.getClass().getName());
        for (String text : texts(reached.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
