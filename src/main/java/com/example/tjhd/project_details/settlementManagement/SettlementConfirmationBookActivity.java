/*
 * Shows a settlement confirmation document for the code passed in the intent. postItem posts
 * Task.Settlement.Item, and on success rebuilds mData as five adapter entries that pair section
 * labels with the returned data object; pull-to-refresh reruns the same request.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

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
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.CollectMoneyDetailsAdapter;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结算模块-结算确认书
 */
public class SettlementConfirmationBookActivity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private CollectMoneyDetailsAdapter mAdapter;
    /**
     * Rebuilt from scratch on each successful load.
     */
    private ArrayList<CollectMoney> mData=new ArrayList<>();
    /**
     * type is a fixed label handed to the shared adapter with every list update; code holds the
     * settlement code from the intent and is the only request parameter.
     */
    private String type="分包结算_结算确认书",code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_confirmation_book);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_settlement_confirmation_book_finish));
        mSmartRefresh=findViewById(R.id.activity_settlement_confirmation_book_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler=findViewById(R.id.activity_settlement_confirmation_book_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new CollectMoneyDetailsAdapter(act);
        mAdapter.upDataList(null,type);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        code=getIntent().getStringExtra("code");
        postItem();
    }

    /**
     * 获取结算详情
     */
    private void postItem() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Settlement_Item("Task.Settlement.Item",code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data_str = responseCode.getBodyString(response);
                // This local code is the response status and hides the code field inside the
                // callback.
                String code = Utils_Json.getCode_result(data_str);
                Util.dialog_dismiss();
                // Ends a pull-to-refresh only when one is running; the load started from initData
                // leaves the layout as it is.
                finishRefresh();
                if (code.equals("200")) {
                    mData.clear();
                    // data stays null if the body has no data object; the five entries are still
                    // added, so the adapter then receives null content.
                    JSONObject data=null;
                    try {
                        JSONObject jsonObject = new JSONObject(data_str);
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) { }
                    // Entries typed 0 carry only a section label, entries typed 1 carry the same
                    // label with the data object, and the final 100 entry ends the list; the
                    // adapter gets them in this order.
                    mData.add(new CollectMoney(0,"单据信息"));
                    mData.add(new CollectMoney(1,"单据信息",data));
                    mData.add(new CollectMoney(0,"结算信息"));
                    mData.add(new CollectMoney(1,"结算信息",data));
                    mData.add(new CollectMoney(100,""));
                    mAdapter.upDataList(mData,type);
                }else if(code.equals("10101")){
                    // Code 10101 clears saved preferences, closes every collected activity and
                    // opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(data_str));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only hides the dialog; the previous rows stay.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reruns the same request; finishRefresh in the response then stops the refresh state.
        postItem();
    }

    @Override
    public void initViewOper() {

    }

    /**
     * 停止刷新
     */
    private void finishRefresh(){
        // The guard keeps finishRefresh from being called when no refresh is in progress.
        if(mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }


}
