/*
 * Mutable holder for one chat-list entry: the IM message, an int type, display content, the
 * sender's name and avatar, a remote-read flag and a progress flag. It also keeps the session
 * type, phone, account and an optional groundcontent. The four constructors differ only in whether
 * showProgress and groundcontent are supplied, and omitted ones stay false or null. Nothing is
 * validated, so any field may be null.
 */
package com.example.tjhd.yunxin.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatData {
    /**
     * Stored and returned exactly as given; no range of values is checked.
     */
    int type;
    String content;
    IMMessage message;
    String name;
    String avatar;
    /**
     * Both default to false; showProgress is only set by the two constructors that take it or by
     * its setter.
     */
    boolean RemoteRead, showProgress;
    String sessionType;
    String phone;
    String account;
    /**
     * Null unless set by one of the two constructors that take it or by setGroundcontent.
     */
    String groundcontent;

    /**
     * Leaves showProgress false and groundcontent null.
     */
    public ChatData(int type, String content, IMMessage message, boolean RemoteRead, String name, String avatar, String sessionType, String phone, String account) {
        this.type = type;
        this.content = content;
        this.message = message;
        this.RemoteRead = RemoteRead;
        this.name = name;
        this.avatar = avatar;
        this.sessionType = sessionType;
        this.phone = phone;
        this.account = account;
    }

    /**
     * Same as the nine-argument form, plus groundcontent.
     */
    public ChatData(int type, String content, IMMessage message, boolean RemoteRead, String name, String avatar, String sessionType, String phone, String account, String groundcontent) {
        this.type = type;
        this.content = content;
        this.message = message;
        this.RemoteRead = RemoteRead;
        this.name = name;
        this.avatar = avatar;
        this.sessionType = sessionType;
        this.phone = phone;
        this.account = account;
        this.groundcontent = groundcontent;
    }

    public String getGroundcontent() {
        return groundcontent;
    }

    public void setGroundcontent(String groundcontent) {
        this.groundcontent = groundcontent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRemoteRead() {
        return RemoteRead;
    }

    /**
     * Writes the capitalised field RemoteRead; the parameter name differs from it only in case.
     */
    public void setRemoteRead(boolean remoteRead) {
        RemoteRead = remoteRead;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Here showProgress comes before RemoteRead. The two booleans sit side by side, so swapped
     * arguments compile without error and silently flip the flags.
     */
    public ChatData(int type, String content, IMMessage message, boolean showProgress, boolean RemoteRead, String name, String avatar, String sessionType, String phone, String account) {
        this.type = type;
        this.content = content;
        this.message = message;
        this.showProgress = showProgress;
        this.RemoteRead = RemoteRead;
        this.name = name;
        this.avatar = avatar;
        this.sessionType = sessionType;
        this.phone = phone;
        this.account = account;
    }

    /**
     * Sets every field, including both flags and groundcontent.
     */
    public ChatData(int type, String content, IMMessage message, boolean showProgress, boolean RemoteRead, String name, String avatar, String sessionType, String phone, String account, String groundcontent) {
        this.type = type;
        this.content = content;
        this.message = message;
        this.showProgress = showProgress;
        this.RemoteRead = RemoteRead;
        this.name = name;
        this.avatar = avatar;
        this.sessionType = sessionType;
        this.phone = phone;
        this.account = account;
        this.groundcontent = groundcontent;

    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }


}
