package com.example.tjhd.yunxin.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Attachment of a "quote" message: the quoted part (quote_type 1 text, 2 image and 3 video by url,
 * 4 voice length, 5 document title in order, 6 file name and suffix, 7 text), who wrote it
 * (nickName) and the new text (content). The chat reads it back by these key names.
 */
public class ChatListQuoteBean implements Serializable, MsgAttachment {
    /**
     * Gson writes these field names as the JSON keys, so renaming a field changes the key the chat
     * reads back.
     */
    private String custom_type;
    private String quote_type;
    private String nickName;
    private String voice;
    private String text;
    private String url;
    private String file_name;
    private String file_suffix;
    private String order;
    private String content;

    /**
     * Fields that don't apply to the quote_type may be passed as null; by default Gson then leaves
     * their key out.
     */
    public ChatListQuoteBean(String custom_type, String quote_type, String nickName, String voice, String text,
                             String url, String file_name, String file_suffix, String order, String content) {
        this.custom_type = custom_type;
        this.quote_type = quote_type;
        this.nickName = nickName;
        this.voice = voice;
        this.text = text;
        this.url = url;
        this.file_name = file_name;
        this.file_suffix = file_suffix;
        this.order = order;
        this.content = content;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
