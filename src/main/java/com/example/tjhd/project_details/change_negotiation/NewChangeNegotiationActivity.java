/*
 * initData reads the mode and keys from the Intent, starts with one empty detail and calls
 * GetConfig, which loads the tax rate and then, when a code was given, Item fills the form from
 * the held change. The adapter's callbacks store the detail and cost line in mDetail and mCost
 * before launching the picker or the cost screen, and onActivityResult applies the answer to that
 * slot of mItems. submit checks the form, uploads the details' files through
 * ChangeDetailFiles.uploadAll and only then CreateOrUpdate builds and sends the request. rate is
 * shared by the adapter, the shown total and the request.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.ChangeDetailFiles;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.change_negotiation.adapter.NewChangeBean;
import com.example.tjhd.project_details.change_negotiation.adapter.NewChangeNegotiationAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.utils.Utils_Json;
import com.lcw.library.imagepicker.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New change negotiation (变更洽商), or an existing one opened with its code: "待提交"/"编辑" and
 * "调整变更" save over it, "复制" starts a new one from it. The reason, the effect on the schedule
 * and one or more details, each with its text, files and cost list priced with the project's tax
 * rate. Submitting saves it through Task.Change.CreateOrUpdate and answers RESULT_OK.
 */
public class NewChangeNegotiationActivity extends BaseActivity implements BaseInterface {
    /**
     * The two request codes tell onActivityResult whether a cost line or picked files came back.
     */
    private static final int REQUEST_COST = 1;
    private static final int REQUEST_FILES = 2;

    private TextView mTvTitle, mTvTotal;
    private EditText mEditReason, mEditDays;
    private RadioGroup mImpact;
    private RecyclerView mRecycler;
    private Button mButtonAdd, mButtonSubmit;
    private NewChangeNegotiationAdapter mAdapter;

