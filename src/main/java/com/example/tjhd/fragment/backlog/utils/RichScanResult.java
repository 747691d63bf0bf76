/*
 * Sends the text of a scanned code to one of four flows: joining an instant-messaging team,
 * opening the scan-login screen, joining a worker team, or checking in for attendance.
 * ScanResultDispose examines the scanned string and either opens a screen directly or calls one of
 * three server requests. Each request's callback chooses the next screen from the response code.
 * Results go back to the scanner through EventBus: "finish" when it should close, and "refresh"
 * two seconds after a rejected code. Every request handles code 10101 by clearing saved
 * preferences, finishing all activities and opening the login screen.
 */
package com.example.tjhd.fragment.backlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.my_code.Scan_code_Login_Activity;
import com.example.tjhd.project_details.attendance.AttendanceManagementActivity;
import com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity;
import com.example.tjhd.yunxin.AddGroup_Activity;
import com.example.tjhd.yunxin.ChatListActivity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.yzq.zxinglibrary.bean.code_my_event;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 处理扫码结果
 */
public class RichScanResult {
    /**
     * Activity used to start every follow-up screen and to read preferences; the reminder dialogs
     * use the activity carried by the scan event instead.
     */
    private Activity act;

    public RichScanResult(Activity act) {
        this.act = act;
    }

