/*
 * Shows one acceptance application and its rectification items as a single scrolling list, with an
 * action button chosen from the application's status and the user's roles. Loading is a chain:
 * ApplyDetail fetches the application by code, parsingApplyDetail rebuilds the shared items list
 * and sets the button, then RectifyList fetches one page of rectification items by global_id and
 * parsingRectifyList appends them. Pull-to-refresh and results from child screens restart the
 * whole chain from page 1. Load-more only advances mPage and repeats the list request. The
 * button's current label decides whether a click recalls, accepts or edits.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.example.tjhd.project_details.completion_acceptance.adapter.CompletionAcceptanceDetailsAdapter;
import com.example.tjhd.project_details.completion_acceptance.constructor.AcceptanceDetail;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the refresh layout's listener, so refresh and load-more gestures arrive in
 * onRefresh and onLoadMore.
 */
public class AcceptanceRectificationDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {

    private ImageView mFinish;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout mButtonLinear;
    private Button mButton;
    private LinearLayout mLinearTips;
    private TextView mTvTips;

    private CompletionAcceptanceDetailsAdapter mAdapter;

    /**
     * Row list shared by both parse methods; parsingApplyDetail replaces it, and
     * parsingRectifyList edits and appends to it, so it must exist before any list response is
     * parsed.
     */
    private ArrayList<AcceptanceDetail> items;

    /**
     * One-based page for RectifyList. Every full reload sets it back to 1 before calling
     * ApplyDetail.
     */
    private int mPage = 1;
    private final int page_size = 20;
    /**
     * code identifies the application for the detail and recall requests, and global_id keys the
     * rectification list. mApplyDetail keeps the raw JSON of the last detail response so the edit
     * screen can be prefilled.
     */
    private String code = "", mType = "", global_id = "", duty = "", showRight = "", mApplyDetail = "";
    /**
     * Role names parsed from the duty extra; setButton1 and setButton2 match against them.
     */
    private ArrayList<String> arrDuty;
    /**
     * When this extra equals "1", the button bar is hidden whatever the status and roles.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_rectification_details);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_acceptance_rectification_details_finish);
        mSmartRefresh = findViewById(R.id.activity_acceptance_rectification_details_smartRefresh);
        mRecycler = findViewById(R.id.activity_acceptance_rectification_details_recycler);
        mButtonLinear = findViewById(R.id.activity_acceptance_rectification_details_button_linear);
        mButton = findViewById(R.id.activity_acceptance_rectification_details_button);
        mLinearTips = findViewById(R.id.activity_acceptance_rectification_details_TipsLinear);
        mTvTips = findViewById(R.id.activity_acceptance_rectification_details_Tips);

        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CompletionAcceptanceDetailsAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        duty = intent.getStringExtra("duty");
        mType = intent.getStringExtra("type");
        global_id = intent.getStringExtra("global_id");
        showRight = intent.getStringExtra("showRight");
        message = intent.getStringExtra("message");

        arrDuty = new ArrayList<>();
        // duty is expected to be a JSON array of strings. If parsing fails, the exception is
        // swallowed and arrDuty keeps any entries read before the failure, so with no match no
        // role-based button label is chosen.
        try {
            JSONArray jsonArray = new JSONArray(duty);
            for (int i = 0; i < jsonArray.length(); i++)
                arrDuty.add(jsonArray.getString(i));
        } catch (JSONException e) {
        }

        // Starts the detail → rectification-list chain; nothing is shown until the detail response
        // arrives.
        ApplyDetail();
    }

    private void ApplyDetail() {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ApplyDetail(
                "V3Tj.CompletedBills.ApplyDetail",
                code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        // This local code is the response's result code and shadows the
                        // application code field.
                        String code = Utils_Json.getCode_result(result);

                        if (code.equals("200")) {
                            parsingApplyDetail(result);
                        } else if (code.equals("10101")) {

                            // Result code 10101 clears stored preferences, closes the tracked
                            // activities and opens the login screen.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);

                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds header rows (type 1) and detail rows (type 2 or 5) for each entry of data.items. The
     * status is attached only to the header built for index 0. Example: top-level type "1", status
     * "4", entries of type "1" then "2" give four rows: header "申请信息" with "4", detail with "合格",
     * header "验收信息" with "", detail with "合格". Any status other than "4" gives "不合格".
     */
    private void parsingApplyDetail(String result) {
        mApplyDetail = result;
        items = new ArrayList<>();

        String status = "", type = "";
        try {
            JSONObject jsonData = new JSONObject(result).getJSONObject("data");
            status = Utils_Json.getStrVal(jsonData, "status");
            type = Utils_Json.getStrVal(jsonData, "type");
            // type 申请类型 1完工验收  2竣工验收
            String task = Utils_Json.getStrVal(jsonData, "task");

            // Both an empty task and the literal text "null" hide the tips bar.
            if (!task.equals("") && !task.equals("null")) {
                mLinearTips.setVisibility(View.VISIBLE);
                mTvTips.setText(task);
            } else
                mLinearTips.setVisibility(View.GONE);

            JSONArray jsonItems = jsonData.getJSONArray("items");
            for (int i = 0; i < jsonItems.length(); i++) {
                JSONObject jsonObject = jsonItems.getJSONObject(i);
                String applyType = Utils_Json.getStrVal(jsonObject, "type");

                if (applyType.equals("1")) { // 申请信息

                    if (type.equals("1"))  // 完工验收
                    {
                        items.add(new AcceptanceDetail(1, "申请信息", i == 0 ? status : ""));
                        items.add(new AcceptanceDetail(
                                2,
                                "申请信息",
                                jsonObject.toString(),
                                type,
                                status.equals("4") ? "合格" : "不合格",
                                false));
                    } else {  // 竣工验收
                        items.add(new AcceptanceDetail(
                                1,
                                "申请信息",
                                i == 0 ? status : ""));

                        // If an entry has no template_content object, only its header row is added
                        // and the type 5 row is skipped.
                        try {
                            JSONObject template = jsonObject.getJSONObject("template_content");
                            items.add(new AcceptanceDetail(
                                    5,
                                    "竣工验收申请",
                                    template.toString()));
                        } catch (JSONException ignored) {
                        }
                    }
                } else if (applyType.equals("2")) { // 验收信息
                    items.add(new AcceptanceDetail(1, "验收信息", i == 0 ? status : ""));
                    items.add(new AcceptanceDetail(
                            2,
                            "申请信息_验收信息",
                            jsonObject.toString(),
                            type,
                            status.equals("4") ? "合格" : "不合格",
                            false));
                }
            }
        } catch (JSONException e) {
        }

        // 按钮处理
        if (type.equals("1"))   // 完工验收
        {
            setButton1(status);
        } else if (type.equals("2")) // 竣工验收
        {
            setButton2(status);
        }

        // Runs only after items has been rebuilt, because parsingRectifyList edits that list.
        RectifyList();
    }

