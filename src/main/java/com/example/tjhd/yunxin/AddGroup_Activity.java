/*
 * Shows a group's avatar and name, taken from the launching intent, and lets the user join that
 * group. onCreate binds the views, reads the extras accId, name and icon into fields, then wires
 * the buttons. The join button posts the stored uid and the group id to the server, and the same
 * fields are reused to open the chat screen. On success it waits 800 ms, opens ChatListActivity as
 * a group session, finishes itself and posts a finish event on EventBus. On code 10101 it clears
 * stored data and sends the user back to login.
 */
package com.example.tjhd.yunxin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGroup_Activity extends BaseActivity {

    RelativeLayout rela_addgroup_back;    //返回
    ImageView ima_addgroup_qr; //群头像
    TextView tx_addgroup_name;    //群名称
    Button but_addgroup; //加入群聊

    /**
     * Group id from the accId extra, sent as tid in the join request and passed on again to the
     * chat screen.
     */
    private String accId;                        //tid
    private String name;                        //群名称
    private String icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        initView();//初始化控件
        initData();//初始化数据
        initViewOper();//初始化控件操作
    }

    private void initView() {
        rela_addgroup_back = findViewById(R.id.rela_addgroup_back);
        ima_addgroup_qr = findViewById(R.id.ima_addgroup_qr);
        tx_addgroup_name = findViewById(R.id.tx_addgroup_name);
        but_addgroup = findViewById(R.id.but_addgroup);

    }

    private void initData() {
        Intent intent = getIntent();
        accId = intent.getStringExtra("accId");
        name = intent.getStringExtra("name");
        icon = intent.getStringExtra("icon");

        // Rounds the avatar corners by 15 px and shows act_head_bg when the icon fails to load.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15)).override(0, 0)
                .error(R.drawable.act_head_bg);             //异常时候显示的图片
        Glide.with(act)
                .load(icon)
                .apply(options)
                .into(ima_addgroup_qr);
        // A missing name extra makes the label read as the prefix followed by the text null, since
        // string concatenation turns null into null.
        tx_addgroup_name.setText("群聊：" + name);
    }

    private void initViewOper() {
        rela_addgroup_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        but_addgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join request is sent only when Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    CreateTeamUser();
                }
            }
        });
    }

    //加入群聊
    private void CreateTeamUser() {
        SharedPreferences preferences = act.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // When nothing is stored under uid, an empty string is sent as uids.
        String uid = preferences.getString("uid", "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("tid", accId);
        hashMap.put("uids", uid);
        hashMap.put("way", "qrcode");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> data = api.postV3Tj_Im_CreateTeamUser("User.Im.CreateTeamUser", hashMap);
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // Three outcomes: 200 joins and opens the chat, 10101 forces a new login, and any
                // other code shows the server's message as a toast.
                if (code.equals("200")) {
                    // Retrofit on Android delivers onResponse on the main thread, so this Handler
                    // and its delayed task also run there.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AddGroup_Activity.this.act, ChatListActivity.class);
                            intent.putExtra("accId", accId);
                            intent.putExtra("name", name);
                            intent.putExtra("sessionType", "2");
                            AddGroup_Activity.this.startActivity(intent);
                            AddGroup_Activity.this.finish();
                            // Posts a finish event for any EventBus subscribers; this activity has
                            // already called finish by this point.
                            EventBus.getDefault().post(new code_my_event_callback("finish"));
                        }
                    }, 800);
                } else if (code.equals("10101")) {
                    // Clears stored preferences and closes every activity tracked by
                    // ActivityCollectorTJ before opening the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            // Network failures are ignored: no message is shown and the screen stays open.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


}
