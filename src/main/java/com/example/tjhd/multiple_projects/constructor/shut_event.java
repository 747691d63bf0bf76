package com.example.tjhd.multiple_projects.constructor;

import com.wz.caldroid.date_bean;

import java.util.ArrayList;

public class shut_event {
    private ArrayList<date_bean> mdatas;

    public ArrayList<date_bean> getMdatas() {
        return mdatas;
    }

    public void setMdatas(ArrayList<date_bean> mdatas) {
        this.mdatas = mdatas;
    }

    public shut_event(ArrayList<date_bean> mdatas) {
        this.mdatas = mdatas;

    }

}
