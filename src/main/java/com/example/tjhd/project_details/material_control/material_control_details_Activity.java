/*
 * Shows the detail page of one tracked material item, identified by the "code" extra. It fetches
 * the item from the server and turns the response into a horizontal step bar and a list of header
 * and content rows. It also decides which action button and withdraw button the current user sees.
 * Data flows from initData through MaterialItem to ParseJson, which fills the string fields that
 * set_top_image, set_button and the click handlers later read. Every action opens a child screen
 * with request code 1, a result code of 1 or a pull-to-refresh reloads the item, and a confirmed
 * withdraw calls the cancel task and closes the page on success.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_control.adapter.material_control_details_adapter;
import com.example.tjhd.project_details.material_control.adapter.material_control_details_top_adapter;
import com.example.tjhd.project_details.material_control.dailyRecord.materialPlaceOrderActivity;
import com.example.tjhd.project_details.material_control.data.control_details;
import com.example.tjhd.project_details.material_control.data.control_details_top;
import com.example.tjhd.project_details.material_tracking.adapter.CenterLayoutManager;
import com.example.tjhd.project_details.procurement.Commodity_details_Activity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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
 * Holds the last parsed server values in string fields so the button listener can pass them to
 * child screens without parsing again; they only carry server data after a successful ParseJson.
 */
public class material_control_details_Activity extends BaseActivity implements BaseInterface {
    private Button mButton;
    private LinearLayout mButtonLinear;
    private ImageView mFinish;
    private Button mDeleteBut;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerTop;
    private RecyclerView mRecycler;

    private CenterLayoutManager centerLayoutManager;
    private material_control_details_top_adapter mAdapterTop;
    private material_control_details_adapter mAdapter;

    /**
     * Row list for the main adapter, created anew on every parse so a reload replaces the rows
     * instead of appending to them.
     */
    private ArrayList<control_details> mData;

    /**
     * Read from the intent; when false the order, measure, deliver and accept labels are never
     * offered, though the role and status labels later in set_button still can be.
     */
    private boolean show_button;
    private String code = "", project_name = "", address = "";
    private String global_id = "", res_ids = "";
    /**
     * duty holds the JSON array text of the user's role names. Type is the caller's "mType" extra
     * and is separate from mtype, which comes from the server. auth defaults to "RW", and any
     * other value hides both the action bar and the withdraw button.
     */
    private String duty = "", Type = "", auth = "";
    private String supply_mode = "", mtype = "";
    private String is_sample = "";
    private String unit = "", quantity = "", kind = "";

    private final Map<String, String> mMap = new HashMap<String, String>() {
        {
            put("order", "下单");
            put("measure", "复尺");
            put("deliver", "发货");
            put("accept", "到验");
        }
    };

    /**
     * Maps a status text to the name of the step it is waiting on in the top bar, e.g. "待复尺" to
     * "复尺"; unlisted statuses, including "已到验", have no current step.
     */
    Map<String, String> mMapStatus = new HashMap<String, String>() {
        {
            put("待核实", "核实日期");
            put("待送样", "送样");
            put("待认样", "认样");
            put("待确认", "确认e购");
            put("待下单", "下单");
            put("待复尺", "复尺");
            put("待发货", "发货");
            put("待到验", "到验");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_control_details);

        // initView must run first, because the later calls use the adapters, layout manager and
        // buttons it assigns.
        initView();//初始化控件
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_material_control_details_finish);
        mDeleteBut = (Button) findViewById(R.id.activity_material_control_details_delete);

