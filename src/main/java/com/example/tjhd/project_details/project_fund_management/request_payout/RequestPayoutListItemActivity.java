/*
 * Shows the compliance checklist of one payout request and, for users with "RW" access, a button
 * that opens the payout request screen only when every check passed. initData picks the source by
 * route: "列表" carries the checklist JSON in the intent, while "待办" fetches the contract's payment
 * list and takes the entry whose id matches. Both paths go through parseData, which fills the
 * adapter and sets isButton, and the button click reads that flag. An OK result from the request
 * screen closes this one.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.RequestPayoutListItemAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPayoutListItemActivity extends BaseActivity implements BaseInterface{

    private TextView mTvTitle;
    private RecyclerView mRecycler;
    private Button mButton;

    private RequestPayoutListItemAdapter mAdapter;

    /**
     * Checklist entries shown by the adapter. parseData appends to this list and never clears it.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();

    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Request id from the intent. It is matched against entries in the "待办" path and passed on as
     * "id" when a request is made.
     */
    private String id = "";
    /**
     * Becomes true once any check fails or the checklist cannot be parsed. It is never set back to
     * false, so one failed entry blocks the request for the life of the screen.
     */
    private boolean isButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout_list_item);
        initView();
        initData();
        initViewOper();
        initResult();
    }
    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                // A completed request returns RESULT_OK, and this screen closes with it.
                finish();
            }
        });
    }
    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_request_payout_list_item_finish));
        mTvTitle = findViewById(R.id.activity_request_payout_list_item_title);
        mRecycler = findViewById(R.id.activity_request_payout_list_item_recycler);
        mButton = findViewById(R.id.activity_request_payout_list_item_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new RequestPayoutListItemAdapter();
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }
    @Override
    public void initData() {
        String route = getIntent().getStringExtra("route");
        id = getIntent().getStringExtra("id");
        String auth = getIntent().getStringExtra("auth");
        if (route.equals("列表")){
            // The result is OK from the start, so the list screen that launched this one reloads
            // whenever it closes, whether by back navigation or after a request.
            setResult(Activity.RESULT_OK);
            String detail = getIntent().getStringExtra("detail");
            String name = getIntent().getStringExtra("name");
            parseData(detail,name,auth);
        }else if (route.equals("待办")){
            String global_project_id = getIntent().getStringExtra("global_project_id");
            String contract_id = getIntent().getStringExtra("contract_id");
            postContractPaymentList(global_project_id,contract_id,auth);
        }
    }
    private void postContractPaymentList(String global_id,String contract_id,String auth) {
        Util.showdialog(act,"");
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_ContractPayment_List("V3En.ContractPayment.List",global_id,contract_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (codeResult.equals("200")){
                    // The list is cleared once before parsing, and parseData then appends for each
                    // matching entry. Duplicate matching ids would therefore stack their
                    // checklists.
                    mItems.clear();
                    try {
                        JSONObject object = new JSONObject(body);
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            String id1 = Utils_Json.getStrVal(object1,"id");
                            // Only entries whose "id" equals this screen's id are shown. With no
                            // match the list stays empty and the button keeps its layout state.
                            if (id1.equals(id)){
                                JSONArray detail = Utils_Json.getJSONArrayVal(object1,"detail");
                                String name = Utils_Json.getStrVal(object1,"name");
                                parseData(detail.toString(),name,auth);
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                } else if (codeResult.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else
                    ToastUtils.show(Utils_Json.getCode_msg(body));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the checklist stays empty and the button keeps its layout state.
                Util.dialog_dismiss();
            }
        });
    }

    private void parseData(String detail,String name,String auth){
        JSONArray jsonArray;
        try {
            // A parse failure counts as non-compliant, so the button is shown as off instead of
            // allowing a request on an unread checklist.
            jsonArray = new JSONArray(detail);
            //有不合规项时不可以请款
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String result = Utils_Json.getStrVal(jsonObject,"result");
                // For example, results "true", "false", "true" show all three rows, set isButton
                // to true and give the off background, so a click shows the refusal toast.
                if (result.equals("false"))
                    isButton = true;
                mItems.add(jsonObject);
            }
        } catch (JSONException e) {
            isButton = true;
        }
        mTvTitle.setText(name);
        // The name is also handed to StatisticsBase as the current page.
        StatisticsBase.setCurrent_page(name);
        mAdapter.upDataList(mItems);
        // Only "RW" access shows the button. Its background reflects isButton, but it stays
        // clickable so the click can explain a refusal.
        if (auth.equals("RW")) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setBackgroundResource(isButton ? R.drawable.button_off_bg : R.drawable.button_on_bg);
        }else
            mButton.setVisibility(View.GONE);
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            // Each click is recorded with StatisticsBase before the compliance check, refused
            // clicks included.
            StatisticsBase.insertData("请款");
            if (isButton) {
                ToastUtils.show("所有请款要求合规才能请款");
            }else {
                Intent intent = new Intent(act,RequestPayoutActivity.class);
                // The request screen gets the same id, and its OK result closes this screen
                // through registerResult.
                intent.putExtra("id",id);
                registerResult.launch(intent);
            }
        });
    }
}
