/*
 * Shows a static information page whose only action is a close button that finishes the activity.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.os.Bundle;
import android.view.View;

import com.example.base.BaseActivity;
import com.example.tjhd.R;

public class Responsibility_tip_Activity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_responsibility_tip);

        findViewById(R.id.activity_responsibility_tip_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
