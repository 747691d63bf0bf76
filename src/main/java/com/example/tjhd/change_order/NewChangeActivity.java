/*
 * Fills in a change order and saves it. onCreate finds the views, reads the extras and seeds one
 * empty detail, then GetConfig fetches the uplift ratio and, when a code was given, Item loads
 * that order and parseItem refills the form. NewChangeAdapter edits the shared mData list in place
 * and calls back BGChange, QuantitiesChange, AddEffect and EffectChange, so the totals are always
 * recomputed from that list. submit checks the form, uploads each detail's files through
 * ChangeDetailFiles.uploadAll, then CreateOrUpdate turns mData into "after" JSON and posts it.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.tjhd.change_order.adapter.NewChangeAdapter;
import com.example.tjhd.change_order.constructor.Change_order_list;
import com.example.tjhd.change_order.constructor.newChangeItemBean;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.utils.Utils_Json;
import com.lcw.library.imagepicker.ImagePicker;

import org.greenrobot.eventbus.EventBus;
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
 * New change (洽商) order, or one sent back for changes ("待提交", with its code) or copied from
 * another ("copy", with its code): the reason, the effect on the schedule in days, and one or more
 * change details, each with its text, files and cost lines priced with the project's uplift ratio.
 * Submitting saves it through Task.Change.CreateOrUpdate and tells the change list to reload.
 */
public class NewChangeActivity extends BaseActivity implements BaseInterface {
    /**
     * onActivityResult uses these request codes to tell the reason picker's answer from the file
     * picker's.
     */
    private static final int REQUEST_REASON = 1;
    private static final int REQUEST_IMAGES = 2;

    private TextView mTvTitle, mTvReason, mTvTotal;
    private EditText mEditDays;
    private RecyclerView mRecycler;
    private Button mButtonAdd, mButtonSubmit;
    private NewChangeAdapter mAdapter;

