package com.example.tjhd.multiple_projects;

import android.os.Bundle;
import android.widget.EditText;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.constructor.shut_event;
import com.wz.caldroid.date_bean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 停工原因: the reason for the stop days picked in set_shut_date_Dialog ("mdatas", the calendar's
 * days). The reason goes onto every day picked in the dialog (is_tb) and onto days still without
 * one; the days go back to the dialog as a shut_event.
 */
public class editor_shut_why_Activity extends BaseActivity implements BaseInterface {
    private EditText mEdit;
    private ArrayList<date_bean> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_shut_why);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_editor_shut_why_finish));
        mEdit = findViewById(R.id.activity_editor_shut_why_edittext);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // A missing extra keeps the empty list. The loops then run zero times, and saving posts an
        // empty shut_event.
        ArrayList<date_bean> given = (ArrayList<date_bean>) getIntent().getSerializableExtra("mdatas");
        if (given != null) mdatas = given;
        // The reason of the first picked day that has one is shown for editing.
        for (date_bean d : mdatas) {
            // getType() must not be null for any day, here and when saving. If no picked day has a
            // reason, the field stays empty.
            if (d.isIs_tb() && !d.getType().isEmpty()) {
                mEdit.setText(d.getType());
                break;
            }
        }
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_editor_shut_why_but).setOnClickListener(v -> {
            String reason = getTvText(mEdit);
            // An empty reason is refused, so this screen never writes an empty reason onto a day.
            if (reason.isEmpty()) {
                Util.showToast(act, "请填写停工原因");
                return;
            }
            ArrayList<date_bean> list = new ArrayList<>();
            for (date_bean d : mdatas) {
                // Example: a picked day with "雨" and an unpicked day with "" both take the new
                // reason. An unpicked day that already has "雨" is passed on as it is.
                boolean set = d.isIs_tb() || d.getType().isEmpty();
                // A new date_bean is made instead of changing d, and it keeps the day's date,
                // is_tb and is_allowed flags.
                list.add(set ? new date_bean(d.getDate(), reason, d.isIs_tb(), d.isIs_allowed()) : d);
            }
            EventBus.getDefault().post(new shut_event(list));
            finish();
        });
    }
}
