package com.example.tjhd.questions_submitted.constructor;

/**
 * An attached file: its url (a local path before upload), name and type (the extension).
 */
public class file_bean {
    /**
     * Nothing here tells a local path from an uploaded url; the caller must know which stage the
     * bean is in.
     */
    private String url;
    private String name;
    private String type;

    public file_bean(String url, String name, String type) {
        this.url = url;
        this.name = name;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