    /**
     * initData and parseItem each leave at least one detail here; the add button appends more.
     */
    private final ArrayList<NewChangeBean> mItems = new ArrayList<>();
    private String status = "", global_id = "", project_id = "", code = "";
    private boolean isProjectManager;
    /** The project's tax rate in percent. */
    private double rate = 0;
    /** Detail and cost line being edited; cost -1 adds a line. */
    private int mDetail = -1, mCost = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_change_negotiation);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_new_change_negotiation_finish));
        mTvTitle = findViewById(R.id.activity_new_change_negotiation_title);
        mEditReason = findViewById(R.id.activity_new_change_negotiation_reason);
        mImpact = findViewById(R.id.activity_new_change_negotiation_impact);
        mEditDays = findViewById(R.id.activity_new_change_negotiation_days);
        mRecycler = findViewById(R.id.activity_new_change_negotiation_recycler);
        mButtonAdd = findViewById(R.id.activity_new_change_negotiation_add);
        mTvTotal = findViewById(R.id.activity_new_change_negotiation_total);
        mButtonSubmit = findViewById(R.id.activity_new_change_negotiation_submit);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing status means "新建" and a missing code means "", so an empty code marks a change
        // with nothing to load or save over.
        status = intent.getStringExtra("status") == null ? "新建" : intent.getStringExtra("status");
        global_id = intent.getStringExtra("global_id");
        project_id = intent.getStringExtra("project_id");
        code = intent.getStringExtra("code") == null ? "" : intent.getStringExtra("code");
        isProjectManager = intent.getBooleanExtra("isProjectManager", false);
        mTvTitle.setText(status.equals("调整变更") ? "调整变更（洽商）"
                : status.equals("编辑") || status.equals("待提交") ? "编辑变更（洽商）" : "新建变更（洽商）");
        mAdapter = new NewChangeNegotiationAdapter(act, isProjectManager);
        // The first detail and a rate of 0 show until GetConfig answers.
        mItems.add(new NewChangeBean());
        mAdapter.upDataList(mItems, rate);
        mRecycler.setAdapter(mAdapter);
        showTotal();
        GetConfig();
    }

    @Override
    public void initViewOper() {
        mButtonAdd.setOnClickListener(v -> {
            mItems.add(new NewChangeBean());
            mAdapter.notifyDataSetChanged();
        });
        mImpact.setOnCheckedChangeListener((group, checkedId) -> {
            // Choosing 正常 writes "0"; choosing 提前 or 延期 leaves the typed days as they are.
            if (checkedId == R.id.activity_new_change_negotiation_normal) mEditDays.setText("0");
        });
        mAdapter.setOnItemClickListener(new NewChangeNegotiationAdapter.OnItemClickListener() {
            @Override
            public void onItemSelectFile(int position, List<task_item.FileBean> files) {
                // The position is kept because the picked files arrive later in onActivityResult,
                // which needs to know which detail they belong to.
                mDetail = position;
                ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                        .setMaxCount(9).setImageLoader(new GlideLoader()).setImagePaths(new ArrayList<>())
                        .start(act, REQUEST_FILES);
            }

            @Override
            public void onAddCosts(int position) {
                mDetail = position;
                // mCost -1 makes onActivityResult append the returned line instead of replacing
                // one.
                mCost = -1;
                startActivityForResult(new Intent(act, NewChangeAddQuotaActivity.class), REQUEST_COST);
            }

            @Override
            public void onEditCosts(int position, int cosPosition, NewChangeBean.CostsBean costsBean) {
                mDetail = position;
                mCost = cosPosition;
                // The line travels as a Serializable extra so the cost screen opens with its
                // values.
                startActivityForResult(new Intent(act, NewChangeAddQuotaActivity.class).putExtra("data", costsBean), REQUEST_COST);
            }

            @Override
            public void onRefreshCostsTotal() {
                showTotal();
            }
        });
        mButtonSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, cancelled ones, and those whose stored detail index no longer
        // falls inside mItems are dropped.
        if (resultCode != RESULT_OK || data == null || mDetail < 0 || mDetail >= mItems.size()) return;
        if (requestCode == REQUEST_COST) {
            NewChangeBean.CostsBean cost = (NewChangeBean.CostsBean) data.getSerializableExtra("data");
            ArrayList<NewChangeBean.CostsBean> costs = mItems.get(mDetail).getCosts();
            if (cost == null) return;
            // For example, mCost 1 on a detail with three lines replaces the second line; -1 or
            // any index past the end appends.
            if (mCost >= 0 && mCost < costs.size()) costs.set(mCost, cost);
            else costs.add(cost);
            mAdapter.notifyDataSetChanged();
            showTotal();
        } else if (requestCode == REQUEST_FILES) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (paths == null) return;
            List<task_item.FileBean> files = mItems.get(mDetail).getItem_files();
            // ChangeDetailFiles.addPicked adds the chosen paths to the detail's file list in
            // place, so the adapter only needs refreshing.
            ChangeDetailFiles.addPicked(files, paths);
            mAdapter.notifyDataSetChanged();
        }
    }

    // ---- totals ----

    /** Sum of the cost lines' totals (除税) of every detail. */
    private double total() {
        double total = 0;
        for (NewChangeBean item : mItems) {
            for (NewChangeBean.CostsBean c : item.getCosts()) total = Util.add(total, c.getPriceTotal());
        }
        return total;
    }

    private void showTotal() {
        // Tax is applied once to the whole sum: a total of 1000 at rate 9 shows 1000 × 109 / 100 =
        // 1090.
        mTvTotal.setText("合计（含税）：" + Util.keepDecimal_moneys(String.valueOf(total() * (100 + rate) / 100)) + "元");
    }

    // ---- loading ----

    /** The project's tax rate, then the change to start from when a code was given. */
    private void GetConfig() {
        // A good answer sets rate and refreshes; success or not, Item runs afterwards when a code
        // was given, so a held change's own rate set in parseItem overrides this one.
        ApiManager.getInstance().create(ApiService.class).postTask_Change_GetConfig("Task.Change.GetConfig", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (ChangeDetailFiles.ok(act, body)) {
                    try {
                        // A rate that is not a number gives 0; a JSON error keeps the previous
                        // rate.
                        rate = parse(Utils_Json.getStrVal(new JSONObject(body).getJSONObject("data"), "rate"));
                    } catch (JSONException ignored) {
                    }
                    mAdapter.upDataList(mItems, rate);
                    showTotal();
                }
                if (!code.isEmpty()) Item();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!code.isEmpty()) Item();
            }
        });
    }

    private void Item() {
        // The dialog is dismissed in both callbacks.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Item("Task.Change.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                if (ChangeDetailFiles.ok(act, body)) parseItem(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Fills the form from a held change: reason, the signed days, its rate when it has one and, for
     * each change_other entry, the "after" state (else "before") with content, files and cost.
     */
    private void parseItem(String body) {
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");
            mEditReason.setText(Utils_Json.getStrVal(data, "reason"));
            // For example, days -3 checks 延期 and shows "3"; 0 checks 正常.
            int days = Util.convertInt(Utils_Json.getStrVal(data, "days"));
            mImpact.check(days > 0 ? R.id.activity_new_change_negotiation_ahead
                    : days < 0 ? R.id.activity_new_change_negotiation_delay : R.id.activity_new_change_negotiation_normal);
            mEditDays.setText(String.valueOf(Math.abs(days)));
            if (!Utils_Json.getStrVal(data, "rate").isEmpty()) rate = parse(Utils_Json.getStrVal(data, "rate"));
            JSONArray other = Utils_Json.getJSONArrayVal(data, "change_other");
            // Details are replaced only when the change has entries, so an empty change_other
            // keeps the current form.
            if (other.length() > 0) mItems.clear();
            for (int i = 0; i < other.length(); i++) {
                JSONObject entry = other.getJSONObject(i);
                // The "after" state wins over "before"; an entry with neither is skipped.
                JSONObject state = entry.optJSONObject("after") != null ? entry.optJSONObject("after") : entry.optJSONObject("before");
                if (state == null) continue;
                NewChangeBean item = new NewChangeBean();
                item.setContent(Utils_Json.getStrVal(state, "content"));
                JSONArray files = Utils_Json.getJSONArrayVal(state, "files");
                for (int j = 0; j < files.length(); j++) {
                    JSONObject f = files.getJSONObject(j);
                    item.getItem_files().add(new task_item.FileBean(Utils_Json.getStrVal(f, "url"), Utils_Json.getStrVal(f, "type"), Utils_Json.getStrVal(f, "name")));
                }
                JSONArray cost = Utils_Json.getJSONArrayVal(state, "cost");
                for (int j = 0; j < cost.length(); j++) {
                    JSONObject c = cost.getJSONObject(j);
                    // The seven-argument constructor takes price as the brand unit price and
                    // price2 as the labour one, and computes each total as unit price × quantity.
                    item.getCosts().add(new NewChangeBean.CostsBean(Utils_Json.getStrVal(c, "id"), Utils_Json.getStrVal(c, "name"),
                            Utils_Json.getStrVal(c, "unit"), Utils_Json.getStrVal(c, "quantity"), Utils_Json.getStrVal(c, "price"),
                            Utils_Json.getStrVal(c, "price2"), Utils_Json.getStrVal(c, "ratio")));
                }
                mItems.add(item);
            }
            // Keeps at least one detail so the form never shows an empty list.
            if (mItems.isEmpty()) mItems.add(new NewChangeBean());
        } catch (JSONException ignored) {
        }
        // Runs after an error too, so whatever was filled before the error is shown with the
        // current rate.
        mAdapter.upDataList(mItems, rate);
        showTotal();
    }

    /**
     * Any text that is not a number counts as 0.
     */
    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- submitting ----

    /** Checks the form, uploads the files the details hold, then saves the change. */
    private void submit() {
        // Checks run in order (reason, impact, days, each detail's content); the first failure
        // shows its toast and stops the submit.
        if (mEditReason.getText().toString().trim().isEmpty()) {
            Util.showToast(act, "请输入变更原因");
            return;
        }
        int impact = mImpact.getCheckedRadioButtonId();
        if (impact == View.NO_ID) {
            Util.showToast(act, "请选择工期影响");
            return;
        }
        // 提前 and 延期 need a positive day count; 正常 needs none.
        if (impact != R.id.activity_new_change_negotiation_normal && Util.convertInt(mEditDays.getText().toString().trim()) <= 0) {
            Util.showToast(act, "请输入影响天数");
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getContent().trim().isEmpty()) {
                // Details are numbered from 1 in the message, so the first one is 明细1.
                Util.showToast(act, "请填写变更（洽商）明细" + (i + 1) + "的内容");
                return;
            }
        }
        Util.showdialog(act, "提交中...");
        List<List<task_item.FileBean>> files = new ArrayList<>();
        for (NewChangeBean item : mItems) files.add(item.getItem_files());
        // File lists go in the same order as mItems; CreateOrUpdate runs only as the callback once
        // uploadAll finishes.
        ChangeDetailFiles.uploadAll(act, files, this::CreateOrUpdate);
    }

    /** Signed days: 提前 positive, 延期 negative, 正常 0. */
    private int days() {
        int days = Util.convertInt(mEditDays.getText().toString().trim());
        int impact = mImpact.getCheckedRadioButtonId();
        // For example, "5" with 延期 gives -5, with 提前 5, and with 正常 or nothing checked 0.
        if (impact == R.id.activity_new_change_negotiation_delay) return -days;
        return impact == R.id.activity_new_change_negotiation_ahead ? days : 0;
    }

    private void CreateOrUpdate() {
        JSONArray other = new JSONArray();
        StringBuilder content = new StringBuilder();
        double labour = 0;
        try {
            for (NewChangeBean item : mItems) {
                JSONArray cost = new JSONArray();
                for (NewChangeBean.CostsBean c : item.getCosts()) {
                    // Each line sends its brand unit price as "price" and its labour unit price as
                    // "price2", matching how parseItem reads them back.
                    cost.put(new JSONObject().put("id", c.getId()).put("name", c.getName()).put("unit", c.getUnit())
                            .put("quantity", c.getQuantity()).put("price", c.getPriceBrand()).put("price2", c.getPriceLabor())
                            .put("ratio", c.getRatio()));
                    // Labour totals of every line of every detail add up here for price2_tax.
                    labour = Util.add(labour, c.getPriceTotalLabor());
                }
                // Each detail is stored under "after", its files as a JSON string and its cost
                // lines as an array.
                other.put(new JSONObject().put("after", new JSONObject().put("content", item.getContent().trim())
                        .put("files", ChangeDetailFiles.toJson(item.getItem_files()).toString()).put("cost", cost)));
                // Detail texts join with "；", so "A" and "B" become "A；B".
                content.append(content.length() == 0 ? "" : "；").append(item.getContent().trim());
            }
        } catch (JSONException ignored) {
        }
        // Computed once so "days" and change_affect carry the same value.
        int days = days();
        Map<String, String> map = new HashMap<>();
        // A copy becomes a new change; the other modes save over the one opened.
        if (!code.isEmpty() && !status.equals("复制")) map.put("code", code);
        map.put("project_id", project_id == null ? "" : project_id);
        map.put("reason", mEditReason.getText().toString().trim());
        map.put("content", content.toString());
        map.put("days", String.valueOf(days));
        try {
            // Status "1" is 正常, "2" 提前 and "3" 延期; days -5 gives status "3" with days "-5".
            map.put("change_affect", new JSONObject().put("after", new JSONObject()
                    .put("status", days == 0 ? "1" : days > 0 ? "2" : "3").put("days", String.valueOf(days))).toString());
        } catch (JSONException ignored) {
        }
        map.put("change_other", other.toString());
        // The brand side prices a project manager's change; others price the labour side.
        map.put("cost_type", isProjectManager ? "0" : "1");
        // The same rate goes out as both rate and rate2.
        map.put("rate", Util.keepDecimal(rate));
        map.put("rate2", Util.keepDecimal(rate));
        // price is the untaxed sum of entered totals and price_tax that sum × (100 + rate) / 100,
        // the figure shown on screen.
        map.put("price", Util.keepDecimal(total()));
        map.put("price_tax", Util.keepDecimal_moneys(String.valueOf(total() * (100 + rate) / 100)));
        // Only a non-manager sends the taxed labour sum, e.g. labour 200 at rate 9 gives 218.
        if (!isProjectManager) map.put("price2_tax", Util.keepDecimal_moneys(String.valueOf(labour * (100 + rate) / 100)));
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_CreateOrUpdate("Task.Change.CreateOrUpdate", global_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                // When ChangeDetailFiles.ok rejects the answer the screen stays open with the form
                // as filled.
                if (!ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) return;
                Util.showToast(act, "提交成功");
                // The opener receives RESULT_OK only after a saved change.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The form is kept, so the user can submit again.
                Util.dialog_dismiss();
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }
}
