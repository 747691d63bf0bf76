/*
 * First step of password recovery: shows a phone field filled from the "phone" extra. It switches
 * the button between a light style when the field is empty and the normal login style otherwise.
 * On tap it checks the number and opens Forgot_passwordActivityCode with it. The button's current
 * background acts as the enabled flag that onloginclick reads.
 */
package com.example.tjhd;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.BasePhoneEditText;
import com.example.base.Util;

/**
 * description：忘记密码-输入手机号码
 */
public class Forgot_passwordActivity extends BaseActivity implements BaseInterface {
    private BasePhoneEditText mPhoneEditText;
    private ImageView mFinish;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mPhoneEditText = findViewById(R.id.activity_forgot_password_edittext);
        mFinish = findViewById(R.id.activity_forgot_password_finish);
        mButton = findViewById(R.id.activity_forgot_password_button);
    }

    @Override
    public void initData() {
        String phone = getIntent().getStringExtra("phone");
        mPhoneEditText.setText(phone);
    }

    @Override
    public void initViewOper() {
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher is attached after initData fills the field, so the button's first
                // look comes from the layout, not from this check.
                if (s.toString().equals("")) {
                    mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
                } else {
                    mButton.setBackgroundResource(R.drawable.login_but_bg);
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

    /**
     * Public with a single View parameter, the signature Android uses for click handlers named in
     * a layout.
     */
    public void onloginclick(View view) {
        /**
         * 判断是否为空
         */
        Drawable background = mButton.getBackground();
        Resources resources = act.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.but_bg_light_blue);
        ConstantState constantState = drawable.getConstantState();
        // Drawables loaded from the same resource share one ConstantState. If they are equal, the
        // button is in its empty-field style and the tap is ignored.
        if (background.getConstantState().equals(constantState)) {
            return;
        }
        /**
         * 验证手机
         */
        if (!Util.validatePhoneNumber(getTvText(mPhoneEditText).replaceAll(" ", ""))) {
            Util.showToast(act, "请输入正确的手机号码");
            return;
        }
        Intent intent = new Intent(act, Forgot_passwordActivityCode.class);
        intent.putExtra("phone", getTvText(mPhoneEditText));
        startActivity(intent);
    }
}
