// Stand-in for NetEase IM (nimlib): per-contact message notify setting of the logged-in account,
// kept in memory (on unless turned off).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;

public class FriendService {
    public boolean isNeedMessageNotify(String account) {
        return NimStore.p2pNotify(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (NimStore.account() == null) {
            return new InvocationFuture<>(NimStore.CODE_NOT_LOGGED_IN, null);
        }
        NimStore.setP2pNotify(account, notify);
        return new InvocationFuture<>(NimStore.CODE_OK, null);
    }
}
