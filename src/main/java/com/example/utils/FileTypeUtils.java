package com.example.utils;

import java.util.Locale;

/**
 * Kind of a file from the extension of its name, path or url (any case; a "?query" or "#part" of
 * a url is ignored). A bare extension such as "jpg" counts as well.
 */
public class FileTypeUtils {

    public static boolean Image(String name) {
        return is(name, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean MP4(String name) {
        return is(name, "mp4", "mov", "3gp");
    }

    /** A CAD drawing: dwg or its exchange form dxf. */
    public static boolean Dwg(String name) {
        return is(name, "dwg", "dxf");
    }

    public static boolean Dwg_dwg(String name) {
        return is(name, "dwg");
    }

    public static boolean Excel(String name) {
        return is(name, "xls", "xlsx");
    }

    public static boolean Ppt(String name) {
        return is(name, "ppt", "pptx");
    }

    public static boolean Txt(String name) {
        return is(name, "txt");
    }

    private static boolean is(String name, String... extensions) {
        String extension = extension(name);
        for (String e : extensions) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        String s = name;
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        return s.substring(s.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
