package com.example.tjhd.project_details.material_tracking.adapter.bean;

/**
 * One card of the order tracking details: its view type, the JSON it shows and, for some
 * types, a tag (a section title or the bill state).
 */
public class tracking_details {
    private int type;
    private String json;
    private String tag;

    /**
     * Cards without a tag get an empty string, not null, so getTag can be compared without a null
     * check.
     */
    public tracking_details(int type, String json) {
        this(type, json, "");
    }

    public tracking_details(int type, String json, String tag) {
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
