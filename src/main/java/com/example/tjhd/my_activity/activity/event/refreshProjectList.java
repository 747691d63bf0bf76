package com.example.tjhd.my_activity.activity.event;

/**
 * EventBus event asking the project list to reload; message tells why ("" for a plain reload,
 * "2", "FavorDelete", "FavorSetName").
 */
public class refreshProjectList {
    private String message;

    public refreshProjectList(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
