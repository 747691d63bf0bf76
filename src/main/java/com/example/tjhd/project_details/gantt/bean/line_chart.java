/*
 * Holds two straight segments for one day of a line chart, each a start point and an end point,
 * plus that day's raw JSON text and the plan end date. The schedule fragment builds one instance
 * per day: the "p" coordinates come from the planned completion rate and the "r" coordinates from
 * the real rate. Each segment starts where the previous day's segment ended, so the adapter can
 * draw a connected polyline column by column. All values are set in the constructor; the setters
 * allow later changes.
 */
package com.example.tjhd.project_details.gantt.bean;

public class line_chart {
    /**
     * Plan segment in pixels. In the fragment, x runs from 0 to one day-column width, and y grows
     * downward as the completion rate falls.
     */
    private  float  p_moveTo_x;
    private  float  p_moveTo_y;
    private  float  p_lineTo_x;
    private  float  p_lineTo_y;

    /**
     * Real-completion segment, using the same coordinate scheme as the plan segment.
     */
    private  float  r_moveTo_x;
    private  float  r_moveTo_y;
    private  float  r_lineTo_x;
    private  float  r_lineTo_y;

    /**
     * Text form of the day's JSON object from the "gantt.value" array. The fragment leaves
     * time_end as the "end" value from the response's base object.
     */
    String  json;
    String  time_end;

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public float getP_moveTo_x() {
        return p_moveTo_x;
    }

    public void setP_moveTo_x(float p_moveTo_x) {
        this.p_moveTo_x = p_moveTo_x;
    }

    public float getP_moveTo_y() {
        return p_moveTo_y;
    }

    public void setP_moveTo_y(float p_moveTo_y) {
        this.p_moveTo_y = p_moveTo_y;
    }

    public float getP_lineTo_x() {
        return p_lineTo_x;
    }

    public void setP_lineTo_x(float p_lineTo_x) {
        this.p_lineTo_x = p_lineTo_x;
    }

    public float getP_lineTo_y() {
        return p_lineTo_y;
    }

    public void setP_lineTo_y(float p_lineTo_y) {
        this.p_lineTo_y = p_lineTo_y;
    }

    public float getR_moveTo_x() {
        return r_moveTo_x;
    }

    public void setR_moveTo_x(float r_moveTo_x) {
        this.r_moveTo_x = r_moveTo_x;
    }

    public float getR_moveTo_y() {
        return r_moveTo_y;
    }

    public void setR_moveTo_y(float r_moveTo_y) {
        this.r_moveTo_y = r_moveTo_y;
    }

    public float getR_lineTo_x() {
        return r_lineTo_x;
    }

    public void setR_lineTo_x(float r_lineTo_x) {
        this.r_lineTo_x = r_lineTo_x;
    }

    public float getR_lineTo_y() {
        return r_lineTo_y;
    }

    public void setR_lineTo_y(float r_lineTo_y) {
        this.r_lineTo_y = r_lineTo_y;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Arguments follow field order: the four plan coordinates, then the four real coordinates,
     * then the JSON text and the end date.
     */
    public line_chart(float p_moveTo_x, float p_moveTo_y, float p_lineTo_x, float p_lineTo_y, float r_moveTo_x, float r_moveTo_y, float r_lineTo_x, float r_lineTo_y, String json, String time_end) {
        this.p_moveTo_x = p_moveTo_x;
        this.p_moveTo_y = p_moveTo_y;
        this.p_lineTo_x = p_lineTo_x;
        this.p_lineTo_y = p_lineTo_y;
        this.r_moveTo_x = r_moveTo_x;
        this.r_moveTo_y = r_moveTo_y;
        this.r_lineTo_x = r_lineTo_x;
        this.r_lineTo_y = r_lineTo_y;
        this.json = json;
        this.time_end = time_end;
    }
}
