/*
 * Shows one customized order fetched by order number, choosing which sections, amounts and bottom
 * buttons appear from the order's state code, and lets the user cancel, pay a pending step or
 * confirm acceptance. onCreate binds views, initData reads intent extras, attaches empty adapters
 * and starts the cancel-reason and detail requests, and initViewOper wires the clicks.
 * onOrderDetails fills the views, statelist and items from the response. On success the cancel,
 * acceptance and payment paths end in BacklogJump, a reload through onOrderDetails after clearing
 * statelist, or a RESULT_OK finish. Payment runs onPay, the Alipay PayTask on a worker thread,
 * mHandler, then onPayQueryPay for server confirmation.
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
import android.util.Log;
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

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.material_plan.material_details.util.PayResult;
import com.example.tjhd.project_details.material_tracking.adapter.CancleResonAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CustAddendumAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CustNormalAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CustOrderDetailsAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.CustOrderStateAdapter;
import com.example.tjhd.project_details.material_tracking.adapter.bean.OrderFileBean;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.tokenutils.Token_Utils;
import com.example.utils.CacheDataManager;
import com.example.utils.DensityUtils;
import com.example.utils.FileTypeUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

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
import retrofit2.Response;

/**
 * Activity for one customized order; onCreate calls the BaseInterface steps initView, initData and
 * initViewOper in that order, and act is the context the callbacks use for toasts, dialogs and
 * navigation.
 */
public class CustOrderDetailsActivity extends BaseActivity implements BaseInterface {

    @BindView(R.id.tx_order_details_two)
    TextView tx_order_details_two;
    @BindView(R.id.rela_order_details_back)
    RelativeLayout relaOrderDetailsBack;
    @BindView(R.id.ima_order_customized_process)
    ImageView ima_order_customized_process;
    @BindView(R.id.tx_order_customized_process)
    TextView tx_order_customized_process;
    @BindView(R.id.rela_order_details_state)
    RelativeLayout rela_order_details_state;
    @BindView(R.id.rela_order_details_one)
    TextView rela_order_details_one;
    @BindView(R.id.tx_order_details_warning)
    TextView tx_order_details_warning;
    @BindView(R.id.rela_order_details_price)
    RelativeLayout rela_order_details_price;
    @BindView(R.id.tx_order_details_peoname)
    TextView txOrderDetailsPeoname;
    @BindView(R.id.tx_order_details_peophone)
    TextView txOrderDetailsPeophone;
    @BindView(R.id.tx_order_details_adress)
    TextView txOrderDetailsAdress;
    @BindView(R.id.rela_order_details_adress)
    RelativeLayout rela_order_details_adress;
    @BindView(R.id.tx_custorder_form)
    TextView tx_custorder_form;
    @BindView(R.id.lin_custorder_form)
    LinearLayout lin_custorder_form;
    @BindView(R.id.tx_nomal_change)
    TextView tx_nomal_change;
    @BindView(R.id.tx_additional)
    TextView tx_additional;
    @BindView(R.id.ima_nomal_change)
    ImageView ima_nomal_change;
    @BindView(R.id.rela_additional)
    RelativeLayout rela_additional;

    @BindView(R.id.lin_order_customized_state)
    LinearLayout lin_order_customized_state;
    @BindView(R.id.tx_whole_pay_name)
    TextView txWholePayName;
    @BindView(R.id.tx_whole_pay_price)
    TextView txWholePayPrice;
    @BindView(R.id.lin_order_pay_money)
    LinearLayout linOrderPayMoney;
    @BindView(R.id.tx_order_money)
    TextView txOrderMoney;
    @BindView(R.id.tx_order_pay_price)
    TextView tx_order_pay_price;
    @BindView(R.id.lin_order_cancel)
    LinearLayout linOrderCancel;
    @BindView(R.id.lin_order_payment)
    LinearLayout linOrderPayment;
    @BindView(R.id.tx_tracking_name)
    TextView txTrackingName;
    @BindView(R.id.tx_tracking_price)
    TextView txTrackingPrice;
    @BindView(R.id.ima_order_shopping)
    ImageView imaOrderShopping;
    @BindView(R.id.tx_order_buynum)
    TextView txOrderBuynum;
    @BindView(R.id.tx_tracking_supply)
    TextView txTrackingSupply;
    @BindView(R.id.lin_order_details_pay_money)
    LinearLayout lin_order_details_pay_money;

    @BindView(R.id.tx_order_buyall)
    TextView tx_order_buyall;
    @BindView(R.id.tx_order_buyprice)
    TextView tx_order_buyprice;


    @BindView(R.id.rela_shop_buyprice)
    RelativeLayout rela_shop_buyprice;
    @BindView(R.id.rela_paid_buyprice)
    RelativeLayout rela_paid_buyprice;
    @BindView(R.id.rela_shop_buyyh)
    RelativeLayout rela_shop_buyyh;
    @BindView(R.id.tx_shop_buyprice)
    TextView tx_shop_buyprice;
    @BindView(R.id.tx_paid_buyprice)
    TextView tx_paid_buyprice;
    @BindView(R.id.tx_shop_buyyh)
    TextView tx_shop_buyyh;
    @BindView(R.id.rela_order_details_deliver)
    RelativeLayout relaOrderDetailsDeliver;
    @BindView(R.id.recy_deliver)
    RecyclerView recyDeliver;
    @BindView(R.id.rela_paynum)
    RelativeLayout rela_paynum;

    @BindView(R.id.tx_paynum)
    TextView tx_paynum;
    @BindView(R.id.rela_tx_buyorder_paytime)
    RelativeLayout rela_tx_buyorder_paytime;
    @BindView(R.id.tx_buyorder_paytime)
    TextView tx_buyorder_paytime;
    @BindView(R.id.rela_tx_buyorder_paytime_two)
    RelativeLayout rela_tx_buyorder_paytime_two;
    @BindView(R.id.tx_buyorder_paytime_two)
    TextView tx_buyorder_paytime_two;
    @BindView(R.id.rela_tx_buyorder_paytime_three)
    RelativeLayout rela_tx_buyorder_paytime_three;
    @BindView(R.id.tx_buyorder_paytime_three)
    TextView tx_buyorder_paytime_three;
    @BindView(R.id.rela_tx_buyorder_paytime_four)
    RelativeLayout rela_tx_buyorder_paytime_four;
    @BindView(R.id.tx_buyorder_paytime_four)
    TextView tx_buyorder_paytime_four;

    @BindView(R.id.rela_buyorder_cancletime)
    RelativeLayout rela_buyorder_cancletime;
    @BindView(R.id.tx_buyorder_cancletime)
    TextView tx_buyorder_cancletime;

    @BindView(R.id.recy_order_state)
    RecyclerView recy_order_state;
    @BindView(R.id.recy_normal)
    RecyclerView recy_normal;
    @BindView(R.id.recy_addnormal)
    RecyclerView recy_addnormal;
    @BindView(R.id.recy_order_details_model)
    RecyclerView recy_order_details_model;

    @BindView(R.id.recy_install)
    RecyclerView recy_install;
    @BindView(R.id.lin_nomal_change)
    LinearLayout lin_nomal_change;
    @BindView(R.id.lin_custadd_form)
    LinearLayout lin_custadd_form;

    @BindView(R.id.rela_cust_remark)
    RelativeLayout rela_cust_remark;
    @BindView(R.id.tx_buy_remark)
    TextView tx_buy_remark;

    @BindView(R.id.rela_order_details_install)
    RelativeLayout rela_order_details_install;

    @BindView(R.id.tx_order_details_install)
    TextView tx_order_details_install;

    @BindView(R.id.tx_install_time)
    TextView tx_install_time;

    @BindView(R.id.tx_install_remark)
    TextView tx_install_remark;

    @BindView(R.id.tx_deliver_remark)
    TextView txDeliverRemark;

    @BindView(R.id.rela_buyorder_paidtime)
    RelativeLayout rela_buyorder_paidtime;

    @BindView(R.id.tx_buyorder_paidtime)
    TextView tx_buyorder_paidtime;

