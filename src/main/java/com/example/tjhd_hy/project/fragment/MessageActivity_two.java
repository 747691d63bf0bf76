/*
 * Shows a paged list of message items, fetched 30 at a time from "V3Tj.Message.Items" while a
 * loading dialog is shown. init_Message sends the request, and on success parsing_prolist reads
 * data.items, replaces or extends mDatas and passes it to the adapter. Pull-to-refresh reloads
 * page 1, and reaching the bottom of the list requests the next page. onActivityCreated must
 * create the views before the data call, scroll listener and refresh setup run, since all of them
 * use those views.
 */
package com.example.tjhd_hy.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.fragment.adapter.MessageActivity_two_Adapter_prj;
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

/* 项目子消息页面 */
public class MessageActivity_two extends Fragment implements BaseInterface {
    private View rootView;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;

    private MessageActivity_two_Adapter_prj mAdapter_prj;
    /**
     * One-based page sent to the server; reset by refresh, raised by load-more and lowered again
     * when a later page comes back empty.
     */
    private int mPage = 1;
    /**
     * Blocks a second delayed load-more until the pending one runs.
     */
    private boolean isLoading;
    private View mLinear_nodata;

    /**
     * Each element is the JSON text of one message item; null until the first non-empty response.
     */
    private ArrayList<String> mDatas;  //列表数据变量

    public MessageActivity_two() {
    }  //必须要有一个空的public方法

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getActivity().getLayoutInflater().inflate(R.layout.messageactivity_two, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so the first time the last row is seen after creation does not trigger a load.
        mhandler_data = 0;
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        swipeRefreshView = rootView.findViewById(R.id.messageactivity_two_SwipeRefreshLayout);
        mRecycler = rootView.findViewById(R.id.messageactivity_two_recycler);
        mLinear_nodata = rootView.findViewById(R.id.messageactivity_two_nodataview);

        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        // The adapter starts with no data and a count of 0.
        mAdapter_prj = new MessageActivity_two_Adapter_prj(getActivity(), getActivity());
        mAdapter_prj.updataList(null, 0);
        mRecycler.setAdapter(mAdapter_prj);
    }

    private void initSwipeRefreshLayout() {  //初始化下拉控件
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 is reloaded 1200 ms after the pull; the spinner hides once the request is
                // queued.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mPage = 1;
                        init_Message();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        init_Message();
    }

    private void init_Message() {   //初始化消息
        // Each outcome dismisses this dialog: the success path inside parsing_prolist, the two
        // error branches and onFailure.
        Util.showdialog(getActivity(), "加载中...");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> groupCall = apiService.postV3Tj_Message_Items("V3Tj.Message.Items", mPage + "", "30");
        groupCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str_data = responseCode.getBodyString(response);//获取json字符串
                String code = Utils_Json.getCode_result(str_data);
                if (code.equals("200")) { parsing_prolist(str_data); }
                else if (code.equals("10101")) {  //登录失效需要重新登录
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.dialog_dismiss();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(str_data));
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {  Util.dialog_dismiss();  }
        });
    }

    /**
     * The items sit under data.items; any parse error leaves the empty array, so the response
     * counts as an empty page.
     */
    private void parsing_prolist(String json) {
        Util.dialog_dismiss();
        JSONArray jsonArry = new JSONArray();
        try {
            JSONObject jsono = new JSONObject(json);
            JSONObject jsono_object = jsono.getJSONObject("data");
            JSONArray jsono_object_data = jsono_object.getJSONArray("items");
            jsonArry = jsono_object_data;
        } catch (JSONException e) {}
        if (jsonArry.length() == 0) {
            // An empty later page undoes the increment, e.g. page 2 empty sets mPage back to 1,
            // and the loaded list stays visible.
            if (mPage != 1) { mPage = mPage - 1; }
            if (mDatas == null) {  mLinear_nodata.setVisibility(View.VISIBLE); }
            else{ if (mDatas.size() == 0) {  mLinear_nodata.setVisibility(View.VISIBLE); } }
            return;
        }
        // Page 1 replaces the list while later pages append to it.
        if (mPage == 1){ mDatas = new ArrayList<>(); } //第一页时重新创建集合
        for (int i = 0; i <jsonArry.length() ; i++) {
            try {
                // Objects are stored as their JSON text and strings as they are.
                mDatas.add(jsonArry.get(i).toString());
            } catch (JSONException e) {  e.printStackTrace(); }
        }
        mAdapter_prj.updataList(mDatas,mDatas.size());
        if (mDatas.size() == 0) {  mLinear_nodata.setVisibility(View.VISIBLE); }
        else {   mLinear_nodata.setVisibility(View.GONE);  }
    }

    @Override
    public void initViewOper() {
        /* 滑动至底部时加载更多的监听*/
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the last row is on screen, e.g. last visible position 29 + 1 equals 30
                // items.
                if (lin.findLastVisibleItemPosition() + 1 == mAdapter_prj.getItemCount()) {
                    if (swipeRefreshView.isRefreshing()) {  return; }
                    if (mhandler_data == 0) { mhandler_data = 1; return; } //首次触发时跳过
                    // Fewer than 30 rows means the only page was not full, so no next page is
                    // requested.
                    if (mDatas != null){ if (mDatas.size() < 30) { return; }   }  //数据条目小于30 取消加载更多数据
                    if (!isLoading) {
                        isLoading = true;
                        // After 900 ms the page is raised and requested; the flag is cleared
                        // before the response arrives.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                mPage = mPage + 1;
                                init_Message();
                                swipeRefreshView.setRefreshing(false);
                            }
                        }, 900);
                    }
                }
            }
        });
    }

    /**
     * Set in initView and read by the scroll listener to find the last visible row.
     */
    private LinearLayoutManager lin;
    /**
     * 0 until the first bottom hit after onActivityCreated, then 1.
     */
    private int mhandler_data = 0;
    /**
     * Created with the fragment on the main thread, so delayed load-more tasks run there.
     */
    private Handler handler = new Handler();

}
