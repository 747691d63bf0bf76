package com.example.tjhd.yunxin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A change order (变更洽商单) as the chat sends it: the fields the chat card shows. next_user is
 * the current approver; SendDocument gives it an empty username when the list item has none.
 */
public class ChangeDocuBean {

    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("reason")
    private String reason;
    @SerializedName("status")
    private String status;
    @SerializedName("content")
    private String content;
    @SerializedName("price")
    private String price;
    @SerializedName("price2")
    private String price2;
    @SerializedName("days")
    private String days;
    /**
     * Gson leaves this null when the JSON has no next_user key.
     */
    @SerializedName("next_user")
    private NextUser nextUser;

    /**
     * content is the only field with a getter; the others are reachable only through Gson by their
     * serialized names.
     */
    public String getContent() {
        return content;
    }

    public static class NextUser {
        @SerializedName("username")
        private String username;
    }
}