    @BindView(R.id.rela_buyorder_paidresult)
    RelativeLayout rela_buyorder_paidresult;

    @BindView(R.id.tx_buyorder_paidresult)
    TextView tx_buyorder_paidresult;

    @BindView(R.id.rela_order_buyprice)
    RelativeLayout rela_order_buyprice;

    @BindView(R.id.lin_order_details_info)
    LinearLayout lin_order_details_info;

    @BindView(R.id.rela_custorder_bottom)
    RelativeLayout rela_custorder_bottom;

    @BindView(R.id.rela_shoporder_bottom)
    RelativeLayout rela_shoporder_bottom;

    @BindView(R.id.rela_order_details_bottom)
    RelativeLayout relaOrderDetailsBottom;

    @BindView(R.id.lin_order_info)
    LinearLayout lin_order_info;

    @BindView(R.id.lin_order_addition)
    LinearLayout lin_order_addition;

    @BindView(R.id.tx_order_addition)
    TextView tx_order_addition;

    @BindView(R.id.tx_order_install_one)
    TextView tx_order_install_one;

    @BindView(R.id.tx_order_install_two)
    TextView tx_order_install_two;

    @BindView(R.id.tx_order_install_three)
    TextView tx_order_install_three;

    @BindView(R.id.lin_order_install)
    LinearLayout lin_order_install;

    @BindView(R.id.lin_order_check)
    LinearLayout lin_order_check;

    @BindView(R.id.lin_buyorder_details_shop)
    LinearLayout lin_buyorder_details_shop;

    @BindView(R.id.tx_order_details_shopname)
    TextView txOrderDetailsShopname;

    @BindView(R.id.ima_customized)
    ImageView imaCustomized;

    @BindView(R.id.nest_order_details)
    NestedScrollView nestOrderDetails;

    @BindView(R.id.lin_no_content)
    LinearLayout linNoContent;

    @BindView(R.id.rela_tx_buyorder_project)
    RelativeLayout rela_tx_buyorder_project;
    @BindView(R.id.tx_buyorder_project)
    TextView tx_buyorder_project;  //项目订单名称

    @BindView(R.id.lin_buy_copy)
    LinearLayout lin_buy_copy;

    @BindView(R.id.tx_buy_code)
    TextView tx_buy_code;

    @BindView(R.id.tx_buy_ordertime)
    TextView tx_buy_ordertime;

    @BindView(R.id.tx_buy_type)
    TextView tx_buy_type;

    /**
     * Holds the workflow_config array from the last successful detail response; onPayQueryPay
     * walks it to count payment nodes, so it stays null until onOrderDetails has parsed a
     * response.
     */
    private JSONArray workflow_configs;
    /**
     * Step labels for the horizontal state list; onOrderDetails appends three labels for state
     * codes 1, 2 and 99 without clearing, so the reload paths clear it first or the labels would
     * repeat.
     */
    private ArrayList<String> statelist = new ArrayList<>();
    /**
     * Cleared together with statelist before each reload in the cancel, acceptance and
     * payment-failure paths.
     */
    private ArrayList<Integer> speedNolist = new ArrayList<>();

    private ArrayList<Integer> speedlist = new ArrayList<>();

    /**
     * Both flags are reset to false together with statelist before each of those reloads.
     */
    private Boolean IStages = false;
    private Boolean BILLPRICE = false;

    /**
     * Flow-detail rows, rebuilt from scratch on each successful detail response and handed to
     * custOrderDetailsAdapter with the newest completed node first.
     */
    private ArrayList<CustOrderDetailsBean> items;
    /**
     * ordersn starts as the intent extra and is overwritten by the value the detail response
     * returns; each order-specific request sends it under the key ordersn.
     */
    private String ordersn, global_id;
    /**
     * sku_img and sku_name are kept from the detail response so the acceptance popup can show the
     * product picture and name.
     */
    private String sku_img;
    private String sku_name;
    private String s_accid;
    private String custState;
    /**
     * Order state code from the response: 1 awaiting confirmation, 2 in customization, 99
     * completed, 98 cancelled; any other code only sets the shared sections and adds no state
     * labels or buttons.
     */
    private String status;
    /**
     * Order number placed on the clipboard by the copy button; it is set only once a detail
     * response has been parsed.
     */
    private String copyordersn;
    private String statetype;
    private String total_amount;
    private String order_time;
    private String total_actual_amount;
    private ClipboardManager clipboardManager;
    /**
     * From the show_button extra, defaulting to true when the caller passes no such extra.
     */
    private boolean show_button;

    private LinearLayoutManager hozimanager;
    private CustOrderStateAdapter custOrderStateAdapter;
    private CustNormalAdapter custNormalAdapter;
    private CustAddendumAdapter custAddendumAdapter;
    private CustOrderDetailsAdapter custOrderDetailsAdapter;

    /**
     * Message.what for the Alipay result that the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code that onActivityResult matches; an OK result for it makes this screen close with
     * RESULT_OK as well.
     */
    private int CUST_CHANGE = 100050;

    /**
     * resonlist holds the cancel reasons loaded once in initData, resonselect is a parallel list
     * of selection flags rebuilt each time the cancel popup opens, and creason is the last reason
     * tapped, which onCancel sends.
     */
    private List<String> resonlist = new ArrayList<>();
    private List<Boolean> resonselect = new ArrayList<>();
    private String creason = "";

