// Stand-in for Huawei HMS push: activity tracking is a no-op (no push service).
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    /**
     * Empty here; the HMS class records the app's current activity.
     */
    public void init(Application application) {
    }
}
