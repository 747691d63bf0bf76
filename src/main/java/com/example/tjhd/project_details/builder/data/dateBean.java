/*
 * Holds one calendar cell's values: the date string reported when the cell is tapped, the day text
 * shown in it, two type texts, and the three flags that BuilderDiaryDayAdapter reads to choose the
 * cell's image, label and background. Values are set only through the constructor or the setters,
 * and none are checked or derived.
 */
package com.example.tjhd.project_details.builder.data;

public class dateBean {
    String date;
    String day;
    String planType;
    /**
     * The day adapter compares this against fixed strings such as "提前", "正常", "延迟", "确认停工" and
     * "未填报"; any other value shows no status label.
     */
    String realType;
    boolean isToday;
    boolean isPlan;
    boolean isSubmit;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isPlan() {
        return isPlan;
    }

    public void setPlan(boolean plan) {
        isPlan = plan;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public dateBean(String date, String day, String planType, String realType, boolean isToday, boolean isPlan, boolean isSubmit) {
        this.date = date;
        this.day = day;
        this.planType = planType;
        this.realType = realType;
        this.isToday = isToday;
        this.isPlan = isPlan;
        this.isSubmit = isSubmit;
    }
}
