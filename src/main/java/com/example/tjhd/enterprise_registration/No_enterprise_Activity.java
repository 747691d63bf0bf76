/*
 * Landing screen for a logged-in account that belongs to no enterprise. It shows the phone number
 * in a message and offers two routes: showing a QR code so others can add this account, or
 * creating an enterprise. The account details received in the intent are forwarded to either
 * screen. Back presses are swallowed, so the user can only leave through one of these routes.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class No_enterprise_Activity extends BaseActivity implements BaseInterface {
    private TextView mTextview;

    private Button mButton1;
    private Button mButton2;

    /**
     * Each starts empty and is replaced in initData by the intent extra of the same name.
     */
    private String mPhone = "";
    private String mName = "";
    private String mPass = "";
    private String qr_code = "";
    private String qr_value = "";
    private String type = "";
    private String nonce = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_enterprise);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        // 只做findViewById
        mTextview = (TextView) findViewById(R.id.activity_no_enterprise_textview);

        mButton1 = (Button) findViewById(R.id.activity_no_enterprise_button1);
        mButton2 = (Button) findViewById(R.id.activity_no_enterprise_button2);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mPhone = intent.getStringExtra("phone");
        mName = intent.getStringExtra("name");
        mPass = intent.getStringExtra("pass");
        type = intent.getStringExtra("type");
        // An empty type means QR details came with the intent. Only then are qr_code, qr_value and
        // nonce read; otherwise they stay empty and are not forwarded.
        if (type.equals("")) {
            qr_code = intent.getStringExtra("qr_code");
            qr_value = intent.getStringExtra("qr_value");
            nonce = intent.getStringExtra("nonce");
        }

        //设置默认显示内容
        String s = "您的账号  " + mPhone + "  还没加入任何企业，您可以通过以下方式快速体验！";
        mTextview.setText(s);
    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The incoming type is passed through unchanged, together with the fixed caption
                // and title for the join-enterprise QR screen.
                Intent intent = new Intent(act, Qr_code_is_generated_Activity.class);
                intent.putExtra("name", mName);
                intent.putExtra("type", type);
                if (type.equals("")) {
                    intent.putExtra("qr_code", qr_code);
                    intent.putExtra("qr_value", qr_value);
                    intent.putExtra("nonce", nonce);
                }
                intent.putExtra("content", "扫描上方二维码，加我账号");
                intent.putExtra("title", "加入企业");
                intent.putExtra("pass", mPass);
                intent.putExtra("phone", mPhone);
                startActivity(intent);
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, create_enterprise_Activity.class);
                intent.putExtra("phone", mPhone);
                intent.putExtra("name", mName);
                intent.putExtra("pass", mPass);
                // The create flow always gets type "login", whatever type this screen received,
                // and no QR fields.
                intent.putExtra("type", "login");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class's teardown.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
