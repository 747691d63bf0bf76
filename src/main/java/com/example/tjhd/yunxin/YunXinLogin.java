/*
 * Logs in to and out of the IM SDK through its AuthService. login takes its credentials either
 * from local storage or from a JSON response, in which case it stores them first. It then builds a
 * LoginInfo and starts an asynchronous login whose outcome is only logged. logout cancels all of
 * the app's notifications and then logs out of the SDK.
 */
package com.example.tjhd.yunxin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.example.oss_upload_file.KvDataUtil;
import com.example.utils.Utils_Json;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class YunXinLogin {


    // empty json: log in with the stored account, otherwise take and store the one from the response
    public static void login(String json)
    {
        String AccId="";
        String Token="";

        // json must be non-null because isEmpty is called on it directly; an empty string selects
        // the stored credentials.
        if(json.isEmpty())
        {
            AccId= KvDataUtil.GetUserInfoAccid();
            Token= KvDataUtil.GetUserInfoToken();
        }
        else
        {
            JSONObject jimobj=null;
            // If the data or im object is missing, a JSONException is logged and the method
            // returns without storing credentials or logging in.
            try {
                JSONObject object=new JSONObject(json);
                JSONObject data_sobj = object.getJSONObject("data");
                jimobj= data_sobj.getJSONObject("im");
            } catch (JSONException e) {
                Log.e("imlogin", "invalid im login data", e);
                return;
            }
            AccId= Utils_Json.getStrVal(jimobj,"accid");
            Token= Utils_Json.getStrVal(jimobj,"token");
            // The credentials are stored before the login runs, so a later call with empty json
            // reuses them even if this attempt fails.
            KvDataUtil.PutUserInfoAccidToken(AccId, Token);
        }



        final LoginInfo info = new LoginInfo(AccId, Token);
        RequestCallback callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.i("imlogin", "yunxin login success");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("fdffdfdf", code + "     555555");
                        if (code == 302) {
                            Log.i("fdffdfdf", "\u8d26\u53f7\u5bc6\u7801\u9519\u8bef");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                        Log.e("fdffdfdf", exception.toString() + "     6666666666");

                    }
                };
        // The call returns at once; success or failure arrives later in the callback, which only
        // writes to the log.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);


    }

    public static void logout(Activity act)
    {
        ((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        NIMClient.getService(AuthService.class).logout();
    }
}
