/*
 * Holds a list of strings in one object so it can be passed around as a unit; the list is stored
 * as given, not copied.
 */
package com.example.tjhd.project_details.project_data.event;

import java.util.ArrayList;

public class project_data_event {
    private ArrayList<String> marr;

    public ArrayList<String> getMarr() {
        return marr;
    }

    public void setMarr(ArrayList<String> marr) {
        this.marr = marr;
    }

    public project_data_event(ArrayList<String> marr) {
        this.marr = marr;
    }
}
