/*
 * Shows the confirmation screen after a paid order and sends the user on from it. initData reads
 * the intent extras into fields, turning any missing extra into an empty string. The 查看订单 handler
 * later picks its target screen from those fields. The close button only finishes the screen.
 */
package com.example.tjhd.project_details.material_tracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;

/**
 * Shown once the server has confirmed an order's payment. "paytype" tells the order's kind
 * ("buy" a mall order, "cust" a customised one), "content" the line shown under the title and
 * "global_id" the project; "查看订单" opens the project's orders of that kind.
 */
public class PaySuccessfulActivity extends BaseActivity implements BaseInterface {
    private TextView mContent;
    /**
     * Starts as "" and never becomes null, so paytype.equals in the click handler cannot throw.
     */
    private String paytype = "";
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successful);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mContent = findViewById(R.id.activity_pay_successful_content);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra; that case is stored as "".
        paytype = intent.getStringExtra("paytype") == null ? "" : intent.getStringExtra("paytype");
        global_id = intent.getStringExtra("global_id") == null ? "" : intent.getStringExtra("global_id");
        String content = intent.getStringExtra("content");
        mContent.setText(content == null ? "" : content);
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_pay_successful_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_pay_successful_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the exact value "cust" opens the customised orders at tab 0. Every other
                // value, including "buy" and "", opens the mall order list with an empty
                // order_state.
                if (paytype.equals("cust")) {
                    intent = new Intent(act, CustMineActivity.class);
                    intent.putExtra("select", 0);
                } else {
                    intent = new Intent(act, material_tracking_Activity.class);
                    intent.putExtra("order_state", "");
                }
                // Both targets get the same project id, which is "" when none was passed in.
                intent.putExtra("global_id", global_id);
                startActivity(intent);
                // The screen finishes after starting the list, so pressing back from the list does
                // not bring it up again.
                finish();
            }
        });
    }
}
