package com.example.tjhd.progress_fill.model;

/**
 * One day of a day grid: day of month, the day's state (a status word or a JSON array of states,
 * as each screen builds it), week label, the date, whether it is today (or, for some screens, in
 * the future) and a note such as a shutdown reason. reported and type_two stay "" unless set.
 */
public class GridItem {
    private String day;
    private String type;
    private String week;
    private String date;
    private boolean today;
    private String content;
    /**
     * These start as "" and this class never assigns them again, so getReported and getType_two
     * never return null.
     */
    private String reported = "";
    private String type_two = "";

    /**
     * type may be a plain word or JSON array text. A reader must know which screen built the item
     * before it parses type.
     */
    public GridItem(String day, String type, String week, String date, boolean today, String content) {
        this.day = day;
        this.type = type;
        this.week = week;
        this.date = date;
        this.today = today;
        this.content = content;
    }

    public String getDay() {
        return day;
    }

    public String getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public boolean isToday() {
        return today;
    }

    public String getContent() {
        return content;
    }

    public String getReported() {
        return reported;
    }

    public String getType_two() {
        return type_two;
    }
}
