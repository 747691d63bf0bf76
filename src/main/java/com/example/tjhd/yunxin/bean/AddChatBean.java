package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Attachment of an AddTeamUser message: title is the notice text, accid the member it concerns
 * (CustomMessageFilter hides it from everyone else). Gson writes the fields under these names.
 */
public class AddChatBean implements Serializable, MsgAttachment {
    /**
     * Gson writes every field under its own name, so renaming a field renames its JSON key.
     */
    private String custom_type;
    private String title;
    private String params;
    private String accid;

    public AddChatBean(String custom_type, String title, String params, String accid) {
        this.custom_type = custom_type;
        this.title = title;
        this.params = params;
        this.accid = accid;
    }

    @Override
    public String toJson(boolean send) {
        // send is ignored: sending and storing produce the same JSON.
        return new Gson().toJson(this);
    }
}
