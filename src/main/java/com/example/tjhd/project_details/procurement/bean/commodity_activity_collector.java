package com.example.tjhd.project_details.procurement.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of one flow (ordering goods, an exam) so that the last step can close
 * them all at once.
 */
public class commodity_activity_collector {
    /**
     * Static, so the list lives as long as the process; an activity stays referenced until removed
     * or finishAll runs.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity that is not finishing yet and forgets them all.
     */
    public static void finishAll() {
        // Iterates a copy, so a removeActivity call during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
