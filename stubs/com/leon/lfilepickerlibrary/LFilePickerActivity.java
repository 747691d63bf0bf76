// Stand-in for com.leon.lfilepickerlibrary: the activity LFilePicker.start() opens. It asks the
// system document picker (ACTION_OPEN_DOCUMENT) for one or more files, copies each into the
// app's cache under its own name so the caller gets a plain file path, keeps those whose names
// end with one of the filter's endings, and returns them under Constant.RESULT_INFO. When none
// is left it shows the not-found message and opens the picker again; cancelling returns
// RESULT_CANCELED.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LFilePickerActivity extends Activity {
    private static final int REQUEST_DOCUMENTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String addText = getIntent().getStringExtra(LFilePicker.EXTRA_ADD_TEXT);
        if (addText != null) setTitle(addText);
        if (savedInstanceState == null) openPicker();
    }

    private void openPicker() {
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(LFilePicker.EXTRA_MUTILY_MODE, true));
        startActivityForResult(pick, REQUEST_DOCUMENTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENTS) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        String[] filter = getIntent().getStringArrayExtra(LFilePicker.EXTRA_FILE_FILTER);
        File dir = new File(getCacheDir(), "lfilepicker/" + System.currentTimeMillis());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            String path = toFilePath(uris.get(i), new File(dir, String.valueOf(i)));
            if (path != null && passes(path, filter) && !paths.contains(path)) paths.add(path);
        }
        if (paths.isEmpty()) {
            String notFound = getIntent().getStringExtra(LFilePicker.EXTRA_NOT_FOUND_BOOKS);
            if (notFound != null) Toast.makeText(this, notFound, Toast.LENGTH_SHORT).show();
            openPicker();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, paths));
        finish();
    }

    private static boolean passes(String path, String[] filter) {
        if (filter == null || filter.length == 0) return true;
        for (String ending : filter) {
            if (path.endsWith(ending)) return true;
        }
        return false;
    }

    /** A file: uri is used as it is; other content is copied into dir under its display name. */
    private String toFilePath(Uri uri, File dir) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) name = "file";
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
