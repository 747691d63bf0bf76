// Stand-in for NetEase IM (nimlib): sends, queries and deletes messages in the in-memory store
// (msg.model.MessageStore). Nothing leaves the process: file, image, audio and video messages keep
// pointing at their local files.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageStore;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each call goes straight to MessageStore and wraps its result code in an InvocationFuture;
 * history queries report the not-logged-in code when no account is set.
 */
public class MsgService {
    /** Passed to setChattingAccount when no session is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return new InvocationFuture<>(MessageStore.send(message), null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return new InvocationFuture<>(MessageStore.sendCustomNotification(notification), null);
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return new InvocationFuture<>(MessageStore.receipt(sessionId, message), null);
    }

    /** Up to limit messages older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean remote,
                                                              boolean persist) {
        // remote and persist are ignored here, so history always comes from the in-memory store,
        // while the real SDK can fetch it from the server when remote is true.
        return history(MessageStore.older(anchor, 0, limit));
    }

    /** QUERY_NEW: up to limit messages after the anchor up to toTime, oldest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                QueryDirectionEnum direction, boolean persist) {
        return history(direction == QueryDirectionEnum.QUERY_NEW
                ? MessageStore.newer(anchor, toTime, limit) : MessageStore.older(anchor, toTime, limit));
    }

    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        return MessageStore.last(account, sessionType);
    }

    /** The logged-in account's conversations, newest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        return MessageStore.recent();
    }

    public void deleteRecentContact(RecentContact contact) {
        MessageStore.deleteSession(contact.getContactId(), contact.getSessionType());
    }

    public int getTotalUnreadCount() {
        return NimStore.account() == null ? 0 : MessageStore.unreadCount();
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        MessageStore.setChatting(account, sessionType);
    }

    public void deleteMsgSelf(IMMessage message, String ext) {
        MessageStore.deleteForMe(Collections.singletonList(message), false);
    }

    public void deleteMsgSelf(List<IMMessage> messages, String ext) {
        MessageStore.deleteForMe(messages, true);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message, String customApnsText,
                                               Map<String, Object> pushPayload, boolean shouldNotifyBeCount,
                                               String postscript, String attach) {
        return new InvocationFuture<>(MessageStore.revoke(message), null);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        MessageStore.setFilter(filter);
    }

    private static InvocationFuture<List<IMMessage>> history(List<IMMessage> list) {
        return new InvocationFuture<>(NimStore.account() == null ? NimStore.CODE_NOT_LOGGED_IN : NimStore.CODE_OK,
                list);
    }
}
