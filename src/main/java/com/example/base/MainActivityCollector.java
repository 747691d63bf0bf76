package com.example.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities of the main flow that must close together when the user leaves the app from the
 * login screen.
 */
public class MainActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates a copy so a removeActivity call made while an activity finishes cannot change
        // the list under the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
