/*
 * Carries one string, given at construction and replaceable through the setter.
 */
package com.example.tjhd.my_activity.activity.event;

public class upload_data_empty {
    String mdatas;

    public String getMdatas() {
        return mdatas;
    }

    public void setMdatas(String mdatas) {
        this.mdatas = mdatas;
    }

    public upload_data_empty(String mdatas) {
        this.mdatas = mdatas;
    }
}
