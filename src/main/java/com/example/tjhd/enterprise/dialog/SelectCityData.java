package com.example.tjhd.enterprise.dialog;

import java.util.ArrayList;

/**
 * One row of the city picker: a province with the names of its cities, or a city (children null).
 */
public class SelectCityData {
    private String name;
    /**
     * null rather than an empty list is what marks a city row.
     */
    private ArrayList<String> children;

    public SelectCityData(String name, ArrayList<String> children) {
        this.name = name;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getChildren() {
        return children;
    }
}
