/*
 * Holds a row type and its JSON data with a concern string, which is the only field that can
 * change after construction.
 */
package com.example.tjhd.fragment.project;

import org.json.JSONObject;

public class projectItem {
    int type;
    JSONObject jsonObject;
    String concern;

    public projectItem(int type, JSONObject jsonObject,String concern){
        this.type = type;
        this.jsonObject = jsonObject;
        this.concern = concern;
    }

    public int getType() {
        return type;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getConcern() {
        return concern;
    }
}
