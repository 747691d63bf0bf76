/*
 * Loads one mall order, named by the "ordersn" intent extra, and shows its tracking details. It
 * also lets the user pay for the order, cancel it or confirm receipt. GetInfo posts the order
 * number to the mall endpoint, and on code 200 parsing_json fills in the screen: the status
 * banner, the horizontal step bar built by set_top_image, the vertical list of section cards, the
 * amount-due line and the action buttons. A button click either goes through a confirm dialog to
 * Order_Cancel or goes to PurchasePay, which fetches payment parameters, runs the Alipay SDK on a
 * worker thread and then polls the server through mHandler and GetPayStatus. After a successful
 * action the screen reloads through GetInfo, except when MyApplication.isEnterpriseBacklog is 1,
 * where BacklogJump takes over instead.
 */
package com.example.tjhd.project_details.material_tracking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.material_plan.material_details.dialog.material_pay_prompt_dialog;
import com.example.tjhd.material_plan.material_details.util.PayResult;
import com.example.tjhd.project_details.material_tracking.adapter.CenterLayoutManager;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details_top;
import com.example.tjhd.project_details.material_tracking.adapter.material_tracking_details_adapter;
import com.example.tjhd.project_details.material_tracking.adapter.material_tracking_details_top_adapter;
import com.example.tjhd.todays_attention.basedialog.BaseDialog;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onCreate calls the BaseInterface hooks initView, initData and initViewOper, then sets up the
 * swipe refresh; `act` is the activity reference that BaseActivity supplies and every call here
 * uses it as its context.
 */
