/*
 * Shows the user's deposit refund applications and keeps them current. postMyRefundList is the
 * single loader, and it replaces mItems and toggles the empty view. It runs on create, on
 * pull-to-refresh, on a new intent, and when a screen opened from the list returns RESULT_OK.
 * Tapping an item opens either the deposit record list or one application's details, through
 * registerResult so that a return can trigger a reload.
 */
package com.example.tjhd.fragment.mine.security_deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.mine.security_deposit.adapter.MineSecurityDepositAdapter;
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
我的保证金页面
 */
public class MineSecurityDepositActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTvTitle;
    private LinearLayout mLinearNoData;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private MineSecurityDepositAdapter mAdapter;
    private Button mButtonRule;
    //回调接口注册
    private ActivityResultLauncher<Intent> registerResult;
    //列表变量
    private ArrayList<JSONObject> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_security_deposit);
        initView();
        initData();
        initViewOper();
        // Running initResult after initViewOper is fine because the click listener reads
        // registerResult only when an item is tapped.
        initResult();
    }

    //ActivityResultLauncher回调注册
    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Other result codes, such as a back press without a result, leave the list unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                //列表刷新
                postMyRefundList();
            }
        });
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_mine_security_deposit_finish));
        mTvTitle = findViewById(R.id.activity_mine_security_deposit_title);
        mButtonRule = findViewById(R.id.activity_mine_security_deposit_rule);
        mSmartRefresh = findViewById(R.id.activity_mine_security_deposit_smartRefresh);
        // The activity itself handles pull-to-refresh through onRefresh below.
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_mine_security_deposit_recycler);
        mLinearNoData = findViewById(R.id.activity_mine_security_deposit_noData_linear);

        //列表
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new MineSecurityDepositAdapter(act);
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * This runs when an existing instance receives a new intent instead of being recreated, and it
     * reloads the list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //列表刷新
        postMyRefundList();
    }

    @Override
    public void initData() {
        //标题
        mTvTitle.setText("我的保证金");

        //列表刷新
        postMyRefundList();
    }

    //获取列表
    private void postMyRefundList() {
        // The progress dialog is also shown during a pull-to-refresh, so both indicators can
        // appear together.
        Util.showdialog(act, "");
        Call<ResponseBody> responseBodyCall = ApiManager.getInstance().create(ApiService.class).postV3Tj_Deposit_MyRefundList("V3Tj.Deposit.MyRefundList");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                // The pull indicator is stopped before the code check, so it closes on every
                // response, including errors and 10101.
                finishRefresh();
                if (code_result.equals("200")) {
                    mItems.clear();
                    try {
                        // If "data" is missing or is not an array, the exception is ignored and
                        // the list stays empty, so the no-data view shows.
                        JSONArray array = new JSONObject(bodyString).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            mItems.add(array.getJSONObject(i));
                        }
                    } catch (JSONException ignored) {}

                    mAdapter.upDataList(mItems);
                    // For example, a response with zero entries shows the no-data layout, and one
                    // or more entries hide it.
                    mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                // A failure keeps the old rows and shows no message.
                finishRefresh();
            }
        });
    }


    @Override
    public void initViewOper() {
        //保证金规则
        mButtonRule.setOnClickListener(v -> {
            StatisticsBase.insertData("保证金规则");
            StatisticsBase.setCurrent_page("保证金规则");
            // The rules page is opened with only a title extra.
            Intent intent = new Intent(act, ContactLetterActivity.class);
            intent.putExtra("title", "保证金规则");
            startActivity(intent);
        });

        //保证金详情
        mAdapter.setOnItemClickListener((position, type, id) -> {
            StatisticsBase.insertData("当前保证金");

            //当前保证金/展开
            Intent intent;
            // Type "list" opens the record list with route "列表", while the apply screen uses "详情".
            // Any other type opens the details for id.
            if (type.equals("list")) {
                //列表
                intent = new Intent(act, SecurityDepositRecordActivity.class);
                intent.putExtra("route", "列表");
            } else {
                //详情
                intent = new Intent(act, RefundDetailsActivity.class);
                intent.putExtra("id", id);
            }
            // Launching through registerResult means a RESULT_OK from either screen reloads this
            // list.
            registerResult.launch(intent);
        });
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //获取列表
        postMyRefundList();
    }

    /**
     * The refresh is finished only while it is actually refreshing, because loads from initData,
     * onNewIntent or a result also reach this method.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