    /**
     * Only events whose client type is "示例应用" (the type the to-do tab's scanner is opened with) are
     * handled; any other scan event is ignored with no feedback.
     */
    public void ScanResultDispose(code_my_event event) {
        if (event.getClientType().equals("示例应用")) {
            String html = event.getmMsg();
            String color = "";
            String qrcode = "";
            try {
                // Finds the second-to-last "#" so that the last two-hash segment becomes the
                // suffix: for "abc#TJ#" the last "#" is at 6 and the one before it is at 3, giving
                // color "#TJ#" and qrcode "abc". With fewer than two "#", the second search
                // returns -1, substring throws, and both values stay empty.
                int start = html.lastIndexOf("#");
                start = html.lastIndexOf("#", start - 1);
                color = html.substring(start, html.length());
                qrcode = html.substring(0, start);
            } catch (Exception e) {

            }
            // The team check runs first, so a string accepted by Util.AddIM never reaches the
            // other branches even if it ends in "#TJ#". The team id passed on is the text after
            // its first three characters.
            if (Util.AddIM(html)) {
                GetTeamQrCode(html.substring(3, html.length()));
            } else if (color.equals("#TJ#")) {
                // Only the part before the "#TJ#" suffix goes to the scan-login screen, and the
                // scanner is then told to finish.
                Intent intent = new Intent(act, Scan_code_Login_Activity.class);
                intent.putExtra("qrcode", qrcode);
                act.startActivity(intent);
                EventBus.getDefault().post(new code_my_event_callback("finish"));
            } else if (html.contains("/constructor/worker/join/")) {
                String[] split = html.split("/constructor/worker/join/");
                String eid = "";
                try {
                    eid = split[1];
                } catch (Exception e) {

                }
                check_id(eid, event.getmActivity());
            } else if (html.contains("/clock/")) {
                // Same extraction as above for the clock marker; because only split[1] is used,
                // any text after a second occurrence of the marker is cut off.
                String[] split = html.split("/clock/");
                String eid = "";
                try {
                    eid = split[1];
                } catch (Exception e) {

                }
                whetherPunch(eid, event.getmActivity());
            } else {
                // An unrecognized code shows a toast, then asks the scanner to refresh after 2000
                // ms instead of closing it.
                ToastUi.getToastEmail().ToastShow_textview(act, null, "无效二维码,请检查");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(
                                new code_my_event_callback("refresh"));
                    }
                }, 2000);
            }
        }
    }
    /**
     * Sends the worker-join id to the server and routes on the result code. 200 opens the
     * enterprise screen, 10101 logs out, and 18000 shows a reminder dialog. Any other code toasts
     * the server message and refreshes the scanner after two seconds.
     */
    private void check_id(String eid, Activity mActivity) {
        ApiManager.getInstance().create(ApiService.class)//网路请求接口回调
                .postV3Tj_Worker_IsJoin("V3Tj.Worker.IsJoin", eid)//传递参数，调用接口
                .enqueue(new Callback<ResponseBody>() {//通过回调返回接口数据
                    //请求成功调用方法
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //判断接口是否请求成功
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            //解析数据
                            JSONObject jsonObject = null;
                            String name = "";
                            try {
                                jsonObject = new JSONObject(body);
                                // If the data, constructor_info or name field is missing, name
                                // stays empty, but the enterprise screen still opens with the eid.
                                name = jsonObject.getJSONObject("data").getJSONObject("constructor_info").getString("name");
                            } catch (JSONException e) {
                            }
                            Intent intent = new Intent(act, Affiliated_Enterprises_Activity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("eid", eid);
                            act.startActivity(intent);
                        } else if (code.equals("10101")) {
                            // In this flow the scanner is told to finish first; saved preferences
                            // are cleared and all tracked activities finished before the login
                            // screen starts.
                            EventBus.getDefault().post(new code_my_event_callback("finish"));
                            Utils_Sp.DeleteAll(act);//清理已经保存的账号密码
                            ActivityCollectorTJ.finishAll(act);//删除所有Activity
                            Intent intent = new Intent(act, LoginActivity.class);
                            act.startActivity(intent);
                        } else if (code.equals("18000")) {
                            Util.show_remind_Dialog(mActivity,"已存在当前工队","请勿重复扫码","知道了");
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    EventBus.getDefault().post(
                                            new code_my_event_callback("refresh"));
                                }
                            }, 2000);
                        }
                    }
                    //请求失败调用方法
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //是否能打卡、考勤二维码
    private void whetherPunch(String eid, Activity mActivity) {
        // Fetches the clock configuration for the scanned id. Attendance opens only when the
        // response has a qrcode that is neither empty nor "null" and a user_exist_project value
        // other than "false".
        ApiManager.getInstance().create(ApiService.class)//网路请求接口回调
                .postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", eid)//传递参数，调用接口
                .enqueue(new Callback<ResponseBody>() {//通过回调返回接口数据
                    //请求成功调用方法
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //判断接口是否请求成功
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);
                                jsonObject = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                            }
                            // Both values are Strings, so the checks below compare against the
                            // text "false" and "null" rather than JSON types.
                            String qrcode = Utils_Json.getStrVal(jsonObject, "qrcode");
                            String user_exist_project = Utils_Json.getStrVal(jsonObject, "user_exist_project");
                            // Example: user_exist_project "true" with qrcode "" fails this test;
                            // because the flag is not "false", the no-sign-in-range message is
                            // shown.
                            if (!user_exist_project.equals("false") && qrcode.isEmpty()==false && !qrcode.equals("null")) {
                                //跳转考勤
                                Intent intent = new Intent(act, AttendanceManagementActivity.class);
                                // The full response body is passed on, not just the data object.
                                intent.putExtra("response",body);
                                act.startActivity(intent);
                                EventBus.getDefault().post(new code_my_event_callback("finish"));
                            } else {
                                String wz = "";
                                // When both conditions fail, the not-in-project message takes
                                // priority.
                                if (user_exist_project.equals("false")) {
                                    wz="不在项目中，不能打卡";
                                } else {
                                    wz="该项目未设置签到范围，无法打卡";
                                }
                                Util.show_remind_Dialog(mActivity, wz, "", "知道了");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(
                                                new code_my_event_callback("refresh"));
                                    }
                                }, 2000);
                            }
                        } else if (code.equals("10101")) {
                            // Unlike the worker-join flow, no "finish" event is posted before
                            // logging out here.
                            Utils_Sp.DeleteAll(act);//清理已经保存的账号密码
                            ActivityCollectorTJ.finishAll(act);//删除所有Activity
                            Intent intent = new Intent(act, LoginActivity.class);
                            act.startActivity(intent);
                        } else {
                            // Other codes only toast the server message; the scanner is not
                            // refreshed in this branch.
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //扫码群二维码，进入群
    private void GetTeamQrCode(String qrcode) {
        // Reads the stored uid, falling back to an empty string, so the membership request is sent
        // even when no uid was saved.
        SharedPreferences sp = act.getSharedPreferences("userInfo", Context.MODE_PRIVATE); //私有数据
        String uid = sp.getString("uid", "");

        ApiManager.getInstance().create(ApiService.class)//网路请求接口回调
                .postV3Tj_IM_CheckTeamUserExist("User.Im.CheckTeamUserExist", qrcode, uid)//传递参数，调用接口
                .enqueue(new Callback<ResponseBody>() {//通过回调返回接口数据
                    //请求成功调用方法
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //判断接口是否请求成功
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        // On 200 the team is looked up through the NIM TeamService so that its
                        // name and icon can be passed on. The data flag of the server response is
                        // read only inside that lookup's success callback.
                        if (code.equals("200")) {
                            //解析数据

                            NIMClient.getService(TeamService.class).searchTeam(qrcode)
                                    .setCallback(new RequestCallback<Team>() {
                                        @Override
                                        public void onSuccess(Team team) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(body);
                                                boolean data = jsonObject.getBoolean("data");
                                                // A true data flag opens the team chat as session
                                                // type "2" and closes the scanner. False opens the
                                                // add-group screen with the team's name and icon and
                                                // leaves the scanner open.
                                                if (data) {
                                                    Intent intent = new Intent(act, ChatListActivity.class);
                                                    intent.putExtra("accId", qrcode);
                                                    intent.putExtra("name", team.getName());
                                                    intent.putExtra("addgroup", "addgroup");
                                                    intent.putExtra("sessionType", "2");
                                                    act.startActivity(intent);
                                                    EventBus.getDefault().post(new code_my_event_callback("finish"));
                                                } else {
                                                    Intent intent = new Intent(act, AddGroup_Activity.class);
                                                    intent.putExtra("accId",qrcode);
                                                    intent.putExtra("name",team.getName());
                                                    intent.putExtra("icon",team.getIcon());
                                                    act.startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code) {

                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }
                                    });
                        } else if (code.equals("10101")) {
                            // Same logout path as the other requests, again with no "finish"
                            // event.
                            Utils_Sp.DeleteAll(act);//清理已经保存的账号密码
                            ActivityCollectorTJ.finishAll(act);//删除所有Activity
                            Intent intent = new Intent(act, LoginActivity.class);
                            act.startActivity(intent);
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }
                    //请求失败调用方法
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
}
