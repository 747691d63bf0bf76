/*
 * Supplies an OSS client built from a temporary STS credential grant, and caches the grant so
 * repeat calls skip the network. getOSSAccredit reads the cached JSON from KvDataUtil. If it is
 * empty, it requests a new grant through the API service; on a "200" response it stores the body,
 * starts a 15-minute alarm and then builds the client. AlarmReceiver clears the cache when that
 * alarm fires, so the next call fetches again. Callers get the result only through the
 * onOSSClientCallback listener, which has to be set before getOSSAccredit runs.
 */
package com.example.oss_upload_file;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描 述：获取OSS授权并创建OSS客户端
 */
public class OSSClientUtil {
    private Activity activity;
    /**
     * Called on every outcome of getOSSAccredit, including the cached path where initOSSClient
     * calls it synchronously, so setOnOSSClientCallback must come first.
     */
    private onOSSClientCallback mListener;

    public OSSClientUtil(Activity activity) {
        this.activity = activity;
    }

    public void getOSSAccredit() {
        String AccreditInfo = KvDataUtil.GetOSSAccredit();
        if (AccreditInfo.equals("")){
            ApiManager.getApi3Instance().create(ApiService.class)
                    .GetOSSAccredit()
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String bodyString = responseCode.getBodyString(response);
                            String code = Utils_Json.getCode_result(bodyString);
                            // Only a "200" result is cached; on any other code or on network
                            // failure the listener's onFailure is called.
                            if (code.equals("200")){
                                KvDataUtil.PutOSSAccredit(bodyString);
                                startScheduledTask(activity);
                                initOSSClient(bodyString);
                            }else {
                                mListener.onFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mListener.onFailure();
                        }
                    });
        }else {
            // A cached grant is used as it is; the only limit on its age is the alarm that clears
            // it.
            initOSSClient(AccreditInfo);
        }

    }

    /**
     * 初始化OSS客户端
     */
    private void initOSSClient(String data) {
        // Parses the stored body into OSSAccreditBean and passes its key id, secret and security
        // token to the STS credential provider; the endpoint and bucket come from the same data
        // block.
        OSSAccreditBean oSSAccreditBean = new Gson().fromJson(data, OSSAccreditBean.class);
        OSSAccreditBean.DataBean dataBean = oSSAccreditBean.getData();

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataBean.getAccess_key_id(), dataBean.getAccess_key_secret(), dataBean.getSecurity_token());
        OSSClient oss = new OSSClient(activity, dataBean.getEndpoint(), credentialProvider);
        mListener.onCallback(oss,dataBean.getBucket());
    }

    public void setOnOSSClientCallback(onOSSClientCallback listener) {
        this.mListener = listener;
    }

    //清空本地OSS授权信息并重新调用OSS授权接口。
    public static void initOSSToken(Activity activity) {
        // Unlike getOSSAccredit, this refreshes only the cache and builds no client. On failure or
        // a non-"200" code the cache stays empty, so the next getOSSAccredit call requests a grant
        // itself.
        KvDataUtil.PutOSSAccredit("");
        ApiManager.getApi3Instance().create(ApiService.class)
                .GetOSSAccredit()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(bodyString);
                        if (code.equals("200")){
                            KvDataUtil.PutOSSAccredit(bodyString);
                            startScheduledTask(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * 设置15分钟后的闹钟，到时清空本地保存的OSS授权信息。
     */
    private static void startScheduledTask(Activity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so the
        // alarm fires 900,000 ms (15 × 60 × 1000) after the grant was stored, and the WAKEUP type
        // wakes the device to deliver it.
        long triggerAtMillis = SystemClock.elapsedRealtime() + 15 * 60 * 1000;
        // The same request code and intent yield an equal PendingIntent, so each new grant
        // replaces any alarm still pending rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(activity, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
    }

    public interface onOSSClientCallback {
        void onCallback(OSSClient oss,String bucket);
        void onFailure();
    }
}
