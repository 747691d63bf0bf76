/*
 * Dialog that starts a download as soon as it is created and shows the percentage on a progress
 * bar. When the download finishes, it either opens the file through a system chooser or passes the
 * path to a registered onLoadingCallback. onCreate inflates the layout and then runs initView,
 * initData and initViewOper in that order, so the views exist before the download callbacks touch
 * them. The two constructors differ in whether the result goes to the listener and whether a
 * custom title replaces the layout's own. Success, failure and the cancel button each end in
 * closeDialog.
 */
package com.example.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.hjq.toast.ToastUtils;

import java.io.File;

public class FileLoadingDialog extends AlertDialog implements BaseInterface {
    private Activity act;
    private Button mCancel;
    private ProgressBar progressBar;
    private String url;
    private String name;
    private TextView mTvTitle;
    /**
     * An empty string means the title from the layout is kept; only the five-argument constructor
     * sets a different one.
     */
    private String title = "";
    /**
     * When true, a finished download goes to mListener instead of being opened, so
     * setOnLoadingCallback must be called before the download completes.
     */
    private boolean isCallback = false;

    public FileLoadingDialog(Activity act, String url, String name) {
        super(act);
        this.act = act;
        this.url = url;
        this.name = name;
    }

    public FileLoadingDialog(Activity act, String url, String name, boolean isCallback, String title) {
        super(act);
        this.act = act;
        this.url = url;
        this.name = name;
        this.isCallback = isCallback;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_loading_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.file_loading_dialog_progressbar);
        mCancel = (Button) findViewById(R.id.file_loading_dialog_Cancel);
        mTvTitle = (TextView) findViewById(R.id.file_loading_dialog_title);
        if (!title.equals("")) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void initViewOper() {

    }

    @Override
    public void initData() {
        ApiDownloadFile mApiDownloadFile = new ApiDownloadFile();
        // The listener is attached right after the request is enqueued; ApiDownloadFile reads it
        // only once a response or failure arrives.
        mApiDownloadFile.DownloadFile(url, name);
        mApiDownloadFile.setOnDownloadCallback(new ApiDownloadFile.onDownloadCallback() {
            @Override
            public void onSuccess(String path) {
                if (isCallback) {
                    mListener.onSuccess(path);
                } else {
                    OpenFile(act, path);
                }
                closeDialog();
            }

            @Override
            public void onProgress(int progress) {
                // Receives the integer percentage that ApiDownloadFile computes from the bytes
                // written and the content length.
                progressBar.setProgress(progress);
            }

            @Override
            public void onFailure() {
                ToastUtils.show("下载失败");
                closeDialog();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then cancels the request and deletes the partly
                // written file stored under name.
                closeDialog();
                mApiDownloadFile.cancelDownload(name);
            }
        });
    }

    /**
     * Opens a local file in an app the user picks from a chooser, typing the intent with the MIME
     * type that MapTable derives from the path.
     */
    public static void OpenFile(Activity act, String file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gives the receiving app read and write access to the URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri mUri;
        if (Build.VERSION.SDK_INT > 23) {
            mUri = FileProvider.getUriForFile(act, "com.example.tjhd.provider", new File(file));
        } else
            mUri = Uri.fromFile(new File(file));
        String type = MapTable.getMIMEType(file);
        intent.setDataAndType(mUri, type);
        act.startActivity(Intent.createChooser(intent, "打开方式"));
    }

    public interface onLoadingCallback {
        void onSuccess(String path);
    }

    private onLoadingCallback mListener;

    public void setOnLoadingCallback(onLoadingCallback listener) {
        this.mListener = listener;
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        // closeDialog can be reached from success, failure and cancel, so dismiss is skipped when
        // the dialog is already hidden.
        if (isShowing())
            this.dismiss();
    }
}
