/*
 * Lists a project's survey reports and offers a button to create a new one. onCreate finds the
 * views, reads the project id, auth and an optional title, sets the click listeners and sets up
 * pull-to-refresh. Each onResume issues two requests: the type list, which only decides whether
 * the new-report bar is shown, and the report list, which fills the adapter or shows the empty
 * view. A new report goes through ReconnaissanceTypeActivity, while tapping a row opens
 * SurveyActivity with a model chosen from the row's status. Both launches use request code 66, but
 * the list is reloaded by onResume, not by a result callback.
 */
package com.example.tjhd.project_details.project_reconnaissance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.example.tjhd.project_details.project_reconnaissance.adapter.SurVeyManageAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 踏勘管理
 */

public class SurveyManagementActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;//返回键
    private RecyclerView mRecycler;
    /**
     * 踏勘列表
     */
    private ArrayList<String> mDatas;
    private LinearLayoutManager lin;
    private SurVeyManageAdapter mAdapter;
    private Button mButton;//新建
    private LinearLayout mButton_linear;//新建布局
    private String mproject_id;//项目id
    private String auth;//权限->rw可进行编辑添加   r只读
    private TextView mTvTitle;//标题
    /**
     * Shown in place of the refresh layout when the report list is empty.
     */
    private LinearLayout fragment_no_data;
    private SwipeRefreshLayout swipeRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reconnaissance_report_list);

        initView();
        initData();
        initViewOper();
        // This must run after initView, because swipeRefreshView is only assigned there.
        initSwipeRefreshLayout();

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after 1200 ms, and the spinner is stopped right after the
                // request is queued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init_list();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_reconnaissance_report_list_finish);
        mRecycler = findViewById(R.id.activity_reconnaissance_report_list_recycler);
        swipeRefreshView = findViewById(R.id.activity_reconnaissance_report_list_SwipeRefreshLayout);
        mButton = findViewById(R.id.activity_reconnaissance_report_list_linear_button);
        mButton_linear = findViewById(R.id.activity_reconnaissance_report_list_linear_button_linear);

        fragment_no_data = findViewById(R.id.fragment_construction_questions_nodata);

        mTvTitle = findViewById(R.id.activity_reconnaissance_report_list_title);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);

        mAdapter = new SurVeyManageAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        /**
         * project_id,auth
         */
        Intent intent = act.getIntent();
        mproject_id = intent.getStringExtra("xm_id");
        auth = intent.getStringExtra("auth");

        String titleName = intent.getStringExtra("titleName");
        // Falls back to the default title when the launcher passes no "titleName" extra.
        mTvTitle.setText(titleName == null ? "踏勘管理" : titleName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 踏勘类型及踏勘列表
         */
        onGetSurType();
        // onResume also runs on first display, so both lists load here rather than in initData.
        // Returning from SurveyActivity or the type chooser therefore refreshes the button and the
        // list.
        init_list();
    }


    /**
     * 获取踏勘列表
     */
    private void init_list() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyListNew("V3En.ProjectSurvey.GetSurveyListNew",mproject_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        // Code 10101 clears stored preferences, finishes every activity and opens
                        // login; any other non-200 code shows the server message.
                        if (code.equals("200")) {
                            parsing_json(result);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(result));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing_json(String json) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reports sit under data.items, unlike the type list, which is a top-level data array.
            // A missing key falls back to an empty array and so to the empty view.
            JSONObject data = jsonObject.getJSONObject("data");
            jsonArray = data.getJSONArray("items");
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        mDatas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                mDatas.add(jsonArray.get(i).toString());
            } catch (JSONException e) {}
        }

        // The adapter is only updated when at least one report exists. With zero reports, the old
        // rows stay in the adapter but the whole refresh layout is hidden.
        if (mDatas.size() == 0) {
            fragment_no_data.setVisibility(View.VISIBLE);
            swipeRefreshView.setVisibility(View.GONE);
        } else {
            fragment_no_data.setVisibility(View.GONE);
            swipeRefreshView.setVisibility(View.VISIBLE);
            mAdapter.updataList(mDatas);
        }
    }

    /**
     * 踏勘类型列表
     */
    private void onGetSurType() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyType("V3En.ProjectSurvey.GetProjectSurveyType", mproject_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String responseString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(responseString);
                        if (code.equals("200")) {
                            JSONArray jsonArray;
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                jsonArray = jsonObject.getJSONArray("data");
                            } catch (JSONException e) {
                                jsonArray = new JSONArray();
                            }
                            // With no survey types available, the new-report bar is hidden
                            // whatever the auth value is.
                            if (jsonArray.length() == 0) {
                                mButton_linear.setVisibility(View.GONE);
                            } else {
                                // Only the exact uppercase string "RW" shows the bar; any other
                                // value hides it.
                                if (auth.equals("RW")) {
                                    mButton_linear.setVisibility(View.VISIBLE);
                                } else mButton_linear.setVisibility(View.GONE);

                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(responseString));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void initViewOper() {
        /**
         * 返回键finish
         */
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 新建踏勘报告
         */
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics event before opening the type chooser.
                StatisticsBase.insertData("新建踏勘报告");
                //进行踏勘类型选择
                Intent intent = new Intent(act, ReconnaissanceTypeActivity.class);
                intent.putExtra("xm_id", mproject_id);
                intent.putExtra("auth", auth);
                // A new report always starts as not submitted, which the type chooser passes on to
                // SurveyActivity.
                intent.putExtra("status", "未提交");
                startActivityForResult(intent, 66);
            }
        });
        /**
         * 跳转
         */
        mAdapter.setOnItemClickListener(new SurVeyManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p, String status, String type, String survey_id, String type_name) {
                Intent intent = new Intent(act, SurveyActivity.class);
                intent.putExtra("xm_id", mproject_id);//项目id
                intent.putExtra("type", type);//踏勘类型
                intent.putExtra("status", status);//是否提交 未提交->未提交(可编辑)     提交->已生效(只读)
                intent.putExtra("survey_id", survey_id);//踏勘id
                intent.putExtra("auth", auth);//权限
                intent.putExtra("type_name", type_name);
                // A status of "已生效" gives model 2 and "未提交" gives model 1. Any other status leaves
                // the "model" extra unset.
                if (status.equals("已生效")) {//只读
                    intent.putExtra("model", 2);
                } else if (status.equals("未提交")) {//可编辑
                    intent.putExtra("model", 1);
                }
                // Uses the same request code 66 as the new-report launch; the list refresh on
                // return comes from onResume.
                startActivityForResult(intent, 66);
            }
        });
    }
}
