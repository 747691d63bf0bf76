/*
 * Describes one filter group for the material selection dialog: its title, the column count of its
 * option grid, its Screening_data options, and a mode label that is passed on to the grid adapter.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.bean;

import com.example.tjhd.project_details.construction_process.alert.Screening_data;

import java.util.ArrayList;

public class materialSelectBean {
    String name;
    /**
     * Span count for the GridLayoutManager that lays out this group's options; the dialog uses 3.
     */
    int GridSpanCount;
    /**
     * Held by reference, so any change to an item's flag is seen by every other holder of the
     * list.
     */
    ArrayList<Screening_data> mData;
    String mType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGridSpanCount() {
        return GridSpanCount;
    }

    public void setGridSpanCount(int gridSpanCount) {
        GridSpanCount = gridSpanCount;
    }

    public ArrayList<Screening_data> getmData() {
        return mData;
    }

    public void setmData(ArrayList<Screening_data> mData) {
        this.mData = mData;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }


    public materialSelectBean(String name, int gridSpanCount, ArrayList<Screening_data> mData, String mType) {
        this.name = name;
        GridSpanCount = gridSpanCount;
        this.mData = mData;
        this.mType = mType;
    }
}
