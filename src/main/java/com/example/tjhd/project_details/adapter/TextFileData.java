/*
 * Carries the data for one TextFileAdapter row: a type code that picks the layout, plus whichever
 * of title, content, color resource ids, image lists, button text and JSON array that layout
 * reads. Each constructor fills the fields for one row kind and leaves the others null or zero.
 */
package com.example.tjhd.project_details.adapter;

import java.util.ArrayList;

import org.json.JSONArray;

public class TextFileData {
    int type;
    String title;
    /**
     * Null makes the adapter fall back to its default color, and a non-null value is passed to
     * getColor as a color resource id, not as an ARGB value.
     */
    Integer titleColor = null;
    String content;
    Integer contentColor = null;
    ArrayList<String> imageUrl;
    ArrayList<String> imageName;
    String button;
    /**
     * Set only by the five-argument constructor, and serialized by the adapter when a type 6 row's
     * button opens the detail activity.
     */
    JSONArray jsonArray;

    public TextFileData(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public TextFileData(int type, String title, String content, Integer contentColor) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.contentColor = contentColor;
    }

    public TextFileData(int type, String title, String content, String button) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.button = button;
    }

    public TextFileData(int type, String title, String content, String button, JSONArray jsonArray) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.button = button;
        this.jsonArray = jsonArray;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Used for image rows (type 2), where imageUrl and imageName go together to the image grid
     * adapter and an empty imageUrl hides the grid.
     */
    public TextFileData(int type, String title, ArrayList<String> imageUrl,ArrayList<String> imageName) {
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
    }

    public TextFileData(int type, String title, Integer titleColor, String content, Integer contentColor) {
        this.type = type;
        this.title = title;
        this.titleColor = titleColor;
        this.content = content;
        this.contentColor = contentColor;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }

    public Integer getContentColor() {
        return contentColor;
    }

    public void setContentColor(Integer contentColor) {
        this.contentColor = contentColor;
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

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<String> getImageName() {
        return imageName;
    }

    public void setImageName(ArrayList<String> imageName) {
        this.imageName = imageName;
    }
}
