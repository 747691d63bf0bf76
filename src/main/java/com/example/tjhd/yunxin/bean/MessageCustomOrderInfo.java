package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * A message attachment serialised by Gson. The field names custom_type, title and params are the
 * JSON keys.
 */
public class MessageCustomOrderInfo implements  Serializable, MsgAttachment  {
    @Override
    public String toJson(boolean b) {
        // The boolean argument is ignored. Renaming any field changes the JSON this method
        // produces.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private String custom_type;
    private String title;
    private IMOrderBean params;

    public MessageCustomOrderInfo(String custom_type, String title, IMOrderBean params) {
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

    public IMOrderBean getParams() {
        return params;
    }

    public void setParams(IMOrderBean params) {
        this.params = params;
    }
}
