/*
 * Holder for one stored analytics row. postData builds it from a table row, and addLog copies each
 * getter into a log entry under the same key name.
 */
package com.example.statistics;

public class StatisticsData {
    String uid;
    String current_module;
    String source_page;
    String current_page;
    String click_event;
    /**
     * Kept as text, as read from the cursor. For rows recorded with a duration it is a count of
     * milliseconds.
     */
    String duration_of_stay;
    /**
     * Holds the time the event was stored, which is also the end point of its stay duration.
     */
    String created_at;
    String version;//软件版本号
    String tj_version;//手机系统版本号
    String model;//型号

    /**
     * Argument order matters here: version comes before tj_version, then model. All parameters are
     * strings, so swapped arguments would still compile.
     */
    public StatisticsData(String uid, String current_module, String source_page, String current_page, String click_event, String duration_of_stay, String created_at, String version,String tj_version,String model) {
        this.uid = uid;
        this.current_module = current_module;
        this.source_page = source_page;
        this.current_page = current_page;
        this.click_event = click_event;
        this.duration_of_stay = duration_of_stay;
        this.created_at = created_at;
        this.version = version;
        this.tj_version = tj_version;
        this.model = model;
    }

    public String getUid() {
        return uid;
    }

    public String getCurrent_module() {
        return current_module;
    }

    public String getSource_page() {
        return source_page;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public String getClick_event() {
        return click_event;
    }

    public String getDuration_of_stay() {
        return duration_of_stay;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getVersion() {
        return version;
    }
    public String getTj_version() {
        return tj_version;
    }

    public String getModel() {
        return model;
    }
}
