package com.example.tjhd.three_point_zero.quality_acceptance.structure;

import java.util.ArrayList;

/**
 * One row of an inspection result being added: its row type, the typed name, the model photo
 * (full and thumbnail), the comparison text, the method and sub item ids and the photos taken.
 */
public class add_inspection_results {
    private int type;
    private String name;
    private String image;
    /**
     * The thumbnail of image; both name the same model photo.
     */
    private String image_suolv;
    private String duib_image;
    private String method_id;
    private String sub_id;
    private ArrayList<String> file;

    /**
     * Arguments follow the field order; method_id and sub_id tie the row to its method and sub
     * item.
     */
    public add_inspection_results(int type, String name, String image, String image_suolv, String duib_image,
                                  String method_id, String sub_id, ArrayList<String> file) {
        this.type = type;
        this.name = name;
        this.image = image;
        this.image_suolv = image_suolv;
        this.duib_image = duib_image;
        this.method_id = method_id;
        this.sub_id = sub_id;
        // The list is stored as passed, so photos added through getFile or by the caller are
        // shared by both.
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * name is the only field that can change after construction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getImage_suolv() {
        return image_suolv;
    }

    public String getDuib_image() {
        return duib_image;
    }

    public String getMethod_id() {
        return method_id;
    }

    public String getSub_id() {
        return sub_id;
    }

    public ArrayList<String> getFile() {
        return file;
    }
}
