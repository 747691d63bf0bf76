package com.example.tjhd_hy.project.activity.util;

import java.util.ArrayList;

/**
 * One submitted question (task report) of a Gantt task: its thumbnail urls (imageUrls), full-size
 * urls (imageUrl), ids, text, the related users as a JSON array text (rels) and its time.
 */
public class TextFragment_item {
    /**
     * imageUrls holds the thumbnail addresses and imageUrl, one letter shorter, the full-size
     * ones.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageUrl;
    private String id;
    private String project_id;
    private String user_id;
    private String task_id;
    private String content;
    /**
     * rels stays as JSON array text; readers must parse it themselves.
     */
    private String rels;
    private String atime;

    /**
     * Both lists are kept as given, not copied, so later changes by the caller show through here.
     */
    public TextFragment_item(ArrayList<String> imageUrls, ArrayList<String> imageUrl, String id, String project_id,
                             String user_id, String task_id, String content, String rels, String atime) {
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
        this.id = id;
        this.project_id = project_id;
        this.user_id = user_id;
        this.task_id = task_id;
        this.content = content;
        this.rels = rels;
        this.atime = atime;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getRels() {
        return rels;
    }

    public String getAtime() {
        return atime;
    }
}
