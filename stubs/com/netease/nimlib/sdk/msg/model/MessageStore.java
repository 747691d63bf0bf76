// Stand-in internals for NetEase IM (nimlib), not part of its API: the messages of every account
// that logged in on this device, kept in memory like a server would keep them, and the observers
// registered through MsgServiceObserve. What a send produces reaches the observers of the account
// it is addressed to; on this device that is the logged-in account, so a one-to-one message (or
// custom notification, receipt, revoke) to one's own account comes back to the observers, and
// deleting for oneself is reported to the delete observers. Observers run on the calling thread.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageStore {
    public static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<IMMessage>> deleteObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<IMMessage>>> deleteBatchObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();

    private static final Comparator<IMMessage> ORDER = (a, b) ->
            a.time != b.time ? Long.compare(a.time, b.time) : Long.compare(a.seq, b.seq);

    private static final List<IMMessage> messages = new ArrayList<>();
    private static long nextSeq;
    private static IMMessageFilter filter;

    private MessageStore() {
    }

    /** A new message from the logged-in account, stamped now. */
    public static IMMessage create(String target, SessionTypeEnum type, MsgTypeEnum msgType,
                                   String content, MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString(), NimStore.account(), target, type, msgType,
                System.currentTimeMillis(), content, attachment);
    }

    /** A message that is never sent, only used as the time anchor of a history query. */
    public static IMMessage createAnchor(String target, SessionTypeEnum type, long time) {
        return new IMMessage(null, NimStore.account(), target, type, null, time, null, null);
    }

    public static synchronized void setFilter(IMMessageFilter messageFilter) {
        filter = messageFilter;
    }

    public static int send(IMMessage message) {
        String me = NimStore.account();
        if (me == null) {
            return NimStore.CODE_NOT_LOGGED_IN;
        }
        synchronized (MessageStore.class) {
            if (message.seq < 0) {
                message.fromAccount = me;
                message.seq = nextSeq++;
                message.readBy.add(me);
                messages.add(message);
            }
        }
        if (addressedToMe(message, me) && !ignored(message, me)) {
            for (Observer<List<IMMessage>> o : receiveObservers) {
                o.onEvent(Collections.singletonList(message));
            }
        }
        return NimStore.CODE_OK;
    }

    /**
     * Messages of the anchor's session, newest first, older than the anchor and not older than
     * boundTime; a stored anchor itself is left out, an unsent anchor's time is included.
     */
    public static synchronized List<IMMessage> older(IMMessage anchor, long boundTime, int limit) {
        long anchorSeq = anchor.seq >= 0 ? anchor.seq : Long.MAX_VALUE;
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : session(anchor.getSessionId(), anchor.sessionType)) {
            if (before(m, anchor.time, anchorSeq) && m.time >= boundTime) {
                result.add(m);
            }
        }
        Collections.reverse(result);
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /** Like older, but the messages after the anchor up to boundTime, oldest first. */
    public static synchronized List<IMMessage> newer(IMMessage anchor, long boundTime, int limit) {
        long anchorSeq = anchor.seq >= 0 ? anchor.seq : -1;
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : session(anchor.getSessionId(), anchor.sessionType)) {
            if (!before(m, anchor.time, anchorSeq) && m.seq != anchorSeq && m.time <= boundTime) {
                result.add(m);
            }
        }
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    public static synchronized IMMessage last(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = session(sessionId, type);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Incoming messages the logged-in account has not seen (teams: only teams it is in). */
    public static synchronized int unreadCount() {
        String me = NimStore.account();
        int count = 0;
        for (IMMessage m : messages) {
            if (visible(m, me) && !me.equals(m.fromAccount) && !m.readBy.contains(me)
                    && (m.sessionType == SessionTypeEnum.P2P || NimStore.teamMembers(m.target).contains(me))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The logged-in account's conversations, newest first: one per one-to-one peer and per team it
     * is in, each described by its last message and the count of incoming messages not yet seen.
     */
    public static synchronized List<RecentContact> recent() {
        String me = NimStore.account();
        Map<String, IMMessage> lastOf = new LinkedHashMap<>();
        Map<String, Integer> unreadOf = new HashMap<>();
        if (me == null) {
            return new ArrayList<>();
        }
        List<IMMessage> sorted = new ArrayList<>(messages);
        sorted.sort(ORDER);
        for (IMMessage m : sorted) {
            if (!visible(m, me) || (m.sessionType == SessionTypeEnum.Team
                    && !NimStore.teamMembers(m.target).contains(me))) {
                continue;
            }
            String key = m.sessionType + "/" + m.getSessionId();
            lastOf.put(key, m);
            int unread = !me.equals(m.fromAccount) && !m.readBy.contains(me) ? 1 : 0;
            unreadOf.merge(key, unread, Integer::sum);
        }
        List<Map.Entry<String, IMMessage>> sessions = new ArrayList<>(lastOf.entrySet());
        sessions.sort((a, b) -> ORDER.compare(b.getValue(), a.getValue()));
        List<RecentContact> result = new ArrayList<>();
        for (Map.Entry<String, IMMessage> e : sessions) {
            result.add(new Recent(e.getValue(), unreadOf.get(e.getKey())));
        }
        return result;
    }

    /** Removes a conversation from the logged-in account's list: its messages are hidden for it. */
    public static synchronized void deleteSession(String sessionId, SessionTypeEnum type) {
        String me = NimStore.account();
        if (me != null) {
            for (IMMessage m : session(sessionId, type)) {
                m.deletedFor.add(me);
            }
        }
    }

    private static final class Recent implements RecentContact {
        private final IMMessage last;
        private final int unread;

        Recent(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        public String getContactId() {
            return last.getSessionId();
        }

        public SessionTypeEnum getSessionType() {
            return last.sessionType;
        }

        public String getFromNick() {
            return last.getFromNick();
        }

        public MsgTypeEnum getMsgType() {
            return last.msgType;
        }

        public String getContent() {
            return last.getContent();
        }

        public long getTime() {
            return last.time;
        }

        public int getUnreadCount() {
            return unread;
        }
    }

    /** Marks the session as open on screen: its messages count as seen by the logged-in account. */
    public static synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        String me = NimStore.account();
        if (me != null && type != SessionTypeEnum.None) {
            for (IMMessage m : session(sessionId, type)) {
                m.readBy.add(me);
            }
        }
    }

    /**
     * The logged-in account has read the one-to-one session up to the given message: the peer's
     * messages up to it are marked read for the peer (isRemoteRead).
     */
    public static int receipt(String sessionId, IMMessage upTo) {
        String me = NimStore.account();
        if (me == null) {
            return NimStore.CODE_NOT_LOGGED_IN;
        }
        if (upTo.sessionType != SessionTypeEnum.P2P) {
            return NimStore.CODE_WRONG_SESSION;
        }
        synchronized (MessageStore.class) {
            for (IMMessage m : messages) {
                if (m.sessionType == SessionTypeEnum.P2P && sessionId.equals(m.fromAccount)
                        && me.equals(m.target) && ORDER.compare(m, upTo) <= 0) {
                    m.remoteRead = true;
                }
            }
        }
        if (sessionId.equals(me)) {
            for (Observer<List<MessageReceipt>> o : receiptObservers) {
                o.onEvent(Collections.singletonList(new MessageReceipt(me)));
            }
        }
        return NimStore.CODE_OK;
    }

    public static void deleteForMe(List<IMMessage> list, boolean batch) {
        String me = NimStore.account();
        if (me == null) {
            return;
        }
        synchronized (MessageStore.class) {
            for (IMMessage m : list) {
                m.deletedFor.add(me);
            }
        }
        if (batch) {
            for (Observer<List<IMMessage>> o : deleteBatchObservers) {
                o.onEvent(new ArrayList<>(list));
            }
        } else {
            for (IMMessage m : list) {
                for (Observer<IMMessage> o : deleteObservers) {
                    o.onEvent(m);
                }
            }
        }
    }

    /** Withdraws a message the logged-in account sent, for every account. */
    public static int revoke(IMMessage message) {
        String me = NimStore.account();
        if (me == null) {
            return NimStore.CODE_NOT_LOGGED_IN;
        }
        synchronized (MessageStore.class) {
            if (!messages.contains(message)) {
                return NimStore.CODE_NOT_FOUND;
            }
            if (!me.equals(message.fromAccount)) {
                return NimStore.CODE_FORBIDDEN;
            }
            messages.remove(message);
        }
        if (addressedToMe(message, me)) {
            for (Observer<RevokeMsgNotification> o : revokeObservers) {
                o.onEvent(new RevokeMsgNotification(message));
            }
        }
        return NimStore.CODE_OK;
    }

    public static int sendCustomNotification(CustomNotification notification) {
        String me = NimStore.account();
        if (me == null) {
            return NimStore.CODE_NOT_LOGGED_IN;
        }
        if (notification.getSessionType() == SessionTypeEnum.P2P && me.equals(notification.getSessionId())) {
            for (Observer<CustomNotification> o : customNotificationObservers) {
                o.onEvent(notification);
            }
        }
        return NimStore.CODE_OK;
    }

    private static boolean addressedToMe(IMMessage m, String me) {
        return m.sessionType == SessionTypeEnum.P2P && me.equals(m.target);
    }

    private static boolean before(IMMessage m, long time, long seq) {
        return m.time != time ? m.time < time : m.seq < seq;
    }

    /** The logged-in account's messages of one session, oldest first. */
    private static List<IMMessage> session(String sessionId, SessionTypeEnum type) {
        String me = NimStore.account();
        List<IMMessage> list = new ArrayList<>();
        if (me == null || sessionId == null) {
            return list;
        }
        for (IMMessage m : messages) {
            if (m.sessionType == type && visible(m, me) && sessionId.equals(m.getSessionId())) {
                list.add(m);
            }
        }
        list.sort(ORDER);
        return list;
    }

    private static boolean visible(IMMessage m, String me) {
        if (m.deletedFor.contains(me) || ignored(m, me)) {
            return false;
        }
        return m.sessionType == SessionTypeEnum.Team || me.equals(m.fromAccount) || me.equals(m.target);
    }

    /** Incoming messages the registered filter drops. */
    private static boolean ignored(IMMessage m, String me) {
        return filter != null && !me.equals(m.fromAccount) && filter.shouldIgnore(m);
    }
}
