/*
 * Carries a product SKU as a custom chat-message attachment: a type tag, a title and a nested
 * Params record of product fields, all written out as JSON by Gson when the messaging SDK asks for
 * the attachment body. The constructor fills the three top-level fields, and the setters can
 * replace them later. Whatever values the object holds when toJson runs are what gets written.
 * Gson uses the Java field names as JSON keys, so renaming any field here changes the wire format.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class MessageCustomSkuInfo implements Serializable, MsgAttachment {

    /**
     * Written under the key custom_type, the same key MessageCustomWithdrawInfo writes, so both
     * attachment kinds carry a common tag field.
     */
    private String custom_type;
    private String title;
    private Params params;

    /**
     * The send flag is ignored, so every caller gets the same string. A fresh Gson builds it from
     * the fields by reflection and leaves out null fields. With custom_type "a", a null title and
     * a Params whose fields are all null, the result is {"custom_type":"a","params":{}}.
     */
    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }

    /**
     * Stores the three references as given with no checks; passing null for any of them just drops
     * that key from the JSON.
     */
    public MessageCustomSkuInfo(String custom_type, String title, Params params){
        this.custom_type=custom_type;
        this.title=title;
        this.params=params;
    }

    public void setCustom_type(String custom_type) {
        this.custom_type = custom_type;
    }
    public String getCustom_type() {
        return custom_type;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setParams(Params params) {
        this.params = params;
    }
    public Params getParams() {
        return params;
    }

    /**
     * Product fields nested under the params key. Every field is a String, so prices and
     * quantities such as sale_price or minimum travel as JSON strings, for example "12.50" rather
     * than 12.5. Any number formatting is left to whoever fills them.
     */
    public static class Params {

        private String batch_price;
        private String ctime;
        private String id;
        private String img;
        private String minimum;
        private String model;
        private String name;
        private String sale_num;
        private String sale_price;
        private String sid;
        private String sname;
        private String supply_cycle;
        private String type;
        private String type_word;
        private String unit;
        /**
         * These three identifiers are serialized exactly like the other fields; their accessors
         * sit first, but the JSON keys come from the field names alone.
         */
        private String product_id;
        private String sku_uu_code;
        private String uu_code;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getSku_uu_code() {
            return sku_uu_code;
        }

        public void setSku_uu_code(String sku_uu_code) {
            this.sku_uu_code = sku_uu_code;
        }

        public String getUu_code() {
            return uu_code;
        }

        public void setUu_code(String uu_code) {
            this.uu_code = uu_code;
        }

        public void setBatch_price(String batch_price) {
            this.batch_price = batch_price;
        }
        public String getBatch_price() {
            return batch_price;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
        public String getCtime() {
            return ctime;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setImg(String img) {
            this.img = img;
        }
        public String getImg() {
            return img;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }
        public String getMinimum() {
            return minimum;
        }

        public void setModel(String model) {
            this.model = model;
        }
        public String getModel() {
            return model;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }
        public String getSale_num() {
            return sale_num;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }
        public String getSale_price() {
            return sale_price;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
        public String getSid() {
            return sid;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }
        public String getSname() {
            return sname;
        }

        public void setSupply_cycle(String supply_cycle) {
            this.supply_cycle = supply_cycle;
        }
        public String getSupply_cycle() {
            return supply_cycle;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setType_word(String type_word) {
            this.type_word = type_word;
        }
        public String getType_word() {
            return type_word;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
        public String getUnit() {
            return unit;
        }

    }

}