        mRecyclerTop = (RecyclerView) findViewById(R.id.activity_material_control_details_recycler_top);
        mRecycler = (RecyclerView) findViewById(R.id.activity_material_control_details_recycler);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_material_control_details_SwipeRefreshLayout);

        mButton = (Button) findViewById(R.id.activity_material_control_details_button);
        mButtonLinear = (LinearLayout) findViewById(R.id.activity_material_control_details_button_linear);

        // The top bar is laid out horizontally so set_top_image can scroll to the current step.
        centerLayoutManager = new CenterLayoutManager(act);
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTop.setLayoutManager(centerLayoutManager);
        mAdapterTop = new material_control_details_top_adapter(act);
        // Both adapters start with no list until the first response arrives.
        mAdapterTop.updataList(null);
        mRecyclerTop.setAdapter(mAdapterTop);

        // Vertical scrolling is switched off on the detail list's own layout manager.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new material_control_details_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    //下拉刷新
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a fixed 1200 ms delay. The spinner is hidden as soon as
                // the request is queued, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MaterialItem();

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent mIntent = getIntent();
        // code identifies the item in both server tasks and is passed on to every child screen.
        code = mIntent.getStringExtra("code");
        global_id = mIntent.getStringExtra("global_id");
        // duty may stay null here; ParseJson then fills it from the response's "auth" array.
        duty = mIntent.getStringExtra("duty");
        Type = mIntent.getStringExtra("mType") == null ? "" : mIntent.getStringExtra("mType");
        // A missing "auth" extra means full read-write access.
        auth = mIntent.getStringExtra("auth") == null ? "RW" : mIntent.getStringExtra("auth");
        show_button = mIntent.getBooleanExtra("show_button", false);

        MaterialItem();
    }

    /**
     * Loads the item asynchronously and runs ParseJson on code 200. On 10101 it clears stored
     * preferences, closes every activity and opens the login screen. A network failure is ignored,
     * so the rows already shown stay in place.
     */
    private void MaterialItem() {
        String task = "Task.Material.Item";
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTask_Material_Item(task, code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    ParseJson(body);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the row list from the response. Every field read with getString is required: if one
     * is missing, the outer catch replaces data with an empty object, so every section built from
     * data shows empty content. Fields read before the failure keep their new values and the rest
     * keep their previous ones. "auth", "inventory", "sample" and "sample_total" each have their
     * own try block and may be absent.
     */
    private void ParseJson(String body) {
        String todo_key = "", send_date_key = "", check_date_key = "", supply_mode_key = "";
        String created_name_key = "", created_at_key = "", created_uid_key = "";
        String check_at_key = "", confirm_at_key = "", status_key = "";
        int sample_total_key = 0;
        JSONObject sampleObj = new JSONObject();
        JSONObject data;
        JSONObject inventory = null;

        mData = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(body);
            data = object.getJSONObject("data");

            todo_key = Utils_Json.getStrVal(data, "todo");
            supply_mode = data.getString("supply_mode");
            status_key = data.getString("status");

            mtype = data.getString("mtype");
            project_name = data.getString("project_name");
            address = data.getString("address");
            is_sample = data.getString("is_sample");

            created_name_key = data.getString("created_name");
            created_at_key = data.getString("created_at");
            created_uid_key = data.getString("created_uid");

            res_ids = data.getString("res_ids");
            check_at_key = data.getString("check_at");//核实日期
            unit = data.getString("unit");
            quantity = data.getString("quantity");
            supply_mode_key = Utils_Json.getStrVal(data, "nature");

            // Filled from the server only when the caller passed no "duty" extra; a missing or
            // non-array "auth" gives an empty role list.
            if (duty == null) {
                try {
                    duty = data.getJSONArray("auth").toString();
                } catch (JSONException e) {
                    duty = "[]";
                }
            }

            try {
                inventory = data.getJSONObject("inventory");
            } catch (JSONException e) {
                inventory = null;
            }

            try {
                JSONObject sample = data.getJSONObject("sample");
                sampleObj = sample;
                send_date_key = Utils_Json.getStrVal(sample, "send_date");
                check_date_key = Utils_Json.getStrVal(sample, "check_date");
            } catch (JSONException ignored) {
            }
            // sample_total stays 0 when absent, which keeps the history link off the sample
            // header.
            try {
                sample_total_key = data.getInt("sample_total");
            } catch (JSONException ignored) {
            }
            confirm_at_key = Utils_Json.getStrVal(data, "confirm_at");
        } catch (JSONException ignored) {
            //解析失败时按空数据展示
            data = new JSONObject();
        }

        // kind is read after the try, so it comes from the empty object when parsing failed.
        kind = Utils_Json.getStrVal(data, "kind");
        // The step bar and the buttons are set before the rows, and both depend only on the
        // extracted keys.
        set_top_image(supply_mode, mtype, is_sample, status_key, supply_mode_key);
        set_button(status_key, created_uid_key, supply_mode_key, todo_key);

        // Rows come in pairs: a type 1 header with a title, then type 2 or 3 content rows carrying
        // a JSON string. The shared title tells the adapter which section a row belongs to.
        mData.add(new control_details(1, "材料追踪信息", status_key));
        mData.add(new control_details(2, "材料追踪信息", data.toString(), project_name, address, code, created_at_key, created_name_key));

        mData.add(new control_details(1, "材料信息", ""));
        mData.add(new control_details(2, "材料信息", data.toString()));

        // A JSON null read through getString comes back as the text "null", so both that and an
        // empty value skip the section; e.g. a null check_at means no verification rows.
        if (!check_at_key.equals("") && !check_at_key.equals("null")) {
            mData.add(new control_details(1, "核实信息", ""));
            mData.add(new control_details(2, "核实信息", data.toString()));
        }
        if (!send_date_key.equals("") && !send_date_key.equals("null")) {
            // With sample_total 3 the header carries "查看送认样历史", which onItemClick later matches to
            // open the history screen; with 0 it carries "".
            mData.add(new control_details(1, "送样信息", sample_total_key > 0 ? "查看送认样历史" : ""));
            mData.add(new control_details(2, "送样信息", sampleObj.toString(), supply_mode));
        }
        if (!check_date_key.equals("") && !check_date_key.equals("null")) {
            mData.add(new control_details(1, "认样信息", ""));
            mData.add(new control_details(2, "认样信息", sampleObj.toString()));
        }
        if (!confirm_at_key.equals("") && !confirm_at_key.equals("null")) {
            mData.add(new control_details(1, "确认信息", ""));
            mData.add(new control_details(3, "确认信息", data.toString()));
        }

        // Each list section is optional: a missing or non-array key throws and skips it, and an
        // empty array adds no header.
        try {
            JSONArray order = data.getJSONArray("order");
            if (order.length() != 0) {
                mData.add(new control_details(1, "下单信息", ""));
                for (int i = 0; i < order.length(); i++) {
                    mData.add(new control_details(2, "下单信息", order.get(i).toString(), supply_mode));
                }
            }
        } catch (JSONException e) {
        }
        try {
            JSONArray measure = data.getJSONArray("measure");
            if (measure.length() != 0) {
                mData.add(new control_details(1, "复尺信息", ""));
                // The inventory table row appears only inside a non-empty measure section, placed
                // before the individual measure entries.
                if (inventory != null) {
                    mData.add(new control_details(2, "复尺信息_表格", inventory.toString(), supply_mode));
                }
                for (int i = 0; i < measure.length(); i++) {
                    mData.add(new control_details(2, "复尺信息", measure.get(i).toString(), supply_mode));
                }
            }
        } catch (JSONException e) {
        }
        try {
            JSONArray deliver;
            // For 唐吉e购 the shipping entries come from the "send" array instead of "deliver", under
            // the same section title.
            if (supply_mode.equals("唐吉e购")) {
                deliver = data.getJSONArray("send");
            } else {
                deliver = data.getJSONArray("deliver");
            }

            if (deliver.length() != 0) {
                mData.add(new control_details(1, "发货信息", ""));
                for (int i = 0; i < deliver.length(); i++) {
                    mData.add(new control_details(2, "发货信息", deliver.get(i).toString(), supply_mode));
                }
            }
        } catch (JSONException ignored) {
        }
        try {
            JSONArray accept = data.getJSONArray("accept");
            if (accept.length() != 0) {
                mData.add(new control_details(1, "到验信息", ""));
                for (int i = 0; i < accept.length(); i++) {
                    mData.add(new control_details(2, "到验信息", accept.get(i).toString(), supply_mode));
                }
            }
        } catch (JSONException ignored) {
        }
        mAdapter.updataList(mData);//更新数据
    }

    @Override
    public void initViewOper() {
        // The action depends on the label set_button last wrote, so any label change there must be
        // matched here. Every child screen is started with request code 1 so onActivityResult can
        // reload the item.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mButton.getText().toString().trim();
                if (text.equals("核实日期")) {
                    Intent date = new Intent(act, material_control_verification_dateActivity.class);
                    date.putExtra("supply_mode", supply_mode);
                    date.putExtra("mtype", mtype);
                    date.putExtra("is_sample", is_sample);
                    date.putExtra("global_id", global_id);
                    date.putExtra("res_ids", res_ids);
                    date.putExtra("code", code);
                    startActivityForResult(date, 1);
                } else if (text.equals("送样") || text.equals("认样")) {
                    //认样/送样
                    Intent send = new Intent(act, sendVerifySamplesActivity.class);
                    send.putExtra("type", text);
                    send.putExtra("supply_mode", supply_mode);
                    send.putExtra("code", code);
                    startActivityForResult(send, 1);
                } else if (text.equals("确认e购") || text.equals("替换商品")) {
                    //确认e购/替换商品
                    Intent e_buy = new Intent(act, ConfirmEPurchaseActivity.class);
                    e_buy.putExtra("global_id", global_id);
                    e_buy.putExtra("unit", unit);
                    // "isConfirm" is always "0" here, for both the confirm label and the replace
                    // label.
                    e_buy.putExtra("isConfirm", "0");
                    e_buy.putExtra("quantity", quantity);
                    e_buy.putExtra("code", code);
                    e_buy.putExtra("mtype", mtype);
                    e_buy.putExtra("titleName", text);
                    e_buy.putExtra("kind", kind);
                    startActivityForResult(e_buy, 1);
                } else if (text.equals("下单") || text.equals("复尺") || text.equals("发货") || text.equals("到验")) {
                    Intent intent = new Intent(act, materialPlaceOrderActivity.class);
                    intent.putExtra("title", text);
                    intent.putExtra("mtype", mtype);
                    intent.putExtra("code", code);
                    startActivityForResult(intent, 1);
                }
            }
        });
        mAdapter.setOnItemClickListener(new material_control_details_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String mData) {
                if (mData.equals("查看送认样历史")) {
                    Intent check = new Intent(act, sendVerifySamplesHistoryActivity.class);
                    check.putExtra("code", code);
                    check.putExtra("supply_mode", supply_mode);
                    startActivity(check);
                }
            }

            @Override
            public void onProductDetails(int position, String Id, String skuId) {
                Intent intent = new Intent(act, Commodity_details_Activity.class);
                intent.putExtra("id", Id);
                intent.putExtra("sku_id", skuId);
                intent.putExtra("tag", "");
                startActivity(intent);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDeleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw runs only when the dialog reports the "是" button; the listener is
                // registered right after the dialog is shown.
                Util.show_button_Dialog(act, "撤回后将无法恢复数据，是否撤回?", "是", "否", "");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String but) {
                        if (but.equals("是")) {
                            MaterialCancel();
                        }
                    }
                });
            }
        });
    }

    //撤回
    private void MaterialCancel() {
        // Sends the cancel task for this code and shows a toast and closes the page on 200. It
        // handles 10101 the same way as MaterialItem and also ignores network failure.
        String task = "Task.Material.Cancel";
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postTask_Material_Cancel(task, code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                    finish();
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens report a change by returning result code 1; any other result, including a
        // plain back press, leaves the page as it is.
        if (requestCode == 1 && resultCode == 1) {
            MaterialItem();
        }
    }

    //根据不同的状态设置按钮
    private void set_button(String status, String uid, String supply_mode_key, String todo_key) {
        // The withdraw button needs all four conditions: read-write access, one of the three early
        // statuses, a Type of "材料追踪" or empty, and a creator uid equal to the stored uid of the
        // current user.
        if (auth.equals("RW") &&
                (status.equals("待核实") || status.equals("待送样") || status.equals("待认样"))
                && (Type.equals("材料追踪") || Type.equals(""))
                && uid.equals(Utils_Sp.get_uid(act))) {
            mDeleteBut.setVisibility(View.VISIBLE);
        } else mDeleteBut.setVisibility(View.GONE);

        if (auth.equals("RW")) {
            ArrayList<String> arr = new ArrayList<>();
            try {
                // Role names come from the duty JSON array; invalid text leaves the list empty, so
                // no role check below matches.
                JSONArray array = new JSONArray(duty);
                for (int i = 0; i < array.length(); i++) {
                    arr.add(array.getString(i));
                }
            } catch (JSONException ignored) {
            }

            // The label is cleared first so a reload never keeps an old action. The show_button
            // block may set a stage label, and the else-if chain below may overwrite it.
            mButton.setText("");
            //设置下单/复尺/发货/到验
            if (show_button) {
                // For 甲供 the 生产经理 role takes precedence, so a user holding both roles can only get
                // "到验", never the 项目经理 labels.
                if (supply_mode.equals("甲供")) {
                    if (arr.contains("生产经理")) {
                        if (todo_key.equals("accept")) {
                            mButton.setText("到验");
                        }
                    } else if (arr.contains("项目经理")) {
                        switch (todo_key) {
                            case "order":
                                mButton.setText("下单");
                                break;
                            case "measure":
                                mButton.setText("复尺");
                                break;
                            case "deliver":
                                mButton.setText("发货");
                                break;
                        }
                    }
                } else {
                    if (arr.contains("生产经理") && (
                            supply_mode.equals("甲指乙供")
                                    || supply_mode.equals("乙供")
                                    || supply_mode.equals("品牌方自采")
                    ) && mMap.get(todo_key) != null) {
                        mButton.setText(mMap.get(todo_key));
                    }
                }
            }
            //项目经理 -- 待送样 -- 送样
            if (arr.contains("项目经理") && supply_mode.equals("甲供") && status.equals("待送样") &&
                    (Type.equals("材料送样") || Type.equals(""))) {
                mButton.setText("送样");
            }
            //项目经理 -- 待核实 -- 核实日期
            else if (arr.contains("项目经理") && status.equals("待核实")) {
                mButton.setText("核实日期");
            }
            //生产经理 -- 待送样 -- 送样，唐吉e购由采购负责人送样
            else if (
                    (supply_mode.equals("唐吉e购") ? arr.contains("采购负责人") : arr.contains("生产经理"))
                            && status.equals("待送样") &&
                            (Type.equals("材料送样") || Type.equals(""))) {
                mButton.setText("送样");
            }
            //品牌方负责人 -- 待认样 -- 认样，采购负责人也可认样
            else if (
                    (arr.contains("品牌方负责人") || arr.contains("采购负责人")) && status.equals("待认样")
                            && (Type.equals("材料送样") || Type.equals(""))) {
                mButton.setText("认样");
            }
            //采购负责人 -- 待确认 -- 确认e购
            else if (arr.contains("采购负责人") && status.equals("待确认")) {
                mButton.setText("确认e购");
            }
            //采购负责人 -- 待下单 -- 替换商品
            else if (arr.contains("采购负责人") && status.equals("待下单") && supply_mode.equals("唐吉e购") && !supply_mode_key.equals("商品")) {
                mButton.setText("替换商品");
            }
            // The whole button bar is hidden when no rule produced a label.
            mButtonLinear.setVisibility(mButton.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        } else mButtonLinear.setVisibility(View.GONE);
    }

    // 设置顶部流程
    private void set_top_image(String supply, String mtypee, String is, String status, String prove) {
        // This local list shadows the mData field and only feeds the top adapter.
        ArrayList<control_details_top> mData = new ArrayList<>();
        int setPosition = 0;
        mData.add(new control_details_top("新建追踪", 0));
        mData.add(new control_details_top("核实日期", 0));
        //是否需要送样：1是
        if (is.equals("1")) {
            mData.add(new control_details_top("送样", 0));
            mData.add(new control_details_top("认样", 0));
        }
        //材料供货模式：甲供/乙供/甲指乙供/唐吉e购/品牌方自采
        if (supply.equals("甲指乙供") || supply.equals("甲供") || supply.equals("乙供")) {
            mData.add(new control_details_top("下单", 0));
            if (mtypee.equals("订制品")) {//复尺为订制品独有的流程
                mData.add(new control_details_top("复尺", 0));
            }
        } else if (supply.equals("唐吉e购")) {
            if (!prove.equals("商品"))//是否是商品
                mData.add(new control_details_top("确认e购", 0));
            mData.add(new control_details_top("下单", 0));
        }
        if (!supply.equals("品牌方自采")) {
            mData.add(new control_details_top("发货", 0));//品牌方自采无发货
        }
        mData.add(new control_details_top("到验", 0));

        // Marks steps with state 2 until it reaches the step named by mMapStatus for the status.
        // That step gets state 1 and the loop stops, so later steps keep state 0. In the
        // eight-step example, "待复尺" gives indices 0 to 4 state 2 and index 5 state 1, and
        // setPosition is 5. For "已到验" or an unmapped status every step gets state 2 and the
        // position ends on the last step.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setState(2);
            if (status.equals("已到验") || !mData.get(i).getName().equals(mMapStatus.get(status))) {
                setPosition = i;
                continue;
            }
            mData.get(i).setState(1);
            setPosition = i;
            break;
        }
        mAdapterTop.updataList(mData);
        // Scrolls the bar to the current step, or to the last step when no step is current.
        centerLayoutManager.smoothScrollToPosition(mRecyclerTop, new RecyclerView.State(), setPosition);
    }
}
