package com.example.utils;

import com.example.base.Util;

/**
 * The file kinds of the order screens, by the extension of a name, path or url. The rules are
 * Util's, so every screen tells files apart the same way.
 */
public class FileTypeUtils {

    public static boolean Image(String name) {
        return Util.Image(name);
    }

    public static boolean MP4(String name) {
        return Util.MP4(name);
    }

    public static boolean Dwg(String name) {
        return Util.Dwg(name);
    }

    public static boolean Dwg_dwg(String name) {
        return Util.Dwg_dwg(name);
    }

    public static boolean Excel(String name) {
        return Util.Excel(name);
    }

    public static boolean Ppt(String name) {
        return Util.Ppt(name);
    }

    public static boolean Txt(String name) {
        return Util.Txt(name);
    }
}
