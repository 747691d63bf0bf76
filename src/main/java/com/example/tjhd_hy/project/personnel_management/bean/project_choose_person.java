package com.example.tjhd_hy.project.personnel_management.bean;

import org.json.JSONArray;

/**
 * One chosen entry of a project staffing list: type "组织" (a group, identified by the id kept in
 * phone) or "人员" (a person, with phone, enterprise id, duties, name, enterprise name, the
 * person's kind in tag such as "builder" or "brand", and uid).
 */
public class project_choose_person {
    private String type;
    private String phone;
    private String eid = "";
    private JSONArray duty = new JSONArray();
    private String name = "";
    private String e_name = "";
    private String tag = "";
    private String uid = "";

    /**
     * A "组织" entry uses this form. The other fields keep their defaults: empty strings and an
     * empty duty array.
     */
    public project_choose_person(String type, String phone) {
        this.type = type;
        this.phone = phone;
    }

    public project_choose_person(String type, String phone, String eid, JSONArray duty, String name,
                                 String e_name, String tag) {
        this(type, phone);
        this.eid = eid;
        // The array is stored as passed and is not copied, so later changes through either
        // reference show here. A null argument stays null.
        this.duty = duty;
        this.name = name;
        this.e_name = e_name;
        this.tag = tag;
    }

    /**
     * The seven-argument form leaves uid as "".
     */
    public project_choose_person(String type, String phone, String eid, JSONArray duty, String name,
                                 String e_name, String tag, String uid) {
        this(type, phone, eid, duty, name, e_name, tag);
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getEid() {
        return eid;
    }

    public JSONArray getDuty() {
        return duty;
    }

    /**
     * Replaces the whole array rather than merging into it.
     */
    public void setDuty(JSONArray duty) {
        this.duty = duty;
    }

    public String getName() {
        return name;
    }

    public String getE_name() {
        return e_name;
    }

    public String getTag() {
        return tag;
    }

    public String getUid() {
        return uid;
    }
}
