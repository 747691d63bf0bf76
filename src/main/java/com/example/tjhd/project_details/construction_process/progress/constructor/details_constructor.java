/*
 * Immutable holder pairing an integer type with a JSON string and an optional tag; the
 * two-argument constructor leaves the tag null.
 */
package com.example.tjhd.project_details.construction_process.progress.constructor;

public class details_constructor {
    private int type;
    private String json;
    private String tag;

    public details_constructor(int type, String json) {
        this.type = type;
        this.json = json;
    }

    public details_constructor(int type, String json, String tag) {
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
