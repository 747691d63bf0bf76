/*
 * Holds one row of the acceptance content list, and the constructor used decides the row kind.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.structure;

import java.util.ArrayList;

/** One row of the acceptance content: 1 a checked item (its JSON), 2 the photo gallery. */
public class acceptance_content_look {
    private int type;
    /**
     * The constructor not used for a row leaves these at empty values: an item row has empty image
     * lists and a gallery row an empty json.
     */
    private String json = "";
    private ArrayList<String> mImage = new ArrayList<>();
    private ArrayList<String> mImage_suolv = new ArrayList<>();

    public acceptance_content_look(int type, String json) {
        this.type = type;
        this.json = json;
    }

    /**
     * Both lists are stored by reference, so later changes by the caller show through in this row.
     */
    public acceptance_content_look(int type, ArrayList<String> mImage, ArrayList<String> mImage_suolv) {
        this.type = type;
        this.mImage = mImage;
        this.mImage_suolv = mImage_suolv;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public ArrayList<String> getmImage() {
        return mImage;
    }

    public ArrayList<String> getmImage_suolv() {
        return mImage_suolv;
    }
}
