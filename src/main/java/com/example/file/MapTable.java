package com.example.file;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type of a file from its name, for opening it with another app.
 */
public class MapTable {

    // Looks the extension (after the last dot, lower-cased) up in the system's MIME table; an
    // unknown or missing extension gives "*/*", so that any app may offer to open the file.
    public static String getMIMEType(String fileName) {
        // A null fileName throws NullPointerException here.
        int dot = fileName.lastIndexOf('.');
        // No dot, or a name ending in a dot, leaves no extension to look up.
        if (dot < 0 || dot == fileName.length() - 1) {
            return "*/*";
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "JPG" becomes
        // "jpg" on every device.
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
