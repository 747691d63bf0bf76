/*
 * Shows the order confirmation page for a project and submits the order. On creation it reads
 * project and enterprise values from the launching Intent and the contact name and phone from the
 * "userInfo" preferences. It then asks the server to confirm the order and regroups the returned
 * items by sid into Split_order entries for a non-scrolling list, with a total price line. The
 * address row opens an editor whose result replaces the contact fields. The order button flattens
 * the groups back into per-item beans, serializes them with Gson and posts the order. After
 * success it closes the collected shopping pages and navigates by backlog mode and order total;
 * code 10101 clears stored data and returns to login.
 */
package com.example.tjhd.project_details.procurement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.material_tracking.CustMineActivity;
import com.example.tjhd.project_details.material_tracking.material_tracking_Activity;
import com.example.tjhd.project_details.procurement.adapter.Commodity_Fill_order_adapter;
import com.example.tjhd.project_details.procurement.bean.Order_Corder_bean;
import com.example.tjhd.project_details.procurement.bean.Split_order;
import com.example.tjhd.project_details.procurement.bean.commodity_activity_collector;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写订单页
 */
public class Commodity_Fill_order_Activity extends BaseActivity implements BaseInterface {

    /**
     * mLinear is watched for layout changes to detect the soft keyboard, and mLinear_bottom is
     * hidden while the keyboard is up.
     */
    private LinearLayout mLinear,mLinear_bottom;
    private RecyclerView mRecycler;
    private TextView mTv_price, mTv_phone, mTv_detailed_city, mTv_project_name;
    private ImageView mImage_toEdit;
    private LinearLayout mtoEdit_linear;
    private TextView mTv_title_tv;
    private Button mButton;
    /**
     * These fields come from Intent extras or from the address editor's result, and getStringExtra
     * yields null when an extra is absent.
     */
    private String project_name = "";
    private String global_id = "";
    private String mTop_name ="";
    private String mTop_phone ="";
    private String mTop_city ="";
    private String mTop_detailed_city ="";
    /**
     * Filled from the confirm response's data.order_price; it is shown as the total, sent as
     * total_price when ordering, and decides where a successful order navigates.
     */
    private String order_price ="";//商品总额
    private String order_discount_price ="";
    private Commodity_Fill_order_adapter mAdapter;
    /**
     * Stays null until the first confirm response is parsed, and the order button does nothing
     * while it is null; each parse replaces it with a new list.
     */
    private ArrayList<Split_order> mdatas;
    private String enterprise_name ;
    private String enterprise_id ;
    private String enterprise_eid ;
    /**
     * Set to true only by set_mArr when an item of type "1" is found; it decides whether the
     * formatted price or the no-amount text is shown.
     */
    private boolean is_products = false;//是否有商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData and the address line write into the
        // views it looks up; set_Prevent_bounce needs mLinear as well.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_fill_order);
        // Registered so that a successful order can finish every collected shopping page together;
        // onDestroy removes it again.
        commodity_activity_collector.addActivity(this);
        initView();
        initData();
        initViewOper();
        set_Prevent_bounce();
    }

    @Override
    public void initView() {
        // The back control only finishes this page and returns no result.
        findViewById(R.id.activity_commodity_fill_order_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLinear = findViewById(R.id.activity_commodity_fill_order_linear);
        mLinear_bottom = findViewById(R.id.activity_commodity_fill_order_linear_bottom);
        mRecycler = findViewById(R.id.activity_commodity_fill_order_recycler);
        mTv_price = findViewById(R.id.activity_commodity_fill_order_price);
        mTv_phone = findViewById(R.id.activity_commodity_fill_order_phone);
        mTv_detailed_city = findViewById(R.id.activity_commodity_fill_order_detailed_city);
        mImage_toEdit = findViewById(R.id.activity_commodity_fill_order_toEdit);
        mtoEdit_linear = findViewById(R.id.activity_commodity_fill_order_toEdit_linear);
        mTv_project_name = findViewById(R.id.activity_commodity_fill_order_prjname);
        mTv_title_tv = findViewById(R.id.activity_commodity_fill_order_title_tv);
        mButton = findViewById(R.id.activity_commodity_fill_order_button);


        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止列表自身纵向滑动，避免滑动冲突
            }
        });
        // The adapter starts with no list; parsing_json later hands it the grouped entries.
        mAdapter = new Commodity_Fill_order_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // Extra keys the launching screen must supply: global_id is sent as project_id and keys
        // the project address, and city plus address seed the address line.
        global_id = intent.getStringExtra("global_id");
        mTop_city = intent.getStringExtra("city");
        mTop_detailed_city = intent.getStringExtra("address");
        project_name = intent.getStringExtra("project_name");
        enterprise_name = intent.getStringExtra("enterprise_name");
        enterprise_id = intent.getStringExtra("enterprise_id");
        enterprise_eid = intent.getStringExtra("enterprise_eid");
        mTv_project_name.setText(project_name);

        // The request is asynchronous, so the contact and address lines below are filled before
        // the item list arrives.
        mCorderConfirm();

        SharedPreferences sp = act.getSharedPreferences("userInfo", MODE_PRIVATE); //"userInfo"用于存储用户信息的SharedPreferences文件名常量
        // Missing preference values default to empty strings, so the contact line shows blanks
        // rather than null.
        mTop_name= sp.getString("username", "");
        mTop_phone= sp.getString("phone", "");
        set_phone();

    }

    /**
     * 下单确认，获取并拆分商品列表
     */
    private void mCorderConfirm(){
        // The progress dialog opened here is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        Map<String, String> params = new HashMap<>();
        params.put("project_id", global_id);
        params.put("project_name", project_name);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_Product_GetMallData(
                "MallTj.Product.GetMallData"
                , "App.Order.CorderConfirm", params, "android", "9d");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Result code "200" parses the body; "10101" wipes stored preferences, finishes
                // every tracked activity and opens the login screen; any other code toasts the
                // server message.
                if (code.equals("200")) {
                    parsing_json(body);

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }

            }

            // A network failure only closes the dialog, with no message, so mdatas keeps its
            // previous value, which is null on first load.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * 拆分解析
     * @param str
     */
    private void parsing_json(String str){
        // A fresh list each time, so a reload after code 40001 rebuilds the groups instead of
        // appending to them.
        mdatas = new ArrayList<>();
        int coustomized_num =0;//非标的数量
        JSONObject objs = null;
        try {
            objs = new JSONObject(str);
            JSONObject data = objs.getJSONObject("data");
            order_price = data.getString("order_price");
            order_discount_price = data.getString("order_discount_price");
            JSONArray list = data.getJSONArray("list");
            // An empty list finishes the page, but the method still continues and updates the
            // adapter and price text below.
            if (list.length()==0){
                finish();
            }
            JSONObject job ;
            // The LinkedHashMap dedupes sids and keeps their first-seen order; sids A, B, A give
            // the keys A then B.
            Map<String, String> map = new LinkedHashMap<>();//不重复且有顺序
            for (int i=0;i<list.length();i++){
                job = list.getJSONObject(i);
                map.put(job.getString("sid"), "");
            }
            // For each sid, one merged entry for its type "1" and "3" items is added first, then
            // one entry per type "2" item. For items [A type 1, A type 2, B type 3, A type 1] the
            // result is A(items 0 and 3), A(item 1), B(item 2).
            for (String key : map.keySet()) {//标准
                set_mArr(list,key);
                //非标
                String type;
                for (int i=0;i<list.length();i++){
                    try {
                        job = list.getJSONObject(i);
                        type = job.getString("type");
                        if (type.equals("2")) {//非标准类 每种单独添加，标准类加完再添加
                            if (key.equals(job.getString("sid"))) {
                                String sname = job.getString("sname");
                                ArrayList<String> arr = new ArrayList<>();//每种分开添加
                                arr.add(job.toString());
                                coustomized_num++;
                                mdatas.add(new Split_order(arr, sname, type,"","",""));
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            // The heading counts every item in the list, including ones of other types that are
            // never grouped, and the parenthesised count is the number of type "2" items added.
            mTv_title_tv.setText("全部商品"+list.length()+"（包含订制品"+coustomized_num+"）");

        } catch (JSONException e) {
        }
        // If a JSONException stops parsing partway, the adapter still gets the groups built before
        // it.
        mAdapter.updataList(mdatas);
        if (is_products) {
            // The amount is built as HTML: a small orange currency sign from R.string.rmb, then
            // order_price in bold orange, after a grey label.
            String rmb_color = "<font color='#FFA200'><small><small>" + getResources().getString(R.string.rmb) + "</small></small></font>";
            String mPrice_color = "<strong><font color='#FFA200'>" + order_price + "</font></strong>";
            mTv_price.setText(Html.fromHtml("<font color='#666666'><small>商品总额: </small></font>" + rmb_color + mPrice_color));
        } else {
            mTv_price.setText("暂无金额");
        }
    }

    /**
     * 标准类整理
     * @param list 全部
     * @param key 种类
     */
    private void set_mArr(JSONArray list,String key){
        // Collects every type "1" or "3" item whose sid equals key into one Split_order. Prices
        // are summed only for type "1" items, and "" or "null" prices count as 0. Two type "1"
        // items priced "10.5" and "null", with discount prices "9" and "", give the totals "10.5"
        // and "9.0".
        JSONObject job;
        String sname = "";//名字
        ArrayList<String> arr = new ArrayList<>();
        // Stays "" when the sid has only type "3" items, so the group's type then carries no "1".
        String show_type = "";//有type为1的商品时为"1"
        //type为1的商品的总价与折后价合计
        double total_price_num = 0,discount_price_num =0;
        for (int i = 0;i<list.length();i++) {
            try {
                job = list.getJSONObject(i);
                String type = job.getString("type");
                if (type.equals("1") || type.equals("3")) {
                    if (key.equals(job.getString("sid"))) {
                        // sname is overwritten by each matching item, so the group uses the last
                        // matching item's sname.
                        sname = job.getString("sname");
                        String  total_price;
                        String total_discount_price;
                        if (type.equals("1")) {
                            is_products = true;
                            show_type = "1";
                            total_price = job.getString("total_price");
                            total_discount_price = job.getString("total_discount_price");
                            if (total_price.equals("") ||total_price.equals("null")){
                                total_price = "0";
                            }
                            if (total_discount_price.equals("") ||total_discount_price.equals("null")){
                                total_discount_price = "0";
                            }
                            total_price_num = Util.add(total_price_num,Double.parseDouble(total_price));
                            discount_price_num = Util.add(discount_price_num,Double.parseDouble(total_discount_price));
                        }
                        // The whole item JSON is kept as a string, and the order button re-parses
                        // it later.
                        arr.add(job.toString());
                    }
                }
            } catch (JSONException ignored) {
            }

        }
        // A sid with only type "2" items matches nothing here, so it gets no standard entry.
        if (arr.size()!=0) {
            mdatas.add(new Split_order(arr, sname, show_type,total_price_num+"",discount_price_num+"",""));
        }
    }

    @Override
    public void initViewOper() {
        // The icon and its surrounding row both open the address editor.
        mImage_toEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startaddress_Activity();
            }
        });
        mtoEdit_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startaddress_Activity();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event is recorded before the null check, so taps made before the
                // list loads are counted too.
                StatisticsBase.insertData("立即下单");

                if (mdatas==null){
                    return;
                }
                //mData
                String new_id = "";
                String new_sku_id = "";
                String new_sid  = "";
                String buy_num  = "";
                String project_id  = "";
                String type  = "";
                //标准类有key
                String sname  = "";
                //非标类
                String details_url  = "";//说明（详情、描述）
                String trade = "";//父级类别

                double mTotal_buy_num = 0;//总件数

                JSONObject job;
                ArrayList<Order_Corder_bean.data_bean> mData_Arr = new ArrayList<>();
                // Flattens every group back into one bean per item, and the group's getContent
                // value is sent as sname for each item in it.
                for (int i = 0;i<mdatas.size();i++){
                    Split_order split_order = mdatas.get(i);
                    sname = split_order.getContent();//key
                    ArrayList<String> mDatas = split_order.getmDatas();
                    for (int o = 0;o<mDatas.size();o++){
                        //读取失败的字段及其后的字段均为空
                        new_id = "";
                        new_sku_id = "";
                        new_sid = "";
                        buy_num = "";
                        project_id = "";
                        type = "";
                        trade = "";
                        details_url = "";
                        try {
                            job = new JSONObject(mDatas.get(o));
                            new_id =  job.getString("id");// 唯一标识
                            new_sku_id =  job.getString("sku_id");// skuId
                            new_sid  = job.getString("sid");// 唯一标识
                            buy_num  = job.getString("buy_num");// 数量
                            project_id  = job.getString("project_id");// 工程id
                            type  = job.getString("type");// 类型
                            trade  = job.getString("deputy_name");// 父级类别
                            details_url  = job.getString("material_code");// 说明
                        } catch (JSONException e) {
                        }
                        // buy_num values are summed as doubles, so quantities of "2" and "1" are
                        // sent as the total "3.0".
                        mTotal_buy_num = Util.add(mTotal_buy_num, Double.parseDouble(buy_num));//件数
                        mData_Arr.add(new Order_Corder_bean.data_bean(new_id, new_sku_id,
                                new_sid, buy_num, project_id, Commodity_Fill_order_Activity.this.project_name, type, sname, trade, details_url));
                    }
                }
                // The address is read from the displayed text, which is the city with hyphens
                // removed followed by the detailed address.
                String address = mTv_detailed_city.getText().toString();
                Gson gson = new Gson();
                Map<String, Order_Corder_bean.project_address> project_address = new HashMap<>() ;
                Order_Corder_bean.project_address p_address = new Order_Corder_bean.project_address(address,mTop_phone, mTop_name);
                // The project address map is keyed by global_id, and the same address, phone and
                // name also fill the default address bean.
                project_address.put(global_id, p_address);
                Order_Corder_bean.default_address default_address_bean = new Order_Corder_bean.default_address(address,mTop_phone, mTop_name);
                // The last argument "1" is sent as is_cart, and order_price from the confirm
                // response is sent as total_price.
                mCorder(gson.toJson(mData_Arr),gson.toJson(project_address),gson.toJson(default_address_bean),order_price,mTotal_buy_num+"","1");
            }
        });
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_DOWN hides the keyboard, and returning the super result leaves the
                // touch to the list's children.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {//列表滑动隐藏键盘
                    Util.hideSoftInput(mRecycler, act);
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
    }

    /**
     * 地址 重新编辑
     */
    private void startaddress_Activity(){
        Intent intent = new Intent(act, Commodity_shipping_address_Activity.class);
        intent.putExtra("name", mTop_name);
        intent.putExtra("phone", mTop_phone);
        intent.putExtra("city", mTop_city);
        intent.putExtra("detailed_city", mTop_detailed_city);
        // Request code 1 is what onActivityResult checks for when taking the edited address.
        startActivityForResult(intent, 1);
    }
    private void ChangeAuth(){
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", "user");
        Call<ResponseBody> responseBodyCall = ApiManager.getInstance().create(ApiService.class).postMallTj_ChangeAuth(params);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code =Utils_Json.getCode_result(body);
                if (code.equals("200")){
                    //mData
                    String new_id = "";
                    String new_sku_id = "";
                    String new_sid  = "";
                    String buy_num  = "";
                    String project_id  = "";
                    String type  = "";
                    //标准类有key
                    String sname  = "";
                    //非标类
                    String details_url  = "";//说明（详情、描述）
                    String trade = "";//父级类别

                    double mTotal_buy_num = 0;//总件数

                    JSONObject job;
                    ArrayList<Order_Corder_bean.data_bean> mData_Arr = new ArrayList<>();
                    for (int i = 0;i<mdatas.size();i++){
                        Split_order split_order = mdatas.get(i);
                        sname = split_order.getContent();//key
                        ArrayList<String> mDatas = split_order.getmDatas();
                        for (int o = 0;o<mDatas.size();o++){
                            //读取失败的字段及其后的字段均为空
                            new_id = "";
                            new_sku_id = "";
                            new_sid = "";
                            buy_num = "";
                            project_id = "";
                            type = "";
                            trade = "";
                            details_url = "";
                            try {
                                job = new JSONObject(mDatas.get(o));
                                new_id =  job.getString("id");// 唯一标识
                                new_sku_id =  job.getString("sku_id");// skuId
                                new_sid  = job.getString("sid");// 唯一标识
                                buy_num  = job.getString("buy_num");// 数量
                                project_id  = job.getString("project_id");// 工程id
                                type  = job.getString("type");// 类型
                                trade  = job.getString("deputy_name");// 父级类别
                                details_url  = job.getString("material_code");// 说明
                            } catch (JSONException e) {
                            }
                            mTotal_buy_num = Util.add(mTotal_buy_num, Double.parseDouble(buy_num));//件数
                            mData_Arr.add(new Order_Corder_bean.data_bean(new_id, new_sku_id,
                                    new_sid, buy_num, project_id, Commodity_Fill_order_Activity.this.project_name, type, sname, trade, details_url));
                        }
                    }
                    String address = mTv_detailed_city.getText().toString();
                    Gson gson = new Gson();
                    Map<String, Order_Corder_bean.project_address> project_address = new HashMap<>() ;
                    Order_Corder_bean.project_address p_address = new Order_Corder_bean.project_address(address,mTop_phone, mTop_name);
                    project_address.put(global_id, p_address);
                    Order_Corder_bean.default_address default_address_bean = new Order_Corder_bean.default_address(address,mTop_phone, mTop_name);
                    mCorder(gson.toJson(mData_Arr),gson.toJson(project_address),gson.toJson(default_address_bean),order_price,mTotal_buy_num+"","1");
                }else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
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
     * 下单
     */
    private void mCorder(String data,String project_address,String default_address,String total_price,String total_buy_num,String is_cart){

        // The dialog is dismissed in both callbacks before any navigation or retry.
        Util.showdialog(act, "");

        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        // The project_address request field is filled from the default_address argument.
        params.put("project_address", default_address);
        params.put("enterprise_name", enterprise_name);
        params.put("enterprise_eid", enterprise_eid);
        params.put("enterprise_id", enterprise_id);
        params.put("address_id", "0");
        params.put("total_price", total_price);
        params.put("total_buy_num", total_buy_num);
        params.put("is_cart", is_cart);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postMallTj_Product_GetMallDatas(
                "MallTj.Product.GetMallData"
                , "App.Order.Corder", params, "android", "9d");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    // On success every page in commodity_activity_collector is finished, this one
                    // included, before moving on.
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"下单成功");
                    commodity_activity_collector.finishAll();
                    // Mode 1 hands off to the enterprise backlog flow only; mode 2 marks the
                    // backlog operation done and then falls through to the normal navigation
                    // below.
                    if (MyApplication.isEnterpriseBacklog==1){
                        //企业待办流程
                        new BacklogJump(act).startOperationSuccess();
                    }else {
                        if (MyApplication.isEnterpriseBacklog==2){
                            BacklogJump.setOperationSuccess();
                        }
                        // A total of 0 opens CustMineActivity on tab 0; any other total opens
                        // order tracking. An empty or "null" total counts as 0.
                        if (total_price == null || total_price.equals("") || total_price.equals("null")
                                || Double.parseDouble(total_price)==0){
                            Intent mIntent = new Intent(act, CustMineActivity.class);
                            mIntent.putExtra("select", 0);
                            mIntent.putExtra("global_id", global_id);
                            startActivity(mIntent);
                        }else {
                            //跳订单跟踪
                            Intent mIntent = new Intent(act, material_tracking_Activity.class);
                            mIntent.putExtra("global_id", global_id);
                            mIntent.putExtra("order_state", "");//跳指定状态
                            startActivity(mIntent);

                        }
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else if (code.equals("40001")) {
                    Util.show_remind_Dialog(act, "有商品失效，请重新下单", "", "确定");
                    mCorderConfirm();
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the dialog closes with no message, and the button can be pressed
                // again.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 on request 1 replaces the contact fields; any other result, such
        // as backing out of the editor, keeps the current values.
        if (requestCode == 1 && resultCode == 1) {
            mTop_name = data.getStringExtra("name");
            mTop_phone = data.getStringExtra("phone");
            mTop_city = data.getStringExtra("city");
            mTop_detailed_city = data.getStringExtra("detailed_city");
            set_phone();
        }
    }
    /**
     * Builds the contact line as a bold dark name, two em spaces, then the phone in grey. For the
     * address it removes hyphens from the city, so "A-B-C" becomes "ABC", and appends the detailed
     * address. A null city throws inside the try and leaves city_str empty, so only the detailed
     * address shows.
     */
    private void set_phone(){
        String name = "<strong><font color='#333333'>" + mTop_name + "&emsp;&emsp;" + "</font></strong>";
        String mPhone = "<font color='#666666'>" + mTop_phone + "</font>";
        mTv_phone.setText(Html.fromHtml(name + mPhone));
        String city_str ="";
        try {
            city_str = mTop_city.replaceAll("-", "");
        }catch ( Exception e){}
        mTv_detailed_city.setText(city_str + mTop_detailed_city);
    }
    /**
     * 键盘弹起隐藏
     */
    private void set_Prevent_bounce() {
        // A quarter of the display height is the threshold; on a 2000-pixel display the layout
        // bottom must move by more than 500 pixels to count as the keyboard opening or closing.
        final int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 4;
        mLinear.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //现在认为只要控件将Activity向上推的高度超过了1/4屏幕高，就认为软键盘弹起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    // The bottom bar is hidden or shown 100 ms later through the bar's own message
                    // queue, not inside the layout callback.
                    mLinear_bottom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLinear_bottom.setVisibility(View.GONE);
                        }
                    }, 100);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    mLinear_bottom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLinear_bottom.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this page from the collector stops a later finishAll from reaching a destroyed
        // activity.
        commodity_activity_collector.removeActivity(this);
    }


}
