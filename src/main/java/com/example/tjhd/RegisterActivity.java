/*
 * Sign-up form. onCreate runs initView, initData and initViewOper in that order. initData fills
 * the channel list from the register_channel string array, and RegisProjectAdapter calls
 * selProject back to record the chosen row in mSelect. The code button checks the phone number and
 * then hands sending to a captcha dialog that back and outside taps cannot dismiss. register
 * validates the fields in a fixed order and posts the hashed code and password with the channel
 * text. On success it saves the tokens, moves to Perfect_information_Activity and closes.
 */
package com.example.tjhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.MD5Util;
import com.example.base.Util;
import com.example.loading_dialog.Reg_Graphical_code_Dialog;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.Perfect_information_Activity;
import com.example.tjhd.project_details.adapter.RegisProjectAdapter;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：注册账号
 * Registers a user with an SMS code (sent after the picture captcha of Reg_Graphical_code_Dialog),
 * keeps the tokens the registration answers with, and hands the new account (phone, name, pass) and
 * its join code (qr_code, qr_value, nonce) on to Perfect_information_Activity.
 */
public class RegisterActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private EditText mNickname, mPhone, mCode, mPassword;
    private Button mButton_code, mButton;
    private RecyclerView mRecycler;
    private RegisProjectAdapter mAdapter;
    private List<String> mChannels;
    /**
     * -1 means no channel is chosen. register refuses to send until a row sets it, and it then
     * indexes mChannels.
     */
    private int mSelect = -1;//选中的了解渠道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_register_finish);
        mNickname = findViewById(R.id.activity_register_nickname);
        mPhone = findViewById(R.id.activity_register_phone);
        mCode = findViewById(R.id.activity_register_code);
        mButton_code = findViewById(R.id.activity_register_get_code);
        mPassword = findViewById(R.id.activity_register_password);
        mRecycler = findViewById(R.id.activity_register_recycler);
        mButton = findViewById(R.id.activity_register_button);
    }

    @Override
    public void initData() {
        // A fixed-size list backed by the resource array; positions in it are the same indices
        // mSelect holds.
        mChannels = Arrays.asList(getResources().getStringArray(R.array.register_channel));
        // The adapter starts with -1, so no row is selected at first.
        mAdapter = new RegisProjectAdapter(act, mChannels, mSelect);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButton_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed so that a number typed in space-separated groups still
                // validates and is sent without them.
                String phone = getTvText(mPhone).replaceAll(" ", "");
                if (!Util.validatePhoneNumber(phone)) {
                    Util.showToast(act, "请输入正确的手机号");
                    return;
                }
                // The dialog gets the cleaned phone number and the "smsregister" value and does
                // the sending itself after its captcha.
                Reg_Graphical_code_Dialog dialog = new Reg_Graphical_code_Dialog(act, R.layout.reg_graphical_code_dialog, phone, "smsregister");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
                dialog.setOnMyClickListener(new Reg_Graphical_code_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String s) {
                        // This only relabels the button; it stays enabled.
                        mButton_code.setText("已发送");
                    }
                });
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /** Called by RegisProjectAdapter when a channel row is tapped. */
    public void selProject(int position) {
        mSelect = position;
        // Besides recording the choice, this makes the adapter update its rows for the new
        // selection.
        mAdapter.upDataList(position);
    }

    private void register() {
        String nickname = getTvText(mNickname);
        final String phone = getTvText(mPhone).replaceAll(" ", "");
        String code = getTvText(mCode);
        String password = getTvText(mPassword);
        // The first failing check shows its toast and nothing is sent; the request goes out only
        // when every check passes.
        if (nickname.equals("")) {
            Util.showToast(act, "请输入姓名");
        } else if (!Util.validatePhoneNumber(phone)) {
            Util.showToast(act, "请输入正确的手机号");
        } else if (code.equals("")) {
            Util.showToast(act, "请输入验证码");
        } else if (!Util.Verify_password(password)) {
            Util.showToast(act, "请输入至少含数字和字母的8-16位密码");
        } else if (mSelect < 0) {
            Util.showToast(act, "请选择了解渠道");
        } else {
            // The code and the password both go through MD5Util.encrypt. The channel is sent as
            // its display text, not its index.
            ApiManager.getLoginInstance().create(ApiService.class)
                    .postEnterprise_User_Register("User.Auth.Register", nickname, phone,
                            MD5Util.encrypt(code), MD5Util.encrypt(password), mChannels.get(mSelect))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String body = responseCode.getBodyString(response);
                            // Success is the string "200" in the answer's code.
                            if (Utils_Json.getCode_result(body).equals("200")) {
                                ToastUi.getToastEmail().ToastShow_textview(act, null, "注册成功");
                                // The tokens from the answer are stored before the next screen
                                // opens.
                                Utils_Json.saveToken(act, body);
                                Intent intent = new Intent(act, Perfect_information_Activity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("name", nickname);
                                // The next screen gets the password as typed, not its hash.
                                intent.putExtra("pass", password);
                                // The new user's join code, which the enterprise screens show.
                                JSONObject data = null;
                                try {
                                    // If the body is not JSON or has no "data" object, data stays
                                    // null.
                                    data = new JSONObject(body).optJSONObject("data");
                                } catch (JSONException ignored) {
                                }
                                for (String key : new String[]{"qr_code", "qr_value", "nonce"}) {
                                    // Each of the three keys is copied into an extra of the same
                                    // name.
                                    intent.putExtra(key, Utils_Json.getStrVal(data, key));
                                }
                                startActivity(intent);
                                // Finishing stops back navigation from returning to the filled-in
                                // form.
                                finish();
                            } else {
                                // Any other code shows the server's message.
                                ToastUi.getToastEmail().ToastShow_textview(act, null, Utils_Json.getCode_msg(body));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // This runs when the request fails in transport, with no answer from
                            // the server.
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "网络异常");
                        }
                    });
        }
    }
}
