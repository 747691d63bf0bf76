// Stand-in for NetEase IM (nimlib): registers (register=true) or removes observers of the
// in-memory message store (see MessageStore for what reaches them).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.MessageStore;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

/**
 * Each method adds the observer to the matching MessageStore list or removes it from that list;
 * registering the same observer twice adds it twice, so it is notified twice.
 */
public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        apply(MessageStore.receiveObservers, observer, register);
    }

    public void observeDeleteMsgSelf(Observer<IMMessage> observer, boolean register) {
        apply(MessageStore.deleteObservers, observer, register);
    }

    public void observeDeleteMsgSelfBatch(Observer<List<IMMessage>> observer, boolean register) {
        apply(MessageStore.deleteBatchObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        apply(MessageStore.customNotificationObservers, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        apply(MessageStore.receiptObservers, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        apply(MessageStore.revokeObservers, observer, register);
    }

    private static <T> void apply(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }
}
