/*
 * Shows the settlement files passed in as JSON in an AcceptanceFiles grid, lets the user add more,
 * then uploads them and sends the resulting file list to the server. The order in onCreate
 * matters: initView creates mFiles, which initData fills and initViewOper wires to the button.
 * Submitting is a chain: a progress dialog opens, mFiles.upload reports a files string, and send
 * posts it. Every path that ends the chain dismisses the dialog.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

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
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rectifies the settlement materials of the bill "code": the files held ("js_material_files")
 * are shown, can be added to, and the whole set is sent to Task.Settlement.Rectify. Answers
 * result code 1, which PreliminaryHearingActivity reloads on.
 */
public class PreliminaryHearingRectifyActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code given to AcceptanceFiles when it is created in initView.
     */
    private static final int REQUEST_FILES = 1;

    private Button mButton;
    private AcceptanceFiles mFiles;
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preliminary_hearing_rectify);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_preliminary_hearing_rectify_finish));
        mButton = findViewById(R.id.activity_preliminary_hearing_rectify_button);
        NoScrollGridView grid = findViewById(R.id.activity_preliminary_hearing_rectify_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        List<task_item.FileBean> list = new ArrayList<>();
        String files = getIntent().getStringExtra("js_material_files");
        try {
            // Each array element becomes a FileBean from its url, type and name. When a failure is
            // caught, the elements read before it stay in the list, and show still runs with that
            // list, which is empty if the string could not be parsed.
            JSONArray array = new JSONArray(files);
            for (int i = 0; i < array.length(); i++) {
                JSONObject f = array.getJSONObject(i);
                list.add(new task_item.FileBean(Utils_Json.getStrVal(f, "url"), Utils_Json.getStrVal(f, "type"), Utils_Json.getStrVal(f, "name")));
            }
        } catch (JSONException | NullPointerException ignored) {
            // No files held yet: the grid starts empty.
        }
        mFiles.show(list);
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            Util.showdialog(act, "提交中...");
            // The callback's string picks the path: null is treated as an upload failure, "" as no
            // files at all, and anything else is the list to send.
            mFiles.upload(files -> {
                // Null is tested first because files.equals("") would throw on null.
                if (files == null) {
                    Util.dialog_dismiss();
                    Util.showToast(act, "文件上传失败");
                } else if (files.equals("")) {
                    Util.dialog_dismiss();
                    Util.showToast(act, "请上传结算资料");
                } else {
                    send(files);
                }
            });
        });
    }

    /**
     * Posts the files string for this code; the dialog opened by the button stays up until one of
     * the callbacks below dismisses it.
     */
    private void send(String files) {
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Rectify("Task.Settlement.Rectify", code, files)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        // "200" shows success, sets result 1 and closes; "10101" clears stored
                        // preferences, finishes all collected activities and opens LoginActivity;
                        // other results show the server's message and keep the screen open for
                        // another try.
                        if (result.equals("200")) {
                            Util.showToast(act, "提交成功");
                            setResult(1);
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
        // Every result goes to mFiles with its request code, unfiltered.
        mFiles.onActivityResult(requestCode, resultCode, data);
    }
}
