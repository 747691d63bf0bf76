/*
 * Keeps a websocket open for one Activity, sends a ping every five seconds, and reacts to server
 * events about the current user. init_Socket connects and then starts the heartbeat runnable on a
 * Handler. When init_Socket is called with true, the first incoming "ping" binds the connection to
 * the group "auth-<uid>". "message" events for removal or permission refresh compare object_id
 * with the current enterprise id or Utils_Sp.global_Id, then post EventBus events or call
 * showHintToast. showHintToast closes activities and, on enterprise removal, clears stored data,
 * opens login and calls closeConnect, after which init_Socket must run again to reconnect.
 */
package com.example.tjhd.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.MainActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.tjhd.my_activity.socket.JWebSocketClient;
import com.example.tjhd.project_details.event.refreshAuth;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Sp;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: socket连接
 */
public class Socket {
    /**
     * Heartbeat period in milliseconds, used for the first post in init_Socket and for every
     * reschedule.
     */
    private int TIME = 5000;// 心跳间隔（毫秒）
    private Handler handler;
    private JWebSocketClient client;
    private Activity mActivity;
    /**
     * Set by init_Socket. While true, the next "ping" triggers the group bind.
     */
    private boolean mBoolean;

    public Socket(Activity activity) {
        mActivity = activity;
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, usually the main thread.
     */
    public void init_Socket(boolean mBoolean) {
        this.mBoolean = mBoolean;
        // 初始化socket链接
        URI uri = URI.create(ApiManager.onServer("wss://ws.app-host.example:443"));
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String event_type = jsonObject.getString("event_type");
                    if (event_type.equals("ping")) {
                        // The flag is cleared after the first ping it sees, so later pings send
                        // nothing.
                        if (Socket.this.mBoolean) {
                            // 首次收到心跳时绑定用户分组
                            if (client != null && client.isOpen()) {
                                JSONObject object = new JSONObject();
                                object.put("event_type", "bindToGroup");
                                object.put("gid", "auth-" + Utils_Sp.get_uid(mActivity));
                                client.send(object.toString());
                            }
                            Socket.this.mBoolean = false;
                        }
                    } else if (event_type.equals("message")) {//监听特定消息
                        // getString and getJSONObject throw JSONException when a field is missing,
                        // and the outer catch swallows it, so a message without data, event,
                        // object or object_id is ignored.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String event = data.getString("event");
                        String object = data.getString("object");
                        String object_id = data.getString("object_id");
                        if (event.equals("remove")) {
                            if (object.equals("enterprise") && (object_id.equals(getEid()))) {  //移出企业
                                showHintToast("你已被移出当前企业", false);
                            } else if (object.equals("project")) {   //移出项目
                                if (Utils_Sp.global_Id.equals(object_id)) {
                                    showHintToast("你已被移出项目", false);
                                }
                                EventBus.getDefault().post(new refreshProjectList(""));
                            }
                        } else if (event.equals("refresh")) {   //刷新权限
                            List<String> list = new ArrayList<>();
                            // A missing or malformed auth array leaves list with whatever ids were
                            // read before the failure, possibly none, and handling continues.
                            try {
                                JSONArray array = data.getJSONArray("auth");
                                for (int i = 0; i < array.length(); i++) {
                                    list.add(array.getJSONObject(i).getString("id"));
                                }
                            } catch (JSONException e) {

                            }

                            // For the current project, refreshAuth is always posted. The toast,
                            // which keeps the project details screen open, follows only when
                            // ActivityCollectorTJ.useModuleId is among the changed ids.
                            if (object.equals("project") && object_id.equals(Utils_Sp.global_Id)) {
                                EventBus.getDefault().post(new refreshAuth());
                                if (list.contains(ActivityCollectorTJ.useModuleId)) {
                                    showHintToast("权限已发生变化", true);
                                }
                            } else if (object.equals("enterprise") && object_id.equals(getEid())) {
                                // On the personal information screen only ids 105 to 109 count.
                                // Elsewhere, a change to the module in use closes activities
                                // through the toast, and any other change just posts refreshAuth.
                                if (ActivityCollectorTJ.getActivity(mActivity).getClass().getName().equals("com.example.tjhd.Person_information_Activity")) {
                                    if (list.contains("105") || list.contains("106") || list.contains("107") || list.contains("108") || list.contains("109")) {
                                        showHintToast("权限已发生变化", false);
                                    }
                                } else {
                                    if (list.contains(ActivityCollectorTJ.useModuleId)) {
                                        showHintToast("权限已发生变化", false);
                                    } else {
                                        EventBus.getDefault().post(new refreshAuth());
                                    }
                                }

                            }

                        }
                    }
                } catch (JSONException e) {

                }
            }

        };
        try {
            client.connectBlocking();
        } catch (InterruptedException e) {
        }
        handler = new Handler();
        handler.postDelayed(runnable, TIME);
    }

    private String[] GetMenuAuthId = {"105", "106", "107", "108", "109"};

    /**
     * 提示并关闭activity，被移出企业时清除数据、跳转登录并关闭socket连接
     */
    private void showHintToast(final String title, boolean keepProjectDetails) {
        // runOnUiThread puts the toast on the main thread, so it works even when onMessage is
        // called on another thread. The closing and cleanup below run at once on the calling
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUi.getToastEmail().ToastShow_textview(mActivity, null, title);
            }
        });
        // With keepProjectDetails true, Project_details_Activity is kept; on a project removal
        // the main screen (whose project list is refreshed) is kept; otherwise all close.
        ActivityCollectorTJ.finishAll(keepProjectDetails ? "com.example.tjhd.project_details.Project_details_Activity"
                : title.equals("你已被移出项目") ? MainActivity.class.getName() : "");
        // Only enterprise removal ends the session: stored data is cleared before the login screen
        // starts, and the socket is closed last.
        if (title.equals("你已被移出当前企业")) {
            Utils_Sp.DeleteAll(mActivity);
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            closeConnect();
        }
    }

    /**
     * Returns "" when no global enterprise is set, so enterprise events match only an empty
     * object_id then.
     */
    private String getEid() {
        if (MyApplication.mGlobalEnterprise != null) {

            return MyApplication.mGlobalEnterprise.getEnterprise_eid();
        }
        return "";
    }

    /**
     * Reschedules itself before sending, so a failed send, which is caught below, does not end the
     * loop. The loop stops only when closeConnect removes the Handler's callbacks. A ping is sent
     * only while the client is open.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //每隔TIME循环发送心跳
                handler.postDelayed(this, TIME);
                if (client != null && client.isOpen()) {
                    client.send("{\"event_type\":\"ping\"}");
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 关闭socket
     */
    public void closeConnect() {
        // The finally block drops the client even when close throws.
        // removeCallbacksAndMessages(null) clears every pending post, including the next
        // heartbeat.
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
        // 销毁Handler资源
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
