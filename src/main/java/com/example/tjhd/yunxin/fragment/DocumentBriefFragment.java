/*
 * Loads a list of records from the server for a given global_id and optional keyword, shows it in
 * a RecyclerView, and hands the chosen record back to the hosting activity as its result. The host
 * calls Updata to set the query and start a request, and pull-to-refresh repeats it with the same
 * values. Each successful response replaces mItems and is pushed to the adapter, with a no-data
 * view shown when nothing came back. Pressing send on a row puts that row's JSON in the result
 * intent and finishes the activity. Load-more is switched off, so onLoadMore only closes the
 * footer.
 */
package com.example.tjhd.yunxin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.brief.adapter.BriefListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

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

/**
 * 文件管理
 */

public class DocumentBriefFragment extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {

    /**
     * Pull-to-refresh is enabled and load-more disabled in initView, so only a pull gives
     * onRefresh a request to make.
     */
    private SmartRefreshLayout mSmartRefresh;
    private View v;

    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;

    /**
     * An empty keyword means no keyword parameter is sent at all.
     */
    private String keyword = "";
    /**
     * Reused across requests: parseJson clears it before filling, and the same list object is
     * handed to the adapter each time.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private BriefListAdapter mAdapter;

    /**
     * postBriefList passes this as-is, so it is null until Updata is first called.
     */
    private String global_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in v because initView looks up every child through it rather than
        // through the view passed to onViewCreated.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_docu_change, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initViewOper, which attaches the click listener to mAdapter
        // created here.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) v.findViewById(R.id.main_fragment_change_recyclerview);
        mSmartRefresh = (SmartRefreshLayout) v.findViewById(R.id.main_fragment_change_smartRefresh);

        TextView mNoDataTV = (TextView) v.findViewById(R.id.textview_hint);
        mNoDataTV.setText("暂无数据");
        mLinearNoData = (LinearLayout) v.findViewById(R.id.main_fragment_project_noData);
        mLinearNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(false);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BriefListAdapter("发送单据");
        // The adapter starts with no data until the first response arrives.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new BriefListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, String type) {

            }

            @Override
            public void onItemSendClick(int position, String type, JSONObject mJson) {
                // The selected row is serialized into "params" and the activity closes with
                // RESULT_OK, so the caller reads it in its activity-result callback.
                Intent data = new Intent();
                data.putExtra("params", mJson.toString());
                data.putExtra("title", "交底记录单");
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
    }

    private void postBriefList() {
        // The progress dialog is dismissed in both onResponse and onFailure, so every outcome
        // closes it.
        Util.showdialog(getActivity(), "");

        Map<String, String> mStr = new HashMap<>();
        if (!keyword.isEmpty())
            mStr.put("keyword", keyword);
        // "client" is always sent, whatever the keyword.
        mStr.put("client", "im");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Brief_List("V3Tj.Brief.List", global_id, mStr)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        Util.dialog_dismiss();
                        // The refresh header is closed before branching, so it stops for success,
                        // error codes and the login redirect alike.
                        finishRefresh();
                        if (result.equals("200")) {
                            parseJson(body);
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Any other code shows the server's message and leaves the current
                            // list on screen.
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failure dismisses the dialog and closes the refresh header.
                        Util.dialog_dismiss();
                        finishRefresh();
                    }
                });
    }

    /**
     * Fills mItems from the "data" array of a successful body.
     */
    private void parseJson(String body) {
        JSONArray data;
        // Clearing first means a body without a readable "data" array leaves an empty list and
        // shows the no-data view; a JSONException part way through keeps the rows read before it.
        mItems.clear();
        try {
            JSONObject result = new JSONObject(body);
            data = Utils_Json.getJSONArrayVal(result, "data");
            for (int i = 0; i < data.length(); i++)
                mItems.add(data.getJSONObject(i));
        } catch (JSONException e) {
        }

        mAdapter.upDataList(mItems);

        // With three rows the no-data view is hidden; with zero it is shown over the empty list.
        mLinearNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is disabled, so this only closes a footer if one is in the Loading state.
        finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postBriefList();
    }

    private void finishRefresh() {
        // Calls the finish method matching the current state; for a request started by Updata the
        // layout is idle and nothing is called.
        if (mSmartRefresh.getState() == RefreshState.Refreshing)//刷新结束
            mSmartRefresh.finishRefresh();
        else if (mSmartRefresh.getState() == RefreshState.Loading)//加载结束
            mSmartRefresh.finishLoadMore();
    }

    /**
     * Entry point for the host: it stores both values for later pulls and fetches at once, e.g.
     * Updata("g1", "") sends global_id g1 with no keyword.
     */
    public void Updata(String global_id, String keyword) {
        this.global_id = global_id;
        this.keyword = keyword;
        postBriefList();
    }
}
