/*
 * Carries a single message string, set once at construction and only read afterwards.
 */
package com.example.tjhd.project_details.project_todo.tool;

public class list_refresh {

    private String mMsg;

    public list_refresh(String msg){
        this.mMsg=msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
