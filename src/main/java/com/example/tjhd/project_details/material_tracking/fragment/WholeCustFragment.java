/*
 * Shows a paged list of records from postCustList for one project, inside a pull-to-refresh layout
 * whose RecyclerView uses a CustWholeAdapter in "whole" mode, sending a state and user_source with
 * each request. Updata sets the project id. Updata, ChangeOrder and onRefresh reset page and the
 * list, while onLoadMore raises page and keeps its spinner running until the response. Successful
 * pages are appended to wholecustlist and the whole list goes to the adapter. listVersion ties
 * each request to the reset it followed, so a response from before a later reset is dropped
 * instead of being appended to the new list.
 */
package com.example.tjhd.project_details.material_tracking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_tracking.adapter.CustWholeAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WholeCustFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private View v;
    SmartRefreshLayout refresh_whole_cust;
    RecyclerView recy_whole_cust;
    LinearLayout linNoContent;
    private CustWholeAdapter custWholeAdapter;

    private int page = 1;
    private int sign = 1;
    private boolean isRefrensh = false;
    private boolean isLoad = false;
    private int isEnd = 0;
    private List<String> wholecustlist = new ArrayList<>();
    private String global_id;
    /**
     * Bumped by every reset path. Each request captures it, and a 200 response whose captured
     * value no longer matches is discarded. For example, a request sent at version 0 that returns
     * after a refresh set it to 1 is ignored.
     */
    private int listVersion = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        refresh_whole_cust = v.findViewById(R.id.refresh_whole_cust);
        refresh_whole_cust.setOnRefreshLoadMoreListener(this);
        refresh_whole_cust.setEnableAutoLoadMore(true);
        //启用刷新
        refresh_whole_cust.setEnableRefresh(true);
        recy_whole_cust = v.findViewById(R.id.recy_whole_cust);
        linNoContent = v.findViewById(R.id.lin_no_content);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recy_whole_cust.setLayoutManager(manager);
        recy_whole_cust.setHasFixedSize(true);
        recy_whole_cust.setNestedScrollingEnabled(false);
        custWholeAdapter = new CustWholeAdapter(getActivity(), "whole");
        custWholeAdapter.updataList(null, null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void initData() {
    }

    private void initViewOper() {
    }

    private void onCustWholeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("key_word", "");//搜索关键字
        params.put("state", "0");//项目状态
        params.put("user_source", "1");//用户渠道
        params.put("project_id", global_id);//项目id
        params.put("page", page + "");//页数
        params.put("pageSize", "20");//每页显示数
        // Captured at send time so the callback can tell whether a reset happened while the
        // request was in flight.
        final int version = listVersion;

        ApiManager.getInstance().create(ApiService.class).postCustList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // Any non-200 reply ends a pending load-more as failed before the code is examined
                // further.
                if (isLoad && !code_result.equals("200")) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (code_result.equals("200")) {
                    // Only successful replies are checked against the version. Error replies are
                    // still reported whatever their age.
                    if (version != listVersion) {
                        return;
                    }
                    linNoContent.setVisibility(View.GONE);
                    refresh_whole_cust.setVisibility(View.VISIBLE);
                    // isLoad is set by onLoadMore, so the load-more spinner stays until this
                    // response; isRefrensh is never set, finishRefresh() closes the refresh spinner.
                    if (isLoad) {
                        isLoad = false;
                        refresh_whole_cust.finishLoadMore();
                        isEnd = 0;
                    }
                    if (isRefrensh) {
                        isRefrensh = false;
                        refresh_whole_cust.finishRefresh();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        JSONArray dataArray = dataJson.getJSONArray("data");
                        // Items are appended as JSON text and the adapter receives the full
                        // accumulated list each time.
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                wholecustlist.add(dataArray.get(i).toString());
                            }
                            custWholeAdapter.updataList(wholecustlist, global_id);
                            // Fewer than 20 items marks the last page. For example, 7 items on
                            // page 2 stops further load-more until Updata clears the flag.
                            if (dataArray.length() < 20) {
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            } else {
                                //这个是否启用加载更多是在非满屏的情况下,是否启用，与是否能够加载更多无关
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            }
                        } else {
                            // The no-content view replaces the list only when the accumulated list
                            // is still empty. An empty later page keeps the rows already shown.
                            if (wholecustlist.size() == 0) {
                                linNoContent.setVisibility(View.VISIBLE);
                                refresh_whole_cust.setVisibility(View.GONE);
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            }
                        }
                    } catch (JSONException e) {
                    }
                } else if (code_result.equals("10101")) {
                    // Clearing preferences and starting the login screen need an Activity, so this
                    // branch returns when the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(bodyString));
                }
            }

            // A failure ends a pending load-more, rolls a raised page back so the next load-more
            // asks for the same page again, and shows a message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isLoad) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (page > 1) {
                    page--;
                }
                Util.showToast(getActivity(), "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Restarts from page 1 with an emptied list and a new version, so any reply still in flight
     * from the old order is dropped.
     */
    public void ChangeOrder(String s) {
        page = 1;
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    public void Updata(String id) {
        global_id = id;
        page = 1;
        // Clears the no-more-data state left by a short page of the previous project, so load-more
        // works again for the new one. It uses the layout, so initView must already have run.
        refresh_whole_cust.setNoMoreData(false);
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The spinner is left running. The response, or a failure, closes it through isLoad. page
        // moves ahead, for example 1 to 2, and onFailure undoes the step if the request fails.
        isLoad = true;
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Stops the pull spinner at once, then reloads page 1 with an emptied list under a new
        // version.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    /**
     * Finishes the refresh or load-more animation according to the layout's current state. In any
     * other state it does nothing.
     */
    private void finishRefresh() {
        if (refresh_whole_cust.getState() == RefreshState.Refreshing) {
            refresh_whole_cust.finishRefresh();
        } else if (refresh_whole_cust.getState() == RefreshState.Loading) {
            refresh_whole_cust.finishLoadMore();
        }
    }
}
