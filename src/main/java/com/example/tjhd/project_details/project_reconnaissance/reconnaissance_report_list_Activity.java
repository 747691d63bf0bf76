/*
 * Shows the survey reports of one project, identified by the intent extra "xm_id", in a
 * pull-to-refresh list and sends taps to either a view screen or an edit screen. init_list posts
 * the project id to the survey list endpoint, and parsing_json turns the response's data.items
 * into JSON strings for the adapter and switches between the list and an empty view. The order in
 * onCreate matters: initView builds the adapter before initData fires the first request, and
 * initViewOper then attaches listeners to that adapter. Child screens are opened with request code
 * 66, and any child that returns result code 999 makes the list reload.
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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.adapter.reconnaissance_report_list_adapter;
import com.example.tjhd.project_details.project_reconnaissance.look_report.look_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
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

public class reconnaissance_report_list_Activity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private reconnaissance_report_list_adapter mAdapter;
    private ArrayList<String> mDatas;
    private Button mButton;
    /**
     * Project id from the intent extra "xm_id"; it is sent with every list request and passed to
     * each child screen.
     */
    private String mproject_id;
    private String mproject_name;
    private String mPrj_address;
    /**
     * Passed on only to the look screen when a report with status "0" or "2" is opened.
     */
    private String auth;
    private SwipeRefreshLayout swipeRefreshView;
    private LinearLayout mLinear;
    private TextView mTvTitle;
    /**
     * Intent extra that decides the close button's result; only the value "1" sets a result code.
     */
    private String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnaissance_report_list);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置刷新背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);//设置刷新小球的颜色
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms before reloading. The spinner is cleared right after init_list
                // returns, and init_list only queues the request, so the spinner stops before the
                // new data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        init_list();
                        swipeRefreshView.setRefreshing(false);
                    }
                },1200);
            }
        });
    }

    @Override
    public void initView() {
        mFinish=(ImageView)findViewById(R.id.activity_reconnaissance_report_list_finish);
        mRecycler=(RecyclerView)findViewById(R.id.activity_reconnaissance_report_list_recycler);
        swipeRefreshView=(SwipeRefreshLayout)findViewById(R.id.activity_reconnaissance_report_list_SwipeRefreshLayout);
        mButton=(Button)findViewById(R.id.activity_reconnaissance_report_list_linear_button);
        mLinear = (LinearLayout) findViewById(R.id.fragment_construction_questions_nodata);
        mTvTitle=(TextView)findViewById(R.id.activity_reconnaissance_report_list_title);
        //RecyclerView
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new reconnaissance_report_list_adapter(act);
        // Starts the adapter with no data; parsing_json supplies the rows once the first request
        // succeeds.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent=act.getIntent();
        mproject_id=intent.getStringExtra("xm_id");
        mproject_name=intent.getStringExtra("mproject_name");
        mPrj_address=intent.getStringExtra("mPrj_address");
        auth=intent.getStringExtra("auth");

        //标题
        String titleName=intent.getStringExtra("titleName");
        message=intent.getStringExtra("message");
        // Falls back to the default title when the caller passes no "titleName".
        mTvTitle.setText(titleName==null?"踏勘管理":titleName);
        init_list();
    }

    //初始化踏勘列表
    private void init_list() {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyList("V3En.ProjectSurvey.GetSurveyList",mproject_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json= responseCode.getBodyString(response);
                        String code=Utils_Json.getCode_result(json);
                        // Only code "200" updates the list. Code "10101" clears stored preferences
                        // through Utils_Sp, finishes the activities through ActivityCollectorTJ
                        // and opens the login screen. Any other code shows the server's message as
                        // a toast.
                        if (code.equals("200")){
                            parsing_json(json);
                        }else if (code.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act,LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(json));
                        }
                    }

                    // Network failures are ignored, so the list and the empty view stay as they
                    // were.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing_json(String json) {
        JSONArray mJsonArray;
        try {
            // A response without data.items is treated as an empty list, which ends in the empty
            // view being shown.
            mJsonArray=new JSONObject(json).getJSONObject("data").getJSONArray("items");
        }catch (JSONException e){
            mJsonArray=new JSONArray();
        }
        mDatas=new ArrayList<>();
        for (int i=0;i<mJsonArray.length();i++){
            try {
                // Each item is stored as its JSON text; an item that fails to read is skipped, and
                // the loop goes on.
                mDatas.add(mJsonArray.get(i).toString());
            }catch (JSONException e){

            }
        }
        mAdapter.updataList(mDatas);
        // The swipe layout and the empty view are toggled together so that exactly one of them is
        // visible.
        if (mDatas.size()==0){
            swipeRefreshView.setVisibility(View.GONE);
            mLinear.setVisibility(View.VISIBLE);
        }else {
            swipeRefreshView.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewOper() {
        /**
         *关闭
         */
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 445566 is set only when the caller passed message "1"; in every
                // other case, including a null message, the screen closes without setting a
                // result.
                if (message!=null){
                    if (message.equals("1")){
                        setResult(445566);
                        finish();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }

            }
        });
        /**
         * 添加踏验报告
         */
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent new_reconnaissance=new Intent(act,new_reconnaissance_report_Activity.class);
                new_reconnaissance.putExtra("xm_id",mproject_id);
                new_reconnaissance.putExtra("mPrj_address",mPrj_address);
                // Marks this launch as "new", unlike the "adapter" launch below, which also sends
                // the report id.
                new_reconnaissance.putExtra("type","new");//新建
                startActivityForResult(new_reconnaissance,66);
            }
        });

        mAdapter.setOnItemClickListener(new reconnaissance_report_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String status, String id) {
                // Status "0" or "2" opens the look screen with the project name, address and auth.
                // Status "1" opens the edit screen on the existing report id. Any other status
                // does nothing.
                if (status.equals("0")||status.equals("2")){
                    Intent look_reconnaissance=new Intent(act,look_reconnaissance_report_Activity.class);
                    look_reconnaissance.putExtra("xm_id",mproject_id);
                    look_reconnaissance.putExtra("id",id);
                    look_reconnaissance.putExtra("status",status);
                    look_reconnaissance.putExtra("mproject_name",mproject_name);
                    look_reconnaissance.putExtra("mPrj_address",mPrj_address);
                    look_reconnaissance.putExtra("auth",auth);
                    startActivityForResult(look_reconnaissance,66);
                }else if(status.equals("1")){
                    Intent new_reconnaissance=new Intent(act,new_reconnaissance_report_Activity.class);
                    new_reconnaissance.putExtra("xm_id",mproject_id);
                    new_reconnaissance.putExtra("type","adapter");//列表页
                    new_reconnaissance.putExtra("id",id);
                    startActivityForResult(new_reconnaissance,66);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so 999 from any child reloads the list
        // and every other result is ignored.
        switch (resultCode){
            case 999:
                init_list();
                break;
        }
    }

}
