/*
 * Shows the users of one project fetched from the server, lets the user tick them one by one or
 * all at once, and hands the ticked set back to the calling screen. onCreate binds the views,
 * reads the intent extras (project id, tag and a JSON array of preselected entries), then init()
 * posts the request. JsonParsing keeps only the entries flagged "selected" and passes them to the
 * adapter together with the preselected list. The header row toggles select-all, adapter clicks
 * keep the header in step, and both the finish button and Back return the adapter's mBzDatas with
 * result code 2. Pull-to-refresh runs the same request again.
 */
package com.example.tjhd_hy.project.quality.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.example.tjhd_hy.project.quality.activity.adapter.Cc_peopleAdapter;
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

public class Cc_peopleActivity extends BaseActivity implements BaseInterface {

    private Cc_peopleAdapter mAdapter;
    private LinearLayoutManager lin;
    private LinearLayout mLinearLayout;
    private ImageView mLinearLayout_iv, mLinearLayout_iv2, mFinish;
    private TextView mLinearLayout_tv;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshView;

    private String mXmid, mXmname, mTag;
    private ArrayList<String> mDatas, mCheckedDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_people);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.activity_cc_people_linear);
        mLinearLayout_iv = (ImageView) findViewById(R.id.activity_cc_people_image);
        mLinearLayout_iv2 = (ImageView) findViewById(R.id.activity_cc_people_image2);
        mLinearLayout_tv = (TextView) findViewById(R.id.activity_cc_people_tv);
        mRecycler = (RecyclerView) findViewById(R.id.activity_cc_people_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_cc_people_SwipeRefreshLayout);

        mFinish = (ImageView) findViewById(R.id.activity_cc_people_finish);

        //列表初始化
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);

        mAdapter = new Cc_peopleAdapter(act);
        // The adapter starts with no list so the RecyclerView can be attached before the server
        // response arrives; JsonParsing later replaces it.
        mAdapter.updataList(null, 0, null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // init() only enqueues the request, so the spinner stops after 1200 ms whether or
                // not the response has come back yet.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);// 设置false表示刷新结束
                    }
                }, 1200);
            }
        });

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mTag = intent.getStringExtra("tag");
        // "name" carries the previous selection as JSON array text, as produced by the result this
        // screen returns.
        String s = intent.getStringExtra("name");

        mCheckedDatas = new ArrayList<>();
        // Precondition: the "name" extra must be present; a missing extra gives null and this call
        // throws. An empty string leaves mCheckedDatas empty, meaning nothing was preselected.
        if (!s.equals("")) {

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each element is kept as its string form, so object elements are stored as
                    // their JSON text.
                    mCheckedDatas.add(jsonArray.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The preselected list must be filled before the request, because JsonParsing compares its
        // size with the loaded list.
        init();
    }

    /**
     * Posts the method name "Enterprise.Role.GetUsersByProjectId" with the project id. A 200 code
     * parses the body, 10101 clears stored preferences, closes every activity and opens the login
     * screen, and any other code shows the server message. A network failure does nothing, so the
     * list keeps its previous contents.
     */
    private void init() {
        Call<ResponseBody> api_enterprise_quality_roleinterface =
                ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid);
        api_enterprise_quality_roleinterface.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseStr = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(responseStr);
                if (code.equals("200")) {
                    JsonParsing(responseStr);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(responseStr));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Reads data.items from the response and rebuilds mDatas from scratch on every call. This
     * keeps a refresh from adding duplicates.
     */
    private void JsonParsing(String response) {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            jsonArray = jsonObject1.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDatas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = new JSONObject(jsonArray.get(i).toString());

                // Only items whose "selected" value is the string "true" are listed; all others
                // are dropped.
                if (jsonObject2.getString("selected").equals("true")) {
                    // mTag must be non-null here. An empty tag keeps every selected item.
                    if (mTag.equals(""))
                        mDatas.add(jsonArray.get(i).toString());
                    else {

                        // When a tag is given, the signed-in user's own entry is left out.
                        if (!jsonObject2.getString("uid").equals(Utils_Sp.get_uid(act)))
                            mDatas.add(jsonArray.get(i).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Only sizes are compared. For example, 3 preselected entries and 3 listed items mark the
        // header as all-checked even if the entries differ.
        if (mCheckedDatas != null) {
            if (mCheckedDatas.size() == mDatas.size()) {
                mLinearLayout_iv.setImageResource(R.drawable.checked);
                mLinearLayout_tv.setTextColor(Color.parseColor("#409dfe"));
                mLinearLayout_iv2.setVisibility(View.VISIBLE);
            }
        }

        mAdapter.updataList(mDatas, mDatas.size(), mCheckedDatas);

    }


    @Override
    public void initViewOper() {
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The visibility of the second header image serves as the select-all flag that
                // this toggle reads and flips.
                if (mLinearLayout_iv2.getVisibility() == View.VISIBLE) {
                    // Deselect-all clears the list in place, so the adapter, which received this
                    // same list, sees the change.
                    mCheckedDatas.clear();
                    mAdapter.updataList(mDatas, 10, mCheckedDatas);

                    mLinearLayout_iv.setImageResource(R.drawable.checked_false);
                    mLinearLayout_tv.setTextColor(Color.parseColor("#333333"));
                    mLinearLayout_iv2.setVisibility(View.GONE);
                } else {

                    // mDatas must already be loaded by JsonParsing. ArrayList.clone gives a
                    // separate list, so later ticks change the selection without touching the
                    // loaded items.
                    mCheckedDatas = (ArrayList<String>) mDatas.clone();
                    mAdapter.updataList(mDatas, 10, mCheckedDatas);

                    mLinearLayout_iv.setImageResource(R.drawable.checked);
                    mLinearLayout_tv.setTextColor(Color.parseColor("#409dfe"));
                    mLinearLayout_iv2.setVisibility(View.VISIBLE);
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The result is whatever mBzDatas.toString() yields, read back through the "name"
                // extra by the caller.
                intent.putExtra("name", mAdapter.mBzDatas.toString());
                // Result code 2 is the value the caller receives for this screen's selection.
                setResult(2, intent);
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new Cc_peopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter passes 1 to clear the header's all-checked state and any other value
                // to set it, so the header follows per-row clicks.
                if (position == 1) {
                    mLinearLayout_iv.setImageResource(R.drawable.checked_false);
                    mLinearLayout_tv.setTextColor(Color.parseColor("#333333"));
                    mLinearLayout_iv2.setVisibility(View.GONE);
                } else {
                    mLinearLayout_iv.setImageResource(R.drawable.checked);
                    mLinearLayout_tv.setTextColor(Color.parseColor("#409dfe"));
                    mLinearLayout_iv2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns the current selection exactly like the finish button instead of cancelling,
        // so the caller always gets result code 2.
        Intent intent = new Intent();
        intent.putExtra("name", mAdapter.mBzDatas.toString());
        setResult(2, intent);
        finish();
    }
}
