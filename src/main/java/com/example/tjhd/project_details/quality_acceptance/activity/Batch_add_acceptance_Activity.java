/*
 * Lets the user pick several quality acceptance items from a list and submit them together as
 * commits. On creation the launching intent supplies global_id, main_id and show_type, which drive
 * a list request with status 0. The data array of that response is turned into Quality_tool rows
 * for the adapter. The activity hands the adapter the same mDatas_select map that initSave later
 * reads, so whatever the adapter stores there decides what is submitted. A successful submit
 * returns result code 1 and closes the screen, while code 10101 from either request clears stored
 * preferences, calls ActivityCollectorTJ.finishAll and opens LoginActivity.
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.quality_acceptance.adapter.Batch_add_acceptance_Adapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.Select_quality;
import com.example.tjhd.project_details.quality_acceptance.tool.quality_commits;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Batch_add_acceptance_Activity extends BaseActivity implements BaseInterface {

    /**
     * Identifiers read from the launching intent in initData; global_id goes with both requests,
     * while main_id and show_type only filter the list request.
     */
    private String main_id,show_type,global_id;

    private Button mButton;

    private RecyclerView mRecycler;
    private Batch_add_acceptance_Adapter mAdapter;
    private ArrayList<Quality_tool> mDatas;
    /**
     * Selections keyed by string and shared with the adapter by reference from parsing_json
     * onward; initSave iterates it, so it must be created in initData before the first response is
     * parsed.
     */
    private Map<String, Select_quality> mDatas_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batch_add_acceptance);

        //加载布局
        initView();

        //初始化数据
        initData();

        //各种操作
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_batch_add_acceptance_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButton = findViewById(R.id.activity_batch_add_acceptance_save);

        mRecycler = findViewById(R.id.activity_batch_add_acceptance_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new Batch_add_acceptance_Adapter(act);
        // The adapter is attached with no rows so the view is ready before the request completes;
        // parsing_json later passes the real list and selection map through the same call.
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mDatas_select = new HashMap<String, Select_quality>();

        Intent mIntent = act.getIntent();
        global_id = mIntent.getStringExtra("global_id");
        main_id = mIntent.getStringExtra("main_id");
        show_type = mIntent.getStringExtra("show_type");

        // The request is asynchronous, so mDatas stays unset until onResponse runs parsing_json on
        // a 200 code.
        GetQualityInspectList();
    }

    private void GetQualityInspectList(){
        Map<String, String> map = new HashMap<>();
        map.put("root_main_id", main_id);
        map.put("show_type", show_type);
        // Fixed filter value sent with every list request.
        map.put("status",  "0");
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_QualityInspect_GetQualityInspectList("V3En.QualityInspect.GetQualityInspectList", global_id, map)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);

                String code=Utils_Json.getCode_result(json);
                // Result codes: 200 loads the rows, 10101 ends the session and goes to login, and
                // anything else shows the server message.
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
        // A fresh list per response, so a repeated load replaces rows rather than appending to
        // them.
        mDatas=new ArrayList<Quality_tool>();

        JSONArray data=null;
        try {
            JSONObject jo=new JSONObject(result);
            try {
                data=jo.getJSONArray("data");
            }catch (JSONException e){
                // A response without a data array yields an empty list instead of aborting, so the
                // adapter still receives an update.
                data=new JSONArray();
            }

        }catch (JSONException e){
        }

        for (int i=0;i<data.length();i++){
            try {
                JSONObject q=data.getJSONObject(i);
                String id=q.getString("id");
                String type=q.getString("type");
                // Only type 1 and type 2 entries become rows, each built with a different
                // Quality_tool constructor; other types, and entries missing id or type, are
                // dropped silently. E.g. data [{id:a,type:1},{id:b,type:3},{id:c,type:2}] gives
                // two rows, a then c.
                if (type.equals("1")){
                    Quality_tool quality_tool=new Quality_tool(1,q.toString(),true,false,0,id);
                    mDatas.add(quality_tool);
                }else if (type.equals("2")){
                    Quality_tool quality_tool=new Quality_tool(2,q.toString(),id,"1");
                    mDatas.add(quality_tool);
                }
            }catch (JSONException e){
            }
        }

        mAdapter.updataList(mDatas,mDatas_select);
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSave();
            }
        });
    }

    private void initSave() {//提交举措
        Gson gson=new Gson();

        ArrayList<quality_commits> quality_commits_List=new ArrayList<quality_commits>();
        // Iteration follows HashMap order, so commits are not guaranteed to follow the on-screen
        // order.
        for (Map.Entry<String, Select_quality> entry : mDatas_select.entrySet()) {
            Select_quality selectQuality=entry.getValue();
            // Only selections whose type is 2 are submitted; each becomes one commit with its main
            // id, its involved value and fixed remaining fields.
            if (selectQuality.getType().equals("2")) {
                quality_commits_List.add(new quality_commits(
                        selectQuality.getMain_id(),"1","","","10",selectQuality.getInvolved(),"0"));
            }
        }
        // With nothing eligible selected, a prompt is shown and no request is sent.
        if (quality_commits_List.size()==0){
            Util.showToast(act,"请选择验收项");
            return;
        }

        ApiManager.getInstance().create(ApiService.class)
                .postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits", global_id, gson.toJson(quality_commits_List))
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json=responseCode.getBodyString(response);
                String code=Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"提交成功");
                    // Result code 1 tells the launching screen that something was committed before
                    // this screen closes.
                    setResult(1);
                    finish();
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
                Util.showToast(act,"提交失败，请检查网络");
            }
        });
    }
}
