package com.example.tjhd.workers_management.data;

/** A worker of the project's worker list: its details as JSON, its uid and whether it is ticked. */
public class projectWorkManage {
    /**
     * Only selected changes; json and uid are final.
     */
    private boolean selected;
    private final String json;
    private final String uid;

    public projectWorkManage(boolean selected, String json, String uid) {
        this.selected = selected;
        this.json = json;
        this.uid = uid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getJson() {
        return json;
    }

    public String getUid() {
        return uid;
    }
}
