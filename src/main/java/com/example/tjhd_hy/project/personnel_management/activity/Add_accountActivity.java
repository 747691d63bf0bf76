/*
 * Lets the user type a name and phone number and registers that person through the
 * Enterprise.User.Insert request. The launching intent's mType decides which id goes with the
 * request: mFrame_id for the 甲方 type, partner_eid for any other. onCreate runs initView, initData
 * and initViewOper in that order, so the ids are read before any click can use them. A successful
 * insert clears the form and sets result 100 but keeps the screen open, so several people can be
 * added in turn.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Add_accountActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private Button mButton;
    private EditText mName_tv;
    private EditText mPhone_tv;
    private String mFrame_id;
    private String partner_eid;
    /**
     * Type read in initData; both initData and the add button branch on whether it equals 甲方.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_add_account_finish);
        mButton = findViewById(R.id.activity_add_account_button);
        mName_tv = findViewById(R.id.activity_add_account_name);
        mPhone_tv = findViewById(R.id.activity_add_account_phone);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
         mType = intent.getStringExtra("mType");
         // Only one of the two ids is read and the other field stays null; onClick repeats the
         // same check, so it sends only the id that was read.
         if (mType.equals("甲方")){
             mFrame_id = intent.getStringExtra("mFrame_id");
         }else {
             partner_eid = intent.getStringExtra("partner_eid");
         }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra form fields for the insert call: frame_ids for the 甲方 type, otherwise
                // partner_eid.
                Map<String, String> stringMap = new HashMap<>();
                if (mType.equals("甲方")){
                    stringMap.put("frame_ids", mFrame_id);
                }else {
                    stringMap.put("partner_eid", partner_eid);
                }
                final String name = getTvText(mName_tv);
                // An empty name stops here with a prompt, and no request is sent.
                if (name.equals("")) {
                    Util.showToast(act, "请输入姓名");
                    return;
                }
                final String phone = getTvText(mPhone_tv);
                // A number that fails Util.validatePhoneNumber shows the prompt in the else branch
                // instead of calling the server.
                boolean b = Util.validatePhoneNumber(phone);
                if (b) {
                    ApiService create = ApiManager.getInstance().create(ApiService.class);
                    Call<ResponseBody> call = create.postEnterprise_User_Insert("Enterprise.User.Insert", phone, name, stringMap);
                    // The request runs asynchronously; the callbacks below handle the reply.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String bodyString = responseCode.getBodyString(response);
                            String code_result = Utils_Json.getCode_result(bodyString);
                            if (code_result.equals("200")) {

                                // Clearing both fields lets the next person be entered without
                                // leaving the screen.
                                mName_tv.setText("");
                                mPhone_tv.setText("");
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "添加成功");
                                // Result 100 tells the launching screen that an account was added;
                                // this activity stays open.
                                setResult(100);
                            } else if (code_result.equals("10101")) {//用户token过期
                                // Clears the stored preferences, closes every activity tracked by
                                // ActivityCollectorTJ and opens the login screen.
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            } else {
                                // Any other code shows the message taken from the reply body.
                                Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed call shows a generic failure toast and keeps what was
                            // typed.
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
                        }
                    });
                } else {
                    Util.showToast(act, "请输入正确的手机号");
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
