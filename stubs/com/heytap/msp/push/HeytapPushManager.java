// Stand-in for OPPO (Heytap) push: init is a no-op (no push service).
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }
}
