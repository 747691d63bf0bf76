/*
 * An immutable record. The four-argument constructor delegates to the three-argument one and then
 * sets number. Rows built with three arguments keep number as "".
 */
package com.example.tjhd.change_order.constructor;

/**
 * 变更单历史记录的一行：type 1 为洽商明细（json、after/before 标记与第几条 number），
 * type 2 为工期影响（json 与 after/before 标记）。
 */
public class historical_record {
    private int type;
    private String json;
    private String tag;
    /**
     * Defaults to "" so that getNumber never returns null unless null is passed to the
     * four-argument constructor.
     */
    private String number = "";

    public historical_record(int type, String json, String tag) {
        this.type = type;
        this.json = json;
        this.tag = tag;
    }

    public historical_record(int type, String json, String tag, String number) {
        this(type, json, tag);
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public String getTag() {
        return tag;
    }

    public String getNumber() {
        return number;
    }
}
