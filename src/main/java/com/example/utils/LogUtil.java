package com.example.utils;

import android.util.Log;

import com.example.tjhd.BuildConfig;

/** Debug logging; silent in release builds, since requests are logged field by field. */
public class LogUtil {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
