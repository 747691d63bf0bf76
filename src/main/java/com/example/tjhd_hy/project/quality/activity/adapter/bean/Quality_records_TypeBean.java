package com.example.tjhd_hy.project.quality.activity.adapter.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a quality record's history. type picks the row kind: 0 the record header, 1 an
 * acceptance result, 2 a description, 3 the acceptance switch, 4 "add a description", 7 an added
 * description (read through mShuoming, mName, mTime and the image list mArr).
 */
public class Quality_records_TypeBean implements Serializable {
    /**
     * type and mArr are public and are read directly, not through getters. Serializable lets a row
     * travel as an Intent extra, as in the "bean" extra.
     */
    public int type;
    public ArrayList<String> mArr;
    private String atime;
    private String status;
    private String content;
    private String user_id;
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageUrl;
    private String mShuoming;
    private String mName;
    private String mTime;

    /**
     * Rows of types 0 to 4 use this form. mShuoming, mName, mTime and mArr stay null.
     */
    public Quality_records_TypeBean(int type, String atime, String status, String content, String user_id,
                                    ArrayList<String> imageUrls, ArrayList<String> imageUrl) {
        this.type = type;
        this.atime = atime;
        this.status = status;
        this.content = content;
        this.user_id = user_id;
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
    }

    /**
     * Always type 7. The fields of the other constructor stay null.
     */
    public Quality_records_TypeBean(String mShuoming, String mName, String mTime, ArrayList<String> mArr) {
        this.type = 7;
        this.mShuoming = mShuoming;
        this.mName = mName;
        this.mTime = mTime;
        this.mArr = mArr;
    }

    public String getAtime() {
        return atime;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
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

    public String getmShuoming() {
        return mShuoming;
    }

    public String getmName() {
        return mName;
    }

    public String getmTime() {
        return mTime;
    }
}
