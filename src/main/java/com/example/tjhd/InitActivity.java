/*
 * A splash screen that checks for an app update and logs the user in again with saved details
 * before moving on. Startup waits until the privacy dialog has been accepted, which is remembered
 * as "data" = "1" in preferences "tjhd". The animation and the network chain run side by side. The
 * animation start triggers the version check, then initData, then GetUserInfo. Each network result
 * acts at once if mAnimationEnd is true. Otherwise it leaves TAG at 1 (logged in) or 2 (go to
 * login) for onAnimationEnd to act on, so the outcome is the same whichever finishes first.
 */
package com.example.tjhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.loading_dialog.User_privacy_Dialog;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.dialog.Upgrade_dialog;
import com.example.tjhd.utils.LoginJumpUtils;
import com.example.tjhd.yunxin.YunXinLogin;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimPermissionRequester;
import com.netease.nimlib.sdk.NimPermissionResultCallback;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusBarNotificationFilter;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitActivity extends BaseActivity {
    /**
     * Stays 0 while the network chain is still running, becomes 1 once user info has loaded, and 2
     * when the login screen should open; only onAnimationEnd reads it.
     */
    private int TAG=0;
    private Animation animation;
    private LinearLayout img;
    private LoginJumpUtils mLoginJumpUtils;
    /**
     * The raw user-info response body, kept so that YunXinLogin can receive it when onAnimationEnd
     * runs later than GetUserInfo.
     */
    private String mUserInfoJson="";
    /**
     * Checked by every network callback to choose between navigating right away and leaving the
     * result in TAG.
     */
    private boolean mAnimationEnd=false;
    /**
     * Kept so GetUserInfo can call onAnimationEnd itself when its response arrives after the
     * animation has already finished, since the animation will not fire that callback again.
     */
    private Animation.AnimationListener mAnimationListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_initactivity);
        SharedPreferences sp = act.getSharedPreferences("tjhd", Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        // Any value other than "1", including the empty default on a first launch, shows the
        // privacy dialog before the animation or any request starts.
        if (data.equals("1")){
            initView();
        }else {
            show_loading();
        }
        mLoginJumpUtils=new LoginJumpUtils(act);
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle bundleExtra = getIntent().getExtras();
            // Extras holding any one of these three keys count as a launch from a push
            // notification, and the marker is stored in MyApplication under "pushNotify".
            if (bundleExtra.containsKey("_push_msgid") || bundleExtra.containsKey("vivo_push_messageId")||bundleExtra.containsKey("messageId")) {
                MyApplication.put("pushNotify", "处理从通知启动APP");
            }
        }
    }
    /**
     * The privacy dialog cannot be closed with back or an outside touch, so only its own click
     * callback ends it. A value of "0" closes this screen. Any other value saves "data" = "1" with
     * a synchronous commit, so later launches skip the dialog, and then calls initView.
     */
    private void show_loading() {
        final User_privacy_Dialog mDialog = new User_privacy_Dialog(this);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        // 设置窗口背景透明
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        mDialog.setOnMyClickListener(new User_privacy_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String string) {
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                if (string.equals("0")){
                    finish();
                }else {
                    SharedPreferences sp = act.getSharedPreferences("tjhd", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("data","1");
                    editor.commit();
                    initView();
                }
            }
        });
        Util.setDialogWindow(act,mDialog,0.7);
    }
    private Upgrade_dialog mDialog1 ;
    /**
     * The listener reports a position. 0 shows the download toast and continues startup through
     * initData. 1 continues without the toast. 2 only shows the toast, so initData is never called
     * and TAG stays 0, leaving startup waiting on this screen.
     */
    private void showdialog(String force,String url,String content,String version) {
        //创建弹窗对象
        mDialog1 = new Upgrade_dialog(act,force,url,content,version);
        mDialog1.setCancelable(false);
        mDialog1.setCanceledOnTouchOutside(false);
        mDialog1.show();
        Util.setDialogWindow(act,mDialog1,0.8);
        mDialog1.setOndismissClickListener(new Upgrade_dialog.OndismissClickListener() {
            @Override
            public void ondismissClick(int position) {
                if (position==0){
                    Util.showToast(act, "文件下载中...");
                    initData();
                }else if (position==1){
                    initData();
                }else if (position==2){
                    Util.showToast(act, "文件下载中...");
                }
            }
        });
    }
    /**
     * Every outcome of the version check calls initData, except the branch that shows the upgrade
     * dialog, where the dialog's listener decides.
     */
    public void initView(){
        animation = AnimationUtils.loadAnimation(this, R.anim.init_anim);
        img = (LinearLayout) findViewById(R.id.init_img);
        animation.setAnimationListener(mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ApiService service = ApiManager.getInstance().create(ApiService.class);
                Call<ResponseBody> call = service.postTj_App_CheckVersion("Tj.App.CheckVersion");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String code = responseCode.getBodyString(response);
                            // A non-200 code, a JSON error or a network failure skips the upgrade
                            // check and goes straight to automatic login.
                            if (Utils_Json.getCode_result(code).equals("200")){
                                JSONObject jsonObject = new JSONObject(code);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject android = data.getJSONObject("android");
                                String version = android.getString("version");//版本号
                                String force = android.getString("force");//是否强制更新
                                String url = android.getString("url");//链接地址下载
                                String content = android.getString("content");//更新内容
                                SharedPreferences sharedPreferences = getSharedPreferences("apk", Context.MODE_PRIVATE);
                                String apk = sharedPreferences.getString("version", "");
                                // A server version equal to the one stored under "version" in
                                // preferences "apk" skips the comparison entirely.
                                if (apk.equals(version)){
                                    initData();
                                }else {
                                    try {
                                        // Both version and force must parse as whole integers. A
                                        // dotted value such as "1.2" throws here and falls through
                                        // to initData, so compareVersion only ever receives
                                        // single-number strings from this path.
                                        Integer.parseInt(version);
                                        int forceVersion = Integer.parseInt(force);
                                        int currentVersion = getVerCode(act);
                                        // Example: server "120" against installed code 118 returns
                                        // 1 and shows the dialog. If getVerCode returned -1, "-1"
                                        // parses as -1, so any non-negative server version counts
                                        // as newer.
                                        int compareResult = compareVersion(version, currentVersion + "");
                                        if (compareResult == 0) {
                                            initData();
                                        } else if (compareResult == 1) {
                                            // The server's force number is turned into a flag.
                                            // With installed code 118, a force value of "119"
                                            // gives "1" because 119 >= 118, while "100" gives the
                                            // empty string.
                                            if (forceVersion>=currentVersion){
                                                force="1";
                                            }else {
                                                force="";
                                            }
                                            showdialog(force,url,content,version);
                                        } else {
                                            initData();
                                        }

                                    } catch (NumberFormatException e) {
                                        initData();
                                    }
                                }

                            }else {
                                initData();
                            }
                        } catch (JSONException e) {
                            initData();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        initData();
                    }
                });
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before TAG is read so that callbacks arriving later navigate directly. If
                // TAG is still 0, this first call does nothing.
                mAnimationEnd=true;
                // The network side left its result in TAG, before the animation ended or (called
                // from GetUserInfo) after it; the same message, YunXin and notification setup that
                // the login path would have done runs here.
                if (TAG==1){
                    MyApplication.mqttHelper.connect(getApplicationContext(),Utils_Sp.get_username(act), Token_Utils.get_message_token(act), Utils_Sp.get_uid(act)+"#app");//建立消息链接
                    YunXinLogin.login(mUserInfoJson);
                    // 判断是否使用自定义弹出通知栏的方案
                    boolean useCustomNotification = false;
                    NIMClient.toggleNotification(!useCustomNotification);
                    StatusBarNotificationConfig config = new StatusBarNotificationConfig();
                    config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
                    config.notificationExtraType = NotificationExtraTypeEnum.JSON_ARR_STR;
                    config.notificationSmallIconId = R.drawable.act_login_title;
                    // Marks FROMNOTIFICATION as true for every message it sees and returns
                    // DEFAULT, so it suppresses nothing.
                    config.notificationFilter = new StatusBarNotificationFilter() {
                        @Override
                        public FilterPolicy apply(IMMessage message) {
                            MyApplication.FROMNOTIFICATION=true;
                            return FilterPolicy.DEFAULT;
                        }
                    };
                    config.ring = true; // 收到消息通知铃声
                    config.vibrate = true; // 收到消息通知振动
                    config.hideContent = false;
                    config.notificationFoldStyle = NotificationFoldStyle.CONTACT;
                    config.titleOnlyShowAppName = true;
                    // The notification permission is requested through XXPermissions, of the newest
                    // open screen, when the IM SDK asks for it. FROMNOTIFICATION is true only if all
                    // requested permissions were granted. The NIM callback is never invoked.
                    NimPermissionRequester postNotificationsRequester = new NimPermissionRequester() {
                        public void requestPermission(String perm, final NimPermissionResultCallback callback) {
                            XXPermissions.with(ActivityCollectorTJ.getActivity(act))
                                    .permission("android.permission.POST_NOTIFICATIONS")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                MyApplication.FROMNOTIFICATION=true;
                                            } else {
                                                MyApplication.FROMNOTIFICATION=false;
                                            }
                                        }
                                    });
                        }
                    };
                    config.postNotificationsRequester = postNotificationsRequester;
                    NIMClient.updateStatusBarNotificationConfig(config);
                    // Unlike the TAG 2 branch, this branch does not call finish on the splash
                    // screen itself.
                    mLoginJumpUtils.startAct();
                }else if (TAG==2){
                    startAct(LoginActivity.class);
                    finish();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        img.startAnimation(animation); // 开始动画
    }

    /**
     * Reads "phone" and "userpass" from preferences "AutomaticLogin". If either is empty, it goes
     * to the login screen. Otherwise it sends the phone with the MD5 of the password. Every
     * failing path, whether empty data, a non-200 code or a network error, follows the same rule:
     * open LoginActivity now if the animation has ended, otherwise set TAG to 2.
     */
    public void initData(){
        SharedPreferences mSharedPreferences = getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE);
        String mPhone = mSharedPreferences.getString("phone", "");
        String mUserPass = mSharedPreferences.getString("userpass", "");

        if(mPhone.equals("") || mUserPass.equals("")){
            if (mAnimationEnd){
                startAct(LoginActivity.class);
                finish();
            }else {
                TAG=2;
            }
        }else {
            ApiService service = ApiManager.getLoginInstance().create(ApiService.class);
            HashMap<String, String> map = new HashMap<>();
            Call<ResponseBody> call = service.postLogin("User.Auth.PasswordLogin", mPhone, MD5Util.encrypt(mUserPass),map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String code = responseCode.getBodyString(response);

                    if (Utils_Json.getCode_result(code).equals("200")) {
                        MobclickAgent.onProfileSignIn(mPhone);
                        // The token from the login response is saved before GetUserInfo sends its
                        // request.
                        Utils_Json.saveToken(act, code);
                        StatisticsBase.postData();
                        GetUserInfo();
                    }else {
                        if (mAnimationEnd){
                            startAct(LoginActivity.class);
                            finish();
                        }else {
                            TAG=2;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (mAnimationEnd){
                        startAct(LoginActivity.class);
                        finish();
                    }else {
                        TAG=2;
                    }
                }
            });

        }
    }
    /**
     * A 200 response saves the user info, stores the body in mUserInfoJson and sets TAG to 1. Any
     * other code or a failure sends the user to login, using the same now-or-TAG=2 rule as
     * initData.
     */
    private void GetUserInfo(){
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postGetUserInfo("User.Login.GetUserInfo","唐吉e装");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String code = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(code).equals("200")) {
                    Utils_Json.saveUserInfo(code, act);
                    if (mAnimationEnd){
                        TAG=1;
                        mUserInfoJson=code;
                        // Replays the end callback by hand because the animation has already
                        // ended. This second call now finds TAG at 1 and runs the logged-in
                        // branch.
                        mAnimationListener.onAnimationEnd(animation);
                    }else {
                        TAG=1;
                        mUserInfoJson=code;
                    }


                }else {
                    if (mAnimationEnd){
                        startAct(LoginActivity.class);
                        finish();
                    }else {
                        TAG=2;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mAnimationEnd){
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    TAG=2;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the versionCode by the fixed package name, and returns -1 if that package cannot be
     * found.
     */
    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    "com.example.tjhd", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /**
     * Compares dot-separated integer strings. It returns 1 when version1 is newer, -1 when it is
     * older and 0 when they are equal, ignoring trailing zero segments. Example: "1.2.0" against
     * "1.2" matches on both shared segments, and the extra "0" is not greater than 0, so the
     * result is 0. "1.10" against "1.9" gives diff 1 and the result 1. A segment that is not
     * numeric, including an empty string, throws NumberFormatException to the caller.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);

        // Stops at the first segment that differs and leaves its difference in diff. diff stays 0
        // only when every shared segment matched.
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // With all shared segments equal, the longer string is newer only if one of its remaining
        // segments is above zero.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
