/*
 * Lists deposit payment and refund records, and outside the detail route controls the apply button
 * and tip bar. initData reads the "route" extra. For "详情" it hides the tip and button and filters
 * the list by the id extra. postRecordsList then fetches every record of types "1,3" in a single
 * page. Outside "详情" it also styles the button and sets the tip from the auth block. A button
 * click opens the apply screen only when no hint is set and otherwise toasts the hint. A RESULT_OK
 * returned by that screen is forwarded to this screen's caller, and this screen closes.
 */
package com.example.tjhd.fragment.mine.security_deposit;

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
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.DeductionDetailsItemAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
 * 缴纳退保证金记录
 */
public class SecurityDepositRecordActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData, mTipsLinear;
    private Button mButton;
    private TextView mTipsTv;
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private DeductionDetailsItemAdapter mAdapter;
    /**
     * Read once in initData and checked again in every response, so the detail route keeps the
     * button and tip hidden after each refresh too.
     */
    private String route;
    /**
     * Stays empty unless route is "详情"; the request sends it only when non-empty.
     */
    private String id = "";
    /**
     * Holds the last hint from auth. Before the first response it is empty, so an early click
     * opens the apply screen directly.
     */
    private String hint = "";
    /**
     * Registered from onCreate, which is required before the activity starts; it is launched only
     * from the button click.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_deposit_record);
        initView();
        initData();
        initViewOper();
        initResult();
    }

    private void initResult() {
        // A RESULT_OK from the application screen is passed back to this screen's caller, and
        // this screen closes.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        //返回按钮
        finishAct(findViewById(R.id.activity_security_deposit_record_finish));
        mTipsLinear = findViewById(R.id.activity_security_deposit_record_tips);
        mTipsTv = findViewById(R.id.activity_security_deposit_record_tips_tv);
        mSmartRefresh = findViewById(R.id.activity_security_deposit_record_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_security_deposit_record_recycler);
        mLinearNoData = findViewById(R.id.activity_security_deposit_record_noData_linear);
        mButton = findViewById(R.id.activity_security_deposit_record_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new DeductionDetailsItemAdapter("缴纳记录");
        // Empty list first so the recycler draws before the first response arrives.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        route = getIntent().getStringExtra("route");
        if (route.equals("详情")) {
            mTipsLinear.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);
            id = getIntent().getStringExtra("id");
        }
        postRecordsList();
    }

    /**
     * 退保证金--缴纳记录
     */
    private void postRecordsList() {
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        // One page of 10000 rows loads the whole history in a single request, with no paging.
        map.put("page", "1");
        map.put("perpage", "10000");
        if (id != null && !id.equals("")) {
            map.put("id", id);
        }
        // Always asks for types "1,3", in both routes.
        map.put("type", "1,3");

        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Deposit_RecordsList("V3Tj.Deposit.RecordsList", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String resultCode = Utils_Json.getCode_result(result);
                        Util.dialog_dismiss();
                        finishRefresh();

                        if (resultCode.equals("200")) {
                            // Cleared before parsing so a refresh replaces the list rather than
                            // adding to it.
                            mItems.clear();
                            JSONObject jsonObject;
                            // If "auth" is missing, the JSONException skips the rest of the block:
                            // items parsed so far are kept, button stays "" and hint keeps its
                            // previous value.
                            String button = "";
                            try {
                                jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = Utils_Json.getJSONArrayVal(data, "items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    mItems.add(item);
                                }
                                JSONObject auth = data.getJSONObject("auth");
                                button = Utils_Json.getStrVal(auth, "button");
                                hint = Utils_Json.getStrVal(auth, "hint");
                            } catch (JSONException e) {
                            }
                            mAdapter.upDataList(mItems);
                            // The no-data view shows only when the list comes back empty.
                            mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
                            if (!route.equals("详情")) {
                                // "hide" hides the button, "gray" shows it with the off
                                // background, and any other value, including "", shows it with the
                                // on background.
                                if (button.equals("hide")) {
                                    mButton.setVisibility(View.GONE);
                                } else {
                                    mButton.setVisibility(View.VISIBLE);
                                    mButton.setBackgroundResource(button.equals("gray") ? R.drawable.button_off_bg : R.drawable.button_on_bg);
                                }

                                // The tip bar shows only for a non-empty hint, whose text is the
                                // same message the button toasts.
                                if (hint.equals("")) {
                                    mTipsLinear.setVisibility(View.GONE);
                                } else {
                                    mTipsLinear.setVisibility(View.VISIBLE);
                                    mTipsTv.setText(hint);
                                }
                            }
                        } else if (resultCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void initViewOper() {
        //申请按钮
        mButton.setOnClickListener(view -> {
            // The statistics page is set on every click, whether or not the apply screen opens.
            StatisticsBase.setCurrent_page("申请退保证金");
            if (hint.equals("")) {
                // Launched through registerResult so that a RESULT_OK from the apply screen closes
                // this screen as well.
                registerResult.launch(new Intent(act, ApplyRefundDepositActivity.class));
            } else {
                ToastUtils.show(hint);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the same request with the same route and id.
        postRecordsList();
    }

    private void finishRefresh() {
        // The state check ends the animation only for a pull-started load, not for the initial
        // load from initData.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
