/*
 * Shows a paged list of recent projects and their message counts, fetched 30 at a time from
 * "V3Tj.Polymerized_Messages.GetRecentProjects". Data flows from init_Projectlist_Data through the
 * async callback into init_recycler_Json, which fills mDatas and mData_msg_count and hands them to
 * the adapter with the selected row index. Pull-to-refresh and the "清空红点" EventBus event reload
 * page 1, while reaching the bottom of the list requests the next page. onActivityCreated must
 * build the views before the data call, listeners and refresh setup run, since all of them use
 * those views. Tapping an item selects it, and the up and down arrow images then step the
 * selection one row at a time.
 */
package com.example.tjhd_hy.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.tjhd_hy.project.fragment.adapter.MessageActivity_one_Adapter_prj;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* 项目子消息页面 */
public class MessageActivity_one extends Fragment implements BaseInterface{
    /**
     * Inflated in onCreateView; initView finds every child view through it, so it must exist
     * before onActivityCreated runs.
     */
    private  View rootView;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;

    private MessageActivity_one_Adapter_prj mAdapter_prj;
    /**
     * One-based page number sent to the server; reset to 1 by refresh and by the "清空红点" event, and
     * rolled back by one when a later page comes back empty or fails to load.
     */
    private int mPage = 1;
    /**
     * Set when a load-more is scheduled and cleared when that delayed task runs, so only one
     * delayed load is pending at a time; it is cleared before the request returns.
     */
    private boolean isLoading;
    private LinearLayout mLinear_nodata;
    /**
     * Up and down arrows, shown only while a project is selected through the adapter's item click.
     */
    private ImageView mImage_top,mImage_bottom;

    //接收数据变量
    private  ArrayList<String>  mDatas = null;
    /**
     * Filled in the same loop as mDatas, one msg_count per project.
     */
    private  ArrayList<Integer>  mData_msg_count = null;

