/*
 * Gson-mapped parameters of a material document, carried as the params of DocumentMaterialInfo.
 * Each @SerializedName ties a snake_case JSON key to a camelCase field, so Java names can change
 * freely while the annotation values fix the wire format. Keys absent from the JSON leave their
 * fields null, and no values are checked here.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.annotations.SerializedName;

public class MaterialDocuBean {

    /**
     * The annotations also apply when serialising, so toJson on the enclosing attachment writes
     * these same keys.
     */
    @SerializedName("code")
    private String code;
    /**
     * Boxed Integer, so a missing or null is_sample stays null; unboxing getIsSample into an int
     * would then throw a NullPointerException.
     */
    @SerializedName("is_sample")
    private Integer isSample;
    /**
     * Declared as Object, so Gson keeps whatever shape arrives: a string, a Double for a number, a
     * map for a JSON object or a list for an array. The same holds for plan_send, plan_order,
     * plan_receive and plan_accept, so callers must check the type before casting.
     */
    @SerializedName("plan_measure")
    private Object planMeasure;
    @SerializedName("created_uid")
    private String createdUid;
    @SerializedName("plan_send")
    private Object planSend;
    @SerializedName("plan_order")
    private Object planOrder;
    @SerializedName("mtype")
    private String mtype;
    /**
     * Unlike the other plan_ keys, this one is typed String.
     */
    @SerializedName("plan_purchase")
    private String planPurchase;
    @SerializedName("kind")
    private String kind;
    @SerializedName("plan_receive")
    private Object planReceive;
    @SerializedName("name")
    private String name;
    @SerializedName("nature")
    private String nature;
    /**
     * Kept as text; no numeric parsing happens here.
     */
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("supply_mode")
    private String supplyMode;
    @SerializedName("unit")
    private String unit;
    @SerializedName("plan_accept")
    private Object planAccept;
    /**
     * Stored as sent; no date parsing is done.
     */
    @SerializedName("publish_at")
    private String publishAt;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("version")
    private String version;
    @SerializedName("spec")
    private String spec;
    /**
     * Raw status string; no allowed values are defined here.
     */
    @SerializedName("status")
    private String status;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * May return null, as described for the field.
     */
    public Integer getIsSample() {
        return isSample;
    }

    public void setIsSample(Integer isSample) {
        this.isSample = isSample;
    }

    public Object getPlanMeasure() {
        return planMeasure;
    }

    public void setPlanMeasure(Object planMeasure) {
        this.planMeasure = planMeasure;
    }

    public String getCreatedUid() {
        return createdUid;
    }

    public void setCreatedUid(String createdUid) {
        this.createdUid = createdUid;
    }

    public Object getPlanSend() {
        return planSend;
    }

    public void setPlanSend(Object planSend) {
        this.planSend = planSend;
    }

    public Object getPlanOrder() {
        return planOrder;
    }

    public void setPlanOrder(Object planOrder) {
        this.planOrder = planOrder;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getPlanPurchase() {
        return planPurchase;
    }

    public void setPlanPurchase(String planPurchase) {
        this.planPurchase = planPurchase;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Object getPlanReceive() {
        return planReceive;
    }

    public void setPlanReceive(Object planReceive) {
        this.planReceive = planReceive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSupplyMode() {
        return supplyMode;
    }

    public void setSupplyMode(String supplyMode) {
        this.supplyMode = supplyMode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Object getPlanAccept() {
        return planAccept;
    }

    public void setPlanAccept(Object planAccept) {
        this.planAccept = planAccept;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
