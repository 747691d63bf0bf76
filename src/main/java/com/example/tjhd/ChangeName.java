/*
 * Lets the user edit a nickname that arrives in the "mUsername" extra and save it to the server.
 * initData fills the field, caps typing at 10 characters and wires the save button, which rejects
 * trimmed names shorter than 2 characters before postSetNickname sends the request. When the
 * result code is "200", the new name goes back to the caller with result code 5 and into saved
 * user info. On "10101" saved data is cleared, open activities are finished and the login screen
 * opens; any other code shows the server's message.
 */
package com.example.tjhd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeName extends BaseActivity {

    private EditText mEditText;
    private TextView mSave;
    /**
     * Replaced by the intent extra in initData, so it is null there if the caller passed no
     * "mUsername".
     */
    private String mUsername="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_name);
        initView();
        initData();
    }

    private void initView() {
        mSave=findViewById(R.id.act_change_name_button);
        mEditText=findViewById(R.id.act_change_name_ed);
        findViewById(R.id.act_name_change_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mUsername=getIntent().getStringExtra("mUsername");

        mEditText.setText(mUsername);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncating calls setText, which runs this watcher again, but that call sees
                // exactly 10 characters and stops. Pasting 12 characters keeps the first 10, and
                // the cursor is moved to the end.
                if (s.length() >10) {
                    mEditText.setText(s.toString().substring(0, 10));
                    mEditText.setSelection(10);
                    ToastUtils.show("字数不能超过10个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSave.setOnClickListener(v-> {
            String name = mEditText.getText().toString().trim();
            // Length is checked after trimming, so " a " counts as 1 character and is rejected
            // while "ab" passes; the upper limit comes only from the watcher.
            if (name.length() < 2) {
                toast("昵称太短");
                return;
            }
            postSetNickname(name);
        });
    }

    /**
     * name is final so the callback can put it into the result intent and the stored user info.
     */
    private void postSetNickname(final String name) {
        ApiManager.getInstance().create(ApiService.class)
                .postSetNickname("Enterprise.User.SetNickname",name)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            Intent intent = new Intent();
                            intent.putExtra("username", name);
                            // The caller gets result code 5 with the "username" extra, and the
                            // stored value is updated before the screen closes.
                            setResult(5, intent);
                            Utils_Sp.setUserInfo(act, "username", name);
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
                        // A network or conversion failure only shows a toast; the screen stays
                        // open so the user can try again.
                        toast("修改失败");
                    }
                });
    }

}
