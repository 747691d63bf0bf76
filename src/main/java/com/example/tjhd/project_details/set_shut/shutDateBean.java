package com.example.tjhd.project_details.set_shut;

/**
 * One day cell of the shut-date calendar: the date (yyyy-MM-dd), its day-of-month text and its
 * states (today, stop day, picked, construction-log day, inside the plan range).
 */
public class shutDateBean {
    private String date;
    private String day;
    private boolean today;
    private boolean stop;
    /**
     * selected is the only state with a setter; the other flags are fixed when the calendar is
     * built.
     */
    private boolean selected;
    private boolean report;
    private boolean optional;

    public shutDateBean(String date, String day, boolean today, boolean stop, boolean selected, boolean report, boolean optional) {
        this.date = date;
        this.day = day;
        this.today = today;
        this.stop = stop;
        this.selected = selected;
        this.report = report;
        this.optional = optional;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isStop() {
        return stop;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the flag changes; un-picking the other cells is up to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isReport() {
        return report;
    }

    public boolean isOptional() {
        return optional;
    }
}
