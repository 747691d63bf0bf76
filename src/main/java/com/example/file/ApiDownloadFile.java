/*
 * Downloads a remote file into the inner storage directory and reports progress and the outcome
 * through an onDownloadCallback. DownloadFile builds a Retrofit service on each call and enqueues
 * the request. On a response, it copies the body stream to disk on a new thread, so the listener's
 * methods run on that worker thread. The listener field is read only when results arrive, so
 * setOnDownloadCallback has to be called before then. cancelDownload stops the stored call and
 * deletes whatever has been written under the given name.
 */
package com.example.file;

import com.example.base.Util;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.services.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiDownloadFile {
    /**
     * Holds the call from the latest DownloadFile; starting another download replaces it, so
     * cancelDownload only affects the most recent one.
     */
    private Call<ResponseBody> call;

    public void cancelDownload(String fileName) {
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        // The file is found by name alone, so the name must match the one passed to DownloadFile
        // for the partial file to be removed.
        File file = new File(Util.getInnerSDCardPath() + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public void DownloadFile(String url, final String fileName) {
        File file = new File(Util.getInnerSDCardPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        String string = url.contains("https://files.example/") ? url.replace("https://files.example/", "") : url;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.onServer("https://files.example/"))
                .build();
        ApiService loadService = retrofit.create(ApiService.class);
        call = loadService.downloadFile(string);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // On Android, Retrofit delivers onResponse on the main thread, so the disk writes
                // are moved to a new thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            if (response.body() == null) {
                                mListener.onFailure();
                                return;
                            }
                            String path_file = Util.getInnerSDCardPath() + fileName;
                            File tempFile = new File(path_file);
                            InputStream is = response.body().byteStream();
                            FileOutputStream fos = new FileOutputStream(tempFile);
                            byte[] buf = new byte[4096];
                            int len = 0;
                            int progress = 0;
                            long totalLength = response.body().contentLength();//文件的总长度
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Percentage written so far; for example, 8192 of 16384 bytes
                                // gives 8192*100/16384 = 50. Multiplying before dividing keeps
                                // integer precision, and the long arithmetic keeps sum*100 from
                                // overflowing.
                                progress = (int) (sum * 100 / totalLength);
                                mListener.onProgress(progress);
                            }
                            fos.close();
                            mListener.onSuccess(path_file);
                        } catch (IOException ioException) {
                            mListener.onFailure();
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and a call cancelled through cancelDownload are both reported
                // here by Retrofit.
                mListener.onFailure();
            }
        });
    }

    public interface onDownloadCallback {
        void onSuccess(String path);

        void onProgress(int progress);

        void onFailure();
    }

    private onDownloadCallback mListener;

    public void setOnDownloadCallback(onDownloadCallback listener) {
        this.mListener = listener;
    }
}
