/*
 * Custom IM attachment holding a custom_type, a title and BrieBean params. toJson turns the whole
 * object into JSON with Gson, so the field names custom_type, title and params, and BrieBean's
 * five field names, become the JSON keys.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class DocumentBriefInfo implements  Serializable, MsgAttachment  {
    private String custom_type;

    @Override
    public String toJson(boolean b) {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private String title;
    private BrieBean params;

    public DocumentBriefInfo(String custom_type, String title, BrieBean params) {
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



    /**
     * params has no getter, so these values are read only when Gson serialises the fields.
     */
    public static class BrieBean {
        String call_user;
        String id;
        String in_user;
        String name;
        String code;

        public BrieBean(String call_user, String id, String in_user, String name, String code) {
            this.call_user = call_user;
            this.id = id;
            this.in_user = in_user;
            this.name = name;
            this.code = code;
        }
    }
}
