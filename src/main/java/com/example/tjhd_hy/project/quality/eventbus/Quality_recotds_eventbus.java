/*
 * Immutable event that carries one message string, fixed at construction and read through getMsg.
 */
package com.example.tjhd_hy.project.quality.eventbus;

/*
 * 质量----eventbus消息
 */
public class Quality_recotds_eventbus {
    private String mMsg;
    public Quality_recotds_eventbus(String msg){
        mMsg = msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
