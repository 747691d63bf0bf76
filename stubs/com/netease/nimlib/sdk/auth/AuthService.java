// Stand-in for NetEase IM (nimlib): login and logout. There is no server to check the token, so
// any non-empty account logs in and the callback gets the LoginInfo given; an empty account fails
// with code 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return new InvocationFuture<>(NimStore.CODE_BAD_ACCOUNT, null);
        }
        NimStore.login(info.getAccount());
        return new InvocationFuture<>(NimStore.CODE_OK, info);
    }

    public void logout() {
        NimStore.logout();
    }
}
