/*
 * Shows a project's procurement list in one RecyclerView: project details, designated products and
 * other-resource orders, with three tabs kept in step with scrolling. Ticked rows become a
 * shopping-cart submission. Loading runs GetProject, which caches the project JSON in projectJson
 * and chains GetMaterialOrder. That call saves the current ticks into mMap_selected, and on
 * success parsing_json rebuilds mData and mRes_data, restores ticks and quantities from the map,
 * and hands both lists to the adapter. refresh_button recounts ticks after each rebuild or toggle
 * and drives the select-all icon and the submit label; pull-to-refresh, an EventBus message and a
 * successful delete also reload the lists.
 */
package com.example.tjhd.project_details.procurement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.example.tjhd.project_details.procurement.adapter.Commodity_list_adapter;
import com.example.tjhd.project_details.procurement.bean.Commodity_bean;
import com.example.tjhd.project_details.procurement.bean.commodity_activity_collector;
import com.example.tjhd.project_details.procurement.eventbus.other_commodity_refresh;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BaseInterface; onCreate calls initView, initData and initViewOper in that order, so
 * the views and adapter exist before the first request is queued.
 */
public class Commodity_list_Activity extends BaseActivity implements BaseInterface{


    //企业信息，商品列表
    private String global_id="",auth="",project_id="",projectJson="",code="";
    /**
     * Filled from the project JSON in parsing_json and forwarded to the order-filling screen after
     * a successful cart put.
     */
    private String enterprise_eid,enterprise_name,enterprise_id;
    private LinearLayoutManager manager;
    /**
     * mData holds the project-info rows, the designated-product rows and one other-resources row;
     * mRes_data holds the other-resource order headers and their product rows. Both get new list
     * objects on each successful order load and are then filled by parsing_json and
     * parsing_sku_data.
     */
    private ArrayList<Commodity_bean> mData = new ArrayList<>(),mRes_data = new ArrayList<>();
    private Commodity_list_adapter mAdapter;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshView;


    /**
     * view
     */
    private LinearLayout  mLinear,mLinear_top, mLinear_bottom;
    private TabLayout tabLayout;
    private RecyclerView mRecycler;
    private Button mSubmit;
    private ImageView mImage_choose;
    /**
     * Tab indexes match the row tags used for scrolling: 0 project info, 1 designated products, 2
     * other resources.
     */
    private String[] tabTxt = {"项目信息", "指定商品", "其他资源"};

