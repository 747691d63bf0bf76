package com.example.tjhd.project_details.please_pay.constructor;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the payment request detail page; getType picks the row's layout. The approval row
 * keeps the chosen result in title, the typed note in content and the picked files in wpsdata.
 */
public class please_pay {
    private int type;
    /**
     * Fields start empty, not null, so rows built without them can be compared and trimmed without
     * a null check.
     */
    private String title = "";
    private String content = "";
    private String tag = "";
    /**
     * Starts empty and has no setter; getWpsdata returns the row's own list, so files added to it
     * stay with the row.
     */
    private List<task_item.FileBean> wpsdata = new ArrayList<>();

    public please_pay(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public please_pay(int type, String title, String content) {
        // Each constructor builds on the shorter one, so fields not passed keep their empty
        // defaults.
        this(type, content);
        this.title = title;
    }

    public please_pay(int type, String title, String content, String tag) {
        this(type, title, content);
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public List<task_item.FileBean> getWpsdata() {
        return wpsdata;
    }
}
