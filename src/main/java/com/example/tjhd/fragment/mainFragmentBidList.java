/*
 * Shows a paged, pull-to-refresh list of bids under four status tabs, with search and a tip
 * dialog. On first view it fetches the user's partner_eid and mall_group, and only after that
 * succeeds does it request page 1 of the list, since each list request sends partner_eid. Requests
 * read the shared fields page, mTab and keyword. Tab clicks, search results, refresh and returning
 * from the detail screen reset page to 1, and load-more raises it. Responses either replace or
 * extend mItems, which feeds the adapter. Tapping an item opens a different screen depending on
 * the current tab.
 */
package com.example.tjhd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.bid.TendersDetailsActivity;
import com.example.tjhd.fragment.bid.BidListTabAdapter;
import com.example.tjhd.fragment.bid.BidTipDialog;
import com.example.tjhd.fragment.bid.BidWinningAnnouncementActivity;
import com.example.tjhd.fragment.bid.FragmentBidListAdapter;
import com.example.tjhd.fragment.project.ProjectSearchActivity;
import com.example.tjhd.fragment.project.TabItemData;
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
 * 投标列表 tab Fragment  -- （投标中，已中标，未中标，未参与）
 */

public class mainFragmentBidList extends BaseFragment implements BaseInterface , OnRefreshLoadMoreListener {

