package com.example.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Every open BaseActivity, oldest first. BaseActivity adds itself in onCreate and removes itself
 * in onDestroy.
 */
public class ActivityCollectorTJ {
    /**
     * Static, so it lives as long as the process and holds each activity until it is removed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /** Module id of the work-table tile the user last opened; "" when none. */
    public static String useModuleId = "";

    public static void addActivity(Activity activity) {
        // The contains check keeps one entry per activity even when added twice.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest open activity, or the given one when none is collected. */
    public static Activity getActivity(Activity fallback) {
        return activities.isEmpty() ? fallback : activities.get(activities.size() - 1);
    }

    /** Finishes every collected activity (used before going back to the login screen). */
    public static void finishAll(Context context) {
        // Same as finishAll(""); the context is not used.
        finishAll("");
    }

    public static void finishAll() {
        finishAll("");
    }

    /**
     * Finishes every collected activity except those whose class name equals keepClassName; an
     * empty name finishes them all.
     */
    public static void finishAll(String keepClassName) {
        // Iterates over a copy because entries are removed in the loop and again by onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matched by the full class name, such as "com.example.base.BaseActivity"; null keeps
            // none.
            if (keepClassName != null && activity.getClass().getName().equals(keepClassName)) continue;
            activities.remove(activity);
            // isFinishing keeps an activity that is already closing from being finished twice.
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
