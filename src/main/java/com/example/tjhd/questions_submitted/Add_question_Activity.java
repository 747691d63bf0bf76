package com.example.tjhd.questions_submitted;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.choose_person_single_Activity;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New problem report or rectification (the "title" extra names which: "新建问题提报" or
 * "新建销项整改"): summary, description, handling deadline, the responsible person and SMS
 * urging. Extras: project_id, title, global_id and code, the report to issue again ("" for a new
 * one), whose summary and description fill the form. Returns result code 2 once saved.
 */
public class Add_question_Activity extends BaseActivity implements BaseInterface {
    private static final int CHOOSE_PERSON = 66;
    private EditText mContent, mDetails;
    private TextView mDeadline, mPerson;
    private CheckBox mNotice;
    private String project_id, global_id, title, code;
    private String uid = "", eid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mContent = findViewById(R.id.activity_add_question_content);
        mDetails = findViewById(R.id.activity_add_question_details);
        mDeadline = findViewById(R.id.activity_add_question_deadline);
        mPerson = findViewById(R.id.activity_add_question_person);
        mNotice = findViewById(R.id.activity_add_question_notice);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project_id = intent.getStringExtra("project_id");
        global_id = intent.getStringExtra("global_id");
        title = intent.getStringExtra("title");
        code = intent.getStringExtra("code") == null ? "" : intent.getStringExtra("code");
        ((TextView) findViewById(R.id.activity_add_question_title)).setText(code.isEmpty() ? title : "再次发起");
        if (!code.isEmpty()) loadQuestion();
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_add_question_finish).setOnClickListener(v -> finish());
        mDeadline.setOnClickListener(v -> {
            String now = mDeadline.getText().toString();
            if (now.isEmpty()) now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            CustomDatePicker_two picker = new CustomDatePicker_two(act, time ->
                    mDeadline.setText(time.length() == 16 ? time.substring(0, 10) : time), "1900-01-01 00:00", "2100-01-01 00:00");
            picker.showSpecificTime(false);
            picker.setIsLoop(false);
            picker.show(now);
        });
        mPerson.setOnClickListener(v -> {
            Intent intent = new Intent(act, choose_person_single_Activity.class);
            intent.putExtra("xmid", project_id);
            intent.putExtra("mEid", MyApplication.mGlobalEnterprise == null ? "" : MyApplication.mGlobalEnterprise.getEnterprise_eid());
            intent.putExtra("audit_code", "");
            startActivityForResult(intent, CHOOSE_PERSON);
        });
        findViewById(R.id.activity_add_question_submit).setOnClickListener(v -> {
            if (Util.isFastClick()) submit();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The person list answers result code 1 with the chosen person's name, uid and eid.
        if (requestCode == CHOOSE_PERSON && resultCode == 1 && data != null) {
            mPerson.setText(data.getStringExtra("name"));
            uid = data.getStringExtra("uid");
            eid = data.getStringExtra("eid");
        }
    }

    private void loadQuestion() {
        ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_Item("V3En.ProblemBills.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (!ok(body)) return;
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    mContent.setText(Utils_Json.getStrVal(data, "content"));
                    mDetails.setText(Utils_Json.getStrVal(data, "details"));
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void submit() {
        String content = mContent.getText().toString().trim();
        String deadline = mDeadline.getText().toString();
        if (content.isEmpty()) {
            Util.showToast(act, "请输入问题概述");
            return;
        } else if (deadline.isEmpty()) {
            Util.showToast(act, "请选择处理期限");
            return;
        } else if (uid.isEmpty()) {
            Util.showToast(act, "请选择责任人");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // "1" is a problem report, "2" a rectification, as the lists ask for them.
        map.put("type", title != null && title.contains("销项整改") ? "2" : "1");
        map.put("project_id", project_id);
        map.put("content", content);
        map.put("details", mDetails.getText().toString().trim());
        map.put("notice", mNotice.isChecked() ? "1" : "0");
        try {
            // Role "4" marks the responsible person, as on the progress form.
            map.put("users", new JSONArray().put(new JSONObject().put("eid", eid).put("uid", uid).put("role", "4")).toString());
        } catch (JSONException ignored) {
        }
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_CreateOrUpdate("V3En.ProblemBills.CreateOrUpdate", global_id, deadline, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                if (!ok(responseCode.getBodyString(response))) return;
                Util.showToast(act, "提交成功");
                setResult(2);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /** True for "200"; "10101" opens the login, other codes show the server's message. */
    private boolean ok(String body) {
        String result = Utils_Json.getCode_result(body);
        if (result.equals("200")) return true;
        if (result.equals("10101")) {
            Utils_Sp.DeleteAll(act);
            ActivityCollectorTJ.finishAll(act);
            startActivity(new Intent(act, LoginActivity.class));
        } else {
            Util.showToast(act, Utils_Json.getCode_msg(body));
        }
        return false;
    }
}
