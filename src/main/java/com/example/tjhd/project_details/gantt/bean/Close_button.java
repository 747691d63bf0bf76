/*
 * Carries one text value; the schedule fragment posts it as an EventBus event.
 */
package com.example.tjhd.project_details.gantt.bean;

public class Close_button {
    private String text;

    public Close_button(String text) {
        this.text = text;
    }
}
