/*
 * Starts file downloads behind a storage-permission request. Each entry point creates a
 * PermissionsUtil, registers a success callback, shows an explanation through TopWindowUtils and
 * then requests read and write external storage; all dialog work happens inside that callback.
 * FileLoading opens a file that is already present and otherwise downloads it and then opens it.
 * GetFile always downloads and hands the result to the onFileCallback listener as a File.
 */
package com.example.file;

import android.Manifest;
import android.app.Activity;

import com.example.base.Util;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;

import java.io.File;

public class PictureVideoFilesLoadingUtil {

    public static void FileLoading(Activity act, String url, String name) {
        PermissionsUtil mPermissionsUtil = new PermissionsUtil(act);
        mPermissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
            @Override
            public void onSuccess() {
                String path = Util.getInnerSDCardPath() + name;
                // Only the file name decides whether the file is already present, not the url, so
                // an earlier download with the same name is opened without any network use.
                if (new File(path).exists()) {
                    FileLoadingDialog.OpenFile(act, path);
                } else {
                    FileLoadingDialog loadingDialog = new FileLoadingDialog(act, url, name);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    Util.setDialogWindow(act, loadingDialog, 0.8);
                }
            }
        });
        TopWindowUtils.show(act, "存储权限使用说明:", "用于存储文件到本地");
        mPermissionsUtil.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Unlike FileLoading this is an instance method, because it reports through mListener;
     * setOnFileCallback must be called before the download finishes.
     */
    public void GetFile(Activity act, String url, String name) {
        PermissionsUtil mPermissionsUtil = new PermissionsUtil(act);
        mPermissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
            @Override
            public void onSuccess() {
                FileLoadingDialog loadingDialog = new FileLoadingDialog(act, url, name,
                        true, "正在下载，请稍后...");
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                Util.setDialogWindow(act, loadingDialog, 0.8);
                // Wraps the path string in a File for the caller; an existing file with the same
                // name is downloaded again and overwritten.
                loadingDialog.setOnLoadingCallback(path -> mListener.onSuccess(new File(path)));
            }
        });
        TopWindowUtils.show(act, "存储权限使用说明:", "用于存储文件到本地");
        mPermissionsUtil.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public interface onFileCallback {
        void onSuccess(File file);
    }

    private onFileCallback mListener;

    public void setOnFileCallback(onFileCallback listener) {
        this.mListener = listener;
    }
}
