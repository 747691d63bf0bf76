/*
 * Lists the people of one partner enterprise, fetched from the server, with pull-to-refresh, a
 * search entry and an invite bar. onCreate builds the views, then initData reads the intent
 * extras, fills the title and partner_eid from the passed JSON and makes the first request. The
 * refresh gesture, the return from the invite screen (request code 11) and initData all call
 * initdata_user, which replaces the adapter's list with a freshly parsed one. partner_eid, mEname,
 * joined and mFrame_json are read once in initData and handed on to the invite and search screens.
 */
package com.example.tjhd.enterprise_registration.add_person;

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
import com.example.tjhd.enterprise_registration.Invite_members_Activity;
import com.example.tjhd.enterprise_registration.add_person.adapter.add_person_Adapter;
import com.example.tjhd.enterprise_registration.add_person.bean.add_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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

public class add_person_list_Activity extends BaseActivity implements BaseInterface {

    //下拉刷新父控件
    private SwipeRefreshLayout swipeRefreshView;
    //子控件
    private ImageView mFinish;//返回
    private RecyclerView mRecycler;//人员列表
    private LinearLayoutManager lin;//列表
    private add_person_Adapter mAdapter;//人员列表adapter
    private ArrayList<add_person> mDatas;//人员列表数据源
    private LinearLayout mLinear;//底部邀请人员布局
    private ImageView mSo;//搜索按钮
    private Button mLinear_button;//底部邀请人员按钮
    private TextView mTitle_tv;//标题
    private String mEname="";//标题
    private String mQyzhgl_qx;//权限
    /**
     * Keeps "" if the intent JSON cannot be parsed, so the title is then empty and the request
     * sends an empty partner_eid.
     */
    private String partner_eid="";//当前企业eid
    private String mFrame_json="";//详情json
    private String mJson_children = "";//详情子json
    /**
     * Stays null if parsing of the intent JSON stops before this key is reached; if only the
     * "joined" key is missing, it falls back to "1".
     */
    private String joined;//1为加入 无邀请  0为未加入，有邀请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_list);
        // initView must run first, because initData writes to mTitle_tv and mLinear and
        // initViewOper sets a listener on mAdapter, all of which are created there.
        initView();//初始化view
        initData();//初始化数据，设置数据等
        //给控件添加点击，监听等操作处理
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //下拉刷新时操作
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a fixed 1200 ms delay. The spinner is hidden right after
                // the request is enqueued, so it does not wait for the server's reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initdata_user();

                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        //下拉刷新父控件
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_add_person_SwipeRefreshLayout);
        //id赋值
        mFinish = (ImageView) findViewById(R.id.activity_add_person_fh);
        mRecycler = (RecyclerView) findViewById(R.id.activity_add_person_recycler);
        mSo = (ImageView) findViewById(R.id.activity_add_person_so);
        mLinear = (LinearLayout) findViewById(R.id.activity_add_person_linear);
        mLinear_button = (Button) findViewById(R.id.activity_add_person_linear_button);
        mTitle_tv = (TextView) findViewById(R.id.activity_add_person_list_title_tv);

        //列表
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new add_person_Adapter(act);
        // The adapter gets no list until the first successful response reaches Json_jiexi_user.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        //获取前一个页面传来的值
        Intent intent = act.getIntent();
        mQyzhgl_qx = intent.getStringExtra("mQyzhgl_qx");//权限
        mFrame_json = intent.getStringExtra("json");//详情json


        //详情json解析
        try {
            // Parsing stops at the first missing key: if "name" is absent, "eid" and "joined" are
            // not read and keep their defaults.
            JSONObject jsonObject = new JSONObject(mFrame_json);
            mEname = jsonObject.getString("name");//企业名称
            partner_eid = jsonObject.getString("eid");//eid
            try {
                joined = jsonObject.getString("joined");
            } catch (JSONException e) {
                joined = "1";
            }
        } catch (JSONException e) {

        }
        mTitle_tv.setText(mEname);


        //权限处理
        if (mQyzhgl_qx.equals("RW")) {
            mLinear.setVisibility(View.VISIBLE);
        } else {
            mLinear.setVisibility(View.GONE);
        }


        // The first load runs here, after partner_eid has been filled from the intent JSON.
        initdata_user();//用户
    }

    //用户
    //请求数据
    private void initdata_user() {
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("partner_eid", partner_eid);
        // Only page "1" with a size of "500" is requested, and no further pages are fetched. The
        // call is asynchronous, so the list is filled later in the callback.
        Call<ResponseBody> postV3En_UserFrame_User = ApiManager.getInstance().create(ApiService.class).postV3En_UserFrame_User(
                "V3En.UserFrame.User",
                "1",
                "500",
                map);
        //新建一个返回对象
        postV3En_UserFrame_User.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Code "200" fills the list. Code "10101" clears the stored preferences, calls
                // ActivityCollectorTJ.finishAll and opens the login screen. Any other code shows
                // the server's message as a toast.
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);//code
                if (code_result.equals("200")) {

                    Json_jiexi_user(body);

                } else if (code_result.equals("10101")) {
                    //SharedPreferences清空
                    Utils_Sp.DeleteAll(act);
                    //结束所有的Activity
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // A network failure is ignored, and the list keeps whatever it last showed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    //json解析  用户
    private void Json_jiexi_user(String body) {
        // A new list is built on each call instead of appending, so a reload replaces the rows. If
        // parsing fails partway, the rows parsed before the error are still passed to the adapter.
        mDatas = new ArrayList<>();
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(body);
            JSONObject jsonObject = jsonObject1.getJSONObject("data");
            JSONArray items = jsonObject.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemsJSONObject = items.getJSONObject(i);
                // Each row keeps its raw item JSON for the adapter, and every row here is built
                // with 0 and false.
                add_person add_person = new add_person(0, false, itemsJSONObject.toString());
                mDatas.add(add_person);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.updataList(mDatas);
    }

    //返回刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the invite screen started below, so returning from it reloads
        // the list whatever the result code is.
        if (requestCode == 11) {
            initdata_user();//用户
        }

    }

    @Override
    public void initViewOper() {

        //返回点击事件
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //底部点击按钮事件
        mLinear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent(act, Invite_members_Activity.class);
                intent.putExtra("type", "施工方供应商管理");
                intent.putExtra("partner_eid", partner_eid);//当前企业的eid
                intent.putExtra("mEname", mEname);//当前企业的名字
                intent.putExtra("joined", joined);//1为加入 无邀请  0为未加入，有邀请
                intent.putExtra("mFrame_json", mFrame_json);
                intent.putExtra("QrCode_Business_type","4");//扫一扫接口的人员业务passageType


                // The screen is started for a result so that onActivityResult can reload the list
                // when it comes back.
                startActivityForResult(intent, 11);
            }
        });

        //设置item点击
        mAdapter.setOnItemClickListener(new add_person_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {

            }
        });

        //设置搜索点击
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search screen receives only the type and partner_eid. Because this type is
                // not "甲方", that screen searches by partner_eid.
                Intent intent = new Intent(act, person_so_Activity.class);
                intent.putExtra("type", "施工方供应商管理");
                intent.putExtra("partner_eid", partner_eid);
                startActivity(intent);

            }
        });

    }
}
