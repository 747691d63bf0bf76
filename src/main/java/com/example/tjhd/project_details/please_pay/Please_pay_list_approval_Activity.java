/*
 * Lets the user approve or reject one payment request. initView puts a single approval row, the
 * shared mApproval object, into the details list. The submit button reads the result and note held
 * on that row and checks them. If they pass the checks, it calls AddCommit. AddCommit posts the
 * commit and, once the reply is accepted, broadcasts a reload, returns RESULT_OK and closes the
 * screen.
 */
package com.example.tjhd.project_details.please_pay;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.ChangeDetailFiles;
import com.example.tjhd.project_details.please_pay.adapter.Please_pay_list_details_Adapter;
import com.example.tjhd.project_details.please_pay.constructor.pay_eventbus;
import com.example.tjhd.project_details.please_pay.constructor.please_pay;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A payment request waiting for this user's approval (to-do rec_type "1"): the approval row of the
 * details list (通过 "30" / 不通过 "20" with its note) is sent for the request "main_id" as an
 * approval commit (rec_type "1"); a fail needs its reason.
 */
public class Please_pay_list_approval_Activity extends BaseActivity implements BaseInterface {
    private String main_id = "";
    /**
     * Row type 7 with an empty title means no result has been chosen yet. The submit handler reads
     * this same object, so it must be the one placed in the adapter.
     */
    private final please_pay mApproval = new please_pay(7, "", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_pay_list_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_please_pay_list_details_title)).setText("审批");
        RecyclerView recycler = findViewById(R.id.activity_please_pay_list_details_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        // The adapter is built with an empty list, and the rows are set just after through
        // updataList.
        Please_pay_list_details_Adapter adapter = new Please_pay_list_details_Adapter(act, act, new ArrayList<String>());
        ArrayList<please_pay> rows = new ArrayList<>();
        rows.add(mApproval);
        adapter.updataList(rows);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        main_id = getIntent().getStringExtra("main_id");
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_please_pay_list_details_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_please_pay_list_details_button).setOnClickListener(v -> {
            String status = mApproval.getTitle();
            // The note is trimmed, so a reason made only of spaces counts as empty. The trimmed
            // text is also what gets sent.
            String content = mApproval.getContent().trim();
            // An empty title means no result was picked, so nothing is sent.
            if (status.isEmpty()) {
                Util.showToast(act, "请选择审批结果");
            } else if (status.equals("20") && content.isEmpty()) {
                Util.showToast(act, "请输入不通过原因");
            } else {
                AddCommit(status, content);
            }
        });
    }

    private void AddCommit(String status, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The arguments are the API method name, the approval rec_type "1", the request id, the
        // chosen status and the note in the map.
        ApiManager.getInstance().create(ApiService.class).postV3En_PaymentRequest_AddCommit(
                "V3En.PaymentRequest.AddCommit", "1", main_id, status, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen closes and notifies others only when ChangeDetailFiles.ok accepts the
                // reply body. Otherwise it stays open with the user's input still in place, so the
                // user can submit again.
                if (ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) {
                    // The open list and details screens reload the request.
                    EventBus.getDefault().post(new pay_eventbus(""));
                    // A caller that started this screen for a result learns that the approval was
                    // committed.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