    public MessageActivity_one() {}  //必须要有一个空的public方法
    @Override
       public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; meanwhile this fragment also receives its
        // own "刷新红点" post from refresh, which onEvent ignores.
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return  rootView = getActivity().getLayoutInflater().inflate(R.layout.messageactivity_one, null);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so the scroll listener skips the first time it sees the last row visible, as after
        // the first layout.
        mhandler_data = 0;
        // initView must come first because the other three steps use its views and adapter; the
        // request started by initData answers later on the main thread, after the listeners are
        // attached.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    @Override
    public void initView() {
        mRecycler = rootView.findViewById(R.id.messageactivity_one_main_recycler);
        swipeRefreshView = rootView.findViewById(R.id.messageactivity_one_SwipeRefreshLayout);
        mLinear_nodata = rootView.findViewById(R.id.messageactivity_one_linear);
        mImage_top = rootView.findViewById(R.id.messageactivity_one_top);
        mImage_bottom = rootView.findViewById(R.id.messageactivity_one_bottom);

        // Usable height is screen height minus status bar, e.g. 2340 - 80 = 2260, so the adapter
        // receives 2260 - 800 = 1460.
        int i_heigh = getScreenHeight() - getStatusBarHeight(getActivity());
        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        mAdapter_prj = new MessageActivity_one_Adapter_prj(getActivity(),getActivity(),i_heigh-800);
        // Starts the adapter empty with mTag_position still -1, so no row is selected.
        mAdapter_prj.updataList(null,null,0,mTag_position);
        mRecycler.setAdapter(mAdapter_prj);
        mRecycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,2, getResources().getColor(R.color.color_gray_eaeaea)));
    }
    private void initSwipeRefreshLayout() {  //初始化下拉控件
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // The reset runs 1200 ms after the pull gesture; the spinner is hidden as soon as
                // the request is queued, not when it returns.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mPage = 1;
                        // Clears the adapter's static marker and the selection, and hides the
                        // arrows, so the reloaded page 1 starts with nothing selected.
                        MessageActivity_one_Adapter_prj.mTag_prjid_eid = "";
                        mTag_position = -1;
                        mImage_bottom.setVisibility(View.GONE);
                        mImage_top.setVisibility(View.GONE);
                        init_Projectlist_Data();
                        EventBus.getDefault().post( new Refresh_the_red_dot("刷新红点"));
                        swipeRefreshView.setRefreshing (false);
                    }
                }, 1200);
            }
        });
    }
    @Subscribe
    public void onEvent(Refresh_the_red_dot msg_flag) {
        // Only "清空红点" reloads page 1; unlike pull-to-refresh it keeps the current selection and
        // arrows.
        if (msg_flag.getMsg().equals("清空红点")){
            mPage = 1;
            init_Projectlist_Data();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void initData() {
        init_Projectlist_Data();
    }
    private void init_Projectlist_Data() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Page size "30" matches the threshold the scroll listener uses to decide whether more
        // pages can exist.
        Call<ResponseBody> groupCall = apiService.postV3Tj_Polymerized_Messages_GetRecentProjects("V3Tj.Polymerized_Messages.GetRecentProjects",mPage+"","30");
        groupCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str_data = responseCode.getBodyString(response);//获取json字符串
                String code = Utils_Json.getCode_result(str_data);
                // "200" is success, "10101" clears stored preferences, closes every activity and
                // opens login, unless this page has already left its screen; any other code shows
                // the server message. A network failure of a later page undoes the page increment,
                // as an empty later page does.
                if (code.equals("200")) {
                    if (mPage == 1){ init_recycler_Json(str_data,"1"); } else { init_recycler_Json(str_data,"2"); }
                } else if (code.equals("10101")) {
                    // The callback can arrive after the fragment left its activity, when
                    // getActivity() returns null.
                    if (getActivity() == null) { return; }
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else { Util.showToast(getActivity(), Utils_Json.getCode_msg(str_data)); }
            }
            public void onFailure(Call<ResponseBody> call, Throwable t) { if (mPage != 1) { mPage = mPage - 1; } }
        });
    }
    /**
     * A parse failure leaves jsonArry null, which is handled like an empty page.
     */
    private void init_recycler_Json(String json, String type) {
        JSONArray jsonArry = null;
        try {
            JSONObject jsono = new JSONObject(json);
             jsonArry = jsono.getJSONArray("data");
        } catch (JSONException e) {e.printStackTrace(); }
        if (jsonArry == null || jsonArry.length() == 0) {
            // An empty later page undoes the increment, e.g. page 3 empty sets mPage back to 2, so
            // the next bottom scroll asks for page 3 again; the list already shown stays as it is.
            if (mPage != 1) { mPage = mPage - 1; }
            // The no-data view appears only when no project has been loaded at all.
            if (mDatas == null) {  mLinear_nodata.setVisibility(View.VISIBLE); }
            else{ if (mDatas.size() == 0) {  mLinear_nodata.setVisibility(View.VISIBLE); } }
            return;
        }
        // Both lists are rebuilt together so a refresh never appends to stale rows.
        if (mPage == 1){ //第一页时重新创建集合
            mDatas = new ArrayList<>();
            mData_msg_count = new ArrayList<>();
        }
        for (int i = 0; i <jsonArry.length() ; i++) {
            JSONObject jsonl = null;
            try {
                jsonl = jsonArry.getJSONObject(i);       //项目列表
                mDatas.add(jsonl.toString());
                int msg_count = jsonl.getInt("msg_count");
                mData_msg_count.add(msg_count);
            } catch (JSONException e) { e.printStackTrace(); }
        }
        // The adapter receives the whole list, its size and the current selection on every page.
        mAdapter_prj.updataList(mDatas,mData_msg_count,mDatas.size(),mTag_position);
        if (mDatas.size() == 0) {  mLinear_nodata.setVisibility(View.VISIBLE); }
        else {   mLinear_nodata.setVisibility(View.GONE);  }
    }
    @Override
    public void initViewOper() {
        // A true flag records the tapped row as the selection and shows the arrows; false hides
        // them and scrolls that row to the top.
        mAdapter_prj.setOnItemClickListener(new MessageActivity_one_Adapter_prj.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String xmid,boolean tag_position_flag) {
                if (tag_position_flag){
                    mTag_position = position;
                    mTag_xmid = xmid;
                    mImage_bottom.setVisibility(View.VISIBLE);
                    mImage_top.setVisibility(View.VISIBLE);
                }else{
                    mImage_bottom.setVisibility(View.GONE);
                    mImage_top.setVisibility(View.GONE);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
        // This second callback only scrolls the given row to the top.
        mAdapter_prj.setOnItemClickListener2(new MessageActivity_one_Adapter_prj.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position,0);
            }
        });
        mImage_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 30 loaded projects, index 29 is the last; there the selection stays and the
                // row is scrolled back into place.
                if (mTag_position == mDatas.size()-  1) {      //最后一个项目
                     Util.showToast(getActivity(), "已经是最后一个项目");
                     LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                     linearLayoutManager.scrollToPositionWithOffset(mTag_position, 0);
                } else {
                    // Moves the selection down one row, redraws the adapter with the new index,
                    // then scrolls that row to the top.
                    mTag_position = mTag_position + 1;
                    mAdapter_prj.updataList(mDatas,mData_msg_count,mDatas.size(),mTag_position);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                     linearLayoutManager.scrollToPositionWithOffset(mTag_position,0);
                }
            }
        });
        mImage_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the first project, so the selection stays and the row is scrolled
                // back into place.
                if (mTag_position == 0) {      //第一个项目
                    Util.showToast(getActivity(), "已经是第一个项目");
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(mTag_position, 0);
                } else {
                    // Moves the selection up one row and scrolls to it before the adapter redraws
                    // with the new index.
                    mTag_position = mTag_position - 1;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(mTag_position, 0);
                    mAdapter_prj.updataList(mDatas,mData_msg_count,mDatas.size(),mTag_position);
                }
            }
        });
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
                    // Fewer than 30 items means the first page was not full, so no later page is
                    // requested; once a page has been added the size stays at 30 or more.
                    if (mDatas != null){ if (mDatas.size() < 30) { return; }   }  //数据条目小于30 取消加载更多数据
                    if (!isLoading) {
                        isLoading = true;
                        // After 900 ms the page number is raised and requested; an empty or failed
                        // answer rolls it back.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                                mPage = mPage + 1;
                                init_Projectlist_Data();
                                swipeRefreshView.setRefreshing(false);

                            }
                        }, 900);
                    }
                }
            }
        });
    }

    /**
     * 0 until the first bottom hit after onActivityCreated, then 1.
     */
    private int mhandler_data= 0;
    /**
     * Created with the fragment on the main thread, so the delayed load-more runs there.
     */
    private Handler handler = new Handler();

    /**
     * Project id passed with the last selecting item click.
     */
    private  String  mTag_xmid = "";
    /**
     * -1 means no selection; otherwise an index into mDatas that the arrows move by one.
     */
    private int mTag_position = -1;

    private int getScreenHeight() { //获取屏幕高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Height in pixels from the current display metrics.
        return dm.heightPixels;
    }
    public int getStatusBarHeight(Context context) {  //获取状态栏高度
        int result = 0;
        // getIdentifier returns 0 when the resource is missing, in which case the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
