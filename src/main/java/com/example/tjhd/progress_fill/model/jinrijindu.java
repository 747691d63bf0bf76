package com.example.tjhd.progress_fill.model;

/** One line of a day's progress: the part ("墙:", "顶:" ...) and what was done on it. */
public class jinrijindu {
    private String name;
    private String content;

    /**
     * name is stored as given, colon included, e.g. "墙:".
     */
    public jinrijindu(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
