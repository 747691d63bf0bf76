/*
 * Shows the details of one purchase order: it fetches the order by the id passed in the Intent and
 * turns the response into a flat list of material_details_gz rows for a RecyclerView. onCreate
 * sets up the views and adapter, reads the Intent extras and starts the first request, then
 * attaches the click listeners. Each request, whether from the first load, a pull-to-refresh, an
 * adapter click or a returning screen, goes through initGetBillDetail. On success, Jx_json
 * rebuilds the shared mDatas list section by section according to the order's sub_status and hands
 * the finished list to the adapter. A session-expired response code clears stored preferences,
 * finishes all activities and opens the login screen.
 */
package com.example.tjhd.material_plan.material_details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.tjhd.material_plan.material_details.adapter.material_details_Adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class material_details_Activity extends BaseActivity implements BaseInterface {

    /**
     * Pull-to-refresh container; its listener re-requests the order after a fixed delay.
     */
    private SwipeRefreshLayout swipeRefreshView;//下拉刷新
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private material_details_Adapter mAdapter;
    private ImageView mFinish;
    private TextView mTv_Wttb;

    /**
     * Raw Intent extras; mId is the order id sent with every request, while mEid and mProj_id are
     * only read by the problem-report click handler.
     */
    private String mEid = "";
    private String mId = "";
    private String mProj_id = "";
    /**
     * Filled from data.project.name during parsing, so it stays "" until a response has been
     * parsed.
     */
    private String mProj_name = "";

    /**
     * These four strings are only read when building the Intent for Change_confirm_Activity in
     * initViewOper.
     */
    private String mChange_confirm_res_info = "";
    private String mChange_confirm_res_info_zj = "";
    private String mChange_confirm_scheduled_time = "";
    private String mChange_confirm_baseinfo = "";

    /**
     * Row list for the adapter; initGetBillDetail replaces it with a new empty list before each
     * request, and Jx_json fills it and passes it to mAdapter.
     */
    private ArrayList<material_details_gz> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because the request started in initData ends in
        // Jx_json, which calls mAdapter and mRecycler.
        setContentView(R.layout.activity_material_details);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        //设置刷新时动画的颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        // On a pull, waits 1200 ms, then issues a new request and hides the spinner straight away,
        // without waiting for the response.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty str_type means the list is not scrolled back to the top after
                        // the reload.
                        initGetBillDetail("");
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initView() {
        swipeRefreshView = findViewById(R.id.activity_material_details_SwipeRefreshLayout);
        mRecycler=findViewById(R.id.activity_material_details_recyclerView);
        mFinish = findViewById(R.id.activity_material_details_finish);
        mTv_Wttb = findViewById(R.id.activity_material_details_wttb);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        // The adapter is attached with a null list so the RecyclerView has an adapter before any
        // data arrives.
        mAdapter = new material_details_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The extras are read as given, and a missing extra leaves the field null instead of "".
        Intent intent = act.getIntent();
        mEid = intent.getStringExtra("eid");
        mId = intent.getStringExtra("id");
        mProj_id = intent.getStringExtra("project_id");
        initGetBillDetail("");
    }

    //订单详情
    private void initGetBillDetail(String str_type) {
        // The new list is assigned before the call; if the request does not reach Jx_json,
        // updataList is never called and the adapter keeps its previous rows.
        mDatas = new ArrayList<>();
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Posts the method name together with the order id; the response is handled asynchronously
        // in the callback below.
        Call<ResponseBody> call = apiService.postV3En_Purchase_GetOrder("V3En.Purchase.GetOrder",mId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String mJson_Order = responseCode.getBodyString(response);//请求接口返回的数据
                // The result code is compared as a string: "200" is parsed, "10101" signs the user
                // out, and any other code shows the server's message as a toast.
                String code = Utils_Json.getCode_result(mJson_Order);//请求接口返回的返回码，200表示成功
                if (code.equals("200")) {
                    Jx_json(mJson_Order,str_type);
                }else if (code.equals("10101")) {//登录失效
                    // Clears stored preferences, finishes every tracked activity and opens
                    // LoginActivity, so the user has to sign in again.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act,Utils_Json.getCode_msg(mJson_Order));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    //解析
    private void Jx_json(String mJson_Order,String str_type) {
        // All parsed parts start as null; the outer try reads the required keys (data, bill,
        // sub_status, users, products, project.name), and each optional array falls back to an
        // empty JSONArray when its key is missing.
        JSONObject data = null;
        JSONObject bill = null;
        JSONArray products = null;
        JSONArray commits = null;
        JSONArray expense = null;
        //抄送存储
        JSONArray create = null;
        JSONArray copy = null;
        JSONArray receive = null;
        JSONArray confirm = null;

        // The order's sub_status string chooses which sections are added below; for example, "1"
        // through "6" add confirmation info, and "3", "4" and "5" add shipment info.
        String status = "";//订单状态
        try {
            data = new JSONObject(mJson_Order).getJSONObject("data");
            bill = data.getJSONObject("bill");
            status = bill.getString("sub_status");
            JSONObject users = bill.getJSONObject("users");

            //抄送
            try {
                // Replacing a missing array with an empty one lets get_user_list and the loops
                // below run over zero entries instead of failing.
                create = users.getJSONArray("create");//创建人
            }catch (JSONException e) {
                create = new JSONArray();
            }

            try {
                copy = users.getJSONArray("copy");//抄送人
            }catch (JSONException e) {
                copy = new JSONArray();
            }

            try {
                receive = users.getJSONArray("receive");//收货人
            }catch (JSONException e) {
                receive = new JSONArray();
            }

            try {
                confirm = users.getJSONArray("confirm");//联系人
            }catch (JSONException e) {
                confirm = new JSONArray();
            }

            products = data.getJSONArray("products");//物资信息
            JSONObject project = data.getJSONObject("project");
            mProj_name = project.getString("name");

            try {
                commits = data.getJSONArray("commits");//最新动态(确认、发货、收货等)
            }catch (JSONException e) {
                commits = new JSONArray();
            }
            try {
                expense = data.getJSONArray("expense");//额外费用
            }catch (JSONException e) {
                expense = new JSONArray();
            }
        }catch (JSONException e) {
        }

        // Collects the role labels under which the signed-in user appears, in the fixed order
        // initiator, receiver, supplier contact, cc; for example, a uid found in create and copy
        // gives ["发起人", "抄送人"]. The list is passed to the header row and to the material and
        // receipt rows.
        ArrayList<String> nlist = new ArrayList<>();
        String item1 = get_user_list(create, "发起人");
        if (!item1.equals("")) {
            nlist.add("发起人");
        }

        String item2 = get_user_list(receive, "收货人");
        if (!item2.equals("")) {
            nlist.add("收货人");
        }

        String item3 = get_user_list(confirm, "供应商联系人");
        if (!item3.equals("")) {
            nlist.add("供应商联系人");
        }

        String item4 = get_user_list(copy, "抄送人");
        if (!item4.equals("")) {
            nlist.add("抄送人");
        }
        // The first row is always the order-info header with the status and role list, followed by
        // a row of kind 3 that carries the whole data object as a string.
        mDatas.add(new material_details_gz(0,"订单信息",false,status,nlist));

        mDatas.add(new material_details_gz(3,data.toString()));

        if (status.equals("1") || status.equals("2") || status.equals("3") || status.equals("4") || status.equals("5") || status.equals("6")) {
            mDatas.add(new material_details_gz(0,"确认信息",false,""));
            // commits is scanned from its last index back to 0, so the break keeps only the
            // confirmation record (rec_type "1") with the highest index.
            for (int a = (commits.length() - 1) ; a >= 0 ; a--) {
                try {
                    JSONObject jsonObject = commits.getJSONObject(a);
                    String rec_type = jsonObject.getString("rec_type");
                    if (rec_type.equals("1")) {
                        mDatas.add(new material_details_gz(4,jsonObject.toString()));
                        break;
                    }
                } catch (JSONException e) {
                }
            }

            // Each expense gets its own row, but only the last one carries the accumulated
            // price_tax total; with expenses of 10.5 and 4.5, the first row gets "" and the second
            // gets the running sum of both.
            if (expense.length() != 0) {//额外费用
                mDatas.add(new material_details_gz(0,"额外费用",false,""));
                double a = 0;
                for (int b = 0 ; b < expense.length() ; b++) {
                    try {
                        JSONObject jsonObject = expense.getJSONObject(b);
                        String price_tax = jsonObject.getString("price_tax");

                        a = Util.add(a,Double.parseDouble(price_tax));
                        if (b == (expense.length()-1)) {
                            mDatas.add(new material_details_gz(7,jsonObject.toString(),a+""));
                        }else {
                            mDatas.add(new material_details_gz(7,jsonObject.toString(),""));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }

        if (status.equals("4") || status.equals("3") || status.equals("5")) {//最新的发货信息
            // For statuses "3", "4" and "5", the header and a row of kind 5 are added only when a
            // shipment record (rec_type "2") exists, and only for the one with the highest index.
            for (int a = (commits.length() - 1) ; a >= 0 ; a--) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = commits.getJSONObject(a);
                    String rec_type = jsonObject.getString("rec_type");
                    if (rec_type.equals("2")) {
                        mDatas.add(new material_details_gz(0,"发货信息",false,""));
                        mDatas.add(new material_details_gz(5,jsonObject.toString()));
                        break;
                    }
                } catch (JSONException e) {
                }
            }
        }

        //最新的收货信息
        boolean is_receive = false;
        if (status.equals("3") || status.equals("5")) {
            // Walks back from the newest commit and skips entries that are not readable receipts,
            // until one receipt is fully parsed.
            for (int a = (commits.length() - 1) ; a >= 0 ; a--) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = commits.getJSONObject(a);
                } catch (JSONException e) {
                    continue;
                }

                String rec_type;
                try {
                    rec_type = jsonObject.getString("rec_type");
                } catch (JSONException e) {
                    continue;
                }
                if (!rec_type.equals("3")) {
                    continue;
                }

                try {
                    String arrive_time = jsonObject.getString("arrive_time");
                    JSONObject details = jsonObject.getJSONObject("details");
                    mDatas.add(new material_details_gz(0,"收货信息",false,""));
                    boolean is_first = true;//是否是第一次插入，默认为真

                    double contract_total = 0;
                    double quoted_total = 0;
                    double system_total = 0;

                    // The keys of the receipt's details are product ids; each key is matched
                    // against products[].id, so a key with no matching product adds no row.
                    Iterator<String> it = details.keys();
                    while (it.hasNext()) {
                        String ok = it.next();
                        for (int b = 0 ; b < products.length() ; b++) {
                            JSONObject jsonObject1 = products.getJSONObject(b);
                            String id = jsonObject1.getString("id");
                            if (id.equals(ok)) {

                                String provide_count = jsonObject1.getString("product_quantity");//预定的数量

                                String trade_price = "";//合同单价（含税）
                                // The quoted and system prices default to "0" so that parseDouble
                                // still works if those keys are missing. The contract price
                                // defaults to "", and an empty contract price skips the whole sum.
                                String trade_price_origin = "0";//报价单价（含税）
                                String cost_price_tax = "0";//系统单价（含税）
                                try {
                                    trade_price = jsonObject1.getString("trade_price");
                                    // A missing key stops the reads that follow it. If
                                    // trade_price_origin is missing, cost_price_tax keeps its
                                    // default of "0".
                                    trade_price_origin = jsonObject1.getString("trade_price_origin");
                                    cost_price_tax = jsonObject1.getString("cost_price_tax");
                                }catch (JSONException e) {
                                }

                                if (!trade_price.equals("")) {
                                    // The three totals are contract_total (contract price ×
                                    // quantity), quoted_total (quoted price × quantity) and
                                    // system_total (system price × quantity).
                                    // All three use the ordered product_quantity, not the received
                                    // amount. The totals are skipped when trade_price is missing.
                                    double contract_amount = Util.mul(Double.parseDouble(trade_price),Double.parseDouble(provide_count));
                                    contract_total = Util.add(contract_total,contract_amount);

                                    double quoted_amount = Util.mul(Double.parseDouble(trade_price_origin),Double.parseDouble(provide_count));
                                    quoted_total = Util.add(quoted_total,quoted_amount);

                                    double system_amount = Util.mul(Double.parseDouble(cost_price_tax),Double.parseDouble(provide_count));
                                    system_total = Util.add(system_total,system_amount);
                                }

                                // Only the first matched product row carries the arrival time;
                                // later rows pass "" in that slot.
                                if (is_first) {//仅第一条显示到货时间
                                    mDatas.add(new material_details_gz(6,products.get(b).toString(),details.toString(), arrive_time,"",nlist, quoted_total+"", system_total+""));
                                }else {
                                    // quoted_total and system_total keep growing across rows, so
                                    // each row carries the sum so far, not its own amount.
                                    mDatas.add(new material_details_gz(6,products.get(b).toString(),details.toString(),"","",nlist, quoted_total+"", system_total+""));
                                }
                                is_first = false;
                            }
                        }
                    }
                    // is_first is false only if at least one row was added, so the contract total
                    // goes on the last receipt row and is never written onto a header row.
                    if (!is_first) {//在最后一条上显示合计
                        mDatas.get(mDatas.size()-1).setTotal_price(contract_total+"");
                    }
                    is_receive = true;
                    break;//获取最新的收货信息
                }catch (JSONException e) {
                    is_receive = true;//解析失败时仍记为已有收货信息，继续查找更早的收货单
                }
            }
        }

        //拆单：发货单与收货单
        ArrayList<String> commits_send = new ArrayList<>();//发货单集合
        // These lists are filled newest first because commits is walked from its last index down.
        ArrayList<String> commits_receive = new ArrayList<>();//收货单集合
        int mSend_number_jx = 0;
        int mSend_number = 0;//发货单数量
        JSONObject details_receive = null;//最新的收货单详情
        if (status.equals("4") || status.equals("5")) {
            // Only statuses "4" and "5" fill these lists, so mSend_number_jx can only become
            // positive for those two statuses.
            for (int a = (commits.length() - 1) ; a >= 0 ; a--) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = commits.getJSONObject(a);
                    String rec_type = jsonObject.getString("rec_type");
                    if (rec_type.equals("2")) {
                        // A shipment is left out only when it is at the last index of commits, so
                        // a newest commit that is a receipt lets every shipment be counted.
                        if (a != (commits.length() - 1)) {//除第一条
                            mSend_number_jx += 1;
                            commits_send.add(jsonObject.toString());
                        }
                    }else if (rec_type.equals("3")) {//收货信息
                        commits_receive.add(jsonObject.toString());
                        // details_receive keeps the details of the first receipt met on the
                        // backward walk, which is the one with the highest index.
                        if (details_receive == null) {//最新的收货单详情
                            details_receive = jsonObject.getJSONObject("details");
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        //状态5时少计一张发货单
        if (status.equals("5")) {
            // Worked example for status "5" with commits [ship0, recv1, ship2, recv3]: the walk
            // gives send [ship2, ship0], receive [recv3, recv1] and a count of 2. This line lowers
            // the count to 1, and the remove(0) calls below leave send [ship0] and receive
            // [recv1], shown as shipment 1 with its receipt.
            mSend_number_jx -= 1;
        }

        //发货单的集合
        if (mSend_number_jx >= 1) {
            // The counter set here is decremented as each shipment is added, so the headers are
            // numbered downward.
            mSend_number = mSend_number_jx;

            if (status.equals("5")) {
                // Drops the newest shipment and the newest receipt for status "5" so the lists
                // match the count lowered above.
                commits_send.remove(0);
                commits_receive.remove(0);
            }

            double contract_total = 0;
            double quoted_total = 0;
            double system_total = 0;

            // Only status "4" can reach this point with a positive count besides "5", so the
            // material section is built for status "4" alone.
            if (!status.equals("5")) {//状态5不显示材料信息
                //物资信息
                mDatas.add(new material_details_gz(0,"材料信息",false,""));

                for (int b = 0 ; b < products.length() ; b++) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = products.getJSONObject(b);
                    } catch (JSONException e) {
                        continue;
                    }

                    String id = null;
                    try {
                        id = jsonObject.getString("id");
                    }catch (JSONException e){
                        continue;
                    }

                    JSONObject jsonObject_jc = null;
                    try {
                        // A product gets a material row only when the newest receipt's details
                        // have an entry for its id whose check_status is "2". A missing entry, a
                        // missing check_status or any other value skips the product.
                        jsonObject_jc = details_receive == null ? null : details_receive.getJSONObject(id);//详情中存在数据
                    }catch (JSONException e) {

                    }

                    if (jsonObject_jc == null) {//最新的收货单中，存在数据；才进行加入列表
                    }else {
                        try {
                            String check_status = jsonObject_jc.getString("check_status");
                            if (check_status.equals("2")) {
                            }else {
                                continue;//状态不对
                            }
                        }catch (JSONException e){
                            continue;//状态不对
                        }

                        String provide_count = "";
                        try {
                            provide_count = jsonObject.getString("product_quantity");//预定的数量
                        }catch (JSONException e) {
                            continue;//获取数量失败
                        }

                        String trade_price = "";//合同单价（含税）
                        String trade_price_origin = "0";//报价单价（含税）
                        String cost_price_tax = "0";//系统单价（含税）
                        try {
                            trade_price = jsonObject.getString("trade_price");
                            trade_price_origin = jsonObject.getString("trade_price_origin");
                            cost_price_tax = jsonObject.getString("cost_price_tax");
                        }catch (JSONException e) {
                        }

                        try {
                            if (!trade_price.equals("")) {
                                double contract_amount = Util.mul(Double.parseDouble(trade_price), Double.parseDouble(provide_count));
                                contract_total = Util.add(contract_total, contract_amount);

                                double quoted_amount = Util.mul(Double.parseDouble(trade_price_origin), Double.parseDouble(provide_count));
                                quoted_total = Util.add(quoted_total, quoted_amount);

                                double system_amount = Util.mul(Double.parseDouble(cost_price_tax), Double.parseDouble(provide_count));
                                system_total = Util.add(system_total, system_amount);
                            }

                            // quoted_total and system_total are running totals, so each row
                            // carries the sum of all rows added so far, not its own line amount.
                            // With prices 10 and 20 and quantities 2 and 1, the rows carry 20 and 40.
                            mDatas.add(new material_details_gz(1, products.get(b).toString(), "", nlist, quoted_total + "", system_total + ""));
                        } catch (JSONException e) {
                        }
                    }
                }
                // The contract total is stored on the last material row only when it is non-zero.
                if (contract_total != 0) {
                    try {
                        mDatas.get(mDatas.size() - 1).setStr_type(contract_total+"");
                    }catch (Exception e) {

                    }
                }
            }

            //订单信息
            mDatas.add(new material_details_gz(2,bill.toString(),"收货"));

            // Shipments appear newest first; with mSend_number 3, the headers read 第3次, 第2次, 第1次,
            // and only the first header gets is_first true.
            for (int b = 0 ; b < commits_send.size() ; b++) {
                //发货信息
                boolean is_first = false;//是否是第一次插入
                if (b == 0) {
                    is_first = true;
                }
                mDatas.add(new material_details_gz(0,"发货信息"+"（"+"第"+mSend_number+"次"+"）",is_first,""));
                mDatas.add(new material_details_gz(5,commits_send.get(b)));
                mSend_number -= 1;

                //收货信息
                if (commits_send.size() == commits_receive.size()) {
                    try {
                        mDatas.add(new material_details_gz(0, "收货信息", false, ""));
                        JSONObject jsonObject = new JSONObject(commits_receive.get(b));
                        String arrive_time = jsonObject.getString("arrive_time");
                        JSONObject details = jsonObject.getJSONObject("details");

                        // Each paired receipt starts new totals, so one receipt's totals never add
                        // into another's; the rows follow the same pattern as the newest-receipt
                        // block above.
                        double contract_total_jx = 0;
                        double quoted_total_jx = 0;
                        double system_total_jx = 0;

                        boolean is_first_jx = true;//是否是第一次插入，默认为真
                        Iterator<String> it = details.keys();
                        while (it.hasNext()) {
                            String ok = it.next();
                            for (int c = 0; c < products.length(); c++) {
                                JSONObject jsonObject1 = products.getJSONObject(c);
                                String id = jsonObject1.getString("id");
                                if (id.equals(ok)) {
                                    String provide_count = jsonObject1.getString("product_quantity");//预定的数量

                                    String trade_price = "";//合同单价（含税）
                                    String trade_price_origin = "0";//报价单价（含税）
                                    String cost_price_tax = "0";//系统单价（含税）
                                    try {
                                        trade_price = jsonObject1.getString("trade_price");
                                        trade_price_origin = jsonObject1.getString("trade_price_origin");
                                        cost_price_tax = jsonObject1.getString("cost_price_tax");
                                    }catch (JSONException e) {
                                    }

                                    if (!trade_price.equals("")) {
                                        double contract_amount = Util.mul(Double.parseDouble(trade_price), Double.parseDouble(provide_count));
                                        contract_total_jx = Util.add(contract_total_jx, contract_amount);

                                        double quoted_amount = Util.mul(Double.parseDouble(trade_price_origin), Double.parseDouble(provide_count));
                                        quoted_total_jx = Util.add(quoted_total_jx, quoted_amount);

                                        double system_amount = Util.mul(Double.parseDouble(cost_price_tax), Double.parseDouble(provide_count));
                                        system_total_jx = Util.add(system_total_jx, system_amount);
                                    }

                                    if (is_first_jx) {
                                        mDatas.add(new material_details_gz(6, products.get(c).toString(), details.toString(), arrive_time, "",nlist,quoted_total_jx+"",system_total_jx+""));
                                    } else {
                                        mDatas.add(new material_details_gz(6, products.get(c).toString(), details.toString(), "", "",nlist,quoted_total_jx+"",system_total_jx+""));
                                    }
                                    is_first_jx = false;
                                }
                            }
                        }
                        if (!is_first_jx) {
                            mDatas.get(mDatas.size() - 1).setTotal_price(contract_total_jx+"");
                        }

                        //订单信息
                        mDatas.add(new material_details_gz(2,bill.toString(),"收货"));
                    } catch (JSONException e) {
                    }
                }
            }
        }else {
            // With no counted shipments, status "3" with a receipt found, and status "5", shows
            // only the bill row with the "收货" marker; every other case lists all products.
            if ((status.equals("3") && is_receive) || status.equals("5")) {
                mDatas.add(new material_details_gz(2,bill.toString(),"收货"));
            }else {
                mDatas.add(new material_details_gz(0,"材料信息",false,""));

                double contract_total = 0;
                double quoted_total = 0;
                double system_total = 0;
                // Every product with a readable quantity gets a material row with the running
                // quoted and system totals, and a product whose entry cannot be read is skipped.
                for (int b = 0; b < products.length(); b++) {
                    JSONObject jsonObject = null;
                    String provide_count = "";
                    try {
                        jsonObject = products.getJSONObject(b);
                        provide_count = jsonObject.getString("product_quantity");//预定的数量
                    } catch (JSONException e) {
                        continue;
                    }

                    String trade_price = "";//合同单价（含税）
                    String trade_price_origin = "0";//报价单价（含税）
                    String cost_price_tax = "0";//系统单价（含税）
                    try {
                        trade_price = jsonObject.getString("trade_price");
                        trade_price_origin = jsonObject.getString("trade_price_origin");
                        cost_price_tax = jsonObject.getString("cost_price_tax");
                    }catch (JSONException e) {
                    }

                    try {
                        if (!trade_price.equals("")) {
                            double contract_amount = Util.mul(Double.parseDouble(trade_price), Double.parseDouble(provide_count));
                            contract_total = Util.add(contract_total, contract_amount);

                            double quoted_amount = Util.mul(Double.parseDouble(trade_price_origin), Double.parseDouble(provide_count));
                            quoted_total = Util.add(quoted_total, quoted_amount);

                            double system_amount = Util.mul(Double.parseDouble(cost_price_tax), Double.parseDouble(provide_count));
                            system_total = Util.add(system_total, system_amount);
                        }

                        // The contract total goes only on the row of the last product index; if
                        // that product was skipped above, no row carries it.
                        if (b == (products.length()-1)) {
                            mDatas.add(new material_details_gz(1,products.get(b).toString(), contract_total+"", nlist, quoted_total+"", system_total+""));
                        }else {
                            mDatas.add(new material_details_gz(1,products.get(b).toString(), "", nlist, quoted_total+"", system_total+""));
                        }
                    } catch (JSONException e) {
                    }
                }
                // Here the bill row is added without the "收货" marker that the receipt branches
                // pass.
                mDatas.add(new material_details_gz(2,bill.toString()));
            }
        }

        // A row of kind 100 is always appended last, whichever branches ran above.
        mDatas.add(new material_details_gz(100, ""));//底部预留处理

        mAdapter.updataList(mDatas);
        // Only "置顶" (passed from onActivityResult) scrolls the list back to the first row after
        // the adapter is updated.
        if (str_type.equals("置顶")) {
            if (mDatas.size() != 0) {
                mRecycler.smoothScrollToPosition(0);
            }
        }
    }

    //是否加入抄送人
    private String get_user_list(JSONArray create,String str) {

        // This returns the role label when any entry's uid is the signed-in user's, and ""
        // otherwise. An empty array gives "".
        for (int a = 0 ; a < create.length() ; a++) {
            try {
                // An entry that cannot be read or has no uid is skipped, and the scan goes on to
                // the next entry.
                JSONObject jsonObject = create.getJSONObject(a);
                String userid = jsonObject.getString("uid");
                // The signed-in user's uid is read from preferences again for each entry and
                // compared as a string.
                if (userid.equals(Utils_Sp.get_uid(act))) {
                    return str;
                }
            } catch (JSONException e) {

            }
        }
        return "";
    }

    @Override
    public void initViewOper() {
        // Both recognised titles just reload the order without scrolling; any other title does
        // nothing.
        mAdapter.setOnItemClickListener(new material_details_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String title) {

                if (title.equals("变更材料信息")) {
                    initGetBillDetail("");
                }else if (title.equals("材料信息")) {
                    initGetBillDetail("");
                }
            }
        });

        mAdapter.setOnItemClickListener2(new material_details_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int pos, String confirmResInfo_item, String next, String text) {
                // The text argument selects the target: "变更及确认" opens Change_confirm_Activity with
                // the item and the four stored strings, and anything else opens
                // Delivery_acceptance_Activity with the item as send_info_item.
                if (text.equals("变更及确认")) {
                    Intent intent = new Intent(act,Change_confirm_Activity.class);
                    intent.putExtra("title", next);
                    intent.putExtra("confirmResInfo_item",confirmResInfo_item);
                    intent.putExtra("mChange_confirm_res_info",mChange_confirm_res_info);
                    intent.putExtra("mChange_confirm_res_info_zj",mChange_confirm_res_info_zj);
                    intent.putExtra("mChange_confirm_scheduled_time",mChange_confirm_scheduled_time);
                    intent.putExtra("mChange_confirm_baseinfo",mChange_confirm_baseinfo);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(act,Delivery_acceptance_Activity.class);
                    intent.putExtra("title", next);
                    intent.putExtra("send_info_item",confirmResInfo_item);
                    startActivity(intent);
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //问题填报
        mTv_Wttb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a JSON object with router "2", the enterprise id, the order id as qa_id,
                // the project id and the project name taken from the last parsed response.
                JSONObject mJson = new JSONObject();
                try {
                    mJson.put("router","2");
                    mJson.put("eid",mEid);
                    mJson.put("qa_id",mId);
                    mJson.put("project_id",mProj_id);
                    mJson.put("name",mProj_name);
                }catch (JSONException e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the matching pairs of request and result code, 1/1 and 99/99, reload the order and
        // scroll it back to the top; any other combination leaves the list as it is.
        if (requestCode == 1) {
            if (resultCode == 1) {
                initGetBillDetail("置顶");
            }
        }else if (requestCode == 99) {
            if (resultCode == 99) {
                initGetBillDetail("置顶");
            }
        }
    }
}
