/*
 * Holds the parameters for one row of the project settlement edit page: a type, a title, content,
 * two display flags, a history flag and a tag. Each of the three constructors fills a different
 * subset of fields. Any field a constructor skips keeps Java's default, which is false for the
 * booleans and null for tag, until its setter is called.
 */
package com.example.tjhd.project_details.settlementManagement.constructor;

/**
 *
 * 项目结算编辑页面参数类
 */
public class SettlementDetails {

    /**
     * Numeric row kind; this class stores it and does not interpret it.
     */
    int type;
    String title;//标题
    String content;//值
    boolean isTopView;
    boolean isView;
    boolean history;
    /**
     * Free-form label, set only by the six-argument constructor or by setTag.
     */
    String tag;

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    /**
     * isTopView and isView stay false, and tag stays null.
     */
    public SettlementDetails(int type, String title, String content, boolean history) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.history = history;
    }

    public boolean isTopView() {
        return isTopView;
    }

    public void setTopView(boolean topView) {
        isTopView = topView;
    }

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * history stays false with this constructor.
     */
    public SettlementDetails(int type, String title, String content, boolean isTopView, boolean isView, String tag){
        this.type = type;
        this.title = title;
        this.content = content;
        this.isTopView = isTopView;
        this.isView = isView;
        this.tag = tag;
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

    /**
     * All three flags stay false, and tag stays null.
     */
    public SettlementDetails(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
