/*
 * Shows a contractor's bids for one construction in two tabs: pre-registration (is_pre 1) and
 * formal bidding (is_pre 0). Each tab has its own list, adapter, page counter and empty view. Both
 * lists are fetched on creation from the same bid-list endpoint, using the construction id from
 * the intent. The string field select holds "1" or "0" for the visible tab. It decides which list
 * a pull-to-refresh or load-more touches, and which views a response may show. A response on page
 * 1 replaces its list, and later pages append. Code 10101 clears stored preferences and opens
 * login.
 */
package com.example.tjhd.bid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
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

public class TendersListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * lin_tenderslists and lin_tendersprelists are the empty views for the formal and
     * pre-registration lists. Each is shown in place of its list when that list's data is empty.
     */
    private LinearLayout linTenderlistSeach,lin_tenderslists,lin_tendersprelists;
    private RecyclerView recyTenderslist,recyPretenderslist;
    private SmartRefreshLayout swipTenderslist;
    private RelativeLayout relaTenderslistBack;
    /**
     * Read from the intent and sent with every list request. It is also passed to both adapters
     * and to the search screen.
     */
    private String constructionId;
    private RelativeLayout  relaBidRegistration ,relaFormalBidding;
    private View viewBidregistration,viewFormalBidding;
    TextView txBidRule,txTenderlistName ;
    /**
     * Each item is kept as its JSON text, mdata for the formal list and mpredata for
     * pre-registration. Tab clicks and responses check their size to choose between list and empty
     * view, so initData creates them before any request is sent.
     */
    private ArrayList<String> mdata,mpredata;
    /**
     * One-based page numbers, one per list. Load-more increments before requesting, and an empty
     * page decrements it back. Example: at page 3, load-more sets 4; if the server returns no
     * items, the counter returns to 3 and the next load-more asks for page 4 again.
     */
    private int  task_page = 1 ,pre_page = 1;
    private boolean isLoading ;
    private Handler handler = new Handler();
    /**
     * Added to the formal-list request only when non-empty. onActivityResult clears it before a
     * reload.
     */
    private String  keyword = "";
    /**
     * The visible tab: "1" for pre-registration, "0" for formal bidding. It starts at "1" and is
     * also passed to the search screen as is_pre.
     */
    private String select = "1";
    private TextView txBidRegistration,txFormalBidding;
    private TendersListAdapter madapter; // 正式投标
    private LinearLayoutManager manager,managers;
    private TendersPreListAdapter tendersPreListAdapter; // 投标预登记
    private InputMethodManager mInputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenderslist);

        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    public void initView() {
        // 返回
        relaTenderslistBack = findViewById(R.id.rela_tenderslist_back);
        // 投标规则
        txBidRule = findViewById(R.id.tx_bid_rule);
        // 投标预登记
        relaBidRegistration = findViewById(R.id.rela_bid_registration);
        viewBidregistration = findViewById(R.id.view_bid_registration);
        txBidRegistration = findViewById(R.id.tx_bid_registration);
        // 正式投标
        relaFormalBidding = findViewById(R.id.rela_formal_bidding);
        viewFormalBidding = findViewById(R.id.view_formal_bidding);
        txFormalBidding = findViewById(R.id.tx_formal_bidding);
        // 查询
        linTenderlistSeach = findViewById(R.id.lin_tenderlist_seach);

        // 投标预登记
        recyPretenderslist = findViewById(R.id.recy_pretenderslist);
        lin_tenderslists = findViewById(R.id.lin_tenderslists);
        lin_tendersprelists = findViewById(R.id.lin_tendersprelists);
        managers = new LinearLayoutManager(this);
        recyPretenderslist.setLayoutManager(managers);
        recyPretenderslist.setHasFixedSize(true);
        recyPretenderslist.setNestedScrollingEnabled(false);
        tendersPreListAdapter = new TendersPreListAdapter(act);
        // Each adapter is primed with null data and an empty id before it is attached. The
        // response handlers later supply the real list and the construction id.
        tendersPreListAdapter.updataList(null,"");
        recyPretenderslist.setAdapter(tendersPreListAdapter);

        // 正式投标
        swipTenderslist = findViewById(R.id.swip_tenderslist);
        recyTenderslist = findViewById(R.id.recy_tenderslist);
        manager = new LinearLayoutManager(this);
        recyTenderslist.setLayoutManager(manager);
        recyTenderslist.setHasFixedSize(true);
        recyTenderslist.setNestedScrollingEnabled(false);
        madapter = new TendersListAdapter(act);
        madapter.updataList(null,"");
        recyTenderslist.setAdapter(madapter);

        // This activity handles both refresh and load-more for the single refresh layout. select
        // routes each gesture to the visible tab's list.
        swipTenderslist.setOnRefreshLoadMoreListener(this);
        swipTenderslist.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        swipTenderslist.setEnableRefresh(true);
        swipTenderslist.setEnableLoadMore(true);

        // select is still "1" at this point in onCreate, so the pre-registration tab is styled as
        // selected: 16sp bold dark text and a visible underline. The rule link stays hidden. The
        // else branch mirrors the formal-bidding click handler.
        if(select.equals("1")){
            viewBidregistration.setVisibility(View.VISIBLE);
            txBidRule.setVisibility(View.GONE);
            txBidRegistration.setTextSize(16);
            txBidRegistration.setTextColor(Color.parseColor("#111111"));
            txFormalBidding.setTextSize(14);
            txFormalBidding.setTextColor(Color.parseColor("#666666"));
            viewFormalBidding.setVisibility(View.GONE);
            txBidRegistration.getPaint().setFakeBoldText(true);
            txFormalBidding.getPaint().setFakeBoldText(false);
            recyPretenderslist.setVisibility(View.VISIBLE);
            recyTenderslist.setVisibility(View.GONE);
        }else{
            viewFormalBidding.setVisibility(View.VISIBLE);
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

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    public void initData() {
        Intent it = getIntent();
        // Read before the lists are created and both requests are sent, because each request
        // carries it.
        constructionId = it.getStringExtra("constructionId");
        mdata = new ArrayList<>();
        mpredata = new ArrayList<>();
        // Both requests are started together, and their responses may arrive in either order. Each
        // response changes visibility only while its own tab is selected.
        onTendersPreList();
        onTendersList();
    }

    public void initViewOper() {
        // 返回
        relaTenderslistBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 规则
        txBidRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRule();
            }
        });
        // 投标预登记
        relaBidRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets select before styling so that later refresh or load-more targets this list.
                // Then it shows the list or its empty view from data already loaded, without
                // sending a new request.
                select = "1";
                viewBidregistration.setVisibility(View.VISIBLE);
                txBidRule.setVisibility(View.GONE);
                txBidRegistration.setTextSize(16);
                txBidRegistration.setTextColor(Color.parseColor("#111111"));
                txFormalBidding.setTextSize(14);
                txFormalBidding.setTextColor(Color.parseColor("#666666"));
                viewFormalBidding.setVisibility(View.GONE);
                txBidRegistration.getPaint().setFakeBoldText(true);
                txFormalBidding.getPaint().setFakeBoldText(false);
                // An empty mpredata hides both lists and shows only the pre-registration empty
                // view.
                if(mpredata.size() == 0){
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.VISIBLE);
                }else{
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.VISIBLE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }
            }
        });
      // 正式投标
        relaFormalBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the formal-bidding tab. Only this tab shows the rule link.
                // Visibility comes from mdata as already loaded.
                select = "0";
                viewFormalBidding.setVisibility(View.VISIBLE);
                txBidRule.setVisibility(View.VISIBLE);
                txFormalBidding.setTextSize(16);
                txFormalBidding.setTextColor(Color.parseColor("#111111"));
                txBidRegistration.setTextSize(14);
                txBidRegistration.setTextColor(Color.parseColor("#666666"));
                viewBidregistration.setVisibility(View.GONE);
                txFormalBidding.getPaint().setFakeBoldText(true);
                txBidRegistration.getPaint().setFakeBoldText(false);
                if(mdata.size() == 0){
                    recyTenderslist.setVisibility(View.GONE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.VISIBLE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }else{
                    recyTenderslist.setVisibility(View.VISIBLE);
                    recyPretenderslist.setVisibility(View.GONE);
                    lin_tenderslists.setVisibility(View.GONE);
                    lin_tendersprelists.setVisibility(View.GONE);
                }
            }
        });
        // 查询
        linTenderlistSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(TendersListActivity.this, TenderSeachActivity.class);
                it.putExtra("constructionId",constructionId);
                // The search screen receives the current tab as is_pre ("1" or "0"). It is started
                // without a request code.
                it.putExtra("is_pre",select);
                startActivity(it);
            }
        });
    }

    // 招投标规则
    private void onRule() {
        // Shows the bidding rules in a 307 by 510 dp popup centred on the screen. The activity
        // window is dimmed to alpha 0.5 while the popup is open.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pupo_tenderrule, null,false);
        PopupWindow popupWindow = new PopupWindow(contentView,
                Util.dip2px(this,307),
                Util.dip2px(this,510));
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_tenderslist, null);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha=0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
        ImageView imaRuleColse = contentView.findViewById(R.id.ima_rule_colse);
        // The close icon dismisses the popup, which triggers the dismiss listener below.
        imaRuleColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Restores full opacity (alpha 1) on the same attributes object that was dimmed, so every
        // dismissal undoes the dimming.
        popupWindow.setOnDismissListener(() -> {
            attributes.alpha=1; //0.0-1.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);
        });
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0,0);
    }

   // 投标列表
    private void onTendersList() {
        // Requests one page of formal bids at task_page: is_pre 0, sort 1, 20 per page. The
        // keyword is added only when set.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sort","1");
        if(!keyword.equals("")){
            hashMap.put("keyword",keyword);
        }
        hashMap.put("perpage","20");
        hashMap.put("is_pre","0");
        hashMap.put("page",task_page + "");
        ApiManager.getInstance().create(ApiService.class).postBidList("V3En.Bid.GetConstructorBidList",constructionId,hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
                        // An empty page ends paging. Past page 1, the counter rolls back so a
                        // later load-more asks for the same page again. On page 1, the current
                        // items and views stay as they were.
                        if(items.length() == 0) {
                            if (task_page != 1) {
                                task_page--;
                            }
                            return;
                        }
                        // Page 1 swaps in a new list instead of appending. Example: after three
                        // pages (60 items), a refresh leaves only page 1's items, up to 20.
                        if(task_page == 1){
                            mdata = new ArrayList<>();
                        }
                        for (int i = 0; i < items.length(); i ++) {
                            mdata.add(items.get(i).toString());
                        }
                        // The adapter receives the whole accumulated list each time, not just the
                        // new page.
                        madapter.updataList(mdata,constructionId);
                        // Visibility changes only while the formal tab is shown. Otherwise the
                        // formal tab's click handler applies it later from mdata.
                        if(select.equals("0")){
                            if(mdata.size() == 0){
                                recyTenderslist.setVisibility(View.GONE);
                                recyPretenderslist.setVisibility(View.GONE);
                                lin_tenderslists.setVisibility(View.VISIBLE);
                                lin_tendersprelists.setVisibility(View.GONE);
                            }else{
                                recyTenderslist.setVisibility(View.VISIBLE);
                                recyPretenderslist.setVisibility(View.GONE);
                                lin_tenderslists.setVisibility(View.GONE);
                                lin_tendersprelists.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) { }
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent it = new Intent(act, LoginActivity.class);
                    startActivity(it);
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    // 预投标列表
    private void onTendersPreList() {
        // Same flow as onTendersList for the pre-registration tab: is_pre 1, sort 0, pre_page, and
        // no keyword. Results go to mpredata and the pre-registration adapter.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sort","0");
        hashMap.put("perpage","20");
        hashMap.put("is_pre","1");
        hashMap.put("page",pre_page + "");
        ApiManager.getInstance().create(ApiService.class).postBidList("V3En.Bid.GetConstructorBidList",constructionId,hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                if(code_result.equals("200")){
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
                        // An empty page rolls pre_page back past page 1, and on page 1 leaves the
                        // previous items shown.
                        if(items.length() == 0) {
                            if (pre_page != 1) {
                                pre_page--;
                            }
                            return;
                        }
                        if(pre_page == 1){
                            mpredata = new ArrayList<>();
                        }
                        for (int i = 0; i < items.length(); i ++) {
                            mpredata.add(items.get(i).toString());
                        }
                        tendersPreListAdapter.updataList(mpredata,constructionId);
                        // Visibility changes only while the pre-registration tab is selected.
                        if(select.equals("1")){
                            if(mpredata.size() == 0){
                                recyTenderslist.setVisibility(View.GONE);
                                recyPretenderslist.setVisibility(View.GONE);
                                lin_tenderslists.setVisibility(View.GONE);
                                lin_tendersprelists.setVisibility(View.VISIBLE);
                            }else{
                                recyTenderslist.setVisibility(View.GONE);
                                recyPretenderslist.setVisibility(View.VISIBLE);
                                lin_tenderslists.setVisibility(View.GONE);
                                lin_tendersprelists.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) { }
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent it = new Intent(act, LoginActivity.class);
                    startActivity(it);
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both match. 165487, which
        // TendersParticiActivity returns, clears the keyword and reloads the formal list from page
        // 1. 165488 reloads the pre-registration list from page 1.
        if(requestCode == 165487 && resultCode == 165487){
            keyword = "";
            task_page = 1;
            onTendersList();
        }else if(requestCode == 165488 && resultCode == 165488){
            pre_page = 1;
            onTendersPreList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the layout's loading state before the request is sent, so the indicator does not
        // wait for the response. Then only the visible tab's counter advances.
        finishRefresh();
        if(select.equals("1")){
            pre_page++;
            onTendersPreList();
        }else{
            task_page++;
            onTendersList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets only the visible tab's counter to 1 and reloads that list. The other tab keeps
        // its pages.
        finishRefresh();
        if(select.equals("1")) {
            pre_page = 1;
            onTendersPreList();
        } else {
            task_page = 1;
            onTendersList();
        }
    }

    /**
     * Ends whichever gesture is active: Refreshing ends the refresh, and Loading ends the
     * load-more. Any other state is left unchanged.
     */
    private void finishRefresh(){
        if (swipTenderslist.getState() == RefreshState.Refreshing) {
            swipTenderslist.finishRefresh();
        }else if (swipTenderslist.getState() == RefreshState.Loading) {
            swipTenderslist.finishLoadMore();
        }
    }

    private void initSwipeRefreshLayout() { }


}
