/*
 * Shows the user's projects as a paged list, with three status tabs, a filter popup for
 * construction stages, and a search page. Tab clicks, filter picks, search results,
 * pull-to-refresh, load-more, the refresh event and returning from a project page all change the
 * shared fields page, mProListNewStatus, mProListNewStage or mProListNewSearch, then call
 * initProList. initProList sends those fields to the server. parsingProList then replaces or
 * appends rows, updates the tab counts and rebuilds the filter options. A response code of 10101
 * from either request clears stored data through Utils_Sp, finishes every page and opens
 * LoginActivity.
 */
package com.example.tjhd.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.project.ProjectSearchActivity;
import com.example.tjhd.fragment.project.ScreeningPopView;
import com.example.tjhd.fragment.project.TabItemData;
import com.example.tjhd.fragment.project.adapter.ProjectTabAdapter;
import com.example.tjhd.fragment.project.projectItem;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.project_details.ProjectWorkTableActivity;
import com.example.tjhd_hy.project.utils.ToastUi;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  主页-项目列表
 *
 */
public class mainFragmentProject extends BaseFragment implements BaseInterface, OnRefreshLoadMoreListener {
    /**
     * Root view set in onCreateView; initView finds every widget through it, so onCreateView must
     * run before onViewCreated.
     */
    private View v;
    private RecyclerView mRecyclerTab;//tab
    private TextView mTvSearch;//搜索框
    private SmartRefreshLayout mSmartRefresh;//加载更多及上拉刷新
    private RecyclerView mRecycler;//项目列表
    private multiple_project_Adapter mAdapter;//项目列表适配器
    private ArrayList<TabItemData> mTabData;//项目tab数据
    private LinearLayout mNoData;//没有数据显示

    private ProjectTabAdapter mAdapterTab;//项目Tab适配器
    private ScreeningPopView mPopView;//筛选弹窗布局
    /**
     * Rebuilt on every successful list response; the selected option survives the rebuild only by
     * matching its content text.
     */
    private ArrayList<TabItemData> mScreeningData = new ArrayList<>();//筛选数据
    private boolean mPopViewIsShow = false;//筛选弹窗布局是否显示
    /**
     * One-based page number; page 1 replaces mDataS, and any higher page appends to it.
     */
    private int page = 1;//当前加载页数
    /**
     * Also decides whether load-more stays on: a page with fewer than 10 projects turns it off.
     */
    private final int page_size = 10;//当前加载条数
    /**
     * Matches the values of the three entries in mTabData; the stage filter is sent only while
     * this is "2".
     */
    private String mProListNewStatus = "1";//选中tab 1-特别关注 2-施工项目 3-设计项目
    /**
     * Empty means no stage parameter is sent; otherwise it holds the raw stage name taken from the
     * server's construction list.
     */
    private String mProListNewStage = "";//筛选阶段
    private String mProListNewSearch = "";//搜索内容

    /**
     * Holds rows from every page loaded so far and is given to the list adapter after each parse.
     */
    private ArrayList<projectItem> mDataS = new ArrayList<>();//项目数据源

