/*
 * Holds the editable state of one acceptance term: status, deadline and content can change after
 * construction, while the id and the file list reference stay fixed.
 */
package com.example.tjhd.project_details.quality_acceptance.tool;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable part of one acceptance term: status ("3" fail, "4" pass, "5" not involved),
 * the rectification deadline and note of a fail, and the attached files.
 */
public class CheckAcceptBean {
    private String id;
    private String status;
    private String deadline;
    private String content;
    private List<task_item.FileBean> files;

    public CheckAcceptBean(String id, String status, String deadline, String content, List<task_item.FileBean> files) {
        this.id = id;
        this.status = status;
        this.deadline = deadline;
        this.content = content;
        // A null list becomes a new empty one, so getFiles never returns null and callers can add
        // to it directly; a non-null list is kept as the same object, so changes made through it
        // show in the caller's list too.
        this.files = files == null ? new ArrayList<>() : files;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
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
