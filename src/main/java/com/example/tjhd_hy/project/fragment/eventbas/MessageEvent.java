/*
 * Carries one string message, set in the constructor and readable only through getMsg.
 */
package com.example.tjhd_hy.project.fragment.eventbas;

public class MessageEvent {
    private String mMsg;

    public MessageEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}
