/*
 * Lets a user approve or refuse a change order. onCreate calls initView, initData and initViewOper
 * in that order, because the listener set last calls save, which reads the radio group and opinion
 * field found first. save does the checks, then hands the decision to the shared
 * EngApprovalActivity.audit.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 洽商审批 of a change order in the older format: 同意 / 不同意 with an opinion, which a refusal
 * needs. Extras: code, xm_id. Sends Task.Change.Audit with status "1" (agree) or "3" (refuse);
 * done, it returns result 11, on which Look_change_order_Activity closes too.
 */
public class Examine_approve_change_Activity extends BaseActivity implements BaseInterface {
    private RadioGroup mResults;
    private EditText mOpinion;
    /**
     * Replaced in initData by the "code" extra exactly as given, with no default applied.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_approve_change);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_examine_approve_change_finish));
        mResults = findViewById(R.id.activity_examine_approve_change_results_linear);
        mOpinion = findViewById(R.id.activity_examine_approve_change_opinion);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_examine_approve_change_save).setOnClickListener(v -> save());
    }

    private void save() {
        // getCheckedRadioButtonId gives -1 while nothing is checked, which is the case tested
        // next.
        int checked = mResults.getCheckedRadioButtonId();
        String opinion = getTvText(mOpinion);
        if (checked == -1) {
            Util.showToast(act, "请选择审批结果");
            return;
        }
        // Any checked button other than the yes button counts as a refusal.
        boolean agree = checked == R.id.activity_examine_approve_change_results_yes;
        // Only a refusal needs an opinion; an agreement may go out with an empty one.
        if (!agree && opinion.isEmpty()) {
            Util.showToast(act, "请输入审批意见");
            return;
        }
        // The request is built and sent by EngApprovalActivity.audit, with this screen as the
        // context and 11 passed along.
        EngApprovalActivity.audit(this, code, agree, opinion, 11);
    }
}
