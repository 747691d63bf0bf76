// Stand-in for Umeng analytics: page and sign-in events are accepted and dropped (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
