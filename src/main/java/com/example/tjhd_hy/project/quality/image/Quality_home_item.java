/*
 * Holds one record row. The long constructor stores each argument as given, with no checks, and
 * the getters hand back the same references, so the two image lists stay shared with whoever built
 * the item.
 */
package com.example.tjhd_hy.project.quality.image;

import java.util.ArrayList;

/**
 * One quality record of the quality home list: its thumbnail urls (imageUrls), full-size urls
 * (imageUrl) and the record's fields. The no-argument form is the list's title placeholder.
 */
public class Quality_home_item {
    private ArrayList<String> imageUrls;
    private String flag;
    private String last_commit_id;
    private String atime;
    private String mtime;
    private String to_user_id;
    private String status;
    private String project_id;
    private String id;
    private ArrayList<String> imageUrl;
    private String user_id;
    private String content;

    /**
     * Every field stays null, so each getter on a placeholder returns null.
     */
    public Quality_home_item() {
    }

    /**
     * Arguments follow the field order, and null is accepted for any of them.
     */
    public Quality_home_item(ArrayList<String> imageUrls, String flag, String last_commit_id, String atime,
                             String mtime, String to_user_id, String status, String project_id, String id,
                             ArrayList<String> imageUrl, String user_id, String content) {
        // Lists are kept by reference, not copied, so later changes to the caller's list show
        // through getImageUrls and getImageUrl.
        this.imageUrls = imageUrls;
        this.flag = flag;
        this.last_commit_id = last_commit_id;
        this.atime = atime;
        this.mtime = mtime;
        this.to_user_id = to_user_id;
        this.status = status;
        this.project_id = project_id;
        this.id = id;
        this.imageUrl = imageUrl;
        this.user_id = user_id;
        this.content = content;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getAtime() {
        return atime;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }
}
