/*
 * Custom IM attachment with a custom_type, a title and MaterialDocuBean params. toJson writes all
 * three with Gson. Inside params, the @SerializedName annotations rather than the Java names
 * decide the keys, so plan_measure and the like appear in snake case.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class DocumentMaterialInfo implements  Serializable, MsgAttachment {
    private String custom_type;

    @Override
    public String toJson(boolean b) {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private String title;
    private MaterialDocuBean params;

    public DocumentMaterialInfo(String custom_type, String title, MaterialDocuBean params) {
        this.custom_type = custom_type;
        this.title = title;
        this.params = params;
    }

    public String getCustom_type() {
        return custom_type;
    }

    public void setCustom_type(String custom_type) {
        this.custom_type = custom_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MaterialDocuBean getParams() {
        return params;
    }

    public void setParams(MaterialDocuBean params) {
        this.params = params;
    }


   }
