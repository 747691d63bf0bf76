/*
 * Project workbench screen that loads the current project's permission menu and details and shows
 * them as a grouped, clickable list with a pending-task count. On view creation it reads the
 * project id from the host activity's intent, shows a loading dialog and starts a pull-to-refresh,
 * which fires two independent requests: the menu request builds the list groups and fills the
 * shared menu permission map, and the project request feeds the click-jump helper, the host
 * callback and the count. MQTT job events arriving through EventBus adjust the count for the
 * matching project. Static state set here (project id, permission strings, menu map) is reset in
 * onDestroy, and setFragmentCallback must be called before responses arrive or the banner is
 * tapped.
 */
package com.example.tjhd.project_details.navigation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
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
import com.example.tjhd.project_details.clock_in.projectWhetherPunch;
import com.example.tjhd.project_details.jump.WorkTableJump;
import com.example.tjhd.project_details.navigation.interf.FragmentCallback;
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

/*
 * 项目工作台
 * */

public class WorkTableFragment extends BaseFragment implements BaseInterface, OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    private View v;
    //下拉刷新
    private SmartRefreshLayout mSmartRefresh;
    //工作台列表
    private RecyclerView mRecycler;
    //横幅点击控件
    private RelativeLayout mRelative;
    /**
     * Receives mData together with BacklogNumber on each redraw, so the list and the count are
     * always shown together.
     */
    private ProjectWorkTableAdapter mAdapter;
    /**
     * Groups rebuilt by parsing_auth on each menu response; the MQTT and project paths redraw this
     * same list with a new count.
     */
    private ArrayList<WorkTableData> mData = new ArrayList<>();
    //交互接口
    private FragmentCallback iFragmentCallback;
    //项目id
    private String global_id = "";
    //项目工作台功能跳转类
    private WorkTableJump mWorkTableJump = null;
    //待办个数
    private int BacklogNumber = 0;
    //项目评估权限
    public static String projectEvaluationAuth = "";
    //打卡
    private boolean whetherPunch = true;
    //进行中的请求
    private Call<ResponseBody> mProjectCall;
    /**
     * Both call references are overwritten on each refresh and kept only so onDestroy can cancel
     * whatever is still in flight.
     */
    private Call<ResponseBody> mMenuCall;

    //接口方法，接收传过来的值
    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        // The callback is dereferenced without a null check in the banner click and after a
        // successful project load.
        this.iFragmentCallback = fragmentCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole fragment lifetime, not only while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_work_table, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates mSmartRefresh and mAdapter, which initData (autoRefresh)
        // and initViewOper (click listener) then use.
        initView();
        initData();
        initViewOper();
        //创建文件夹
        initFile();
    }

    /*
     * 接收mq消息
     * */
    @Subscribe
    public void onEvent(MqttMessageEvent mqttMessageEvent) {
        try {
            // Only job.create or job.done events whose params hold this project's id change the
            // count; a malformed message is dropped by the empty catch.
            JSONObject object = new JSONObject(mqttMessageEvent.getMessage());
            String mqtt_code = Utils_Json.getStrVal(object, "event");
            //待办事项新增或完成
            if (mqtt_code.equals("job.create") || mqtt_code.equals("job.done")) {
                String params = Utils_Json.getStrVal(object, "params");
                // getStrVal returns a string, so an absent or JSON-null params value is checked as
                // both "null" and empty.
                if (!params.equals("null") && !params.equals("")) {
                    JSONObject paramsJson = new JSONObject(params);
                    String t_global_id = Utils_Json.getStrVal(paramsJson, "global_project_id");
                    if (t_global_id.equals(global_id)) {
                        if (mqtt_code.equals("job.create")) {
                            // Example: count 3, job.create arrives, count becomes 4; a later
                            // job.done brings it back to 3.
                            BacklogNumber++;
                        } else {
                            BacklogNumber--;
                        }
                        // Redraws with the current groups so only the badge count changes.
                        mAdapter.upDataList(mData, BacklogNumber);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }


    @Override
    public void initView() {
        //下拉刷新
        mSmartRefresh = (SmartRefreshLayout) v.findViewById(R.id.fragment_work_table_smartRefresh);
        mRecycler = (RecyclerView) v.findViewById(R.id.fragment_work_table_recyclerview);
        mRelative = (RelativeLayout) v.findViewById(R.id.fragment_work_table_linear);
        // The fragment itself is the refresh listener, so both manual pulls and autoRefresh go
        // through onRefresh.
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProjectWorkTableAdapter(getActivity());
        // Starts with a null list and count 0 so the adapter can draw before any response.
        mAdapter.upDataList(null, 0);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The two requests run in parallel; only the menu path calls finishRefresh, so the spinner
        // and dialog end when the menu arrives regardless of the project request.
        GetMenu();
        GetProjectById();
    }

    @Override
    public void initData() {
        // Mirrored into the static Utils_Sp.global_Id for other screens; onDestroy clears it.
        global_id = getActivity().getIntent().getStringExtra("global_id");
        Utils_Sp.global_Id = global_id;
        // This dialog is dismissed in finishRefresh.
        Util.showdialog(getActivity(),"");
        // autoRefresh triggers onRefresh, which starts the first load.
        mSmartRefresh.autoRefresh();
    }

    /*
     * 获取项目
     * */
    private void GetProjectById() {
        String CLIENT_METHOD = "Enterprise.Project.GetProjectById";
        mProjectCall = ApiManager.getInstance().create(ApiService.class).postEnterprise_Project_GetProjectById(CLIENT_METHOD, global_id);
        mProjectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String projectName = "";
                String address = "";
                String duty = "";
                String origin_name = "";
                // This local shadows the field: it takes the id from the response, while the
                // intent id is passed separately as WorkTableFragment.this.global_id.
                String global_id = "";
                String stage = "";
                String dataVersion = "";
                String body = responseCode.getBodyString(response);
                // Only result code "200" is parsed; any other code shows the server message as a
                // toast.
                if (Utils_Json.getCode_result(body).equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        global_id = Utils_Json.getStrVal(data, "id");
                        projectName = Utils_Json.getStrVal(data, "name");
                        address = Utils_Json.getStrVal(data, "address");
                        stage = Utils_Json.getStrVal(data, "stage");
                        dataVersion = Utils_Json.getStrVal(data, "data_version");
                        origin_name = Utils_Json.getStrVal(data, "project_name");
                        duty = Utils_Json.getJSONArrayVal(data, "duty").toString();
                        BacklogNumber = data.getInt("todo");
                    } catch (JSONException e) {
                    }
                    // The jump helper is built once; later refreshes update only name, origin
                    // name, address, duty and stage, so the response id and dataVersion stay from
                    // the first load.
                    if (mWorkTableJump == null) {
                        mWorkTableJump = new WorkTableJump(global_id, projectName, origin_name, WorkTableFragment.this.global_id, address, stage, duty, getActivity(), dataVersion);
                    } else {
                        mWorkTableJump.setProject_name(projectName);
                        mWorkTableJump.setOrigin_name(origin_name);
                        mWorkTableJump.setAddress(address);
                        mWorkTableJump.setDuty(duty);
                        mWorkTableJump.setStage(stage);
                    }
                    // Passes address and the duty array text to the host activity.
                    iFragmentCallback.sendMsgToActivity(address, duty);
                    // mData may still be empty if the menu response has not arrived; the later
                    // menu redraw then picks up this count.
                    mAdapter.upDataList(mData, BacklogNumber);
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                }
            }

            // A failed project request is silently ignored; the refresh is ended by the menu path.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /*
     * 是否打卡
     * */
    private void initWhetherPunch() {
        //打卡
        projectWhetherPunch mProjectWhetherPunch = new projectWhetherPunch(getActivity(), global_id);
        // Clearing the flag makes the punch check run at most once per fragment instance, even
        // across refreshes.
        mProjectWhetherPunch.whetherPunch();
        whetherPunch = false;
    }

    /*
     * 获取权限
     * */
    private void GetMenu() {
        // Cleared before the request, so other code sees an empty map until the response is
        // parsed.
        MyApplication.mGetMenu.clear();
        String CLIENT_METHOD = "Enterprise.Project.GetMenu";
        mMenuCall = ApiManager.getInstance().create(ApiService.class).postEnterprise_Project_GetMenu(CLIENT_METHOD, global_id);
        mMenuCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    parsing_auth(body);
                } else if (code_result.equals("10101")) {
                    finishRefresh();
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    finishRefresh();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure only stops the spinner and dialog; the previous list stays
                // shown.
                finishRefresh();
            }
        });
    }

    /*
     * 解析权限
     * */
    private void parsing_auth(String body) {
        // Cleared first; on a JSON error mid-parse the groups built so far are still shown.
        mData.clear();
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONArray jsonArray_data = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject1 = jsonArray_data.getJSONObject(i);
                String id = Utils_Json.getStrVal(jsonObject1, "id");
                String name = Utils_Json.getStrVal(jsonObject1, "name");
                // Only top-level entries with these ids become list groups; the entry with id 450
                // instead fills the shared menu map.
                if (id.equals("444") || id.equals("447") || id.equals("448") || id.equals("449") || id.equals("494")) {
                    ArrayList<WorkTableData.Item> mItemData = new ArrayList<>();
                    JSONArray jsonArray_children = Utils_Json.getJSONArrayVal(jsonObject1, "children");
                    for (int j = 0; j < jsonArray_children.length(); j++) {
                        JSONObject jsonObject_children_item = jsonArray_children.getJSONObject(j);
                        String auth = Utils_Json.getStrVal(jsonObject_children_item, "auth");
                        String id_children = Utils_Json.getStrVal(jsonObject_children_item, "id");
                        // BAN children are left out of the list, but the 102 and 104 checks below
                        // still record their auth.
                        if (!auth.equals("BAN")) {
                            WorkTableData.Item item = new WorkTableData.Item(
                                    Utils_Json.getStrVal(jsonObject_children_item, "name"),
                                    Utils_Json.getStrVal(jsonObject_children_item, "id"),
                                    auth
                            );
                            mItemData.add(item);
                            // The punch check needs a visible child with id 393.
                            if (id_children.equals("393")) {
                                if (whetherPunch) {
                                    //打卡
                                    initWhetherPunch();
                                }
                            }
                        }
                        if (id_children.equals("102")) {
                            MyApplication.DataManagementAuth = auth;
                        } else if (id_children.equals("104")) {
                            projectEvaluationAuth = auth;
                        }
                    }
                    // A group whose children are all BAN is dropped. Example: two children, both
                    // BAN, give an empty item list and no group.
                    if (!mItemData.isEmpty()) {
                        WorkTableData mWorkTableData = new WorkTableData(name, mItemData);
                        mData.add(mWorkTableData);
                    }
                } else if (id.equals("450")) {
                    putGetMenu(jsonObject1, "button");
                    putGetMenu(jsonObject1, "children");
                }
            }
        } catch (JSONException e) {
        }
        // Redraw and finishRefresh close the menu path, dismissing the dialog started in initData.
        mAdapter.upDataList(mData, BacklogNumber);
        finishRefresh();
    }


    /*
     * 解析菜单权限并保存
     * */
    private void putGetMenu(JSONObject value, String key) {
        // Both "button" and "children" arrays go into one map keyed by id, so a children entry
        // replaces a button entry with the same id; each item has its own try, so a bad item skips
        // only itself.
        JSONArray jsonArray_children = Utils_Json.getJSONArrayVal(value, key);
        for (int j = 0; j < jsonArray_children.length(); j++) {
            try {
                JSONObject jsonObject_children_item = jsonArray_children.getJSONObject(j);
                String id = Utils_Json.getStrVal(jsonObject_children_item, "id");
                String name = Utils_Json.getStrVal(jsonObject_children_item, "name");
                String auth = Utils_Json.getStrVal(jsonObject_children_item, "auth");
                GetMenuAuth getMenuAuth = new GetMenuAuth(id, name, auth);
                MyApplication.mGetMenu.put(id, getMenuAuth);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Tapping the banner asks the host to switch to page index 1.
     */
    @Override
    public void initViewOper() {
        //点击横幅切换到第二页
        mRelative.setOnClickListener(v -> iFragmentCallback.setCurrentItem(1));
        //点击项目工作台事件
        mAdapter.setOnItemClickListener(new ProjectWorkTableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorkTableData.Item mItem) {
                // Taps before the first successful project response are ignored because the jump
                // helper does not exist yet.
                if (mWorkTableJump != null) {
                    mWorkTableJump.ActivityJump(mItem);
                }

            }
        });
    }

    /*
     * 完成刷新
     * */
    private void finishRefresh() {
        Util.dialog_dismiss();
        // The state check lets this be called when no refresh is running; then it only dismisses
        // the dialog.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }

    }

    /*
     * 创建文件夹
     * */
    private void initFile() {
        try {
            String path = Util.getInnerSDCardPath() + "/示例文件夹/";
            File folder = new File(path);
            // An existing directory is left alone; otherwise a file at that path is deleted and
            // the folder created, and any exception is swallowed.
            if (folder.isDirectory()) {

            } else {
                folder.delete();
                folder.mkdirs();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling in-flight calls keeps their callbacks from touching the fragment after
        // destruction.
        if (mMenuCall != null) {
            mMenuCall.cancel();
        }
        if (mProjectCall != null) {
            mProjectCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        // Resets the shared static state set during loading so the next project screen starts
        // empty.
        ActivityCollectorTJ.useModuleId = "";
        Utils_Sp.global_Id = "";
        MyApplication.DataManagementAuth = "";
        MyApplication.DataManagementGlobal_project_id = "";
        projectEvaluationAuth = "";
        MyApplication.mGetMenu.clear();
    }
}
