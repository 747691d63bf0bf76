// Stand-in for NetEase IM (nimlib): entry point. getService hands out the stand-in services, which
// work in memory in this process (no server, no network).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(TeamService.class, new TeamService());
        services.put(UserService.class, new UserService());
        services.put(FriendService.class, new FriendService());
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimStore.init(context, options);
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /**
     * Unlike the NIM SDK, whose status also passes through states such as connecting, net broken
     * or kicked out, this stub only gives UNLOGIN or LOGINED, depending on whether an account is
     * logged in.
     */
    public static StatusCode getStatus() {
        return NimStore.status();
    }

    public static void toggleNotification(boolean on) {
        NimStore.notificationsOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimStore.notificationConfig = config;
    }
}
