package com.example.tjhd.project_details.please_pay.constructor;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

/**
 * One row of the payment request form: type 1/2 a heading (content), type 3 a server document and
 * type 4 a photo picked by the user (name and its file, null until one is there).
 */
public class Down_payment {
    private int type;
    private String content;
    private String name;
    private task_item.FileBean files;

    public Down_payment(int type, String content) {
        this.type = type;
        this.content = content;
        // name mirrors content, so headings answer getName the same way as document rows.
        this.name = content;
    }

    public Down_payment(int type, String name, task_item.FileBean files) {
        this.type = type;
        this.name = name;
        // content mirrors name, so a row reads the same through either getter.
        this.content = name;
        this.files = files;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public task_item.FileBean getFiles() {
        return files;
    }

    /**
     * Set once the user picks a photo for a type 4 row; null means none yet.
     */
    public void setFiles(task_item.FileBean files) {
        this.files = files;
    }
}
