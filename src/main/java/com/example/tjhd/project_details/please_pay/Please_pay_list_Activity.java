/*
 * Lists the payment requests for the "global_id" passed in and routes each row action to the
 * matching screen or request. Each list entry is kept as raw JSON text and handed to the adapter
 * together with the project manager's uid and the project stage. The list reloads on
 * pull-to-refresh and whenever a pay_eventbus event arrives. The activity registers for these
 * events in onCreate and unregisters in onDestroy.
 */
package com.example.tjhd.project_details.please_pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.project_details.please_pay.adapter.Please_pay_list_Adapter;
import com.example.tjhd.project_details.please_pay.constructor.pay_eventbus;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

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
 * 请款列表
 */
public class Please_pay_list_Activity extends BaseActivity implements BaseInterface {
    private Please_pay_list_Adapter mAdapter;
    private RecyclerView mRecycler;
    private ImageView mFinish;
    /**
     * Rebuilt on every response. Each element is the JSON text of one list entry.
     */
    private ArrayList<String> mDatas;
    private SwipeRefreshLayout swipeRefreshView;   //下拉刷新
    /**
     * Replaced in initData by the "global_id" extra, and sent with every list request.
     */
    private String mglobal_id = "";
    private LinearLayout mLinear_nodata;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_pay_list);
        // Registration must precede any event posted by the screens opened from here, and it is
        // matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        // This runs after initView, because it configures the refresh view found there.
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_please_pay_list_finish);
        mRecycler = findViewById(R.id.activity_please_pay_list_recycler);
        swipeRefreshView = findViewById(R.id.activity_please_pay_list_SwipeRefreshLayout);
        mLinear_nodata = findViewById(R.id.activity_please_pay_list_nodata);
        mTvTitle = findViewById(R.id.activity_please_pay_list_title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Please_pay_list_Adapter(act);
        mAdapter.updataList(null, null, "");
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is issued 1200 ms after the pull, and the spinner is hidden right
                // after the request is queued rather than when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetPaymentRequestList();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    /**
     * Runs on the main thread whenever a pay_eventbus is posted, for example by
     * Please_pay_Activity after a successful request, and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(pay_eventbus bean) {
        GetPaymentRequestList();
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mglobal_id = intent.getStringExtra("global_id");
        String intent_str = intent.getStringExtra("titleName");
        // Falls back to "请款列表" when no "titleName" extra is given.
        mTvTitle.setText(intent_str == null ? "请款列表" : intent_str);
        GetPaymentRequestList();
    }

    private void GetPaymentRequestList() {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_PaymentRequest_GetPaymentRequestList("V3En.PaymentRequest.GetPaymentRequestList"
                , mglobal_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_code = Utils_Json.getCode_result(json);
                if (code_code.equals("200")) {
                    parsing_json(json);
                } else if (code_code.equals("10101")) {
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
     * Each optional part is read in its own try. A missing "list" gives no rows, and a missing
     * "pm"/"uid" or "project"/"stage" leaves that value as "" without affecting the others.
     */
    private void parsing_json(String json) {
        mDatas = new ArrayList<>();
        JSONArray json_list = null;
        String uid = "";
        String stage = "";  //当前项目阶段
        try {
            JSONObject json_data = new JSONObject(json).getJSONObject("data");
            try {
                json_list = json_data.getJSONArray("list");
            } catch (JSONException e) {
                json_list = new JSONArray();
            }
            try {
                JSONObject json_pm = json_data.getJSONObject("pm");
                uid = json_pm.getString("uid");
            } catch (JSONException e) {
            }
            try {
                JSONObject json_project = json_data.getJSONObject("project");
                stage = json_project.getString("stage");
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
            json_list = new JSONArray();
        }
        // If "data" itself is missing, json_list is an empty array and no rows are shown.
        for (int i = 0; i < json_list.length(); i++) {
            try {
                // Entries are stored as their JSON text, and the adapter receives them in that
                // form.
                mDatas.add(json_list.get(i).toString());
            } catch (JSONException e) {
            }
        }
        mAdapter.updataList(mDatas, uid, stage);
        // The empty-state view and the list are swapped so that exactly one of them is visible.
        if (mDatas.size() == 0) {
            mLinear_nodata.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mLinear_nodata.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Please_pay_list_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type, String main_id, String pay_name) {
                // The action type is matched against exact strings. Any other value does nothing.
                if (type.equals("请款")) {
                    // Only a "首付款" request needs the file form. Any other payment name is started
                    // directly from this screen.
                    if (pay_name.equals("首付款")) {
                        Intent intent = new Intent(act, Please_pay_Activity.class);
                        intent.putExtra("main_id", main_id);
                        startActivity(intent);
                    } else {
                        StartPaymentRequest(main_id);
                    }
                } else if (type.equals("审批")) {
                    Intent intent = new Intent(act, Please_pay_list_approval_Activity.class);
                    intent.putExtra("main_id", main_id);
                    startActivity(intent);
                } else if (type.equals("整改")) {
                    Intent intent = new Intent(act, Please_pay_list_Change_Activity.class);
                    intent.putExtra("main_id", main_id);
                    startActivity(intent);
                } else if (type.equals("详情")) {
                    Intent intent = new Intent(act, Please_pay_list_DetailsActivity.class);
                    intent.putExtra("main_id", main_id);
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
    }

    /**
     * Starts a payment request with an empty parameter map, so no "main_files" are sent. On
     * success the list reloads in place instead of closing the screen.
     */
    private void StartPaymentRequest(String main_id) {
        HashMap<String, String> map = new HashMap<>();
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_PaymentRequest_StartPaymentRequest("V3En.PaymentRequest.StartPaymentRequest"
                , main_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_code = Utils_Json.getCode_result(json);
                if (code_code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "已发起请款");
                    GetPaymentRequestList();
                } else if (code_code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            // A network failure produces no message and leaves the list unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the event bus would keep a reference to this destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
