// Stand-in for com.leon.lfilepickerlibrary (LFilePicker): the builder callers chain; start()
// opens the system document picker through LFilePickerActivity, which answers the activity's
// requestCode with RESULT_OK and the picked files' paths under Constant.RESULT_INFO. The system
// picker chooses its own starting folder and lets the user browse anywhere, so withStartPath and
// withPathParent are kept but cannot steer it.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

public class LFilePicker {
    static final String EXTRA_MUTILY_MODE = "lfilepicker.mutilyMode";
    static final String EXTRA_ADD_TEXT = "lfilepicker.addText";
    static final String EXTRA_NOT_FOUND_BOOKS = "lfilepicker.notFoundBooks";
    static final String EXTRA_FILE_FILTER = "lfilepicker.fileFilter";

    private Activity mActivity;
    private int mRequestCode;
    private String mStartPath;
    private String mPathParent;
    private boolean mMutilyMode = true;
    private String mAddText;
    private String mNotFoundBooks;
    private String[] mFileFilter;

    public LFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        mStartPath = startPath;
        return this;
    }

    public LFilePicker withPathParent(String pathParent) {
        mPathParent = pathParent;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        mMutilyMode = mutilyMode;
        return this;
    }

    /** The label of the picking step (shown as its title). */
    public LFilePicker withAddText(String addText) {
        mAddText = addText;
        return this;
    }

    /** The message shown when none of the picked files passes the filter. */
    public LFilePicker withNotFoundBooks(String notFoundBooks) {
        mNotFoundBooks = notFoundBooks;
        return this;
    }

    /** File name endings to accept, e.g. {".pdf", ".PDF"}; others are dropped from the result. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        mFileFilter = fileFilter;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, LFilePickerActivity.class);
        intent.putExtra(EXTRA_MUTILY_MODE, mMutilyMode);
        intent.putExtra(EXTRA_ADD_TEXT, mAddText);
        intent.putExtra(EXTRA_NOT_FOUND_BOOKS, mNotFoundBooks);
        intent.putExtra(EXTRA_FILE_FILTER, mFileFilter);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
