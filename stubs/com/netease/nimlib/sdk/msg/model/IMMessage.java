// Stand-in for NetEase IM (nimlib): one chat message. Messages are made by MessageBuilder and kept
// by MessageStore; session id and direction are read from the side of the logged-in account.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IMMessage {
    final String uuid;
    /** The id the message was addressed to: an account (P2P) or a team id. */
    final String target;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    final long time;
    String fromAccount;
    private String content;
    private final MsgAttachment attachment;
    String pushContent;
    boolean msgAck;
    Map<String, Object> remoteExtension;
    /** Set when the recipient of a one-to-one message sent a read receipt covering it. */
    boolean remoteRead;
    /** Position in MessageStore; -1 for a message not stored (not sent, or an empty anchor). */
    long seq = -1;
    /** Accounts that have seen the message (unread counts). */
    final Set<String> readBy = new HashSet<>();
    /** Accounts that deleted the message for themselves. */
    final Set<String> deletedFor = new HashSet<>();

    IMMessage(String uuid, String fromAccount, String target, SessionTypeEnum sessionType,
              MsgTypeEnum msgType, long time, String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.fromAccount = fromAccount;
        this.target = target;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
        this.content = content;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    /** The other party of a one-to-one session as seen by the logged-in account, or the team id. */
    public String getSessionId() {
        if (sessionType == SessionTypeEnum.P2P && fromAccount != null
                && !fromAccount.equals(NimStore.account()) && target.equals(NimStore.account())) {
            return fromAccount;
        }
        return target;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(NimStore.account())
                ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        NimUserInfo info = NimStore.user(fromAccount);
        return info == null ? null : info.getName();
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setMsgAck() {
        msgAck = true;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
