package com.example.tjhd.my_activity.bean;

/**
 * EventBus message to the drawings list: select ("选中") or clear ("取消") every drawing.
 */
public class file_qx_sgtz {
    /**
     * The only values named are "选中" and "取消". Other text is not rejected here.
     */
    private String string;

    public file_qx_sgtz(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
