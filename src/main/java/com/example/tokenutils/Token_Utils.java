package com.example.tokenutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tokens of the signed-in user, kept in the "token" preferences: the access token that
 * authorises API calls and the message token for the MQTT connection. Both are "" when signed out.
 */
public class Token_Utils {
    private static final String SP_NAME = "token";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String get_access_token(Context context) {
        return sp(context).getString("access_token", "");
    }

    public static String get_message_token(Context context) {
        return sp(context).getString("message_token", "");
    }

    public static void save_token(Context context, String accessToken, String messageToken) {
        sp(context).edit().putString("access_token", accessToken).putString("message_token", messageToken).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
