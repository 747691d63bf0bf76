/*
 * Shows a paged list of records from postCustList for one project, inside a pull-to-refresh layout
 * whose RecyclerView uses a CustWholeAdapter in "settlement" mode. Updata sets the project id and
 * starts from page 1. ChangeOrder, pull-to-refresh and load-more reuse the same request, either
 * resetting page and the list or raising page. Each successful response appends its items to
 * wholecustlist and hands the whole list to the adapter. A short page ends load-more, and an empty
 * first result swaps in the no-content view.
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

public class SettlementFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private View v;
    SmartRefreshLayout refresh_whole_cust;
    RecyclerView recy_whole_cust;
    LinearLayout linNoContent;
    private CustWholeAdapter custWholeAdapter;

    /**
     * One-based page sent with each request. ChangeOrder, Updata and onRefresh reset it to 1,
     * onLoadMore raises it and onFailure lowers it.
     */
    private int page = 1;
    private int sign = 1;
    private boolean isRefrensh = false;
    private boolean isLoad = false;
    private int isEnd = 0;
    private String egoutype;
    /**
     * Items gathered across pages, kept as JSON text. Each response appends to it and the reset
     * paths clear it first, so pages 1 and 2 of 20 items each leave 40 entries.
     */
    private List<String> wholecustlist = new ArrayList<>();
    /**
     * Project id sent as project_id. Only Updata assigns it, so it is null until Updata runs.
     */
    private String global_id;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before any response arrives, because the network callback touches the
        // layout, the empty view and the adapter.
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
        custWholeAdapter = new CustWholeAdapter(getActivity(), "settlement");
        custWholeAdapter.updataList(null, null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void initData() {
    }

    private void initViewOper() {
    }

    /**
     * The parameters are read from page and global_id when the call is made. The callback runs
     * later on its own, so page may already have moved by then.
     */
    private void onCustWholeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("key_word", "");//搜索关键字
        params.put("state", "5");//项目状态
        params.put("project_id", global_id);//项目id
        params.put("page", page + "");//页数
        params.put("pageSize", "20");//每页显示数

        ApiManager.getInstance().create(ApiService.class).postCustList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                if (code_result.equals("200")) {
                    linNoContent.setVisibility(View.GONE);
                    refresh_whole_cust.setVisibility(View.VISIBLE);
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
                        // Each array element is stored through toString, so objects are kept as
                        // their JSON text for the adapter to parse.
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                wholecustlist.add(dataArray.get(i).toString());
                            }
                            // The adapter always gets the full accumulated list, not just the new
                            // page.
                            custWholeAdapter.updataList(wholecustlist, global_id);
                            // A page shorter than pageSize marks the end. For example, 13 items on
                            // page 3 stops further load-more events, while exactly 20 leaves
                            // load-more open.
                            if (dataArray.length() < 20) {
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            } else {
                                //这个是否启用加载更多是在非满屏的情况下,是否启用，与是否能够加载更多无关
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            }
                        } else {
                            // An empty page shows the no-content view only when nothing has been
                            // gathered yet. An empty later page leaves the existing list on
                            // screen.
                            if (wholecustlist.size() == 0) {
                                linNoContent.setVisibility(View.VISIBLE);
                                refresh_whole_cust.setVisibility(View.GONE);
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
                            }
                        }
                    } catch (JSONException e) {
                    }
                } else if (getActivity() == null) {
                    // The branches below need an Activity, so non-200 codes are handled only while
                    // the fragment is attached.
                    return;
                } else if (code_result.equals("10101")) {
                    // For code 10101, stored preferences are wiped, every tracked activity is
                    // finished and the login screen is opened.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(bodyString));
                }
            }

            // A network failure steps page back after a failed load-more so the next load-more
            // asks for that page again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The guard keeps page at least 1. For example, a load-more that raised page to 3
                // and failed drops it back to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    Util.showToast(getActivity(), "网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Restarts from page 1 with an emptied list, for the current global_id.
     */
    public void ChangeOrder(String s) {
        page = 1;
        wholecustlist.clear();
        onCustWholeInfo();
    }

    /**
     * Switches to another project, then restarts from page 1 with an emptied list so no rows from
     * the previous project remain.
     */
    public void Updata(String id) {
        global_id = id;
        page = 1;
        wholecustlist.clear();
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // finishRefresh runs first, so the load-more spinner stops right away instead of waiting
        // for the response. Then the next page is requested.
        finishRefresh();
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Stops the pull spinner at once, then reloads from page 1 with an emptied list.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        onCustWholeInfo();
    }

    /**
     * Ends whichever animation the layout is currently running, judged by its state. In any other
     * state it does nothing.
     */
    private void finishRefresh() {
        if (refresh_whole_cust.getState() == RefreshState.Refreshing) {
            refresh_whole_cust.finishRefresh();
        } else if (refresh_whole_cust.getState() == RefreshState.Loading) {
            refresh_whole_cust.finishLoadMore();
        }
    }
}
