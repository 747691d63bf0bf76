/*
 * Carries one string message through the event bus; the message is fixed when the object is
 * constructed.
 */
package com.example.tjhd_hy.project.activity.eventbus;

public class VpHead_eventbus {
    private String mMsg;

    public VpHead_eventbus(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
