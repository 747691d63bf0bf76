package com.example.tjhd.progress_fill.model;

/**
 * A month (or other group) title placed at a position of a day grid.
 */
public class title_bean {
    private int position;
    private String title;

    /**
     * position is the grid position the title belongs to, not a month number.
     */
    public title_bean(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
