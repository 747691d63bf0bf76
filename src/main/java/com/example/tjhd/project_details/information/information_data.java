/*
 * Holds one label/value row for the project information list, plus an optional location string
 * that travels with an address row. Both constructors turn the literal text "null" into an empty
 * value, because JSON nulls arrive as that text.
 */
package com.example.tjhd.project_details.information;

public class information_data {
    private String name;
    private String value;
    private String location;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public information_data(String name, String value) {
        super();
        if(value.equals("null"))
            value = "";
        this.name = name;
        this.value = value;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public information_data(String name, String value, String location) {
        super();
        if(value.equals("null"))
            value = "";
        this.name = name;
        this.value = value;
        // Location is stored as given; only the value gets the "null" cleanup.
        this.location = location;
    }
}
