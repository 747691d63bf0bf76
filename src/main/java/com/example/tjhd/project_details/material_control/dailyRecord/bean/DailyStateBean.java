package com.example.tjhd.project_details.material_control.dailyRecord.bean;

/**
 * One cell of the material state grid: a state name such as 待下单 and how many materials are in
 * it, as text ("" when unknown).
 */
public class DailyStateBean {
    private String name;
    private String number;

    public DailyStateBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The state name is fixed at construction, and only the count changes.
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
