package com.example.tjhd.project_details.material_control_new.data;

import org.json.JSONObject;

/**
 * One card of the material details: its layout type (1 text rows, 2 acceptance, 3 commodity),
 * its title, the material record it reads, and the stage name the card belongs to ("" for none).
 */
public class MaterialNewDetailsData {

    private int type;
    private String content;
    private JSONObject jsonObject;
    private String name;

    /**
     * The record is kept as given, not copied, so later edits to it show in the card; type picks
     * the layout.
     */
    public MaterialNewDetailsData(int type, String content, JSONObject jsonObject, String name) {
        this.type = type;
        this.content = content;
        this.jsonObject = jsonObject;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getName() {
        return name;
    }
}
