// Stand-in for com.yzq.zxinglibrary (bean.code_my_event): the EventBus event CaptureActivity
// posts for each scan, with the scanned text, the client type from its ZxingConfig and the
// scanning activity itself (for dialogs shown over it).
package com.yzq.zxinglibrary.bean;

import android.app.Activity;

public class code_my_event {
    private final String mMsg;
    private final String clientType;
    private final Activity mActivity;

    public code_my_event(String mMsg, String clientType, Activity mActivity) {
        this.mMsg = mMsg;
        this.clientType = clientType;
        this.mActivity = mActivity;
    }

    public String getmMsg() {
        return mMsg;
    }

    public String getClientType() {
        return clientType;
    }

    public Activity getmActivity() {
        return mActivity;
    }
}
