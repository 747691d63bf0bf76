/*
 * Shows a paged list of a project's orders requested with state "98", appending each page of up to
 * 20 JSON rows to one list that CustWholeAdapter displays. Updata(id) sets the project and loads
 * page 1. The pull-to-refresh and load-more callbacks drive later requests through the shared page
 * counter. Every reset clears the list and bumps listVersion, and a successful reply carrying an
 * older version is ignored, so rows from a superseded request are never appended. Code 10101 sends
 * the user back to login, other non-success codes show the server message, and network failures
 * roll the page back.
 */
package com.example.tjhd.project_details.material_tracking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelledCustFragment  extends BaseFragment implements OnRefreshLoadMoreListener {

    private View rootView;
    RecyclerView recy_whole_cust;
    LinearLayout linNoContent;
    LinearLayout linNoWork;
    SmartRefreshLayout refresh_whole_cust;
    private CustWholeAdapter custWholeAdapter;
    private int page = 1;
    private int sign = 1;
    private String global_id;
    private boolean isRefrensh = false;
    private boolean isLoad = false;
    //是否到底
    private int isEnd = 0;//0 未到底  1  到底了
    //全部动态
    private List<String> wholecustlist = new ArrayList<>();
    //订单排序
    private String egoutype;
    /**
     * Raised on every reset by Updata and onRefresh. A successful reply whose captured value
     * differs from this one is dropped.
     */
    private int listVersion = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView needs rootView from onCreateView and must run before Updata, which touches
        // refresh_whole_cust directly.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        refresh_whole_cust = rootView.findViewById(R.id.refresh_whole_cust);
        refresh_whole_cust.setOnRefreshLoadMoreListener(this);
        refresh_whole_cust.setEnableAutoLoadMore(true);
        refresh_whole_cust.setEnableRefresh(true);

        recy_whole_cust = rootView.findViewById(R.id.recy_whole_cust);
        linNoContent = rootView.findViewById(R.id.lin_no_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recy_whole_cust.setLayoutManager(layoutManager);
        recy_whole_cust.setHasFixedSize(true);
        recy_whole_cust.setNestedScrollingEnabled(false);
        custWholeAdapter = new CustWholeAdapter(getActivity(),"cancelled");
        custWholeAdapter.updataList(null,null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void initData() {

    }

    private void initViewOper() {

    }

    /**
     * 全部动态列表
     */
    private void onCustWholeInfo(){
        // The page size of 20 is the same threshold used below to detect the last page. The page
        // number is sent as a decimal string, for example "3" on the third load.
        HashMap map = new HashMap<String,String>() ;
        map.put("key_word", "");
        map.put("state", "98");
        map.put("user_source", "1");
        map.put("project_id", global_id);
        map.put("page", page+"");
        map.put("pageSize", "20");
        // Captures the reset counter at request time, so a reply arriving after a later reset can
        // be recognised.
        final int version = listVersion;

        ApiManager.getInstance().create(ApiService.class).postCustList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String  ourstr  = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(ourstr);
                // "200" means success, "10101" clears stored data and returns to login, and any
                // other code shows the server message; a pending load-more ends on any code.
                if (isLoad && !code.equals("200")) {
                    isLoad = false;
                    refresh_whole_cust.finishLoadMore(false);
                }
                if (code.equals("200")) {
                    // Stale success replies are discarded. For example, a refresh while page 3 is
                    // in flight raises listVersion from 0 to 1; the page 3 reply, tagged 0,
                    // returns here instead of appending rows to the cleared list. Error codes skip
                    // this check.
                    if (version != listVersion) {
                        return;
                    }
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
                        // The rows sit in a "data" array inside the top-level "data" object. A
                        // JSONException is caught and ignored, leaving the list as it was.
                        JSONObject jsonObject = new JSONObject(ourstr);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is kept as its JSON text. Rows accumulate across pages,
                                // and the full list is handed to the adapter each time.
                                wholecustlist.add(jsonArray.get(i).toString());
                            }

                            custWholeAdapter.updataList(wholecustlist,global_id);
                            // A short page marks the end: if page 3 returns 7 rows, the footer
                            // switches to no more data. A last page of exactly 20 rows leads to
                            // one more request that returns an empty array.
                            if(jsonArray.length()<20){
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            }else {
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);

                            }
                        }else {
                            // An empty array on a cleared list means no orders in this state, so
                            // the empty view replaces the list. An empty later page leaves the
                            // existing rows shown.
                            if(wholecustlist.size()==0){
                                linNoContent.setVisibility(View.VISIBLE);
                                refresh_whole_cust.setVisibility(View.GONE);
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);

                            }
                        }
                    } catch (JSONException e) {
                    }
                }else if(code.equals("10101")){
                    // The fragment may already be detached when the reply arrives, and every step
                    // below needs an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Clears stored preferences, finishes every activity tracked by the collector,
                    // then opens the login screen.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(ourstr));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                isLoad = false;
                finishRefresh();
            }

        });
    }



    /**
     * Switches project: it resets paging, clears rows and re-enables a footer left in the
     * no-more-data state by the previous project. It also invalidates replies still in flight,
     * then loads page 1.
     */
    public void Updata(String id) {
        global_id = id;
        page = 1;
        refresh_whole_cust.setNoMoreData(false);
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more spinner runs until the response comes back.
        isLoad = true;
        // The page is raised before the request, and onFailure lowers it again if the call fails.
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull indicator closes at once rather than when the reply arrives. Paging then
        // restarts at page 1 under a new version.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
        listVersion++;
        onCustWholeInfo();
    }

    //关闭刷新
    private void finishRefresh() {
        // Closes whichever indicator is running; in any other state it does nothing.
        if (refresh_whole_cust.getState() == RefreshState.Refreshing) {
            refresh_whole_cust.finishRefresh();
        } else if (refresh_whole_cust.getState() == RefreshState.Loading) {
            refresh_whole_cust.finishLoadMore();
        }
    }




}
