/*
 * Decides whether an automatic attendance clock-in should be made for the project identified by
 * global_id, and submits one if so. whetherPunch starts a chain of callbacks by fetching the clock
 * config. Only when a QR code is configured and the current time lies in an auto window that holds
 * neither recorded clock time does it ask for location permission. A granted permission starts a
 * location fix, which is converted and sent to postIsInRange, and a true reply from that call
 * leads to Clock_Insert. Each server call handles code 10101 by returning to login and shows a
 * toast for any other non-200 code, while network failures are dropped.
 */
package com.example.tjhd.project_details.clock_in;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.location.CoordinateConverter;
import com.example.tjhd.location.LocationUtils;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

//判断项目前有无考勤打卡
public class projectWhetherPunch {

    /**
     * global_id is the project id sent with all three requests; act is used for toasts,
     * permissions, location and the login redirect by every callback.
     */
    private String global_id;
    private Activity act;

    public projectWhetherPunch(Activity act, String global_id) {
        this.act = act;
        this.global_id = global_id;
    }

    public void whetherPunch() {
        Retrofit retrofit = ApiManager.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if(code.equals("200")){

                    // These defaults stay empty when the config lacks the fields, and that is what
                    // the later checks receive.
                    String in_time = "";
                    String out_time = "";
                    List<auto_range> list = new ArrayList<>();
                    String qrcode = "";

                    try {
                        JSONObject object = new JSONObject(bodyString);
                        JSONObject data = object.getJSONObject("data");
                        qrcode = data.getString("qrcode");
                        // An empty qrcode, including one left empty because the key was missing
                        // and the catch below was taken, skips everything after it: no times, no
                        // windows and no clock-in.
                        if(!qrcode.equals("")){
                            // 签到信息缺失时仍继续读取自动打卡时段
                            try {
                                JSONObject clock_info = data.getJSONObject("clock_info");
                                in_time = clock_info.getString("clock_in_time");
                                if(!in_time.equals("")){
                                    in_time = DateUtils.changeTimeHMS(in_time);
                                }
                                out_time = clock_info.getString("clock_out_time");
                                if(!out_time.equals("")){
                                    out_time = DateUtils.changeTimeHMS(out_time);
                                }
                            } catch (JSONException e) {

                            }
                            // Each entry is "start-end" text; "08:00:00-09:00:00" becomes start
                            // "08:00:00" and end "09:00:00". Entries without a hyphen are skipped,
                            // and with more hyphens only the first two pieces are used. A parse
                            // error here keeps the windows already added.
                            JSONArray auto_range = data.getJSONArray("auto_range");
                            for (int i = 0;i < auto_range.length();i++){
                                String s = auto_range.getString(i);
                                if(s.contains("-")){
                                    String[] split = s.split("-");
                                    if(split.length >= 2){
                                        list.add(new auto_range(split[0],split[1]));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {

                    }

                    // Sits outside the try, so windows read before a parse error are still
                    // checked.
                    if (!qrcode.equals("")) {
                        // The current time is formatted as HH:mm:ss in the device's default time
                        // zone and tested against each window.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        boolean windowFree = false;
                        for (int i = 0; i < list.size(); i++) {
                            String start = list.get(i).getStart();
                            String end = list.get(i).getEnd();
                            boolean belongCalendar = DateUtils.belongCalendar(start, end, sdf.format(new Date()));
                            if (belongCalendar) {
                                //如果在时间段范围内，判断上班和下班签到时间都不在该时间段内

                                boolean inTimeInWindow = DateUtils.belongCalendar(start, end, in_time);
                                boolean outTimeInWindow = DateUtils.belongCalendar(start, end, out_time);
                                // Stops at the first window that contains the current time and
                                // holds neither recorded clock time; if every matching window
                                // already holds one, nothing further happens.
                                if(!inTimeInWindow && !outTimeInWindow){
                                    windowFree = true;
                                   break;
                                }
                            }
                        }
                        if(windowFree){
                            checkLocationPermission();
                        }
                    }
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            // A network failure ends the chain without any message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void checkLocationPermission() {
        // Skips the whole request when the Activity is already destroyed, since every callback
        // below works on it.
        if (!Util.isDestroy(act)) {
            PermissionsUtil permissionsUtil = new PermissionsUtil(act);

            // The callback is registered before requestPermissions so that a grant reaches it;
            // only onSuccess is implemented here, so nothing in this class reacts to a refusal.
            permissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
                @Override
                public void onSuccess() {
                    LocationUtils locationUtils = new LocationUtils(act);
                    locationUtils.setOnFileCallback(new LocationUtils.OnLocationCallback() {
                        @Override
                        public void onCallback(Location location) {
                            // A null location ends the chain without a request.
                            if (location != null) {
                                // The fix is converted from WGS84 to BD09, and the result is
                                // joined as the second element, a comma, then the first, into the
                                // text sent to postIsInRange.
                                double[] doubles = CoordinateConverter.wgs84ToBd09(location.getLatitude(), location.getLongitude());
                                String lntLat = doubles[1] + "," + doubles[0];
                                postIsInRange(lntLat);
                            }
                        }
                    });
                    locationUtils.beginLocation();
                }
            });
            // The explanation window about location use is shown just before the permission
            // request.
            TopWindowUtils.show(act,"定位权限使用说明:","用于项目签到");
            permissionsUtil.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void postIsInRange(String clock_longitude_latitude){
        Retrofit retrofit = ApiManager.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.postV3Tj_Clock_IsInRange("V3Tj.Clock.IsInRange",global_id,clock_longitude_latitude).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if (code.equals("200")){
                    // If the body is not valid JSON, object stays null and is still passed to
                    // Utils_Json.getStrVal.
                    JSONObject object = null;
                    try {
                        object = new JSONObject(bodyString);
                    } catch (JSONException e) {

                    }
                    String data = Utils_Json.getStrVal(object, "data");
                    // Only the exact text "true" moves on to a clock-in; any other value ends the
                    // chain without a message.
                    if(data.equals("true")){
                        // The device label is brand and model joined by a hyphen: brand X and
                        // model Y give "X-Y".
                        String clock_device = Build.BRAND + "-" + Build.MODEL;
                        Clock_Insert(clock_longitude_latitude,clock_device);
                    }
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void Clock_Insert(String clock_longitude_latitude,String clock_device){
        Retrofit retrofit = ApiManager.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        // Sends the fixed value "2" with the project id, the converted coordinates and the device
        // label; a 200 reply needs no further action.
        apiService.postV3Tj_Clock_Insert("V3Tj.Clock.Insert","2",global_id,clock_longitude_latitude,clock_device).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if(code.equals("200")){

                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * One auto clock-in window, holding the start and end text exactly as split from the config;
     * comparisons against it are left to DateUtils.belongCalendar.
     */
    class auto_range{
        String start;
        String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public auto_range(String start, String end) {
            this.start = start;
            this.end = end;
        }
    }
}
