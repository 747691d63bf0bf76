/*
 * Holds the data for one item: an int type code plus a JSON string, with extra values that depend
 * on which constructor built it. Each constructor fills a different group of fields: user info and
 * project name, a total price, a user-data list, two price strings, a visibility flag with a
 * sub-status, a str_type label, or five money strings. Fields that a constructor does not set stay
 * null, or false for isVisibility. The getters and setters read and write the fields directly,
 * with no checks.
 */
package com.example.tjhd.material_plan.material_details;

import java.util.ArrayList;

public class material_details_gz {

    /**
     * Package-private money strings; only the six-argument constructor that takes them fills them,
     * and they are null otherwise.
     */
    String original_material_rmb,material_rmb,additional_rmb,original_rmb,rmb;

    /**
     * Every constructor sets type.
     */
    public int type;

    /**
     * Set by every constructor except the money one, which leaves it null.
     */
    public String json;

    public String str_type;

    /**
     * Stores the list reference it is given, so the caller and this object share the same list.
     */
    private ArrayList<String> mUser_data ;

    String trade_price_origin;

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String userinfo;
    public String projectname;

    /**
     * Leaves the price fields, the list, str_type and sub_status null.
     */
    public material_details_gz(int type, String json,String userinfo,String projectname) {
        this.type = type;
        this.json = json;
        this.userinfo = userinfo;
        this.projectname = projectname;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String total_price;

    /**
     * Fills everything the four-argument constructor does, plus the total, the user list and both
     * price strings.
     */
    public material_details_gz(int type, String json,String userinfo,String projectname,String total_price,ArrayList<String>data,String trade_price_origin,String cost_price_tax) {
        this.type = type;
        this.json = json;
        this.userinfo = userinfo;
        this.projectname = projectname;
        this.total_price = total_price;
        this.mUser_data = data;
        this.trade_price_origin = trade_price_origin;
        this.cost_price_tax = cost_price_tax;
    }

    /**
     * Stays false unless a constructor that takes it, or setVisibility, sets it.
     */
    boolean isVisibility;

    public String getSub_status() {
        return sub_status;
    }

    public void setSub_status(String sub_status) {
        this.sub_status = sub_status;
    }

    public String sub_status;

    public boolean isVisibility() {
        return isVisibility;
    }

    /**
     * Only stores the flag; it does not change any view.
     */
    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    public material_details_gz(int type, String json,boolean isVisibility,String sub_status) {
        this.type = type;
        this.json = json;
        this.isVisibility = isVisibility;
        this.sub_status = sub_status;

    }

    /**
     * Same as the four-argument version, but also keeps a reference to the given list.
     */
    public material_details_gz(int type, String json,boolean isVisibility,String sub_status,ArrayList<String> mUser_data) {
        this.type = type;
        this.json = json;
        this.isVisibility = isVisibility;
        this.sub_status = sub_status;
        this.mUser_data = mUser_data;
    }


    public material_details_gz(int type, String json,String str_type) {
        this.type = type;
        this.json = json;
        this.str_type = str_type;
    }

    public ArrayList<String> getmUser_data() {
        return mUser_data;
    }

    public void setmUser_data(ArrayList<String> mUser_data) {
        this.mUser_data = mUser_data;
    }

    public String getTrade_price_origin() {
        return trade_price_origin;
    }

    public void setTrade_price_origin(String trade_price_origin) {
        this.trade_price_origin = trade_price_origin;
    }

    public String getCost_price_tax() {
        return cost_price_tax;
    }

    public void setCost_price_tax(String cost_price_tax) {
        this.cost_price_tax = cost_price_tax;
    }

    String cost_price_tax;

    /**
     * Fills str_type together with the list and both prices; userinfo and projectname stay null.
     */
    public material_details_gz(int type, String json, String str_type, ArrayList<String> mUser_data, String trade_price_origin,String cost_price_tax) {
        this.type = type;
        this.json = json;
        this.str_type = str_type;
        this.mUser_data = mUser_data;
        this.trade_price_origin = trade_price_origin;
        this.cost_price_tax = cost_price_tax;
    }

    public String getStr_type() {
        return str_type;
    }

    public void setStr_type(String str_type) {
        this.str_type = str_type;
    }

    /**
     * Sets only type and json; every other field keeps its default.
     */
    public material_details_gz(int type, String json) {
        this.type = type;
        this.json = json;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    /**
     * json is left null, so getJson returns null for items built this way.
     */
    public material_details_gz(int type, String original_material_rmb, String material_rmb, String additional_rmb, String original_rmb, String rmb) {
        this.type = type;
        this.original_material_rmb = original_material_rmb;
        this.material_rmb = material_rmb;
        this.additional_rmb = additional_rmb;
        this.original_rmb = original_rmb;
        this.rmb = rmb;
    }

    public String getOriginal_material_rmb() {
        return original_material_rmb;
    }

    public void setOriginal_material_rmb(String original_material_rmb) {
        this.original_material_rmb = original_material_rmb;
    }

    public String getMaterial_rmb() {
        return material_rmb;
    }

    public void setMaterial_rmb(String material_rmb) {
        this.material_rmb = material_rmb;
    }

    public String getAdditional_rmb() {
        return additional_rmb;
    }

    public void setAdditional_rmb(String additional_rmb) {
        this.additional_rmb = additional_rmb;
    }

    public String getOriginal_rmb() {
        return original_rmb;
    }

    public void setOriginal_rmb(String original_rmb) {
        this.original_rmb = original_rmb;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
