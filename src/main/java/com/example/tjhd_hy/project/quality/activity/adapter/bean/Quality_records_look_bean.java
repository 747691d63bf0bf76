package com.example.tjhd_hy.project.quality.activity.adapter.bean;

import java.util.ArrayList;

/**
 * The quality record shown at the head of its history: the viewer's role on it ("rectifier",
 * "copysender", ...), the responsible person (main_name), the copied persons as a comma list of
 * ids (copy_name), the recorder (user_id), and its images as shown (imageUrls) and opened
 * (imageUrl).
 */
public class Quality_records_look_bean {
    private String id;
    private String role;
    private String atime;
    private String content;
    private String status;
    private String main_name;
    private String copy_name;
    private String user_id;
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageUrl;

    /**
     * Eight of the arguments are Strings in a row, so swapped arguments still compile. Keep to
     * this order.
     */
    public Quality_records_look_bean(String id, String role, String atime, String content, String status,
                                     String main_name, String copy_name, String user_id,
                                     ArrayList<String> imageUrls, ArrayList<String> imageUrl) {
        this.id = id;
        this.role = role;
        this.atime = atime;
        this.content = content;
        this.status = status;
        this.main_name = main_name;
        // copy_name holds one comma-separated string of ids, not a list. Split it to get each id.
        this.copy_name = copy_name;
        this.user_id = user_id;
        // Both lists are kept as passed and are not copied.
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getAtime() {
        return atime;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getMain_name() {
        return main_name;
    }

    public String getCopy_name() {
        return copy_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }
}
