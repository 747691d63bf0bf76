package com.example.tjhd.my_activity.bean;

/**
 * One row of a data list: type 1 is a folder, 2 a file; json is its record from the server.
 */
public class data_bean {
    private int type;
    /**
     * json is kept as text. It is not parsed or checked here.
     */
    private String json;

    public data_bean(int type, String json) {
        this.type = type;
        this.json = json;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }
}
