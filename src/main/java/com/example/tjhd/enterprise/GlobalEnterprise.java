/*
 * Holds an enterprise's id and eid as two strings. The constructor sets both together, and the
 * getters and setters read or replace them one at a time; the class has no other behaviour.
 */
package com.example.tjhd.enterprise;

public class GlobalEnterprise {

    String enterprise_id;
    String enterprise_eid;

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_eid() {
        return enterprise_eid;
    }

    public void setEnterprise_eid(String enterprise_eid) {
        this.enterprise_eid = enterprise_eid;
    }

    public GlobalEnterprise(String enterprise_id, String enterprise_eid) {
        this.enterprise_id = enterprise_id;
        this.enterprise_eid = enterprise_eid;
    }

}
