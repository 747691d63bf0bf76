/*
 * Holds one chat-history search hit: the matching IM message, the sender's NimUserInfo, an account
 * and the isblue flag. SeachHistoryListAdapter reads the user's name and avatar and the message's
 * time, type and content. It uses isblue to decide whether a text preview gets the search term
 * colored.
 */
package com.example.tjhd.yunxin.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HistorySeachBean {
    NimUserInfo userInfo;
    boolean isblue;
    String           account;
    IMMessage        message;

    /**
     * Arguments come in a different order from the fields, with message before isblue.
     */
    public HistorySeachBean(NimUserInfo userInfo, IMMessage message, boolean isblue, String account) {
        this.userInfo = userInfo;
        this.isblue = isblue;
        this.account = account;
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isIsblue() {
        return isblue;
    }

    public void setIsblue(boolean isblue) {
        this.isblue = isblue;
    }

    public NimUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
