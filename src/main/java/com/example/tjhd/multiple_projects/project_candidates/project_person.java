/*
 * Represents one row for Work_handover_Adapter, where type selects the view type (1 for a group, 2
 * for a title, anything else for a person). Each constructor sets either the JSON string or the
 * material_item_data payload, and the other one stays null.
 */
package com.example.tjhd.multiple_projects.project_candidates;

import com.example.tjhd.material_plan.constructor.material_item_data;

public class project_person {
    int type;
    /**
     * When true, the adapter shows the row's mView, and when false it sets that view to GONE.
     */
    boolean aBoolean;
    String json;
    material_item_data material_item_data;
    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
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

    public project_person(int type, boolean aBoolean, String json) {
        this.type = type;
        this.aBoolean = aBoolean;
        this.json = json;
    }

    public com.example.tjhd.material_plan.constructor.material_item_data getMaterial_item_data() {
        return material_item_data;
    }

    public void setMaterial_item_data(com.example.tjhd.material_plan.constructor.material_item_data material_item_data) {
        this.material_item_data = material_item_data;
    }

    public project_person(int type, boolean aBoolean, material_item_data material_item_data) {
        this.type = type;
        this.aBoolean = aBoolean;
        this.material_item_data = material_item_data;
    }
}
