/*
 * Holds one rectification entry being edited: mutable text and a list of attached files. A null
 * file list becomes an empty list, so getFiles never returns null and callers can add to it
 * directly.
 */
package com.example.tjhd.project_details.completion_acceptance.constructor;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * One rectification item being written: its text and its attached files.
 */
public class RectificationItem {
    private String content;
    /**
     * The same list object is returned by getFiles, so adding to it changes this item.
     */
    private List<task_item.FileBean> files;

    public RectificationItem(String content, List<task_item.FileBean> files) {
        this.content = content;
        this.files = files == null ? new ArrayList<>() : files;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<task_item.FileBean> getFiles() {
        return files;
    }
}
