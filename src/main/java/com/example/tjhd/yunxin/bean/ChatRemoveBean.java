package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.List;

/**
 * Attachment of a DeleteTeamUser message: title lists the nicknames removed (a JSON array), accid
 * is the member who removed them, the only one the notice is shown to.
 */
public class ChatRemoveBean implements Serializable, MsgAttachment {
    private String custom_type;
    /**
     * Gson writes this list as a JSON array of strings.
     */
    private List<String> title;
    private String params;
    private String accid;

    public ChatRemoveBean(String custom_type, List<String> title, String params, String accid) {
        this.custom_type = custom_type;
        this.title = title;
        this.params = params;
        this.accid = accid;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
