/*
 * Holds one saved progress-report draft for the SQLite progress_info table, keyed by user id and
 * item id. It also carries a long time value, the draft's JSON text and a combined user_item_id.
 * Only userid, itemid and json have setters; time and user_item_id are set only through the full
 * constructor.
 */
package com.example.tjhd.project_details.construction_process.progress.SQLite;

/**
 * One row of progress_info: a progress report draft saved on the device for a user and task.
 */
public class progressInfo {
    private String userid;
    private String itemid;
    private long time;
    private String json;
    private String user_item_id;

    /**
     * The empty constructor leaves time at 0 and every string field null.
     */
    public progressInfo() {
    }

    public progressInfo(String userid, String itemid, long time, String json, String user_item_id) {
        this.userid = userid;
        this.itemid = itemid;
        this.time = time;
        this.json = json;
        this.user_item_id = user_item_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public long getTime() {
        return time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getUser_item_id() {
        return user_item_id;
    }
}