    /**
     * The adapter shows and edits this same list. It is final, and parseItem clears and refills it
     * rather than replacing it, so the adapter and every total keep reading one list.
     */
    private final ArrayList<newChangeItemBean> mData = new ArrayList<>();
    /**
     * Handed to the adapter at construction; onActivityResult appends the picked paths to this
     * same list.
     */
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * reason is set by the reason picker or a loaded order, and it must be non-empty before
     * submitting.
     */
    private String xm_id = "", mglobal_id = "", type = "", code = "", reason = "";
    /** Percentage uplift on every unit price, from the project's change settings. */
    private int radio = 0;
    /** The change detail whose "add picture" cell was tapped. */
    private int mPickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_change);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_new_change_finish));
        mTvTitle = findViewById(R.id.activity_new_change_title);
        mTvReason = findViewById(R.id.activity_new_change_reason);
        mEditDays = findViewById(R.id.activity_new_change_days);
        mRecycler = findViewById(R.id.activity_new_change_recycler);
        mButtonAdd = findViewById(R.id.activity_new_change_add);
        mTvTotal = findViewById(R.id.activity_new_change_total);
        mButtonSubmit = findViewById(R.id.activity_new_change_submit);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new NewChangeAdapter(act, act, mImagePaths);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        xm_id = intent.getStringExtra("xm_id");
        mglobal_id = intent.getStringExtra("mglobal_id");
        type = intent.getStringExtra("type");
        // From here on code is never null, so the later code.equals("") tests can call it
        // directly.
        code = intent.getStringExtra("code") == null ? "" : intent.getStringExtra("code");
        // type must be present in the intent. Only "待提交" gives the edit title; any other value,
        // "copy" included, gives the new-order title.
        mTvTitle.setText(type.equals("待提交") ? "编辑变更（洽商）" : "新建变更（洽商）");
        // The starting detail is shown with radio still 0, so no uplift applies until GetConfig
        // answers.
        mData.add(newItem());
        mAdapter.updataList(mData, radio);
        showTotal();
        // GetConfig runs after the seed detail is in place; if it goes on to Item, a loaded order
        // replaces that detail.
        GetConfig();
    }

    @Override
    public void initViewOper() {
        mTvReason.setOnClickListener(v -> {
            // The reason list is in the change-order part; it is named here so this screen builds
            // on its own. It answers result code 3 with the chosen "name".
            Intent intent = new Intent().setClassName(act, "com.example.tjhd.change_order.Choose_change_reason_Activity");
            intent.putExtra("type", "变更原因");
            intent.putExtra("name", reason);
            startActivityForResult(intent, REQUEST_REASON);
        });
        mButtonAdd.setOnClickListener(v -> {
            mData.add(newItem());
            mAdapter.updataList(mData, radio);
        });
        mAdapter.setOnItemClickListener((position, what) -> {
            // The tapped detail's position is kept for onActivityResult; the second callback
            // argument is not used.
            mPickPosition = position;
            // Each pick starts with no preselection, allows up to 9 images or videos, and offers
            // no camera.
            ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                    .setMaxCount(9).setImageLoader(new GlideLoader()).setImagePaths(new ArrayList<>())
                    .start(act, REQUEST_IMAGES);
        });
        mButtonSubmit.setOnClickListener(v -> submit());
    }

    private static newChangeItemBean newItem() {
        newChangeItemBean item = new newChangeItemBean();
        // Each new detail starts with one blank cost line, so there is a row to type into.
        item.getCost().add(new newChangeItemBean.ChangeEfftBean("", "", "", ""));
        return item;
    }

    // ---- called by NewChangeAdapter and EffectChangeAdapter ----

    /** A change detail was removed: the order total changes. */
    public void BGChange() {
        showTotal();
    }

    /** A cost line of detail position changed or went: refresh that detail's total and the order's. */
    public void QuantitiesChange(int position) {
        // Called from text watchers, which may run while the list lays out; the refresh waits.
        mRecycler.post(() -> {
            // A detail may have been removed before the posted refresh runs, so the position is
            // checked against the current size. The "text" payload asks for a partial rebind.
            if (position < mData.size()) {
                mAdapter.notifyItemChanged(position, "text");
            }
            showTotal();
        });
    }

    /** Adds an empty cost line to detail position. */
    public void AddEffect(int position) {
        mData.get(position).getCost().add(new newChangeItemBean.ChangeEfftBean("", "", "", ""));
        mAdapter.notifyItemChanged(position);
    }

    /** The unit price of cost line position of detail nposition was typed; the row already holds it. */
    public void EffectChange(int nposition, int position, String price) {
        // The price argument is not read, because the row has already written it into its bean;
        // only the totals refresh.
        QuantitiesChange(nposition);
    }

    /** price * (radio + 100) / 100 * quantity over the detail's complete cost lines. */
    private double itemTotal(newChangeItemBean item) {
        double total = 0;
        // Example: radio 10 gives (10 + 100) / 100.00 = 1.1, so price "200" with quantity "3" adds
        // 200 × 1.1 × 3 = 660. With radio 0 the factor is 1.0.
        double uplift = (radio + 100) / 100.00;
        for (newChangeItemBean.ChangeEfftBean c : item.getCost()) {
            // Lines missing a price or quantity add nothing, and so do values that do not parse as
            // numbers, because the catch skips them.
            if (c.getPrice().equals("") || c.getQuantity().equals("")) continue;
            try {
                total = Util.add(total, Util.mul(Util.mul(Double.parseDouble(c.getPrice()), uplift), Double.parseDouble(c.getQuantity())));
            } catch (NumberFormatException ignored) {
            }
        }
        return total;
    }

    private double orderTotal() {
        // Sums itemTotal over every detail; with no details the total is 0.
        double total = 0;
        for (newChangeItemBean item : mData) {
            total = Util.add(total, itemTotal(item));
        }
        return total;
    }

    private void showTotal() {
        // orderTotal is recomputed from mData on every call, so each edit path only needs to call
        // this method.
        mTvTotal.setText("合计（除税）：￥" + Util.keepDecimal(String.valueOf(orderTotal())));
    }

    // ---- loading ----

    /** The uplift ratio, then the order to start from when a code was given. */
    private void GetConfig() {
        // On success the ratio is applied and every total is redrawn. Then, unless the result was
        // "10101", the order is loaded whenever a code exists.
        ApiManager.getInstance().create(ApiService.class).postTask_Change_GetConfig("Task.Change.GetConfig", mglobal_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                if (ChangeDetailFiles.ok(act, body)) {
                    try {
                        radio = Util.convertInt(Utils_Json.getStrVal(new JSONObject(body).getJSONObject("data"), "ratio"));
                    } catch (JSONException ignored) {
                    }
                    mAdapter.updataList(mData, radio);
                    showTotal();
                } else if (Utils_Json.getCode_result(body).equals("10101")) {
                    return;
                }
                // Without the settings the prices carry no uplift; the order still loads.
                if (!code.equals("")) Item();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure still loads the order, with radio left at its current value.
                if (!code.equals("")) Item();
            }
        });
    }

    private void Item() {
        // The loading dialog is dismissed in both callbacks.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postTask_Change_Item("Task.Change.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                // If the response is rejected, parseItem is not called and the form keeps its
                // starting detail.
                if (ChangeDetailFiles.ok(act, body)) parseItem(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Fills the form from an order: reason, change_affect.after.days and, for each change_other
     * entry, its "after" state (else "before") with content, files and cost. Nested values may
     * come as JSON or as JSON text.
     */
    private void parseItem(String body) {
        try {
            // A missing "data" throws, which skips to the catch; the list is still rebound after
            // it.
            JSONObject data = new JSONObject(body).getJSONObject("data");
            reason = Utils_Json.getStrVal(data, "reason");
            mTvReason.setText(reason);
            // change_affect may be an object or JSON text; state picks its "after" side, else
            // "before".
            JSONObject affect = state(json(data.opt("change_affect")));
            if (affect != null) mEditDays.setText(Utils_Json.getStrVal(affect, "days"));
            Object other = json(data.opt("change_other"));
            // Only a non-empty change_other array replaces the details; otherwise the starting
            // detail stays.
            if (other instanceof JSONArray && ((JSONArray) other).length() > 0) {
                JSONArray array = (JSONArray) other;
                mData.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = state(array.opt(i));
                    // Entries that are not objects, even after parsing JSON text, are skipped.
                    if (entry == null) continue;
                    newChangeItemBean item = new newChangeItemBean();
                    item.setContent(Utils_Json.getStrVal(entry, "content"));
                    Object files = json(entry.opt("files"));
                    if (files instanceof JSONArray) {
                        for (int j = 0; j < ((JSONArray) files).length(); j++) {
                            // A file or cost entry that is not an object throws, ending parsing at
                            // the outer catch with only the details added so far.
                            JSONObject f = ((JSONArray) files).getJSONObject(j);
                            item.getFiles().add(new task_item.FileBean(Utils_Json.getStrVal(f, "url"), Utils_Json.getStrVal(f, "type"), Utils_Json.getStrVal(f, "name")));
                        }
                    }
                    Object cost = json(entry.opt("cost"));
                    if (cost instanceof JSONArray) {
                        for (int j = 0; j < ((JSONArray) cost).length(); j++) {
                            JSONObject c = ((JSONArray) cost).getJSONObject(j);
                            item.getCost().add(new newChangeItemBean.ChangeEfftBean(Utils_Json.getStrVal(c, "name"),
                                    Utils_Json.getStrVal(c, "unit"), Utils_Json.getStrVal(c, "quantity"), Utils_Json.getStrVal(c, "price")));
                        }
                    }
                    // Every loaded detail keeps at least one cost line to type into.
                    if (item.getCost().isEmpty()) item.getCost().add(new newChangeItemBean.ChangeEfftBean("", "", "", ""));
                    // Uses radio as it stands now; because GetConfig's success branch sets radio
                    // before calling Item, a fetched ratio is already applied.
                    item.setTotal(Util.keepDecimal(String.valueOf(itemTotal(item))));
                    mData.add(item);
                }
                // If every entry was skipped, one fresh detail is added so the form is never
                // empty.
                if (mData.isEmpty()) mData.add(newItem());
            }
        } catch (JSONException ignored) {
        }
        // Runs even after a parse error, so the adapter always shows the current list.
        mAdapter.updataList(mData, radio);
        showTotal();
    }

    /** JSON text parsed, anything else as it is. */
    private static Object json(Object value) {
        // Only strings that, once trimmed, begin with "[" or "{" are parsed. Text that fails to
        // parse comes back as the original, untrimmed string.
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                if (s.startsWith("[")) return new JSONArray(s);
                if (s.startsWith("{")) return new JSONObject(s);
            } catch (JSONException ignored) {
            }
        }
        return value;
    }

    /** The "after" state of a before/after pair, else "before", else the object itself. */
    private static JSONObject state(Object value) {
        // Example: {"after":{"days":"5"},"before":{"days":"3"}} gives {"days":"5"}; {"days":"3"}
        // with neither key gives itself; a value that is not an object gives null.
        value = json(value);
        if (!(value instanceof JSONObject)) return null;
        JSONObject o = (JSONObject) value;
        Object after = json(o.opt("after"));
        if (after instanceof JSONObject) return (JSONObject) after;
        Object before = json(o.opt("before"));
        if (before instanceof JSONObject) return (JSONObject) before;
        return o;
    }

    // ---- picking files ----

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason picker answers with result code 3, not RESULT_OK.
        if (requestCode == REQUEST_REASON && resultCode == 3 && data != null) {
            reason = data.getStringExtra("name");
            mTvReason.setText(reason);
        } else if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK && data != null
                && mPickPosition >= 0 && mPickPosition < mData.size()) {
            // Files go to the detail in mPickPosition only while it still indexes mData; a result
            // for a detail removed meanwhile is dropped.
            ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (paths == null) return;
            List<task_item.FileBean> files = mData.get(mPickPosition).getFiles();
            // ChangeDetailFiles.addPicked adds the picked paths to the detail's own file list, and
            // the paths it returns are appended to the shared mImagePaths.
            mImagePaths.addAll(ChangeDetailFiles.addPicked(files, paths));
            mAdapter.notifyItemChanged(mPickPosition);
        }
    }

    // ---- submitting ----

    /** Checks the form, uploads the files the details hold, then saves the order. */
    private void submit() {
        // The reason and every detail's content are required; cost lines and days are optional.
        if (reason.equals("")) {
            Util.showToast(act, "请选择变更原因");
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getContent().trim().equals("")) {
                Util.showToast(act, "请填写变更(洽商)明细 " + (i + 1) + " 的内容");
                return;
            }
        }
        Util.showdialog(act, "提交中...");
        // Each detail's own file list is passed, in detail order. CreateOrUpdate runs as the
        // completion callback and reads those same lists.
        List<List<task_item.FileBean>> files = new ArrayList<>();
        for (newChangeItemBean item : mData) files.add(item.getFiles());
        // The dialog shown above stays open until CreateOrUpdate's request answers.
        ChangeDetailFiles.uploadAll(act, files, this::CreateOrUpdate);
    }

    private void CreateOrUpdate() {
        JSONArray other = new JSONArray();
        try {
            for (newChangeItemBean item : mData) {
                JSONArray cost = new JSONArray();
                for (newChangeItemBean.ChangeEfftBean c : item.getCost()) {
                    // A line with no name, price and quantity is dropped even when it has a unit.
                    if (c.getName().equals("") && c.getPrice().equals("") && c.getQuantity().equals("")) continue;
                    cost.put(new JSONObject().put("name", c.getName()).put("unit", c.getUnit())
                            .put("quantity", c.getQuantity()).put("price", c.getPrice()));
                }
                // files goes as JSON text while cost goes as an array. Each detail is wrapped in
                // {"after": ...}, the shape that state reads back.
                JSONObject after = new JSONObject().put("content", item.getContent()).put("files", ChangeDetailFiles.toJson(item.getFiles()).toString()).put("cost", cost);
                other.put(new JSONObject().put("after", after));
            }
        } catch (JSONException ignored) {
        }
        String days = mEditDays.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // A copy becomes a new order; one sent back keeps its code.
        if (type.equals("待提交") && !code.equals("")) map.put("code", code);
        map.put("project_id", xm_id);
        map.put("reason", reason);
        // Empty days are sent as "0", both here and inside change_affect.
        map.put("days", days.equals("") ? "0" : days);
        try {
            map.put("change_affect", new JSONObject().put("after", new JSONObject().put("days", days.equals("") ? "0" : days)).toString());
        } catch (JSONException ignored) {
        }
        map.put("change_other", other.toString());
        // Uses the same uplifted total as the on-screen figure, sent with the ratio it was
        // computed from.
        map.put("price", Util.keepDecimal(String.valueOf(orderTotal())));
        map.put("ratio", String.valueOf(radio));
        ApiManager.getInstance().create(ApiService.class).postTask_Change_CreateOrUpdate("Task.Change.CreateOrUpdate", mglobal_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                if (!ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) return;
                Util.showToast(act, "提交成功");
                EventBus.getDefault().post(new Change_order_list(""));
                // A caller that used startActivityForResult gets RESULT_OK before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                // The form stays as filled, so the user can submit again.
                Util.showToast(act, "网络异常，请稍后重试");
            }
        });
    }
}
