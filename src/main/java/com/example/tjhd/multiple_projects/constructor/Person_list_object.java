package com.example.tjhd.multiple_projects.constructor;

/** One person named on a comment, sent as JSON: its 1-based place in the list, uid and eid. */
public class Person_list_object {
    /**
     * There are no getters or setters, so the fields are set only by the constructor.
     */
    private String id;
    private String uid;
    private String eid;

    public Person_list_object(String id, String uid, String eid) {
        this.id = id;
        this.uid = uid;
        this.eid = eid;
    }
}
