package com.example.tjhd.enterprise_registration.add_person.bean;

/**
 * One row of the member lists: type 1 is an organisation frame, 0 a person; aBoolean marks the
 * first row of its kind (it shows the gap above it); json is the row's record from the server.
 */
public class add_person {
    private int type;
    private boolean aBoolean;
    private String json;

    /**
     * type is 1 or 0 as the class says; json is kept as given and parsed only where the row is
     * shown.
     */
    public add_person(int type, boolean aBoolean, String json) {
        this.type = type;
        this.aBoolean = aBoolean;
        this.json = json;
    }

    public int getType() {
        return type;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public String getJson() {
        return json;
    }
}
