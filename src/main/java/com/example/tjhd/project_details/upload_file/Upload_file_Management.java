/*
 * Uploads a batch of task attachments. GetSignature asks the app server for upload credentials,
 * and on a 200 code upload_files splits the list into items already on the web and local files.
 * Each local file is posted as a multipart form to the returned host, and the outcome is reported
 * through OnUploadClickListener. The result list keeps the input order, holding stripped remote
 * paths and generated keys for local files. mInt and mInt_Response are shared between the send
 * loop and OkHttp callback threads to detect when the last local upload is done. A listener must
 * be set before GetSignature is called; with tag 1 the number listener must be set too.
 */
package com.example.tjhd.project_details.upload_file;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.example.base.ActivityCollectorTJ;
import com.example.base.MD5Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.io.File;
import java.io.IOException;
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

public class Upload_file_Management {
    private Activity mActivity;
    //图片数量统计

    private int mInt_Response = 0;
    /**
     * Number of local files queued in the current batch. upload_files sets it before any request
     * is sent and compares mInt_Response against it to find the last success.
     */
    private int mInt = 0;
    /**
     * Only the value 1 turns on the per-item number callback; the one-argument constructor leaves
     * it at 0.
     */
    private int mTag = 0;

    public Upload_file_Management( Activity activity)
    {
        this.mActivity = activity;
    }

    public Upload_file_Management(Activity activity,int tag)
    {
        this.mActivity = activity;
        this.mTag = tag;
    }