    /**
     * Downloads fileurl with OkHttp using 60-second connect, read and write timeouts, saves it as
     * filename in the app files directory and opens it through a chooser as a PDF. Both callbacks
     * run on an OkHttp background thread, not on the main thread.
     */
    private void DownFile(String fileurl, String filename) {
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        // The Authorization header carries the stored access token read through Token_Utils.
        Request request = new Request.Builder()
                .url(fileurl)//请求的url
                .addHeader("Authorization", Token_Utils.get_access_token(MyApplication.getContext()))
                .build();
        //创建/Call
        okhttp3.Call call = mOkHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new okhttp3.Callback() {
            //请求错误回调方法
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Util.showToast(CustOrderDetailsActivity.this, "文件下载失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Copy buffer of 2048 bytes; len holds the byte count of each read and becomes -1
                // at the end of the stream.
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    is = response.body().byteStream();

                    // mkdir creates just this one directory level, not any missing parent
                    // directories.
                    File file0 = new File(CacheDataManager.getFilesPath(CustOrderDetailsActivity.this));
                    if (!file0.exists()) {//如果文件夹不存在
                        file0.mkdir();//创建文件夹
                    }

                    // The downloaded file is kept in the file field, and an existing file with the
                    // same name is reused rather than renamed.
                    file = new File(CacheDataManager.getFilesPath(CustOrderDetailsActivity.this), filename);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }

                    // FileOutputStream opened without append truncates earlier content, so a
                    // repeat download replaces the old file instead of growing it.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    // 打开文件
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(CustOrderDetailsActivity.this, "com.example.tjhd.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The MIME type is fixed to application/pdf whatever the file's extension, so
                    // the chooser offers PDF viewers.
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(Intent.createChooser(intent, "示例应用"));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even when the copy fails; an exception thrown by
                    // close leaves onResponse as an IOException.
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

    /**
     * Last file written by DownFile, used to build the Uri for the viewer intent.
     */
    private File file;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, the
     * main thread, which lets the payment thread and the countdown post UI work here. It handles
     * two message kinds: SDK_PAY_FLAG carrying the Alipay result map, and 888888 carrying the
     * seconds left.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询支付结果
                        onPayQueryPay();
                    } else {
                        // Any status other than 9000 shows the failure toast and leaves the order
                        // unchanged, without querying the server.
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "支付失败");
                    }
                    break;
                }
                // Countdown tick: obj holds the seconds left, the label is updated, and the same
                // what is reposted with one second less after 1000 ms; at zero the screen closes
                // with RESULT_OK. Example: starting at 3 shows 3, 2, 1 and 0 over three seconds,
                // then finishes.
                case 888888: {
                    Integer time = (Integer) msg.obj;
                    onShopTimeShow(time);
                    // A new Message is needed because the Looper recycles the one being handled
                    // once handleMessage returns.
                    Message toSend = Message.obtain();
                    toSend.arg1 = 0;
                    toSend.arg2 = 1;
                    toSend.what = 888888;
                    toSend.obj = time - 1;
                    if (time > 0) {
                        sendMessageDelayed(toSend, 1000);
                    } else if (time == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the screen started with CUST_CHANGE returns OK, this one also closes with
        // RESULT_OK, passing the result up to its own caller.
        if (requestCode == CUST_CHANGE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(SDK_PAY_FLAG);
        mHandler.removeMessages(888888);
        // Dropping every pending message and callback stops the countdown, so no tick can update
        // views or call finish after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custbuyorder_details);
        // Order matters: ButterKnife.bind must precede initData, which uses the bound views, and
        // initData must precede initViewOper because onClick registers listeners on
        // custOrderDetailsAdapter, which initData creates.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewOper();
    }

    /**
     * Reads the intent extras, gives each of the four lists a layout manager and an adapter with
     * no data, then fires the cancel-reason and order-detail requests, which complete
     * independently and in either order.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        ordersn = intent.getStringExtra("ordersn");
        global_id = intent.getStringExtra("global_id");
        // Defaults to true, so a caller that passes no extra gets the action bar whenever the
        // order allows an action.
        show_button = intent.getBooleanExtra("show_button", true);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        //订单状态
        LinearLayoutManager hozimanager = new LinearLayoutManager(this);
        // State labels run horizontally; nested scrolling is turned off on each list here so it
        // moves with the outer NestedScrollView instead of scrolling on its own.
        hozimanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_order_state.setLayoutManager(hozimanager);
        recy_order_state.setHasFixedSize(true);
        recy_order_state.setNestedScrollingEnabled(false);
        custOrderStateAdapter = new CustOrderStateAdapter(this);
        // Each adapter starts with null data and is refilled by onOrderDetails; setHasFixedSize
        // only tells the RecyclerView that its own size does not follow adapter changes.
        custOrderStateAdapter.updataList(null, null);
        recy_order_state.setAdapter(custOrderStateAdapter);

        //货品清单
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recy_normal.setLayoutManager(manager);
        recy_normal.setHasFixedSize(true);
        recy_normal.setNestedScrollingEnabled(false);
        custNormalAdapter = new CustNormalAdapter(this);
        custNormalAdapter.updataList(null);
        recy_normal.setAdapter(custNormalAdapter);

        //增项清单
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recy_addnormal.setLayoutManager(manager1);
        recy_addnormal.setHasFixedSize(true);
        recy_addnormal.setNestedScrollingEnabled(false);
        custAddendumAdapter = new CustAddendumAdapter(this);
        custAddendumAdapter.updataList(null);
        recy_addnormal.setAdapter(custAddendumAdapter);

        //订制流程
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recy_order_details_model.setLayoutManager(manager2);
        recy_order_details_model.setHasFixedSize(true);
        recy_order_details_model.setNestedScrollingEnabled(false);
        custOrderDetailsAdapter = new CustOrderDetailsAdapter(this);
        custOrderDetailsAdapter.updataList(null);
        recy_order_details_model.setAdapter(custOrderDetailsAdapter);

        // A fresh list, so the first detail response appends to an empty label list.
        statelist = new ArrayList<>();
        // Cancel reasons are loaded up front so the cancel popup can list them without a request
        // of its own; if this request fails the popup opens with an empty list.
        onCancelReasonList();
        onOrderDetails();
    }

    @Override
    public void initViewOper() {
        onClick();
    }

    /**
     * Count of normal inventory rows from the last detail response, used for the collapsed label
     * of the item-list toggle.
     */
    private int normal_number;
    private int normal_change = 0;  //1展开  0收起

    /**
     * Registers the screen's click handlers; it runs once from initViewOper, after initData has
     * created custOrderDetailsAdapter.
     */
    private void onClick() {

        //返回
        relaOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustOrderDetailsActivity.this.finish();
            }
        });

