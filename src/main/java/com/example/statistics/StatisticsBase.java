/*
 * Records usage analytics for the app. Page hooks keep the current module, current page and
 * previous page in static fields, and each recorded event becomes a row in the local SQLite table
 * with device data, app version data and the time spent on the page. postData later uploads all
 * rows: it first fetches credentials from a server, then hands each row to the log producer and
 * clears the table. All state is static and shared by every screen, so values set by one page's
 * hooks apply to every event recorded until the next page's hooks run.
 */
package com.example.statistics;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Build;

import com.example.application.MyApplication;
import com.example.base.Util;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.LogUtil;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计入库
 */
public class StatisticsBase {

    public static String current_module = "";//当前模块
    public static String source_page = "";//来源页面
    public static String current_page = "";//当前页
    public static String recordPageStartTime="";//进入带起始时间，用于计算停留时长
    public static String current_module_title = "";
    /**
     * Restarts the stay timer, then looks up the page's module and page names by class name. A
     * class with no entry in the map keeps the module and page of the previous screen, so its
     * events are recorded under those.
     */
    public static void  onResume(String className){//关键代码，放在页面初始化最底部
        StatisticsBase.recordPageStartTime();//记录进入页面时间
        LogUtil.e("devlog_onResume",className );
        StatisticsMap.StatisticsMapData statisticsMapData = StatisticsMap.mMap.get(className);
        if(statisticsMapData != null){
            StatisticsBase.setCurrent_module(statisticsMapData.getCurrent_module());//设置当前页的模块位置
            StatisticsBase.setCurrent_page(statisticsMapData.getCurrent_page());//设置当前页

        }


    }

    public static void setCurrent_module(String current_module) {
        StatisticsBase.current_module = current_module;
    }

    public static void setCurrent_page(String current_page) {
        StatisticsBase.current_page = current_page;
    }
    /**
     * The leaving screen's onPause runs before the next screen's onResume, so the next screen's
     * rows get this page as their source.
     */
    public static void  onPause(){//关键代码，放在页面退出处
        StatisticsBase.source_page=StatisticsBase.current_page;//记录页面退出时的路由，下级进入等于来源
    }

    public static void recordPageStartTime(){
        StatisticsBase.recordPageStartTime= DateUtils.GetCurrentTime();
    }

    /**
     * 录入普通数据
     * @param click_event
     */
    public static void insertData(String click_event){
        insertDataDb(click_event,true);
    }
    /**
     * 录入数据，不计算页面停留时间
     * @param click_event
     */
    public static void insertDataNoDuration(String click_event){
        insertDataDb(click_event,false);
    }

