/*
 * Checks where the start screen leads: to password login when there is no session, and to the main
 * screen when a stored session can be restored.
 */
package com.calriro.knowshow;

import android.app.Activity;

import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.PassWordLoginActivity;
import com.calriro.knowshow.activity.StartActivity;
import com.calriro.knowshow.utils.Conten;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallReachesLogin() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(PassWordLoginActivity.class, next(start).getClass());
    }

    @Test
    public void storedSessionReachesMain() throws Exception {
        login("13800000001");
        // A new run: the session comes back from the local database.
        Field instance = Conten.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class, next(start).getClass());
    }
}
