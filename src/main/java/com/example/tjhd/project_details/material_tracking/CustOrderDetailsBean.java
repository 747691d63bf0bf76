package com.example.tjhd.project_details.material_tracking;

/**
 * One step card of a customised order: its type (2 install, 3 production, 4 proofing,
 * 5 measure), the step's records as a JSON array, and which record of the array it shows.
 */
public class CustOrderDetailsBean {
    private int type;
    private String json;
    /**
     * Position of the shown record within the JSON array held in json, counting from 0.
     */
    private int index;

    public CustOrderDetailsBean(int type, String json, int index) {
        this.type = type;
        this.json = json;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public int getIndex() {
        return index;
    }
}
