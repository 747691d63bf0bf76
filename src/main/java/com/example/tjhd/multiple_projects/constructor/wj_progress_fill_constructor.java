package com.example.tjhd.multiple_projects.constructor;

/**
 * An attached file: url (a local path or a full http url), type, name and a tag saying where it
 * came from ("wj", "wj_sj", "http" or "").
 */
public class wj_progress_fill_constructor {
    private String url;
    private String type;
    private String name;
    private String tag;

    /**
     * The short form sets the tag to "" rather than null. getTag() can then be compared without a
     * null check, and such a file matches none of "wj", "wj_sj" or "http".
     */
    public wj_progress_fill_constructor(String url, String type, String name) {
        this(url, type, name, "");
    }

    public wj_progress_fill_constructor(String url, String type, String name, String tag) {
        this.url = url;
        this.type = type;
        this.name = name;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