    private View rootView;
    private RecyclerView mRecyclerTab , mRecycler ;
    private BidListTabAdapter mAdapterTab ;
    private FragmentBidListAdapter mAdapter ;
    private TextView mTvSearch ;
    private SmartRefreshLayout mSmartRefresh ;
    private LinearLayout mTipLinear ;
    /**
     * 默认为1
     */
    private int page = 1;
    /**
     * Rows gathered across all loaded pages; cleared only when a page-1 response is parsed, so old
     * rows stay visible while a refresh is in flight.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    /**
     * An empty keyword means no "keyword" parameter is sent at all.
     */
    private String keyword = "";
    /**
     * Filled by the GetMyConEid2 response; partner_eid goes with every list request and to both
     * detail screens, while mall_group is only handed to the tip dialog.
     */
    private String partner_eid = "";
    private String mall_group = "";
    /**
     * Label of the selected tab; it is sent as the list filter and also decides what an item tap
     * opens.
     */
    private String mTab = "" ;
    /**
     * Both launchers are registered in onCreate because AndroidX requires registration before the
     * fragment is started.
     */
    private ActivityResultLauncher<Intent> registerSearchResult ;
    private ActivityResultLauncher<Intent> registerResult ;
    private LinearLayout mNoData ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only a RESULT_OK return applies the search: the returned "content" becomes the
            // keyword, is shown in the search box, and the list reloads from page 1.
            if(result.getResultCode() == Activity.RESULT_OK){
                StatisticsBase.insertData("搜索");
                Intent data = result.getData() ;
                keyword = data.getStringExtra("content") ;
                page = 1 ;
                mTvSearch.setText(keyword);
                postGetList();
            }
        });

        // Returning from the detail screen reloads page 1 whatever the result code, so changes
        // made there appear in the list.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            page = 1 ;
            postGetList();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against
        // container.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.main_fragment_bid_list, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and initViewOper both use the views and
        // adapters it creates.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show events on this fragment pause and resume the statistics session, keyed by
        // this class name.
        if(hidden){
            StatisticsBase.onPause();
        }else {
            StatisticsBase.onResume(this.getClass().getName());
        }
    }

    @Override
    public void initView() {
        mRecyclerTab = rootView.findViewById(R.id.main_fragment_bid_list_recycler_tab);
        mTvSearch = rootView.findViewById(R.id.main_fragment_bid_list_search);
        mSmartRefresh = rootView.findViewById(R.id.main_fragment_bid_list_smartRefresh);
        mTipLinear = rootView.findViewById(R.id.main_fragment_bid_list_tip);
        TextView mHint = rootView.findViewById(R.id.textview_hint);
        mHint.setText("暂无数据");
        mNoData = rootView.findViewById(R.id.main_fragment_bid_list_noData);
        mNoData.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // SmartRefresh calls back onRefresh and onLoadMore here; auto load-more fires them when
        // the list is scrolled to its end.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerTab.setLayoutManager(layoutManager);
        mAdapterTab = new BidListTabAdapter(getActivity());

        ArrayList<TabItemData> mLlist = new ArrayList<>();
        // mTab starts as the first label, so the first request filters by the tab that is drawn as
        // selected.
        mTab = "投标中" ;
        mLlist.add(new TabItemData(true,mTab,""));
        mLlist.add(new TabItemData(false,"已中标",""));
        mLlist.add(new TabItemData(false,"未中标",""));
        mLlist.add(new TabItemData(false,"未参与",""));

        mAdapterTab.upDataList(mLlist);
        mRecyclerTab.setAdapter(mAdapterTab);

        mRecycler = rootView.findViewById(R.id.main_fragment_bid_list_recyclerview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FragmentBidListAdapter(getActivity());
        // The list starts empty until the first list response arrives.
        mAdapter.upDataList(null ,mTab);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        postGetMyConEid2();
    }

    private void postGetMyConEid2(){
        // On success the loading dialog is left open; postGetList dismisses it when its own
        // response comes back. If this call fails, the list is never requested.
        Util.showdialog(getActivity() , "加载中...");
        ApiManager.getInstance().create(ApiService.class).postV3En_Bid_GetMyConEid2("V3En.Bid.GetMyConEid2").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if(code.equals("200")){
                    JSONObject data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                    }
                    partner_eid = Utils_Json.getStrVal(data , "partner_eid");
                    mall_group = Utils_Json.getStrVal(data , "mall_group");
                    postGetList();
                }else if(code.equals("10101")){
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.dialog_dismiss();
                    Util.showToast(getActivity() , Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    private void postGetList(){
        // The blocking dialog appears only for page 1; later pages rely on the SmartRefresh
        // footer.
        if(page == 1){
            Util.showdialog(getActivity() , "加载中...");
        }
        Map<String , String> map = new HashMap<>() ;
        map.put("perpage" , "20") ;
        map.put("page" , page + "") ;
        if(!keyword.isEmpty()){
            map.put("keyword" , keyword);
        }
        // The page number is captured so rollBackPage can tell whether page changed while this
        // request was in flight.
        final int requestPage = page ;
        ApiManager.getInstance().create(ApiService.class).postV3En_Bid_GetList("V3En.Bid.GetList" ,partner_eid, mTab ,map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                finishRefresh();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Every non-200 code rolls the page back, including 10101.
                if(!code.equals("200")){
                    rollBackPage(requestPage);
                }
                if(code.equals("200")){
                    parsingGetList(body);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(getContext());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity() , LoginActivity.class));
                }
            }

            // A page-1 response replaces the rows and later pages append. For example, after page
            // 1 gives 20 rows, page 2 with 20 more gives 40. If parsing fails partway, any rows
            // already added are kept.
            private void parsingGetList(String body){
                if(page == 1){
                    mItems.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray items = Utils_Json.getJSONArrayVal(data , "items"); ;
                    for (int i = 0; i < items.length(); i++) {
                        mItems.add(items.getJSONObject(i));
                    }
                } catch (JSONException e) {
                }

                mAdapter.upDataList(mItems , mTab);

                // The empty view shows whenever no rows remain after parsing.
                mNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
                rollBackPage(requestPage);
            }
        });
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position , constructionId, bidlId)->{
            // The first two tabs open the detail screen through registerResult, so the list
            // reloads on return. The third tab opens the announcement screen without a reload, and
            // the fourth tab does nothing on tap.
            if(mTab.equals("投标中") || mTab.equals("已中标")){//招标投标详情页面
                Intent intent = new Intent(getActivity(), TendersDetailsActivity.class);
                intent.putExtra("type", constructionId);
                intent.putExtra("bid_id", bidlId);
                intent.putExtra("constructionId" ,partner_eid);
                registerResult.launch(intent);
            }else if(mTab.equals("未中标")){//中标公示
                Intent intent = new Intent(getActivity(), BidWinningAnnouncementActivity.class);
                intent.putExtra("bid_id" , bidlId);
                intent.putExtra("partner_eid" , partner_eid);
                startActivity(intent);
            }
        });

        mTipLinear.setOnClickListener(v -> {
            showBidTipDialog();
        });

        // Switching tabs restarts at page 1 under the new filter. The tip bar is shown only for
        // the first tab.
        mAdapterTab.setOnItemClickListener((position, data) -> {
            page = 1 ;
            mTab = data.getContent();
            mTipLinear.setVisibility(mTab.equals("投标中") ? View.VISIBLE : View.GONE);
            postGetList();
        });

        mTvSearch.setOnClickListener(v -> {
            // The current box text is passed in so the search screen opens pre-filled. Its result
            // comes back through registerSearchResult.
            Intent intent = new Intent(getActivity(), ProjectSearchActivity.class);
            intent.putExtra("encodeKey" , "FragmentBidList") ;
            intent.putExtra("hint" , "请输入项目名称") ;
            intent.putExtra("content" , mTvSearch.getText().toString().trim());
            registerSearchResult.launch(intent);
        });
    }

    /** 招标须知dialog */
    private void showBidTipDialog() {
        BidTipDialog dialog = new BidTipDialog(getActivity() , mall_group);
        // The dialog can't be dismissed by back or an outside touch. The window background is made
        // transparent so only the dialog layout is drawn.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        // The size is applied after show(). For example, a 1080x2400 screen gives a 972x1680
        // dialog.
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        p.height = (int) (d.getHeight() * 0.7);  //高度设置为屏幕的0.7
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request and rolled back if it fails, so a failed load-more
        // asks for that page again on the next try.
        page ++ ;
        postGetList();
    }

    /**
     * Undoes a failed load-more only if page still equals the failed request's page. For example,
     * load-more raises page to 3 and the request fails, so page goes back to 2. If a tab click
     * reset page to 1 meanwhile, the page is left alone. A failed page 1 is never decremented.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page--;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh only resets the counter; mItems is cleared later, when the page-1 response is
        // parsed.
        page = 1;
        postGetList();
    }

    private void finishRefresh() {
        // Only the animation that is running is stopped. When a request came from a tab click or
        // search, neither state holds and nothing is called.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

}
