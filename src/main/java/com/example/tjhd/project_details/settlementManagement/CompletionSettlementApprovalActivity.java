package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.completion_acceptance.AcceptanceFiles;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Approves or rejects the bill "code" with an opinion and files. The "type" extra names the bill:
 * 结算资料初审, 劳务结算 and 竣工结算 go to Task.Settlement.Audit and answer result code 1 (what
 * their screens reload on); 扣质保金 goes to V3Tj.WarrantyDeposit.Check and answers RESULT_OK.
 */
public class CompletionSettlementApprovalActivity extends BaseActivity implements BaseInterface {
    private static final int REQUEST_FILES = 1;

    private RadioGroup mRadioGroup;
    private EditText mEditOpinion;
    private Button mButton;
    private AcceptanceFiles mFiles;
    private String code = "", type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_settlement_approval);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_completion_settlement_approval_finish));
        mRadioGroup = findViewById(R.id.activity_completion_settlement_approval_radioGroup);
        mEditOpinion = findViewById(R.id.activity_completion_settlement_approval_opinion);
        mButton = findViewById(R.id.activity_completion_settlement_approval_button);
        NoScrollGridView grid = findViewById(R.id.activity_completion_settlement_approval_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.activity_completion_settlement_approval_title)).setText(type + "审批");
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            int checked = mRadioGroup.getCheckedRadioButtonId();
            if (checked == -1) {
                Util.showToast(act, "请选择审批结果");
                return;
            }
            boolean pass = checked == R.id.activity_completion_settlement_approval_pass;
            String opinion = mEditOpinion.getText().toString().trim();
            if (!pass && opinion.equals("")) {
                Util.showToast(act, "请输入驳回原因");
                return;
            }
            Util.showdialog(act, "提交中...");
            mFiles.upload(files -> {
                if (files == null) {
                    Util.dialog_dismiss();
                    Util.showToast(act, "文件上传失败");
                } else {
                    send(pass ? "通过" : "驳回", opinion, files);
                }
            });
        });
    }

    private void send(String status, String opinion, String files) {
        Map<String, String> map = new HashMap<>();
        map.put("opinion", opinion);
        map.put("files", files);
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        boolean deposit = type.equals("扣质保金");
        Call<ResponseBody> call = deposit
                ? service.postV3Tj_WarrantyDeposit_Check("V3Tj.WarrantyDeposit.Check", code, status, map)
                : service.postTask_Settlement_Audit("Task.Settlement.Audit", code, status, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    Util.showToast(act, "提交成功");
                    setResult(deposit ? RESULT_OK : 1);
                    finish();
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFiles.onActivityResult(requestCode, resultCode, data);
    }
}
