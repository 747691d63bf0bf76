/*
 * Downloads an exported confirmation sheet and shows a progress dialog while it downloads.
 * onCreate inflates the layout and finds the views, then starts the request built from service and
 * code. When the response arrives, a background thread streams the body into a file named name in
 * the inner storage directory. Each chunk written posts a progress update to the UI thread. When
 * the copy ends, the thread opens the file, or shows a failure toast, and then closes the dialog.
 * The Cancel button closes the dialog through the same closeDialog method.
 */
package com.example.tjhd.project_details.change_negotiation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.LogUtil;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExportExcelLoadingDialog extends AlertDialog implements BaseInterface {
    /**
     * Used to post progress updates onto the UI thread and as the context for opening the saved
     * file.
     */
    private Activity act;

    private ProgressBar progressBar;//下载进度
    private Button mCancel;//取消
    private TextView mTvTitle;//标题

    /**
     * code and service are the two request arguments, and name is the file name appended to the
     * storage directory path.
     */
    private String code;
    private String name;
    private String service;

    public ExportExcelLoadingDialog(Activity act, String name, String code, String service) {
        super(act);
        this.act = act;
        this.name = name;
        this.code = code;
        this.service = service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and initData runs after that,
        // so progressBar already exists when progress updates arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_loading_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.file_loading_dialog_progressbar);
        mCancel = findViewById(R.id.file_loading_dialog_Cancel);
        mTvTitle = findViewById(R.id.file_loading_dialog_title);
    }

    @Override
    public void initData() {
        postConfirmationSheet();
    }

    /**
     * 下载确认单
     */
    private void postConfirmationSheet() {
        // Creates the storage directory first, so that the FileOutputStream opened later on path
        // plus name has a parent folder.
        File file = new File(Util.getInnerSDCardPath());
        if (!file.exists()) {
            file.mkdirs();
        }

        // Retrofit delivers this callback on the Android main thread, so the blocking stream copy
        // below is moved onto its own Thread.
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ChangeExport_ConfirmationSheet(service, code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                int count;

                                // No separator is added here; the file path is the directory
                                // string followed directly by name.
                                String url = Util.getInnerSDCardPath() + name;
                                try {
                                    // A missing body is turned into an IOException, so it goes
                                    // down the same toast-and-close path as a failed write, for
                                    // example with the message "HTTP 500".
                                    if (response.body() == null) {
                                        throw new IOException("HTTP " + response.code());
                                    }
                                    InputStream inputStream = response.body().byteStream();
                                    FileOutputStream fileOutputStream = new FileOutputStream(url);

                                    byte[] buff = new byte[4096];
                                    long downloadSize = 0;
                                    int update_percent = 0;
                                    long update_totalSize = response.body().contentLength();
                                    while ((count = inputStream.read(buff)) != -1) {
                                        fileOutputStream.write(buff, 0, count);
                                        downloadSize += count;
                                        // Multiplying before dividing keeps whole-percent
                                        // precision in long arithmetic: after 2048 of 8192 bytes,
                                        // 2048*100/8192 gives 25.
                                        update_percent = (int) (downloadSize * 100 / update_totalSize);
                                        // The value is copied into a fresh local each pass, so
                                        // every posted Runnable captures the percent for its own
                                        // chunk.
                                        int finalUpdate_percent = update_percent;
                                        act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.e("ssssssssssssssss", finalUpdate_percent + "");
                                                progressBar.setProgress(finalUpdate_percent);
                                            }
                                        });
                                    }
                                    fileOutputStream.close();

                                    // Runs only after the stream is closed, so the file is fully
                                    // flushed before it is opened.
                                    FileLoadingDialog.OpenFile(act, url);
                                } catch (IOException e) {
                                    ToastUtils.show("导出失败");
                                }
                                // Reached after both the success path and the catch path, so the
                                // dialog closes in either case.
                                closeDialog();
                            }
                        };
                        thread.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void initViewOper() {
        mCancel.setOnClickListener(view -> {
            closeDialog();
        });
    }

    /**
     * The isShowing check lets both the download thread and the Cancel button call this without
     * dismissing twice.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
