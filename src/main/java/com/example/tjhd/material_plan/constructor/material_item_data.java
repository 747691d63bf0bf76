package com.example.tjhd.material_plan.constructor;

import java.io.Serializable;

/**
 * A material chosen for a material plan: the product's JSON as the server sent it, the quantity
 * and total price entered, and the fields a plan row shows. type is "商品" for a product or "分类"
 * for a category; tag is the row's state in the plan (for example "新建"). Passed between screens
 * as an Intent extra, hence Serializable.
 */
public class material_item_data implements Serializable {
    /**
     * The product JSON is stored as given and never parsed here, so it can disagree with the
     * separate fields such as id or model. Every field is a String or boolean, which keeps the
     * class serializable as an Intent extra.
     */
    private String json;
    private String number;
    private String total_price;
    /**
     * Fields left out of the short constructor start as "", but the full constructor stores
     * whatever it is given, null included.
     */
    private String type = "";
    private String id = "";
    private String supplier_eid = "";
    private String model = "";
    private String brand_name = "";
    private String manufacturer = "";
    private String origin_price = "";
    private String budget_price_tax = "";
    private String unit = "";
    private String tag = "";
    private String remark = "";
    /**
     * false until setIsselect; a new item is unselected.
     */
    private boolean isselect;

    /**
     * number and total_price are kept as entered text. Nothing here derives one from the other,
     * and their setters change them independently.
     */
    public material_item_data(String json, String number, String total_price) {
        this.json = json;
        this.number = number;
        this.total_price = total_price;
    }

    public material_item_data(String json, String number, String total_price, String type, String id,
                              String supplier_eid, String model, String brand_name, String manufacturer,
                              String origin_price, String budget_price_tax, String unit, String tag,
                              String remark) {
        // The short constructor runs first, then every extra field is overwritten with the passed
        // value.
        this(json, number, total_price);
        this.type = type;
        this.id = id;
        this.supplier_eid = supplier_eid;
        this.model = model;
        this.brand_name = brand_name;
        this.manufacturer = manufacturer;
        this.origin_price = origin_price;
        this.budget_price_tax = budget_price_tax;
        this.unit = unit;
        this.tag = tag;
        this.remark = remark;
    }

    public String getJson() {
        return json;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getBudget_price_tax() {
        return budget_price_tax;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTag() {
        return tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
