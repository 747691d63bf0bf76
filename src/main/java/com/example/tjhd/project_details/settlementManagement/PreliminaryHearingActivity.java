package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd.project_details.settlementManagement.adapter.PreliminaryHearingAdapter;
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

public class PreliminaryHearingActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;

    private DragLayout mDragLayout;
    private CustScrollView mCustScrollView;
    private RecyclerView mRecycler;
    private Button mButton;

    private PreliminaryHearingAdapter mAdapter;
    /**
     * Rows handed to the adapter; the first constructor argument is the row type, and this class
     * uses 0, 1, 2, 3, 4, 5 and 100. postDetail rebuilds the list and the next-page listener edits
     * its tail.
     */
    private ArrayList<PreliminaryHearingAdapter.PreliminaryHearing> mItems = new ArrayList<>();
    /**
     * True only while the history placeholder row (type 4) is the last row and has not been
     * expanded yet; it is cleared on expansion so repeated drags do not append the history twice.
     */
    private boolean history_boolean = false;
    private JSONArray history_json = null;

    /**
     * code is the settlement code from the intent, mStatus is passed to the adapter on every
     * update, js_material_files is forwarded to the rectify screen, and a message of "1" keeps the
     * button hidden.
     */
    private String code, mStatus, js_material_files = "", message;

    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preliminary_hearing);
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity is started; a result code of 1 from either launched screen reloads the detail.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 1) {
                postDetail();
            }
        });
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ImageView mImageView = findViewById(R.id.activity_preliminary_hearing_finish);
        finishAct(mImageView);

        mSmartRefresh = findViewById(R.id.activity_preliminary_hearing_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mDragLayout = findViewById(R.id.activity_preliminary_hearing_dragLayout);
        mCustScrollView = findViewById(R.id.activity_preliminary_hearing_cust);

        mRecycler = findViewById(R.id.activity_preliminary_hearing_recycler);
        mButton = findViewById(R.id.activity_preliminary_hearing_button);

        // Vertical scrolling is turned off so the surrounding scroll view moves the whole list
        // together with the rest of the page.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new PreliminaryHearingAdapter(act);
        // The adapter starts with a null list and an empty status until the first response
        // arrives.
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        message = getIntent().getStringExtra("message");

        postDetail();
    }

    private void postDetail() {
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postTask_Settlement_Item("Task.Settlement.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final String json = responseCode.getBodyString(response);
                // This local shadows the code field, so inside the callback "code" is the
                // response's result code, not the settlement code.
                final String code = Utils_Json.getCode_result(json);
                Util.dialog_dismiss();
                // Safe to call on every response because it only ends a refresh that is actually
                // running.
                finishRefresh();

                if (code.equals("200")) {

                    // Cleared first so that a reload replaces the rows instead of appending a
                    // second copy.
                    mItems.clear();

                    JSONObject jObj = null, js_obj = null, js_material = null;
                    // A parse failure is swallowed, leaving the later objects null, and those
                    // nulls are still handed to the helpers and row constructors below.
                    try {
                        jObj = new JSONObject(json);
                        js_obj = jObj.getJSONObject("data");
                        js_material = js_obj.getJSONObject("js_material");
                    } catch (JSONException e) {
                    }
                    history_json = Utils_Json.getJSONArrayVal(js_obj, "history");

                    mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(0, "单据信息"));
                    mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(1, "单据信息", js_obj));
                    mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(0, "结算资料"));
                    mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(1, "结算资料", js_material));
                    // The change summary row is added only when js_material has a non-empty
                    // qx_collect array.
                    if (Utils_Json.getJSONArrayVal(js_material, "qx_collect").length() != 0) {
                        mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(2, "变更(洽商)汇总", js_material, false));
                    }

                    mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(0, "审批信息"));
                    history_json = Utils_Json.getJSONArrayVal(js_obj, "history");
                    JSONArray audit_json = Utils_Json.getJSONArrayVal(js_obj, "audit");
                    // Each audit entry is tagged by position: three entries give "TOP", "" and
                    // "BOTTOM", while a single entry gives "TOPBOTTOM".
                    for (int i = 0; i < audit_json.length(); i++) {
                        String bottom = "";
                        if (i == 0) {
                            bottom = bottom + "TOP";
                        }
                        try {
                            if (i == audit_json.length() - 1) {
                                bottom += "BOTTOM";
                            }
                            mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(3, bottom, audit_json.getJSONObject(i)));
                        } catch (JSONException e) {
                        }
                    }
                    mStatus = Utils_Json.getStrVal(js_obj, "status");
                    // Until the status is the approved value, a synthetic pending-approver row is
                    // appended as the new last entry. The previous last entry therefore loses its
                    // BOTTOM part: a single "TOPBOTTOM" becomes "TOP", and a longer tail "BOTTOM"
                    // becomes "". With no audit entries, the synthetic row alone is tagged
                    // "TOP_BOTTOM".
                    if (!mStatus.equals("审批通过")) {
                        String bottom = "BOTTOM";
                        if (audit_json.length() == 0) {
                            bottom = "TOP_BOTTOM";
                        } else {
                            if (audit_json.length() == 1) {
                                mItems.get(mItems.size() - 1).setContent("TOP");
                            } else {
                                mItems.get(mItems.size() - 1).setContent("");
                            }
                        }
                        // Pending approver shown as the last audit entry
                        String next_check_user = Utils_Json.getStrVal(js_obj, "next_check_user");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("created_name", next_check_user);
                            jsonObject.put("role", "审批人");
                        } catch (JSONException e) {
                        }
                        mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(3, bottom, jsonObject));

                    }

                    // The trailer is the end row (100) when there is no history, or the
                    // placeholder (4) that the next-page listener later swaps for the history
                    // rows.
                    if (history_json.length() == 0) {
                        history_boolean = false;
                        mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(100, ""));
                    } else {
                        history_boolean = true;
                        mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(4, ""));
                    }

                    mAdapter.updataList(mItems, mStatus);

                    //按钮
                    JSONArray todo_json = Utils_Json.getJSONArrayVal(js_obj, "todo");
                    String todo = "";
                    for (int i = 0; i < todo_json.length(); i++) {
                        try {
                            if (todo_json.getString(i).equals("AUDIT")) {
                                todo = "审批";
                            } else if (todo_json.getString(i).equals("RECTIFY")) {
                                todo = "整改";
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // The button is hidden when there is nothing to do or when the caller passed
                    // message "1".
                    if (todo.isEmpty() || (message != null && message.equals("1"))) {
                        mButton.setVisibility(View.GONE);
                    } else {
                        // The files value is read only when the button is shown, because only the
                        // rectify path forwards it.
                        js_material_files = Utils_Json.getStrVal(js_material, "files");
                        mButton.setVisibility(View.VISIBLE);
                        mButton.setText(todo);
                    }

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request shows no message; it only dismisses the dialog and ends any
                // running refresh.
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            // The button's own text selects the target screen, and that text is also recorded
            // through StatisticsBase.insertData.
            String text = mButton.getText().toString().trim();
            StatisticsBase.insertData(text);
            if (text.equals("审批")) {
                //审批
                Intent intent = new Intent(act, CompletionSettlementApprovalActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("type", "结算资料初审");
                // Both screens are launched through registerResult, so either one can trigger a
                // reload by returning result code 1.
                registerResult.launch(intent);
            } else if (text.equals("整改")) {
                //整改
                Intent intent = new Intent(act, PreliminaryHearingRectifyActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("js_material_files", js_material_files);
                registerResult.launch(intent);
            }
        });
        mCustScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {

        });
        // Expands the history once. Example: with three history entries, indices 0, 1 and 2 get
        // the numbers 3, 2 and 1 in their labels, so the newest numbering comes first; an end row
        // (100) then closes the list.
        mDragLayout.setNextPageListener(() -> {
            if (history_boolean) {
                history_boolean = false;
                // The last row is removed without a type check; this relies on history_boolean
                // being true only while that row is the type-4 placeholder.
                mItems.remove(mItems.size() - 1);
                if (history_json != null) {
                    for (int i = 0; i < history_json.length(); i++) {
                        try {
                            mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(5, "第" + (history_json.length() - i) + "次结算资料", history_json.getJSONObject(i), i, false));
                        } catch (JSONException e) {
                        }
                    }
                }
                mItems.add(new PreliminaryHearingAdapter.PreliminaryHearing(100, ""));
                mAdapter.updataList(mItems, mStatus);
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDetail();
    }

    private void finishRefresh() {
        // The check matters because postDetail also runs from onCreate and from activity results,
        // when no pull-to-refresh is in progress.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
