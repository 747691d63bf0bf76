// Stand-in internals for NetEase IM (nimlib), not part of its API: the in-memory state that the
// stand-in services share (login, users, teams, per-account notify settings). Messages are kept by
// msg.model.MessageStore. Users and teams are read once from the classpath resource
// nimlib-standin.json when it exists:
//   {"users":[{"account":"a1","name":"...","avatar":"...","mobile":"..."}],
//    "teams":[{"id":"t1","name":"...","icon":"...","extServer":{...},"members":["a1","a2"]}]}
// and an account that logs in is added to the users if it is not there yet. The app's backend
// (the stand-in server) makes teams, adds and removes members and keeps profiles through putTeam,
// addTeamMember, removeTeamMember and putUser, as a backend does through the IM server's API.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimStore {
    public static final int CODE_OK = 200;
    /** Login refused: no account given. */
    public static final int CODE_BAD_ACCOUNT = 302;
    /** The logged-in account may not do this (e.g. revoke another account's message). */
    public static final int CODE_FORBIDDEN = 403;
    /** No such team or message. */
    public static final int CODE_NOT_FOUND = 404;
    /** The operation needs a one-to-one session. */
    public static final int CODE_WRONG_SESSION = 414;
    /** Nobody is logged in. */
    public static final int CODE_NOT_LOGGED_IN = 1001;
    /** A local failure reported through RequestCallbackWrapper.onException. */
    public static final int CODE_LOCAL_ERROR = 1000;

    static final String SEED_RESOURCE = "nimlib-standin.json";

    private static Context context;
    static SDKOptions options;
    static boolean notificationsOn;
    static StatusBarNotificationConfig notificationConfig;
    private static String account;
    private static boolean seeded;
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, Team> teams = new HashMap<>();
    private static final Map<String, List<String>> teamMembers = new HashMap<>();
    private static final Map<String, TeamMessageNotifyTypeEnum> teamNotify = new HashMap<>();
    private static final Map<String, Boolean> p2pNotify = new HashMap<>();

    private NimStore() {
    }

    static void init(Context ctx, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        options = sdkOptions;
        seed();
    }

    public static Context context() {
        return context;
    }

    public static String storageRoot() {
        return options == null ? null : options.sdkStorageRootPath;
    }

    /** The logged-in account, or null. */
    public static synchronized String account() {
        return account;
    }

    static synchronized StatusCode status() {
        return account == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    public static synchronized void login(String acc) {
        seed();
        account = acc;
        if (!users.containsKey(acc)) {
            users.put(acc, new NimUserInfo(acc, null, null, null));
        }
    }

    public static synchronized void logout() {
        account = null;
    }

    public static synchronized NimUserInfo user(String acc) {
        seed();
        return acc == null ? null : users.get(acc);
    }

    public static synchronized Team team(String id) {
        seed();
        return id == null ? null : teams.get(id);
    }

    public static synchronized List<String> teamMembers(String id) {
        seed();
        List<String> members = teamMembers.get(id);
        return members == null ? Collections.<String>emptyList() : new ArrayList<>(members);
    }

    /** Makes (or replaces) the team: a backend's team creation. */
    public static synchronized void putTeam(String id, String name, String icon, String extServer) {
        seed();
        teams.put(id, new Team(id, name, icon, extServer));
        teamMembers.putIfAbsent(id, new ArrayList<>());
    }

    public static synchronized void addTeamMember(String id, String acc) {
        seed();
        List<String> members = teamMembers.get(id);
        if (members != null && !members.contains(acc)) {
            members.add(acc);
        }
    }

    public static synchronized void removeTeamMember(String id, String acc) {
        List<String> members = teamMembers.get(id);
        if (members != null) {
            members.remove(acc);
        }
    }

    /** Keeps the account's profile: a backend's account update. */
    public static synchronized void putUser(String acc, String name, String avatar, String mobile) {
        seed();
        users.put(acc, new NimUserInfo(acc, name, avatar, mobile));
    }

    public static synchronized TeamMessageNotifyTypeEnum teamNotify(String teamId) {
        TeamMessageNotifyTypeEnum type = teamNotify.get(teamId + "/" + account);
        return type == null ? TeamMessageNotifyTypeEnum.All : type;
    }

    public static synchronized void setTeamNotify(String teamId, TeamMessageNotifyTypeEnum type) {
        teamNotify.put(teamId + "/" + account, type);
    }

    public static synchronized boolean p2pNotify(String peer) {
        Boolean notify = p2pNotify.get(account + "/" + peer);
        return notify == null || notify;
    }

    public static synchronized void setP2pNotify(String peer, boolean notify) {
        p2pNotify.put(account + "/" + peer, notify);
    }

    private static synchronized void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        InputStream in = NimStore.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray userArray = root.optJSONArray("users");
            for (int i = 0; userArray != null && i < userArray.length(); i++) {
                JSONObject u = userArray.getJSONObject(i);
                String acc = u.getString("account");
                users.put(acc, new NimUserInfo(acc, u.optString("name", null),
                        u.optString("avatar", null), u.optString("mobile", null)));
            }
            JSONArray teamArray = root.optJSONArray("teams");
            for (int i = 0; teamArray != null && i < teamArray.length(); i++) {
                JSONObject t = teamArray.getJSONObject(i);
                String id = t.getString("id");
                Object ext = t.opt("extServer");
                teams.put(id, new Team(id, t.optString("name", null), t.optString("icon", null),
                        ext == null ? null : ext.toString()));
                List<String> members = new ArrayList<>();
                JSONArray memberArray = t.optJSONArray("members");
                for (int j = 0; memberArray != null && j < memberArray.length(); j++) {
                    members.add(memberArray.getString(j));
                }
                teamMembers.put(id, members);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad " + SEED_RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
