package com.example.tjhd.project_details.construction_process.alert;

/**
 * One filter tag: its name and whether it is selected (type).
 */
public class Screening_data {
    private String name;
    /**
     * The selected flag. The grid, reset and confirm all read or write it.
     */
    private boolean type;

    public Screening_data(String name, boolean type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isType() {
        return type;
    }

    /**
     * Clearing this is all a reset does to a tag.
     */
    public void setType(boolean type) {
        this.type = type;
    }
}
