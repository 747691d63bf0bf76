/*
 * Shows one deposit refund record, looked up by the id extra. postDetail fetches the record and
 * flattens its data into CollectMoney rows: section headers, section bodies, flow steps and a
 * closing row, which the detail adapter renders. The response's button object decides which action
 * labels fill the horizontal button list. Picking "撤回" asks for confirmation and then calls
 * postDelete, while "再次申请" opens the apply screen. Pull-to-refresh and onNewIntent both rerun
 * postDetail, and each network callback closes the loading dialog.
 */
package com.example.tjhd.fragment.mine.security_deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.CollectMoneyDetailsAdapter;
import com.example.tjhd.project_details.project_fund_management.collect_money.data.CollectMoney;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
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

public class RefundDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTvTitle;
    private LinearLayout mLinearTips;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler, mRecyclerButton;
    private ArrayList<CollectMoney> mData = new ArrayList<>();
    private CollectMoneyDetailsAdapter mAdapter;
    private DetailsButtonAdapter mAdapterButton;
    /**
     * type is both the fixed title text and the mode string passed to the detail adapter on every
     * update; id is the record sent to both the detail and delete requests.
     */
    private String type = "查看退保证金", id;
    /**
     * Read once from the "message" extra; when true, the action button row stays hidden whatever
     * the server allows.
     */
    private boolean message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        //返回按钮
        finishAct(findViewById(R.id.activity_refund_details_finish));
        mTvTitle = findViewById(R.id.activity_refund_details_title);
        mLinearTips = findViewById(R.id.activity_refund_details_tips);
        mSmartRefresh = findViewById(R.id.activity_refund_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_refund_details_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CollectMoneyDetailsAdapter(act);
        // The adapter starts with an empty list so the screen draws before the first response
        // arrives.
        mAdapter.upDataList(null, type);
        mRecycler.setAdapter(mAdapter);
        mRecyclerButton = findViewById(R.id.activity_refund_details_button);
        // Horizontal with reverseLayout true, so the first label is laid out at the far end of the
        // row instead of the start.
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance swaps in the new id and reloads; the message flag keeps the value read
        // in initData.
        id = intent.getStringExtra("id");

        postDetail();
    }

    @Override
    public void initData() {
        // The result is RESULT_OK before any load, so the caller receives it even if the user
        // only presses back.
        setResult(RESULT_OK);
        mTvTitle.setText(type);
        id = getIntent().getStringExtra("id");
        message = getIntent().getBooleanExtra("message", false);
        postDetail();
    }

    private void postDetail() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Deposit_Detail("V3Tj.Deposit.Detail", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String resultCode = Utils_Json.getCode_result(result);
                        Util.dialog_dismiss();
                        // Ends the pull-to-refresh animation only when a refresh is running, so a
                        // load started from onCreate or onNewIntent leaves the layout alone.
                        finishRefresh();

                        // "200" rebuilds the list; "10101" clears stored preferences, closes every
                        // tracked activity and opens login; any other code toasts the server's
                        // message.
                        if (resultCode.equals("200")) {
                            // Cleared first so a refresh replaces the rows instead of appending a
                            // second copy.
                            mData.clear();
                            JSONObject data = null;
                            try {
                                data = new JSONObject(result).getJSONObject("data");
                            } catch (JSONException e) {
                            }
                            String status = Utils_Json.getStrVal(data, "status");
                            // The tip bar shows only while status is exactly "待审批".
                            mLinearTips.setVisibility(status.equals("待审批") ? View.VISIBLE : View.GONE);
                            // Rows come in pairs: type 0 is a section header and type 1 the
                            // section body, built from the same data object and told apart by the
                            // title.
                            mData.add(new CollectMoney(0, "单据信息"));
                            mData.add(new CollectMoney(1, "单据信息", data));

                            mData.add(new CollectMoney(0, "申请信息"));
                            mData.add(new CollectMoney(1, "申请信息", data));

                            // The refund section is added only once status reads "已退款"; for any
                            // other status the list goes straight from application info to the
                            // flow.
                            if (status.equals("已退款")) {
                                mData.add(new CollectMoney(0, "退款信息"));
                                mData.add(new CollectMoney(1, "退款信息", data));
                            }
                            mData.add(new CollectMoney(0, "流程"));
                            JSONArray jsonArray = Utils_Json.getJSONArrayVal(data, "flow");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // Each flow entry becomes a type 2 row with its index, tagged
                                    // "TOP" first, "BOTTOM" last and empty in between; three steps
                                    // give TOP, "", BOTTOM. With one step the i == 0 test wins, so
                                    // it is tagged TOP only.
                                    mData.add(new CollectMoney(2, i == 0 ? "TOP" : i == jsonArray.length() - 1 ? "BOTTOM" : "", jsonArray.getJSONObject(i), i));
                                } catch (JSONException e) {
                                }
                            }
                            // A type 100 row with an empty title always closes the list, after the
                            // flow rows.
                            mData.add(new CollectMoney(100, ""));
                            mAdapter.upDataList(mData, type);
                            initButton(data);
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
                        // On a transport failure only the dialog closes; the rows already shown
                        // stay as they were.
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Builds the action labels from the "button" object, taking each flag only when its value
     * reads exactly "true".
     */
    private void initButton(JSONObject data) {
        ArrayList<String> list = new ArrayList<>();
        JSONObject button = null;
        try {
            button = data.getJSONObject("button");
        } catch (JSONException e) {
        }
        if (Utils_Json.getStrVal(button, "撤回").equals("true")) {
            list.add("RECALL");
        }
        if (Utils_Json.getStrVal(button, "再次申请").equals("true")) {
            list.add("再次申请");
        }

        // The row is hidden when no flag is set or when the screen was opened with message true;
        // otherwise the adapter receives the labels.
        if (list.size() == 0 || message) {
            mRecyclerButton.setVisibility(View.GONE);
        } else {
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(list);
        }
    }

    @Override
    public void initViewOper() {
        // Clicks are dispatched on the label text handed back by the adapter.
        mAdapterButton.setOnItemClickListener((position, data) -> {
            if (data.equals("撤回")) {
                Util.show_button_Dialog(act, "是否撤回？撤回后将无法恢复", "确定撤回", "取消", "");
                // The listener is registered each time the dialog opens, and postDelete runs only
                // for the confirm label; any other choice does nothing.
                Util.setOnButtonClickListener(t -> {
                    if (t.equals("确定撤回")) {
                        postDelete();
                    }
                });

            } else if (data.equals("再次申请")) {
                startAct(ApplyRefundDepositActivity.class);
            }
        });
    }

    /**
     * Deletes the record held in id; on "200" it toasts success and opens the deposit screen, with
     * the same session and error handling as postDetail.
     */
    private void postDelete() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Deposit_Delete("V3Tj.Deposit.Delete", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String resultCode = Utils_Json.getCode_result(result);
                        Util.dialog_dismiss();
                        finishRefresh();

                        if (resultCode.equals("200")) {
                            ToastUtils.show("操作成功");
                            startAct(MineSecurityDepositActivity.class);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the same id; finishRefresh in the callback ends the animation.
        postDetail();
    }

    private void finishRefresh() {
        // Checking the state first makes the call a no-op when the dialog, not a pull gesture,
        // started the load.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }

}
