package com.example.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.example.base.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Saves a chat video into the gallery's Movies. */
public class VideoGalleryUtil {
    private VideoGalleryUtil() {
    }

    /**
     * Copies the video (an http(s) address is downloaded, anything else is a local file) off the
     * main thread, under fileName (the source's own name when null), and says whether it worked.
     */
    public static void saveVideoToGallery(Context context, String filePath, String fileName) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = save(context, filePath, fileName) != null;
            main.post(() -> Util.showToast(context, saved ? "视频已保存到相册" : "保存失败"));
        }).start();
    }

    /** Android 10 and later take the folder as RELATIVE_PATH; older versions need the file's whole path. */
    static void putGalleryLocation(ContentValues values, String directory, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(directory);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
    }

    static Uri save(Context context, String filePath, String fileName) {
        String name = fileName != null ? fileName : new File(filePath).getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        putGalleryLocation(values, Environment.DIRECTORY_MOVIES, name);
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = open(filePath); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return uri;
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    private static InputStream open(String filePath) throws IOException {
        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            return new URL(filePath).openStream();
        }
        return new FileInputStream(filePath);
    }
}
