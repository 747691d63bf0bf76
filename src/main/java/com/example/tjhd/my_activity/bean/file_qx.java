package com.example.tjhd.my_activity.bean;

/**
 * EventBus message to the data list: select ("选中") or clear ("取消") every file.
 */
public class file_qx {
    /**
     * The only values named are "选中" and "取消". Other text is not rejected here.
     */
    private String string;

    public file_qx(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
