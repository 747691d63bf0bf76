package com.example.tjhd.project_details.project_fund_management.penalize;

import org.json.JSONObject;

/**
 * One row of a penalty detail page: type 0 a heading, 1 a block of the record, 2 a flow step
 * (its place in the flow as content and its index), 100 the closing space.
 */
public class PenaLIze {
    private int type;
    private String content;
    private JSONObject jsonObject;
    private int index;

    /**
     * Headings and the footer use only content; jsonObject stays null and index 0.
     */
    public PenaLIze(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public PenaLIze(int type, String content, JSONObject jsonObject) {
        this(type, content);
        this.jsonObject = jsonObject;
    }

    /**
     * For a flow step, content is "TOP", "BOTTOM" or "", and index is its position in the flow.
     */
    public PenaLIze(int type, String content, JSONObject jsonObject, int index) {
        this(type, content, jsonObject);
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getIndex() {
        return index;
    }
}
