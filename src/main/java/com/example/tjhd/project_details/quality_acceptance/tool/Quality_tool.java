/*
 * Holds one item for the quality acceptance tool lists: an int type, a JSON string and an id, plus
 * optional display state (visibility, isShow, left_number, status_name, involved, name). Each
 * constructor fills a different subset of fields and leaves the rest at Java defaults (null, false
 * or 0). Callers must therefore read only the fields their constructor set, or fill the others
 * through the setters first.
 */
package com.example.tjhd.project_details.quality_acceptance.tool;

public class Quality_tool {
    int type;
    String json;
    String id;
    String name;
    boolean isVisibility;
    String status_name;
    String involved;
    boolean isShow;
    int left_number;


    public Quality_tool(int type, String json, String id) {
        this.type = type;
        this.json = json;
        this.id = id;
        // Only this constructor fills name, by copying id into it; every other constructor leaves
        // name null until setName is called.
        this.name = id;
    }

    public Quality_tool(int type, String json, String id, String involved) {
        this.type = type;
        this.json = json;
        this.id = id;
        this.involved = involved;
    }

    public String getInvolved() {
        return involved;
    }

    public void setInvolved(String involved) {
        this.involved = involved;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getLeft_number() {
        return left_number;
    }

    public void setLeft_number(int left_number) {
        this.left_number = left_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves name, status_name and involved null.
     */
    public Quality_tool(int type, String json, boolean isVisibility, boolean isShow, int left_number, String id) {
        this.type = type;
        this.json = json;
        this.isVisibility = isVisibility;
        this.isShow=isShow;
        this.left_number=left_number;
        this.id=id;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }


    /**
     * Sets no id, so getId and getName both return null for items built here unless set later.
     */
    public Quality_tool(int type, String json, boolean isVisibility,String status_name) {
        this.type = type;
        this.json = json;
        this.isVisibility = isVisibility;
        this.status_name=status_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
