/*
 * Holds one message string, set at construction and returned by getMsg.
 */
package com.example.tjhd.change_order.constructor;

public class Change_order_list {
    private String mMsg = "";
    public Change_order_list(String msg) {
        mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
