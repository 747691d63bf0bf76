package com.example.tjhd.questions_submitted.constructor;

/**
 * One row of a submitted question's details: type 1 the question itself (name is its JSON),
 * type 2 a handling step (name is the process entry's JSON, history whether there are earlier
 * entries, tag "problem" or the rectification kind, str_type "处理|整改" or "确认|验收", process
 * the whole process array).
 */
public class Report_details {
    private int type;
    private String name;
    private boolean history;
    /**
     * These default to "", so rows from the two-argument constructor return "" rather than null
     * from getTag, getStr_type and getProcess; history stays false.
     */
    private String tag = "";
    private String str_type = "";
    private String process = "";

    /**
     * Used for type 1 rows, which carry only their JSON.
     */
    public Report_details(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public Report_details(int type, String name, boolean history, String tag, String str_type, String process) {
        this(type, name);
        this.history = history;
        this.tag = tag;
        this.str_type = str_type;
        this.process = process;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isHistory() {
        return history;
    }

    public String getTag() {
        return tag;
    }

    public String getStr_type() {
        return str_type;
    }

    public String getProcess() {
        return process;
    }
}
