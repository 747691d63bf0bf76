/*
 * Shows two paginated bid lists fetched from the server, switched by two tabs: the formal-bidding
 * list (is_pre "0") and the registration list (is_pre "1"). When the host activity is created,
 * views and adapters are bound first. Then one request fetches constructionId and mall_group, and
 * its reply loads the first page of both lists. The select flag decides which list is visible and
 * which one pull-to-refresh, load-more and the search screen act on, while task_page and pre_page
 * count pages per list. Every shown server callback that gets code 10101 wipes stored preferences,
 * finishes tracked activities and opens the login screen.
 */
package com.example.tjhd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.bid.TenderSeachActivity;
import com.example.tjhd.bid.adapter.TendersListAdapter;
import com.example.tjhd.bid.adapter.TendersPreListAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshLoadMoreListener so one SmartRefreshLayout drives paging for whichever tab
 * select names; initView registers the fragment as that listener.
 */
public class mainFragmentBid extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Root view inflated in onCreateView; every findViewById in initView goes through it, so
     * initView must run after onCreateView.
     */
    private View v;
    private View viewBidregistration,viewFormalBidding;
    private LinearLayoutManager manager,managers;
    private TextView txBidRegistration;
    private RecyclerView recyTenderslist,recyPretenderslist;
    private TextView txFormalBidding;
    private RelativeLayout relaTenderslistBack,relaFormalBidding,relaBidRegistration;
    /**
     * Each element is one list item kept as its JSON text; mdata backs the formal list and
     * mpredata the registration list, and the tab handlers look at their sizes to choose between a
     * list and its empty placeholder.
     */
    private ArrayList<String> mdata,mpredata;
    private TendersListAdapter madapter;
    private TendersPreListAdapter tendersPreListAdapter;
    /**
     * constructionId is sent with every list request and handed to the adapters and the search
     * screen; mall_group only picks the weights shown in the rules popup. Both stay null until an
     * id request succeeds.
     */
    private String constructionId,mall_group;
    private SmartRefreshLayout swipTenderslist;
    /**
     * One-based page counters, one per list. Load-more raises them, while refresh or an activity
     * result resets them to 1. They step back by one when a later page comes back empty.
     */
    private int task_page = 1;
    private int pre_page = 1;
    private boolean isLoading;         //是否在加载中
    private Handler handler = new Handler();
    private InputMethodManager mInputMethodManager;
    /**
     * Sent as a filter only when not empty; this fragment itself only ever resets it to empty.
     */
    private String keyword = "";
    private LinearLayout linTenderlistSeach,lin_tenderslists,lin_tendersprelists;
    /**
     * "0" selects the formal-bidding tab and "1" the registration tab; the same string is passed
     * to the search screen as is_pre.
     */
    private String select = "0";
    /**
     * Page name reported to StatisticsBase; each tab click overwrites it, and onResume and
     * onHiddenChanged report it again.
     */
    private String current_page = "投标报名";

    TextView txBidRule,txTenderlistName;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout_ attributes are not applied
        // against the container.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_fragment_bid,null);
        return v;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView binds the views that the later steps and the response callbacks
        // write to, and initViewOper needs those views to attach its listeners.
        initView();
        initData();
        initViewOper();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown or hidden through a transaction does not get onResume or onPause, so
        // the statistics session is paused and resumed here as well.
        if(hidden){
            StatisticsBase.onPause();
        }else {
            StatisticsBase.onResume(getClass().getName());
            StatisticsBase.setCurrent_page(current_page);
            StatisticsBase.current_module_title = "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the page report when the host resumes, a case onHiddenChanged does not cover.
        StatisticsBase.setCurrent_page(current_page);
        StatisticsBase.current_module_title = "";
    }

    /**
     * Binds both lists and the tab widgets and sets the first tab look; it creates no data and
     * sends no request.
     */
    public void initView() {
        txBidRule            = v.findViewById(R.id.tx_bid_rule);
        relaBidRegistration  = v.findViewById(R.id.rela_bid_registration);
        viewBidregistration  = v.findViewById(R.id.view_bid_registration);
        txBidRegistration    = v.findViewById(R.id.tx_bid_registration);
        relaFormalBidding    = v.findViewById(R.id.rela_formal_bidding);
        viewFormalBidding    = v.findViewById(R.id.view_formal_bidding);
        txFormalBidding      = v.findViewById(R.id.tx_formal_bidding);
        linTenderlistSeach   = v.findViewById(R.id.lin_tenderlist_seach);
        recyPretenderslist   = v.findViewById(R.id.recy_pretenderslist);
        lin_tenderslists     = v.findViewById(R.id.lin_tenderslists);
        lin_tendersprelists  = v.findViewById(R.id.lin_tendersprelists);

        // The registration list gets its own layout manager, because a RecyclerView cannot share
        // one with another list.
        managers = new LinearLayoutManager(getActivity());
        recyPretenderslist.setLayoutManager(managers);
        recyPretenderslist.setHasFixedSize(true);
        recyPretenderslist.setNestedScrollingEnabled(false);
        tendersPreListAdapter = new TendersPreListAdapter(getActivity());
        // Starts with no data and an empty id, so the list stays empty until the first
        // registration page arrives.
        tendersPreListAdapter.updataList(null,"");
        recyPretenderslist.setAdapter(tendersPreListAdapter);

        swipTenderslist      = v.findViewById(R.id.swip_tenderslist);
        recyTenderslist      = v.findViewById(R.id.recy_tenderslist);
        manager = new LinearLayoutManager(getActivity());
        recyTenderslist.setLayoutManager(manager);
        recyTenderslist.setHasFixedSize(true);
        recyTenderslist.setNestedScrollingEnabled(false);
        madapter = new TendersListAdapter(getActivity());
        madapter.updataList(null,"");
        recyTenderslist.setAdapter(madapter);
        // Refresh and load-more on this layout call onRefresh and onLoadMore below, which route to
        // whichever list select names.
        swipTenderslist.setOnRefreshLoadMoreListener(this);
        swipTenderslist.setEnableAutoLoadMore(true);
        swipTenderslist.setEnableRefresh(true);
        swipTenderslist.setEnableLoadMore(true);

        // Sets the initial tab look from select. With the default "0", the formal tab is bold at
        // 16sp, the rule link shows and the formal list is visible. The click handlers in
        // initViewOper repeat these same steps.
        if(select.equals("1")){
            viewBidregistration.setVisibility(View.VISIBLE);
            txBidRule.setVisibility(View.GONE);
            txBidRegistration.setTextSize(16);
            txBidRegistration.setTextColor(Color.parseColor("#111111"));
            txFormalBidding.setTextSize(14);
            txFormalBidding.setTextColor(Color.parseColor("#666666"));
            txBidRegistration.getPaint().setFakeBoldText(true);
            txFormalBidding.getPaint().setFakeBoldText(false);

            recyPretenderslist.setVisibility(View.VISIBLE);
            recyTenderslist.setVisibility(View.GONE);
        }else {
            txBidRule.setVisibility(View.VISIBLE);
            txFormalBidding.setTextSize(16);
            txFormalBidding.setTextColor(Color.parseColor("#111111"));
            txBidRegistration.setTextSize(14);
            txBidRegistration.setTextColor(Color.parseColor("#666666"));
            viewBidregistration.setVisibility(View.GONE);
            txFormalBidding.getPaint().setFakeBoldText(true);
            txBidRegistration.getPaint().setFakeBoldText(false);

            recyPretenderslist.setVisibility(View.GONE);
            recyTenderslist.setVisibility(View.VISIBLE);
        }

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    public void initData() {
        // The request is only queued here. Its reply arrives later on the main thread, after both
        // lists below exist, and it is what fills them.
        onGetMyConEidScip();
        mdata = new ArrayList<>();
        mpredata = new ArrayList<>();
    }

    /**
     * Attaches the rule link, the two tab handlers and the search entry; none of the tab handlers
     * sends a request.
     */
    public void initViewOper() {
        txBidRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click without a duration before opening the rules popup.
                StatisticsBase.insertDataNoDuration("评标规则");
                onRule();
            }
        });
        relaBidRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to registration updates the reported page and select, restyles the tab
                // labels and hides the rule link. No request is sent; the cached mpredata decides
                // what shows.
                current_page = "投标报名";
                StatisticsBase.setCurrent_page(current_page);
                select = "1";
                viewBidregistration.setVisibility(View.VISIBLE);
                txBidRule.setVisibility(View.GONE);
                txBidRegistration.setTextSize(16);
                txBidRegistration.setTextColor(Color.parseColor("#111111"));
                txFormalBidding.setTextSize(14);
                txFormalBidding.setTextColor(Color.parseColor("#666666"));
                txBidRegistration.getPaint().setFakeBoldText(true);
                txFormalBidding.getPaint().setFakeBoldText(false);

                // An empty cache shows the registration placeholder instead of the list, for
                // example before the first registration page has loaded or when it came back
                // empty.
                if(mpredata.size() == 0){
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.VISIBLE);
                }else {
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.VISIBLE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }
            }
        });

        relaFormalBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to formal bidding mirrors the registration handler but shows the rule
                // link; again no request is sent.
                current_page = "正式投标";
                StatisticsBase.setCurrent_page(current_page);
                select = "0";
                txBidRule.setVisibility(View.VISIBLE);
                txFormalBidding.setTextSize(16);
                txFormalBidding.setTextColor(Color.parseColor("#111111"));
                txBidRegistration.setTextSize(14);
                txBidRegistration.setTextColor(Color.parseColor("#666666"));
                viewBidregistration.setVisibility(View.GONE);
                txFormalBidding.getPaint().setFakeBoldText(true);
                txBidRegistration.getPaint().setFakeBoldText(false);

                // Same choice for the formal list, using mdata and the formal placeholder.
                if(mdata.size() == 0){
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.VISIBLE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }else {
                    recyTenderslist.setVisibility(View.VISIBLE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }
            }
        });

        linTenderlistSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the current constructionId and the selected tab as
                // is_pre, so it searches the same list the user is looking at.
                Intent intent = new Intent(getActivity(),TenderSeachActivity.class);
                intent.putExtra("constructionId",constructionId);
                intent.putExtra("is_pre",select);
                startActivity(intent);
            }
        });

    }

    /**
     * Alternative id lookup: the reply's data is the id itself as a string. On success it loads
     * the registration list before the formal one, and it sets no mall_group.
     */
    private void onGetMyConEid(){
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postMyConEid("V3En.Bid.GetMyConEid");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Each callback first reads the body text and its result code: "200" parses data,
                // "10101" sends the user to login, and any other code shows the server message as
                // a toast.
                String templet = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(templet);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObject  = new JSONObject(templet);
                        constructionId = jsonObject.getString("data");
                        onTendersPreList();
                        onTendersList();
                    } catch (JSONException e) {
                    }
                }else if(code_result.equals("10101")){
                    // Stored preferences are wiped and all tracked activities are finished before
                    // login opens, so no tracked screen stays behind it.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(templet));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * This runs on startup. It sets both constructionId and mall_group, and loads both lists.
     * The registration list is reloaded later, when pull, load-more or an activity result asks
     * for it.
     */
    private void onGetMyConEidScip(){
        // Uses the GetMyConEid2 method, whose data is an object holding partner_eid and mall_group
        // rather than a bare string.
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postMyConEid("V3En.Bid.GetMyConEid2");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String templet = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(templet);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObjects  = new JSONObject(templet);
                        JSONObject jsonObject  = jsonObjects.getJSONObject("data");
                        // Both fields are read before any list request, because each request sends
                        // constructionId. getString throws when a key is missing, and the catch
                        // then skips both list loads.
                        constructionId = jsonObject.getString("partner_eid");
                        mall_group     = jsonObject.getString("mall_group");
                        onTendersList();
                        onTendersPreList();
                    } catch (JSONException e) {
                    }
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(templet));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Builds and shows the rules popup each time the link is tapped; its weights depend on
     * mall_group.
     */
    private void onRule(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pupo_tenderrule, null, false);
        // Fixed popup size of 307 by 510 dp, converted to pixels for this screen.
        PopupWindow popupWindow = new PopupWindow(view, Util.dip2px(getActivity(),307),Util.dip2px(getActivity(),510));
        popupWindow.setContentView(view);
        // Outside touches do not dismiss the popup; the close icon set up below is the dismiss
        // path.
        popupWindow.setOutsideTouchable(false);
        // Dims the whole activity by dropping its window alpha to 0.5 while the popup is open; the
        // dismiss listener sets it back to 1.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        ImageView imaRuleClose = view.findViewById(R.id.ima_rule_colse);
        TextView txRuleName    = view.findViewById(R.id.tx_rule_name);
        TextView txTenderJj    = view.findViewById(R.id.tx_tender_jj);
        TextView txTenderPj    = view.findViewById(R.id.tx_tender_pj);
        LinearLayout linTenderFg = view.findViewById(R.id.lin_tender_fg);

        txRuleName.setText("评标规则");

        // mall_group picks the weights. "2", or no value yet, gives two 40% (4 point) rows plus
        // the extra row lin_tender_fg. Any other value, for example "1", gives two 50% (5 point)
        // rows and hides that row.
        if(mall_group != null){
            if(mall_group.equals("2")){
                txTenderJj.setText("权重：40%（4分）");
                txTenderPj.setText("权重：40%（4分）");
                linTenderFg.setVisibility(View.VISIBLE);
            }else {
                txTenderJj.setText("权重：50%（5分）");
                txTenderPj.setText("权重：50%（5分）");
                linTenderFg.setVisibility(View.GONE);
            }
        }else {
            txTenderJj.setText("权重：40%（4分）");
            txTenderPj.setText("权重：40%（4分）");
            linTenderFg.setVisibility(View.VISIBLE);
        }

        imaRuleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        View anchor = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tenderslist, null);
        // Restores full window alpha whenever the popup closes, so the activity is not left
        // dimmed.
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        });
        // Shown centered on the screen with no offset.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0,0);
    }

    /**
     * Fetches one page of the formal-bidding list (is_pre "0", sort "1", 20 per page) for
     * constructionId, filtered by keyword when it is set, and merges it into mdata.
     */
    private void onTendersList(){
        HashMap<String,String> map = new HashMap<>();
        map.put("sort","1");
        if(!keyword.equals("")){
            map.put("keyword",keyword);
        }
        map.put("perpage","20");//每页条数
        map.put("is_pre","0");
        // The page number is read when the request is built, so task_page must be set before
        // calling.
        map.put("page",""+task_page);
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postBidList("V3En.Bid.GetConstructorBidList",constructionId,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String templet = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(templet);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObjecte  = new JSONObject(templet);
                        JSONObject jsonObject  = jsonObjecte.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        if(jsonArray.length() == 0){
                            // An empty first page shows the formal placeholder in place of both
                            // lists.
                            if(task_page == 1){
                                recyTenderslist.setVisibility(View.GONE);
                                recyPretenderslist.setVisibility(View.GONE);
                                lin_tenderslists.setVisibility(View.VISIBLE);
                                lin_tendersprelists.setVisibility(View.GONE);
                            }else {
                                // Steps the counter back so the next load-more asks for the same
                                // page again; for example, an empty page 3 leaves task_page at 2,
                                // and the next load-more requests 3.
                                task_page--;
                            }
                        }else {
                            // Page 1 starts a fresh list, which drops old rows on refresh. Later
                            // pages append, so 20 rows from page 1 plus 5 from page 2 give 25.
                            if(task_page == 1){
                                mdata = new ArrayList<>();
                            }
                            for(int i = 0;i<jsonArray.length();i++){
                                mdata.add(jsonArray.get(i).toString());
                            }
                            // The adapter gets the whole accumulated list each time, not just the
                            // new page.
                            madapter.updataList(mdata,constructionId);

                            // Views are switched only while the formal tab is selected, so this
                            // reply does not cover the registration list.
                            if (select.equals("0")){
                                if(mdata.size() == 0){
                                    recyTenderslist.setVisibility(View.GONE);
                                    recyPretenderslist.setVisibility(View.GONE);
                                    lin_tenderslists.setVisibility(View.VISIBLE);
                                    lin_tendersprelists.setVisibility(View.GONE);
                                }else {
                                    recyTenderslist.setVisibility(View.VISIBLE);
                                    recyPretenderslist.setVisibility(View.GONE);
                                    lin_tenderslists.setVisibility(View.GONE);
                                    lin_tendersprelists.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(templet));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same paging for the registration list (is_pre "1", sort "0", 20 per page) into mpredata; no
     * keyword is sent.
     */
    private void onTendersPreList(){
        HashMap<String,String> map = new HashMap<>();
        map.put("sort","0");
        map.put("perpage","20");//每页条数
        map.put("is_pre","1");
        map.put("page",""+pre_page);
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = api.postBidList("V3En.Bid.GetConstructorBidList",constructionId,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String templet = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(templet);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObjecte  = new JSONObject(templet);
                        JSONObject jsonObject  = jsonObjecte.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        // Unlike the formal list, an empty first page changes the views only while
                        // the registration tab is selected.
                        if(jsonArray.length() == 0){
                            if(pre_page == 1){
                                if(select.equals("1")){
                                    recyTenderslist.setVisibility(View.GONE);
                                    recyPretenderslist.setVisibility(View.GONE);
                                    lin_tenderslists.setVisibility(View.GONE);
                                    lin_tendersprelists.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Keeps pre_page on the last page that had rows, as task_page is
                                // kept above.
                                pre_page--;
                            }
                        }else {
                            // Page 1 replaces mpredata; later pages append to it, and the adapter
                            // again receives the full list.
                            if(pre_page == 1){
                                mpredata = new ArrayList<>();
                            }
                            for(int i = 0;i<jsonArray.length();i++){
                                mpredata.add(jsonArray.get(i).toString());
                            }
                            tendersPreListAdapter.updataList(mpredata,constructionId);
                            if(select.equals("1")){
                                if(mpredata.size() == 0){
                                    recyTenderslist.setVisibility(View.GONE);
                                    recyPretenderslist.setVisibility(View.GONE);
                                    lin_tenderslists.setVisibility(View.GONE);
                                    lin_tendersprelists.setVisibility(View.VISIBLE);
                                }else {
                                    recyTenderslist.setVisibility(View.GONE);
                                    recyPretenderslist.setVisibility(View.VISIBLE);
                                    lin_tenderslists.setVisibility(View.GONE);
                                    lin_tendersprelists.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Util.showToast(getActivity(),Utils_Json.getCode_msg(templet));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both match. The formal list is then reloaded from page 1
        // with the keyword cleared.
        if(requestCode == 165487 && resultCode == 165487){//投标清单
            keyword = "";
            task_page = 1;
            onTendersList();
        }else if(requestCode == 165488 && resultCode == 165488){//报名清单
            // Only the registration list is reloaded here, from page 1.
            pre_page = 1;
            onTendersPreList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the refresh or load-more animation at once, before the request returns, so the
        // spinner never waits for the network.
        finishRefresh();
        // Raises the page of the selected tab's list; if that page comes back empty, the list
        // method steps the counter back.
        if(select.equals("1")){
            pre_page++;
            onTendersPreList();
        }else {
            task_page++;
            onTendersList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts the selected list at page 1; its reply then replaces the cached list
        // instead of appending to it.
        finishRefresh();
        if(select.equals("1")){
            pre_page = 1;
            onTendersPreList();
        }else {
            task_page = 1;
            onTendersList();
        }
    }

    /**
     * Ends whichever animation the layout is running: refreshing calls finishRefresh, loading
     * calls finishLoadMore, and any other state does nothing.
     */
    private void finishRefresh() {
        if(swipTenderslist.getState() == RefreshState.Refreshing){
            swipTenderslist.finishRefresh();
        }else if(swipTenderslist.getState() == RefreshState.Loading){
            swipTenderslist.finishLoadMore();
        }
    }
}
