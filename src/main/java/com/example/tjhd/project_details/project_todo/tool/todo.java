package com.example.tjhd.project_details.project_todo.tool;

/**
 * One row of a to-do list. type picks the row layout (0 is a group title, whose json is the title
 * text); json is the item's JSON text; tag names the kind of item, such as "施工日志".
 */
public class todo {
    private int type;
    private String json;
    private String tag;

    public todo(int type, String json) {
        // A row built without a tag gets "" rather than null.
        this(type, json, "");
    }

    public todo(int type, String json, String tag) {
        this.type = type;
        this.json = json;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public String getTag() {
        return tag;
    }
}
