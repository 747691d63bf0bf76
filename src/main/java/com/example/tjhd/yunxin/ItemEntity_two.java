/*
 * Holds the data for one list entry: two lists of image URLs, several text fields, a comment flag,
 * comment and praise counts kept as strings, an attribute, a project id and a praise state. There
 * is no logic here. Values come in through one of the two constructors or the setters and are read
 * back unchanged. Lists are stored by reference, so later changes the caller makes to a passed
 * list show through the getters.
 */
package com.example.tjhd.yunxin;

import java.util.ArrayList;

public class ItemEntity_two {
    /**
     * imageUrls and imageUrl are two separate lists with their own accessors and constructor
     * slots, so setting one never touches the other.
     */
    private ArrayList<String> imageUrls;
    private String shuoming;
    private String uname;
    private ArrayList<String> imageUrl;

    private String username;

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getIspraise() {
        return ispraise;
    }

    private String ispraise;

    public void setPrjid(String prjid) {
        Prjid = prjid;
    }

    public String getPrjid() {
        return Prjid;
    }

    private String Prjid;
    private String mid;
    /**
     * The getter is named getMpinglun_tag rather than isMpinglun_tag, so callers must use that
     * exact name.
     */
    private boolean mpinglun_tag;//评论标签

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAttribute() {
        return attribute;
    }

    private String attribute;

    public void setPraise_number(String praise_number) {
        this.praise_number = praise_number;
    }

    public String getPraise_number() {
        return praise_number;
    }

    public void setComments_number(String comments_number) {
        this.comments_number = comments_number;
    }

    public String getComments_number() {
        return comments_number;
    }

    /**
     * Both counts are kept as given strings and never parsed, so text that is not a number is
     * accepted without complaint.
     */
    private String comments_number;
    private String praise_number;

    public boolean getMpinglun_tag() {
        return mpinglun_tag;
    }

    public void setMpinglun_tag(boolean mpinglun_tag) {
        this.mpinglun_tag = mpinglun_tag;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Sets only the two counts and the praise state; every other reference field stays null and
     * mpinglun_tag stays false.
     */
    public ItemEntity_two(String comments_number, String praise_number,String ispraise) {
        this.comments_number = comments_number;
        this.praise_number = praise_number;
        this.ispraise =ispraise;
    }

    /**
     * The parameter order differs from the field declarations: comments_number comes before
     * praise_number, then attribute, Prjid and ispraise, so positional calls must follow this
     * order.
     */
    public ItemEntity_two(final ArrayList<String> imageUrls, final String shuoming, final String uname, final ArrayList<String> imageUrl,
                          final String username, final String mid, boolean mpinglun_tag, final String comments_number, final String praise_number
                          , final String attribute, final String Prjid, final String ispraise) {
        this.imageUrls = imageUrls;
        this.shuoming = shuoming;
        this.uname = uname;
        this.imageUrl = imageUrl;
        this.username = username;
        this.mid = mid;
        this.mpinglun_tag = mpinglun_tag;
        this.comments_number = comments_number;
        this.praise_number = praise_number;
        this.attribute = attribute;
        this.Prjid = Prjid;
        this.ispraise =ispraise;
    }

    /**
     * Returns the stored list itself, so edits made through it change this entity.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
