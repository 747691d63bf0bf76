/*
 * Uploads a batch of report attachments. GetSignature asks the app server for upload credentials,
 * then upload_files keeps items already on the web by path and posts each local file as a
 * multipart form to the returned host. Results go to OnUploadClickListener as 200 with the
 * input-ordered list of paths and generated keys, or as 400 with null. mInt and mInt_Response
 * track how many local uploads are expected and done, and serversLoadTimes caps resends after
 * timeouts. The last two are changed from OkHttp callback threads. A listener must be set before
 * GetSignature is called.
 */
package com.example.tjhd.project_details.upload_file;

import android.app.Activity;
import android.content.Intent;

import com.example.base.ActivityCollectorTJ;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Upload_file_Management_report {
    private Activity mActivity;
    //图片数量统计
    private int mInt_Response = 0;
    /**
     * Local files queued in this batch; the success count must reach it before 200 is reported.
     */
    private int mInt = 0;

    //服务器请求异常最大连接数
    private int serversLoadTimes = 0;
    /**
     * Allows up to 3 resends after timeouts. serversLoadTimes is a single field, reset at each
     * file in the send loop, and every callback of the batch increments that same field.
     */
    private final int maxLoadTimes = 3;

    public Upload_file_Management_report( Activity activity)
    {
        this.mActivity = activity;
    }

    /**
     * Runs asynchronously, and results come only through mListener.
     */
    public void GetSignature(List<fwxc_data_classes.FileBean> mFile_arr)
    {
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = retrofitService.postApp_Oss_GetSignature("App.Oss.GetSignature");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);

                String responseCode_get = Utils_Json.getCode_result(result);
                // Only code "200" goes on to the upload, passing along the whole response text.
                if(responseCode_get.equals("200")) {
                    upload_files(result,mFile_arr);
                }else if(responseCode_get.equals("10101")){
                    // Code 10101 reports 400, then clears saved preferences, closes all tracked
                    // activities and opens the login screen.
                    mListener.onUploadClick(400,null);
                    Utils_Sp.DeleteAll(mActivity);
                    ActivityCollectorTJ.finishAll(mActivity);
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    // Other codes fail the batch and show the server's message through
                    // Util.showToast.
                    mListener.onUploadClick(400,null);
                    Util.showToast(mActivity, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure of the signature request fails the batch before any file is sent.
                mListener.onUploadClick(400,null);
            }
        });
    }


    /**
     * Example: [remote http item a, /sdcard/b.jpg] gives the result [a without the prefix,
     * key.jpg] with mInt = 1, so the first successful upload reports 200.
     */
    private void upload_files(String json, List<fwxc_data_classes.FileBean> mFile_arr){
        //基本信息
        String host="";
        String OSSAccessKeyId="";
        String policy="";
        String signature="";
        String success_action_status="";

        //判断获取签名是否报错
        try {
            // A missing data object or field ends parsing there; fields not yet read stay empty,
            // and the uploads still run with them.
            JSONObject Json_result = new JSONObject(json).getJSONObject("data");
            OSSAccessKeyId = Json_result.getString("ossaccesskeyid");
            host = Json_result.getString("host");
            policy = Json_result.getString("policy");
            signature = Json_result.getString("signature");
            success_action_status = Json_result.getString("success_action_status");

        } catch (JSONException e) {
            // fields not read stay empty
        }

//------------------------------------------------------------------上传文件--------------------------------------------------

        if(mFile_arr!=null){
            // Counters reset at the start of each batch, so a reused instance counts afresh.
            mInt=0;
            mInt_Response=0;

            final String policy_=policy;
            final String signature_=signature;
            final String OSSAccessKeyId_=OSSAccessKeyId;
            final String hosts=host;
            final String success_action_status_=success_action_status;

            List<fwxc_data_classes.FileBean> list_uploads = new ArrayList<>();
            List<File> listFile = new ArrayList<>();
            List<String> list_OSS = new ArrayList<>();

            // The one-element array is the index; its value also goes into each local file's key.
            for (final int[] integer = {0}; integer[0] < mFile_arr.size(); integer[0]++){

                //判断 是 网络图片 还是本地图片
                if(mFile_arr.get(integer[0]).getUrl().substring(0, 4).equals("http")){
                    //如果是网络图片

                    String images = mFile_arr.get(integer[0]).getUrl().replace("https://files.vendor.example/","");
                    // Remote items are not re-sent; their stripped path stays at its input
                    // position in the result.
                    list_uploads.add(new fwxc_data_classes.FileBean(images,mFile_arr.get(integer[0]).getType(),mFile_arr.get(integer[0]).getName()));
                }else{
                    //如果是本地图片

                    File ImageFile = new File(mFile_arr.get(integer[0]).getUrl());
                    // listFile and list_OSS grow only for local files, so the same index pairs
                    // each file with its key in the send loop.
                    listFile.add(ImageFile);

                    String extension = "";
                    try {
                        // E.g. scan.png gives png; with no dot, lastIndexOf is -1, so the whole
                        // name becomes the extension.
                        extension = ImageFile.getName().substring(ImageFile.getName().lastIndexOf(".") + 1);
                    } catch (Exception ignored) {
                    }

                    int now = (int) (System.currentTimeMillis() / 1000);
                    String uidImages = Utils_Sp.get_uid(mActivity);
                    // The batch position is part of the key, so two files with the same name in
                    // the same second still get different keys.
                    String cc = MD5Util.encrypt(uidImages + now + ImageFile.getName() + "_" + integer[0]);

                    String fileName = cc + "." + extension;
                    list_OSS.add(fileName);

                    //加入线程数量
                    list_uploads.add(new fwxc_data_classes.FileBean(fileName,mFile_arr.get(integer[0]).getType(),mFile_arr.get(integer[0]).getName()));
                    mInt = mInt+1;
                }
            }

            // With nothing local to send, the remote paths are reported as success right away and
            // no client is built.
            if(listFile.size()==0){
                mListener.onUploadClick(200,list_uploads);
                return;
            }

            final List<File> generalUris_end = listFile;
            final List<fwxc_data_classes.FileBean> images_arr = list_uploads;
            final List<String> images_end = list_OSS;

            // One client is built per batch with five-minute timeouts, shared by every upload and
            // resend.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                    .build();

            final MediaType mediaType = MediaType.parse("File/*");

            for (int i = 0; i < generalUris_end.size(); i++) {
                serversLoadTimes=0;
                final File image = generalUris_end.get(i);
                final String fileName=images_end.get(i);

                final MultipartBody.Builder requestBody = new MultipartBody.Builder();
                // The key and credentials come first in the form, and the file part is added after
                // them.
                requestBody.setType(MultipartBody.FORM)
                        .addFormDataPart("key", fileName)
                        .addFormDataPart("policy", policy_)
                        .addFormDataPart("signature", signature_)
                        .addFormDataPart("ossaccesskeyid", OSSAccessKeyId_)
                        .addFormDataPart("success_action_status", success_action_status_);
                requestBody.addFormDataPart("file", image.getName(), RequestBody.create(mediaType, image));

                final Request request = new Request.Builder()
                        .post(requestBody.build())
                        .url(ApiManager.onServer("https://"+hosts))
                        .build();

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // Only a SocketTimeoutException is resent: call.request() gives the same
                        // request, and this same callback handles its result. Example: four
                        // timeouts in a row give three resends, then 400.
                        if (e instanceof SocketTimeoutException) {
                            if (serversLoadTimes < maxLoadTimes) {
                                //连接超时
                                serversLoadTimes++;
                                client.newCall(call.request()).enqueue(this);
                            } else {
                                mListener.onUploadClick(400, null);
                            }
                        } else {
                            // Any other IOException fails the batch at once.
                            mListener.onUploadClick(400, null);
                        }
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        if (response.isSuccessful()) {
                            // Only status exactly 200 counts as done; any other status reports
                            // 400.
                            if(response.code()==200){
                                // This counter is updated from OkHttp worker threads, so each
                                // completion counts under the uploader's lock and none is lost.
                                int done;
                                synchronized (Upload_file_Management_report.this) {
                                    done = mInt_Response = mInt_Response+1;
                                }
                                // Only the callback whose count reaches mInt reports 200 with the
                                // full list. A failed file never adds to the count, so once a 400
                                // has been reported, no 200 follows.
                                if(done==mInt){
                                    mListener.onUploadClick(200,images_arr);
                                }
                            }else{
                                mListener.onUploadClick(400,null);
                            }
                        } else {
                            mListener.onUploadClick(400,null);
                        }
                    }
                });

            }
        }else{
            mListener.onUploadClick(400,null);
        }
    }

    /**
     * Receives 200 with the list or 400 with null, and may receive more than one 400 in a batch.
     */
    private OnUploadClickListener mListener;

    public void setOnUploadClickListener(OnUploadClickListener listener) {
        this.mListener = listener;
    }

    public interface OnUploadClickListener {
        void onUploadClick(int responseCode, List<fwxc_data_classes.FileBean> resultUrlPath);
    }
}
