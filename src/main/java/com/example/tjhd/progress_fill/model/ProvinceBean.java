package com.example.tjhd.progress_fill.model;

/**
 * One day of the progress home grid: day of month, the day's status word (normal, delay, ahead,
 * holiday, shut, none), week label, the date and whether it is today.
 */
public class ProvinceBean {
    private String day;
    private String type;
    private String week;
    private String date;
    private boolean today;

    /**
     * date is stored but has no getter here. Only day, type, week and today are read back.
     */
    public ProvinceBean(String day, String type, String week, String date, boolean today) {
        this.day = day;
        this.type = type;
        this.week = week;
        this.date = date;
        this.today = today;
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

    public boolean isToday() {
        return today;
    }
}
