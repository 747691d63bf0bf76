package com.example.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/** Videos the user picks. */
public class VideoUtils {
    private VideoUtils() {
    }

    /**
     * A local path of the picked video: the file of a file: uri, the media store's path where it
     * gives one, else a copy in the cache folder; null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no path column: copied below
        }
        try {
            return FileUtils.getFileFromUritwo(context, uri).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
