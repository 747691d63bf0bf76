/*
 * Downloads a remote document into a fixed folder under the inner storage path and opens it as a
 * PDF through a chooser. initView checks storage permission and builds the target file from the
 * "name" extra. When that extra is empty, it uses the last 14 characters of the "docurl" extra
 * instead, then starts a worker thread. The thread rejects targets whose real path falls outside
 * the folder, reuses a file that already exists, or else calls downLoad. It reports
 * DOWNLOAD_SUCCESS or DOWNLOAD_ERROR to handler, which runs on the main thread and opens the file
 * or shows a toast.
 */
package com.example.tjhd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.utils.checkPermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download_doc extends BaseActivity {

    /**
     * Message codes sent from the worker thread to handler.
     */
    public static final int DOWNLOAD_SUCCESS = 6;
    public static final int DOWNLOAD_ERROR = 7;
    /**
     * Set in initView before the thread starts and read inside it.
     */
    private File file1;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // When the check returns true, initView stops here: no dialog is shown and nothing is
        // downloaded.
        if (checkPermissionUtil.checkSelfPermissionStorage(act))
            return;
        Intent intent = act.getIntent();
        final String Strname = intent.getStringExtra("docurl");
        final String fileName = intent.getStringExtra("name");
        mProgressDialog = new ProgressDialog(act, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        //设置进度条风格
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("下载中...");
        mProgressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        mProgressDialog.setCancelable(false);//false不可取消
        mProgressDialog.show();
        // Needs docurl to be at least 14 characters long. For ".../docs/report.pdf" the tail is
        // "ocs/report.pdf", and getFileName turns that into "report.pdf".
        String s = Strname.substring(Strname.length() - 14);
            // Only an empty "name" falls back to the URL tail; a missing extra is null and fails
            // on equals.
            if (fileName.equals("")) {
                file1 = new File(Util.getInnerSDCardPath() + "/示例应用/", getFileName(s));
            } else {
                file1 = new File(Util.getInnerSDCardPath() + "/示例应用/", fileName);
            }
        // The result of mkdirs is not checked; if the folder is missing, opening the stream in
        // downLoad fails and it returns null.
        final File dir = new File(Util.getInnerSDCardPath() + "/示例应用/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        new Thread() {
            @Override
            public void run() {
                // Canonical paths resolve ".." and other separators inside the "name" extra.
                // Requiring the folder path plus a separator as the prefix also rejects a sibling
                // folder whose name merely starts the same way.
                if (!isInsideDir(dir, file1)) {
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_ERROR;
                    handler.sendMessage(message);
                    mProgressDialog.dismiss();
                    return;
                }
                File existingFile = new File(file1.getAbsolutePath());
                // A file already at this name is opened without any network request. Because
                // downLoad writes to ".tmp" first, a file here came from a finished download.
                if (existingFile.exists()) {
                    Message message = Message.obtain();
                    message.obj = existingFile;
                    message.what = DOWNLOAD_SUCCESS;
                    handler.sendMessage(message);
                    mProgressDialog.dismiss();
                    return;
                }
                File file = Download_doc.downLoad(Strname, file1.getAbsolutePath(), mProgressDialog);
                Message message = Message.obtain();
                if (file != null) {
                    message.obj = file;
                    message.what = DOWNLOAD_SUCCESS;
                } else {
                    message.what = DOWNLOAD_ERROR;
                }
                handler.sendMessage(message);
                mProgressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * can start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success opens the chooser and closes this screen. Error only shows a toast and
                // leaves the screen open.
                case DOWNLOAD_SUCCESS:
                    File file = (File) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri data = Uri.fromFile(file);
                    intent.setDataAndType(data, "application/pdf");
                    startActivity(Intent.createChooser(intent, "示例应用"));
                    finish();
                    break;
                case DOWNLOAD_ERROR:
                    Util.showToast(act, "没有文件");
                    break;
            }
        }
    };

    /**
     * Returns the saved file only if the status is 200, the whole body is copied, and the ".tmp"
     * file is renamed. Every other path, including any exception, returns null.
     */
    public static File downLoad(final String path, String savefilepath,
                                final ProgressDialog pd) {
        try {
            // 关闭gzip传输压缩
            HttpURLConnection conn = (HttpURLConnection) new URL(path)
                    .openConnection();
            // With "identity" encoding the byte count read matches Content-Length, so progress and
            // maximum use the same units.
            conn.setRequestProperty("Accept-Encoding", "identity");

            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() == 200) {
                // Progress is measured in whole KB. A 2,500,000-byte body gives a maximum of 2441,
                // and an unknown length of -1 gives 0.
                pd.setMax(conn.getContentLength() / 1024);// 设置进度条的最大刻度
                InputStream is = conn.getInputStream();
                File file = new File(savefilepath);
                // Writing to a side file and renaming it afterwards keeps a partial download from
                // ever taking the final name that the existence check reuses.
                File tmp = new File(savefilepath + ".tmp");
                FileOutputStream fos = new FileOutputStream(tmp);
                byte[] buf = new byte[1024];
                int len = 0;
                int total = 0; // 记录本次下载文件的大小
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                    // For example, after 3 full 1024-byte reads total is 3072, and progress shows
                    // 3.
                    pd.setProgress(total / 1024);
                }
                fos.flush();
                fos.close();
                is.close();
                if (!tmp.renameTo(file)) {
                    return null;
                }
                return file;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }//获取文件名

    /**
     * Returns the text after the last "/". If there is none, lastIndexOf gives -1 and the whole
     * string is returned.
     */
    public static String getFileName(String pathandname) {
        return pathandname.substring(pathandname.lastIndexOf("/") + 1);
    }

    /**
     * A path that cannot be resolved counts as outside, so the caller reports an error.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
