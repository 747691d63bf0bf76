/*
 * Holds one entry for a settlement screen: an int type, text content, an optional JSONObject
 * payload, and either a base JSONObject or an index, depending on which constructor is used.
 * Fields that a constructor does not take keep Java defaults: null for the objects and 0 for
 * index. base has only a getter, so it is fixed at construction. The other fields also have
 * setters.
 */
package com.example.tjhd.settlement.data;

import org.json.JSONObject;

public class settlement {
    private int type;
    public String content;
    private JSONObject jsonObject;
    private int index;
    private JSONObject base;

    public settlement(int type) {
        this.type = type;
    }

    public settlement(int type, String content) {
        this.type = type;
        this.content = content;
    }


    public settlement(int type, String content, JSONObject jsonObject) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
    }

    public settlement(int type, String content, JSONObject jsonObject, JSONObject base) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
        this.base = base;
    }

    public settlement(int type, String content, JSONObject jsonObject, int index) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
        this.index = index;
    }

    public JSONObject getBase() {
        return base;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
