// Stand-in for com.yzq.zxinglibrary (bean.code_my_event_callback): the EventBus event the app
// posts back to an open CaptureActivity: "finish" closes it, "refresh" makes it ready to scan
// again.
package com.yzq.zxinglibrary.bean;

public class code_my_event_callback {
    private final String msg;

    public code_my_event_callback(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
