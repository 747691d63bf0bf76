package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.request.RequestOptions;
import com.example.base.Util;
import com.example.tokenutils.Token_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reading of the server's answers. Every answer is an envelope {"ret": "200", "msg": "...",
 * "data": ...}; ret "200" is success, any other ret an error whose msg is shown to the user.
 */
public class Utils_Json {
    /** Glide options for pictures in chat messages: stub while loading, error art on failure. */
    public static RequestOptions mOptions = Util.get_RequestOptions();

    private static JSONObject parse(String body) {
        if (body == null) return null;
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The envelope's ret; "" when the body is not a JSON object. */
    public static String getCode_result(String body) {
        return getStrVal(parse(body), "ret");
    }

    /** The envelope's msg; "" when the body is not a JSON object or has none. */
    public static String getCode_msg(String body) {
        return getStrVal(parse(body), "msg");
    }

    /**
     * The value under key as text: numbers and booleans as written, objects and arrays as their
     * JSON, a JSON null as "null"; "" when the object is null or has no such key.
     */
    public static String getStrVal(JSONObject object, String key) {
        if (object == null || key == null || !object.has(key)) return "";
        return String.valueOf(object.opt(key));
    }

    /** The array under key (also when it is sent as JSON text); an empty array otherwise. */
    public static JSONArray getJSONArrayVal(JSONObject object, String key) {
        if (object == null || key == null) return new JSONArray();
        Object value = object.opt(key);
        if (value instanceof JSONArray) return (JSONArray) value;
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }

    /** Whole number given as text; 0 when it is not one. */
    public static int convertInt(String value) {
        return Util.convertInt(value);
    }

    /**
     * State of a user in a person record's "user_status": "" for an active user, "delete" or
     * "disable" as sent, and the caller's fallback for any other state the server reports.
     */
    public static String git_user_status(JSONObject person, String fallback) {
        String status = getStrVal(person, "user_status");
        if (status.isEmpty() || status.equals("null")) return "";
        if (status.equals("delete") || status.equals("disable")) return status;
        return fallback;
    }

    /** Keeps the tokens and uid from a login answer (data: access_token, message_token, uid). */
    public static void saveToken(Context context, String body) {
        JSONObject root = parse(body);
        JSONObject data = root == null ? null : root.optJSONObject("data");
        Token_Utils.save_token(context, getStrVal(data, "access_token"), getStrVal(data, "message_token"));
        if (data != null && data.has("uid")) {
            Utils_Sp.setUserInfo(context, "uid", getStrVal(data, "uid"));
        }
    }

    /**
     * Keeps every field of a GetUserInfo answer's data in the user info (uid, username, phone,
     * avatar, ...), nested objects as their JSON.
     */
    public static void saveUserInfo(String body, Context context) {
        JSONObject root = parse(body);
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(Utils_Sp.USER_INFO, Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, getStrVal(data, key));
        }
        editor.apply();
    }
}
