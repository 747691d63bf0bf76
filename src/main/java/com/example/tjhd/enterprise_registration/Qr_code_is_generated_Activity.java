/*
 * Shows an enterprise registration QR code and keeps a WebSocket open so server messages for this
 * code's group can appear as toasts. The onCreate order matters: views are found first, then the
 * code data is loaded from the intent or from the "userInfo" preferences and gid is cut out of
 * qr_value, and only then is the socket created, so that the first ping can bind to that gid. A
 * handler sends a ping every TIME ms while the socket is open. onDestroy stops the heartbeat,
 * closes the socket and unregisters from EventBus.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.my_activity.socket.JWebSocketClient;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* qr_code : 二维码图片路径
*
* qr_value : 二维码信息
* gid : gid
* phone : 手机号
* */
public class Qr_code_is_generated_Activity extends BaseActivity implements BaseInterface {
    private ImageView mImage, mFinish, mImage_code;
    private TextView mTv_name, mTv_title, mTv_content;
    private String qr_code, mType;//type:非空则从本地读取二维码信息
    private String mEname;
    /**
     * Center-crops without animation and decodes to RGB_565, with a placeholder while the QR image
     * loads and an error drawable if loading fails.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default).error(R.drawable.icon_image_error);
    private String qr_value = "";
    /**
     * Stays "" when qr_value cannot be parsed, and the bind message then carries the empty gid.
     */
    private String gid = "";//分组id
    private String pass = "";
    private String phone = "";//手机号
    private String nonce = "";
    /**
     * Heartbeat interval in milliseconds, used both for the first delay and for each later one.
     */
    private int TIME = 5000;
    private Handler handler;
    /**
     * Cleared after the first ping from the server, so bindToGroup is tried only once per
     * activity, even if the socket was not open at that moment.
     */
    private boolean mBoolean = true;//首次收到 ping 时绑定分组

    private JWebSocketClient client;

    /**
     * Heartbeat task that runs on the main-thread handler created in init_Socket and stops only
     * when onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduling before the send keeps the loop going even if send throws, because
                // the exception is swallowed.
                handler.postDelayed(this, TIME);
                if (client != null && client.isOpen()) {
                    client.send("{\"event_type\":\"ping\"}");
                }
            } catch (Exception ignored) {
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_is_generated);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        init_Socket();
    }


    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.activity_qr_code_is_generated_image);
        mFinish = (ImageView) findViewById(R.id.activity_qr_code_is_generated_finish);
        mImage_code = (ImageView) findViewById(R.id.activity_qr_code_is_generated_code);
        mTv_name = (TextView) findViewById(R.id.activity_qr_code_is_generated_name);
        mTv_title = (TextView) findViewById(R.id.activity_qr_code_is_generated_title);
        mTv_content = (TextView) findViewById(R.id.activity_qr_code_is_generated_content);
    }

    @Override
    public void initData() {
        mBoolean = true;
        Intent mI = act.getIntent();
        mEname = mI.getStringExtra("name");
        // An empty type takes the QR data from the extras; any other value reads the copy saved
        // under "userInfo".
        mType = mI.getStringExtra("type");
        if (mType.equals("")) {
            qr_code = mI.getStringExtra("qr_code");
            qr_value = mI.getStringExtra("qr_value");
            nonce = mI.getStringExtra("nonce");
        } else {
            SharedPreferences userInfo = act.getSharedPreferences("userInfo", MODE_PRIVATE);
            qr_code = userInfo.getString("qr_code", "");
            qr_value = userInfo.getString("qr_value", "");
            nonce = userInfo.getString("nonce", "");
        }

        //二维码提示
        String mString = mI.getStringExtra("content");
        String title = mI.getStringExtra("title");
        pass = mI.getStringExtra("pass");
        phone = mI.getStringExtra("phone");
        mTv_title.setText(title);
        mTv_name.setText(mEname);
        mTv_content.setText(mString);
        // Example: for qr_value "X123456#A#B" the last '#' is at 9, the prefix "X123456#A" has its
        // last '#' at 7, so gid = substring(1, 7) = "123456". With no '#', or fewer than six
        // characters before the second-last one, the exception is swallowed and gid keeps its old
        // value.
        try {
            // gid 为倒数第二个 # 之前的 6 个字符
            int lastHash = qr_value.lastIndexOf("#");
            String substring = qr_value.substring(0, lastHash);
            int secondLastHash = substring.lastIndexOf("#");
            gid = qr_value.substring(secondLastHash - 6, secondLastHash);
        } catch (Exception e) {
        }
        // qr_code is a relative path appended to the storage host.
        Glide.with(act).load("https://oss.app.example/" + qr_code).apply(mOptions).into(mImage);
    }

    private void init_Socket() {
        URI uri = URI.create(ApiManager.onServer("wss://ws.app.example:443"));
        // Messages are JSON with an "event_type". A server "ping" triggers the one-time group
        // bind, "message" shows its "data" as a toast, and other types or unparsable text are
        // ignored.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSClientService", message);
                try {
                    JSONObject object = new JSONObject(message);
                    String event_type = object.getString("event_type");
                    if (event_type.equals("ping")) {
                        if (mBoolean) {
                            if (client != null && client.isOpen()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("event_type", "bindToGroup");
                                jsonObject.put("gid", gid);
                                client.send(jsonObject.toString());
                            }
                            mBoolean = false;
                        }
                    } else if (event_type.equals("message")) {
                        String data = object.getString("data");
                        //data发送消息内容
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The toast is posted through runOnUiThread because it touches
                                // views.
                                ToastUi.getToastEmail().ToastShow_textview(act, null, data);
                            }
                        });
                    }

                } catch (JSONException ignored) {
                }
            }
        };
        // Connects in the background so the UI thread in onCreate is not blocked; the heartbeat
        // only sends once the socket is open.
        client.connect();
        handler = new Handler();
        // 开启定时器，每隔5秒发送一次心跳
        handler.postDelayed(runnable, TIME);
    }

    /**
     * Nulling client in finally makes the heartbeat and onMessage checks skip sending after close,
     * even if close threw.
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }


    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImage_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, CaptureActivity.class);
                /*ZxingConfig是配置类  可以设置是否显示底部布局，
                 是否播放提示音  震动  设置扫描框颜色等
                 ***/
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                config.setReactColor(R.color.shape_gradient_409DFE);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.background);//设置扫描框边框颜色
                config.setScanLineColor(R.color.background);//设置扫描线的颜色
                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                // Request code 122 is matched in onActivityResult to pick out this scan.
                startActivityForResult(intent, 122);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(code_my_event_callback event) {
        // Lets another screen close this one by posting a "finish" event; it runs on the main
        // thread because of ThreadMode.MAIN.
        if (event.getMsg().equals("finish")) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Without this the self-rescheduling heartbeat would keep the activity reachable after
            // it is destroyed.
            handler.removeCallbacks(runnable);
        }
        closeConnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否为点击扫描二维码请求
        if (requestCode == 122) {
            //判断是否成功
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The scanner returns its decoded text under "codedContent"; it is only shown,
                    // not used further.
                    String content = data.getStringExtra("codedContent");
                    Util.showToast(act, "扫描结果为：" + content);
                }
            }
        }
    }

}
