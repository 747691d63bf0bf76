/*
 * Shows a project's clock-in screen and lets the user clock in only while the server reports their
 * position as inside the project's range. onCreate fills the views and reads project and today's
 * clock times from the "response" intent extra, then asks for location permission. Once permission
 * is granted, a Handler loop requests a location fix every second, and each fix is sent to the
 * range check. The result is cached in isRefreshUI, which gates the clock-in tap. A successful
 * clock-in opens a success screen and reloads the clock times so the two status rows update;
 * onDestroy stops the polling loop.
 */
package com.example.tjhd.project_details.attendance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.location.CoordinateConverter;
import com.example.tjhd.location.LocationUtils;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 考勤管理 每秒获取一次当前经纬度，用于刷新UI和判断用户是否可以进行点击打卡
 */

public class AttendanceManagementActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish, mImageGoWork, mImageAfterWork, mImagePositioning;
    private TextView mTvQrcode, mTvPrjName, mTvGoWork, mTvAfterWork, mTvPositioning, mTvTitle;
    private LinearLayout mLinearGoWork, mLinearAfterWork, mLinearClockIn;
    private Button mButton;
    /**
     * Filled by initData from the intent JSON and sent with every request and passed to the
     * activities this screen starts; any value the JSON lacks stays "".
     */
    private String global_project_id = "", project_name = "", qrcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_management);
        initView();
        initData();
        initViewOper();
        checkVersion();
    }

    /**
     * Shows the permission explanation and then requests fine and coarse location; nothing is
     * polled unless the permission callback reports success.
     */
    private void checkVersion() {
        final PermissionsUtil mPermissionsUtili = new PermissionsUtil(act);
        mPermissionsUtili.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
            @Override
            public void onSuccess() {
                final LocationUtils mLocationUtils = new LocationUtils(act);
                mLocationUtils.setOnFileCallback(new LocationUtils.onFileCallback() {
                    @Override
                    public void onFileSuccess(Location location) {
                        if (location != null) {
                            // The converted array is read as {longitude, latitude}, but the string
                            // is built latitude first; for example bds = {116.4, 39.9} gives
                            // "39.9,116.4", the order the server endpoints receive.
                            double[] bds = CoordinateConverter.wgs84ToBd09(location.getLatitude(), location.getLongitude());
                            double location_longitude = bds[0];
                            double location_latitude = bds[1];
                            clock_longitude_latitude = location_latitude + "," + location_longitude;
                            postIsInRange();
                        }
                    }
                });
                // The runnable re-posts itself 1000 ms after each run, so beginLocation is called
                // once a second until onDestroy removes it; every fix that arrives triggers one
                // range request.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mLocationUtils.beginLocation();
                        handler.postDelayed(this, 1000);
                    }
                };
                handler.post(runnable);
            }
        });
        TopWindowUtils.show(act, "定位权限使用说明:", "用于项目签到");
        mPermissionsUtili.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity, and the polling
     * runnable runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Latest "lat,lng" string from the location callback; the range check and the clock-in request
     * both read it, and it stays "" until the first fix arrives.
     */
    private String clock_longitude_latitude = "";
    /**
     * Range state: 0 means no answer yet, 1 means in range and allowed to clock in, and 2 means
     * out of range. It starts at 0, so the first answer always differs and paints the UI.
     */
    private int isRefreshUI = 0;

    /**
     * Sends the project id and current coordinates and turns the "data" field into state 1 or 2.
     * The indicator and button colour are redrawn only when the state changes, not on every
     * one-second tick. Code "10101" clears stored preferences, closes every activity and opens the
     * login screen; any other code shows the server message. Network failures are ignored and keep
     * the previous state.
     */
    private void postIsInRange() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Clock_IsInRange("V3Tj.Clock.IsInRange", global_project_id, clock_longitude_latitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String content = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(content);
                if (code.equals("200")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String strVal = Utils_Json.getStrVal(jsonObject, "data");
                    // Only the exact string "true" counts as in range; any other value, including
                    // an empty one, becomes state 2.
                    int isRefreshUIi = strVal.equals("true") ? 1 : 2;//1可以打卡
                    if (isRefreshUI != isRefreshUIi) {
                        setPositioning(isRefreshUIi == 1);
                        setSolidColor(isRefreshUIi == 1);

                    }
                    // Stored after the comparison so the next tick compares against this answer.
                    isRefreshUI = isRefreshUIi;
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(content));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_attendance_management_finish);
        mTvQrcode = findViewById(R.id.activity_attendance_management_qrcode);
        mTvPrjName = findViewById(R.id.activity_attendance_management_prjName);
        mLinearGoWork = findViewById(R.id.activity_attendance_management_GoWork);
        mImageGoWork = findViewById(R.id.activity_attendance_management_GoWork_image);
        mTvGoWork = findViewById(R.id.activity_attendance_management_GoWork_tv);
        mLinearAfterWork = findViewById(R.id.activity_attendance_management_afterWork);
        mImageAfterWork = findViewById(R.id.activity_attendance_management_afterWork_image);
        mTvAfterWork = findViewById(R.id.activity_attendance_management_afterWork_tv);
        mLinearClockIn = findViewById(R.id.activity_attendance_management_ClockIn);
        mImagePositioning = findViewById(R.id.activity_attendance_management_positioning_image);
        mTvPositioning = findViewById(R.id.activity_attendance_management_positioning_tv);
        mButton = findViewById(R.id.activity_attendance_management_button);
        mTvTitle = findViewById(R.id.activity_attendance_management_title);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String info = intent.getStringExtra("response");
        String titleName = intent.getStringExtra("titleName");
        mTvTitle.setText(titleName == null ? "签到管理" : titleName);
        String clock_in_time = "", clock_out_time = "";
        try {
            JSONObject data = new JSONObject(info).getJSONObject("data");
            global_project_id = data.getString("global_project_id");
            project_name = data.getString("project_name");
            qrcode = data.getString("qrcode");
            // Nested so that a missing "clock_info" still keeps the project fields already read.
            // If "clock_in_time" is missing, "clock_out_time" is skipped too, and both rows show
            // the unclocked style.
            try {
                JSONObject clock_info = data.getJSONObject("clock_info");
                clock_in_time = clock_info.getString("clock_in_time");
                clock_out_time = clock_info.getString("clock_out_time");
            } catch (JSONException e) {
            }
            /**
             * 四种显示UI，1：上下班都没打卡，显示未打卡 、2：上班已打卡，下班未打卡、3：上班未打卡，下班已打卡、4：上下班都已打卡
             */
        } catch (JSONException e) {
        }
        // Runs even if parsing failed, so the screen still renders with empty values.
        mTvPrjName.setText(project_name);
        refreshWork(clock_in_time, clock_out_time);
    }

    /**
     * An empty time selects the unclocked icon and text. Any other value is formatted by HH_mm; if
     * it cannot be parsed, HH_mm returns "", so the row shows the checked icon with just " 已打卡".
     */
    private void refreshWork(String clock_in_time, String clock_out_time) {
        if (clock_in_time.equals("")) {
            setWorkShow(false, mImageGoWork, "未打卡", mTvGoWork);
        } else {//打卡时间显示，如clock_in_time = "2018-09-19 10:44:09",则需要显示成打卡时间+"已打卡"，如10:44 已打卡
            setWorkShow(true, mImageGoWork, HH_mm(clock_in_time)+" 已打卡", mTvGoWork);
        }
        if (clock_out_time.equals("")) {
            setWorkShow(false, mImageAfterWork, "未打卡", mTvAfterWork);
        } else {//根据下班打卡时间显示，如clock_out_time = "2018-09-19 18:44:09",则需要显示成下班打卡时间+已打卡
            setWorkShow(true, mImageAfterWork, HH_mm(clock_out_time)+" 已打卡", mTvAfterWork);
        }
    }

    /**
     * Parses the full timestamp in the default time zone and rebuilds it as zero-padded hour and
     * minute. An input whose hour is 8 and minute is 5 gives "08:05". A string that does not match
     * the pattern returns "".
     */
    public static String HH_mm(String CallTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        // 日期转换
        java.util.Date date;
        try {
            date = format.parse(CallTime);
            Calendar now = Calendar.getInstance();
            now.setTime(date);
             time = hour(now.get(Calendar.HOUR_OF_DAY)) + ":" + hour(now.get(Calendar.MINUTE));

        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * Pads 0–9 with a leading zero; it is used for both the hour and the minute.
     */
    private static String hour(int i) {
        return (i <= 9 ? ("0" + i) : ("" + i));
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("签到统计");
                Intent intent = new Intent(act, AttendanceStatisticsActivity.class);
                intent.putExtra("global_project_id", global_project_id);
                intent.putExtra("project_name", project_name);
                startActivity(intent);
            }
        });
        mLinearClockIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRefreshUI == 1) {//如果此变量为1的时候，说明可以打卡
                    StatisticsBase.insertDataNoDuration("打卡");
                    String deviceName = android.os.Build.BRAND + "-" + android.os.Build.MODEL;//手机的品牌和型号
                    Clock_Insert(clock_longitude_latitude, deviceName);//clock_longitude_latitude 当前定位的经纬度
                }
            }
        });
        mTvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("签到二维码");
                StatisticsBase.setCurrent_page("签到二维码");
                Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                // Type "2" tells the QR code screen to show this project's sign-in code rather
                // than another kind.
                intent.putExtra("type", "2");//签到二维码
                intent.putExtra("project_name", project_name);
                intent.putExtra("qrcode", qrcode);
                startActivity(intent);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the clock-in with the fixed value "1", the project id, the coordinates captured at tap
     * time and the device label. On success it starts the success screen and calls ConfigDetail to
     * refetch the clock times. The session-expired and error codes are handled as in the range
     * check.
     */
    private void Clock_Insert(String clock_longitude_latitude, String deviceName) {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Clock_Insert("V3Tj.Clock.Insert", "1",
                global_project_id, clock_longitude_latitude, deviceName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String content = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(content);
                if (code.equals("200")) {
                    startAct(PunchInSuccessfullyActivity.class);
                    ConfigDetail();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(content));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Refetches only the clock times; the project fields read in initData are left unchanged. The
     * parsing matches initData: if "clock_info" or its first field is missing, both rows fall back
     * to unclocked.
     */
    private void ConfigDetail() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", global_project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String content = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(content);
                if (code.equals("200")) {
                    String clock_in_time = "", clock_out_time = "";
                    try {
                        JSONObject data = new JSONObject(content).getJSONObject("data");

                        try {
                            JSONObject clock_info = data.getJSONObject("clock_info");
                            clock_in_time = clock_info.getString("clock_in_time");
                            clock_out_time = clock_info.getString("clock_out_time");
                        } catch (JSONException e) {
                        }
                        /**
                         * 四种显示UI，1：上下班都没打卡，显示未打卡 、2：上班已打卡，下班未打卡、3：上班未打卡，下班已打卡、4：上下班都已打卡
                         */
                    } catch (JSONException e) {
                    }
                    // Called for every successful response, even when parsing failed, in which
                    // case both rows show unclocked.
                    refreshWork(clock_in_time, clock_out_time);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(content));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 上下班打卡展示方法，通过boo来展示成已打卡、未打卡的样式
     *
     * @param boo       是否已打卡，决定勾选图标和文字颜色
     * @param imageView 勾选图标，每个条目需要一个
     * @param strTips   显示的文字信息，如未打卡、10:44 已打卡
     * @param textView  展示strTips的控件
     */
    private void setWorkShow(boolean boo, ImageView imageView, String strTips, TextView textView) {
        imageView.setImageResource(boo ? R.drawable.activity_attendance_management_image_yes : R.drawable.activity_attendance_management_image_no);//判断打卡图标是否勾选
        textView.setText(strTips);
        // Clocked rows use the darker grey and unclocked rows the lighter one.
        textView.setTextColor(Color.parseColor(boo ? "#888888" : "#BBBBBB"));
    }

    /**
     * 设置实心按钮的颜色
     *
     * @param boo true为可打卡的颜色，false为不可打卡的颜色
     */
    private void setSolidColor(boolean boo) {
        String colorRes = boo ? "#409DFE" : "#A0CFFF";
        // The clock-in view's background must be a GradientDrawable, or this cast throws. The
        // colour is set on that drawable in place, and this method is called only when the range
        // state changes.
        GradientDrawable gradientDrawable = (GradientDrawable) mLinearClockIn.getBackground();
        gradientDrawable.setColor(Color.parseColor(colorRes));
    }

    /**
     * boo==true显示已进入签到范围 ,false显示未进入签到范围
     *
     * @param boo
     */
    private void setPositioning(boolean boo) {
        // Called together with setSolidColor from the range check, so the text, icon and button
        // colour always switch as a set.
        mImagePositioning.setImageResource(boo ? R.drawable.activity_attendance_management_image_yess : R.drawable.activity_attendance_management_positioning);
        mTvPositioning.setText(boo ? "已进入签到范围" : "未进入签到范围");
        mTvPositioning.setTextColor(Color.parseColor(boo ? "#333333" : "#999999"));
    }

    @Override
    protected void onDestroy() {
        // Only the polling runnable is removed; requests that are already queued can still deliver
        // their callbacks after this point.
        super.onDestroy();
        //移除handler的callbacks，停止定时定位
        handler.removeCallbacks(runnable);
    }
}
