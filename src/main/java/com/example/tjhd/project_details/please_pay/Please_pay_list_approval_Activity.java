package com.example.tjhd.project_details.please_pay;

import android.content.Intent;
import android.os.Bundle;

import com.example.base.BaseActivity;

/**
 * A payment request waiting for this user's approval (to-do rec_type "1"): opens the request's
 * details ("main_id") with its approval button shown, then leaves.
 */
public class Please_pay_list_approval_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(act, Please_pay_list_DetailsActivity.class);
        intent.putExtra("main_id", getIntent().getStringExtra("main_id"));
        intent.putExtra("show_button", true);
        startActivity(intent);
        finish();
    }
}
