/*
 * Shows a project's details as a list of labels and values. The project id and an optional title
 * come from the launching Intent, one API call fetches the project, and the JSON reply is
 * flattened into information_data rows that are handed to the adapter. The same fetch runs on
 * start and on pull-to-refresh. A reply code of 10101 clears stored preferences, closes all
 * activities and opens the login screen; any other non-200 code shows the server message as a
 * toast.
 */
package com.example.tjhd.project_details.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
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

public class project_information_Activity extends BaseActivity implements BaseInterface {

    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;// 数据列表
    private project_information_adapter mAdapter;// 适配器
    /**
     * Read once in initData and reused by every later fetch, including refreshes.
     */
    private String global_project_id ;//  工程ID
    private TextView mTvTitle;
    /**
     * Rebuilt from scratch on each successful reply, then handed to the adapter as a whole.
     */
    private ArrayList<information_data> mData;//数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_information);
        initView();
        // initData must run after initView, because it writes into mTvTitle and starts a fetch
        // whose result goes to mAdapter.
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    @Override
    public void initView() {
        mRecycler = findViewById(R.id.activity_project_information_recycler);
        swipeRefreshView = findViewById(R.id.activity_project_information_SwipeRefreshLayout);
        mTvTitle = findViewById(R.id.activity_project_information_title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        //适配器
        mAdapter = new project_information_adapter(act);//适配器
        // Starts with an empty list so the RecyclerView has a valid item count before any data
        // arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }
    // 刷新
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms, then starts a new fetch and hides the refresh spinner at once.
                // The spinner does not wait for the reply; the loading dialog shown by
                // GetProjectById covers the wait instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetProjectById();
                        swipeRefreshView.setRefreshing(false);
                    }
                },1200);
            }
        });
    }
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_project_id = intent.getStringExtra("global_project_id");
        String titleName = intent.getStringExtra("titleName");
        // Falls back to the fixed title 项目信息 when the caller passes no titleName.
        mTvTitle.setText(titleName == null ? "项目信息" : titleName);
        GetProjectById();
    }
    private void GetProjectById() {
        // The dialog is dismissed in both callbacks before the result code is checked, so it
        // closes on success, on error codes and on network failure alike.
        Util.showdialog(act, "");
        ApiService client = ApiManager.getInstance().create(ApiService.class);
        client.postEnterprise_Project_GetProjectById("Enterprise.Project.GetProjectById",global_project_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_old = Utils_Json.getCode_result(json);
                Util.dialog_dismiss();
                // Only code "200" reaches parsing; every other code leaves the current list
                // unchanged.
                if (code_old.equals("200")) {
                    parsing_json(json);
                } else if (code_old.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the dialog closes and the list keeps whatever it showed
                // before.
                Util.dialog_dismiss();
            }
        });
    }
    // 解析数据
    private void parsing_json(String json){
        // A fresh list on every parse, so a refresh replaces the rows instead of appending to
        // them.
        mData = new ArrayList<>();

        JSONObject data = null;
        String name = "";//工程名称
        String area = "";//装修面积
        String city = ""; //地区
        String address = "";// 详细地址
        String location = "";// 地址坐标
        String businessManagerName = "";// 商务经理
        String hasSurvey = "";// 项目踏勘
        String surveyRemark = ""; // 踏勘说明
        String planEnterDate = ""; // 计划进场日期
        String planBuildDate = ""; // 计划竣工日期
        String planOpenDate = ""; // 计划开业日期
        String realStart = "";//实际开工日期
        String realEnd = "";//实际竣工日期

        String proprietorManagerName = ""; // 品牌方负责人
        String projectManagerName = ""; // 项目经理
        String designManagerName = ""; // 设计负责人
        String costManagerName = ""; // 成本负责人
        String purchaseManagerName = ""; // 采购负责人
        String constructionManagerName = ""; // 生产经理
        String bimManagerName = ""; // BIM负责人

        String creatorName = "";//立项人
        String createTime = "";//立项时间
        try {
            // getString throws JSONException when a key is missing, which ends this block. Fields
            // read before that keep their values, and the later ones stay "". A JSON null is
            // returned as the text "null", which the checks below filter out.
            JSONObject jsonObject = new JSONObject(json);
            // data is assigned before any field is read, so the establish section below is still
            // parsed even if a later field is missing. Only a missing or non-object data leaves it
            // null.
            data = jsonObject.getJSONObject("data");

            name = data.getString("name");//工程名称
            area = data.getString("area");//装修面积
            city = data.getString("city");//城市
            address = data.getString("address");//地址
            proprietorManagerName = data.getString("proprietor_manager_name");//品牌方负责人
            projectManagerName = data.getString("project_manager_name");//项目经理
            designManagerName = data.getString("design_manager_name");//设计负责人
            costManagerName = data.getString("cost_manager_name");//成本负责人
            purchaseManagerName = data.getString("purchase_manager_name");//采购负责人
            constructionManagerName = data.getString("construction_manager_name");//生产经理
            bimManagerName = data.getString("bim_manager_name");//BIM负责人
            location = data.getString("location");//地址坐标
            realStart = data.getString("real_start");//实际开工日期
            realEnd = data.getString("real_end");//实际竣工日期
            hasSurvey = Utils_Json.getStrVal(data,"has_survey");//项目踏勘
            surveyRemark = Utils_Json.getStrVal(data,"survey_remark");//踏勘说明
            businessManagerName = Utils_Json.getStrVal(data,"business_manager_name");
        } catch (JSONException e) {

        }
        // 立项信息单独解析，基本字段缺失时仍然读取
        if (data != null) {
            // A missing establish object or column array skips the planned dates entirely. The
            // nested try means a missing base object loses only the creator name and the creation
            // time.
            try {
                JSONObject establish = data.getJSONObject("establish");
                try {
                    JSONObject base = establish.getJSONObject("base");
                    creatorName = base.getString("creator_name");
                    createTime = base.getString("ctime");
                } catch (JSONException e) {

                }
                JSONArray column = establish.getJSONArray("column");
                for (int i = 0; i < column.length(); i++) {
                    JSONObject obj= column.getJSONObject(i);
                    String main_id = Utils_Json.getStrVal(obj,"main_id"); // 模块id
                    // Only the column whose main_id is "1" is searched. Its children with main_id
                    // 6, 7 and 8 fill the three planned dates, and any other child id is ignored.
                    // If an id repeats, the last value wins.
                    if(main_id.equals("1")){//基本信息
                        // 获取基本信息中详细信息
                        JSONArray children = obj.getJSONArray("children");
                        for (int j = 0; j < children.length(); j++) {
                            JSONObject an = children.getJSONObject(j);
                            String main_an = Utils_Json.getStrVal(an,"main_id"); // 事件id
                            String main_value = Utils_Json.getStrVal(an,"value"); // value
                            // 计划时间
                            switch (main_an) {
                                case "6"://计划进场日期
                                    planEnterDate = main_value;
                                    break;
                                case "7"://计划竣工日期
                                    planBuildDate = main_value;
                                    break;
                                case "8"://计划开业日期
                                    planOpenDate = main_value;
                                    break;
                            }
                        }
                    }

                }
            } catch (JSONException e) {

            }
        }
        // The project name row is always added, even when it is empty. Every other row before 立项时间
        // appears only when its value is neither empty nor "null", and the order of the adds here
        // is the order on screen.
        mData.add(new information_data("项目名称",name));

        if(!(area.isEmpty() || area.equals("null"))){
            mData.add(new information_data("装修面积", area+"m²"));
        }
        if(!(city.isEmpty() || city.equals("null"))){
            mData.add(new information_data("地区", city));
        }
        if(!(address.isEmpty() || address.equals("null"))){
            // Only the address row carries the location string.
            mData.add(new information_data("详细地址", address,location));
        }
        if(!(businessManagerName.isEmpty() || businessManagerName.equals("null"))){
            mData.add(new information_data("商务经理", businessManagerName));
        }
        if(!(hasSurvey.isEmpty() || hasSurvey.equals("null"))){
            mData.add(new information_data("项目踏勘", hasSurvey));
            // The remark row follows only when the survey value is exactly 有, and it is added even
            // if the remark is empty.
            if(hasSurvey.equals("有")){// 有踏勘时显示踏勘说明
                mData.add(new information_data("踏勘说明", surveyRemark));
            }
        }
        if(!(planEnterDate.isEmpty() || planEnterDate.equals("null"))){
            mData.add(new information_data("计划进场日期", planEnterDate));
        }
        if(!(planBuildDate.isEmpty() || planBuildDate.equals("null"))){
            mData.add(new information_data("计划竣工日期", planBuildDate));
        }
        if(!(planOpenDate.isEmpty() || planOpenDate.equals("null"))){
            mData.add(new information_data("计划开业日期", planOpenDate));
        }
        if(!(realStart.isEmpty() || realStart.equals("null"))){
            // Actual dates lose their last 8 characters through init_time, so a 19-character value
            // keeps its first 11.
            mData.add(new information_data("实际开工日期", init_time(realStart,8)));
        }

        if(!(realEnd.isEmpty() || realEnd.equals("null"))){
            mData.add(new information_data("实际竣工日期", init_time(realEnd,8)));
        }

        if(!(proprietorManagerName.isEmpty() || proprietorManagerName.equals("null"))){
            mData.add(new information_data("品牌方负责人", proprietorManagerName));
        }
        if(!(projectManagerName.isEmpty() || projectManagerName.equals("null"))){
            mData.add(new information_data("项目经理", projectManagerName));
        }
        if(!(designManagerName.isEmpty() || designManagerName.equals("null"))){
            mData.add(new information_data("设计负责人", designManagerName));
        }
        if(!(costManagerName.isEmpty() || costManagerName.equals("null"))){
            mData.add(new information_data("成本负责人", costManagerName));
        }
        if(!(purchaseManagerName.isEmpty() || purchaseManagerName.equals("null"))){
            mData.add(new information_data("采购负责人", purchaseManagerName));
        }
        if(!(constructionManagerName.isEmpty() || constructionManagerName.equals("null"))){
            mData.add(new information_data("生产经理", constructionManagerName));
        }
        if(!(bimManagerName.isEmpty() || bimManagerName.equals("null"))){
            mData.add(new information_data("BIM负责人", bimManagerName));
        }
        if(!(creatorName.isEmpty() || creatorName.equals("null"))){
            mData.add(new information_data("立项人", creatorName));
        }
        // Always added. init_time gives "" for an empty or "null" time and otherwise drops the
        // last 3 characters. The adapter places its dividers by this label and by 品牌方负责人 and 立项人,
        // so renaming any of these labels changes the grouping.
        mData.add(new information_data("立项时间", init_time(createTime,3)));

        // Replaces the adapter's whole list and refreshes every row.
        mAdapter.updataList(mData);
    }
    // 去掉时间末尾的 num 个字符
    public String init_time(String time ,int num){
        // An empty or "null" time returns "". If num is larger than the length, substring throws,
        // the exception is swallowed and the string comes back unchanged; if num equals the
        // length, the result is "".
        if(!(time.isEmpty() || time.equals("null"))){
            try {
                time = time.substring(0, time.length() - num);
            } catch (Exception e) {
            }
            return time;
        }
        return "";
    }

    @Override
    public void initViewOper() {
        (findViewById(R.id.activity_project_information_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
