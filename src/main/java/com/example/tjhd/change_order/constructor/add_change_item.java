/*
 * Mutable editing state for one detail. content and quantity start as empty strings, and getFiles
 * returns the stored list itself rather than a copy.
 */
package com.example.tjhd.change_order.constructor;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条洽商明细的编辑内容：洽商内容、工程量与附件（附件列表由文件网格直接增删）。
 */
public class add_change_item {
    private String content = "";
    private String quantity = "";
    /**
     * Created once and never reassigned, since there is no setter, so every caller shares this one
     * list.
     */
    private List<task_item.FileBean> files = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<task_item.FileBean> getFiles() {
        return files;
    }
}
