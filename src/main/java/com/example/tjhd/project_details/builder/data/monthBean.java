/*
 * Pairs a month label with that month's list of day cells; BuilderDiaryAdapter shows the label and
 * hands the list to the nested grid, where null entries become hidden cells.
 */
package com.example.tjhd.project_details.builder.data;

import java.util.ArrayList;

public class monthBean {
    String month;
    ArrayList<dateBean> arrayList;

    public monthBean(String month, ArrayList<dateBean> arrayList) {
        this.month = month;
        this.arrayList = arrayList;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<dateBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<dateBean> arrayList) {
        this.arrayList = arrayList;
    }
}
