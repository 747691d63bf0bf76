package com.example.tjhd.project_details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.mqtt.MqttMessageEvent;
import com.example.tjhd.project_details.adapter.ProjectWorkTableAdapter;
import com.example.tjhd.project_details.adapter.WorkTableData;
import com.example.tjhd.project_details.jump.WorkTableJump;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectWorkTableActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    /**
     * Static, so other classes can read it without a reference to this activity; set from the
     * child with id "104" in parsing_auth and reset to "" in onDestroy.
     */
    public static String projectEvaluationAuth = "";
    private ImageView mFinish;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    /**
     * Groups shown by the adapter; cleared and refilled on each successful GetMenu, and passed
     * together with the count on every adapter update.
     */
    private ArrayList<WorkTableData> mData = new ArrayList<>();
    private ProjectWorkTableAdapter mAdapter;

    /**
     * Project global id from the Intent extra "global_id"; sent as the parameter of both requests
     * and used to filter MQTT events.
     */
    private String global_id = "";
    /**
     * Built on the first successful GetProjectById and updated afterwards; it stays null until
     * then.
     */
    private WorkTableJump mWorkTableJump = null;

    private int BacklogNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_table);

        // Registered before anything else and unregistered in onDestroy, so events are handled
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        // Must run after initView, because autoRefresh needs mSmartRefresh; it triggers onRefresh,
        // which starts both requests.
        initData();
        initViewOper();
        initFile();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_project_work_table_finish);
        mSmartRefresh = findViewById(R.id.activity_project_work_table_smartRefresh);
        mRecycler = findViewById(R.id.activity_project_work_table_recyclerview);

        mSmartRefresh.setOnRefreshListener(this);  //下拉刷新

        mRecycler.setLayoutManager(new LinearLayoutManager(act));  //recyclerview配置
        mAdapter = new ProjectWorkTableAdapter(act);
        // Starts the adapter with no groups and a count of 0 so the list can render before any
        // response arrives.
        mAdapter.upDataList(null, 0);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The two requests run in parallel with no ordering; each success calls upDataList with
        // the current mData and BacklogNumber, so the later one decides what is displayed. Only
        // GetMenu's callbacks end the refresh and dismiss the dialog.
        GetMenu();
        GetProjectById();
    }


    /**
     * 消息推送
     */
    @Subscribe
    public void onEvent(MqttMessageEvent messageEvent) {
        try {
            JSONObject mJsonobject = new JSONObject(messageEvent.getMessage());
            // Only "job.create" and "job.done" are handled; other events and malformed JSON are
            // ignored.
            switch (Utils_Json.getStrVal(mJsonobject, "event")) {
                case "job.create":
                case "job.done":
                    String value = Utils_Json.getStrVal(mJsonobject, "params");
                    // Skips parsing when "params" is absent, empty or reads back as the text
                    // "null".
                    if (!value.equals("null") && !value.equals("")) {
                        JSONObject json = new JSONObject(value);
                        // Events for other projects are ignored. Example: count 3, a job.create
                        // for this project makes it 4, then a job.done brings it back to 3.
                        if (Utils_Json.getStrVal(json, "global_project_id").equals(global_id)) {
                            if (Utils_Json.getStrVal(mJsonobject, "event").equals("job.create")) {
                                BacklogNumber++;
                            } else {
                                BacklogNumber--;
                            }
                            mAdapter.upDataList(mData, BacklogNumber);
                        }
                    }
                    break;
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void initData() {
        Intent it = act.getIntent();
        global_id = it.getStringExtra("global_id");
        // Shared through the static Utils_Sp.global_Id while this screen is open; cleared in
        // onDestroy.
        Utils_Sp.global_Id = global_id;

        // The loading dialog is dismissed later in finishRefresh.
        Util.showdialog(act,"");
        mSmartRefresh.autoRefresh();

    }

    /**
     * 根据id查询项目信息
     * Enterprise.Project.GetProjectById
     */
    private void GetProjectById() {
        Callback<ResponseBody> callBack = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response); //返回的json数据
                String code_result = Utils_Json.getCode_result(json); //返回的code
                // Only code "200" is parsed; any other code shows the server message as a toast.
                if (code_result.equals("200")) {
                    //查询成功
                    String address = "";
                    String stage = "";
                    String data_version = "";
                    String project_name = "";
                    String duty = "";
                    String id="";
                    String name="";
                    try {
                        JSONObject data = new JSONObject(json);
                        JSONObject project = data.getJSONObject("data");
                        id = Utils_Json.getStrVal(project, "id");  //项目id
                        name = Utils_Json.getStrVal(project, "name"); //项目名称
                        address = Utils_Json.getStrVal(project, "address");
                        stage = Utils_Json.getStrVal(project, "stage");
                        data_version = Utils_Json.getStrVal(project, "data_version");
                        project_name = Utils_Json.getStrVal(project, "project_name");
                        duty = Utils_Json.getJSONArrayVal(project, "duty").toString(); //项目负责人
                        BacklogNumber = project.getInt("todo"); //待办任务数量
                    } catch (JSONException e) {
                    }
                    // The first success builds the jump helper with every field; later refreshes
                    // update only name, origin name, address, duty and stage, so id and
                    // data_version keep their first values.
                    if (mWorkTableJump == null) {
                        mWorkTableJump = new WorkTableJump(id, name, project_name, global_id, address, stage, duty, act, data_version);
                    } else {
                        mWorkTableJump.setProject_name(name);
                        mWorkTableJump.setOrigin_name(project_name);
                        mWorkTableJump.setAddress(address); //地址
                        mWorkTableJump.setDuty(duty); //负责人
                        mWorkTableJump.setStage(stage);
                    }
                    mAdapter.upDataList(mData, BacklogNumber);
                } else {
                    //查询失败
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        };
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Project_GetProjectById("Enterprise.Project.GetProjectById", global_id).enqueue(callBack);
    }

    /**
     * 获取菜单权限
     * Enterprise.Project.GetMenu
     */
    private void GetMenu() {
        // Cleared before the request, so the map holds only entries from the latest response and
        // stays empty if that response fails.
        MyApplication.mGetMenu.clear();
        Callback<ResponseBody> callBack = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response); //返回的json数据
                String code_result = Utils_Json.getCode_result(json); //返回的code
                switch (code_result) {
                    case "200"://请求成功
                        parsing_auth(json);
                        break;

                    // Clears stored preferences, closes every activity tracked by
                    // ActivityCollectorTJ and opens the login screen.
                    case "10101"://身份验证失败,去登陆页面填写自己的用户名密码.
                        finishRefresh();
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        Intent intent = new Intent(act, LoginActivity.class);
                        startActivity(intent);
                        break;

                    default://其余: 如果失败就弹出错误信息
                        finishRefresh();
                        String msg = Utils_Json.getCode_msg(json);  //要显示的内容
                        Util.showToast(act, msg);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only ends the refresh; mData and the shown list stay as they
                // were.
                finishRefresh();
            }
        };
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_Project_GetMenu("Enterprise.Project.GetMenu", global_id).enqueue(callBack);
    }

    private void parsing_auth(String json) {
        // Rebuilt from scratch; a JSON error partway through leaves only the groups parsed before
        // it.
        mData.clear();
        JSONObject data;
        try {
            data = new JSONObject(json);
            JSONArray jsonArray = data.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject group = jsonArray.getJSONObject(i);
                String id = Utils_Json.getStrVal(group, "id"); //唯一值
                String name = Utils_Json.getStrVal(group, "name"); //名称
                // Only groups with these five ids become list sections; group "450" fills the
                // shared permission map instead, and any other group is ignored.
                if (id.equals("444") || id.equals("447") ||id.equals("448") ||
                        id.equals("449") || id.equals("494")) {
                    ArrayList<WorkTableData.Item> list = new ArrayList<>();
                    JSONArray array = Utils_Json.getJSONArrayVal(group, "children");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject child = array.getJSONObject(j);
                        String auth = Utils_Json.getStrVal(child, "auth");//auth 权限
                        // A child whose auth is "BAN" is left out of the list, but ids "102" and
                        // "104" still record their auth value below, including "BAN".
                        if (!auth.equals("BAN")) {
                            //用户有该项权限
                            list.add(new WorkTableData.Item(Utils_Json.getStrVal(child, "name"),
                                    Utils_Json.getStrVal(child, "id"), auth));
                        }
                        //数据管理的权限
                        if (Utils_Json.getStrVal(child, "id").equals("102")) {
                            MyApplication.DataManagementAuth = auth;
                        } else if (Utils_Json.getStrVal(child, "id").equals("104")){
                            projectEvaluationAuth = auth;
                        }
                    }
                    // A group whose children are all banned produces no section.
                    if (!list.isEmpty()) {
                        mData.add(new WorkTableData(name, list));
                    }
                } else if (id.equals("450")) {
                    // Both the "button" and "children" arrays of this group go into the same map
                    // keyed by id, so an id repeated in "children" replaces the earlier entry.
                    putGetMenu(group, "button");
                    putGetMenu(group, "children");
                }
            }
        } catch (JSONException ignored) {
        }
        mAdapter.upDataList(mData, BacklogNumber);
        finishRefresh();
    }

    private void putGetMenu(JSONObject data, String listName) {
        String id;
        String name;
        String auth;
        JSONArray array = Utils_Json.getJSONArrayVal(data, listName);
        // Each entry is parsed on its own; a bad entry is skipped without stopping the loop.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                id = Utils_Json.getStrVal(json, "id"); //唯一值
                name = Utils_Json.getStrVal(json, "name"); //名称
                auth = Utils_Json.getStrVal(json, "auth");//auth 权限
                MyApplication.mGetMenu.put(id, new GetMenuAuth(id, name, auth));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(view -> finish());
        mAdapter.setOnItemClickListener(new ProjectWorkTableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorkTableData.Item item) {
                // Taps made before the first project load are dropped.
                if (mWorkTableJump != null) {
                    mWorkTableJump.ActivityJump(item);
                }
            }
        });
    }

    //关闭刷新界面
    private void finishRefresh() {
        Util.dialog_dismiss();
        // Called from several callback paths; finishing only while the layout is still refreshing
        // makes repeat calls do nothing beyond dismissing the dialog.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

    /**
     * 初始化文件夹
     */
    private void initFile() {
        try {
            // Ensures this folder exists under the inner storage path; if the path exists but is
            // not a directory, it is deleted and recreated as one, and any exception is ignored.
            String path = Util.getInnerSDCardPath() + "/示例应用/";//文件路径
            File f = new File(path);
            if (!f.isDirectory()) {
                f.delete();
                f.mkdirs();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the static state filled while this screen was open, so the next project screen
        // starts from empty values and an empty permission map.
        ActivityCollectorTJ.useModuleId = "";
        Utils_Sp.global_Id = "";
        MyApplication.DataManagementAuth = "";
        MyApplication.DataManagementGlobal_project_id = "";
        projectEvaluationAuth = "";
        MyApplication.mGetMenu.clear();
    }


}
