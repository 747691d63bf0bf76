/*
 * Holds a string list given at construction. The getter returns that same instance, so changes
 * made by either holder are shared.
 */
package com.example.tjhd.my_activity.activity.event;

import java.util.ArrayList;

public class upload_data_event {
    ArrayList<String> mdatas;

    public upload_data_event(ArrayList<String> mdatas) {
        this.mdatas = mdatas;
    }

    public ArrayList<String> getMdatas() {
        return mdatas;
    }

    public void setMdatas(ArrayList<String> mdatas) {
        this.mdatas = mdatas;
    }
}
