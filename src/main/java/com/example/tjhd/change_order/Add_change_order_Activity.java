/*
 * Builds one change order from the form: the trimmed reason and content are required, quantity is
 * optional, and the detail is wrapped as a one-entry change_other array with an empty files list.
 * initData must run before loadOrder and submit, since both read code and type, and loadOrder runs
 * only when a code was passed. A save goes through Task.Change.CreateOrUpdate under mglobal_id
 * behind a wait dialog that both callbacks close; on a 200 answer the list event is posted and the
 * screen closes.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.constructor.Change_order_list;
import com.example.utils.Utils_Json;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form of a change order in the older format (orders created before the newer form): its reason
 * and one detail with content and quantity. Extras: xm_id, mglobal_id, type ("new", "编辑" or the
 * list's other actions) and code. With a code the order is loaded to fill the form; "编辑" saves
 * under that code, any other type saves a new order. The change list reloads on Change_order_list.
 */
public class Add_change_order_Activity extends BaseActivity implements BaseInterface {
    private TextView mTitle;
    private EditText mReason, mContent, mQuantity;
    /**
     * All four come from the intent; xm_id is sent as project_id, and mglobal_id as the call's own
     * argument.
     */
    private String xm_id, mglobal_id, type, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_change_order);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTitle = findViewById(R.id.activity_add_change_order_title);
        mReason = findViewById(R.id.activity_add_change_order_reason);
        mContent = findViewById(R.id.activity_add_change_order_content);
        mQuantity = findViewById(R.id.activity_add_change_order_quantity);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        xm_id = intent.getStringExtra("xm_id");
        mglobal_id = intent.getStringExtra("mglobal_id");
        type = intent.getStringExtra("type");
        // A missing code becomes "", so the isEmpty checks below run without a null check.
        code = intent.getStringExtra("code") == null ? "" : intent.getStringExtra("code");
        // Type "编辑" gives the edit title whatever the code. Type "new" with no code gives the new
        // title. Any other type with a code gives the re-send title and loads the old order.
        mTitle.setText(type.equals("编辑") ? "编辑变更单" : code.isEmpty() ? "新建变更单" : "再次发起变更单");
        if (!code.isEmpty()) loadOrder();
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_add_change_order_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_add_change_order_submit).setOnClickListener(v -> {
            // submit runs only when Util.isFastClick() returns true for this tap.
            if (Util.isFastClick()) submit();
        });
    }

    /** Fills the form from the order under code: its reason and the first detail's content and quantity. */
    private void loadOrder() {
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Item("Task.Change.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // ok already toasts, or opens the login, for any non-200 answer, so only a 200
                // body is parsed.
                if (!ChangeDetailFiles.ok(act, body)) return;
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    mReason.setText(Utils_Json.getStrVal(data, "reason"));
                    // change_other arrives as JSON text rather than a nested array, so it is
                    // parsed a second time.
                    JSONArray other = new JSONArray(Utils_Json.getStrVal(data, "change_other"));
                    // Only the first entry is read; any further details are not shown, and the
                    // next save sends just this one.
                    JSONObject after = other.getJSONObject(0).getJSONObject("after");
                    mContent.setText(Utils_Json.getStrVal(after, "content"));
                    mQuantity.setText(Utils_Json.getStrVal(after, "quantity"));
                } catch (JSONException ignored) {
                    // An order without details leaves those fields empty.
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void submit() {
        String reason = mReason.getText().toString().trim();
        String content = mContent.getText().toString().trim();
        if (reason.isEmpty()) {
            Util.showToast(act, "请输入变更原因");
            return;
        }
        if (content.isEmpty()) {
            Util.showToast(act, "请输入洽商内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Only an edit sends the code. Without it the server receives no code, so a re-send from a
        // loaded order is saved as a new order.
        if (type.equals("编辑")) map.put("code", code);
        map.put("project_id", xm_id);
        map.put("reason", reason);
        try {
            JSONObject after = new JSONObject().put("content", content)
                    .put("quantity", mQuantity.getText().toString().trim()).put("files", "[]");
            // Gives change_other as text such as
            // [{"after":{"content":...,"quantity":...,"files":"[]"}}].
            map.put("change_other", new JSONArray().put(new JSONObject().put("after", after)).toString());
        } catch (JSONException ignored) {
        }
        // The dialog is closed first thing in both callbacks.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_CreateOrUpdate("Task.Change.CreateOrUpdate", mglobal_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                if (!ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) return;
                Util.showToast(act, "提交成功");
                // Posted before finish, so the change list reloads while this screen closes.
                EventBus.getDefault().post(new Change_order_list(""));
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
}
