/*
 * Lists school notices filtered by category tabs, with pull-to-refresh and paged load-more.
 * initData first fetches the categories; on success it builds one tab per category, takes the
 * first category's id as type_id and loads page 1. Each later load, whether from a tab switch, a
 * refresh or scrolling to the end, goes through postGetContentList and uses the shared page and
 * type_id fields. A page 1 response replaces the list and a later page appends to it. A response
 * code of 10101 clears stored preferences, closes the tracked activities and opens the login
 * screen.
 */
package com.example.tjhd.fragment.mine.school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.mine.school.adapter.schoolListAdapter;
import com.example.tjhd.search.SearchActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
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

public class schoolListActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {
    private TextView mTvSearch;
    private TabLayout mTabLayout;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private schoolListAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference. It is cleared only when a page 1 request
     * succeeds, and it grows with each later page.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    /**
     * Kept in the same order as the tabs, so a tab's position indexes its category here.
     */
    private List<TabText> mTabText = new ArrayList<>();
    /**
     * page is 1-based. It moves ahead before a load-more request and moves back if that request
     * fails; perpage is sent as the page size.
     */
    private int page = 1, perpage = 10;
    /**
     * Empty until the categories load. While it is empty, the list request omits type_id.
     */
    private String type_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);

        initView();
        initData();
        initViewOper();
    }
    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_school_list_finish));
        mTvSearch = findViewById(R.id.activity_school_list_search);
        mTabLayout = findViewById(R.id.activity_school_list_tabLayout);
        mSmartRefresh = findViewById(R.id.activity_school_list_smartRefresh);
        mRecycler = findViewById(R.id.activity_school_list_recycler);
        mLinearNoData = findViewById(R.id.activity_school_list_noData_linear);

        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new schoolListAdapter(act);
        // Gives the adapter an empty list before it is attached, because its item count reads that
        // list and would fail while it is null.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }
    @Override
    public void initData() {
        postGetContentTypeList();
    }

    /**
     * 学堂通知分类列表
     */
    private void postGetContentTypeList(){
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = mApiService.postApp_Content_GetContentTypeList("App.Content.GetContentTypeList","1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String ret = responseCode.getBodyString(response);
                String data = Utils_Json.getCode_result(ret);
                // Categories are added only on code 200. A JSONException stops the loop but keeps
                // the tabs parsed before it, and the first page is requested even if none were
                // parsed.
                if (data.equals("200")){
                    try {
                        JSONObject object = new JSONObject(ret);
                        JSONArray arrays = Utils_Json.getJSONArrayVal(object,"data");
                        for (int i=0;i<arrays.length();i++){
                            JSONObject json = arrays.getJSONObject(i);
                            String id = Utils_Json.getStrVal(json,"id");
                            String name = Utils_Json.getStrVal(json,"name");
                            mTabText.add(new TabText(name,id));
                        }
                    } catch (JSONException e) {
                    }

                    // With no categories there are no tabs and type_id stays empty, so the content
                    // request goes out unfiltered.
                    if (!mTabText.isEmpty()) initTabLayout();
                    if (!mTabText.isEmpty()) type_id = mTabText.get(0).getId();
                    postGetContentList();
                }else if (data.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(ret));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void postGetContentList(){
        Util.showdialog(act,"");

        Map<String, String> postMap = new HashMap<>();
        postMap.put("platform_id","1");
        postMap.put("page","" + page);
        postMap.put("perpage","" + perpage);
        if (!type_id.isEmpty()) postMap.put("type_id",type_id);
        postMap.put("status","1");

        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = mApiService.postApp_Content_GetContentList("App.Content.GetContentList",postMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String ret = responseCode.getBodyString(response);
                String data = Utils_Json.getCode_result(ret);
                Util.dialog_dismiss();
                finishRefresh();
                // A failed later page rolls page back, so the next load-more asks for the same
                // page again. If loading page 3 fails, page returns to 2 and the next scroll
                // requests 3 again. Page 1 is never lowered.
                if (!data.equals("200") && page > 1) page--;
                if (data.equals("200")){
                    // Clearing only on page 1 makes refreshes and tab switches replace the list,
                    // while load-more appends to it.
                    if (page == 1) mItems.clear();
                    try {
                        JSONObject object = new JSONObject(ret);
                        JSONObject object1 = object.getJSONObject("data");
                        JSONArray arrays = Utils_Json.getJSONArrayVal(object1,"items");
                        for (int i=0;i<arrays.length();i++){
                            mItems.add(arrays.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                    }
                    mAdapter.upDataList(mItems);
                    // The empty-state panel follows the accumulated list, not just the latest
                    // page, so an empty later page does not show it.
                    mLinearNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                }else if (data.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(ret));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same rollback as a non-200 response. The list is left unchanged and only the
                // dialog and spinners are stopped.
                if (page > 1) page--;
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }
    @Override

    public void initViewOper() {
        // Opens the search screen with a fixed encodeKey and hint. This screen reads no result
        // back from it.
        mTvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(act, SearchActivity.class);
            intent.putExtra("encodeKey","SchoolList");
            intent.putExtra("hint","请输入");
            startActivity(intent);
        });

    }
    /**
     * Tabs are added before the selection listener is registered, so the automatic selection of
     * the first added tab fires no callback and does not start a second load. For the same reason,
     * that tab's bold style is applied by an explicit updateTabTextView call.
     */
    private void initTabLayout() {
        for (int i = 0; i < mTabText.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabText.get(i).getName()));
            // 设置自定义外观
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // 设置当前选中选项卡的文字样式
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Switching tabs resets page to 1 and reloads with the new tab's category. Reselecting the
        // current tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                page = 1;
                type_id = mTabText.get(tab.getPosition()).getId();
                postGetContentList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Requires a custom view containing tab_item_textview, which getTabView supplies in
     * initTabLayout. It copies the tab's text into that view and applies bold 15sp dark text when
     * selected, or normal 14sp grey text otherwise.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tab.getText());
        if (isSelected) {
            // 设置选中的TabItem文本样式
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#FF222222"));
            textView.setTextSize(15f);
        } else {
            // 设置未选中的TabItem文本样式
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(14f);
        }
    }

    @SuppressLint("InflateParams")
    private View getTabView(int position) {
        // 创建TabItem的自定义外观视图
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent. The view is attached when setCustomView assigns it to the tab.
        View view = inflater.inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(mTabText.get(position).getName());
        return view;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; postGetContentList lowers it again if the request fails.
        page++;
        postGetContentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        postGetContentList();
    }
    /**
     * One response path serves both refresh and load-more, so this stops whichever spinner the
     * layout's current state shows. In any other state nothing is called.
     */
    private void finishRefresh(){
        if (mSmartRefresh.getState()== RefreshState.Refreshing){
            mSmartRefresh.finishRefresh();
        }else if (mSmartRefresh.getState() == RefreshState.Loading){
            mSmartRefresh.finishLoadMore();
        }
    }
    /**
     * Pairs a category's display name with the id that is sent as type_id.
     */
    private class TabText{
        String name;
        String id;

        public TabText(String name,String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
