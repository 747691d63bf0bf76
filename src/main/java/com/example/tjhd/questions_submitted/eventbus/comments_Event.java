/*
 * Wraps a single message string, set once in the constructor and read back through getMsg.
 */
package com.example.tjhd.questions_submitted.eventbus;

//此类是事件工作对象，主要传递数据。
public class comments_Event {
    private String mMsg;
    public  comments_Event(String Msg){
        this.mMsg=Msg;
    }
    public String getMsg(){
        return mMsg;
    }

}
