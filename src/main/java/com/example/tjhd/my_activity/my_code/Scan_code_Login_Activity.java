/*
 * Keeps the scanned code from the "qrcode" extra and sends it to Enterprise.User.Confirm when the
 * user taps confirm; cancel and the back control just close the screen. The answer decides what
 * happens next. Code 200 shows a toast and closes. Code 10101 deletes the stored preferences,
 * closes every activity and opens login. Any other code shows the server's message and keeps the
 * screen open.
 */
package com.example.tjhd.my_activity.my_code;

import android.content.Intent;
import android.os.Bundle;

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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened after scanning a web login code ("...#TJ#"): the user confirms that the web page may sign
 * in with this account, or cancels.
 */
public class Scan_code_Login_Activity extends BaseActivity {
    private String qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_login);
        // The code is read once here and sent unchanged; a missing extra leaves it null.
        qrcode = getIntent().getStringExtra("qrcode");
        finishAct(findViewById(R.id.activity_scan_code_login_finish));
        findViewById(R.id.activity_scan_code_login_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.activity_scan_code_login_button).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // The button stays active while the call runs, and there is no progress dialog.
        ApiManager.getInstance().create(ApiService.class).postEnterprise_User_Confirm("Enterprise.User.Confirm", qrcode)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            Util.showToast(act, "登录成功");
                            finish();
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
