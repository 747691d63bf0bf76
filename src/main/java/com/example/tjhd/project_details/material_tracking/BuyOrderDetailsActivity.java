/*
 * Shows one purchase order, fetched by its order number, and lets the user copy the number, pay,
 * cancel with a reason, confirm receipt or open shipment attachments, depending on the order
 * state. onCreate binds the views and calls initData, which starts the detail request and the
 * cancel-reason request in parallel. The detail callback hides or fills each section by state and
 * decides which bottom buttons appear. Cancel and receipt call their endpoints and then reload
 * through onOrderDetails after clearing pending countdown messages; payment goes through the
 * payment SDK and a server query. One main-thread Handler carries both the SDK pay result and the
 * once-per-second auto-cancel countdown for unpaid orders.
 */
package com.example.tjhd.project_details.material_tracking;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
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
import com.example.tjhd.material_plan.material_details.util.PayResult;
import com.example.tjhd.project_details.material_tracking.adapter.BuyOrderDetailsAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CancleResonAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.OrderDeliverAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.bean.OrderFileBean;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.tokenutils.Token_Utils;
import com.example.utils.CacheDataManager;
import com.example.utils.DensityUtils;
import com.example.utils.FileTypeUtils;
import com.example.utils.SpaceItemDecoration;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyOrderDetailsActivity extends BaseActivity implements BaseInterface {

    /**
     * Made visible, with linNoContent hidden, each time the detail request returns code 200. No
     * other branch touches either view, so a failed first load leaves both at their layout
     * defaults.
     */
    @BindView(R.id.nest_order_details)
    NestedScrollView nestOrderDetails;
    @BindView(R.id.rela_order_details_back)
    RelativeLayout relaOrderDetailsBack;

    //物流信息
    @BindView(R.id.rela_order_details_deliver)
    RelativeLayout relaOrderDetailsDeliver;
    @BindView(R.id.rela_order_details_one)
    TextView rela_order_details_one;
    @BindView(R.id.recy_deliver)
    RecyclerView recyDeliver;
    @BindView(R.id.tx_deliver_remark)
    TextView txDeliverRemark;
    @BindView(R.id.tx_order_details_two)
    TextView tx_order_details_two;

    //商品信息
    @BindView(R.id.lin_order_details_info)
    LinearLayout lin_order_details_info;
    @BindView(R.id.recy_order_details_)
    RecyclerView recyOrderDetails;

    /**
     * Price breakdown block, forced visible on every successful load. The state branches then set
     * its total, discount and bottom amount texts.
     */
    @BindView(R.id.rela_order_details_price)
    RelativeLayout rela_order_details_price;//购物价格基础
    //订单状态
    @BindView(R.id.rela_order_state)
    RelativeLayout relaOrderState;
    @BindView(R.id.ima_order_process)
    ImageView imaOrderProcess;
    @BindView(R.id.tx_order_details_process)
    TextView txOrderDetailsProcess;
    @BindView(R.id.tx_order_details_state)
    TextView txOrderDetailsState;
    //底部按钮
    @BindView(R.id.rela_order_bottom)
    RelativeLayout rela_order_bottom;//底部按钮区域
    /**
     * Button row inside rela_order_bottom. It is shown together with that area only when the load
     * queued at least one action label and show_button is true.
     */
    @BindView(R.id.rela_order_details_bottom)
    RelativeLayout relaOrderDetailsBottom;
    @BindView(R.id.lin_buy_copy)//复制
            LinearLayout lin_buy_copy;

    //替换底部价格
    @BindView(R.id.lin_order_payment)
    LinearLayout linOrderPayment;
    @BindView(R.id.lin_order_cancel)//取消
            LinearLayout linOrderCancel;
    @BindView(R.id.lin_order_receipt)//确认收货
            LinearLayout linOrderReceipt;

    //底部应付款
    @BindView(R.id.lin_order_pay_money)
    LinearLayout linOrderPayMoney;
    @BindView(R.id.tx_order_pay_price)//应付款金额
            TextView tx_order_pay_price;

    /**
     * Price summary inside the bottom area. It is hidden whenever the button row is shown.
     */
    @BindView(R.id.rela_shoporder_bottom)
    RelativeLayout rela_shoporder_bottom;//底部价格区域

    @BindView(R.id.tx_shop_buyprice)//价格
            TextView tx_shop_buyprice;
    @BindView(R.id.tx_shop_buyyh)//优惠卷
            TextView tx_shop_buyyh;
    @BindView(R.id.lin_order_details_pay_money)//实付款
            LinearLayout lin_order_details_pay_money;
    @BindView(R.id.tx_whole_pay_name)//实付款名称
            TextView txWholePayName;
    @BindView(R.id.tx_whole_pay_price)//实付款金额
            TextView txWholePayPrice;

    //发货信息
    @BindView(R.id.lin_order_info)//发货信息显示
            LinearLayout lin_order_info;

    @BindView(R.id.rela_order_details_adress)
    RelativeLayout rela_order_details_adress;
    @BindView(R.id.tx_order_details_peoname)
    TextView txOrderDetailsPeoname;
    @BindView(R.id.tx_order_details_peophone)
    TextView txOrderDetailsPeophone;
    @BindView(R.id.tx_order_details_adress)
    TextView txOrderDetailsAdress;

    @BindView(R.id.lin_buyorder_details_shop)
    LinearLayout lin_buyorder_details_shop;
    @BindView(R.id.tx_order_details_shopname)//商家名称
            TextView txOrderDetailsShopname;

    //无内容页面
    @BindView(R.id.lin_no_content)
    LinearLayout linNoContent;

    //修改订单
    @BindView(R.id.lin_order_change)
    LinearLayout lin_order_change;//修改订单信息LinearLayout
    @BindView(R.id.lin_change_money)
    LinearLayout lin_change_money;//修改订单信息金额LinearLayout
    @BindView(R.id.tx_change_price)
    TextView tx_change_price;//修改订单信息金额

    @BindView(R.id.rela_buyorder_cancletime)
    RelativeLayout rela_buyorder_cancletime;//取消时间

    @BindView(R.id.tx_buyorder_cancletime)
    TextView tx_buyorder_cancletime;//取消时间

    @BindView(R.id.rela_buy_remark)
    RelativeLayout rela_buy_remark;//备注布局
    @BindView(R.id.rela_tx_buyorder_project)
    RelativeLayout rela_tx_buyorder_project;//所属项目布局
    @BindView(R.id.tx_buyorder_project)
    TextView tx_buyorder_project;//所属项目
    @BindView(R.id.tx_buy_type)
    TextView tx_buy_type;//订单类型
    @BindView(R.id.tx_buy_code)//订单号
            TextView tx_buy_code;
    @BindView(R.id.tx_buy_ordertime)//下单时间
            TextView tx_buy_ordertime;
    @BindView(R.id.tx_buy_remark)//备注
            TextView tx_buy_remark;
    @BindView(R.id.tx_order_details_proname)
    TextView tx_order_details_proname;//项目名称

    @BindView(R.id.rela_tx_buyorder_paytime)
    RelativeLayout rela_tx_buyorder_paytime;//支付时间布局
    @BindView(R.id.tx_buyorder_paytime)
    TextView tx_buyorder_paytime;//支付时间

    @BindView(R.id.rela_tx_buyorder_sendtime)
    RelativeLayout rela_tx_buyorder_sendtime;//发货时间布局
    @BindView(R.id.tx_buyorder_sendtime)
    TextView tx_buyorder_sendtime;//发货时间

    @BindView(R.id.rela_tx_buyorder_taketime)
    RelativeLayout rela_tx_buyorder_taketime;//收货时间布局
    @BindView(R.id.tx_buyorder_taketime)
    TextView tx_buyorder_taketime;//收货时间

    /**
     * Order number read from the launch Intent. The details, pay, pay-query, cancel and receipt
     * requests all send it under the key ordersn; only the cancel-reason request goes without it.
     */
    private String ordersn;//订单号
    /**
     * Image path of the first entry in the order's mall array, captured during each detail load
     * and passed to the receipt popup. It stays null until a load succeeds with a non-empty mall.
     */
    private String sku_img;//图片
    /**
     * Name of that same first item, shown as text in the receipt popup.
     */
    private String sku_name;//商品名字
    private String Wrningshow;
    /**
     * Text the copy button puts on the clipboard. It is assigned the order number only after a
     * successful detail load.
     */
    private String copyordersn;//复制
    private ClipboardManager clipboardManager;
    /**
     * Target of the latest download. It is reassigned on the OkHttp callback thread each time a
     * non-image, non-video attachment is opened.
     */
    private File file;
    /**
     * Passed on untouched to PaySuccessfulActivity after the server confirms a payment.
     */
    private String global_id;//全球id
    /**
     * Launch extra; when false, it keeps the bottom action area hidden whatever the order state.
     */
    private boolean show_button;//是否显示按钮

    //待发货订单信息变更 传递请求码 跳转类
    private int ORDER_CHANGE = 10000004;

    /**
     * Left empty; onCreate still calls it between binding and initData.
     */
    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyorder_details);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewOper();
    }

    /**
     * Reads the launch extras, then starts the two requests. Their callbacks arrive in no fixed
     * order, so the cancel popup can open before the reason list has been filled.
     */
    @Override
    public void initData() {

        // Obtained once here and reused by every press of the copy button.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        Intent intent = getIntent();
        ordersn = intent.getStringExtra("ordersn");
        global_id = intent.getStringExtra("global_id");
        show_button = intent.getBooleanExtra("show_button", true);//默认为true

        //订单详情
        onOrderDetails();

        //取消订单原因列表
        onCancelReasonList();

    }

    @Override
    public void initViewOper() {

        onClick();

    }

    /**
     * Attaches every listener once. Which actions the user can reach depends only on each view's
     * visibility, which onOrderDetails sets.
     */
    private void onClick() {

        //返回
        relaOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyOrderDetailsActivity.this.finish();
            }
        });

        //取消
        linOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelPupo();
            }
        });

        //收货
        linOrderReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fields as they are at click time, so the popup shows the first item
                // from the most recent successful load.
                onReceiptPupo(sku_img, sku_name);
            }
        });

        //去付款
        linOrderPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onPay();

            }
        });

        //复制
        lin_buy_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //提示
                Util.showToast(BuyOrderDetailsActivity.this, "复制成功");
                //设置内容
                ClipData mClipData = ClipData.newPlainText("text", copyordersn);
                //传入内容
                clipboardManager.setPrimaryClip(mClipData);

            }
        });

    }

    //订单详情
    private void onOrderDetails() {

        // Posts the order number and rebuilds the page from the response. It is also the refresh
        // path after a cancel, a confirmed receipt or a failed payment query, so each step
        // overwrites views instead of assuming a fresh screen. A missing key at any top-level read
        // in the try block throws JSONException, and the empty catch then leaves the page partly
        // filled.
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);
        ApiManager.getInstance().create(ApiService.class)
                .postBuyDetails(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);

                        // Only code 200 fills the page. Codes 10101 and anything else are handled
                        // after this block.
                        if (code.equals("200")) {

                            linNoContent.setVisibility(View.GONE);
                            nestOrderDetails.setVisibility(View.VISIBLE);
//状态控制
                            rela_order_bottom.setVisibility(View.GONE);
                            relaOrderState.setVisibility(View.VISIBLE);
                            rela_order_details_price.setVisibility(View.VISIBLE);
                            rela_order_details_adress.setVisibility(View.VISIBLE);
                            lin_order_details_info.setVisibility(View.VISIBLE);
                            lin_buyorder_details_shop.setVisibility(View.VISIBLE);

                            // Action labels queued by the state branches. State 1 adds 取消订单 and
                            // state 3 adds 确认收货, and the button step later maps each label to its
                            // view.
                            ArrayList<String> list = new ArrayList<>();

                            try {
                                JSONObject obj = new JSONObject(json);
                                // Every value the page shows comes from this data object or from
                                // its logistics, mall and cancel children.
                                JSONObject obj_data = obj.getJSONObject("data");

                                //商家名字
                                String sname = obj_data.getString("sname");
                                //状态
                                String state = obj_data.getString("state");//订单状态  1待付款  2待发货  3待收货  4已完成  5已取消
                                //订单金额
                                String total_amount = obj_data.getString("total_amount");
                                //应支付金额
                                String paymentPrice = obj_data.getString("total_actual_amount");//未支付的应付款
                                //实付款
                                String payment_amount = obj_data.getString("payment_amount");//已支付的实付款
                                //优惠
                                String total_discount_amount = obj_data.getString("total_discount_amount");
                                //支付时间
                                String payment_time = obj_data.getString("payment_time");
                                //是否有项目和项目名称
                                String projectName = obj_data.getString("project_name");
                                // Chooses between project-order and plain-order display further
                                // down.
                                boolean has_project = obj_data.getBoolean("has_project");
                                //取消时间
                                int cancel_time = obj_data.getInt("cancel_time");
                                //下单时间
                                String order_time = obj_data.getString("order_time");
                                //备注
                                String remark = obj_data.getString("remark");
                                //商品
                                JSONArray mall = obj_data.getJSONArray("mall");
                                //物流
                                JSONObject logistics = obj_data.getJSONObject("logistics");
                                //发货时间
                                String d_time = logistics.getString("d_time");
                                //收货时间
                                String r_time = logistics.getString("r_time");

                                //订单状态和其它状态
                                if (state.equals("5")) {
                                    // Cancelled order (state 5). It shows the cancel reason and
                                    // time, hides the payment, shipping and receipt times, and
                                    // hides the paid-amount row.
                                    relaOrderState.setBackgroundResource(R.drawable.order_details_cancel);
                                    imaOrderProcess.setBackgroundResource(R.drawable.buyorder_details_cancel);
                                    relaOrderDetailsDeliver.setVisibility(View.GONE);
                                    txOrderDetailsProcess.setText("已取消");
                                    //取消原因
                                    String cancel_reason = "";
                                    String cancel_time_str = "";
                                    // The cancel object is optional. Keys read before a missing
                                    // one keep their text, the rest stay empty, and the page still
                                    // renders, possibly with a bare 取消原因： label.
                                    try {
                                        JSONObject cancel = obj_data.getJSONObject("cancel");
                                        cancel_time_str = cancel.getString("cancel_time");
                                        cancel_reason = cancel.getString("cancel_reason");
                                    } catch (JSONException e) {
                                        JSONObject obj1 = new JSONObject();
                                    }
                                    txOrderDetailsState.setText("取消原因：" + cancel_reason);

                                    //取消时间
                                    rela_buyorder_cancletime.setVisibility(View.VISIBLE);
                                    tx_buyorder_cancletime.setText(cancel_time_str);

                                    //支付时间
                                    rela_tx_buyorder_paytime.setVisibility(View.GONE);
                                    //发货时间
                                    rela_tx_buyorder_sendtime.setVisibility(View.GONE);
                                    //收货时间
                                    rela_tx_buyorder_taketime.setVisibility(View.GONE);

                                    //实付款
                                    lin_order_details_pay_money.setVisibility(View.GONE);
                                    //价格
                                    tx_shop_buyprice.setText("¥" + total_amount);
                                    //优惠券
                                    double youhui = Double.parseDouble(total_discount_amount);
                                    // A discount that parses to zero is shown as ¥ plus the raw
                                    // text; anything else gets a minus sign. For example, "0.00"
                                    // shows ¥0.00 and "12.5" shows -¥12.5. Every state branch
                                    // repeats the same rule.
                                    if (youhui == 0) {
                                        tx_shop_buyyh.setText("¥" + total_discount_amount);
                                    } else {

                                        tx_shop_buyyh.setText("-¥" + total_discount_amount);
                                    }

                                } else if (state.equals("4")) {

                                    // Completed order (state 4). Payment, shipping and receipt
                                    // times are all shown, and the bottom row reads 实付款 with
                                    // payment_amount, set without a currency sign.
                                    relaOrderState.setBackgroundResource(R.drawable.order_details_completed);
                                    imaOrderProcess.setBackgroundResource(R.drawable.order_details_completeds);
                                    relaOrderDetailsDeliver.setVisibility(View.VISIBLE);
                                    txOrderDetailsProcess.setText("已完成");

                                    txOrderDetailsState.setText("订单完成，感谢您购买本次商品");

                                    //支付时间
                                    rela_tx_buyorder_paytime.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime.setText(payment_time);

                                    //发货时间
                                    rela_tx_buyorder_sendtime.setVisibility(View.VISIBLE);
                                    tx_buyorder_sendtime.setText(d_time);

                                    //收货时间
                                    rela_tx_buyorder_taketime.setVisibility(View.VISIBLE);
                                    tx_buyorder_taketime.setText(r_time);

                                    //取消时间
                                    rela_buyorder_cancletime.setVisibility(View.GONE);


                                    //底部实付款
                                    lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                    //价格
                                    tx_shop_buyprice.setText("¥" + total_amount);
                                    //优惠券
                                    double youhui = Double.parseDouble(total_discount_amount);
                                    if (youhui == 0) {

                                        tx_shop_buyyh.setText("¥" + total_discount_amount);
                                    } else {

                                        tx_shop_buyyh.setText("-¥" + total_discount_amount);
                                    }
                                    //实付款
                                    txWholePayName.setText("实付款");
                                    txWholePayPrice.setText(payment_amount);

                                } else if (state.equals("2")) {

                                    // Awaiting shipment (state 2). Only the payment time is shown,
                                    // and no action label is queued, so the bottom area stays
                                    // hidden.
                                    relaOrderState.setBackgroundResource(R.drawable.order_details_warning);
                                    imaOrderProcess.setBackgroundResource(R.drawable.order_details_process);

                                    relaOrderDetailsDeliver.setVisibility(View.GONE);
                                    txOrderDetailsProcess.setText("待发货");

                                    txOrderDetailsState.setText("您已付款，商家会尽快为您配送商品");

                                    //支付时间
                                    rela_tx_buyorder_paytime.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime.setText(payment_time);

                                    //发货时间
                                    rela_tx_buyorder_sendtime.setVisibility(View.GONE);

                                    //收货时间
                                    rela_tx_buyorder_taketime.setVisibility(View.GONE);
                                    //取消时间
                                    rela_buyorder_cancletime.setVisibility(View.GONE);


                                    //底部实付款
                                    lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                    //价格
                                    tx_shop_buyprice.setText("¥" + total_amount);

                                    //优惠券
                                    double youhui = Double.parseDouble(total_discount_amount);
                                    if (youhui == 0) {

                                        tx_shop_buyyh.setText("¥" + total_discount_amount);
                                    } else {

                                        tx_shop_buyyh.setText("-¥" + total_discount_amount);
                                    }

                                    //实付款
                                    txWholePayName.setText("实付款");
                                    txWholePayPrice.setText(payment_amount);

                                } else if (state.equals("3")) {

                                    // Awaiting receipt (state 3). Payment and shipping times are
                                    // shown, and 确认收货 is queued so the receipt button appears when
                                    // show_button allows.
                                    relaOrderState.setBackgroundResource(R.drawable.order_details_warning);
                                    imaOrderProcess.setBackgroundResource(R.drawable.order_details_process);

                                    relaOrderDetailsDeliver.setVisibility(View.VISIBLE);
                                    txOrderDetailsProcess.setText("待收货");

                                    list.add("确认收货");
                                    txOrderDetailsState.setText("您收到商品后，请确认收货");

                                    //支付时间
                                    rela_tx_buyorder_paytime.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime.setText(payment_time);

                                    //发货时间
                                    rela_tx_buyorder_sendtime.setVisibility(View.VISIBLE);
                                    tx_buyorder_sendtime.setText(d_time);


                                    //收货时间
                                    rela_tx_buyorder_taketime.setVisibility(View.GONE);

                                    //取消时间
                                    rela_buyorder_cancletime.setVisibility(View.GONE);


                                    //底部实付款
                                    lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                    //价格
                                    tx_shop_buyprice.setText("¥" + total_amount);
                                    //优惠券
                                    double youhui = Double.parseDouble(total_discount_amount);
                                    if (youhui == 0) {

                                        tx_shop_buyyh.setText("¥" + total_discount_amount);
                                    } else {

                                        tx_shop_buyyh.setText("-¥" + total_discount_amount);
                                    }
                                    //实付款
                                    txWholePayName.setText("实付款");
                                    txWholePayPrice.setText(payment_amount);

                                } else if (state.equals("1")) {

                                    // Awaiting payment (state 1). It is the only branch that shows
                                    // linOrderPayMoney, labels the bottom row 需付款 and starts the
                                    // auto-cancel countdown.
                                    list.add("取消订单");
                                    relaOrderState.setBackgroundResource(R.drawable.order_details_warning);
                                    imaOrderProcess.setBackgroundResource(R.drawable.order_details_process);

                                    //底部应付款
                                    linOrderPayMoney.setVisibility(View.VISIBLE);
                                    // The amount still due, total_actual_amount, is shown here
                                    // with ¥ and again in txWholePayPrice without it.
                                    tx_order_pay_price.setText("¥" + paymentPrice);

                                    relaOrderDetailsDeliver.setVisibility(View.GONE);
                                    txOrderDetailsProcess.setText("待付款");

                                    //支付时间
                                    rela_tx_buyorder_paytime.setVisibility(View.GONE);

                                    //发货时间
                                    rela_tx_buyorder_sendtime.setVisibility(View.GONE);

                                    //收货时间
                                    rela_tx_buyorder_taketime.setVisibility(View.GONE);

                                    //取消时间
                                    rela_buyorder_cancletime.setVisibility(View.GONE);


                                    //底部实付款
                                    lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                    //价格
                                    tx_shop_buyprice.setText("¥" + total_amount);
                                    //优惠券
                                    double youhui = Double.parseDouble(total_discount_amount);
                                    if (youhui == 0) {

                                        tx_shop_buyyh.setText("¥" + total_discount_amount);
                                    } else {

                                        tx_shop_buyyh.setText("-¥" + total_discount_amount);
                                    }
                                    txWholePayName.setText("需付款 ");
                                    txWholePayPrice.setText(paymentPrice);

                                    // tx_change_price also receives the due amount, but its row
                                    // becomes visible only when a 修改商品信息 label is queued, and no
                                    // branch here queues one.
                                    tx_change_price.setText("¥" + paymentPrice);
                                    //倒计时
                                    Message message = new Message();
                                    // Starts the countdown with the server's cancel_time as the
                                    // remaining seconds; handleMessage then reposts itself each
                                    // second. Every reload in state 1 starts another chain, which
                                    // is why the reload paths remove pending 888888 messages
                                    // first.
                                    message.what = 888888;
                                    message.obj = cancel_time;
                                    mHandler.sendMessage(message);

                                }

                                //收货相关信息，读取失败的字段保持为空
                                String r_address = "";//收货地址
                                String r_name = "";//收货姓名
                                String r_tel = "";//收货电话
                                String d_remark = "";//发货备注

                                // Reads the four receiver keys in sequence. Keys read before a
                                // missing one keep their values, the rest stay empty, and the
                                // catch below hides the whole delivery block.
                                try {
                                    r_address = logistics.getString("r_address");
                                    r_name = logistics.getString("r_name");
                                    r_tel = logistics.getString("r_tel");
                                    d_remark = logistics.getString("d_remark");
                                    // Overrides the delivery visibility chosen by the state
                                    // branches. Once all four keys read, the block shows in every
                                    // state, including cancelled and unpaid ones.
                                    relaOrderDetailsDeliver.setVisibility(View.VISIBLE);//显示物流信息

                                    rela_order_details_one.setVisibility(View.VISIBLE);
                                    recyDeliver.setVisibility(View.VISIBLE);
                                    // One bean per d_attach entry, in server order. The adapter
                                    // reports taps by index into this list.
                                    List<OrderFileBean> listurl = new ArrayList<>();
                                    try {

                                        JSONArray images = logistics.getJSONArray("d_attach");

                                        for (int i = 0; i < images.length(); i++) {

                                            OrderFileBean fileBean = new OrderFileBean();
                                            fileBean.setUrl(images.getString(i));
                                            listurl.add(fileBean);

                                        }

                                        //订单发货附件展示
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(BuyOrderDetailsActivity.this, 3);
                                        // Three attachments per row.
                                        recyDeliver.setLayoutManager(gridLayoutManager);
                                        recyDeliver.addItemDecoration(new SpaceItemDecoration(15));
                                        recyDeliver.setHasFixedSize(true);
                                        recyDeliver.setNestedScrollingEnabled(false);

                                        OrderDeliverAdapter deliverAdapter = new OrderDeliverAdapter(BuyOrderDetailsActivity.this, listurl);
                                        recyDeliver.setAdapter(deliverAdapter);
                                        // A tap first asks XXPermissions for
                                        // MANAGE_EXTERNAL_STORAGE. Only once that is granted does
                                        // it preview the file as an image, ignore it as a video,
                                        // or download it.
                                        deliverAdapter.setOnItemClickListener(new OrderDeliverAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p_position) {

                                                //获取文件权限
                                                XXPermissions.with(BuyOrderDetailsActivity.this)
                                                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                                        .request(new OnPermissionCallback() {

                                                            @Override
                                                            public void onGranted(List<String> permissions, boolean all) {
                                                                // all is true only when every requested permission
                                                                // was granted. Otherwise the user gets a toast and
                                                                // is sent to the system permission screen for the
                                                                // ones still missing.
                                                                if (all) {

                                                                    //获取文件类型
                                                                    if (FileTypeUtils.Image(listurl.get(p_position).getUrl())) {
                                                                        //预览图片
                                                                        //寻找是图片的下标
                                                                        ArrayList<String> list = new ArrayList<>();
                                                                        // Collects only image URLs, so the viewer pages
                                                                        // through images alone, then finds where the tapped
                                                                        // one sits among them. With a.jpg, b.pdf and c.png,
                                                                        // a tap on c.png (p_position 2) gives list [a.jpg,
                                                                        // c.png] and position 1. The search does not stop at
                                                                        // the first match, so a duplicate URL opens at its
                                                                        // later copy.
                                                                        for (int i = 0; i < listurl.size(); i++) {

                                                                            if (FileTypeUtils.Image(listurl.get(i).getUrl())) {

                                                                                list.add(listurl.get(i).getUrl());

                                                                            }

                                                                        }

                                                                        int position = 0;
                                                                        for (int i = 0; i < list.size(); i++) {

                                                                            if (list.get(i).equals(listurl.get(p_position).getUrl())) {

                                                                                position = i;
                                                                            }

                                                                        }

                                                                        // OrderPhotoActivity gets the start index, the image
                                                                        // URL list and its size.
                                                                        Intent intent = new Intent(BuyOrderDetailsActivity.this, OrderPhotoActivity.class);
                                                                        intent.putExtra("position", position);
                                                                        intent.putStringArrayListExtra("photo", list);
                                                                        intent.putExtra("total", list.size());
                                                                        startActivity(intent);
                                                                    } else if (FileTypeUtils.MP4(listurl.get(p_position).getUrl())) {
                                                                        //视频不做处理
                                                                    } else {


                                                                        //下载
                                                                        DownFile("https://files.example/" + listurl.get(p_position).getUrl(), listurl.get(p_position).getUrl().substring(listurl.get(p_position).getUrl().lastIndexOf('/') + 1));
                                                                    }

                                                                } else {

                                                                    // Shown when only part of the request was granted,
                                                                    // before opening the permission settings for the
                                                                    // rest.
                                                                    Util.showToast(BuyOrderDetailsActivity.this, "获取部分权限成功，但部分权限未正常授予");
                                                                    XXPermissions.startPermissionActivity(BuyOrderDetailsActivity.this, permissions);
                                                                }
                                                            }


                                                            @Override
                                                            public void onDenied(List<String> permissions, boolean never) {
                                                                // Denial closes the whole detail page, not just the
                                                                // preview.
                                                                Util.showToast(BuyOrderDetailsActivity.this, "权限获取失败");
                                                                finish();


                                                            }
                                                        });


                                            }
                                        });


                                    } catch (JSONException e) {
                                        // A missing d_attach array hides only
                                        // rela_order_details_one and the attachment grid. The
                                        // delivery block and receiver texts still show.
                                        List<String> images = new ArrayList<>();
                                        rela_order_details_one.setVisibility(View.GONE);
                                        recyDeliver.setVisibility(View.GONE);
                                    }

                                } catch (JSONException e) {

                                    // Any missing receiver key hides the delivery block and the
                                    // attachment grid together.
                                    relaOrderDetailsDeliver.setVisibility(View.GONE);
                                    rela_order_details_one.setVisibility(View.GONE);
                                    recyDeliver.setVisibility(View.GONE);

                                }

                                //填写联系人
                                txOrderDetailsPeoname.setText(r_name);
                                //填写手机号
                                txOrderDetailsPeophone.setText(r_tel);
                                //填写地址
                                txOrderDetailsAdress.setText(r_address);
                                //商家
                                txOrderDetailsShopname.setText(sname);


                                //商品信息
                                LinearLayoutManager layoutManager = new LinearLayoutManager(BuyOrderDetailsActivity.this);
                                // Goods list: vertical, with its own nested scrolling turned off
                                // so the outer NestedScrollView moves the whole page.
                                recyOrderDetails.setLayoutManager(layoutManager);
                                recyOrderDetails.setNestedScrollingEnabled(false);
                                recyOrderDetails.setHasFixedSize(true);

                                List<String> sku_list = new ArrayList<>();
                                // Each mall entry goes to the adapter as its JSON text. Only the
                                // first entry's sku_name and sku_img are kept for the receipt
                                // popup, and an empty mall leaves both at their previous values.
                                for (int i = 0; i < mall.length(); i++) {

                                    if (i == 0) {
                                        JSONObject obj1 = new JSONObject(mall.get(i).toString());
                                        //确认收货弹窗使用的商品名和图片
                                        sku_name = obj1.getString("sku_name");
                                        sku_img = obj1.getString("sku_img");

                                    }

                                    sku_list.add(mall.get(i).toString());
                                }
                                // A new adapter is built on every load, so a reload fully replaces
                                // the goods shown.
                                BuyOrderDetailsAdapter buyAdapter = new BuyOrderDetailsAdapter(BuyOrderDetailsActivity.this, sku_list);
                                recyOrderDetails.setAdapter(buyAdapter);

                                //发货备注
                                if (d_remark != null) {
                                    // null, the text "null" and an empty string are treated alike.
                                    // getString on a JSON null value returns the text "null",
                                    // which is why that text is compared.
                                    if (!d_remark.equals("null") && !d_remark.equals("")) {

                                        tx_order_details_two.setVisibility(View.VISIBLE);
                                        txDeliverRemark.setText(d_remark);
                                    } else {
                                        tx_order_details_two.setVisibility(View.GONE);
                                        txDeliverRemark.setVisibility(View.GONE);
                                    }

                                } else {

                                    tx_order_details_two.setVisibility(View.GONE);
                                    txDeliverRemark.setVisibility(View.GONE);
                                }

                                //是否有项目
                                if (has_project) {

                                    // With a project, the lower project row shows and the order
                                    // type reads 项目订单. tx_order_details_proname receives the name
                                    // but is hidden here.
                                    rela_tx_buyorder_project.setVisibility(View.VISIBLE);
                                    //订单的
                                    tx_order_details_proname.setVisibility(View.GONE);
                                    tx_order_details_proname.setText(projectName);
                                    //底部的
                                    tx_buyorder_project.setText(projectName);
                                    //订单类型
                                    tx_buy_type.setText("项目订单");

                                } else {

                                    rela_tx_buyorder_project.setVisibility(View.GONE);
                                    //订单类型
                                    tx_buy_type.setText("普通订单");

                                }
                                //复制
                                copyordersn = ordersn;
                                //订单号
                                tx_buy_code.setText(ordersn);

                                //下单时间
                                tx_buy_ordertime.setText(order_time);


                                //备注
                                if (remark != null) {

                                    // Same null, "null" and empty handling as the delivery remark,
                                    // applied to the order remark row.
                                    if (!remark.equals("null") && !remark.equals("")) {

                                        rela_buy_remark.setVisibility(View.VISIBLE);

                                        tx_buy_remark.setText(remark);
                                    } else {
                                        rela_buy_remark.setVisibility(View.GONE);
                                    }

                                } else {

                                    rela_buy_remark.setVisibility(View.GONE);

                                }


                                //底部按钮
                                if (list.size() > 0 && show_button) {

                                    // Buttons show only when a state branch queued a label and
                                    // show_button is true. In that case the price summary is
                                    // swapped for the button row.
                                    rela_order_bottom.setVisibility(View.VISIBLE);

                                    rela_shoporder_bottom.setVisibility(View.GONE);
                                    relaOrderDetailsBottom.setVisibility(View.VISIBLE);


                                    // Maps each queued label to its view. Views are only made
                                    // visible here, never hidden, so a button shown by an earlier
                                    // load stays until onCancel or onReceipt hides it before
                                    // reloading.
                                    for (int i = 0; i < list.size(); i++) {

                                        //取消
                                        if (list.get(i).equals("取消订单")) {

                                            linOrderCancel.setVisibility(View.VISIBLE);

                                            //去付款
                                        } else if (list.get(i).equals("去付款")) {

                                            linOrderPayment.setVisibility(View.VISIBLE);
                                            //收货
                                        } else if (list.get(i).equals("确认收货")) {

                                            linOrderReceipt.setVisibility(View.VISIBLE);

                                        } else if (list.get(i).equals("修改商品信息")) {

                                            lin_order_change.setVisibility(View.VISIBLE);
                                            lin_change_money.setVisibility(View.VISIBLE);

                                        } else if (list.get(i).equals("填写发货信息")) {

                                            lin_order_info.setVisibility(View.VISIBLE);
                                        }


                                    }

                                } else {

                                    rela_order_bottom.setVisibility(View.GONE);

                                }

                            } catch (JSONException e) {

                            }


                        } else if (code.equals("10101")) {
                            // Code 10101 wipes stored preferences, closes every activity tracked
                            // by ActivityCollectorTJ and opens LoginActivity. Each request below
                            // repeats this branch.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the message taken from json, and the page keeps
                            // whatever it showed before.
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }

                    }

                    // Network failures are ignored: no toast, and the page stays as it was.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    //支付结果与待付款倒计时
    private Handler mHandler = new Handler() {

        // The Handler is created with the activity on the main thread, so the pay result posted
        // from the worker thread and each countdown tick both run here and can update views
        // directly. what selects the job: SDK_PAY_FLAG carries the result Map, and 888888 carries
        // the remaining seconds as an Integer.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == SDK_PAY_FLAG) {

                // The pay worker puts the Map returned by payV2 in obj, and PayResult reads the
                // status and result from it.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The client status alone does not finish the flow. onPayQueryPay asks the
                    // server and decides what follows.
                    onPayQueryPay();


                } else {
                    Util.showToast(BuyOrderDetailsActivity.this, "支付失败");
                }

            } else if (msg.what == 888888) {

                // Each tick shows the time and posts the value one lower after 1000 ms. A start of
                // 3 shows 3, 2, 1 and 0, and the 0 tick sets RESULT_OK and closes the page. A
                // negative value is shown once and nothing further is posted.
                int time = (int) msg.obj;

                //显示订单取消时间
                onShopTimeShow(time);
                // Message.obtain takes a pooled message. arg1 and arg2 are filled, but
                // handleMessage reads only what and obj.
                Message message = Message.obtain();
                message.arg1 = 0;
                message.arg2 = 1;
                message.what = 888888;
                message.obj = time - 1;
                //判断
                if (time > 0) {

                    sendMessageDelayed(message, 1000);

                } else if (time == 0) {

                    setResult( RESULT_OK);
                    finish();

                }


            }

        }
    };

    /**
     * Message code for payment results. onPayQueryPay and onDestroy remove messages by the same
     * value, 1.
     */
    private static final int SDK_PAY_FLAG = 1;

    //商品有效期
    private void onShopTimeShow(Integer time) {

        //订单有效期
        String time_forma = formatTime(time);
        //待付款显示时间
        txOrderDetailsState.setText("剩" + time_forma + " 自动取消订单");


    }

    //显示剩余时间
    public static String formatTime(int time) {

        // Splits seconds into hours, minutes and seconds, each zero-padded to at least two digits.
        // 3725 gives 1 hour, (3725 − 3600) / 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds, so
        // 01小时02分05秒. Hours are not capped: 360000 gives 100小时00分00秒.
        int hour = time / 3600;
        int minites = (time - hour * 3600) / 60;
        int seconds = time - hour * 3600 - minites * 60;
        StringBuffer sb = new StringBuffer();
        // For any non-negative time all three checks pass, so the text always contains all three
        // parts.
        if (hour >= 0) {
            String hourStr = String.valueOf(hour);
            hourStr = hour < 10 ? "0" + hourStr : hourStr;
            sb.append(hourStr + "小时");
        }
        if (minites >= 0) {
            String minStr = String.valueOf(minites);
            minStr = minites < 10 ? "0" + minStr : minStr;
            sb.append(minStr + "分");
        }
        if (seconds >= 0) {
            String secStr = String.valueOf(seconds);
            secStr = seconds < 10 ? "0" + secStr : secStr;
            sb.append(secStr + "秒");
        }
        return sb.toString();
    }

    /**
     * These three lists are cleared, together with the IStages and BILLPRICE flags below, before
     * each reload triggered by a failed payment query, a cancel or a receipt.
     */
    private ArrayList<String> statelist = new ArrayList<>();
    private ArrayList<Integer> speedNolist = new ArrayList<>();
    private ArrayList<Integer> speedlist = new ArrayList<>();

    //支付接口
    private void onPay() {

        // Asks the server for the payment parameters of this order. If is_pay is true, the params
        // string goes to the payment SDK on a worker thread; if false, the SDK is skipped and
        // success is shown at once.
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);

        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyPay(map)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);

                        String code = Utils_Json.getCode_result(json);

                        // Only code 200 reaches payment; 10101 and other codes follow the same
                        // handling as the detail request.
                        if (code.equals("200")) {

                            try {

                                JSONObject obj = new JSONObject(json);
                                JSONObject obj_data = obj.getJSONObject("data");

                                String params = obj_data.getString("params");
                                //是否需要支付
                                boolean aBoolean = obj_data.getBoolean("is_pay");
                                if (aBoolean) {

                                    // payV2 blocks until the payment UI returns, so it runs on a
                                    // new thread and hands its result Map to mHandler under
                                    // SDK_PAY_FLAG.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {

                                            PayTask alipay = new PayTask(BuyOrderDetailsActivity.this);
                                            final String finalParams = params;
                                            Map<String, String> result = alipay.payV2(finalParams, true);

                                            Message msg = new Message();

                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);

                                        }
                                    };

                                    // The thread is not kept; its only output is the message sent
                                    // to mHandler.
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                } else {
                                    // With no SDK step, success is reported, then
                                    // isEnterpriseBacklog decides the exit. Value 1 calls
                                    // BacklogJump.startOperationSuccess and does not finish here.
                                    // Any other value returns RESULT_OK and closes the page, with
                                    // value 2 first calling BacklogJump.setOperationSuccess.
                                    ToastUi.getToastEmail().ToastShow_textview(act, null, "支付成功");

                                    if (MyApplication.isEnterpriseBacklog == 1) {
                                        BacklogJump backlogJump = new BacklogJump(act);
                                        backlogJump.startOperationSuccess();
                                    } else {
                                        if (MyApplication.isEnterpriseBacklog == 2) {
                                            BacklogJump.setOperationSuccess();
                                        }
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                }

                            } catch (JSONException e) {

                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }

                        // The shared loading dialog is dismissed after every response and failure,
                        // whatever the code.
                        Util.dialog_dismiss();

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Util.dialog_dismiss();

                    }
                });


    }

    //支付状态查询
    private void onPayQueryPay() {

        // Server-side confirmation after the SDK reports success. On 200, an isEnterpriseBacklog
        // value of 1 goes to BacklogJump without a toast. Other values show 支付成功, open
        // PaySuccessfulActivity with paytype buy, a waiting message and global_id, and close this
        // page.
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);

        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyQueryPay(map)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);

                        String code = Utils_Json.getCode_result(json);

                        if (code.equals("200")) {

                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }

                                ToastUi.getToastEmail().ToastShow_textview(act, null, "支付成功");
                                Intent intent = new Intent(BuyOrderDetailsActivity.this, PaySuccessfulActivity.class);
                                intent.putExtra("paytype", "buy");
                                intent.putExtra("content", "请耐心等待商家发货");
                                intent.putExtra("global_id", global_id);
                                startActivity(intent);
                                finish();

                            }


                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code counts as a failed payment. Pending pay results and
                            // countdown ticks are dropped, the reset fields are cleared, and the
                            // details are reloaded, so an order still in state 1 restarts its
                            // countdown from the server's cancel_time.
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "支付失败");
                            // Removing by 1 drops any SDK_PAY_FLAG message still queued.
                            mHandler.removeMessages(1);
                            mHandler.removeMessages(888888);
                            statelist.clear();
                            speedNolist.clear();
                            speedlist.clear();
                            IStages = false;
                            BILLPRICE = false;
                            onOrderDetails();

                        }

                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    private Boolean IStages = false;
    private Boolean BILLPRICE = false;

    //取消订单原因
    private List<String> resonlist = new ArrayList<>();
    /**
     * One selection flag per reason, with index i matching resonlist index i. It is rebuilt each
     * time the cancel popup opens.
     */
    private List<Boolean> resonselect = new ArrayList<>();
    /**
     * Text of the reason last tapped in the popup, sent as cancel_reason by onCancel. It keeps its
     * value from one popup to the next.
     */
    private String creason = "";

    /**
     * Fetches the reason strings, called only from initData. It appends to resonlist and never
     * clears it.
     */
    private void onCancelReasonList() {

        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_CancelReason()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);

                        if (code.equals("200")) {

                            try {

                                JSONObject obj = new JSONObject(json);
                                JSONArray arr_data = obj.getJSONArray("data");

                                for (int i = 0; i < arr_data.length(); i++) {

                                    // Each element is stored as its toString text, so a non-string
                                    // entry arrives as its JSON text.
                                    resonlist.add(arr_data.get(i).toString());

                                }

                            } catch (JSONException e) {

                            }

                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }

                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    //取消订单
    private void onCancel() {

        // Sends the order number with creason. It is called only from the popup's confirm button,
        // after one reason is selected.
        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);
        map.put("cancel_reason", creason);

        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyCancel(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);

                        if (code.equals("200")) {

                            Util.showToast(BuyOrderDetailsActivity.this, "订单已取消");

                            // With an isEnterpriseBacklog value of 1, control passes to
                            // BacklogJump. Otherwise the countdown is stopped, the reset fields
                            // are cleared, the three action buttons are hidden, and the details
                            // reload so the page reflects the new server state.
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                mHandler.removeMessages(888888);
                                statelist.clear();
                                speedNolist.clear();
                                speedlist.clear();
                                IStages = false;
                                BILLPRICE = false;

                                linOrderCancel.setVisibility(View.GONE);
                                linOrderPayment.setVisibility(View.GONE);
                                linOrderReceipt.setVisibility(View.GONE);
                                //刷新页面
                                onOrderDetails();
                            }

                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }

                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    //确认收货
    private void onReceipt() {

        HashMap<String, String> map = new HashMap<>();
        map.put("ordersn", ordersn);

        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_BuyReceiving(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);

                        if (code.equals("200")) {

                            Util.showToast(BuyOrderDetailsActivity.this, "订单已确认收货");

                            // Same exit split as onCancel after a confirmed receipt: the
                            // BacklogJump hand-off for value 1, otherwise countdown removal,
                            // resets, hidden buttons and a reload.
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                mHandler.removeMessages(888888);
                                statelist.clear();
                                speedNolist.clear();
                                speedlist.clear();
                                IStages = false;
                                BILLPRICE = false;

                                linOrderCancel.setVisibility(View.GONE);
                                linOrderPayment.setVisibility(View.GONE);
                                linOrderReceipt.setVisibility(View.GONE);
                                //刷新页面
                                onOrderDetails();
                            }


                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }

                        Util.dialog_dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    //取消订单弹窗
    private void onCancelPupo() {

        // Builds the cancel sheet from popu_shopping_cancle at full width and 450 dp tall, dims
        // the window while it is open, and lists resonlist with single selection.
        View view = LayoutInflater.from(BuyOrderDetailsActivity.this).inflate(R.layout.popu_shopping_cancle, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(this, 450));
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);

        // Dimming uses the window's own attributes, and the dismiss listener below sets alpha back
        // to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);

        LinearLayout linShoppingClose = view.findViewById(R.id.lin_shopping_close);
        ImageView imaShoppingClose = view.findViewById(R.id.ima_shopping_close);

        //列表
        RecyclerView recyCancleReson = view.findViewById(R.id.recy_cancle_reson);

        //取消和确认
        LinearLayout linShoppingcartCancle = view.findViewById(R.id.lin_shopcart_cancle);
        LinearLayout linShoppingcartDelete = view.findViewById(R.id.lin_shopcart_delete);

        //初始化选中状态
        for (int i = 0; i < resonlist.size(); i++) {
            // Appends one false per reason. Each of the three buttons that dismiss the popup
            // clears resonselect, so a popup closed by them leaves the next opening starting from
            // exactly resonlist.size() entries.
            resonselect.add(false);
        }
        recyCancleReson.setLayoutManager(new LinearLayoutManager(BuyOrderDetailsActivity.this));
        recyCancleReson.setHasFixedSize(true);
        recyCancleReson.setNestedScrollingEnabled(false);
        // The adapter receives the shared lists themselves, and each tap calls updataList again to
        // redraw.
        CancleResonAdapter cancleResonAdapter = new CancleResonAdapter(BuyOrderDetailsActivity.this);
        cancleResonAdapter.updataList(resonlist, resonselect);
        recyCancleReson.setAdapter(cancleResonAdapter);

        cancleResonAdapter.setOnItemClickListener(new CancleResonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p_position) {
                //选中效果
                for (int i = 0; i < resonselect.size(); i++) {

                    // A tap toggles the tapped reason and clears every other flag, so at most one
                    // is selected. With three reasons: tap 1 gives [false, true, false], tap 1
                    // again gives all false, tap 2 gives [false, false, true].
                    if (i == p_position) {

                        if (resonselect.get(i)) {
                            resonselect.set(i, false);
                        } else {
                            resonselect.set(i, true);
                        }

                    } else {
                        resonselect.set(i, false);
                    }

                }

                // Set on every tap, including one that deselects. Confirm still requires a
                // selected flag, and under single selection the selected item is always the last
                // one tapped, so creason matches it.
                creason=resonlist.get(p_position);

                cancleResonAdapter.updataList(resonlist, resonselect);


            }
        });


        //关闭
        linShoppingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空数据
                resonselect.clear();
                // Closing drops the flags, so any selection is lost; creason keeps its last value.
                popupWindow.dismiss();
            }
        });

        //取消
        linShoppingcartCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空数据
                resonselect.clear();
                popupWindow.dismiss();

            }
        });

        //确定
        linShoppingcartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts the selected flags. Zero keeps the popup open with a prompt; any other
                // count closes it and sends the cancel request.
                int i = 0;
                for (int j = 0; j < resonselect.size(); j++) {
                    if (resonselect.get(j)) {
                        i++;
                    }
                }

                if (i == 0) {
                    Util.showToast(BuyOrderDetailsActivity.this.act, "请选择取消原因");
                } else {

                    // Dismissing first lets the dismiss listener restore the window before the
                    // request's response arrives.
                    popupWindow.dismiss();
                    resonselect.clear();

                    //取消订单接口
                    onCancel();

                }


            }
        });


        //关闭背景
        popupWindow.setOnDismissListener(() -> {

            // Restores full opacity however the popup closes.
            attributes.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);

        });

        // Shown at the bottom of the screen, with a freshly inflated copy of the page layout
        // passed as the parent view.
        popupWindow.showAtLocation(LayoutInflater.from(BuyOrderDetailsActivity.this).inflate(R.layout.activity_buyorder_details, null), Gravity.BOTTOM, 0, 0);


    }

    //确认收货弹窗
    private void onReceiptPupo(String imgUrl, String name) {

        // Receipt confirmation sheet, 400 dp tall, showing the first item's image and name. Only
        // its confirm button calls onReceipt; close and cancel just dismiss it.
        View view = LayoutInflater.from(BuyOrderDetailsActivity.this).inflate(R.layout.popu_shopping_takeover, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(this, 400));
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);

        // Same dimming as the cancel sheet, undone by its dismiss listener.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);

        LinearLayout linShoppingClose = view.findViewById(R.id.lin_shopping_close);
        ImageView imaShoppingClose = view.findViewById(R.id.ima_shopping_close);

        //图片
        ImageView imaShopping = view.findViewById(R.id.ima_shopping);
        TextView txShoppingName = view.findViewById(R.id.tx_shopping_name);

        //取消和确认
        LinearLayout linShoppingcartCancle = view.findViewById(R.id.lin_shopping_cancle);
        LinearLayout linShoppingcartDelete = view.findViewById(R.id.lin_shopping_delete);

        //赋值
        txShoppingName.setText(name);
        // imgUrl is a relative path appended to the same host prefix used for attachment
        // downloads.
        Glide.with(this).load("https://files.example/" + imgUrl).into(imaShopping);


        //关闭
        linShoppingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        //取消
        linShoppingcartCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });

        //确定
        linShoppingcartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first, then sends the receipt request.
                popupWindow.dismiss();
                onReceipt();


            }
        });


        //关闭背景
        popupWindow.setOnDismissListener(() -> {

            attributes.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);

        });

        popupWindow.showAtLocation(LayoutInflater.from(BuyOrderDetailsActivity.this).inflate(R.layout.activity_buyorder_details, null), Gravity.BOTTOM, 0, 0);


    }

    //下载文件
    private void DownFile(String url, String name) {

        // Downloads url into the app's files directory under name, then asks other apps to open
        // it. The caller builds url from the host prefix and the attachment path, and name from
        // the path's last segment: a/b/report.pdf becomes report.pdf, and a path with no slash is
        // used whole, since lastIndexOf returns −1. Each call builds a new client with 60-second
        // connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
                .build();

        // Sends the stored access token as the Authorization header.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", Token_Utils.get_access_token(MyApplication.getContext()));

        Request request = builder.build();

        okhttp3.Call call = client.newCall(request);

        // Both callbacks run on OkHttp's background thread, not on the main thread.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
        /*
         * 下载失败
         */
                Util.showToast(BuyOrderDetailsActivity.this, "文件下载失败");
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull final okhttp3.Response response) throws IOException {


                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = CacheDataManager.getFilesPath(BuyOrderDetailsActivity.this);

                try {
                    is = response.body().byteStream();
                    // mkdir creates only the last level of the path, not any missing parents.
                    File dir = new File(savePath);
                    //测试路径dir，如果没有，就mkdir()创建。
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    file = new File(CacheDataManager.getFilesPath(BuyOrderDetailsActivity.this), name);
                    //如果指定文件不存在
                    if (!file.exists()) {
                        try {
                            //创建文件
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download overwrites it. The body is then copied 2048 bytes at a time until
                    // read returns −1.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    /*
                    文件打开
                     */
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    //设置intent的data和Type属性
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {     //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                        uri = FileProvider.getUriForFile(BuyOrderDetailsActivity.this, "com.example.tjhd.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The declared type is fixed as application/pdf, so the chooser lists the apps
                    // that handle that type.
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(Intent.createChooser(intent, "打开文件"));

                } catch (IOException e) {
                    // IOExceptions from the copy are printed and dropped. Both streams are closed
                    // in finally, and an exception thrown while closing propagates out of
                    // onResponse.
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result under ORDER_CHANGE with RESULT_OK is passed on to this page's caller, and the
        // page closes.
        if (requestCode == ORDER_CHANGE && resultCode == RESULT_OK) {

            setResult( RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending pay results and countdown ticks, so no tick calls setResult or finish
        // after destroy. removeCallbacksAndMessages(null) then drops anything else still queued on
        // mHandler.
        mHandler.removeMessages(1);
        mHandler.removeMessages(888888);
        //所有
        mHandler.removeCallbacksAndMessages(null);
    }
}
