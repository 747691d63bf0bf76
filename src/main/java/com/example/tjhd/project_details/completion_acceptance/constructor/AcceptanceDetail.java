/*
 * Holds one acceptance-detail entry: a type code, a title and a content string, plus optional
 * fields whose filling depends on the constructor used. The three-argument constructor sets only
 * type, title and content. The four-argument one also sets showRight. The six-argument one sets
 * tag, status and the isZGYS flag but leaves showRight unset. Fields a constructor skips stay
 * null, or false for isZGYS, until a setter is called. Every getter and setter reads or writes its
 * field directly, with no checks or conversions.
 */
package com.example.tjhd.project_details.completion_acceptance.constructor;

public class AcceptanceDetail {
    int type;
    String title;
    String content;
    String showRight;

    String tag;
    String status;
    boolean isZGYS;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isZGYS() {
        return isZGYS;
    }

    public void setZGYS(boolean ZGYS) {
        isZGYS = ZGYS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AcceptanceDetail(int type, String title, String content, String tag, String status, boolean isZGYS) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.tag = tag;
        this.status = status;
        this.isZGYS = isZGYS;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AcceptanceDetail(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public String getShowRight() {
        return showRight;
    }

    public void setShowRight(String showRight) {
        this.showRight = showRight;
    }

    public AcceptanceDetail(int type, String title, String content, String showRight) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.showRight = showRight;

    }
}
