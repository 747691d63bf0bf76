package com.example.tjhd.project_details.material_tracking.adapter.bean;

/**
 * One cell of the order step bar: type 1 a stage icon, type 2 a connector; the tag names the
 * stage and light_show tells whether the order has reached it.
 */
public class tracking_details_top {
    private int type;
    private String tag;
    /**
     * True once the order has reached the stage; connectors (type 2) carry it as well as stage
     * icons.
     */
    private boolean light_show;

    public tracking_details_top(int type, String tag, boolean light_show) {
        this.type = type;
        this.tag = tag;
        this.light_show = light_show;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLight_show() {
        return light_show;
    }
}
