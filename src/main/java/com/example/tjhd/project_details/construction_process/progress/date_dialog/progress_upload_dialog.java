/*
 * A progress dialog with two text fields that can be updated from a worker thread. setContent
 * posts the update to the owning Activity's UI thread, which is why the constructor takes an
 * Activity rather than a plain Context. The text views are bound in initView during onCreate, so
 * setContent must only run after the dialog has been shown.
 */
package com.example.tjhd.project_details.construction_process.progress.date_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

/**
 * 工程进展：上传进度弹窗
 */
public class progress_upload_dialog extends AlertDialog implements BaseInterface {
    private TextView mTvContent, mTvNumber;
    private Activity act;

    public progress_upload_dialog(Activity context) {
        super(context);
        this.act = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_upload_dialog_layout);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.progress_upload_dialog_layout_content);
        mTvNumber = findViewById(R.id.progress_upload_dialog_layout_number);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {

    }

    /**
     * Both strings are applied together in one posted Runnable, so the content and the number
     * always change in the same frame.
     */
    public void setContent(final String content, final String number) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvContent.setText(content);
                mTvNumber.setText(number);
            }
        });

    }
}
