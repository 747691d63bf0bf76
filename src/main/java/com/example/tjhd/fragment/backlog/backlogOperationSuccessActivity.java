/*
 * Screen shown after a backlog operation, with a button to go back and a button to go into the
 * related project. initData reads global_id and isBacklogBid from the launching Intent, and
 * isBacklogBid hides the advance button. Back finishes every activity tracked by
 * ActivityCollectorTJ. Advance posts V3En.Polymerized.GetProjectData for global_id and, on code
 * 200, opens ProjectWorkTableActivity or ProjectNavigationActivity depending on construction_type.
 * Code 10101 clears stored preferences and goes to login; any other code shows the server message.
 */
package com.example.tjhd.fragment.backlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.project_details.ProjectWorkTableActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class backlogOperationSuccessActivity extends BaseActivity implements BaseInterface {

    private Button mButtonBack;
    private Button mButtonAdvance;
    /**
     * Project id from the Intent, reused as both the request argument and the extra for the next
     * screen.
     */
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlog_operation_success);
        initView();
        initData();
        // initView must come before initData, because initData changes the advance button's
        // visibility.
        initViewOper();
    }

    @Override
    public void initView() {
        mButtonBack = findViewById(R.id.activity_backlog_operation_success_back);
        mButtonAdvance = findViewById(R.id.activity_backlog_operation_success_advance);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        global_id = intent.getStringExtra("global_id");
        boolean isBacklogBid = intent.getBooleanExtra("isBacklogBid", false);
        mButtonAdvance.setVisibility(isBacklogBid ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViewOper() {
        mButtonBack.setOnClickListener(v -> {
            StatisticsBase.insertData("返回待办");
            // Records the statistic first, then closes every tracked activity.
            ActivityCollectorTJ.finishAll();
        });
        mButtonAdvance.setOnClickListener(v -> {
            postGetProjectData();
        });
    }

    @Override
    public void onBackPressed() {}

    private void postGetProjectData() {
        Util.showdialog(act, "");//显示dialog
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_Polymerized_GetProjectData("V3En.Polymerized.GetProjectData", global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);//返回code
                // Dismissed before branching so that every code path closes the dialog; onFailure
                // dismisses it too.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(result).getJSONObject("data");
                    } catch (JSONException e) {}
                    // construction_type decides which project screen opens; only "设计项目" opens
                    // ProjectWorkTableActivity.
                    String construction_type = Utils_Json.getStrVal(data, "construction_type");
                    StatisticsBase.insertData("进入项目");
                    // Tracked activities are finished and the flag is reset to 0 before the
                    // project screen starts.
                    ActivityCollectorTJ.finishAll();
                    MyApplication.isEnterpriseBacklog = 0;
                    Intent intent;
                    if (construction_type.equals("设计项目")) {
                        intent = new Intent(act, ProjectWorkTableActivity.class);
                    } else {
                        intent = new Intent(act, ProjectNavigationActivity.class);
                    }
                    intent.putExtra("global_id", global_id);
                    startActivity(intent);
                } else if (code.equals("10101")) {
                    // Clears stored preferences and every tracked activity before opening
                    // LoginActivity.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
}
