// Stand-in for Umeng common SDK: pre-initialisation is a no-op.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
