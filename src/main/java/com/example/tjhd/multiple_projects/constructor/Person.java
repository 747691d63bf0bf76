package com.example.tjhd.multiple_projects.constructor;

public class Person {

    String name;
    String uid;
    String eid;
    String user_status;
    String e_role;

    public String getE_role() {
        return e_role;
    }

    public void setE_role(String e_role) {
        this.e_role = e_role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public Person(String name, String uid, String eid, String user_status) {
        this.name = name;
        this.uid = uid;
        this.eid = eid;
        this.user_status = user_status;
    }

    public Person(String name, String uid, String eid, String user_status,String e_role) {
        this.name = name;
        this.uid = uid;
        this.eid = eid;
        this.user_status = user_status;
        this.e_role = e_role;
    }
}
