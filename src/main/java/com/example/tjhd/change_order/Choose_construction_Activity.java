/*
 * Lets the user pick an enterprise from a server list and returns that entry's JSON to the caller.
 * init_Contractor requests the items for mglobal_id and keeps those whose name contains the search
 * text mSearch, or all of them when it is empty. It hands each kept item's JSON string, plus
 * mConstruction_unit_id, to the adapter. It runs on first load, after every search-box edit and
 * after a pull-to-refresh, and each successful response rebuilds the whole list. A search icon
 * swaps the title bar for an input field and a cancel button, and tapping a row ends the screen
 * with the chosen item.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.tjhd.change_order.adapter.choose_construction_Adapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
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

public class Choose_construction_Activity extends BaseActivity implements BaseInterface {


    private ImageView mFinish;
    private TextView mTitle_tv;
    private BaseEditText mTitle_edit;
    private ImageView mTitle_so;
    private Button mTitle_cancel;
    private ListView mListView;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Current filter text; empty means no filtering, which is why the first load shows every item.
     */
    private String mSearch = "";
    private ArrayList<String> mDatas;
    private choose_construction_Adapter mAdapter;
    private RelativeLayout mTitle_relativeLayout;
    /**
     * These empty defaults are replaced in initData by getStringExtra, which returns null when the
     * caller did not supply the extra.
     */
    private String mConstruction_unit_id = "";
    private String mglobal_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_construction);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_choose_construction_finish);
        mTitle_tv = findViewById(R.id.activity_choose_construction_title_tv);
        mTitle_relativeLayout = findViewById(R.id.activity_choose_construction_title_RelativeLayout);
        mTitle_edit = findViewById(R.id.activity_choose_construction_edit);
        mTitle_so = findViewById(R.id.activity_choose_construction_so);
        mTitle_cancel = findViewById(R.id.activity_choose_construction_cancel);
        swipeRefreshView = findViewById(R.id.activity_choose_construction_SwipeRefreshLayout);

        mListView = findViewById(R.id.activity_choose_construction_list);


        // The adapter is built here rather than in initData so that initViewOper can attach the
        // row listener before any data arrives; its label matches the fixed title set in initData.
        mAdapter = new choose_construction_Adapter(act, "发起单位");


        // The list starts with no rows until the first response reaches init_Contractor.
        mAdapter.updataList(null, "");
        mListView.setAdapter(mAdapter);


    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1200 ms after the pull, and the spinner is stopped as soon as
                // the request is enqueued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        init_Contractor();
                        swipeRefreshView.setRefreshing(false);//刷新动画结束
                    }
                }, 1200);
            }


        });
    }


    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        //发起单位id
        mConstruction_unit_id = mIntent.getStringExtra("mConstruction_unit_id");
        // mglobal_id must be read before init_Contractor runs below, since it is the request
        // parameter.
        mglobal_id = mIntent.getStringExtra("mglobal_id");

        mTitle_tv.setText("发起单位");

        init_Contractor();

    }

    private void init_Contractor() {
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        String function = "V3En.Project.GetEnterpriseItems";
        Call<ResponseBody> call = mApiService.postV3En_Project_GetEnterpriseItems(function, mglobal_id);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The code in the response body decides the branch: "200" rebuilds the list,
                // "10101" logs the user out, and anything else shows the server's message.
                String json = responseCode.getBodyString(response);

                String code_result = Utils_Json.getCode_result(json);


                if (code_result.equals("200")) {


                    // A new list is built for every successful response, so earlier results never
                    // accumulate across searches or refreshes.
                    mDatas = new ArrayList<>();
                    try {
                        JSONObject mJson = new JSONObject(json);
                        JSONArray mArray = mJson.getJSONArray("data");
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mJson_item = mArray.getJSONObject(i);

                            //过滤
                            if (mSearch.equals("")) {

                                mDatas.add(mJson_item.toString());
                            } else {

                                // Matching is a plain case-sensitive substring test on "name":
                                // with mSearch "Ltd", an item named "ABC Ltd" is kept and one
                                // named "abc ltd" is dropped.
                                if (mJson_item.getString("name").contains(mSearch)) {
                                    mDatas.add(mJson_item.toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }

                    // If parsing throws, the loop stops and the items collected so far are still
                    // shown; while a search is active, an item with no "name" ends the loop this
                    // way.
                    mAdapter.updataList(mDatas, mConstruction_unit_id);


                } else if (code_result.equals("10101")) {
                    // Stored preferences are cleared and the tracked activities finished before
                    // the login screen is started.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            // A network failure leaves the current list and search state unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public void initViewOper() {
        mTitle_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish.setVisibility(View.GONE);
                mTitle_tv.setVisibility(View.GONE);
                mTitle_so.setVisibility(View.GONE);


                mTitle_cancel.setVisibility(View.VISIBLE);
                mTitle_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        mTitle_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which resets mSearch to empty and
                // reloads the unfiltered list before the title bar is restored.
                mTitle_edit.setText("");
                mFinish.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_so.setVisibility(View.VISIBLE);


                mTitle_cancel.setVisibility(View.GONE);
                mTitle_relativeLayout.setVisibility(View.GONE);
            }
        });

        mTitle_edit.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });


        mTitle_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit sends a new request rather than filtering the current list, so typing
                // "ab" issues two requests, filtered by "a" and then by "ab".
                String mstr = s.toString();
                mSearch = mstr;

                init_Contractor();
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new choose_construction_Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, String datas_json_item) {
                // The tapped item's JSON text is returned under "json" with result code 2.
                Intent mIntent = new Intent();
                mIntent.putExtra("json", datas_json_item);
                setResult(2, mIntent);
                finish();
            }
        });

    }


}
