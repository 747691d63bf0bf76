package com.example.tjhd.project_details.please_pay;

import android.content.Intent;
import android.os.Bundle;

import com.example.base.BaseActivity;

/**
 * A payment request sent back to its applicant (to-do rec_type other than "1"): opens the request
 * form on that request ("main_id") for changing it, then leaves.
 */
public class Please_pay_list_Change_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(act, Please_pay_Activity.class);
        intent.putExtra("main_id", getIntent().getStringExtra("main_id"));
        startActivity(intent);
        // Closes right away, so Back from the request form skips this screen; a missing main_id is
        // passed on as null.
        finish();
    }
}
