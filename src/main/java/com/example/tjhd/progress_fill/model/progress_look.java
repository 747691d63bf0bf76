package com.example.tjhd.progress_fill.model;

/**
 * One row of the progress look list: its view type number (0 title, 1 title name, 2 model,
 * 3 plan, 33 worker plan, 4 progress, 5/55 actual workers, 99 comments, 101 comment content),
 * the row's data and a second value (status, flag or name, as the row type reads it).
 */
public class progress_look {
    /**
     * The type numbers are not contiguous (33, 55, 99, 101), so match them exactly.
     */
    private int type;
    private String data;
    private String qita;

    /**
     * What qita means depends on type, so read it only after checking getType().
     */
    public progress_look(int type, String data, String qita) {
        this.type = type;
        this.data = data;
        this.qita = qita;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getQita() {
        return qita;
    }
}
