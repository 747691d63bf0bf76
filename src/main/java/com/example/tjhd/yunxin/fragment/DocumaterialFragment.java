/*
 * Shows a paged, pull-to-refresh list of material items for one id and an optional keyword. Updata
 * or a refresh loads page 1, and a load-more advances page; all of them fetch through
 * MaterialItems, which sends page, perpage, client and any keyword in one map. A 200 reply goes to
 * ParseJson. A 10101 reply clears stored preferences and opens the login screen, and any other
 * code shows the server message. ParseJson keeps the item objects unfiltered, and turns load-more
 * off once a page comes back short. Unlike the two problem-bill fragments, no loading dialog is
 * involved.
 */
package com.example.tjhd.yunxin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.tjhd.yunxin.adapter.DocumaterialAdapter;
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

public class DocumaterialFragment extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {


    /**
     * Root view from onCreateView, used by initView for every lookup.
     */
    private View v;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private LinearLayout mNoData;
    /**
     * 1-based page, raised by onLoadMore before sending and lowered only by onFailure.
     */
    private int page = 1;
    private final int page_size = 10;
    /**
     * Parsed item objects across all loaded pages; ParseJson creates the list on page 1 or when it
     * is still null.
     */
    private ArrayList<JSONObject> mDatas;
    private DocumaterialAdapter mAdapter;
    /**
     * Only Updata sets this; a refresh before Updata sends null.
     */
    private String global_id;
    /**
     * Empty means no keyword parameter; it must not be null, since MaterialItems calls equals on
     * it.
     */
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so container does not shape the root's layout params.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_docu_change, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler = v.findViewById(R.id.main_fragment_change_recyclerview);
        mSmartRefresh = v.findViewById(R.id.main_fragment_change_smartRefresh);

        TextView textViewHint = v.findViewById(R.id.textview_hint);
        textViewHint.setText("暂无数据");
        mNoData = v.findViewById(R.id.main_fragment_project_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DocumaterialAdapter(getActivity());
        // The adapter starts with a null list until the first reply.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {

    }

    /**
     * Unlike initUrl in the other fragments, page and perpage travel inside the map. They are
     * converted to strings when the map is built, so each request keeps the page that was current
     * at call time.
     */
    private void MaterialItems() {
        Map<String, String> map = new HashMap<>();
        if (!keyword.equals("")) {
            map.put("keyword", keyword);
        }

        map.put("page", "" + page);
        map.put("perpage", "" + page_size);
        map.put("client", "im");
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Items("Task.Material.Items", global_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mResults = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(mResults);
                if (code_result.equals("200")) {
                    // Code 10101 clears preferences, finishes tracked activities and opens the
                    // login screen; other non-200 codes only toast.
                    ParseJson(mResults);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(mResults));
                }
            }

            // A failed load-more steps page back so the same page is requested again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void ParseJson(String mResults) {
        // The list is made before parsing, so even a reply that fails to parse leaves a non-null
        // list for the adapter. On page 1 this also drops the old items.
        if (page == 1 || mDatas == null) {
            mDatas = new ArrayList<JSONObject>();
        }
        JSONArray array = null;
        try {
            JSONObject jsonObject = new JSONObject(mResults);
            JSONObject data = jsonObject.getJSONObject("data");
            array = data.getJSONArray("items");
            // A short page means there is nothing more to load
            if (array.length() < 10) {
                mSmartRefresh.setEnableLoadMore(false);
            } else {
                // A full page switches load-more back on; after a short page, only a refresh or
                // Updata can bring one.
                mSmartRefresh.setEnableLoadMore(true);
            }
            // Items are appended without filtering; if parsing fails partway, the items already
            // added stay.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                mDatas.add(object);
            }
        } catch (JSONException e) {

        }

        mAdapter.updataList(mDatas);
        // The list is created above if no earlier reply made it.
        mNoData.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Load-more is offered only while the last page was full. An empty next page is not stepped
     * back here, but the next refresh resets page to 1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        finishRefresh();
        page++;
        MaterialItems();
    }

    /**
     * Page 1 makes ParseJson start a fresh list, and a full first page re-enables load-more.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
        page = 1;
        MaterialItems();
    }

    /**
     * Ends whichever indicator matches the layout's state, before the request is sent rather than
     * when its reply arrives.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    /**
     * Stores the id and search text and loads page 1. ParseJson touches mSmartRefresh, the adapter
     * and the no-data view, so the view must be created before the reply arrives.
     */
    public void Updata(String mIdPid, String txt) {
        global_id = mIdPid;
        keyword = txt;
        page = 1;
        MaterialItems();
    }

}
