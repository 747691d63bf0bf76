/*
 * Shows a paged list of a project's orders requested with state "4", adding each page of up to 20
 * JSON rows to one list that CustWholeAdapter displays. Updata(id) and ChangeOrder restart from
 * page 1 with an empty list. The refresh layout's callbacks reload or fetch the next page through
 * the shared page counter. Successful replies fill the list or show the empty view, and code 10101
 * clears stored data and returns to login. Other codes show the server message, and a network
 * failure rolls the page back.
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

public class CheckCustFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private View rootView;
    RecyclerView recy_whole_cust;
    private CustWholeAdapter custWholeAdapter;
    private int page = 1;
    private int sign = 1;
    private String global_id;

    private boolean isRefrensh = false;
    private boolean isLoad = false;


    //是否到底
    private int isEnd = 0;//0 未到底  1  到底了
    ////全部动态
    private List<String> wholecustlist = new ArrayList<>();

    LinearLayout linNoContent;
    SmartRefreshLayout refresh_whole_cust;

    //订单排序
    private String egoutype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_whole_cust, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
        custWholeAdapter = new CustWholeAdapter(getActivity(),"checkcust");
        custWholeAdapter.updataList(null,null);
        recy_whole_cust.setAdapter(custWholeAdapter);
    }

    private void initData() {


    }

    private void initViewOper() {
    }

    /**
     * Builds the filter from an empty keyword, state "4", the project id set by Updata and a page
     * size of 20. A page with fewer than 20 rows ends paging below.
     */
    private void onCustWholeInfo() {
        String project_id = global_id;
        HashMap map = new HashMap<String,String>() ;
        map.put("key_word", "");
        map.put("state", "4");
        map.put("project_id", project_id);
        map.put("page", page+"");
        map.put("pageSize", "20");
        ApiManager.getInstance().create(ApiService.class).postCustList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String  ourstr  = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(ourstr);
                // Each successful reply appends its rows to wholecustlist in the order replies
                // arrive, whichever request they answer.
                if (code.equals("200")) {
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
                        // JSONException is caught and ignored, leaving the list unchanged.
                        JSONObject jsonObject = new JSONObject(ourstr);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Rows are stored as JSON text and accumulate across pages. The
                                // adapter receives the whole list together with the project id.
                                wholecustlist.add(jsonArray.get(i).toString());
                            }
                            custWholeAdapter.updataList(wholecustlist,global_id);
                            // Fewer than 20 rows means the last page; for example, 12 rows on page
                            // 2 switches the footer to no more data.
                            if(jsonArray.length()<20){
                                refresh_whole_cust.finishLoadMoreWithNoMoreData();
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);
                            }else {
                                refresh_whole_cust.setEnableLoadMoreWhenContentNotFull(true);
                                refresh_whole_cust.setEnableScrollContentWhenLoaded(true);

                            }
                        }else {
                            // An empty first page shows the empty view in place of the list. An
                            // empty later page keeps the rows already shown.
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
                    // Clears stored preferences, finishes every tracked activity, then opens the
                    // login screen.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(ourstr));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Rolls back the page++ from onLoadMore so the same page is requested next time.
                // Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }

        });
    }


    /**
     * 订单排序
     * @param orderType
     */
    public void ChangeOrder(String orderType){
        // Restarts at page 1 with an emptied list and requests again with the same filter values.
        page = 1;
        wholecustlist.clear();
        onCustWholeInfo();
    }

    /**
     * Sets the project id and loads page 1. It must follow onActivityCreated, since the reply
     * updates views found in initView.
     */
    public void Updata(String id) {
        global_id = id;
        page = 1;
        wholecustlist.clear();
        onCustWholeInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more indicator is closed before the request is sent, not when its reply
        // arrives.
        finishRefresh();
        page++;
        onCustWholeInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the pull indicator at once, then reloads from page 1 with the list cleared.
        finishRefresh();
        page = 1;
        wholecustlist.clear();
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
