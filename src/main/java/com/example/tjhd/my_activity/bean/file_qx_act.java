package com.example.tjhd.my_activity.bean;

/**
 * EventBus message to the data screen: every file is selected ("选中") or not ("取消").
 */
public class file_qx_act {
    /**
     * The only values named are "选中" and "取消". Other text is not rejected here.
     */
    private String string;

    public file_qx_act(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
