package com.example.tjhd.project_details.completion_acceptance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms the opening of the project "global_id": the opening date, a note and files, sent to
 * V3Tj.CompletedBills.StartBusiness. RESULT_OK once the server has taken it.
 */
public class ConfirmOpeningActivity extends BaseActivity implements BaseInterface {
    private static final int REQUEST_FILES = 1;

    private TextView mTvDate;
    private EditText mEditContent;
    private Button mButton;
    private AcceptanceFiles mFiles;
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_opening);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_confirm_opening_finish));
        mTvDate = findViewById(R.id.activity_confirm_opening_date);
        mEditContent = findViewById(R.id.activity_confirm_opening_content);
        mButton = findViewById(R.id.activity_confirm_opening_button);
        NoScrollGridView grid = findViewById(R.id.activity_confirm_opening_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        global_id = getIntent().getStringExtra("global_id");
    }

    @Override
    public void initViewOper() {
        mTvDate.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(act, (view, year, month, day) ->
                    mTvDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        mButton.setOnClickListener(v -> {
            String date = mTvDate.getText().toString().trim();
            if (date.equals("")) {
                Util.showToast(act, "请选择开业日期");
                return;
            }
            String content = mEditContent.getText().toString().trim();
            Util.showdialog(act, "提交中...");
            mFiles.upload(files -> {
                if (files == null) {
                    Util.dialog_dismiss();
                    Util.showToast(act, "文件上传失败");
                } else {
                    send(date, content, files);
                }
            });
        });
    }

    private void send(String date, String content, String files) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_StartBusiness("V3Tj.CompletedBills.StartBusiness", global_id, date, files, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        if (result.equals("200")) {
                            Util.showToast(act, "提交成功");
                            setResult(RESULT_OK);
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
