/*
 * Custom chat-message attachment holding only a type tag. toJson ignores its flag and lets Gson
 * write {"custom_type":...} from the single field, omitting the key when it is null.
 */
package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class MessageCustomWithdrawInfo implements Serializable, MsgAttachment {

    private String custom_type;

    public MessageCustomWithdrawInfo(String custom_type){
        this.custom_type=custom_type;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }

    public String getCustom_type() {
        return custom_type;
    }

    public void setCustom_type(String custom_type) {
        this.custom_type = custom_type;
    }
}
