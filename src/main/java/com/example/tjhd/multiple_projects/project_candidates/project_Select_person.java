/*
 * Holds the data for one selected project person: the type, ids, uid, role, enterprise id, person
 * type and enterprise details. The five constructors each set the fields up to a certain point in
 * declaration order, and the fields they skip stay null. Every field also has a getter and a
 * setter, so any field can be filled in after construction.
 */
package com.example.tjhd.multiple_projects.project_candidates;

public class project_Select_person {
    /**
     * The fields have package access, so classes in this package can read them without the
     * getters.
     */
    String type;
    String id;
    String uid;
    String uid_id;
    String role;
    String eid;
    String person_type;
    String enterprise_name;//企业名称
    String enterprise_id;//企业 id

    /**
     * Leaves role, eid, person_type and both enterprise fields null.
     */
    public project_Select_person(String type, String id, String uid, String uid_id) {
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.uid_id = uid_id;
    }

    public String getUid_id() {
        return uid_id;
    }

    /**
     * Leaves only enterprise_name and enterprise_id null.
     */
    public project_Select_person(String type, String id, String uid, String uid_id, String role, String eid,String person_type) {
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.uid_id = uid_id;
        this.role = role;
        this.eid = eid;
        this.person_type = person_type;
    }

    /**
     * Leaves person_type and both enterprise fields null.
     */
    public project_Select_person(String type, String id, String uid, String uid_id, String role, String eid) {
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.uid_id = uid_id;
        this.role = role;
        this.eid = eid;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    /**
     * Sets all nine fields.
     */
    public project_Select_person(String type, String id, String uid, String uid_id, String role, String eid, String person_type, String enterprise_name, String enterprise_id) {
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.uid_id = uid_id;
        this.role = role;
        this.eid = eid;
        this.person_type = person_type;
        this.enterprise_name = enterprise_name;
        this.enterprise_id = enterprise_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUid_id(String uid_id) {
        this.uid_id = uid_id;
    }

    public String getPerson_type() {
        return person_type;
    }

    public void setPerson_type(String person_type) {
        this.person_type = person_type;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Leaves eid, person_type and both enterprise fields null.
     */
    public project_Select_person(String type, String id, String uid, String uid_id, String role) {
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.uid_id = uid_id;
        this.role = role;
    }
}