public class material_tracking_details_Activity extends BaseActivity implements BaseInterface {
    private TextView mTv_status_word,mTv_status_desc;
    private TextView mTv_details_price,mTv_details_price_two;
    private LinearLayout mStatus_linear,mTag_linear;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycler_top,mRecycler;
    private ImageView mStatus_image;
    private TagFlowLayout mTagFlowLayout;
    private material_tracking_details_top_adapter mAdapter_top;
    private material_tracking_details_adapter mAdapter;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Filled from the intent in initData and sent as the "ordersn" parameter of every request on
     * this screen; it stays null if the extra is absent.
     */
    private String ordersn = "";
    /**
     * Defaults to true when the "show_button" extra is missing; when false, the action row is
     * hidden whatever actions the server returns.
     */
    private boolean show_button;
    /**
     * Message.what tag that routes the Alipay result from the pay thread to the SDK_PAY_FLAG case
     * in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The "支付确认中..." prompt; it stays null until show_pay_dialog first runs, and each later call
     * replaces it with a new dialog instance.
     */
    private material_pay_prompt_dialog mDialog;
    /**
     * Static, so every instance of this activity shares it; show_button_Dialog builds a new dialog
     * only when no earlier one from this builder is still showing.
     */
    private static BaseDialog.Builder ibuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_tracking_details);
        // initView must run before initData, because GetInfo's callback writes into the views and
        // adapters that initView creates.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }


    @Override
    public void initView() {
        findViewById(R.id.activity_material_tracking_details_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.activity_material_tracking_details_SwipeRefreshLayout);
        mRecycler_top = findViewById(R.id.activity_material_tracking_details_recycler_top);
        mRecycler = findViewById(R.id.activity_material_tracking_details_recycler);
        mStatus_linear = findViewById(R.id.activity_material_tracking_details_status_linear);
        mStatus_image = findViewById(R.id.activity_material_tracking_details_status_image);
        mTv_status_word = findViewById(R.id.activity_material_tracking_details_status_word);
        mTv_status_desc = findViewById(R.id.activity_material_tracking_details_status_desc);
        mTag_linear = findViewById(R.id.activity_material_tracking_details_linear);
        mTv_details_price = findViewById(R.id.activity_material_tracking_details_price);
        mTv_details_price_two = findViewById(R.id.activity_material_tracking_details_price_two);
        mTagFlowLayout = findViewById(R.id.activity_material_tracking_details_flowLayout);

        // Horizontal manager for the step bar; set_top_image later asks it to smooth-scroll to the
        // current stage's index.
        centerLayoutManager = new CenterLayoutManager(act);
        centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecycler_top.setLayoutManager(centerLayoutManager);
        mAdapter_top = new material_tracking_details_top_adapter(act);
        // Starts empty; set_top_image supplies the real steps once a response has been parsed.
        mAdapter_top.updataList(null);
        mRecycler_top.setAdapter(mAdapter_top);

        // Vertical scrolling is switched off, so this list never scrolls by itself.
        mRecycler.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new material_tracking_details_adapter(act);
        // Empty list with empty status and type until parsing_json passes the parsed cards, order
        // status and order type.
        mAdapter.updataList(null,"","");
        mRecycler.setAdapter(mAdapter);

    }
    private void initSwipeRefreshLayout(){
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1200 ms, then starts GetInfo and hides the refresh spinner at once rather
                // than when the response arrives; GetInfo shows its own loading dialog while the
                // request runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetInfo();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initViewOper() {

    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        ordersn = intent.getStringExtra("ordersn");
        // A missing "show_button" extra counts as true, so the action buttons are shown by
        // default.
        show_button = intent.getBooleanExtra("show_button",true);
        GetInfo();

    }
    private void GetInfo(){
        // Blocking loading dialog; both callbacks below dismiss it, so it closes on success, on an
        // error code and on a network failure.
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);
        // Every request on this screen uses this module name; only the function name changes to
        // pick the operation.
        String ModuleName = "MallTj.Product.GetMallData", FunctionName = "App.Order.GetInfo";
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData(ModuleName, FunctionName, map, "android", "9d");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                // Code 200 parses the order. Code 10101 clears stored preferences, finishes every
                // activity tracked by ActivityCollectorTJ and opens the login screen. Any other
                // code shows the server's message as a toast.
                String code = Utils_Json.getCode_result(string);
                if (code.equals("200")) {
                    parsing_json(string);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
                Util.dialog_dismiss();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog closes, and the screen keeps whatever it
                // showed before.
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Everything up to and including the "logistics" object is read inside one outer try. If any
     * of those fields is missing, the rest of that try is skipped and the locals keep their
     * initial empty strings or nulls. Each optional array falls back to an empty JSONArray when
     * absent, so later .length() and .toString() calls see "[]".
     */
    private void parsing_json(String string){
        String status = "",status_desc = "",order_status = "";
        String orderType = "",bill_state = "",isbill = "";
        JSONArray logistics = null,order_mall = null,order_price = null,order_info = null,bill_attach = null;
        JSONArray measure = null,customized = null;
        JSONObject logistics_json = null,bill_steps = null;
        ArrayList<tracking_details> mList = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject aPublic = data.getJSONObject("public");
            orderType = aPublic.getString("order_type");
            isbill = aPublic.getString("is_bill"); //是否分期  1 是  0否
            bill_state = aPublic.getString("bill_state");

            JSONObject order_status_json = data.getJSONObject("order_status");
            // status takes "desc" and status_desc takes "word"; below, status_desc goes to the
            // word view and status goes to the desc view, so each view shows the field it is named
            // after.
            status = order_status_json.getString("desc");
            status_desc = order_status_json.getString("word");
            order_status = order_status_json.getString("state"); //状态

            logistics_json = data.getJSONObject("logistics");
            try {
                // A logistics object without a "d" array yields an empty array, and then the
                // shipping card is not added.
                logistics = logistics_json.getJSONArray("d");
            }catch (JSONException e){
                logistics = new JSONArray();
            }
            try {
                order_mall = data.getJSONArray("order_mall");
            }catch (JSONException e){
                order_mall = new JSONArray();
            }
            try {
                order_price = data.getJSONArray("order_price");
            }catch (JSONException e){
                order_price = new JSONArray();
            }
            try {
                order_info = data.getJSONArray("order_info");
            }catch (JSONException e){
                order_info = new JSONArray();
            }
            try {
                measure = data.getJSONArray("measure");
            }catch (JSONException e){
                measure = new JSONArray();
            }
            try {
                customized = data.getJSONArray("customized");
            }catch (JSONException e){
                customized = new JSONArray();
            }
            try {
                // bill and its "bill_steps" are optional. If bill is missing, bill_steps and
                // bill_attach both stay null. If only "bill_attach" is missing, bill_steps is kept
                // and bill_attach stays null.
                JSONObject bill = data.getJSONObject("bill");
                bill_steps = bill.getJSONObject("bill_steps");
                bill_attach = bill.getJSONArray("bill_attach");
            }catch (JSONException e){

            }

            try {
                JSONArray action_json = data.getJSONArray("action");
                for (int i = 0;i<action_json.length();i++){
                    String aa = action_json.getString(i);
                    // Only these three action keys become buttons; any other key is dropped.
                    // Server order is kept, and repeated keys give repeated buttons.
                    if (aa.equals("pay") || aa.equals("cancel") || aa.equals("receiv")){
                        list.add(aa);
                    }
                }
            }catch (JSONException e){

            }

        } catch (JSONException e) {

        }
        //订单类型1、3或已取消时隐藏步骤条
        if (orderType.equals("1") || orderType.equals("3") ||
                order_status.equals("26") || order_status.equals("27") || order_status.equals("28") || order_status.equals("29")){
            // Hides the step bar for order types 1 and 3 and for states 26–29, matching the
            // comment above.
            mRecycler_top.setVisibility(View.GONE);
        }else {
            mRecycler_top.setVisibility(View.VISIBLE);
            // Any other type and state gets a rebuilt step list, with the installment flag
            // deciding the fourth stage's label.
            set_top_image(order_status,isbill);
        }
        //根据步骤不同，布局不同
        GradientDrawable gradientDrawable = (GradientDrawable) mStatus_linear.getBackground();
        // The status panel background must be a GradientDrawable, because the line above casts it.
        // State 99 gets the completed colour and tag, states 26–29 get the closed colour and tag,
        // and every other state gets the pending-confirmation look.
        if (order_status.equals("99")){
            //交易完成
            gradientDrawable.setColor(Color.parseColor("#FFEBFFF1"));
            mStatus_image.setImageResource(R.drawable.activity_material_tracking_details_tag_ywc);
        }else {
            if (order_status.equals("26") || order_status.equals("27")  || order_status.equals("28")  || order_status.equals("29")){
                //订单关闭了
                gradientDrawable.setColor(Color.parseColor("#FFFFE9E9"));
                mStatus_image.setImageResource(R.drawable.activity_material_tracking_details_tag_yqx);
            }else {
                //待确认
                gradientDrawable.setColor(Color.parseColor("#FFFFFAE6"));
                mStatus_image.setImageResource(R.drawable.activity_material_tracking_details_tag_dqr);
            }
        }
        mTv_status_word.setText(status_desc);
        mTv_status_desc.setText(status);


        // Card order: type 1 (logistics object) and type 2 (goods) always come first. Then come
        // type 3 sections, each added only when non-empty and carrying its own title. Then the
        // price card (type 4), the bill-steps card (type 6) when present, and the order-info card
        // (type 5) last. For example, an order with measure and logistics data only gives 1, 2, 3
        // "测量信息", 3 "发货信息", 4, 5.
        mList.add(new tracking_details(1,logistics_json.toString()));
        mList.add(new tracking_details(2,order_mall.toString()));
        if (measure.length() != 0){
            mList.add(new tracking_details(3,measure.toString(),"测量信息"));
        }
        if (customized.length() != 0){
            mList.add(new tracking_details(3,customized.toString(),"定制品信息"));
        }
        if (bill_attach != null && bill_attach.length() != 0){
            mList.add(new tracking_details(3,bill_attach.toString(),"定制品生产信息"));
        }
        if (logistics.length() != 0){
            mList.add(new tracking_details(3,logistics.toString(),"发货信息"));
        }
        // The price card is left out only when both hold: the type is 2 or 4, and the state is 2
        // or 29. Type "2" with state "2" drops it; type "2" with state "3" keeps it; type "1"
        // always keeps it.
        if (!(orderType.equals("2") || orderType.equals("4"))|| !(order_status.equals("2") || order_status.equals("29"))){
            mList.add(new tracking_details(4,order_price.toString(),bill_state));
        }
        if (bill_steps != null){
            mList.add(new tracking_details(6,bill_steps.toString()));
        }
        mList.add(new tracking_details(5,order_info.toString()));
        // The adapter also receives the state and type, so its cards can depend on them.
        mAdapter.updataList(mList,order_status,orderType);

        //显示需支付金额
        if (order_status.equals("3") || order_status.equals("5") || order_status.equals("8")){
            String strA = "需支付",strB = "",const_qzf = "";
            // Scans the price rows. A row labelled "需支付" or "本期需支付" sets both the label shown and
            // the amount, and a later matching row overwrites an earlier one. A "商品优惠" row
            // supplies the discount. The "name" read has no use except that a row without it
            // throws and is skipped entirely.
            for (int i = 0;i<order_price.length();i++){
                try {
                    String label = order_price.getJSONObject(i).getString("label");
                    order_price.getJSONObject(i).getString("name");
                    if (label.equals("需支付") || label.equals("本期需支付")){
                        try {
                            strB = order_price.getJSONObject(i).getString("val");
                        } catch (JSONException e) {

                        }
                        strA = label;
                    }else if (label.equals("商品优惠")){
                        const_qzf = order_price.getJSONObject(i).getString("val");
                    }
                } catch (JSONException e) {

                }
            }
            // A missing amount, or the literal string "null", is shown as R.string.rmb followed by
            // "0.00".
            if (strB.equals("") || strB.equals("null")){
                strB = getResources().getString(R.string.rmb)+"0.00";
            }
            // Html.fromHtml renders the label in bold grey followed by a colon, then the amount in
            // bold orange, on one TextView.
            String A = "<strong><font color='#666666'>"+strA+":</font></strong>";
            String B = "<strong><font color='#FFA200'>"+strB+"</font></strong>";
            mTv_details_price.setText(Html.fromHtml(A+B));
            mTv_details_price.setVisibility(View.VISIBLE);
            // The discount line appears only when a "商品优惠" row supplied a value, and it is
            // prefixed with "优惠 ".
            if (const_qzf.equals("")){
                mTv_details_price_two.setVisibility(View.GONE);
            }else {
                mTv_details_price_two.setVisibility(View.VISIBLE);
                mTv_details_price_two.setText("优惠 "+const_qzf);
            }
        }else {
            mTv_details_price.setVisibility(View.GONE);
            mTv_details_price_two.setVisibility(View.GONE);
        }

        // With show_button false, the whole action row is hidden even when the server returned
        // actions.
        if (show_button){
            init_flowLayout(list);
        }else {
            mTag_linear.setVisibility(View.GONE);
        }
    }

    /**
     * An empty action list hides the row. Otherwise each key becomes a button inflated from the
     * tag layout, styled per key and relabelled in Chinese. The click handler branches on that
     * Chinese label, not on the raw key.
     */
    private void init_flowLayout(ArrayList<String> list){
        if (list.size() == 0){
            mTag_linear.setVisibility(View.GONE);
        }else {
            mTag_linear.setVisibility(View.VISIBLE);
            mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    Button btn = (Button) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.project_orders_adapter_cailiao_tagflow, mTagFlowLayout, false);
                    if (s.equals("pay")){
                        btn.setBackgroundResource(R.drawable.btn_bg_border);
                        btn.setTextColor(Color.parseColor("#FF409DFE"));
                        s = "付款";
                    }else if (s.equals("cancel")){
                        btn.setBackgroundResource(R.drawable.btn_bg_gray);
                        btn.setTextColor(Color.parseColor("#FF454545"));
                        s = "取消订单";
                    }else if (s.equals("receiv")){
                        btn.setBackgroundResource(R.drawable.btn_bg_border);
                        btn.setTextColor(Color.parseColor("#FF409DFE"));
                        s = "确认收货";
                    }
                    btn.setText(s);
                    // s is reassigned above, so a final copy is needed for the anonymous listener
                    // to capture it.
                    String finalS = s;
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is acted on only when Util.isFastClick() returns true;
                            // other clicks do nothing.
                            if (Util.isFastClick()) {
                                if (finalS.equals("取消订单")){
                                   // Cancelling and confirming receipt both ask first through the
                                   // shared dialog, while paying starts at once.
                                   show_button_Dialog(act,"取消订单将无法恢复，请慎重考虑","我再想想","取消订单");
                                }else if (finalS.equals("付款")){
                                    PurchasePay();
                                }else if (finalS.equals("确认收货")){
                                    show_button_Dialog(act,"确认收到货了吗？","取消","确认收货");
                                }
                            }
                        }
                    });
                    return btn;
                }
            });


        }
    }
    /**
     * btn_1 is the positive button and only dismisses. btn_2 is the neutral button: it dismisses
     * and then maps its own label to a server function, "取消订单" to App.Order.Cancel and "确认收货" to
     * App.Order.Receiving. Any other label just closes the dialog.
     */
    public void show_button_Dialog(Context context, String title, String btn_1, String btn_2) {
        // Because ibuilder is static, a dialog left showing by any instance of this activity
        // blocks a new one, and the call then does nothing.
        if (ibuilder == null||ibuilder.mDialog.isShowing() == false) {
            ibuilder = new BaseDialog.Builder(context);
            ibuilder.setTitle(title);
            ibuilder.setMessage("");
            ibuilder.setPositiveButton(btn_1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int witch) {
                    ibuilder.mDialog.dismiss();
                }
            });
            ibuilder.setNeutralButton(btn_2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ibuilder.mDialog.dismiss();
                    if (btn_2.equals("取消订单")){
                        Order_Cancel("App.Order.Cancel");
                    }else if (btn_2.equals("确认收货")){
                        Order_Cancel("App.Order.Receiving");
                    }
                }
            });
            // Any exception from create or show is swallowed, so the dialog may not appear and no
            // error is shown. setCancelable(false) leaves the two buttons as the only ways to
            // close it.
            try {
                ibuilder.create(false).show();
                ibuilder.mDialog.setCancelable(false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends whichever function name it is given for the current order. On code 200 with
     * isEnterpriseBacklog equal to 1, BacklogJump.startOperationSuccess runs and the screen is not
     * reloaded. Otherwise the screen reloads, with BacklogJump.setOperationSuccess called first
     * when the flag is 2.
     */
    private void Order_Cancel(String FunctionName){
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);
        String ModuleName = "MallTj.Product.GetMallData";
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData(ModuleName, FunctionName, map, "android", "9d");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                if (code.equals("200")) {
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        GetInfo();
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
                // The loading dialog closes after every response branch, including the login
                // redirect.
                Util.dialog_dismiss();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
    /**
     * Unlike the other requests, this one shows no loading dialog, and a network failure shows
     * nothing at all.
     */
    private void PurchasePay() {
        Map<String, String> map = new HashMap<>(); //订单号
        map.put("ordersn", ordersn);

        String ModuleName = "MallTj.Product.GetMallData", FunctionName = "App.Order.GetPayParams";
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData(ModuleName, FunctionName, map, "android", "9d");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    // The reply's data.state picks the path. "1" hands data.data.data to the
                    // Alipay SDK. "2" reloads the order and toasts data.msg. Any other value,
                    // including the empty default left when "state" is missing, takes the paid
                    // path: backlog handling, reload and a success toast.
                    String status = "",data = "",msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject datas = jsonObject.getJSONObject("data");
                        status = datas.getString("state");
                        msg = datas.getString("msg");
                        JSONObject data1 = datas.getJSONObject("data");
                        data = data1.getString("data");
                    }catch (JSONException e){

                    }
                    if (status.equals("1")) {
                        init_pay(data);
                    }else if (status.equals("2")){
                        GetInfo();
                        Util.showToast(act,msg);
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 1) {
                            new BacklogJump(act).startOperationSuccess();
                        } else {
                            if (MyApplication.isEnterpriseBacklog == 2) {
                                BacklogJump.setOperationSuccess();
                            }
                            GetInfo();
                        }
                        ToastUi.getToastEmail().ToastShow(act,null, "支付成功", R.drawable.toast_yes);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler tagged SDK_PAY_FLAG, which brings the handling back to the thread that
     * owns mHandler.
     */
    private void init_pay(final String str){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(act);
                Map<String, String> result = alipay.payV2(str, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Dismisses only when the prompt exists and is showing, and its owner activity is present and
     * not finishing.
     */
    private void dismiss_pay_dialog() {
        if (mDialog != null && mDialog.isShowing()) {
            final Activity activity = mDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                mDialog.dismiss();
            }
        }
    }
    /**
     * Each call builds a new prompt and replaces mDialog. The prompt ignores the back key and
     * outside touches, and its window background is set transparent.
     */
    private void show_pay_dialog(String s) {
        mDialog = new material_pay_prompt_dialog(act,s);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
    }
    /**
     * Created with the no-argument Handler constructor during field initialisation, so it is bound
     * to the thread that constructs the activity, and the pay thread's messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // PayResult is built from the SDK's result map; only the status is compared
                    // below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (mDialog != null) {
                            final Activity activity = mDialog.getOwnerActivity();
                            if (activity != null && !activity.isFinishing()) {
                                // The prompt appears only if an earlier show_pay_dialog call
                                // already set mDialog; either way the server is then asked for the
                                // real payment state.
                                show_pay_dialog("支付确认中...");
                            }
                        }
                        GetPayStatus("");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUi.getToastEmail().ToastShow(act,null, "支付失败", R.drawable.toast_no);

                    }
                    break;
                }
            }
        };
    };

    /**
     * is carries through each poll unchanged; with the empty string, an unpaid answer shows a
     * failure toast and closes the prompt. data.data "1" means paid, which runs the backlog
     * handling or reload, closes the prompt and toasts success. "2" means still confirming.
     */
    private void GetPayStatus(String is) {
        Map<String, String> map = new HashMap<>(); //订单号
        map.put("ordersn", ordersn);
        String ModuleName = "MallTj.Product.GetMallData", FunctionName = "App.Order.QueryPay";

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData(ModuleName, FunctionName, map, "android", "9d");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    String data = "";
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        data = jsonObject2.getString("data");
                    }catch (JSONException e){

                    }
                    if (data.equals("0")) {
                        //未支付
                        if (is.equals("")) {
                            ToastUi.getToastEmail().ToastShow(act,null, "支付失败", R.drawable.toast_no);
                            dismiss_pay_dialog();
                        }
                    } else if (data.equals("1")) {
                        //已支付
                        if (MyApplication.isEnterpriseBacklog == 1) {
                            new BacklogJump(act).startOperationSuccess();
                        } else {
                            if (MyApplication.isEnterpriseBacklog == 2) {
                                BacklogJump.setOperationSuccess();
                            }
                            GetInfo();
                        }
                        dismiss_pay_dialog();
                        ToastUi.getToastEmail().ToastShow(act,null, "支付成功", R.drawable.toast_yes);
                    } else if (data.equals("2")) {
                        //支付确认中
                        if (mDialog != null) {
                            final Activity activity = mDialog.getOwnerActivity();
                            if (activity != null && !activity.isFinishing()) {
                                show_pay_dialog("支付确认中...");
                            }
                        }
                        // Polls again at once, with no delay, until the server answers something
                        // other than "2" or the request fails; each "2" answer may also show a
                        // fresh prompt.
                        GetPayStatus(is);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            // A network failure ends the polling silently and leaves any shown prompt in place.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Builds the flat step list: each stage adds entries of kind 2 and then closes with one of
     * kind 1, all sharing the stage label and reached flag. The first stage adds two entries and
     * the last adds four, giving indices 0–20. a ends as the index of the closing kind-1 entry of
     * the furthest reached stage: 4, 7, 10, 13, 16 or 19, and 0 if none is reached.
     */
    private void set_top_image(String state,String isbill){

        ArrayList<tracking_details_top> mList = new ArrayList<>();
        mList.add(new tracking_details_top(2,"待确认",true));
        mList.add(new tracking_details_top(1,"待确认",true));
        boolean isstatus = false;
        int a = 0;
        // Each later stage accepts a smaller set of states, so a keeps rising while the state
        // qualifies. For state "6" the tests set a to 4, 7, 10 and then 13 and stop there. State
        // "8" passes the first three tests only, giving 10.
        if (state.equals("3") || state.equals("4") || state.equals("5") ||
                state.equals("6") || state.equals("7") || state.equals("99") ||
                state.equals("8")){
            isstatus = true;
            a = 4;
        }
        mList.add(new tracking_details_top(2,"待付款1",isstatus));
        mList.add(new tracking_details_top(2,"待付款1",isstatus));
        mList.add(new tracking_details_top(1,"待付款1",isstatus));
        isstatus = false;
        if (state.equals("4") || state.equals("5") || state.equals("6") ||
                state.equals("7") || state.equals("99") ||
                state.equals("8")){
            isstatus = true;
            a = 7;
        }
        mList.add(new tracking_details_top(2,"测量中",isstatus));
        mList.add(new tracking_details_top(2,"测量中",isstatus));
        mList.add(new tracking_details_top(1,"测量中",isstatus));
        isstatus = false;
        if (state.equals("5") || state.equals("6") ||
                state.equals("7") || state.equals("99") ||
                state.equals("8")){
            isstatus = true;
            a = 10;
        }
        // With is_bill "0" the fourth stage is "待付款2" and follows the state. Otherwise it is "分期中"
        // and always marked reached, even when a stops earlier, for example at 4 for state "3".
        if (isbill.equals("0")){
            mList.add(new tracking_details_top(2,"待付款2",isstatus));
            mList.add(new tracking_details_top(2,"待付款2",isstatus));
            mList.add(new tracking_details_top(1,"待付款2",isstatus));
        }else {
            mList.add(new tracking_details_top(2,"分期中",true));
            mList.add(new tracking_details_top(2,"分期中",true));
            mList.add(new tracking_details_top(1,"分期中",true));
        }
        isstatus = false;
        if ( state.equals("6") || state.equals("7") || state.equals("99")){
            isstatus = true;
            a = 13;
        }
        mList.add(new tracking_details_top(2,"待发货",isstatus));
        mList.add(new tracking_details_top(2,"待发货",isstatus));
        mList.add(new tracking_details_top(1,"待发货",isstatus));
        isstatus = false;
        if ( state.equals("7") || state.equals("99")){
            isstatus = true;
            a = 16;
        }
        mList.add(new tracking_details_top(2,"待收货",isstatus));
        mList.add(new tracking_details_top(2,"待收货",isstatus));
        mList.add(new tracking_details_top(1,"待收货",isstatus));
        isstatus = false;
        if ( state.equals("99")){
            isstatus = true;
            a = 19;
        }
        mList.add(new tracking_details_top(2,"已完成",isstatus));
        mList.add(new tracking_details_top(2,"已完成",isstatus));
        mList.add(new tracking_details_top(1,"已完成",isstatus));
        mList.add(new tracking_details_top(2,"已完成",isstatus));
        mAdapter_top.updataList(mList);
        // Asks the CenterLayoutManager to smooth-scroll the step bar to index a, using a fresh
        // RecyclerView.State.
        centerLayoutManager.smoothScrollToPosition(mRecycler_top, new RecyclerView.State(), a);
    }
}
