package com.example.base;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon. Launchers that read the broadcast badge show the number;
 * on the others the badge follows the app's notifications, which a count of 0 clears.
 */
public class BadgeNumberManager {

    public static void setBadgeNumber(Context context, int number) {
        // Zero or below clears every notification of the app, for the launchers whose badge
        // follows them.
        if (number <= 0) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.cancelAll();
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Without a launcher activity there is no class to name, so no broadcast is sent.
        if (launcher == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A negative count is sent as 0.
        intent.putExtra("badge_count", Math.max(0, number));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
