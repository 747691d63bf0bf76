/*
 * Holds one project's JSON string together with a selection flag, a sort order and an id. Plain
 * getters and setters expose the fields, and each of the two constructors sets only some of them.
 */
package com.example.tjhd.project_favorites.adapter;

public class ProjectFavor {
    boolean isSelected;
    String json;
    int order;
    String id;
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getOrder() {
        return order;
    }

    public String getJson() {
        return json;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * order stays 0.
     */
    public ProjectFavor(boolean isSelected, String json, String id) {
        this.isSelected = isSelected;
        this.json = json;
        this.id = id;
    }

    /**
     * isSelected stays false and id stays null.
     */
    public ProjectFavor(int order, String json) {
        this.order = order;
        this.json = json;
    }
}
