/*
 * Carries three strings (type, involved, main_id), all set together by the single constructor and
 * read or replaced through getters and setters; no value is checked or converted.
 */
package com.example.tjhd.project_details.quality_acceptance.tool;

public class Select_quality {
    String type;
    String involved;
    String main_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInvolved() {
        return involved;
    }

    public void setInvolved(String involved) {
        this.involved = involved;
    }

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public Select_quality(String type, String involved, String main_id) {
        this.type = type;
        this.involved = involved;
        this.main_id = main_id;
    }
}
