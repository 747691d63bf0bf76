/*
 * Carries one submission: an id, a result with its remark, and the attached files, all set through
 * the constructor and each readable and replaceable through its getter and setter.
 */
package com.example.tjhd.project_details.starts.bean;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.List;

public class OperatingCommitBean {
    String myid,result, result_remark;
    List<task_item.FileBean> files;

    /**
     * files is stored by reference, so later changes to the passed list show through getFiles.
     */
    public OperatingCommitBean(String myid, String result, String result_remark, List<task_item.FileBean> files) {
        this.myid = myid;
        this.result = result;
        this.result_remark = result_remark;
        this.files = files;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult_remark() {
        return result_remark;
    }

    public void setResult_remark(String result_remark) {
        this.result_remark = result_remark;
    }

    public List<task_item.FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<task_item.FileBean> files) {
        this.files = files;
    }
}
