// Stand-in for com.lcw.library.imagepicker: the activity ImagePicker.start() opens. It asks the
// system picker (ACTION_GET_CONTENT) for images and/or videos, copies each picked item into the
// app's cache under its own name so the caller gets a plain file path, and returns the earlier
// paths plus the new ones, at most maxCount, under ImagePicker.EXTRA_SELECT_IMAGES.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(ImagePicker.EXTRA_TITLE);
        if (title != null) setTitle(title);
        if (savedInstanceState != null) return;
        boolean image = getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_IMAGE, true);
        boolean video = getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_VIDEO, true);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (image && video) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(video ? "video/*" : "image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1) > 1);
        startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int maxCount = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1);
        ArrayList<String> selected = new ArrayList<>();
        ArrayList<String> earlier = getIntent().getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATHS);
        if (earlier != null) selected.addAll(earlier);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(getCacheDir(), "imagepicker/" + System.currentTimeMillis());
        for (int i = 0; i < uris.size() && selected.size() < maxCount; i++) {
            String path = toFilePath(uris.get(i), new File(dir, String.valueOf(i)));
            if (path != null && !selected.contains(path)) selected.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
        finish();
    }

    /** A file: uri is used as it is; other content is copied into dir under its display name. */
    private String toFilePath(Uri uri, File dir) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            name = "picked" + (ext == null ? "" : "." + ext);
        }
        File out = new File(dir, new File(name).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
