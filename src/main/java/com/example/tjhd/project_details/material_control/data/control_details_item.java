package com.example.tjhd.project_details.material_control.data;

import java.util.ArrayList;

/**
 * One row of a details list: type 1 is a title with text content, type 2 a title with files
 * (parallel lists of urls and names).
 */
public class control_details_item {
    private int type;
    private String title;
    private String content;
    private ArrayList<String> imageUrl;
    private ArrayList<String> imageName;

    /**
     * Type 1 row: imageUrl and imageName stay null.
     */
    public control_details_item(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * Type 2 row: content stays null. The two lists are kept as given, and equal indexes describe
     * the same file.
     */
    public control_details_item(int type, String title, ArrayList<String> imageUrl, ArrayList<String> imageName) {
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getImageName() {
        return imageName;
    }
}