        //货品详单展开、收起
        lin_nomal_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detailed item list; normal_change flips between 0 and 1 and the
                // arrow drawable and label follow it, the collapsed label showing normal_number.
                if (normal_change == 0) {
                    normal_change = 1;
                    lin_custorder_form.setVisibility(View.VISIBLE);
                    ima_nomal_change.setBackgroundResource(R.drawable.sale_mxs);
                    tx_nomal_change.setText("收起");
                } else {
                    normal_change = 0;
                    lin_custorder_form.setVisibility(View.GONE);
                    tx_nomal_change.setText("货品详单（" + normal_number + "条）");
                    ima_nomal_change.setBackgroundResource(R.drawable.sale_mxx);
                }
            }
        });

        //复制按钮
        lin_buy_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies copyordersn, the order number from the last detail response, as plain
                // text; the toast appears before the clip is set.
                Util.showToast(act, "复制成功");
                ClipData clipData = ClipData.newPlainText("text", copyordersn);
                clipboardManager.setPrimaryClip(clipData);
            }
        });

        //取消订单
        linOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cancel-reason popup; the order is cancelled only after a reason is
                // picked and confirmed there.
                onCancelPupo();
            }
        });

        //确认验收
        lin_order_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the acceptance popup with the product picture and name saved from the
                // detail response.
                onCheckPupo(sku_img, sku_name);
            }
        });

        //付款
        linOrderPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts payment by asking the server for the payment parameters of this order.
                onPay();
            }
        });

        // Each call passes a different listener interface, so overload resolution picks a
        // different setOnItemClickListener every time; all four route a tapped attachment to
        // onFileShow.
        custOrderDetailsAdapter.setOnItemClickListener(new CustOrderDetailsAdapter.OnItemInstallClickListener() {
            @Override
            public void onItemClick(int position, List<OrderFileBean> filelist) {
                onFileShow(position, filelist);
            }
        });

        custOrderDetailsAdapter.setOnItemClickListener(new CustOrderDetailsAdapter.OnItemMarkClickListener() {
            @Override
            public void onItemClick(int position, List<OrderFileBean> filelist) {
                onFileShow(position, filelist);
            }
        });

        custOrderDetailsAdapter.setOnItemClickListener(new CustOrderDetailsAdapter.OnItemMeasureClickListener() {
            @Override
            public void onItemClick(int position, List<OrderFileBean> filelist) {
                onFileShow(position, filelist);
            }
        });

        custOrderDetailsAdapter.setOnItemClickListener(new CustOrderDetailsAdapter.OnItemProduceClickListener() {
            @Override
            public void onItemClick(int position, List<OrderFileBean> filelist) {
                onFileShow(position, filelist);
            }
        });

    }

    /**
     * Fetches the order by ordersn and, on code 200, rebuilds the screen: shared sections are
     * shown first, then one branch per state code sets the state labels, amounts, payment and
     * acceptance rows, item lists and buttons, and finally the completed workflow nodes become
     * flow rows. Views a branch does not touch keep what earlier calls set.
     */
    private void onOrderDetails() {

        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ordersn", ordersn);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postCustDetails(stringMap);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read as a string and its code field decides the path: 200 fills the
                // screen, 10101 ends the session, anything else shows the server message.
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {
                    linNoContent.setVisibility(View.GONE);
                    nestOrderDetails.setVisibility(View.VISIBLE);

                    // The action bar starts hidden on each load and is shown again at the end only
                    // when this order allows at least one action.
                    rela_custorder_bottom.setVisibility(View.GONE);

                    recy_order_state.setVisibility(View.VISIBLE);
                    lin_order_customized_state.setVisibility(View.VISIBLE);
                    rela_order_details_price.setVisibility(View.VISIBLE);
                    rela_order_details_adress.setVisibility(View.VISIBLE);
                    lin_order_details_info.setVisibility(View.VISIBLE);

                    lin_buyorder_details_shop.setVisibility(View.VISIBLE);

                    // A new list per response, so flow rows from a previous load never carry over;
                    // it is created before the try so the adapter update after the catch always
                    // receives a list.
                    items = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        status = Utils_Json.getStrVal(dataObject, "state");
                        custState = Utils_Json.getStrVal(dataObject, "todo_workflow");
                        // Collects action labels for this state; after the branches each label
                        // switches on its button in the bottom bar.
                        ArrayList<String> button = new ArrayList<>();

                        total_amount = Utils_Json.getStrVal(dataObject, "total_amount");
                        total_actual_amount = Utils_Json.getStrVal(dataObject, "total_actual_amount");
                        String total_discount_amount = Utils_Json.getStrVal(dataObject, "total_discount_amount");
                        String payment_amount = Utils_Json.getStrVal(dataObject, "payment_amount");
                        String todo_payment_amount = Utils_Json.getStrVal(dataObject, "todo_payment_amount");
                        String total_todo_payment_amount = Utils_Json.getStrVal(dataObject, "total_todo_payment_amount");
                        String total_mall_amount = Utils_Json.getStrVal(dataObject, "total_mall_amount");
                        String total_addendum_amount = Utils_Json.getStrVal(dataObject, "total_addendum_amount");

                        String sname = Utils_Json.getStrVal(dataObject, "sname");

                        sku_img = Utils_Json.getStrVal(dataObject, "sku_img");
                        sku_name = Utils_Json.getStrVal(dataObject, "sku_name");
                        String buy_num = Utils_Json.getStrVal(dataObject, "buy_num");
                        String supply_cycle = Utils_Json.getStrVal(dataObject, "supply_cycle");

                        String project_name = Utils_Json.getStrVal(dataObject, "project_name");
                        ordersn = Utils_Json.getStrVal(dataObject, "ordersn");
                        s_accid = Utils_Json.getStrVal(dataObject, "s_accid");

                        String remark = Utils_Json.getStrVal(dataObject, "remark");

                        order_time = Utils_Json.getStrVal(dataObject, "order_time");

                        // getBoolean and getJSONObject throw JSONException for a missing key,
                        // which skips the rest of the parsing to the catch and leaves the screen
                        // partly filled.
                        boolean has_project = dataObject.getBoolean("has_project");

                        JSONObject inventory;

                        // inventory and cancel are optional: a missing or non-object value leaves
                        // them null, and each branch checks inventory before using it.
                        try {
                            inventory = dataObject.getJSONObject("inventory");
                        } catch (JSONException e) {
                            inventory = null;
                        }

                        JSONObject cancel;

                        try {
                            cancel = dataObject.getJSONObject("cancel");
                        } catch (JSONException e) {
                            cancel = null;
                        }

                        JSONArray workflow_config = Utils_Json.getJSONArrayVal(dataObject, "workflow_config");

                        // Kept for onPayQueryPay, which counts payment nodes in it after the
                        // Alipay result arrives.
                        workflow_configs = workflow_config;

                        JSONArray measure = Utils_Json.getJSONArrayVal(dataObject, "measure");
                        JSONArray proofing = Utils_Json.getJSONArrayVal(dataObject, "proofing");
                        JSONArray make = Utils_Json.getJSONArrayVal(dataObject, "make");
                        JSONArray install = Utils_Json.getJSONArrayVal(dataObject, "install");
                        JSONArray payment = Utils_Json.getJSONArrayVal(dataObject, "payment");

                        JSONObject logistics = dataObject.getJSONObject("logistics");
                        JSONArray acceptance = Utils_Json.getJSONArrayVal(dataObject, "acceptance");

                        String r_name = Utils_Json.getStrVal(logistics, "r_name");
                        String r_tel = Utils_Json.getStrVal(logistics, "r_tel");
                        String r_address = Utils_Json.getStrVal(logistics, "r_address");

                        //收货人信息
                        txOrderDetailsPeoname.setText(r_name);
                        txOrderDetailsPeophone.setText(r_tel);
                        txOrderDetailsAdress.setText(r_address);

                        //供应商信息
                        txOrderDetailsShopname.setText(sname);

                        //商品信息
                        Glide.with(CustOrderDetailsActivity.this).load("https://oss.example/" + sku_img).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)).override(0, 0)).into(imaOrderShopping);
                        txTrackingName.setText(sku_name);
                        txOrderBuynum.setText("X" + buy_num);
                        txTrackingSupply.setText("供货周期 " + supply_cycle + "天");
                        imaCustomized.setVisibility(View.VISIBLE);

                        // has_project decides whether the project-name row appears and whether the
                        // type label reads project order or normal order.
                        if (has_project) {
                            rela_tx_buyorder_project.setVisibility(View.VISIBLE);
                            tx_buyorder_project.setText(project_name);
                            tx_buy_type.setText("项目订单");
                        } else {
                            rela_tx_buyorder_project.setVisibility(View.GONE);
                            tx_buy_type.setText("普通订单");
                        }
                        copyordersn = ordersn;
                        tx_buy_code.setText(ordersn);
                        tx_buy_ordertime.setText(order_time);

                        // Both the literal text null and an empty string count as no remark and
                        // hide the row.
                        if (!remark.equals("null") && !remark.isEmpty()) {
                            rela_cust_remark.setVisibility(View.VISIBLE);
                            tx_buy_remark.setText(remark);
                        } else {
                            rela_cust_remark.setVisibility(View.GONE);
                        }

                        //待确认
                        if (status.equals("1")) {

                            // State 1, awaiting confirmation: the only action is cancel, the state
                            // list runs confirm, customize and finish, and the price, payment,
                            // acceptance and flow sections are hidden while the amount reads as
                            // pending.
                            button.add("取消订单");
                            statelist.add("待确认");

                            statelist.add("待订制");
                            statelist.add("待完成");

                            rela_order_details_state.setVisibility(View.GONE);

                            rela_tx_buyorder_paytime.setVisibility(View.GONE);
                            rela_buyorder_paidtime.setVisibility(View.GONE);
                            rela_buyorder_paidresult.setVisibility(View.GONE);
                            rela_buyorder_cancletime.setVisibility(View.GONE);
                            recy_order_details_model.setVisibility(View.GONE);
                            tx_order_buyall.setText("订单金额");
                            tx_order_buyprice.setText("待确认");
                            rela_shop_buyprice.setVisibility(View.GONE);
                            rela_paid_buyprice.setVisibility(View.GONE);
                            rela_shop_buyyh.setVisibility(View.GONE);
                            rela_additional.setVisibility(View.GONE);
                            rela_paynum.setVisibility(View.GONE);
                            lin_order_details_pay_money.setVisibility(View.GONE);
                            rela_order_details_install.setVisibility(View.GONE);
                            relaOrderDetailsDeliver.setVisibility(View.GONE);

                            // Inventory block, repeated in states 2 and 99: normal rows fill
                            // recy_normal, addendum rows, when present, fill recy_addnormal, and
                            // both labels count the two together. Example: 3 normal and 2 addendum
                            // rows give 5 in both labels, while normal_number stays 3.
                            if (inventory != null) {
                                lin_nomal_change.setVisibility(View.VISIBLE);
                                CustOrderDetailBean.Inventory inventorys = new Gson().fromJson(inventory.toString(), CustOrderDetailBean.Inventory.class);
                                normal_number = inventorys.getNormal().size();
                                custNormalAdapter.updataList(inventorys.getNormal());
                                recy_normal.setAdapter(custNormalAdapter);
                                if (inventorys.getAddendum() != null && inventorys.getAddendum().size() > 0) {
                                    lin_custadd_form.setVisibility(View.VISIBLE);
                                    custAddendumAdapter.updataList(inventorys.getAddendum());
                                    recy_addnormal.setAdapter(custAddendumAdapter);
                                    int number = normal_number + inventorys.getAddendum().size();
                                    tx_nomal_change.setText("货品详单（" + number + "条）");
                                    tx_custorder_form.setText("货品清单（" + number + "条）");
                                } else {
                                    lin_custadd_form.setVisibility(View.GONE);
                                    tx_nomal_change.setText("货品详单（" + normal_number + "条）");
                                    tx_custorder_form.setText("货品清单（" + normal_number + "条）");
                                }
                            } else {
                                lin_nomal_change.setVisibility(View.GONE);
                            }

                        }
                        //待订制
                        else if (status.equals("2")) {

                            if (custState.equals("5")) {
                                if (Double.parseDouble(todo_payment_amount) > 0) {
                                    button.add("去付款");
                                }
                            } else if (custState.equals("9")) {
                                button.add("确认验收");
                            }

                            statelist.add("已确认");

                            statelist.add(todoState(workflow_config, custState));
                            statelist.add("已完成");

                            rela_order_details_state.setVisibility(View.GONE);
                            rela_buyorder_paidtime.setVisibility(View.VISIBLE);
                            rela_buyorder_cancletime.setVisibility(View.GONE);
                            recy_order_details_model.setVisibility(View.VISIBLE);

                            rela_shop_buyprice.setVisibility(View.VISIBLE);
                            rela_paid_buyprice.setVisibility(View.VISIBLE);
                            rela_shop_buyyh.setVisibility(View.VISIBLE);
                            rela_additional.setVisibility(View.VISIBLE);

                            tx_order_buyprice.setText("¥" + total_actual_amount);
                            tx_shop_buyprice.setText("¥" + total_amount);
                            tx_paid_buyprice.setText("¥" + total_todo_payment_amount);

                            // A zero discount prints as a plain amount and any other value gets a
                            // minus sign; for example 12.5 shows as -¥12.5.
                            if (Double.parseDouble(total_discount_amount) == 0) {
                                tx_shop_buyyh.setText("¥" + total_discount_amount);
                            } else {
                                tx_shop_buyyh.setText("-¥" + total_discount_amount);
                            }

                            // The addendum row is hidden when its amount parses to zero and
                            // otherwise shows that amount.
                            if (Double.parseDouble(total_addendum_amount) == 0) {
                                rela_additional.setVisibility(View.GONE);
                            } else {
                                rela_additional.setVisibility(View.VISIBLE);
                                tx_additional.setText("¥" + total_addendum_amount);
                            }


                            // The row shows the number of payment records, and the first four
                            // records fill the four payment-time rows in order; a fifth or later
                            // record is counted but gets no time row. Example: 5 records show 5
                            // and four times.
                            if (payment.length() == 0) {
                                rela_paynum.setVisibility(View.GONE);
                            } else {
                                rela_paynum.setVisibility(View.VISIBLE);
                                tx_paynum.setText("" + payment.length());
                                for (int i = 0; i < payment.length(); i++) {
                                    JSONObject jsonObject1 = new JSONObject(payment.get(i).toString());
                                    String payment_time = Utils_Json.getStrVal(jsonObject1, "payment_time");
                                    if (i == 0) {
                                        rela_tx_buyorder_paytime.setVisibility(View.VISIBLE);
                                        tx_buyorder_paytime.setText(payment_time);
                                    } else if (i == 1) {
                                        rela_tx_buyorder_paytime_two.setVisibility(View.VISIBLE);
                                        tx_buyorder_paytime_two.setText(payment_time);
                                    } else if (i == 2) {
                                        rela_tx_buyorder_paytime_three.setVisibility(View.VISIBLE);
                                        tx_buyorder_paytime_three.setText(payment_time);
                                    } else if (i == 3) {
                                        rela_tx_buyorder_paytime_four.setVisibility(View.VISIBLE);
                                        tx_buyorder_paytime_four.setText(payment_time);
                                    }
                                }
                            }

                            // At pending node 5 with a positive amount the summary shows the
                            // amount still due, at node 5 with nothing due it is hidden, and at
                            // any other node it shows the amount already paid.
                            if (custState.equals("5")) {
                                if (Double.parseDouble(todo_payment_amount) > 0) {
                                    lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                    txWholePayName.setText("需付款 ");
                                    txWholePayPrice.setText(todo_payment_amount);
                                } else {
                                    lin_order_details_pay_money.setVisibility(View.GONE);
                                }
                            } else {
                                lin_order_details_pay_money.setVisibility(View.VISIBLE);
                                txWholePayName.setText("实付款 ");
                                txWholePayPrice.setText(payment_amount);
                            }


                            // Only the last acceptance record is displayed, with its time and
                            // feedback; with no records both rows are hidden.
                            if (acceptance.length() == 0) {
                                rela_buyorder_paidtime.setVisibility(View.GONE);
                                rela_buyorder_paidresult.setVisibility(View.GONE);
                            } else {
                                JSONObject jsonObject1 = new JSONObject(acceptance.get(acceptance.length() - 1).toString());
                                String feedback = Utils_Json.getStrVal(jsonObject1, "feedback");
                                String acceptance_time = Utils_Json.getStrVal(jsonObject1, "acceptance_time");
                                rela_buyorder_paidtime.setVisibility(View.VISIBLE);
                                rela_buyorder_paidresult.setVisibility(View.VISIBLE);
                                tx_buyorder_paidtime.setText(acceptance_time);
                                tx_buyorder_paidresult.setText(feedback);
                            }

                            if (inventory != null) {
                                lin_nomal_change.setVisibility(View.VISIBLE);
                                CustOrderDetailBean.Inventory inventorys = new Gson().fromJson(inventory.toString(), CustOrderDetailBean.Inventory.class);
                                normal_number = inventorys.getNormal().size();
                                custNormalAdapter.updataList(inventorys.getNormal());
                                recy_normal.setAdapter(custNormalAdapter);
                                if (inventorys.getAddendum() != null && inventorys.getAddendum().size() > 0) {
                                    lin_custadd_form.setVisibility(View.VISIBLE);
                                    custAddendumAdapter.updataList(inventorys.getAddendum());
                                    recy_addnormal.setAdapter(custAddendumAdapter);
                                    int number = normal_number + inventorys.getAddendum().size();
                                    tx_nomal_change.setText("货品详单（" + number + "条）");
                                    tx_custorder_form.setText("货品清单（" + number + "条）");
                                } else {
                                    lin_custadd_form.setVisibility(View.GONE);
                                    tx_nomal_change.setText("货品详单（" + normal_number + "条）");
                                    tx_custorder_form.setText("货品清单（" + normal_number + "条）");
                                }
                            } else {
                                lin_nomal_change.setVisibility(View.GONE);
                            }
                        }
                        //已完成
                        else if (status.equals("99")) {

                            // State 99, completed: the banner switches to the completion drawables
                            // and message, all three state labels read done, and the
                            // payment-still-due row is hidden.
                            statelist.add("已确认");

                            statelist.add("已订制");
                            statelist.add("已完成");

                            rela_order_details_state.setVisibility(View.VISIBLE);
                            rela_order_details_state.setBackgroundResource(R.drawable.order_details_completed);
                            ima_order_customized_process.setBackgroundResource(R.drawable.order_details_completeds);
                            tx_order_customized_process.setText("已完成");
                            tx_order_details_warning.setText("订单完成，感谢您购买本次商品");
                            rela_buyorder_paidtime.setVisibility(View.VISIBLE);
                            rela_buyorder_cancletime.setVisibility(View.GONE);
                            recy_order_details_model.setVisibility(View.VISIBLE);

                            rela_shop_buyprice.setVisibility(View.VISIBLE);
                            rela_paid_buyprice.setVisibility(View.GONE);
                            rela_shop_buyyh.setVisibility(View.VISIBLE);
                            rela_additional.setVisibility(View.VISIBLE);
                            lin_order_details_pay_money.setVisibility(View.VISIBLE);

                            tx_order_buyprice.setText("¥" + total_actual_amount);
                            tx_shop_buyprice.setText("¥" + total_amount);
                            tx_paid_buyprice.setText("¥" + total_todo_payment_amount);
                            if (Double.parseDouble(total_discount_amount) == 0) {
                                tx_shop_buyyh.setText("¥" + total_discount_amount);
                            } else {
                                tx_shop_buyyh.setText("-¥" + total_discount_amount);
                            }

                            if (Double.parseDouble(total_addendum_amount) == 0) {
                                rela_additional.setVisibility(View.GONE);
                            } else {
                                rela_additional.setVisibility(View.VISIBLE);
                                tx_additional.setText("¥" + total_addendum_amount);
                            }

                            // The summary shows the amount paid in this state, whatever the
                            // pending node.
                            txWholePayName.setText("实付款 ");
                            txWholePayPrice.setText(payment_amount);

                            // The payment count row is shown even with no payment records, and
                            // then reads 0.
                            rela_paynum.setVisibility(View.VISIBLE);
                            tx_paynum.setText("" + payment.length());

                            // Same time-row filling as in state 2, up to four records; with an
                            // empty payment array the time rows keep what they had before.
                            for (int i = 0; i < payment.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(payment.get(i).toString());
                                String payment_time = Utils_Json.getStrVal(jsonObject1, "payment_time");
                                if (i == 0) {
                                    rela_tx_buyorder_paytime.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime.setText(payment_time);
                                } else if (i == 1) {
                                    rela_tx_buyorder_paytime_two.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime_two.setText(payment_time);
                                } else if (i == 2) {
                                    rela_tx_buyorder_paytime_three.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime_three.setText(payment_time);
                                } else if (i == 3) {
                                    rela_tx_buyorder_paytime_four.setVisibility(View.VISIBLE);
                                    tx_buyorder_paytime_four.setText(payment_time);
                                }
                            }

                            // Same acceptance display as in state 2: the last record only, or both
                            // rows hidden when there is none.
                            if (acceptance.length() == 0) {
                                rela_buyorder_paidtime.setVisibility(View.GONE);
                                rela_buyorder_paidresult.setVisibility(View.GONE);
                            } else {
                                JSONObject jsonObject1 = new JSONObject(acceptance.get(acceptance.length() - 1).toString());
                                String feedback = Utils_Json.getStrVal(jsonObject1, "feedback");
                                String acceptance_time = Utils_Json.getStrVal(jsonObject1, "acceptance_time");
                                rela_buyorder_paidtime.setVisibility(View.VISIBLE);
                                rela_buyorder_paidresult.setVisibility(View.VISIBLE);
                                tx_buyorder_paidtime.setText(acceptance_time);
                                tx_buyorder_paidresult.setText(feedback);
                            }

                            // Same inventory handling as in state 1, with the combined count in
                            // both labels.
                            if (inventory != null) {
                                lin_nomal_change.setVisibility(View.VISIBLE);
                                CustOrderDetailBean.Inventory inventorys = new Gson().fromJson(inventory.toString(), CustOrderDetailBean.Inventory.class);
                                normal_number = inventorys.getNormal().size();
                                custNormalAdapter.updataList(inventorys.getNormal());
                                recy_normal.setAdapter(custNormalAdapter);
                                if (inventorys.getAddendum() != null && inventorys.getAddendum().size() > 0) {
                                    lin_custadd_form.setVisibility(View.VISIBLE);
                                    custAddendumAdapter.updataList(inventorys.getAddendum());
                                    recy_addnormal.setAdapter(custAddendumAdapter);
                                    int number = normal_number + inventorys.getAddendum().size();
                                    tx_nomal_change.setText("货品详单（" + number + "条）");
                                    tx_custorder_form.setText("货品清单（" + number + "条）");
                                } else {
                                    lin_custadd_form.setVisibility(View.GONE);
                                    tx_nomal_change.setText("货品详单（" + normal_number + "条）");
                                    tx_custorder_form.setText("货品清单（" + normal_number + "条）");
                                }
                            } else {
                                lin_nomal_change.setVisibility(View.GONE);
                            }
                        }
                        //已取消
                        else if (status.equals("98")) {
                            // State 98, cancelled: the state list is hidden, and the banner shows
                            // the reason and the cancel time that Gson reads from the cancel
                            // object; no labels or buttons are added, so the action bar stays
                            // hidden.
                            recy_order_state.setVisibility(View.GONE);
                            rela_order_details_state.setVisibility(View.VISIBLE);
                            rela_order_details_state.setBackgroundResource(R.drawable.order_details_cancel);
                            ima_order_customized_process.setBackgroundResource(R.drawable.buyorder_details_cancel);
                            tx_order_customized_process.setText("已取消");

                            CustOrderDetailBean.Cancel canbean = new Gson().fromJson(cancel.toString(), CustOrderDetailBean.Cancel.class);

                            tx_order_details_warning.setText("取消原因：" + canbean.getCancel_reason());

                            rela_tx_buyorder_paytime.setVisibility(View.GONE);
                            rela_buyorder_paidtime.setVisibility(View.GONE);
                            rela_buyorder_cancletime.setVisibility(View.VISIBLE);
                            tx_buyorder_cancletime.setText(canbean.getCancel_time());
                            recy_order_details_model.setVisibility(View.GONE);
                            tx_order_buyall.setText("订单金额");
                            tx_order_buyprice.setText("待确认");
                            rela_shop_buyprice.setVisibility(View.GONE);
                            rela_paid_buyprice.setVisibility(View.GONE);
                            rela_shop_buyyh.setVisibility(View.GONE);
                            rela_additional.setVisibility(View.GONE);
                            lin_order_details_pay_money.setVisibility(View.GONE);
                            rela_order_details_install.setVisibility(View.GONE);
                            relaOrderDetailsDeliver.setVisibility(View.GONE);
                            lin_nomal_change.setVisibility(View.GONE);

                        }

                        // The labels collected above are handed over together with the state code.
                        custOrderStateAdapter.updataList(statelist, status);

                        // Each index starts at the last record of its array. Walking
                        // workflow_config from the end, every completed node (state 2) with id 2,
                        // 4, 6 or 7 takes the next record from the end of the matching array, so
                        // rows come out newest first. Example: two completed id-2 nodes with two
                        // measure records get indexes 1 then 0.
                        int measureno = measure.length() - 1;
                        int proofingno = proofing.length() - 1;
                        int makeno = make.length() - 1;
                        int installno = install.length() - 1;

                        // 倒序遍历已完成的流程节点，生成流程明细
                        for (int i = workflow_config.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject1 = new JSONObject(workflow_config.get(i).toString());
                            // getInt throws for a node without an id or state, which ends the walk
                            // in the catch with the rows built so far.
                            int id = jsonObject1.getInt("id");
                            int state = jsonObject1.getInt("state");
                            if (state == 2) {
                                switch (id) {
                                    case 2:
                                        // The leading number differs per node kind, 5 for measure,
                                        // 4 for proofing, 3 for make and 2 for install; the whole
                                        // array travels as a string together with the index of
                                        // this row's record.
                                        items.add(new CustOrderDetailsBean(5, measure.toString(), measureno));
                                        measureno--;
                                        break;
                                    case 4:
                                        items.add(new CustOrderDetailsBean(4, proofing.toString(), proofingno));
                                        proofingno--;
                                        break;
                                    case 6:
                                        items.add(new CustOrderDetailsBean(3, make.toString(), makeno));
                                        makeno--;
                                        break;
                                    case 7:
                                        items.add(new CustOrderDetailsBean(2, install.toString(), installno));
                                        installno--;
                                        break;
                                }
                            }
                        }

                        // button holds cancel for an order to confirm, pay for a pending payment
                        // node and acceptance at node 9; the bar stays hidden when show_button is
                        // false.
                        if (!button.isEmpty() && show_button) {
                            rela_custorder_bottom.setVisibility(View.VISIBLE);
                            rela_shoporder_bottom.setVisibility(View.GONE);
                            relaOrderDetailsBottom.setVisibility(View.VISIBLE);
                            // Each label turns on its matching button; nothing here hides a
                            // button, so one shown by an earlier load stays visible unless the
                            // caller hid it before reloading.
                            for (int j = 0; j < button.size(); j++) {
                                if (button.get(j).equals("取消订单")) {
                                    linOrderCancel.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("去付款")) {
                                    linOrderPayment.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("确认验收")) {
                                    lin_order_check.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("填写订制清单")) {
                                    tx_order_addition.setText("填写订制清单");
                                    lin_order_addition.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("填写安装信息")) {
                                    lin_order_install.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("填写货品信息")) {
                                    lin_order_info.setVisibility(View.VISIBLE);
                                } else if (button.get(j).equals("补充增项")) {
                                    tx_order_addition.setText("补充增项");
                                    lin_order_addition.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            rela_custorder_bottom.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the screen keeps whatever was set before
                        // the failure.
                        Log.e("fdfdffdf", e.toString());
                    }
                    // Runs after the catch as well, so flow rows built before a parse error are
                    // still shown.
                    custOrderDetailsAdapter.updataList(items);
                }
                //token过期或下线
                else if (code.equals("10101")) {
                    // Code 10101, session over: saved preferences are wiped,
                    // ActivityCollectorTJ.finishAll is called and the login screen is opened. The
                    // same handling recurs in each request below.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }

            }

            // A network failure leaves the placeholder and views as they were and shows no
            // message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Writes the time left before automatic cancellation, for example 3725 seconds as 01小时02分05秒.
     */
    private void onShopTimeShow(Integer time) {
        String s = formatTime(time);
        tx_order_details_warning.setText("剩" + s + " 自动取消订单");
    }

    /**
     * Splits seconds into hours, minutes and seconds with integer division and pads each value
     * under 10 with a leading zero. Example: 3725 gives h 1, m (3725 - 3600) / 60 = 2 and s 125 -
     * 120 = 5, so 01小时02分05秒; hours above 99 keep all their digits.
     */
    public static String formatTime(int second) {

        int h = (int) second / 3600;
        int m = (second - h * 3600) / (60);
        int s = (second - h * 3600 - m * 60);
        String hStr = String.valueOf(h);
        String mStr = String.valueOf(m);
        String sStr = String.valueOf(s);
        if (h < 10) {
            hStr = "0" + h;
        }
        if (m < 10) {
            mStr = "0" + m;
        }
        if (s < 10) {
            sStr = "0" + s;
        }
        StringBuffer formattingContent = new StringBuffer();
        if (h >= 0) {
            formattingContent.append(hStr + "小时");
        }
        if (m >= 0) {
            formattingContent.append(mStr + "分");
        }
        if (s >= 0) {
            formattingContent.append(sStr + "秒");
        }

        return formattingContent.toString();
    }


    /**
     * Asks the server for payment parameters. With is_pay true the params string goes to the
     * Alipay SDK on a new thread, because payV2 blocks until the user leaves the payment UI, and
     * the result comes back through mHandler. With is_pay false the SDK is skipped: the success
     * toast shows and the flow ends in BacklogJump or a RESULT_OK finish.
     */
    private void onPay() {

        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ordersn", ordersn);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_CustPay(stringMap);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject dataobject = jsonObject.getJSONObject("data");
                        // params is the payment string passed to payV2 unchanged.
                        String object = dataobject.getString("params");
                        Boolean is_pay = dataobject.getBoolean("is_pay");
                        if (is_pay) {
                            final String payInfo = object;
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(CustOrderDetailsActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(payInfo, true);
                                    // The result map travels as msg.obj to the main-thread
                                    // handler, where PayResult reads it; views must not be touched
                                    // from this worker thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "支付成功");
                            // isEnterpriseBacklog 1 hands over to BacklogJump and keeps this
                            // screen open; any other value returns RESULT_OK and closes, with
                            // value 2 calling the static BacklogJump.setOperationSuccess first.
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                new BacklogJump(act).startOperationSuccess();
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
                }
                //token过期或下线
                else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
                // Util.dialog_dismiss runs on every response path and on failure alike.
                Util.dialog_dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Confirms a payment the SDK reported as done. On 200 it counts the payment nodes up to and
     * including the first unfinished one and expects the server to return that many payment
     * records; if the last record's amount is above zero it opens PaySuccessfulActivity and
     * closes. Codes other than 200 and 10101 show failure and reload the order.
     */
    private void onPayQueryPay() {

        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ordersn", ordersn);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_CustQueryPay(stringMap);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {

                    // Same split as after a direct success: value 1 defers to BacklogJump and
                    // skips the check, otherwise value 2 also records success statically before
                    // the check runs.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        try {
                            JSONArray jsonArray1 = workflow_configs;
                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // 统计到当前待付款节点为止的付款节点数
                            int no = 0;
                            // Every node with id 5 adds one, and the loop stops right after the
                            // first one not yet done. Example: id-5 nodes in states 2, 1, 1 give
                            // 2; if all are done, all are counted.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject js = new JSONObject(jsonArray1.get(i).toString());
                                int state = js.getInt("state");
                                int id = js.getInt("id");
                                if (id == 5) {
                                    if (state == 2) {
                                        no++;
                                    } else {
                                        no++;
                                        break;
                                    }
                                }
                            }

                            // A match means the server holds a record for each payment node up to
                            // the current one, and the last of them is checked; a mismatch shows
                            // failure and changes nothing. Example: no = 2 with two records reads
                            // record index 1.
                            if (no == jsonArray.length()) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(no - 1).toString());
                                String payment_amount = jsonObject1.getString("payment_amount");

                                double price = Double.parseDouble(payment_amount);

                                // An amount of zero or less ends without any toast or navigation.
                                if (price > 0) {
                                    Util.showToast(act, "支付成功");
                                    Intent intent = new Intent(CustOrderDetailsActivity.this, PaySuccessfulActivity.class);
                                    intent.putExtra("paytype", "cust");
                                    intent.putExtra("content", "");
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Util.showToast(act, "支付失败");
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                //token过期或下线
                else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "支付失败");
                    // Before reloading, labels are cleared because onOrderDetails appends to them,
                    // and the bottom buttons are hidden because onOrderDetails only turns buttons
                    // on.
                    statelist.clear();
                    speedNolist.clear();
                    speedlist.clear();
                    IStages = false;
                    BILLPRICE = false;
                    linOrderCancel.setVisibility(View.GONE);
                    linOrderPayment.setVisibility(View.GONE);
                    lin_order_check.setVisibility(View.GONE);
                    lin_order_install.setVisibility(View.GONE);

                    lin_order_info.setVisibility(View.GONE);
                    lin_order_addition.setVisibility(View.GONE);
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

    /**
     * Fetches the cancel reasons and appends each entry's string form to resonlist without
     * clearing it; initData calls it once per activity instance.
     */
    private void onCancelReasonList() {
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_CancelReasonList();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resonlist.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {

                    }
                }
                //token过期或下线
                else if (code.equals("10101")) {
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
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Cancels the order with the chosen creason. On 200 it either hands over to BacklogJump or
     * stops the countdown message, clears the state labels and flags, and reloads the order.
     */
    private void onCancel() {

        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ordersn", ordersn);
        stringMap.put("cancel_reason", creason);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_CustCancel(stringMap);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "订单已取消");
                    // Value 1 hands over to BacklogJump and skips the reload; value 2 records
                    // success statically and reloads.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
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
                        onOrderDetails();
                    }
                }
                //token过期或下线
                else if (code.equals("10101")) {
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
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Submits acceptance with a fixed feedback text chosen by checktype: 1 sends the satisfied
     * text, any other value the needs-improvement text. On success the acceptance button and
     * action bar are hidden before the reload.
     */
    private void onCheck() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("ordersn", ordersn);
        if (checktype == 1) {
            stringMap.put("feedback", "满意");
        } else {
            stringMap.put("feedback", "有待提高");
        }
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_CustCheck(stringMap);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                //请求成功
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "订单已确认验收");
                    // Value 1 hands over to BacklogJump and leaves the screen as it is; otherwise
                    // the bar is hidden and the order reloaded.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        lin_order_check.setVisibility(View.GONE);
                        rela_custorder_bottom.setVisibility(View.GONE);
                        statelist.clear();
                        speedNolist.clear();
                        speedlist.clear();
                        IStages = false;
                        BILLPRICE = false;
                        onOrderDetails();
                    }
                }
                //token过期或下线
                else if (code.equals("10101")) {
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
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Bottom popup listing the cancel reasons. The window is dimmed to alpha 0.5 while it is open
     * and restored by the dismiss listener; outside touches do not close it.
     */
    private void onCancelPupo() {

        final View view1 = LayoutInflater.from(this).inflate(R.layout.popu_shopping_cancle, null, false);
        // The height of 450 dp is converted to pixels for the screen density, for example 1350 px
        // at density 3.
        final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(CustOrderDetailsActivity.this, 450));
        popupWindow.setContentView(view1);
        // 点击屏幕其它地方弹出框不消失
        popupWindow.setOutsideTouchable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;//背景半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        LinearLayout shopCloseAll = view1.findViewById(R.id.lin_shopping_close);
        ImageView shopClose = view1.findViewById(R.id.ima_shopping_close);
        RecyclerView recyargList = view1.findViewById(R.id.recy_cancle_reson);
        LinearLayout shopCartCancle = view1.findViewById(R.id.lin_shopcart_cancle);
        LinearLayout shopCartDelete = view1.findViewById(R.id.lin_shopcart_delete);


        // One unselected flag per reason; the list is empty at this point because the three
        // buttons that close the popup each clear it, so flags do not pile up across openings.
        for (int i = 0; i < resonlist.size(); i++) {
            resonselect.add(false);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyargList.setLayoutManager(manager);
        recyargList.setHasFixedSize(true);
        recyargList.setNestedScrollingEnabled(false);
        CancleResonAdapter cancleResonAdapter = new CancleResonAdapter(this);
        cancleResonAdapter.updataList(resonlist, resonselect);
        recyargList.setAdapter(cancleResonAdapter);

        //选择取消原因
        cancleResonAdapter.setOnItemClickListener(new CancleResonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: tapping the selected reason clears it and tapping another selects
                // it alone. creason is set to the tapped reason either way, so confirm checks the
                // flags rather than creason. Example: tapping item 2 twice leaves no flag set, and
                // confirm asks for a reason.
                for (int i = 0; i < resonselect.size(); i++) {
                    if (i == position) {
                        Boolean ss = resonselect.get(i);
                        if (ss) {
                            resonselect.set(i, false);
                        } else {
                            resonselect.set(i, true);
                        }
                    } else {
                        resonselect.set(i, false);
                    }
                }
                creason = resonlist.get(position);
                cancleResonAdapter.updataList(resonlist, resonselect);
            }
        });

        shopCloseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resonselect.clear();
                popupWindow.dismiss();
            }
        });

        shopCartCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resonselect.clear();
                popupWindow.dismiss();
            }
        });

        shopCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm counts set flags; with the single-choice logic that is 0 or 1, where 0
                // shows a prompt and 1 closes the popup and calls onCancel.
                int no = 0;
                for (int i = 0; i < resonselect.size(); i++) {
                    if (resonselect.get(i)) {
                        no++;
                    }
                }
                if (no == 0) {
                    Util.showToast(act, "请选择取消原因");
                } else {
                    popupWindow.dismiss();
                    resonselect.clear();
                    onCancel();
                }
            }
        });

        // 当PopupWindow消失时，让背景恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal and restores the window alpha to 1.0.
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            }
        });

        // A freshly inflated copy of the activity layout serves as the anchor, and the popup is
        // placed against the bottom edge.
        View view = LayoutInflater.from(CustOrderDetailsActivity.this).inflate(R.layout.activity_custbuyorder_details, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 0 means no option chosen yet, which blocks submission in the acceptance popup.
     */
    private int checktype = 0;    //1是满意，2是有待提高

    /**
     * 确认验收弹窗
     */
    private void onCheckPupo(String img, String name) {

        // Builds the acceptance popup with the product picture and name; the two options are
        // mutually exclusive, and dimming and its restore work as in the cancel popup.
        final View view1 = LayoutInflater.from(this).inflate(R.layout.popu_shopping_check, null, false);
        // The height of 500 dp becomes 1500 px at density 3.
        final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(CustOrderDetailsActivity.this, 500));
        popupWindow.setContentView(view1);
        // 点击屏幕其它地方弹出框不消失
        popupWindow.setOutsideTouchable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;//背景半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        LinearLayout checkClose = view1.findViewById(R.id.lin_check_close);
        ImageView shopClose = view1.findViewById(R.id.ima_check_close);
        ImageView checkImg = view1.findViewById(R.id.ima_shopping);
        TextView checkName = view1.findViewById(R.id.tx_shopping_name);
        LinearLayout checkTypeOne = view1.findViewById(R.id.lin_check_typeone);
        LinearLayout checkTypeTwo = view1.findViewById(R.id.lin_check_typetwo);
        ImageView ima_check_typeone = view1.findViewById(R.id.ima_check_typeone);
        ImageView ima_check_typetwo = view1.findViewById(R.id.ima_check_typetwo);
        LinearLayout checkInstall = view1.findViewById(R.id.lin_check_install);
        LinearLayout checkDelete = view1.findViewById(R.id.lin_check);

        checkName.setText(name);
        // The picture uses the same host prefix as the main product image, without rounded
        // corners.
        Glide.with(CustOrderDetailsActivity.this).load("https://oss.example/" + img).into(checkImg);

        // Reset on each open so a choice made in an earlier popup does not carry over into this
        // one.
        checktype = 0;
        checkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        checkTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected changes nothing.
                if (checktype == 2 || checktype == 0) {
                    checktype = 1;
                    ima_check_typeone.setBackgroundResource(R.drawable.checked);
                    ima_check_typetwo.setBackgroundResource(R.drawable.checked_false);
                }
            }
        });

        checkTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checktype == 1 || checktype == 0) {
                    checktype = 2;
                    ima_check_typeone.setBackgroundResource(R.drawable.checked_false);
                    ima_check_typetwo.setBackgroundResource(R.drawable.checked);
                }
            }
        });

        // This button only closes the popup, without submitting anything.
        checkInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        checkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs one of the two options; otherwise a prompt is shown and the
                // popup stays open.
                if (checktype == 0) {
                    Util.showToast(CustOrderDetailsActivity.this, "请选择配送时间及安装沟通是否满意");
                } else {
                    popupWindow.dismiss();
                    onCheck();
                }
            }
        });

        // 当PopupWindow消失时，让背景恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params1);
            }
        });

        View view = LayoutInflater.from(CustOrderDetailsActivity.this).inflate(R.layout.activity_custbuyorder_details, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Opens the image viewer with only the image files of filelist, as judged by
     * FileTypeUtils.Image on each URL; position is passed unchanged as the start index.
     */
    private void onFileShow(int position, List<OrderFileBean> filelist) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < filelist.size(); i++) {
            String suffix = filelist.get(i).getUrl();
            boolean isImage = FileTypeUtils.Image(suffix);
            if (isImage) {
                urls.add(filelist.get(i).getUrl());
            }
        }
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**
     * Finds the workflow node whose id equals content and builds the in-progress label from a
     * flow_name: node 11 uses the previous node's name, nodes 1 and 10 give an empty label, and
     * any other node uses its own. Example: content 6 with flow_name X gives 订制中-X; no matching id
     * also gives an empty string, and a malformed entry is skipped.
     */
    private String todoState(JSONArray workflow_config, String content) {
        String str = "";
        for (int i = 0; i < workflow_config.length(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(workflow_config.get(i).toString());
                String id = jsonObject.getString("id");
                if (id.equals(content)) {
                    if (content.equals("11")) {
                        JSONObject jsonObject1 = new JSONObject(workflow_config.get(i - 1).toString());
                        String flow_name = Utils_Json.getStrVal(jsonObject1, "flow_name");
                        str = "订制中-" + flow_name;
                    } else if (content.equals("1")) {

                    } else if (content.equals("10")) {

                    } else {
                        String flow_name = Utils_Json.getStrVal(jsonObject, "flow_name");
                        str = "订制中-" + flow_name;
                    }
                    break;
                }
            } catch (JSONException e) {

            }
        }

        return str;
    }

    /**
     * Nothing to set up here: the views come from ButterKnife in onCreate and the lists are
     * configured in initData.
     */
    @Override
    public void initView() {

    }

}
