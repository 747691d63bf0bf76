/*
 * Carries one string message, fixed in the constructor and read back through getMsg.
 */
package com.example.tjhd_hy.project.fragment.eventbas;

public class Refresh_the_red_dot {
    private String mMsg;

    public Refresh_the_red_dot(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}
