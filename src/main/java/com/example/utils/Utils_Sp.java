package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.tokenutils.Token_Utils;

/**
 * Saved user state: the signed-in user's info ("userInfo" preferences, filled from the login and
 * GetUserInfo answers) and the phone and password kept for automatic login ("AutomaticLogin").
 */
public class Utils_Sp {
    public static final String USER_INFO = "userInfo";
    private static final String AUTOMATIC_LOGIN = "AutomaticLogin";

    /** global_id of the project being worked in; "" outside a project. */
    public static String global_Id = "";

    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    private static SharedPreferences automaticLogin(Context context) {
        return context.getSharedPreferences(AUTOMATIC_LOGIN, Context.MODE_PRIVATE);
    }

    public static String get_uid(Context context) {
        return userInfo(context).getString("uid", "");
    }

    public static String get_username(Context context) {
        return userInfo(context).getString("username", "");
    }

    public static String get_phone(Context context) {
        return userInfo(context).getString("phone", "");
    }

    public static String get_avatar(Context context) {
        return userInfo(context).getString("avatar", "");
    }

    /** Changes one field of the saved user info (after the user edits it). */
    public static void setUserInfo(Context context, String key, String value) {
        userInfo(context).edit().putString(key, value).apply();
    }

    /**
     * Signs out: forgets the user info, the tokens and the saved password, so the next start asks
     * for a login; the saved phone stays for the login screen.
     */
    public static void DeleteAll(Context context) {
        userInfo(context).edit().clear().apply();
        Token_Utils.clear(context);
        automaticLogin(context).edit().remove("userpass").apply();
    }

    /** Keeps the phone and password for the next start; an empty password means no automatic login. */
    public static void add_Automatic(Context context, String phone, String password) {
        automaticLogin(context).edit()
                .putString("phone", phone).putString("userpass", password).apply();
    }

    public static void DeleteAutomaticLogin(Context context) {
        automaticLogin(context).edit().clear().apply();
    }
}
