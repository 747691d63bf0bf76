/*
 * Uploads a batch of local files to an OSS bucket in parallel and reports when the whole batch is
 * done. uploadFiles starts one asynchronous put per file. Each success rewrites that file's url to
 * its object key and raises a per-batch counter in mFileNumber, keyed by the caller's position.
 * When the counter reaches the list size, onSuccess returns the updated list with the same
 * position. Several batches can run at once as long as their positions differ.
 */
package com.example.oss_upload_file;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.base.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OSSUploadFiles {
    private static String TAG = "zhouOSS";
    /**
     * Maps a batch position to the number of files uploaded so far; it is reset to 0 each time
     * uploadFiles starts that position.
     */
    private Map<Integer, Integer> mFileNumber = new HashMap<>();
    private onOSSCallback mListener;

    public void uploadFiles(OSS oss, ArrayList<FileBean> mFiles,int position, String BucketName, String FilePath) {
        mFileNumber.put(position, 0);
        // A null or empty list completes at once, so the caller still gets onSuccess with the list
        // it passed.
        if (mFiles == null || mFiles.size() == 0) {
            mListener.onSuccess(mFiles,position);
            return;
        }
        int mSize = mFiles.size();
        for (int i = 0; i < mSize; i++) {
            InternalRequestOperation(oss, mFiles.get(i), i,mFiles,position,BucketName,FilePath);
        }
    }

    private void InternalRequestOperation(OSS oss, FileBean mFileBean, int index,ArrayList<FileBean> mFiles,int position, String bucketName, String filePath) {
        String url = mFileBean.getUrl();
        // The object key is MD5(name + current millis + index in the batch), so two files with the
        // same name and millis in one batch still get different keys.
        String time = String.valueOf(System.currentTimeMillis());
        String encrypt = MD5Util.encrypt(mFileBean.getName() + time + "_" + index);
        // 构造上传请求。
        String upKey = encrypt + "." + mFileBean.getType();
        // FilePath is prefixed exactly as given, so it must carry its own trailing separator: with
        // "img/" and type "jpg", the key is "img/" plus the hash plus ".jpg".
        String objectKey = filePath + upKey;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, url);

        //设置上传进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        //异步上传时可以设置回调。
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG + "PutObject", "UploadSuccess");
                // The url is rewritten only while it still holds the local path passed to this
                // request, so after success it holds the object key in the bucket.
                if (mFileBean.getUrl().equals(request.getUploadFilePath())) {
                    mFileBean.setUrl(request.getObjectKey());
                }
                // Callbacks run on different threads, so the count is read and raised under one
                // lock and no increment is lost.
                int mNumber;
                synchronized (mFileNumber) {
                    mNumber = mFileNumber.get(position);
                    mFileNumber.put(position, mNumber + 1);
                }
                mFiles.set(index,mFileBean);
                mListener.onProgressNumber();
                // Using the value read inside the lock means exactly one callback sees the final
                // count: with 3 files the counts go 1, 2, 3, and only the third calls onSuccess.
                if ((mNumber + 1) == mFiles.size()) {
                    mListener.onSuccess(mFiles,position);
                }
            }

            // Each failed file calls onFailure once and does not raise the counter, so that batch
            // never reaches its size and never calls onSuccess.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                mListener.onFailure();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                    Log.e(TAG + "ErrorCode", clientExcepion.getMessage());
                    Log.e(TAG + "ErrorCode", clientExcepion.getLocalizedMessage());
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e(TAG + "ErrorCode", serviceException.getErrorCode());
                    Log.e(TAG + "RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    public void setOnOSSCallback(onOSSCallback listener) {
        this.mListener = listener;
    }

    public interface onOSSCallback {
        void onSuccess(ArrayList<FileBean> mFiles,int position);
        void onProgressNumber();
        void onFailure();
    }
}
