package com.example.utils;

import android.app.Activity;

import com.example.base.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helpers of the chat screens: reading message attachments and checking the screen is alive. */
public class ImUtils {

    public static boolean isDestroy(Activity activity) {
        return Util.isDestroy(activity);
    }

    public static String getStrVal(JSONObject object, String key) {
        return Utils_Json.getStrVal(object, key);
    }

    public static JSONArray getJSONArrayVal(JSONObject object, String key) {
        return Utils_Json.getJSONArrayVal(object, key);
    }
}
