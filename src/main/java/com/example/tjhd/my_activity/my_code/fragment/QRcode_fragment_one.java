/*
 * Shows the user name and a QR code image stored under "userInfo", and listens on a WebSocket for
 * messages sent to a group. initData reads the QR image path, the QR value and the user name from
 * preferences, loads the image with Glide, and cuts a six-character gid out of the QR value.
 * init_Socket then connects, sends a bindToGroup for that gid on the first ping event, and shows
 * each "message" event as a toast. Meanwhile a Handler loop sends a ping every TIME milliseconds.
 * onDestroy stops the loop and closes the socket.
 */
package com.example.tjhd.my_activity.my_code.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.socket.JWebSocketClient;
import com.example.tjhd_hy.project.utils.ToastUi;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面对面加群
 *
 */
public class QRcode_fragment_one extends Fragment implements BaseInterface {

    private View v;

    private TextView mTv_name, mTv_content;
    private ImageView mImage;

    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default).error(R.drawable.icon_image_error);

    private String qr_code = "", qr_value = "", gid = "", username = "";

    private JWebSocketClient client;
    /**
     * Delay in milliseconds between the pings that runnable sends, and before the first one.
     */
    private int TIME = 5000;    //ping闲时间
    /**
     * True until the bindToGroup message has been handled for this socket; initData sets it back
     * to true so a rebuilt view binds again.
     */
    private boolean mBoolean = true;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root takes no layout params from the
        // container.
        v = getActivity().getLayoutInflater().inflate(R.layout.qrcode_fragment_one, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData writes into the views that initView finds, and init_Socket needs
        // the gid that initData computes.
        initView();
        initData();
        initViewOper();

        init_Socket();
    }

    @Override
    public void initView() {
        mTv_name = v.findViewById(R.id.qrcode_fragment_one_name);
        mImage = v.findViewById(R.id.qrcode_fragment_one_image);
        mTv_content = v.findViewById(R.id.qrcode_fragment_one_content);
    }

    @Override
    public void initData() {
        mBoolean = true;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        qr_code = sharedPreferences.getString("qr_code", "");
        qr_value = sharedPreferences.getString("qr_value", "");
        username = sharedPreferences.getString("username", "");

        mTv_name.setText(username);
        mTv_content.setText("扫描上方二维码，加我账号");

        try {
            // gid is the six characters just before the second-to-last '#': in "ab123456#x#y" the
            // last '#' is at 10 and the one before it at 8, so gid is "123456". With fewer than
            // two '#', or fewer than six characters in front, substring throws and gid keeps its
            // earlier value.
            int indexof = qr_value.lastIndexOf("#", qr_value.lastIndexOf("#") - 1);
            gid = qr_value.substring(indexof - 6, indexof);
        } catch (Exception e) {
        }
        // qr_code is a path appended to a fixed storage host; mOptions shows a placeholder while
        // loading and an error image on failure.
        Glide.with(getActivity()).load("https://oss.example/" + qr_code).apply(mOptions).into(mImage);
    }

    @Override
    public void initViewOper() {

    }

    //初始化socket
    private void init_Socket() {
        // A rebuilt view opens its own socket, so the socket and ping loop of the last are closed.
        closeConnect();
        URI uri = URI.create("wss://ws.example:443");
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String event_type = jsonObject.getString("event_type");
                    if (event_type.equals("ping")) {
                        // The bind is attempted only on the first ping event; mBoolean is cleared
                        // even when the client is not open at that moment.
                        if (mBoolean) {
                            //状态绑定!!!!!
                            if (client != null && client.isOpen()) {
                                JSONObject jsonObject_gid = new JSONObject();
                                jsonObject_gid.put("event_type", "bindToGroup");
                                jsonObject_gid.put("gid", gid);
                                client.send(jsonObject_gid.toString());
                            }
                            mBoolean = false;
                        }
                    } else if (event_type.equals("message")) {
                        String data = jsonObject.getString("data");

                        // The toast goes through runOnUiThread so it is shown on the main thread,
                        // whatever thread delivers the message.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUi.getToastEmail().ToastShow_textview(getActivity(), null, data);
                            }
                        });
                    }
                } catch (JSONException e) {
                }
            }
        };
        try {
            // Connects in the background so the main thread is not held during the handshake;
            // pings simply find the client closed until the connection is open.
            client.connect();
        } catch (Exception e) {
        }

        // A Handler made here uses the looper of the calling thread, the main thread in
        // onActivityCreated, so runnable first runs there after TIME ms.
        handler = new Handler();
        handler.postDelayed(runnable, TIME);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before sending, so the loop keeps going even if send throws; only
                // the removeCallbacks in closeConnect stops it.
                handler.postDelayed(this, TIME);
                if (client != null && client.isOpen()) {
                    client.send("{\"event_type\":\"ping\"}");
                }
            } catch (Exception e) {
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeConnect();
    }


    private void closeConnect() {
        // stop the ping loop so it does not keep rescheduling after destroy
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once client is null, the ping and bind checks see no socket until init_Socket
            // creates a new one.
            client = null;
        }
    }
}
