// Stand-in for com.lcw.library.imagepicker: the activity ImagePicker.start() opens. It asks the
// system picker (ACTION_GET_CONTENT) for images and/or videos, copies each picked item into the
// app's cache under its own name so the caller gets a plain file path, and returns the earlier
// paths plus the new ones, at most maxCount, under ImagePicker.EXTRA_SELECT_IMAGES.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

import standin.PickedFiles;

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
        ArrayList<Uri> uris = PickedFiles.uris(data);
        File dir = new File(getCacheDir(), "imagepicker/" + System.currentTimeMillis());
        for (int i = 0; i < uris.size() && selected.size() < maxCount; i++) {
            // The library returns each file's own storage path; here the path names a copy in the
            // cache.
            String path = toFilePath(uris.get(i), new File(dir, String.valueOf(i)));
            if (path != null && !selected.contains(path)) selected.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
        finish();
    }

    /** A file: uri is used as it is; other content is copied into dir under its display name. */
    private String toFilePath(Uri uri, File dir) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = PickedFiles.displayName(this, uri);
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            name = "picked" + (ext == null ? "" : "." + ext);
        }
        return PickedFiles.copy(this, uri, dir, name);
    }
}
