/*
 * Holds one shared list of live activities. BaseActivity adds each one in onCreate and removes it
 * in onDestroy, and finishAllActivity finishes every one still listed and then empties the list.
 */
package com.calriro.knowshow.appmanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen so that signing out can close them all.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // The loop walks a copy, so the iteration is not disturbed if removeActivity changes the
        // list while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
