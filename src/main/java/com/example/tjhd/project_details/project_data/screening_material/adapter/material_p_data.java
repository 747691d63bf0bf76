package com.example.tjhd.project_details.project_data.screening_material.adapter;

/**
 * One row of the material type tree: type (1 header, 2 node, 100 footer), node id, node JSON text,
 * expanded flag, indent width in pixels and selected flag. The adapter reads the two
 * flags as fields, the screen through the methods.
 */
public class material_p_data {
    private int type;
    private String id;
    private String data;
    /**
     * The two flags are public because the adapter reads them directly; the setters write the same
     * fields.
     */
    public boolean isShow;
    private int indent;
    public boolean isSelected;

    /**
     * data is the node's JSON as text, parsed by whoever reads it. indent is in pixels, not dp.
     */
    public material_p_data(int type, String id, String data, boolean isShow, int indent, boolean isSelected) {
        this.type = type;
        this.id = id;
        this.data = data;
        this.isShow = isShow;
        this.indent = indent;
        this.isSelected = isSelected;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
