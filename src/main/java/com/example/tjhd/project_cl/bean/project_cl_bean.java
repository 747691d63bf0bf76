/*
 * Holds an entry's JSON text, fixed at construction, with a selection flag that setTag alone can
 * change later.
 */
package com.example.tjhd.project_cl.bean;

/**
 * 材料分类弹窗中的一项：该项的 JSON 文本与是否被选中。
 */
public class project_cl_bean {
    private String json;
    private boolean tag;

    public project_cl_bean(String json, boolean tag) {
        this.json = json;
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
