/*
 * Asks the user to confirm joining the work team given by the "eid" and "name" intent extras, then
 * sends the join request to the server. onCreate runs initView, initData and initViewOper in that
 * order, because initData writes into mTv_content and initViewOper attaches listeners to buttons
 * that initView looked up. Both closing paths, declining and a successful join, post a
 * code_my_event_callback("finish") event on the default EventBus; a successful join also posts
 * MainToggleMine.
 */
package com.example.tjhd.workers_management.scan_code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.eventbus.MainToggleMine;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Affiliated_Enterprises_Activity extends BaseActivity implements BaseInterface {
    /**
     * Replaced in initData by the "eid" extra, which is null if the intent lacks it; CreateWorker
     * sends whatever value is held here.
     */
    private String eid = "";
    private TextView mTv_content;
    private Button mButton1;
    private Button mButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliated_enterprises);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_affiliated_enterprises_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_content = findViewById(R.id.activity_affiliated_enterprises_content);
        mButton1 = findViewById(R.id.activity_affiliated_enterprises_button1);
        mButton2 = findViewById(R.id.activity_affiliated_enterprises_button2);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        eid = intent.getStringExtra("eid");
        String name = intent.getStringExtra("name");
        // The message asks the user to confirm joining the named work team.
        mTv_content.setText("确认加入" + name + "工队？");
    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateWorker();
            }
        });

        // Declining posts the same "finish" event as a successful join, then closes this screen
        // without sending any request.
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new code_my_event_callback("finish"));
                finish();
            }
        });
    }

    /**
     * 创建信息
     */
    private void CreateWorker() {
        // Sends the method name "V3Tj.Worker.Create" with the team's eid; enqueue runs the call
        // asynchronously and reports back through the callback.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_Create("V3Tj.Worker.Create", eid);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // Three outcomes by result code: "200" shows a success toast, posts "finish",
                // closes and then posts MainToggleMine; "10101" calls Utils_Sp.DeleteAll and
                // ActivityCollectorTJ.finishAll, then starts LoginActivity; any other code shows
                // the server's message as a toast.
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "加入成功");
                    EventBus.getDefault().post(new code_my_event_callback("finish"));
                    finish();
                    EventBus.getDefault().post(new MainToggleMine());
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String code_msg = Utils_Json.getCode_msg(bodyString);
                    Util.showToast(act, code_msg);
                }
            }

            // A network failure leaves the screen unchanged and shows no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