    /**
     *
     * @param click_event
     * @param isNeedDuration 是否需要计算页面停留时间
     */
    private static void insertDataDb(String click_event, boolean isNeedDuration){
        // Device and app labels are rebuilt on every call and stored with each row rather than
        // cached.
        String tj_version="Android "+Build.VERSION.RELEASE;
        String version="Tjez/"+ Util.getVerName(MyApplication.getContext());
        String model=Build.BRAND+"-"+Build.MODEL;
        StatisticsDataHelper dbHelper = StatisticsDataHelper.getInstance(MyApplication.getContext());
        // The same timestamp serves as the end of the stay and as the row's created_at value.
        String stopTime = DateUtils.GetCurrentTime();
        // Stays 0 for insertDataNoDuration, so those rows carry no stay time.
        long duration_of_stay = 0L;
        if (isNeedDuration){
            duration_of_stay = calculateDates(recordPageStartTime,stopTime);//停留时长
        }

        // The user id is read at insert time, so each row keeps the id of whoever was signed in
        // when the event happened.
        dbHelper.insertData(Utils_Sp.get_uid(MyApplication.getContext()),current_module,source_page,current_page,click_event,duration_of_stay,stopTime,tj_version,version,model);

    }
    /**
     * 计算停留时长
     * @param begin_time
     * @param date2
     * @return
     */
    private static long calculateDates(String begin_time,String date2) {

        // Both strings must match this pattern, and a ParseException leaves the duration at 0.
        // Example: 10:00:00 and 10:00:05 on the same day give 5000, because the result is in
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long duration = 0;
        // An empty start time, as before the first onResume, skips parsing and yields 0.
        if (!begin_time.isEmpty() && !date2.isEmpty()){
            try {
                Date beginDate = sdf.parse(begin_time);
                Date endDate = sdf.parse(date2);
                if (beginDate != null && endDate != null) {
                    duration = endDate.getTime() - beginDate.getTime();
                }
            } catch (ParseException e) {

            }
        }
        return duration;
    }
    /**
     * Reads every stored row into memory, then uploads the copies; the table is emptied once the key request succeeds.
     */
    public static void postData(){
        StatisticsDataHelper dbHelper = StatisticsDataHelper.getInstance( MyApplication.getContext());
        Cursor cursor = dbHelper.getAllData();
        ArrayList<StatisticsData> lsitStatisticsData = new ArrayList<>();
        // moveToFirst is false for an empty table. No rows are read, and the empty list still goes
        // through the credential request and the table clear.
        if (cursor.moveToFirst()) {
            do {

                // Columns are read by name, and every value is read as a string, including the
                // numeric stay duration.
                @SuppressLint("Range") String uid = cursor.getString(cursor.getColumnIndex("uid"));
                @SuppressLint("Range") String current_module = cursor.getString(cursor.getColumnIndex("current_module"));
                @SuppressLint("Range") String source_page = cursor.getString(cursor.getColumnIndex("source_page"));
                @SuppressLint("Range") String current_page = cursor.getString(cursor.getColumnIndex("current_page"));
                @SuppressLint("Range") String click_event = cursor.getString(cursor.getColumnIndex("click_event"));
                @SuppressLint("Range") String duration_of_stay = cursor.getString(cursor.getColumnIndex("duration_of_stay"));
                @SuppressLint("Range") String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                @SuppressLint("Range") String version = cursor.getString(cursor.getColumnIndex("version"));
                @SuppressLint("Range") String tj_version = cursor.getString(cursor.getColumnIndex("tj_version"));
                @SuppressLint("Range") String model = cursor.getString(cursor.getColumnIndex("model"));
                LogUtil.e("devlog11","uid_"+uid +
                        "current_module_"+current_module+
                        "source_page_"+source_page+
                        "current_page_"+current_page+
                        "click_event_"+click_event+
                        "duration_of_stay_"+duration_of_stay+
                        "created_at_"+created_at+
                        "version_"+version);
                lsitStatisticsData.add(new StatisticsData(uid,current_module,source_page,current_page, click_event, duration_of_stay, created_at, version,tj_version,model));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the network call because the upload works only from the
        // copied list.
        cursor.close();


        postAddLog(lsitStatisticsData);
    }
    //提交服务器前先去拿密钥
    private static void postAddLog(ArrayList<StatisticsData> lsitStatisticsData){
        // Asks the server for credentials through the client from getBuriedInstance. The rows are
        // sent only inside the success branch.
        ApiManager
                .getBuriedInstance()
                .create(ApiService.class)
                .GetStsSls()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        // On any other code, or on onFailure, nothing is sent and the table is not
                        // cleared. The rows stay stored and are read again by the next postData.
                        if (code.equals("200")){
                            JSONObject jsonObject=null;
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                jsonObject = jsonObj.getJSONObject("data");
                            } catch (JSONException e) {

                            }
                            // The key id, secret and token come from the response's data object.
                            String accessKeyId = Utils_Json.getStrVal(jsonObject,"accessKeyId");
                            String accessKeySecret = Utils_Json.getStrVal(jsonObject,"accessKeySecret");
                            String securityToken = Utils_Json.getStrVal(jsonObject,"securityToken");

                            // initProducer builds the producer only on its first call, so the
                            // fetched credentials are applied on every upload after it.
                            StatisticsPostLogManager.getInstance().initProducer();
                            StatisticsPostLogManager.getInstance().updateAccessKey(accessKeyId,accessKeySecret,securityToken);

                            //添加log
                            for (int i = 0; i < lsitStatisticsData.size(); i++) {
                                // addLog only queues the row with the producer. The table is
                                // cleared right after the loop, without waiting for the producer's
                                // send result.
                                StatisticsPostLogManager.getInstance().addLog(lsitStatisticsData.get(i));
                            }
                            StatisticsDataHelper.getInstance(MyApplication.getContext()).clearTable();
                        }else {

                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
}
