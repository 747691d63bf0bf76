/*
 * Mutable row model holding a type code plus whatever payload the chosen constructor received.
 * That payload can be a JSON string and tag, an approval JSONObject with its fields, a second JSON
 * string with status and view flag, or a time and cost type. Fields the chosen constructor does
 * not set keep Java defaults (null, 0, false) until a setter assigns them. type, json, tag, status
 * and json_two are public, so callers may read or write them without the accessors.
 */
package com.example.tjhd.change_order.constructor;

import org.json.JSONObject;

public class Look_change {
    /**
     * Layout or kind code; it is set by every constructor.
     */
    public int type;
    public  String json;
    public String tag;
    JSONObject jsonObject ;
    int which;
    String revocation;
    String created_at;
    int whichApprove_status;
    boolean isView;
    public String status;
    public String json_two;

    /**
     * Approval-record form: sets type, jsonObject, which, revocation, created_at and
     * whichApprove_status, and leaves json and tag null.
     */
    public Look_change(int type,JSONObject jsonObject, int which, String revocation, String created_at,int whichApprove_status) {
        this.type=type;
        this.jsonObject = jsonObject;
        this.which = which;
        this.revocation = revocation;
        this.created_at = created_at;
        this.whichApprove_status = whichApprove_status;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }

    public String getRevocation() {
        return revocation;
    }

    public void setRevocation(String revocation) {
        this.revocation = revocation;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getWhichApprove_status() {
        return whichApprove_status;
    }

    public void setWhichApprove_status(int whichApprove_status) {
        this.whichApprove_status = whichApprove_status;
    }

    public boolean isView() {
        return isView;
    }

    /**
     * Sets the isView flag that isView() returns.
     */
    public void setView(boolean view) {
        isView = view;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJson_two() {
        return json_two;
    }

    public void setJson_two(String json_two) {
        this.json_two = json_two;
    }

    /**
     * Sets type, json and tag plus the view flag, status and second JSON string; jsonObject and
     * which keep their defaults.
     */
    public Look_change(int type, String json, String tag,boolean isView,String status,String json_two) {
        this.type = type;
        this.json = json;
        this.tag = tag;
        this.isView = isView;
        this.status = status;
        this.json_two = json_two;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Like the three-argument form, but also stores jsonObject1, a field declared further down and
     * separate from jsonObject.
     */
    public Look_change(int type, String json, String tag,JSONObject jsonObject1) {
        this.type = type;
        this.json = json;
        this.tag = tag;
        this.jsonObject1 = jsonObject1;
    }

    public Look_change(int type, String json, String tag) {
        this.type = type;
        this.json = json;
        this.tag = tag;
    }

    public JSONObject getJsonObject1() {
        return jsonObject1;
    }

    public void setJsonObject1(JSONObject jsonObject1) {
        this.jsonObject1 = jsonObject1;
    }

    JSONObject jsonObject1;

    /**
     * Adds beforeTime and cost_type to type, json and tag; both fields are declared further down
     * in the class.
     */
    public Look_change(int type, String json, String tag, String beforeTime, String cost_type) {
        this.type = type;
        this.json = json;
        this.tag = tag;
        this.beforeTime = beforeTime;
        this.cost_type = cost_type;
    }
    String cost_type;

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    String beforeTime;
}
