package com.example.tjhd.enterprise_registration.bean;

/**
 * One region row of the area chooser: the region's JSON from the server (name, child...) and
 * its tag, 1 while the row is ticked or opened, else 0.
 */
public class choose_area {
    private String json;
    private int tag;

    public choose_area(String json, int tag) {
        this.json = json;
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Only the tag ever changes: ticking or opening a row updates it in place, while the region
     * JSON stays fixed.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