    /**
     * Runs asynchronously, and results arrive only through mListener; the final 200 from an upload
     * comes on an OkHttp callback thread.
     */
    public void GetSignature(List<task_item.FileBean> mFile_arr)
    {
        ApiService retrofitService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = retrofitService.postApp_Oss_GetSignature("App.Oss.GetSignature");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String responseCode_get = Utils_Json.getCode_result(result);

                // Only code "200" continues to the upload; the whole response text is passed on so
                // upload_files can read its data object.
                if(responseCode_get.equals("200")) {
                    upload_files(result,mFile_arr);

                }else if(responseCode_get.equals("10101")){
                    // Code 10101 reports 400 first, then clears saved preferences, closes all
                    // tracked activities and opens the login screen.
                    mListener.onUploadClick(400,null);
                    Utils_Sp.DeleteAll(mActivity);
                    ActivityCollectorTJ.finishAll(mActivity);
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    // Any other code fails the batch and shows the server's message.
                    mListener.onUploadClick(400,null);
                    Toast.makeText(mActivity, Utils_Json.getCode_msg(result), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure of the signature request fails the batch before any file is
                // sent.
                mListener.onUploadClick(400,null);
            }
        });
    }

    /**
     * Example: the input [remote http item a, /sdcard/b.jpg, /sdcard/c.png] gives the result [a
     * without the prefix, key_b.jpg, key_c.png] with mInt = 2. The 200 callback then fires on
     * whichever of the two uploads succeeds second.
     */
    private void upload_files(String json, List<task_item.FileBean> mFile_arr){

        //基本信息
        String host="";
        String OSSAccessKeyId="";
        String policy="";
        String signature="";
        String success_action_status="";

        //判断获取签名是否报错
        try {
            // If data or any field is missing, parsing stops there and the fields not yet read
            // keep their empty defaults; the uploads still run with them.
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
            // Both counters are reset per batch, so a reused instance restarts its count.
            mInt=0;
            mInt_Response=0;

            final String policy_=policy;
            final String signature_=signature;
            final String OSSAccessKeyId_=OSSAccessKeyId;
            final String hosts=host;
            final String success_action_status_=success_action_status;

            List<task_item.FileBean> list_uploads = new ArrayList<>();
            List<File> listFile = new ArrayList<>();
            List<String> list_OSS = new ArrayList<>();

            // A one-element array serves as the loop index; its value at each step also becomes
            // part of a local file's key.
            for (final int[] integer = {0}; integer[0] < mFile_arr.size(); integer[0]++){

                //判断 是 网络图片 还是本地图片
                if(mFile_arr.get(integer[0]).getUrl().substring(0, 4).equals("http")){
                    //如果是网络图片

                    String images = mFile_arr.get(integer[0]).getUrl().replace("https://files.vendor.example/","");
                    // Remote items are not uploaded again; their URL minus the fixed prefix goes
                    // into the result at the same position as in the input.
                    list_uploads.add(new task_item.FileBean(images,mFile_arr.get(integer[0]).getType(),mFile_arr.get(integer[0]).getName()));

                    // In tag 1 mode a remote item counts as finished immediately.
                    if (mTag ==1){
                        mListenerNumber.onUploadClickNumber();
                    }
                }else{
                    //如果是本地图片

                    File ImageFile = new File(mFile_arr.get(integer[0]).getUrl());
                    // listFile, list_OSS and mInt grow only for local files, so index i in the
                    // send loop pairs each file with its key.
                    listFile.add(ImageFile);

                    String extension = "";
                    try {
                        // Takes the text after the last dot, e.g. photo.jpg gives jpg; with no
                        // dot, lastIndexOf returns -1, so the whole name is used.
                        extension = ImageFile.getName().substring(ImageFile.getName().lastIndexOf(".") + 1);
                    } catch (Exception ignored) {
                    }

                    int now = (int) (System.currentTimeMillis() / 1000);
                    String uidImages = Utils_Sp.get_uid(mActivity);
                    // The key is the MD5 of uid + seconds + file name + position in the batch, so
                    // the same file name picked twice within one second still gets two keys.
                    String cc = MD5Util.encrypt(uidImages + now + ImageFile.getName() + "_" + integer[0]);

                    // The stored key keeps the original extension, e.g. the MD5 hex followed by
                    // .jpg.
                    String fileName = cc + "." + extension;
                    list_OSS.add(fileName);

                    //加入线程数量
                    list_uploads.add(new task_item.FileBean(fileName,mFile_arr.get(integer[0]).getType(),mFile_arr.get(integer[0]).getName()));
                    mInt = mInt+1;
                }
            }

            // With no local files the batch succeeds at once with the remote paths, and no client
            // is built.
            if(listFile.size()==0){
                if (mListener != null) {
                    mListener.onUploadClick(200,list_uploads);
                }
                return;
            }

            final List<File> generalUris_end = listFile;
            final List<task_item.FileBean> images_arr = list_uploads;
            final List<String> images_end = list_OSS;

            // One client is built per batch with five-minute timeouts, and all uploads of the
            // batch share its connection pool.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                    .build();

            final MediaType mediaType = MediaType.parse("File/*");

            for (int i = 0; i < generalUris_end.size(); i++) {

                final File image = generalUris_end.get(i);
                final String fileName=images_end.get(i);

                // Form fields carry the generated key and the signed credentials from the
                // signature response; the file part is added after all of them.
                final MultipartBody.Builder requestBody = new MultipartBody.Builder();
                requestBody.setType(MultipartBody.FORM)
                        .addFormDataPart("key", fileName)
                        .addFormDataPart("policy", policy_)
                        .addFormDataPart("signature", signature_)
                        .addFormDataPart("ossaccesskeyid", OSSAccessKeyId_)
                        .addFormDataPart("success_action_status", success_action_status_);
                requestBody.addFormDataPart("file", image.getName(), RequestBody.create(mediaType, image));

                // The target is the returned host with https added, passed through
                // ApiManager.onServer.
                final Request request = new Request.Builder()
                        .post(requestBody.build())
                        .url(ApiManager.onServer("https://"+hosts))
                        .build();


                client.newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // A failed upload reports 400 while the other uploads keep running and may
                        // each report 400 too. No 200 can follow, since the failed file never adds
                        // to the count.
                        mListener.onUploadClick(400,null);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {

                        // Only a successful response with status exactly 200 counts; any other
                        // status, including other 2xx codes, reports 400.
                        if (response.isSuccessful()) {
                            if(response.code()==200){
                                // Callbacks run on OkHttp threads, so each completion counts
                                // under the uploader's lock and none is lost.
                                int done;
                                synchronized (Upload_file_Management.this) {
                                    done = mInt_Response = mInt_Response+1;
                                }
                                // Only the callback whose increment reaches mInt reports 200, with
                                // the full ordered list; e.g. with 3 local files, the third
                                // success fires it.
                                if(done==mInt){
                                    mListener.onUploadClick(200,images_arr);
                                }
                                // In tag 1 mode each successful upload also calls the number
                                // listener, after the 200 call if this was the last file.
                                if (mTag==1){
                                    mListenerNumber.onUploadClickNumber();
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
     * Receives 200 with the result list or 400 with null, and may receive more than one 400 for a
     * single batch.
     */
    private OnUploadClickListener mListener;

    public void setOnUploadClickListener(OnUploadClickListener listener) {
        this.mListener = listener;
    }

    public interface OnUploadClickListener {
        void onUploadClick(int responseCode, List<task_item.FileBean> resultUrlPath);
    }


    /**
     * Needed only when tag is 1; it is called once per remote item and once per successful upload.
     */
    private OnUploadClickNumberListener mListenerNumber;

    public void setOnUploadNumberClickListener(OnUploadClickNumberListener listener) {
        this.mListenerNumber = listener;
    }

    public interface OnUploadClickNumberListener {
        void onUploadClickNumber();
    }
}
