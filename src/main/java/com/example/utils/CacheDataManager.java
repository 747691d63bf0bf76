package com.example.utils;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded attachments are kept: a "download" folder in the app's own files directory,
 * which the app's FileProvider (files-path) can hand to a viewer.
 */
public class CacheDataManager {

    /** The folder's path; callers create it when it is missing. */
    public static String getFilesPath(Context context) {
        return new File(context.getFilesDir(), "download").getAbsolutePath();
    }
}
