package com.example.tjhd.questions_submitted.constructor;

/**
 * One row of a rectification list: 1 the rectification (a JSON array), 2 the acceptance (a JSON
 * object); json holds the rectification that goes with an acceptance row, title the row's title.
 */
public class question_rectification {
    private int type;
    private String data;
    private String json;
    /**
     * Defaults to "", so rows built with the three-argument constructor never return null from
     * getTitle.
     */
    private String title = "";

    /**
     * type decides how data is read: a JSON array for 1, an object for 2.
     */
    public question_rectification(int type, String data, String json) {
        this.type = type;
        this.data = data;
        this.json = json;
    }

    public question_rectification(int type, String data, String json, String title) {
        this(type, data, json);
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getJson() {
        return json;
    }

    public String getTitle() {
        return title;
    }
}
