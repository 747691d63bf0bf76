package com.example.tjhd.project_details.material_tracking.adapter.bean;

/**
 * One label/value line of a tracking details card; the type picks the line's view.
 */
public class tracking_details_text {
    /**
     * The line's view type; title is the label and content the value shown with it.
     */
    private int type;
    private String title;
    private String content;

    public tracking_details_text(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
