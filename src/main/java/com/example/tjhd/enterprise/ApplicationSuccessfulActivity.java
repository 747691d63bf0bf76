/*
 * Shows a confirmation screen after an enterprise application is submitted. initData reads an "id"
 * extra, and tapping the button hands that id, with a type value of "2", to MyEnterpriseActivity,
 * then finishes this screen. The system back key is overridden to do nothing, so the button is the
 * way out this code offers.
 */
package com.example.tjhd.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.zackratos.ultimatebarx.library.UltimateBarX;

/**
 * 申请已提交
 */
public class ApplicationSuccessfulActivity extends BaseActivity implements BaseInterface {

    private Button mFindMoreButton;
    /**
     * Read from the launching intent in initData and passed on unchanged; it stays null if the
     * extra was absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_successful);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {

        mFindMoreButton = findViewById(R.id.activity_application_successful_find_more);

        UltimateBarX.with(this)
                .fitWindow(false)
                .light(true)
                .colorRes(R.color.transparent)
                .applyStatusBar();
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViewOper() {
        mFindMoreButton.setOnClickListener(v -> {

            Intent intent = new Intent(act, MyEnterpriseActivity.class);

            intent.putExtra("id", id);

            intent.putExtra("type","2");

            startActivity(intent);

            // 然后退出当前页面
            finish();
        });

    }

    // 重写 onBackPressed 方法 屏蔽系统返回键
    @Override
    public void onBackPressed() {
        // 什么都不做即可
    }
}
