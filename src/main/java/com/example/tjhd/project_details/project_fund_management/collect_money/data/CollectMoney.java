/*
 * Holds one list row: an int type, a text content, an optional JSON object, an int index and a
 * second JSON object, filled by one of four constructors or by the setters and read back through
 * the getters.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money.data;

import org.json.JSONObject;

/**
 * 项目收款
 */
public class CollectMoney {
    private int type;
    /**
     * Public as well as exposed through getContent and setContent, so callers may read or write it
     * directly.
     */
    public String content;
    private JSONObject jsonObject;
    private JSONObject jsonObjectData;
    private int index;

    public JSONObject getJsonObjectData() {
        return jsonObjectData;
    }

    public void setJsonObjectData(JSONObject jsonObjectData) {
        this.jsonObjectData = jsonObjectData;
    }

    /**
     * Fields a constructor does not take keep Java defaults: both JSON objects stay null and index
     * stays 0. For example, new CollectMoney(1, "a") gives a null getJsonObject() and a getIndex()
     * of 0.
     */
    public CollectMoney(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public CollectMoney(int type, String content, JSONObject jsonObject) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
    }

    public CollectMoney(int type, String content, JSONObject jsonObject, int index) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
        this.index = index;
    }

    public CollectMoney(int type, String content, JSONObject jsonObject, int index, JSONObject jsonObjectData) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
        this.index = index;
        this.jsonObjectData = jsonObjectData;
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
