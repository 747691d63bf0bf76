/*
 * Holds one bid entry as eight string fields (status, name, bid id and several time values), with
 * a getter and setter for each; nothing is parsed, checked or converted, so every field stays null
 * until its setter is called and any text, including a malformed time, is stored as given.
 */
package com.example.tjhd.bid.bean;

public class BidListBean {

    /**
     * All values, the times included, are kept as raw strings, so callers must parse or compare
     * them themselves.
     */
    private String status;
    private String name;
    private String stop_time;
    private String bid_time;
    private String evalute_time;
    private String deadline;
    private String bid_id;
    private String end_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public String getEvalute_time() {
        return evalute_time;
    }

    public void setEvalute_time(String evalute_time) {
        this.evalute_time = evalute_time;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }
}
