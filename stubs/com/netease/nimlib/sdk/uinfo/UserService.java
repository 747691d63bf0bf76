// Stand-in for NetEase IM (nimlib): profiles of the accounts the stand-in knows (see NimStore).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** The profile, or null for an account the stand-in does not know. */
    public NimUserInfo getUserInfo(String account) {
        return NimStore.user(account);
    }

    /** The profiles of the known accounts among those asked for, in the order asked. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = NimStore.user(account);
            if (info != null) {
                result.add(info);
            }
        }
        return new InvocationFuture<>(NimStore.CODE_OK, result);
    }
}
