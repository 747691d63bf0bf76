/*
 * One form row for the adapter: type picks the layout, title the label and the input rules, and
 * content holds the value, which the adapter writes back as the user types. The four-argument
 * constructor builds file rows and leaves content, content_hint and joined null. Text and pick
 * rows need the six-argument constructor, because the adapter calls equals on joined for those
 * rows.
 */
package com.example.tjhd.my_activity.activity.adapter;

import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.util.List;

public class create_data_classes {
    int type;
    String title;
    String content_hint;
    String content;
    boolean isMust;
    /**
     * "1" marks the row as read-only in the adapter.
     */
    String joined;
    /**
     * File row's attachments, reordered in place when the user drags grid cells.
     */
    List<fwxc_data_classes.FileBean> file;

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public create_data_classes(int type, String title, boolean isMust, List<fwxc_data_classes.FileBean> file) {
        this.type = type;
        this.title = title;
        this.isMust = isMust;
        this.file = file;
    }

    public create_data_classes(int type, String title, String content_hint, String content, boolean isMust, String joined) {
        this.type = type;
        this.title = title;
        this.content_hint = content_hint;
        this.content = content;
        this.isMust = isMust;
        this.joined = joined;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_hint() {
        return content_hint;
    }

    public void setContent_hint(String content_hint) {
        this.content_hint = content_hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    public List<fwxc_data_classes.FileBean> getFile() {
        return file;
    }

    public void setFile(List<fwxc_data_classes.FileBean> file) {
        this.file = file;
    }
}
