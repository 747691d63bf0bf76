/*
 * Holds one Gantt entry: a string in json, an int dp, and for title rows a name plus an isTitle
 * flag. The four-argument constructor stores its year_month argument in json, so title and data
 * rows share that field.
 */
package com.example.tjhd.gantt_chart.bean;

public class gantt_chart_bean {
    private String json;
    private int dp;
    private String name;
    private boolean isTitle;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getDp() {
        return dp;
    }

    public void setDp(int dp) {
        this.dp = dp;
    }

    public gantt_chart_bean(String json, int dp) {
        this.json = json;
        this.dp = dp;
    }

    /**
     * The two-argument constructor leaves name null and isTitle false; this one sets both.
     */
    public gantt_chart_bean(String year_month, int dp, String name,boolean isTitle) {
        this.json = year_month;
        this.dp = dp;
        this.name = name;
        this.isTitle =isTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
