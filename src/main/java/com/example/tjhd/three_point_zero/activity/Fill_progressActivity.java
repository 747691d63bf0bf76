/*
 * Loads a Gantt task tree from the server for the task id passed in the intent, flattens it into a
 * list of leaf entries, and shows them in a RecyclerView. The request is started by init(), which
 * runs on create, on restart and after a pull-to-refresh. A successful response flows through
 * parsing(), then into the mutually recursive initdataObj() and initdataArr(). These fill the two
 * shared lists mDatas and mDatas_name, which stay index-aligned, and push them to the adapter.
 * Tapping a row opens VpHeadActivity with the project extras this screen received.
 */
package com.example.tjhd.three_point_zero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import com.example.tjhd.three_point_zero.adapter.Fill_progress_Adapter;
import com.example.tjhd_hy.project.activity.stickheadscrollview.VpHeadActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 进度填报
 */

public class Fill_progressActivity extends BaseActivity implements BaseInterface{
    private ImageView mFinish;
    private TextView mTitle_tv;
    private RecyclerView mRecycler;
    private   SwipeRefreshLayout swipeRefreshView;
    private Fill_progress_Adapter mAdapter;
    private LinearLayoutManager lin;
    private String xmName;
    /**
     * Raw JSON string of each type "2" node; its row label is at the same index in mDatas_name.
     */
    private ArrayList<String> mDatas;
    /**
     * Hyphen-joined path of group names ending in the leaf's own name, one per entry in mDatas.
     */
    private ArrayList<String> mDatas_name;
    /**
     * type starts as "" because initView hands it to the adapter before initData replaces it with
     * the intent value.
     */
    private String xm_id, mAuth, type="";
    private String id ;
    private String dd_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, since initData writes to mTitle_tv and its init()
        // call eventually updates mAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_progress);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mTitle_tv  =  (TextView) findViewById(R.id.activity_fill_progress_title_tv);
        mFinish  = (ImageView) findViewById(R.id.activity_fill_progress_finish);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_fill_progress_SwipeRefreshLayout);
        mRecycler = (RecyclerView) findViewById(R.id.activity_fill_progress_recyclerView);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Fill_progress_Adapter(act);
        // The adapter starts with no data and a count of 0 until the first response is parsed.
        mAdapter.updataList(null,null, 0,type);
        mRecycler.setAdapter(mAdapter);
    }
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        //设置下拉监听事件的回调
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // After 1200 ms init() only enqueues the request, so the spinner is hidden
                // straight away rather than when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                        //重新加载后隐藏下拉进度条
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads the list each time the activity comes back from being stopped, for example after
        // returning from VpHeadActivity.
        super.onRestart();
        init();
    }

    @Override
    public void initData() {
        // id is the value sent to the server, and type becomes the title and is passed to the
        // adapter. The other extras are only forwarded on item clicks.
        Intent it = act.getIntent();
        xm_id  = it.getStringExtra("xm_id");
        xmName  = it.getStringExtra("xmname");
        mAuth  = it.getStringExtra("mAuth");
        type  = it.getStringExtra("type");
        id= it.getStringExtra("id");
        dd_name=it.getStringExtra("dd_name");

        mTitle_tv.setText(type);

        init();

    }
    private void init(){
        // Posts the method name together with id. The reply is handled asynchronously in the
        // callback below.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_TaskGantt_GetGanttList("V3En.TaskGantt.GetGanttList",id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json= responseCode.getBodyString(response);
                //处理json数据
               String code=Utils_Json.getCode_result(json);
                // Code "200" is parsed. Code "10101" clears stored preferences, finishes all
                // collected activities and opens LoginActivity. Any other code shows the server's
                // message as a toast.
                if(code.equals("200")){
                    //解析json数据
                    parsing(json);
                }else if(code.equals("10101")){
                    //token失效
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
    /**
     * Expects the shape {"data":{"gantt":[...]}}. If either key is missing, data stays null and
     * the method returns without touching the adapter, which keeps whatever it was last given.
     */
    private void parsing(String json){
        JSONArray data = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data_jsonobj = jsonObject.getJSONObject("data");
            data=data_jsonobj.getJSONArray("gantt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fresh lists on each load keep a refresh from appending to the previous results.
        mDatas =new ArrayList<>();
        mDatas_name=new ArrayList<>();
        if(data==null){
            return;
        }
        for(int i=0;i<data.length();i++){
            try {
                // Each element is parsed separately, so a bad element is logged and skipped while
                // the rest still load.
                JSONObject ddd =new JSONObject( data.get(i).toString());
                initdataObj(ddd,"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Walks one node. A type "1" node is a group whose name is appended to the path before its
     * children are visited. A type "2" node is a leaf that is recorded. Type "3" and any other
     * type are ignored. Example: group "A" containing group "B" containing leaf "C" gives the
     * label "A-B-C", while a top-level leaf "C" gives "-C", because leaves always add the "-".
     */
    private void initdataObj(JSONObject ddd,String name){
        try {
            if(ddd.getString("type").equals("1")){
                String nn="";
                if(name.equals("")){
                    nn=ddd.getString("name");
                }else{
                    nn=name+"-"+ddd.getString("name");
                }
                try{
                    // children may be a keyed object or an array. getJSONObject throws for an
                    // array, and the catch then reads it as one. If children is absent, the
                    // catch's own getJSONArray throws and the outer catch skips the group.
                    JSONObject  children = ddd.getJSONObject("children");
                    Iterator it = children.keys();
                    while (it.hasNext()){
                        String key = (String) it.next();
                        JSONObject dddd = children.getJSONObject(key);
                        initdataObj(dddd,nn);
                    }
                }catch (JSONException e){
                    JSONArray a =ddd.getJSONArray("children");
                    initdataArr(a,nn);
                }

            }else if(ddd.getString("type").equals("2")){
                String nn=name+"-"+ddd.getString("name");
                mDatas_name.add(nn);
                mDatas.add(ddd.toString());
                // The adapter is refreshed after every leaf with the current size, so the last
                // call carries the complete list.
                mAdapter.updataList(mDatas,mDatas_name,mDatas.size(),type);
            }else  if(ddd.getString("type").equals("3")){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void  initdataArr(JSONArray a,String name){

        // An empty children array still pushes the lists collected so far to the adapter.
        if(a.length()<1){
            mAdapter.updataList(mDatas,mDatas_name,mDatas.size(),type);
        }
        for(int i=0;i<a.length();i++){
                try {
                    JSONObject ddd =new JSONObject( a.get(i).toString());
                    initdataObj(ddd,name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }
    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Fill_progress_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type_data, String data,String gantt_id) {
                Intent it;
               if(type_data.equals("进度填报")){
                   it = new Intent(act, VpHeadActivity.class);
                   it.putExtra("xmname", xmName);
                   it.putExtra("xm_id", xm_id);
                   it.putExtra("mAuth", mAuth);
                   it.putExtra("type",type_data);
                   it.putExtra("id",id);
                   it.putExtra("data",data);
                   it.putExtra("gantt_id",gantt_id);
                   it.putExtra("dd_name",dd_name);
                   startActivity(it);
                }else if(type_data.equals("查看进度")){
                   it = new Intent(act, VpHeadActivity.class);
                   it.putExtra("xmname", xmName);
                   it.putExtra("xm_id", xm_id);
                   it.putExtra("mAuth", mAuth);
                   it.putExtra("type",type_data);
                   it.putExtra("id",id);
                   it.putExtra("data",data);
                   it.putExtra("gantt_id",gantt_id);
                   it.putExtra("dd_name",dd_name);
                   startActivity(it);
               }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
