/*
 * Shows the enterprises the signed-in user belongs to and lets the user switch to one of them. On
 * start it reads the current enterprise id and an origin flag from the launching Intent, then
 * fetches the list. It keeps only entries whose mall_group is "1" and hands their raw JSON strings
 * to Xz_enterprise_Adapter, which marks the current id. Tapping a row posts a change-enterprise
 * request; on success the chosen entry returns to the caller with result code 88. Pull-to-refresh
 * repeats the fetch. Code 10101 in either response clears stored preferences, closes every
 * activity and opens LoginActivity.
 */
package com.example.tjhd.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Xz_enterprise extends BaseActivity implements BaseInterface{
    private SwipeRefreshLayout swipeRefreshView;// 刷新
    private ImageView mTitle_img; // 返回键
    private ListView mListView;
    private Xz_enterprise_Adapter mAdapter;
    /**
     * Current enterprise id from the "eid" extra; passed to the adapter so the matching row is
     * highlighted.
     */
    private String mEid;// 企业id
    /**
     * Origin flag from the "type" extra; when it is "login", leaving this screen reopens
     * LoginActivity.
     */
    private String type;// 判断从哪来
    /**
     * Raw JSON text of each kept enterprise entry; rebuilt on every successful load.
     */
    private ArrayList<String> mDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xz_enterprise);
        // Views and the adapter must exist before initData, because the load it starts ends by
        // calling mAdapter.updataList.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //下拉刷新回调
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // Fixed 1200 ms delay before the list is requested again.
                int randomTime = 1200;
                //延迟randomTime毫秒后重新加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initUrl();
                        //通知界面显示
                        swipeRefreshView.setRefreshing(false);
                    }
                }, randomTime);
            }
        });
    }

    @Override
    public void initView() {
        swipeRefreshView = findViewById(R.id.act_xz_enterprise_SwipeRefreshLayout);
        mTitle_img = findViewById(R.id.act_xz_enterprise_fanhui);
        mListView = findViewById(R.id.act_xz_enterprise_list);
        mAdapter = new Xz_enterprise_Adapter(act);
        // Starts the adapter with an empty list and no marked id, so getCount has a list before
        // the first response.
        mAdapter.updataList(null,"");
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent =act.getIntent();
        mEid = intent.getStringExtra("eid");
        type = intent.getStringExtra("type");
        // 获取企业列表
        initUrl();
    }


    /**
     * 网络加载
     */
    private void initUrl() {
        Call<ResponseBody> body;
        // Request for the user's enterprise list; the response is handled on the callback below.
        body = ApiManager.getInstance().create(ApiService.class).postEnterprise_User_Enterprise("Enterprise.User.Enterprise");
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseJson = responseCode.getBodyString(response);
                // "200" is parsed into the list; "10101" forces a fresh login; any other code
                // shows the server's message.
                if (Utils_Json.getCode_result(responseJson).equals("200")) {
                    inintJosn(responseJson);
                } else if (Utils_Json.getCode_result(responseJson).equals("10101")) {
                    // Clears stored preferences and closes all activities before LoginActivity
                    // starts.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(responseJson));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 解析
     *
     * @param json
     */
    private void inintJosn(String json) {
        // A new list on each call, so a refresh replaces the rows instead of appending to them.
        mDatas = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray;
        try {
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            // If the body is not JSON or lacks a "data" array, the loop runs zero times and the
            // adapter is emptied.
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // Only entries with mall_group "1" are kept; an entry without that key throws and
                // is skipped.
                if (object.getString("mall_group").equals("1")){
                    // Stores the entry's JSON text; the adapter parses it again for each row.
                    mDatas.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
            }
        }
        mAdapter.updataList(mDatas,mEid);
    }


    @Override
    public void initViewOper() {
        mTitle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing "type" extra counts as not coming from login.
                if ("login".equals(type)){
                    startAct(LoginActivity.class);
                }
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new Xz_enterprise_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String eid, String name, String json) {
                // Arguments are reordered here: ChangeEnterprise takes eid, then json, then name.
                ChangeEnterprise(eid,json,name);
            }
        });
    }

    /**
     * Asks the server to switch the user to target_eid; the other two values are only passed back
     * to the caller on success.
     */
    private void ChangeEnterprise(String target_eid, String enterprise_default, String mName) {
        Call<ResponseBody> body;
        body = ApiManager.getInstance().create(ApiService.class).postV3En_User_ChangeEnterprise("V3En.User.ChangeEnterprise",target_eid);
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseJson = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(responseJson);
                if (code.equals("200")) {
                    Intent intent =new Intent();
                    intent.putExtra("enterprise_default",enterprise_default);
                    intent.putExtra("target_eid",target_eid);
                    intent.putExtra("eName",mName);
                    // Result code 88 carries the entry JSON under "enterprise_default", the id
                    // under "target_eid" and the name under "eName".
                    setResult(88,intent);
                    finish();
                }else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(responseJson));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Same rule as the back arrow: coming from login reopens LoginActivity before this screen
        // closes.
        if ("login".equals(type)){
            startAct(LoginActivity.class);
        }
        super.onBackPressed();
    }
}
