/*
 * Holds one material's values for the create request, all as strings, filled in one go by a
 * constructor and read back through getters. The shorter constructor forwards every argument in
 * the same order to the full one, putting null where main_code goes, so both paths set the same
 * twenty fields. After construction only quantity, remarks and the two supplier fields can be
 * replaced. Every other field keeps the value it was built with.
 */
package com.example.tjhd.project_details.material_control_new.data;

/**
 * One material as the create service takes it: the form sends a JSON list of these under "data",
 * the field names being the service's keys. A sub-order also names its main order (main_code);
 * a new main material leaves it out.
 */
public class MaterialCreateData {

    /**
     * Every field is a String, quantities and yes/no flags included, so values are stored and
     * returned as text and nothing here parses or checks them.
     */
    private String global_project_id;
    private String name;
    private String mtype;
    private String drawing_label;
    private String apply;
    private String brand;
    private String spec;
    private String fire_rating;
    private String supply_mode;
    private String is_sample;
    private String unit;
    private String quantity;
    private String sample_refer;
    private String res_ids;
    private String remarks;
    private String supplier_nickname;
    private String supplier_phone;
    /**
     * Stays null for any object built through the shorter constructor; that null is what sets a
     * main material apart from a sub-order here.
     */
    private String main_code;
    private String is_publish;
    private String cost_type;

    /**
     * Takes the same arguments as the full constructor minus main_code, which there sits between
     * supplier_phone and is_publish.
     */
    public MaterialCreateData(String global_project_id,
                              String name,
                              String mtype,
                              String drawing_label,
                              String apply,
                              String brand,
                              String spec,
                              String fire_rating,
                              String supply_mode,
                              String is_sample,
                              String unit,
                              String quantity,
                              String sample_refer,
                              String res_ids,
                              String remarks,
                              String supplier_nickname,
                              String supplier_phone,
                              String is_publish,
                              String cost_type) {
        // All twenty parameters are Strings, so two swapped arguments still compile and land in
        // the wrong fields; each caller's order must match this list exactly.
        this(global_project_id, name, mtype, drawing_label, apply, brand, spec, fire_rating, supply_mode,
                is_sample, unit, quantity, sample_refer, res_ids, remarks, supplier_nickname, supplier_phone,
                null, is_publish, cost_type);
    }

    /**
     * Stores each argument as given, null and empty strings included, with no trimming or
     * validation.
     */
    public MaterialCreateData(String global_project_id,
                              String name,
                              String mtype,
                              String drawing_label,
                              String apply,
                              String brand,
                              String spec,
                              String fire_rating,
                              String supply_mode,
                              String is_sample,
                              String unit,
                              String quantity,
                              String sample_refer,
                              String res_ids,
                              String remarks,
                              String supplier_nickname,
                              String supplier_phone,
                              String main_code,
                              String is_publish,
                              String cost_type) {
        this.global_project_id = global_project_id;
        this.name = name;
        this.mtype = mtype;
        this.drawing_label = drawing_label;
        this.apply = apply;
        this.brand = brand;
        this.spec = spec;
        this.fire_rating = fire_rating;
        this.supply_mode = supply_mode;
        this.is_sample = is_sample;
        this.unit = unit;
        this.quantity = quantity;
        this.sample_refer = sample_refer;
        this.res_ids = res_ids;
        this.remarks = remarks;
        this.supplier_nickname = supplier_nickname;
        this.supplier_phone = supplier_phone;
        this.main_code = main_code;
        this.is_publish = is_publish;
        this.cost_type = cost_type;
    }

    public String getName() {
        return name;
    }

    public String getMtype() {
        return mtype;
    }

    public String getDrawing_label() {
        return drawing_label;
    }

    public String getApply() {
        return apply;
    }

    public String getBrand() {
        return brand;
    }

    public String getSpec() {
        return spec;
    }

    public String getFire_rating() {
        return fire_rating;
    }

    public String getSupply_mode() {
        return supply_mode;
    }

    public String getIs_sample() {
        return is_sample;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Quantity has no getter in this class; it can only be changed after construction, like
     * remarks and the supplier nickname and phone below.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSample_refer() {
        return sample_refer;
    }

    public String getRes_ids() {
        return res_ids;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSupplier_nickname(String supplier_nickname) {
        this.supplier_nickname = supplier_nickname;
    }

    public void setSupplier_phone(String supplier_phone) {
        this.supplier_phone = supplier_phone;
    }

    /**
     * Returns null for a material built with the shorter constructor, so a null check here tells a
     * new main material from a sub-order.
     */
    public String getMain_code() {
        return main_code;
    }

    public String getCost_type() {
        return cost_type;
    }
}
