/*
 * Fetches a group QR code from the server and then listens on a WebSocket for that group's
 * messages. initData starts the request. Only a 200 response leads to json_analysis, which decodes
 * the base64 image into the ImageView, cuts the gid out of the QR value and opens the socket. A
 * 10101 response clears saved data through Utils_Sp, calls ActivityCollectorTJ.finishAll and
 * starts LoginActivity. Other codes show the server's message, and a failed request does nothing.
 * The socket binds to the gid on its first ping event, shows "message" events as toasts, and is
 * pinged every TIME milliseconds until onDestroy.
 */
package com.example.tjhd.my_activity.my_code.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.my_activity.socket.JWebSocketClient;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目组人加群用二维码
 */
public class QRcode_fragment_two extends Fragment implements BaseInterface {

    private View v;

    private TextView mTv_name, mTv_content;
    private ImageView mImage;
    /**
     * qr_value and gid keep their last values if a later response fails to parse.
     */
    private String qr_value = "", gid = "", mUid = "";

    private JWebSocketClient client;
    private int TIME = 5000;    //ping闲时间
    /**
     * True until the bindToGroup message has been handled for this socket; initData sets it back
     * to true before each fetch.
     */
    private boolean mBoolean = true;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the qrcode_fragment_one layout, so initView looks up the same view ids as the
        // face-to-face fragment.
        v = getActivity().getLayoutInflater().inflate(R.layout.qrcode_fragment_one, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // No socket is opened here; that waits for the QR response, because the gid comes from it.
        initViewOper();
    }

    @Override
    public void initView() {
        mTv_name = v.findViewById(R.id.qrcode_fragment_one_name);
        mImage = v.findViewById(R.id.qrcode_fragment_one_image);
        mTv_content = v.findViewById(R.id.qrcode_fragment_one_content);
    }

    @Override
    public void initData() {
        mUid = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
        mBoolean = true;
        QrCode_Business();
    }

    @Override
    public void initViewOper() {

    }

    private void QrCode_Business() {
        Map<String, String> map = new HashMap<>();
        map.put("output", "display");
        // Calls "Tj.QrCode.Business" with the argument "2" and the parameter output=display; the
        // body is then read for its code.
        ApiManager.getInstance().create(ApiService.class).postTj_QrCode_Business("Tj.QrCode.Business", "2", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // getActivity() returns null once the fragment is detached, and every branch below
                // needs it as a context.
                if (getActivity() == null) return;
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    json_analysis(body);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                }
            }

            // On a network failure the view stays as inflated and no socket is opened.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 信息解释
     */
    private void json_analysis(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject data = jsonObject.getJSONObject("data");
            String base64 = data.getString("qr_code");
            qr_value = data.getString("qr_value");
            // qr_code holds a prefix, a comma, then the base64 image data, as in a data URI; only
            // the part after the comma is decoded.
            String[] split = base64.split(",");
            Bitmap bitmap = base64ToBitmap(split[1]);
            mImage.setImageBitmap(bitmap);
        } catch (JSONException e) {
        }
        // Same rule as the face-to-face fragment: the six characters before the second-to-last
        // '#', so "ab123456#x#y" gives "123456"; on a value that does not fit, gid keeps its
        // earlier value.
        try {
            int indexof = qr_value.lastIndexOf("#", qr_value.lastIndexOf("#") - 1);
            gid = qr_value.substring(indexof - 6, indexof);
        } catch (Exception e) {
        }
        // Runs even when the JSON parse above failed, in which case the socket binds with the
        // earlier gid.
        init_Socket();
    }

    /**
     * Turns base64 text into a Bitmap; BitmapFactory.decodeByteArray returns null when the bytes
     * are not a decodable image, and Base64.decode throws IllegalArgumentException on malformed
     * input.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_PADDING);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //初始化socket
    private void init_Socket() {
        // A fetch run again for a rebuilt view first closes the socket and ping loop of the last.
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
            // Connects in the background so the thread that delivers the Retrofit callback, the
            // main thread on Android, is not held during the handshake.
            client.connect();
        } catch (Exception e) {
        }

        // Created here, after the response arrives; a response that comes after the fragment is
        // destroyed is dropped in onResponse, so no loop starts that closeConnect cannot stop.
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