    private void RectifyList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("page", mPage + "");
        maps.put("size", page_size + "");

        // The type extra is the label: "完工验收" is sent as "1", any other non-empty label as "2",
        // and an empty label sends no type filter.
        if (!mType.equals("")) {
            // type 申请类型 1完工验收  2竣工验收
            maps.put("type", mType.equals("完工验收") ? "1" : "2");
        }

        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_RectifyList(
                "V3Tj.CompletedBills.RectifyList",
                global_id,
                maps)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);

                        if (code.equals("200")) {
                            parsingRectifyList(result);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Type 3 rows are removed only for page 1, so later pages add to the earlier ones. Every type
     * 10 row is removed and a single one is re-added at the end, so it stays last after each page.
     * The i-- re-checks the element that moved into the removed slot.
     */
    private void parsingRectifyList(String result) {
        if (mPage == 1) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 3) {
                    items.remove(i);
                    i--;
                }
            }
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 10) {
                items.remove(i);
                i--;
            }
        }

        try {
            JSONArray jsonArray = new JSONObject(result).getJSONObject("data").getJSONArray("items");

            // A page shorter than page_size is taken as the last one. Example: 13 items turns
            // load-more off. Exactly 20 leaves it on, so a further request follows and may return
            // 0.
            if (jsonArray.length() < page_size)
                mSmartRefresh.setEnableLoadMore(false);
            else
                mSmartRefresh.setEnableLoadMore(true);

            // Numbering restarts with each page: the first item of page 2 is titled "整改项 1" again.
            // The showRight extra is passed to every row.
            for (int i = 0; i < jsonArray.length(); i++)
                items.add(new AcceptanceDetail(
                        3,
                        "整改项 " + (i + 1),
                        jsonArray.get(i).toString(),
                        showRight));

        } catch (JSONException ignored) {
        }

        items.add(new AcceptanceDetail(10, "", ""));
        mAdapter.updataList(items);
    }

    // 完工验收
    private void setButton1(String status) {
        String text = "";
        if (status.equals("1") && (arrDuty.contains("生产经理") || arrDuty.contains("工人")))
            text = "撤回";
        else if (status.equals("1") && arrDuty.contains("项目经理"))
            text = "验收";
        else if (status.equals("3") && (arrDuty.contains("生产经理") || arrDuty.contains("工人")))
            text = "编辑";

        mButton.setText(text);
        // "撤回" gets orange text and the alternate background; every other label, including an
        // empty one, gets white text on the selected background.
        mButton.setTextColor(Color.parseColor(text.equals("撤回") ? "#FFA200" : "#FFFFFF"));
        mButton.setBackgroundResource(text.equals("撤回") ? R.drawable.login_but_bg_four : R.drawable.act_login_but_selected);
        mButtonLinear.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
        // Applied last so that it overrides the visibility chosen from the label.
        if (message != null && message.equals("1"))
            mButtonLinear.setVisibility(View.GONE);
    }

    // 竣工验收
    private void setButton2(String status) {
        String text = "";
        if (status.equals("1") && arrDuty.contains("品牌方负责人"))
            text = "验收";

        mButton.setText(text);
        mButtonLinear.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
        if (message != null && message.equals("1"))
            mButtonLinear.setVisibility(View.GONE);
    }

    @Override
    public void initViewOper() {
        // The action is chosen from the visible label, so these strings must match those set in
        // setButton1 and setButton2 exactly.
        mButton.setOnClickListener(v -> {
            String s = mButton.getText().toString().trim();

            if (s.equals("撤回")) {
                Util.show_button_Dialog(act, "是否撤回？撤回后无法恢复", "继续撤回", "取消", "");
                // The recall request is sent only when the dialog reports the "继续撤回" choice.
                Util.setOnButtonClickListener(b_title -> {
                    if (b_title.equals("继续撤回"))
                        ApplyRecall();
                });
            } else if (s.equals("验收")) {
                Intent intent = new Intent(act, CompletionAcceptanceSubmitActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("type", mType);
                intent.putExtra("tag", "申请验收");
                // Request code 2 marks the accept screen; onActivityResult closes this screen when
                // it returns data.
                startActivityForResult(intent, 2);
            } else if (s.equals("编辑")) {
                Intent intent = new Intent(act, ApplyForAcceptanceActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("tag", "编辑");
                intent.putExtra("global_id", global_id);
                intent.putExtra("ApplyDetail", mApplyDetail);
                // Request code 1 is shared by the edit screen and the rectification detail screen;
                // both lead to a full reload.
                startActivityForResult(intent, 1);
            }
        });

        mFinish.setOnClickListener(v -> finish());

        mAdapter.setOnItemClickListener(new CompletionAcceptanceDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemRectification(int position, String inspect_id) {
                Intent intent = new Intent(act, CompletionAcceptanceDetailsActivity.class);
                intent.putExtra("id", inspect_id);
                intent.putExtra("duty", duty);
                intent.putExtra("global_id", global_id);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onAcceptanceDetails() {

            }
        });
    }

    /**
     * Recalls the application identified by code. On success it shows a toast and closes this
     * screen instead of reloading.
     */
    private void ApplyRecall() {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_CompletedBills_ApplyRecall(
                "V3Tj.CompletedBills.ApplyRecall",
                code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);

                        if (code.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            finish();
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * The loading indicator is stopped before the request, not when the response arrives. The page
     * advances and only the rectification list is fetched again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        finishRefresh();
        mPage++;
        RectifyList();
    }

    /**
     * Resetting mPage before ApplyDetail makes the chained list request fetch page 1, so
     * parsingRectifyList rebuilds the list from the start.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefresh();
        mPage = 1;
        ApplyDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            mPage = 1;
            ApplyDetail();
        } else if (requestCode == 2) {
            if (data != null) {
                data.getStringExtra("accept");
                finish();
            } else {
                mPage = 1;
                ApplyDetail();
            }
        }
    }

    /**
     * Ends whichever of the two animations is running; in any other state nothing happens.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing)
            mSmartRefresh.finishRefresh();
        else if (mSmartRefresh.getState() == RefreshState.Loading)
            mSmartRefresh.finishLoadMore();
    }
}
