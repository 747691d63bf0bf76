package com.example.tjhd.project_details.material_control_new.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The material details and material picking screens that are open; a confirm screen closes them
 * all once its step is submitted, so the user lands back on the material list.
 */
public class DetailActivityCollector {
    /**
     * Static, so an added screen stays held until removed or finishAll runs; remove takes out one
     * occurrence only.
     */
    private static final List<Activity> detailActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        detailActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        detailActivities.remove(activity);
    }

    public static void finishAll() {
        // A copy is walked, so a removeActivity call made while finishing cannot break the loop.
        for (Activity activity : new ArrayList<>(detailActivities)) {
            activity.finish();
        }
        detailActivities.clear();
    }
}
