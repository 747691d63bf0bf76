package com.example.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files the user picks through the system pickers. */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * The picked file as a file of its own: a file: uri is that file, a content: uri is copied,
     * under its display name, into the app's cache folder.
     */
    public static File getFileFromUritwo(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder");
        }
        File out = new File(dir, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }

    static String displayName(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return new File(c.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // a provider without the column: named from the uri below
        }
        String last = uri.getLastPathSegment();
        return last == null || last.isEmpty() ? "file_" + System.currentTimeMillis() : new File(last).getName();
    }
}
