package com.example.tjhd.workers_management.data;

/**
 * A row of the worker picker: type 1 is the header, type 2 a worker whose details are the JSON in
 * json. A worker is known by uid and eid (enterprise) when picked from the project, or by accid
 * (the chat account) when offered for removal from a team.
 */
public class selectWork {
    private final int type;
    private boolean selected;
    private String json;
    private String uid;
    private String eid;
    private String accid;

    /**
     * Header rows carry only type; json, uid, eid and accid stay null.
     */
    public selectWork(int type) {
        this.type = type;
    }

    /**
     * Team removal rows: accid is set, uid and eid stay null.
     */
    public selectWork(int type, boolean selected, String json, String accid) {
        this.type = type;
        this.selected = selected;
        this.json = json;
        this.accid = accid;
    }

    /**
     * Project rows: uid and eid are set, accid stays null.
     */
    public selectWork(int type, boolean selected, String json, String uid, String eid) {
        this.type = type;
        this.selected = selected;
        this.json = json;
        this.uid = uid;
        this.eid = eid;
    }

    public int getType() {
        return type;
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

    public String getEid() {
        return eid;
    }

    public String getAccid() {
        return accid;
    }
}
