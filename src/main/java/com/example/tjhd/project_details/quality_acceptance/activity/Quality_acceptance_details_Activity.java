/*
 * Shows the detail of one quality acceptance item and, when allowed, a single action button for
 * the next step. The detail is loaded for main_id on creation, after a pull-to-refresh and
 * whenever a launched step screen returns result code 1, and parsing_json rebuilds the whole row
 * list each time. When the intent sets show_button, the item's status, show_type and the current
 * user's presence in the users lists choose at most one label. The button's click handler
 * dispatches on that label to the apply, accept or rectify screen, or to a direct commit request.
 * show_type and worker_leader_uid are fields filled during parsing and read later by the click
 * handler and get_user_list.
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.quality_acceptance.adapter.Quality_acceptance_details_Adapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.quality_commits;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Quality_acceptance_details_Activity extends BaseActivity implements BaseInterface {
    private SwipeRefreshLayout swipeRefreshView;

    private RecyclerView mRecycler;
    private Quality_acceptance_details_Adapter mAdapter;
    private ArrayList<Quality_tool> mDatas;
    /**
     * Action labels computed on each parse; every status branch adds at most one, so the list
     * holds zero or one entry.
     */
    private ArrayList<String> mButtonS;

    /**
     * show_type and worker_leader_uid start empty so comparisons work before the first response;
     * parsing_json overwrites them.
     */
    private String main_id,global_id,show_type="",worker_leader_uid="";
    private boolean show_button;
    private LinearLayout mButtonLinear;
    private Button mButton;

    /**
     * One launcher is shared by the three step screens; its callback reloads the detail when a
     * screen finishes with result code 1.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_quality_acceptance_details);

        //加载布局
        initView();

        //初始化数据
        initData();

        //各种操作
        initViewOper();

        //初始化添加刷新数据
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        //设置颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置手势下拉的颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置手势刷新监听器
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after 1200 ms, and the spinner is cleared right after the
                // request is queued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetQualityInspectDetail();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.act_quality_acceptance_details_recyclerView);
        swipeRefreshView=findViewById(R.id.act_quality_acceptance_details_SwipeRefreshLayout);
        mButtonLinear = findViewById(R.id.act_quality_acceptance_details_button_linear);
        mButton = findViewById(R.id.act_quality_acceptance_details_button);

        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new Quality_acceptance_details_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        main_id = mIntent.getStringExtra("main_id");
        global_id = mIntent.getStringExtra("global_id");
        // Defaults to false, in which case no button label is computed and showButton is never
        // called.
        show_button = mIntent.getBooleanExtra("show_button",false);

        GetQualityInspectDetail();
    }

    private void GetQualityInspectDetail(){
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_QualityInspect_GetQualityInspectDetail("V3En.QualityInspect.GetQualityInspectDetail", global_id, main_id)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);

                String code=Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    parsing_json(json);
                }else if (code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    private void parsing_json(String result) {
        mDatas=new ArrayList<Quality_tool>();
        mButtonS=new ArrayList<String>();

        JSONObject data=null;
        // Empty defaults keep the status comparisons below working when data lacks these fields.
        String field_status="",field_name="";
        JSONArray commit_history=null;
        JSONObject last_rectify=null,last_approve=null;
        try {
            JSONObject jo=new JSONObject(result);
            data=jo.getJSONObject("data");
            try {
                field_status=data.getString("status_name");
                field_name=data.getString("name");
                show_type=Utils_Json.getStrVal(data,"show_type");
                try {
                    // Missing last_rectify, last_approve or commit_history fall back to empty
                    // values so the rows built from them can still be created.
                    last_rectify=data.getJSONObject("last_rectify");
                }catch (JSONException e){
                    last_rectify=new JSONObject();
                }
                try {
                    last_approve=data.getJSONObject("last_approve");
                }catch (JSONException e){
                    last_approve=new JSONObject();
                }

                try {
                    commit_history=data.getJSONArray("commit_history");
                }catch (JSONException e){
                    commit_history=new JSONArray();
                }
            }catch (JSONException e){ }
        }catch (JSONException e){ }

        //判断当前有啥按钮显示
        if (show_button){
            // worker_leader_uid must be set before get_user_list runs, because get_user_list
            // matches against it and uses the stored login uid only when it is empty.
            worker_leader_uid = Utils_Json.getStrVal(data,"worker_leader_uid");

            String has_check=Utils_Json.getStrVal(data,"has_check");

            String main_user="",check_user="";
            try {
                JSONObject user = data.getJSONObject("users");
                // Each role string comes back only when the chosen uid appears in that list, so
                // the equality checks below are membership tests.
                main_user = get_user_list(user.getJSONArray("main"),  "生产经理");
                check_user = get_user_list(user.getJSONArray("check"),  "验收人");
            }catch (JSONException e){ }

            // Status to button: pending application gives apply to a main user; pending acceptance
            // gives accept to a check user when show_type is 0, or when it is 1 with has_check 0;
            // pending rectification gives rectify to a main user unless show_type is 1. E.g.
            // pending acceptance with show_type 1 and has_check 1 gives no button.
            if (field_status.equals("待申请")){
                if (main_user.equals("生产经理"))
                    mButtonS.add("申请验收");
            }else if(field_status.equals("待验收")){
                if (show_type.equals("0")||(show_type.equals("1")&&has_check.equals("0"))){
                    if (check_user.equals("验收人"))
                        mButtonS.add("验收");
                }
            }else if(field_status.equals("待整改")){
                if (!show_type.equals("1")){
                    if (main_user.equals("生产经理"))
                        mButtonS.add("整改");
                }
            }

            showButton();
        }

        // Type 0 rows here carry a title string, while type 1 and 2 rows carry a JSON object
        // string plus the item name.
        mDatas.add(new Quality_tool(0,"申请信息",false,field_status));
        mDatas.add(new Quality_tool(1,last_rectify.toString(),field_name));
        // The latest acceptance block is shown only once the item is pending rectification or
        // accepted.
        if (field_status.equals("待整改")||field_status.equals("验收合格")){
            mDatas.add(new Quality_tool(0,"验收信息",false,""));
            mDatas.add(new Quality_tool(2,last_approve.toString(),field_name));
        }

        //判断待验收和待整改需要显示过程数据
        int index=commit_history.length();
        if (field_status.equals("待验收")||field_status.equals("待整改")||field_status.equals("验收合格")){
            // is_show is true only for the first header actually added, since entries skipped by
            // continue never reach the reset below.
            boolean is_show=true;
            for (int i=0;i<commit_history.length();i++){//遍历举措列表
                JSONObject c;
                JSONArray children;
                try {
                    c=commit_history.getJSONObject(i);
                    children=c.getJSONArray("children");
                    if (children.length()==0) continue;
                    mDatas.add(new Quality_tool(0,"申请信息（第"+index+"次）",is_show,""));
                }catch (JSONException e){
                    continue;
                }
                try {
                    mDatas.add(new Quality_tool(1,c.toString(),field_name));
                    //遍历验收列表
                    for (int j=0;j<children.length();j++){
                        JSONObject jc=children.getJSONObject(j);

                        // Each acceptance under an entry gets its own header carrying the same
                        // number as that entry.
                        mDatas.add(new Quality_tool(0,"验收信息（第"+index+"次）",false,""));
                        mDatas.add(new Quality_tool(2,jc.toString(),field_name));
                    }
                    index--;
                }catch (JSONException e){
                }
                is_show=false;
            }
        }
        // A type 100 row always ends the list, even when there is no history.
        mDatas.add(new Quality_tool(100,"",""));

        mAdapter.updataList(mDatas);
    }

    private void showButton() {
        //按钮
        if (mButtonS.contains("申请验收")){
            mButton.setText("申请验收");
        }else if (mButtonS.contains("验收")){
            mButton.setText("验收");
        }else if (mButtonS.contains("整改")){
            mButton.setText("整改");
        }else{
            mButton.setText("");
        }
        boolean is_empty=mButton .getText().toString().trim().equals("");
        mButtonLinear.setVisibility(is_empty?View.GONE:View.VISIBLE);
    }


    @Override
    public void initViewOper() {
        findViewById(R.id.act_quality_acceptance_details_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered during onCreate, which the Activity Result API requires before the activity
        // is started.
        registerResult= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode()==1){
                        GetQualityInspectDetail();
                    }
                });
        mButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click dispatches on the label text, so these strings must match the ones set
                // in showButton.
                String t=mButton .getText().toString().trim();
                if (t.equals("申请验收")){
                    // show_type 0 opens the application form; any other show_type asks whether the
                    // item is involved and commits directly.
                    if (show_type.equals("0")){
                        Intent intent=new Intent(act, applicant_acceptance_Activity.class);
                        intent.putExtra("main_id",main_id);
                        intent.putExtra("global_id",global_id);
                        registerResult.launch(intent);
                    }else {
                        Util.show_button_Dialog(act,"该验收项是否涉及？", "是", "否", "");
                        Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(String text) {
                                // A yes answer sends involved 1, and any other answer sends 0.
                                show_dialog(main_id,text.equals("是")?"1":"0");
                            }
                        });
                    }
                }else if (t.equals("验收")){
                    Intent intent=new Intent(act, Acceptance_Activity.class);
                    intent.putExtra("main_id",main_id);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("type","1");
                    registerResult.launch(intent);
                }else if (t.equals("整改")){
                    Intent intent=new Intent(act, Quality_rectification_Activity.class);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("main_id",main_id);
                    registerResult.launch(intent);
                }
            }
        });
    }

    private void show_dialog(String id,String involved) {//提交举措

        Gson gson=new Gson();

        ArrayList<quality_commits> quality_commits_List=new ArrayList<quality_commits>();
        // A single commit for this item, with the same fixed fields as a batch commit and the
        // chosen involved value.
        quality_commits_List.add(new quality_commits(
                id,"1","","","10",involved,"0"));

        ApiManager.getInstance().create(ApiService.class)
                .postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits", global_id, gson.toJson(quality_commits_List))
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json=responseCode.getBodyString(response);
                String code=Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"申请成功");
                    // Backlog mode 1 hands control to BacklogJump without reloading; for every
                    // other mode the detail is reloaded, and mode 2 is additionally flagged
                    // through BacklogJump.
                    if (MyApplication.isEnterpriseBacklog==1){//验证是不是企业待办
                        //调成功状态
                        new BacklogJump(act).startOperationSuccess();
                    }else {
                        //验证是不是公司待办
                        if (MyApplication.isEnterpriseBacklog==2) BacklogJump.setOperationSuccess();
                        GetQualityInspectDetail();
                    }
                }else if (code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private String get_user_list(JSONArray jArray  ,String str) {
        // Matches against the worker leader from the detail when present, else the stored login
        // uid; entries without a uid are skipped. E.g. main [{uid:5}] with worker_leader_uid 5
        // returns the role string, and with 7 returns empty.
        String uid_str=worker_leader_uid.equals("")?Utils_Sp.get_uid(act):worker_leader_uid;

        for (int i=0;i<jArray.length() ;i++){
            try {
                JSONObject jo=jArray.getJSONObject(i);
                String uid=jo.getString("uid");
                if (uid.equals(uid_str)) return str;
            }catch (JSONException e){}
        }
        return "";
    }
}