    /**
     * Ticks saved before a reload. Keys join a product or supplier identifier, the list label and,
     * for other products, the order code; values are the chosen quantity.
     */
    private Map<String,String> mMap_selected = new HashMap<>();
    private String message,city = "",address = "",project_name = "";
    /**
     * Count of designated-product rows, written into the designated title, for example 指定商品（5）.
     */
    private int sku_number = 0;
    /**
     * mBoolean_choose mirrors the select-all icon and is true only when refresh_button finds every
     * selectable row ticked. isRecycler_sliding lets scrolling move the tab; a tab tap sets it
     * false and the next touch-down sets it true.
     */
    private boolean mBoolean_choose = false,isRecycler_sliding = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        commodity_activity_collector.addActivity(this);
        // Registered here and unregistered in onDestroy; the subscriber below reloads orders when
        // a refresh message arrives.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the reply to the first request writes into
        // the adapter and views created there.
        initView();
        initData();
        initViewOper();
        /**
         * 下拉刷新的颜色
         */
        initSwipeRefreshLayout();
        set_Prevent_bounce();
    }

    /**
     * Runs on the main thread; only the text refresh triggers a reload, and that reload reuses the
     * cached projectJson instead of fetching the project again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(other_commodity_refresh msg) {
        //刷新订单状态
        if (msg.getMsg().equals("refresh")){
            GetMaterialOrder(projectJson);
        }
    }

    /**
     * 这里是实现下拉的颜色，需要自己设置RGB颜色
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1200 ms delay the project is fetched again, which chains the order
                // reload. The spinner is switched off as soon as the request is queued, not when
                // the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetProject();  //网络请求
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {

        mLinear = findViewById(R.id.activity_commodity_list_linear);
        mLinear_top = findViewById(R.id.activity_commodity_list_linear_top);
        mLinear_bottom = findViewById(R.id.activity_commodity_list_linear_bottom);
        tabLayout = findViewById(R.id.activity_commodity_list_tabLayout);
        mRecycler = findViewById(R.id.activity_commodity_list_recycler);
        mSubmit = findViewById(R.id.activity_commodity_list_button);
        mImage_choose = findViewById(R.id.commodity_list_adapter_item_supplier_choose);
        swipeRefreshView = findViewById(R.id.activity_commodity_list_SwipeRefreshLayout);

        manager = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(manager);
        mAdapter = new Commodity_list_adapter(act);
        // Gives the adapter empty lists first. global_id and auth still hold their initial empty
        // strings here because initData runs later; parsing_json passes the real values.
        mAdapter.updataList(null,null,0, global_id,auth);
        mRecycler.setAdapter(mAdapter);
        /**
         * 上方的tab
         */
        init_tabLayout();
        sliding_recycler();
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        auth = intent.getStringExtra("auth");
        project_id = intent.getStringExtra("project_id");
        // A missing code becomes an empty string, so GetMaterialOrder can compare it and leave it
        // out of the request.
        code = intent.getStringExtra("code") == null? "" : intent.getStringExtra("code");
        /**
         * 获取列表详情
         */
        GetProject();
        //根据权限设置底部按钮
        setButVisibility();
    }


    /**
     * 获取单个项目
     */
    private void GetProjectById(){
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Same flow as GetProject but through GetProjectById: on code 200 the reply is cached as
        // projectJson and the material orders are loaded for it.
        Call<ResponseBody> call = apiService.postEnterprise_Project_GetProjectById("Enterprise.Project.GetProjectById",global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    Log.e("fdffdff",""+json);
                    projectJson = json;
                    GetMaterialOrder(json);
                }else if(code.equals("10101")){
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * 获取项目
     */
    private void GetProject(){
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postEnterprise_Project_GetProject("Enterprise.Project.GetProject",global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                // Code 200 is success; 10101 wipes stored preferences, closes every activity and
                // opens login; any other code shows the server's message.
                if (code.equals("200")){
                    projectJson = json;
                    // The raw project reply is passed along so parsing_json can build the
                    // project-info row from it.
                    GetMaterialOrder(json);
                }else if(code.equals("10101")){
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * 获取物资订单
     */
    private void GetMaterialOrder(String project_json){
        Map<String,String> map = new HashMap<>();
        // The loading dialog opened here is dismissed in both the response and the failure
        // callback.
        Util.showdialog(act,"");
        // Ticks are saved from the current lists before the request, so parsing_json can restore
        // them. The lists stay unchanged unless a 200 reply arrives.
        mMap_selected.clear();
        mMap_selected_put(mData,"指定商品");
        mMap_selected_put(mRes_data,"其他商品");
        // The optional code filter is sent only when the activity was started with a code.
        if (!code.equals(""))map.put("code",code);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Material_GetMaterialOrder("Task.Material.GetMaterialOrder",global_id,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    // New empty list objects are created for parsing_json to fill; the previous
                    // ticks already sit in mMap_selected.
                    mData = new ArrayList<>();
                    mRes_data = new ArrayList<>();
                    parsing_json(json,project_json);
                }else if(code.equals("10101")){
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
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
     * 先保存相对应的选中状态
     * @param mData
     */
    private void mMap_selected_put(ArrayList<Commodity_bean> mData,String mType){
        // Only type-3 rows (product rows) are stored; titles, project info and the other-resources
        // row are skipped.
        for (int i = 0; i < mData.size(); i++) {
            Commodity_bean bean = mData.get(i);
            if (bean.getType() == 3) {
                String code = "";
                //保存状态
                if (bean.isChoose()){
                    // Designated rows keep code empty, so their key is identifier + 指定商品. Other
                    // rows append their order code, so the same product in two orders keeps
                    // separate entries.
                    if (mType.equals("其他商品")) code = bean.getOrderCode();
                    mMap_selected.put(bean.getProduct_id_sku_id()+mType+code,bean.getNumber());
                }
                //保存标题的选中状态
                if (bean.isIs_top() && bean.isIs_supplierChoose()){
                    if (mType.equals("其他商品")) code = bean.getOrderCode();
                    mMap_selected.put(bean.getSupplier_eid()+mType+code,bean.getNumber());
                }
            }
        }
    }

    private void parsing_json(String json,String project_json){

        JSONObject mJson = null;
        JSONObject reply_data = null;
        JSONArray sku_data = new JSONArray();
        JSONArray res_data = new JSONArray();
        // Reads six project fields. If data or any key is missing, the catch replaces mJson with
        // an empty object and the project-info row carries {}. Fields read before the failing key
        // keep their new values.
        try {
            JSONObject project = new JSONObject(project_json);
            mJson = project.getJSONObject("data");
            if (mJson != null){
                this.city = mJson.getString("city");
                this.address = mJson.getString("address");
                this.project_name = mJson.getString("project_name");
                this.enterprise_id = mJson.getString("enterprise_id");
                this.enterprise_eid = mJson.getString("enterprise_eid");
                this.enterprise_name = mJson.getString("enterprise_name");
            }
        } catch (JSONException e) {
            mJson = new JSONObject();
        }
        // A missing sku_data is swallowed on its own. A missing data or res_data leaves res_data
        // empty, and sku_data keeps whatever was already read.
        try {
            reply_data = new JSONObject(json).getJSONObject("data");
            try {
                sku_data = reply_data.getJSONArray("sku_data");
            } catch (JSONException e) {

            }
            res_data = reply_data.getJSONArray("res_data");
        } catch (JSONException e) {
        }
        // mLinear_top is shown only when both arrays are empty.
        if (sku_data.length() == 0 && res_data.length() == 0){
            mLinear_top.setVisibility(View.VISIBLE);
        }else {
            mLinear_top.setVisibility(View.GONE);
        }
        //项目信息
        mData.add(new Commodity_bean(1,"项目信息",0));
        //项目信息json
        mData.add(new Commodity_bean(2,mJson.toString(),100));
        //指定商品标题
        mData.add(new Commodity_bean(1,"指定商品",1));
        // Reset before the loop because parsing_sku_data adds one for each designated row.
        sku_number = 0;
        for (int i = 0; i < sku_data.length(); i++) {
            try {
                parsing_sku_data(sku_data.getJSONObject(i),true,"指定商品","");
            } catch (JSONException e) {
            }
        }
        //其他资源
        mData.add(new Commodity_bean(4,res_data.toString(),2));
        //指定商品的数量
        mData.get(2).setJson("指定商品（"+ sku_number +"）");
        try {
            for (int i = 0; i < res_data.length(); i++) {
                JSONObject data = res_data.getJSONObject(i);
                // Each order gets a type-1 header row carrying its JSON, followed by its product
                // rows.
                mRes_data.add(new Commodity_bean(1,data.toString(),0));
                try {
                    JSONArray jsonArray = data.getJSONArray("sku_data");
                    // The order code goes into every row of this order and into its tick keys.
                    String code = Utils_Json.getStrVal(data,"code");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        parsing_sku_data(jsonArray.getJSONObject(j),false,"其他商品",code);
                    }
                } catch (JSONException e) {
                }
                // The last row of the order is marked as the end only if it is a product row; an
                // order with no products ends on its header and gets no mark.
                Commodity_bean bean = mRes_data.get(mRes_data.size()-1);
                if (bean.getType() == 3){
                    bean.setIs_end(true);
                }
            }
        } catch (JSONException e) {
        }
        // Posted so the RecyclerView has been measured; the adapter receives its height along with
        // both lists.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                int height = mRecycler.getMeasuredHeight();
                mAdapter.updataList(mData,mRes_data,height, global_id,auth);
            }
        });
        // Runs straight away, before the posted adapter update, because it reads only the lists.
        refresh_button();
    }


    /**
     * 这个是商品的json
     * @param json
     * @param isChild
     * @param mType
     * @param code 订单编号
     */
    private void parsing_sku_data(JSONObject json , boolean isChild,String mType,String code){
        // Each sku_list entry becomes one type-3 row, and the first entry is the group's top row.
        try {
            JSONArray sku_list = json.getJSONArray("sku_list");
            for (int j = 0; j < sku_list.length(); j++) {
                boolean is_top = false;
                boolean top_sku_status = true;
                //这里判断标题的选中状态
                if (j==0){
                    is_top = true;
                    // true when any sku in this group has sku_status 1; rows other than the top
                    // keep the default true.
                    top_sku_status = sku_status(json);
                }
                boolean is_end = false;
                // Only designated groups mark their last sku as the end; other orders get that
                // mark in parsing_json on their last row.
                if (isChild==true) {
                    if (j == sku_list.length() - 1) {
                        is_end = true;
                    }
                }
                String code1 = "",sid = "",uu_code = "",sku_uu_code = "",sku_status = "",type = "",quantity = "";
                try {
                    JSONObject data = sku_list.getJSONObject(j);
                    // Only designated rows read their own code; other rows use the order code
                    // passed in.
                    if (mType.equals("指定商品")) code1 = Utils_Json.getStrVal(data,"code");
                    type = data.getString("type");

                    //商品or增项ID
                    sid = data.getString("sid");
                    //包商uu_code
                    uu_code = data.getString("uu_code");
                    //商品规格ID
                    sku_uu_code = data.getString("sku_uu_code");
                    //是否可选
                    sku_status = data.getString("sku_status");
                    // Types 1 and 3 compute a quantity, and any other type is fixed at 1.
                    // Other-resource rows use the minimum; designated rows compare the result of
                    // Util.sub on plan_purchase and buyed_nums against minimum and keep the
                    // larger.
                    if (type.equals("1") || type.equals("3")){
                        if (isChild == false){
                            quantity = is_null(data.getString("minimum"));
                        }else {
                            // is_null turns empty or null text into 0 before Double.parseDouble
                            // sees it.
                            String minimum = is_null(data.getString("minimum"));
                            String buyed_nums = is_null(data.getString("buyed_nums"));
                            String plan_purchase = is_null(data.getString("plan_purchase"));
                            try {
                                Double to_buy = Double.parseDouble(plan_purchase);
                                Double bought = Double.parseDouble(buyed_nums);
                                to_buy = Util.sub(to_buy, bought);
                                Double least = Double.parseDouble(minimum);
                                // Example: if Util.sub returns 7 and minimum is 5, 7 > 5 gives
                                // quantity 7; with minimum 8 it is 8. intValue drops fractions, so
                                // 7.5 becomes 7. Text that is not a number leaves quantity empty.
                                if (to_buy.compareTo(least) > 0) {
                                    quantity = "" + to_buy.intValue();
                                } else {
                                    quantity = "" + least.intValue();
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }else {
                        quantity = "1";
                    }
                } catch (JSONException e) {
                }
                // Counts every designated row, including rows whose JSON could not be read.
                if (isChild)sku_number ++;

                //保存状态
                boolean is_choose = false,is_supplierChoose = false;
                // Restores the product tick that mMap_selected_put saved before the reload.
                if (mMap_selected.get(sid+mType+code) != null) is_choose = true;

                //这里是关于默认选中的规则
                if (sku_status.equals("1")){
                    String number = mMap_selected.get(uu_code+sku_uu_code+mType+code);
                    if (number != null){
                        is_supplierChoose = true;
                        quantity = number;
                    }
                }
                // Designated rows carry their own code and other rows carry the order code;
                // uu_code + sku_uu_code is passed as one joined value.
                if (isChild) {
                    mData.add(new Commodity_bean(3, sku_list.get(j).toString(), 200,sid, is_supplierChoose, quantity, is_top,is_end,top_sku_status,is_choose,sku_list.length(),uu_code + sku_uu_code,sku_status,code1));
                }else {
                    mRes_data.add(new Commodity_bean(3, sku_list.get(j).toString(), 200, sid, is_supplierChoose, quantity, is_top,is_end,top_sku_status,is_choose,sku_list.length(),uu_code + sku_uu_code,sku_status,code));
                }

            }

        } catch (JSONException e) {
        }
    }

    private String is_null(String is_null){
        // Only empty and the literal text null become 0; any other text is returned unchanged.
        if (is_null.equals("") || is_null.equals("null")) is_null = "0";
        return is_null;
    }

    /**
     * 判断标题的选中状态
     * @param json
     * @return
     */
    private boolean sku_status(JSONObject json){
        // Returns true at the first entry with sku_status 1; no match, an empty list or a parse
        // error gives false.
        boolean sku_status = false;
        //这里判断标题的选中状态
        try {
            JSONArray sku_list = json.getJSONArray("sku_list");
            for (int k = 0; k < sku_list.length(); k++) {
                JSONObject info = sku_list.getJSONObject(k);
                if (info.getString("sku_status").equals("1")){
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return sku_status;
    }

    /**
     * 全部取消选中
     * @param mData
     */
    private void setChoose_false(ArrayList<Commodity_bean> mData){
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 3){
                // Clears every product tick, and the supplier tick on top rows, whatever the
                // sku_status.
                if (mData.get(i).isIs_top()) mData.get(i).setIs_supplierChoose(false);
                mData.get(i).setChoose(false);
            }
        }
    }

    /**
     * 可选的全部选中
     * @param mData
     */
    private void setChoose_true(ArrayList<Commodity_bean> mData){
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 3){
                // Supplier ticks go only to top rows whose group has a selectable sku, and product
                // ticks only to rows whose status text is 1, so unselectable rows stay unticked.
                if (mData.get(i).isIs_top() && mData.get(i).isSku_status()) mData.get(i).setIs_supplierChoose(true);
                if (mData.get(i).getStr_sku_status().equals("1")) mData.get(i).setChoose(true);
            }
        }
    }

    @Override
    public void initViewOper() {

        //返回
        findViewById(R.id.activity_commodity_list_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置这个是可以选中的全部选中
        mImage_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles according to mBoolean_choose, which refresh_button keeps in step with
                // the icon; all rows are then redrawn and recounted.
                if (mBoolean_choose){
                    mBoolean_choose = false;
                    setChoose_false(mData);
                    setChoose_false(mRes_data);
                }else {
                    mBoolean_choose = true;
                    setChoose_true(mData);
                    setChoose_true(mRes_data);
                }
                mAdapter.notifyDataSetChanged();
                refresh_button();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提交
                if (!mSubmit.getText().toString().equals("提交订单 (0)")) {
                    StatisticsBase.insertData("提交订单");
                    // Collects ticked product rows from both lists and serialises them with Gson;
                    // ShoppingRemove then clears the cart before ShoppingCart puts the items.
                    ArrayList<Shopping_bean> mShopping = new ArrayList<>();
                    beans_add(mData,mShopping);
                    beans_add(mRes_data,mShopping);
                    Gson gson = new Gson();
                    ShoppingRemove(gson.toJson(mShopping));
                }
            }
        });
        // Tapping a product opens its detail screen, with sid as the id and the adapter's uu_code
        // as the sku id.
        mAdapter.setOnItemClickListener(new Commodity_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String sid,String uu_code) {
                Intent intent = new Intent(act, Commodity_details_Activity.class);
                intent.putExtra("id",sid);
                intent.putExtra("sku_id",uu_code);
                intent.putExtra("tag","");
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new Commodity_list_adapter.OnItemClickListener_refresh() {
            @Override
            public void onItem_refresh(int position, String order_code, String del_sku_code) {
                // An empty del_sku_code means a tick changed, so only the counts are refreshed;
                // otherwise the sku is deleted from its order and the list reloads.
                if (del_sku_code.equals("")){
                    //点击选中状态刷新一下就可以了
                    refresh_button();
                }else {
                    MaterialDelSku(order_code,del_sku_code);
                }
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // On each touch-down, focus moves to the refresh layout and the keyboard hides;
                // returning super's result leaves the touch to the list.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    //给布局设置可以获取焦点
                    swipeRefreshView.setFocusable(true);
                    swipeRefreshView.setFocusableInTouchMode(true);
                    swipeRefreshView.requestFocus();
                    //隐藏键盘
                    Util.hideSoftInput(mRecycler,act);
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
    }


    /**
     * 删除物资订单中的商品
     */
    private void MaterialDelSku(String order_code, String del_sku_code){
        // On success a toast is shown and the orders reload from the cached projectJson;
        // GetMaterialOrder saves the current ticks first.
        Util.showdialog(act,"");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Material_DelSku("Task.Material.DelSku",order_code,del_sku_code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")){
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"删除成功");
                    GetMaterialOrder(projectJson);
                }else if(code.equals("10101")){
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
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
     * 添加数据
     * @param mData
     */
    private void beans_add(ArrayList<Commodity_bean> mData,ArrayList<Shopping_bean> mShopping){
        for (int i = 0; i < mData.size(); i++) {
            Commodity_bean bean = mData.get(i);
            // Only ticked product rows are sent. uu_code, sku_uu_code, type and deputy_name come
            // from the row's stored sku JSON; a missing key leaves that value and all later ones
            // empty.
            if (bean.getType() == 3 && bean.isChoose() == true){
                String uu_code = "",sku_uu_code = "",type= "",remark = "",order_code = bean.getOrderCode();
                try {
                    JSONObject res = new JSONObject(bean.getJson());
                    uu_code = res.getString("uu_code");
                    sku_uu_code = res.getString("sku_uu_code");
                    type = res.getString("type");
                    remark = res.getString("deputy_name");
                } catch (JSONException e) {
                }
                // selected is always 1, sid is the row's supplier eid, and the order code becomes
                // material_code.
                mShopping.add(new Shopping_bean(bean.getSupplier_eid(),uu_code,sku_uu_code,bean.getNumber(),global_id,project_name,"1",type,remark,order_code));
            }
        }
    }


    private void ShoppingRemove(final String mShopping_json){
        Map<String,String> map = new HashMap<>();
        map.put("id","0");
        map.put("project_id",global_id);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // First step of submit: sends App.ShoppingCart.Remove with id 0 for this project, and only
        // a 200 reply goes on to ShoppingCart. No dialog is shown here, and a failure ends the
        // sequence silently.
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData("MallTj.Product.GetMallData","App.ShoppingCart.Remove",map,"android","9d");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    ShoppingCart(mShopping_json);
                } else if (code.equals("10101")) {
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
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

    private void ShoppingCart(String mShopping_json){
        Util.showdialog(act,"");
        Map<String,String> map = new HashMap<>();
        map.put("data",mShopping_json);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postMallTj_Product_GetMallData("MallTj.Product.GetMallData","App.ShoppingCart.Put",map,"android","9d");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog from this call is dismissed before the reply is examined, in both
                // callbacks.
                Util.dialog_dismiss();
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    // Success opens the order-filling screen with the project and enterprise
                    // fields that parsing_json cached.
                    Intent intent = new Intent(act, Commodity_Fill_order_Activity.class);
                    intent.putExtra("city",city);
                    intent.putExtra("address",address);
                    intent.putExtra("project_name",project_name);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("enterprise_name",enterprise_name);
                    intent.putExtra("enterprise_id",enterprise_id);
                    intent.putExtra("enterprise_eid",enterprise_eid);
                    startActivity(intent);
                } else if (code.equals("10101")) {
                    //清除所有sp存储数据
                    Utils_Sp.DeleteAll(act);
                    //清除所有Activity并返回登录页面
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else if(code.equals("40001")){
                    // 40001 tells the user some products are no longer valid and reloads the
                    // orders so a new choice can be made.
                    Util.show_remind_Dialog(act,"有商品已失效，请重新选择并提交","","确定");
                    GetMaterialOrder(projectJson);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * 刷新按钮的操作
     */
    private void refresh_button(){

        // Counts ticked product rows in both lists. is_color_choose turns true when a selectable
        // row (status 1) is unticked, or when a top row of a selectable group has no supplier
        // tick.
        boolean is_color_choose = false;
        int chosen_count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 3){
                if (mData.get(i).isChoose() == true) {
                    chosen_count++;
                }else {
                    if (mData.get(i).getStr_sku_status().equals("1")) is_color_choose = true;
                }
                if (mData.get(i).isIs_top() && mData.get(i).isIs_supplierChoose() == false && mData.get(i).isSku_status() == true) is_color_choose = true;
            }
        }
        for (int j = 0; j < mRes_data.size(); j++) {
            if (mRes_data.get(j).getType() == 3){
                if (mRes_data.get(j).isChoose() == true) {
                    chosen_count++;
                }else {
                    if (mRes_data.get(j).getStr_sku_status().equals("1")) is_color_choose = true;
                }
                if (mRes_data.get(j).isIs_top() && mRes_data.get(j).isIs_supplierChoose() == false && mRes_data.get(j).isSku_status() == true) is_color_choose = true;
            }
        }
        // With nothing ticked the icon always shows as not selected, even when no row is
        // selectable.
        if (chosen_count == 0) is_color_choose = true;
        // Example: A is ticked and B is unticked with status 1, so the count is 1 and
        // is_color_choose is true. The icon shows unticked, mBoolean_choose becomes false and the
        // label reads 提交订单 (1). If B had another status, every selectable row would be ticked and
        // the ticked icon would show.
        if (is_color_choose){
            mImage_choose.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            mBoolean_choose = false;
        }else {
            mImage_choose.setImageResource(R.drawable.activity_create_enterprise_xz);
            mBoolean_choose = true;
        }
        // The cast needs the button background to be a GradientDrawable. The fill uses one color
        // for zero ticks and another otherwise.
        GradientDrawable myGrad = (GradientDrawable) mSubmit.getBackground();
        if (chosen_count == 0){
            myGrad.setColor(Color.parseColor("#9FCEFE"));
        }else {
            myGrad.setColor(Color.parseColor("#409DFE"));
        }
        mSubmit.setText("提交订单 ("+chosen_count+")");
    }


    /**
     * Gson turns these field names into the keys of the cart JSON, so renaming a field changes the
     * payload that is sent.
     */
    class Shopping_bean{
        //这个是包商ID统一都为String
        String sid;
        //这个是UUcode
        String id;
        String sku_id;
        //数量
        String nums;
        String project_id;
        String project_name;
        String selected,type,remark,material_code;

        public Shopping_bean(String sid,String id,String sku_id,String nums,String project_id,String project_name,String selected,String type,String remark,String material_code){
            this.sid = sid;
            this.id = id;
            this.sku_id = sku_id;
            this.nums = nums;
            this.project_id = project_id;
            this.project_name = project_name;
            this.selected = selected;
            this.type = type;
            this.remark = remark;
            this.material_code = material_code;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commodity_activity_collector.removeActivity(this);
        // Matches the register in onCreate, so the bus stops calling into this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        mData.clear();
        mRes_data.clear();
    }

    private void sliding_recycler(){

        // Any touch-down on the list turns tab syncing back on; returning false leaves the touch
        // to the list.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecycler_sliding = true;
                }
                return false;
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While syncing, the row at the first visible position picks the tab: tag 0 or 100
                // gives project info, 1 or 200 designated products, 2 other resources. A position
                // outside mData, or any other tag, leaves the tab unchanged.
                if (isRecycler_sliding) {
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        Commodity_bean mBean = mData.get(i);
                        if (mBean.getTab_tag() == 0 || mBean.getTab_tag() == 100) {
                            if(firstVisibleItemPosition == i){
                                tabLayout.setScrollPosition(0,0f,true);
                                switch_tab(0);
                                break;
                            }
                        }else if (mBean.getTab_tag() == 1 || mBean.getTab_tag() == 200) {
                            if(firstVisibleItemPosition == i){
                                tabLayout.setScrollPosition(1,0f,true);
                                switch_tab(1);
                                break;
                            }
                        } else if (mBean.getTab_tag() == 2) {
                            if(firstVisibleItemPosition == i){
                                tabLayout.setScrollPosition(2,0f,true);
                                switch_tab(2);
                                break;
                            }
                        }
                    }
                }
            }
            // Restyles every tab text so that only the given index looks selected.
            private void switch_tab(int index) {
                for (int i = 0; i < tabTxt.length; i++) {
                    if(i == index) {
                        updateTabTextView(tabLayout.getTabAt(i), true);
                    }else {
                        updateTabTextView(tabLayout.getTabAt(i), false);
                    }
                }
            }
        });
    }


    private void init_tabLayout() {
        // 动态添加标签

        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            // Each tab gets the inflated custom view, which updateTabTextView relies on.
            tab.setCustomView(getTabView(i));
        }
        // TabLayout selects the first tab added, so this shows tab 0 in the selected style from
        // the start.
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        updateTabTextView(tab, true);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap stops scroll-driven syncing until the next touch-down, so the smooth
                // scroll below cannot change tabs on its way.
                isRecycler_sliding = false;
                updateTabTextView(tab, true);
                sliding_item(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                sliding_item(tab);
            }
            // Scrolls to the first row of mData whose tag equals the tab index; only the two title
            // rows (0, 1) and the other-resources row (2) carry those tags.
            private void sliding_item(TabLayout.Tab tab){
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getTab_tag() == tab.getPosition()) {
                        moveToPosition(manager,i);
                        break;
                    }
                }
            }
        });
    }


    /**
     * 指定跳到顶部
     * @param position
     */
    public void moveToPosition(LinearLayoutManager manager, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(act) {
            @Override
            protected int getVerticalSnapPreference() { // 这里返回的是个常量
                // SNAP_TO_START brings the target row's top to the top of the list rather than to
                // the nearest edge.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        manager.startSmoothScroll(linearSmoothScroller);
    }
    /**
     * 切换tab标签
     *
     * @param tab
     * @param isSelected
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        // Needs a custom view containing tab_item_textview, as built by getTabView; selected text
        // is bold at 15 sp, otherwise normal at 14 sp.
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tab.getText());
        if (isSelected) {
            //加粗
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(15);
        } else {
            //常规
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(14);
        }
    }

    private View getTabView(int position) {
        // Inflated without a parent; init_tabLayout attaches it to the tab as its custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tabTxt[position]);
        return view;
    }

    /**
     * 监测键盘高度，键盘弹起时隐藏底部按钮
     */
    private void set_Prevent_bounce() {
        /**
         * 屏幕的高度
         */
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        /**
         * 软件盘弹起后所占高度阀值
         */
        final int keyHeight = screenHeight / 4;
        // The threshold is a quarter of the screen height, so 2000 px gives 500. A drop of
        // mLinear's bottom by more than that counts as the keyboard opening and hides the bottom
        // bar after 100 ms. A rise by more than that restores the bar through setButVisibility.
        // Zero bottoms, as on the first layout, are ignored.
        mLinear.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                //软件盘弹开  底部按钮消失
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    mLinear_bottom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLinear_bottom.setVisibility(View.GONE);
                        }
                    },100);
                }
                //软件盘关闭 底部按钮出现
                else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    mLinear_bottom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //根据权限判断底部按钮的操作
                            setButVisibility();
                        }
                    },100);
                }
            }
        });
    }

    /**
     * 根据权限判断底部按钮的操作
     */
    private void  setButVisibility(){
        // Only auth RW shows the bottom submit bar; any other value hides it.
        if (auth.equals("RW")){
            mLinear_bottom.setVisibility(View.VISIBLE);
        }else {
            mLinear_bottom.setVisibility(View.GONE);
        }
    }
}
