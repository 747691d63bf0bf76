/*
 * Holds one results-detail entry, filled by one of three constructors that each cover a different
 * shape. One takes a type, json and status; one takes a type, a name and two image lists; one
 * takes a type, four image strings and the shifoxianshi flag. type is the only field that every
 * constructor sets, and any field a constructor skips stays null or false. Access is through
 * getters and setters, though the four image strings and shifoxianshi are also public fields.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.structure;

import java.util.ArrayList;

public class results_details  {

    /**
     * cishu has no getter, setter or constructor parameter, so within this class it stays null.
     */
    private String cishu;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    private int type;
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
    private String json;
    private String status;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Leaves name, both image lists and the four image strings null, and shifoxianshi false.
     */
    public results_details(int type, String json,String status) {
        this.type = type;
        this.json = json;
        this.status=status;
    }



    private String name;
    /**
     * Both lists are stored by reference, so later changes the caller makes to the passed lists
     * show up here, and the getters return those same lists.
     */
    private ArrayList<String> image,image_suolv;

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name 要设置的 name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * @return image
     */
    public ArrayList<String> getImage() {
        return image;
    }

    /**
     * @param image 要设置的 image
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    /**
     * @return image_suolv
     */
    public ArrayList<String> getImage_suolv() {
        return image_suolv;
    }

    /**
     * @param image_suolv 要设置的 image_suolv
     */
    public void setImage_suolv(ArrayList<String> image_suolv) {
        this.image_suolv = image_suolv;
    }

    public results_details(int type,String name, ArrayList<String> image, ArrayList<String> image_suolv) {
        this.type=type;
        this.name = name;
        this.image = image;
        this.image_suolv = image_suolv;
    }

    public String yt_img,yt_img_suol,real_img,real_img_suol;

    public String getYt_img() {
        return yt_img;
    }

    public void setYt_img(String yt_img) {
        this.yt_img = yt_img;
    }

    public String getYt_img_suol() {
        return yt_img_suol;
    }

    public void setYt_img_suol(String yt_img_suol) {
        this.yt_img_suol = yt_img_suol;
    }

    public String getReal_img() {
        return real_img;
    }

    public void setReal_img(String real_img) {
        this.real_img = real_img;
    }

    public String getReal_img_suol() {
        return real_img_suol;
    }

    public void setReal_img_suol(String real_img_suol) {
        this.real_img_suol = real_img_suol;
    }

    public boolean isShifoxianshi() {
        return shifoxianshi;
    }

    public void setShifoxianshi(boolean shifoxianshi) {
        this.shifoxianshi = shifoxianshi;
    }

    public boolean shifoxianshi;

    /**
     * Fills the two image pairs and shifoxianshi; name, json, status and the image lists stay
     * null.
     */
    public results_details(int type, String yt_img, String yt_img_suol, String real_img, String real_img_suol, boolean shifoxianshi) {
        this.type = type;
        this.yt_img = yt_img;
        this.yt_img_suol = yt_img_suol;
        this.real_img = real_img;
        this.real_img_suol = real_img_suol;
        this.shifoxianshi=shifoxianshi;
    }


}
