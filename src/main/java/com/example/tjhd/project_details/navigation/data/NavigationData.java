/*
 * Holds one navigation entry as an int type plus a JSONObject payload, with optional group,
 * group_name and daily_id strings. Each constructor fills a different subset of fields, and any
 * field it is not given stays null. Only group and daily_id can be changed after construction;
 * type, jsonObject and group_name are read-only through getters.
 */
package com.example.tjhd.project_details.navigation.data;

import org.json.JSONObject;

public class NavigationData {
    private int type;
    private JSONObject jsonObject;
    private String daily_id;    //每日播报id
    private String group;
    private String group_name;

    public NavigationData(int type, JSONObject jsonObject, String group) {
        this.type = type;
        this.jsonObject = jsonObject;
        this.group = group;
    }

    public NavigationData(int type, JSONObject jsonObject, String group, String group_name) {
        this.type = type;
        this.jsonObject = jsonObject;
        this.group = group;
        this.group_name = group_name;
    }

    /**
     * The three trailing strings go in the order group, daily_id, group_name, so a caller mixing
     * up the last two stores the id in group_name without any error.
     */
    public NavigationData(int type, JSONObject jsonObject, String group, String daily_id, String group_name) {
        this.type = type;
        this.jsonObject = jsonObject;
        this.group = group;
        this.daily_id = daily_id;
        this.group_name = group_name;
    }

    public String getDaily_id() {
        return daily_id;
    }

    public void setDaily_id(String daily_id) {
        this.daily_id = daily_id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Leaves group, group_name and daily_id null, so callers reading them from an entry built here
     * get null.
     */
    public NavigationData(int type, JSONObject jsonObject) {
        this.type = type;
        this.jsonObject = jsonObject;
    }

    public int getType() {
        return type;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getGroup_name() {
        return group_name;
    }
}
