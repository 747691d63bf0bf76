/*
 * An immutable row. The constructor stores all six values as given and the class offers only
 * getters, so changing a row means building a new one. Every value stays text, and any arithmetic
 * on total, days or total2 must parse it first.
 */
package com.example.tjhd.change_order.constructor;

/**
 * 变更汇总列表的一行：编号、状态、时间、金额 total、工期天数 days（正为提前，负为延迟）与第二金额 total2。
 */
public class SummaryBean {
    private String code;
    private String status;
    private String time;
    private String total;
    private String days;
    private String total2;

    public SummaryBean(String code, String status, String time, String total, String days, String total2) {
        this.code = code;
        this.status = status;
        this.time = time;
        this.total = total;
        this.days = days;
        this.total2 = total2;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }

    public String getDays() {
        return days;
    }

    public String getTotal2() {
        return total2;
    }
}
