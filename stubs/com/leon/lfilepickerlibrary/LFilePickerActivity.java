// Stand-in for com.leon.lfilepickerlibrary: the activity LFilePicker.start() opens. It asks the
// system document picker (ACTION_OPEN_DOCUMENT) for one or more files, copies each into the
// app's cache under its own name so the caller gets a plain file path, keeps those whose names
// end with one of the filter's endings, and returns them under Constant.RESULT_INFO. When none
// is left it shows the not-found message and opens the picker again; cancelling returns
// RESULT_CANCELED.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;

import standin.PickedFiles;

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
        ArrayList<Uri> uris = PickedFiles.uris(data);
        String[] filter = getIntent().getStringArrayExtra(LFilePicker.EXTRA_FILE_FILTER);
        File dir = new File(getCacheDir(), "lfilepicker/" + System.currentTimeMillis());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            // The library returns the browsed file's own path; here it names a copy in the cache.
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
        String name = PickedFiles.displayName(this, uri);
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) name = "file";
        return PickedFiles.copy(this, uri, dir, name);
    }
}