    private ActivityResultLauncher<Intent> registerWorkTableResult;//获取项目工作台返回数据
    private ActivityResultLauncher<Intent> registerSearchResult;//获取搜索页返回数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onEvent stops receiving once the fragment is
        // gone.
        EventBus.getDefault().register(this);
        //获取项目工作台返回数据
        registerWorkTableResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Runs for any result code: the list reloads from page 1, and the enterprise set in
            // onItemClick is cleared.
            page = 1;
            initProList();
            MyApplication.setEnterpriseId("", "");//重置企业信息
        });
        //获取搜索页返回数据
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only a confirmed search applies; the returned text becomes both the query parameter
            // and the search box label.
            if (result.getResultCode() == Activity.RESULT_OK){
                StatisticsBase.insertData("搜索");
                mProListNewSearch = result.getData().getStringExtra("content");
                page = 1;
                mTvSearch.setText(mProListNewSearch);
                initProList();
            }
        });
    }

    /** Reloads the list from page 1 when asked to (a removal from a project, a favourites change). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(refreshProjectList event) {
        page = 1;
        initProList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the activity's inflater with no parent; the container argument is not used.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_fragment_project,null);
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
        mRecyclerTab = v.findViewById(R.id.main_fragment_project_recycler_tab);
        mTvSearch = v.findViewById(R.id.main_fragment_project_search);
        mSmartRefresh = v.findViewById(R.id.main_fragment_project_smartRefresh);
        ((TextView) v.findViewById(R.id.textview_hint)).setText("暂无数据");
        mNoData = v.findViewById(R.id.main_fragment_project_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        // With auto load-more on, scrolling to the bottom calls onLoadMore without a pull.
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        //tab初始化
        LinearLayoutManager mLinearLayoutManagerHorizontal = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTab.setLayoutManager(mLinearLayoutManagerHorizontal);//设置RecyclerView 布局
        mAdapterTab = new ProjectTabAdapter(getActivity());//创建 Adapter
        // Both adapters start empty until the first response arrives.
        mAdapterTab.upDataList(null);//数据
        mRecyclerTab.setAdapter(mAdapterTab);//设置Adapter

        //项目列表
        mRecycler = v.findViewById(R.id.main_fragment_project_recyclerview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new multiple_project_Adapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            StatisticsBase.onPause();
        }else{
            StatisticsBase.onResume(getClass().getName());
            // Any status other than "1" or "2" is reported as the design page.
            StatisticsBase.setCurrent_page(mProListNewStatus.equals("1")?"特别关注":
                    (mProListNewStatus.equals("2")?"施工项目":"设计项目"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsBase.setCurrent_page(mProListNewStatus.equals("1")?"特别关注":
                (mProListNewStatus.equals("2")?"施工项目":"设计项目"));
    }

    @Override
    public void initData() {
        // Must run before initProList, because parsingProList reads mTabData by index.
        initArrayData();
        //请求数据
        initProList();
    }

    //数据实例化
    private void initArrayData() {
        mTabData = new ArrayList<>();
        // Order matters: index 0 receives the concern count and index 2 the design count. Index 1
        // is the construction tab, which a filter pick can replace. Only the first tab starts
        // selected.
        mTabData.add(new TabItemData(true, "特别关注", "", "1"));
        mTabData.add(new TabItemData(false, "施工项目", "", "2"));
        mTabData.add(new TabItemData(false, "设计项目", "", "3"));
    }

    //请求项目列表数据
    private void initProList(){
        // The loading dialog appears only for page 1, which covers first load, pull-to-refresh,
        // tab and filter changes.
        if (page == 1){
            Util.showdialog(getActivity(),"加载中...");
        }
        // Snapshot of the page this request asked for, so onFailure can tell whether page has
        // moved on since.
        final int mRequestPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("status", mProListNewStatus);
        // A stage is sent only with status "2"; under the other tabs a leftover stage value is
        // ignored.
        if (mProListNewStatus.equals("2") && !mProListNewStage.isEmpty()){
            map.put("stage", mProListNewStage);
        }
        if (!mProListNewSearch.isEmpty()) {
            map.put("search", mProListNewSearch);
        }
        // Page number and page size are sent as strings.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_ProListNew(
                "V3En.Polymerized.ProListNew",""+page,""+ page_size,map);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog and refresh animation end before the code is checked. Codes other
                // than 200 and 10101 leave the list unchanged, and no message is shown.
                Util.dialog_dismiss();
                finishRefresh();
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);
                if (code_result.equals("200")) {
                    parsingProList(body_string);
                }else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());//结束所有页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Rollback example: page is 2, load-more raises it to 3, and the request fails, so
                // page returns to 2. Page 1 is never decremented. If page has since been reset,
                // for example by a refresh, it is left alone.
                if (mRequestPage > 1 && page == mRequestPage) {
                    page--;
                }
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    //解析项目列表数据
    private void parsingProList(String body_string){
        // Reads the field page rather than the page that was requested, so a reset that happens
        // while a request is in flight decides whether rows are cleared.
        if (page == 1){
            mDataS.clear();
        }
        //获取上次选中的筛选项显示
        String mLastCheckContent = "施工项目";
        for (int i = 0; i < mScreeningData.size(); i++) {
            if (mScreeningData.get(i).isSelect()){
                mLastCheckContent = mScreeningData.get(i).getContent();
            }
        }
        mScreeningData.clear();
        JSONObject statusJson = null;
        try {
            JSONObject dataJson = new JSONObject(body_string).getJSONObject("data");
            //筛选
            statusJson = dataJson.getJSONObject("status");
            JSONArray constructionArray = Utils_Json.getJSONArrayVal(statusJson,"construction");
            for (int i = 0; i < constructionArray.length(); i++) {
                JSONObject constructionObject = constructionArray.getJSONObject(i);
                String mName = Utils_Json.getStrVal(constructionObject,"name");
                String mNumber = Utils_Json.getStrVal(constructionObject, "number");
                // The entry named 施工项目 keeps its name and gets id "2". Any other name X becomes
                // content "X阶段" with id "X", and that id is later sent as the stage.
                String mContent = mName.equals("施工项目")?mName:mName+"阶段";
                String mId = mName.equals("施工项目")?"2":mName;
                // Only the option whose label matches what tab 1 currently shows updates that
                // tab's count.
                if (mTabData.get(1).getContent().equals(mContent)){
                    mTabData.get(1).setNumber(mNumber);
                }
                mScreeningData.add(new TabItemData(mLastCheckContent.equals(mContent), mContent, mNumber, mId));
            }
            //项目列表
            JSONArray project = dataJson.getJSONArray("project");
            // Example: 10 projects keep load-more on, while 7 turn it off, which marks the last
            // page.
            mSmartRefresh.setEnableLoadMore(project.length() >= page_size);
            for (int i = 0; i < project.length(); i++) {
                JSONObject projectObject = project.getJSONObject(i);
                String concern = Utils_Json.getStrVal(projectObject, "concern");
                String construction_type = Utils_Json.getStrVal(projectObject, "construction_type");
                // Design projects get item type 1 and every other project gets 0, which lets the
                // adapter pick a row layout.
                mDataS.add(new projectItem(construction_type.equals("设计项目") ? 1 : 0, projectObject, concern));
            }
        } catch (JSONException ignored) {

        }
        //数字
        String mSpecial = Utils_Json.getStrVal(statusJson,"concern");//特别关注数
        String mDesign = Utils_Json.getStrVal(statusJson,"design");//设计项目数
        mTabData.get(0).setNumber(mSpecial);
        mTabData.get(2).setNumber(mDesign);
        mAdapterTab.upDataList(mTabData);

        mAdapter.updataList(mDataS);

        // The empty view covers the list whenever no rows have been gathered, including when page
        // 1 returns none.
        mNoData.setVisibility(mDataS.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {
        // 设置条目点击事件
        mAdapter.setOnItemClickListener(new multiple_project_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String mId, String mName, String mKey, String mContent) {
                //设置企业id
                MyApplication.setEnterpriseId(mId, mName);
                // Design projects open the work table page and all others open the navigation
                // page. Both go through registerWorkTableResult, so returning reloads the list.
                Intent intent = new Intent(getActivity(), mContent.equals("设计项目") ?
                        ProjectWorkTableActivity.class : ProjectNavigationActivity.class);
                intent.putExtra("global_id", mKey);
                registerWorkTableResult.launch(intent);
            }

            @Override
            public void onFavorClick(String mId, String mFollow) {
                FavoriteSetCollect(mId, mFollow);
            }
        });

        //tab点击
        mAdapterTab.setOnItemClickListener(new ProjectTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TabItemData mData) {
                // Values 1 to 3 come from the fixed tabs. Any other value belongs to a stage
                // option that replaced tab 1, so status is forced to "2" and that value becomes
                // the stage.
                if (mData.getValue().equals("1")|| mData.getValue().equals("2")|| mData.getValue().equals("3")){
                    mProListNewStatus = mData.getValue();
                    mProListNewStage = "";
                }else{
                    mProListNewStatus = "2";
                    mProListNewStage = mData.getValue();
                }
                page = 1;
                initProList();
            }

            @Override
            public void onItemShowScreening(int position) {
                showScreening(getActivity());
            }
        });

        //搜索
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProjectSearchActivity.class);
                intent.putExtra("encodeKey", "ProjectSearch");
                intent.putExtra("hint", "请输入项目名称");
                // Passes the current query so the search page can show it.
                intent.putExtra("content", mTvSearch.getText().toString().trim());
                registerSearchResult.launch(intent);
            }
        });
    }

    //企业关注-设置/取消关注接口
    private void FavoriteSetCollect(String mId, String mFollow){
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Favorite_SetCollect(
                "V3En.Favorite.SetCollect",mId,mFollow);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body_string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body_string);
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(getActivity(), null, "操作成功");
                    // The concern count is adjusted locally without reloading the list. A mFollow
                    // of "0" means unfollow and any other value means follow, so "5" becomes "4"
                    // after an unfollow.
                    int mNum = Util.convertInt(mTabData.get(0).getNumber());
                    if (mFollow.equals("0")){//取消关注
                        mNum = mNum-1;
                    }else{//关注
                        mNum = mNum+1;
                    }
                    mTabData.get(0).setNumber(mNum+"");
                    mAdapterTab.upDataList(mTabData);

                }else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());//结束所有页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(body_string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //显示筛选布局
    private void showScreening(Context context) {
        // Prevents a second popup while one is open; the dismiss listener clears the flag.
        if (!mPopViewIsShow) {
            StatisticsBase.insertData("筛选");
            mPopView = new ScreeningPopView(context, mRecyclerTab,mScreeningData) {
                @Override
                public void onItemClickListener(int position, TabItemData mData) {
                    //重置筛选选中状态
                    for (int i = 0; i < mScreeningData.size(); i++) {
                        // Keeps exactly one option selected, so the next parse restores this
                        // choice by its content.
                        mScreeningData.get(i).setSelect(i == position);
                    }
                    // The chosen option replaces the construction tab, so the tab shows its label
                    // and count.
                    mTabData.set(1,mData);
                    mAdapterTab.upDataList(mTabData);
                    page = 1;
                    // Choosing 施工项目 clears the stage; any other choice sends its raw stage name as
                    // the stage.
                    mProListNewStage = mData.getContent().equals("施工项目")?"":mData.getValue();
                    initProList();
                }
            };
            mPopView.show();
            mPopViewIsShow = true;
            //弹窗关闭回调
            mPopView.setOnDismissListener(() -> {
                // Redraws the tabs once the popup closes.
                mAdapterTab.notifyDataSetChanged();
                mPopViewIsShow = false;
            });
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is advanced before the request and rolled back if the request fails, so the
        // next attempt asks for the same page again.
        page++;
        initProList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1, which clears the rows when the response arrives.
        page = 1;
        initProList();
    }

    //结束刷新加载
    private void finishRefresh(){
        // Ends whichever animation is running. Requests started by a tab, filter or search leave
        // the layout idle, so neither animation is ended.
        if(mSmartRefresh.getState() ==  RefreshState.Refreshing){
            mSmartRefresh.finishRefresh();
        }else if(mSmartRefresh.getState() ==  RefreshState.Loading){
            mSmartRefresh.finishLoadMore();
        }
    }
}
