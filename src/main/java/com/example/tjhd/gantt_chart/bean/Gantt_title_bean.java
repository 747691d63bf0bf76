/*
 * Holds a year-month label paired with a dp value, both set in the constructor and exposed through
 * getters and setters.
 */
package com.example.tjhd.gantt_chart.bean;

public class Gantt_title_bean {
    private String year_month;
    private int dp;

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public int getDp() {
        return dp;
    }

    public void setDp(int dp) {
        this.dp = dp;
    }

    public Gantt_title_bean(String year_month, int dp) {
        this.year_month = year_month;
        this.dp = dp;
    }
}
