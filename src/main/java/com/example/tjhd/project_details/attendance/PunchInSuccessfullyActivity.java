/*
 * Confirms a clock-in by showing the device's current time as "打卡时间 HH:mm". A close button
 * finishes the activity.
 */
package com.example.tjhd.project_details.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PunchInSuccessfullyActivity extends BaseActivity implements BaseInterface {


    private TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_in_successfully);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_punch_in_successfully_finish).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTime = findViewById(R.id.activity_punch_in_successfully_time);
    }

    @Override
    public void initData() {
        // The time is read once when the screen is created, in 24-hour form and the default time
        // zone, for example "打卡时间 08:05". It is not refreshed while the screen stays open.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String time = formatter.format(new Date());
        mTvTime.setText("打卡时间 " + time);
    }

    @Override
    public void initViewOper() {

    }
}
