package com.example.tjhd.project_details.material_control.data;

/**
 * One planned date of the verification screen: its title (such as 计划最迟下单日期) and the chosen
 * date, "" while none is chosen.
 */
public class verification_date {
    private String title;
    private String time;

    public verification_date(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /**
     * The title is fixed, and only the chosen date changes.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
