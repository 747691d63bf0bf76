/*
 * Shows a list of deduction detail records, each a JSON object handed to
 * DeductionDetailsItemAdapter. The "tag" Intent extra selects the data source. "请款管理" builds a
 * request from optional extras and loads the items from the V3En.ContractPayment.GetDeductDetail
 * endpoint. "分包结算" parses a JSON array passed in the "data" extra. Both paths refill the shared
 * mItems list and pass it to the adapter. onCreate runs initView before initData because initData
 * relies on mAdapter already existing.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_fund_management.request_payout.adapter.DeductionDetailsItemAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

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

public class DeductionDetailsItemActivity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;

    private DeductionDetailsItemAdapter mAdapter;
    /**
     * Shared by both loading paths. It is cleared before each refill, so the screen always shows
     * only the latest load.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduction_details_item);

        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        // Passes the back button to BaseActivity.finishAct.
        finishAct((ImageView) findViewById(R.id.activity_deduction_details_item_finish));
        mRecycler = findViewById(R.id.activity_deduction_details_item_recycler);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));


        // The adapter is created with the label "扣款明细" and given an empty list. The RecyclerView
        // therefore has a valid, empty adapter until data arrives.
        mAdapter = new DeductionDetailsItemAdapter("扣款明细");
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        String tag=getIntent().getStringExtra("tag");
        // Only the two known tag values load anything. Any other tag leaves the list empty.
        if (tag.equals("请款管理")) {
            //请款管理传参
            String contract_id = getIntent().getStringExtra("contract_id");
            String main_id = getIntent().getStringExtra("main_id");
            String detail_id = getIntent().getStringExtra("detail_id");
            String include_this = getIntent().getStringExtra("include_this");
            String need_new_detuct = getIntent().getStringExtra("need_new_detuct");

            // Only extras that are present and non-empty are put into the map, so absent values
            // are left out of the request rather than sent blank. If only "contract_id" is set,
            // the map has one entry.
            Map<String, String> map = new HashMap<>();
            if (contract_id != null && !contract_id.isEmpty()) {
                map.put("contract_id", contract_id);
            }
            if (main_id != null && !main_id.isEmpty()) {
                map.put("main_id", main_id);
            }
            if (detail_id != null && !detail_id.isEmpty()) {
                map.put("detail_id", detail_id);
            }
            if (include_this != null && !include_this.isEmpty()) {
                map.put("include_this", include_this);
            }
            if (need_new_detuct != null && !need_new_detuct.isEmpty()) {
                map.put("need_new_detuct", need_new_detuct);
            }
            postGetDeductDetail(map);
        }else if (tag.equals("分包结算")){
            //分包结算

            String data = getIntent().getStringExtra("data");
            // The parse is done directly on the UI thread because the data is already in the
            // Intent. If the array fails partway through, the objects added before the failing
            // element stay in the list. If the array itself cannot be parsed, the list is left
            // empty.
            mItems.clear();
            try {
                JSONArray deduct_detail_info_detail = new JSONArray(data);
                for (int i = 0; i < deduct_detail_info_detail.length(); i++) {
                    JSONObject j_down_info = deduct_detail_info_detail.getJSONObject(i);
                    mItems.add(j_down_info);
                }
            } catch (JSONException e) {
            }
            mAdapter.upDataList(mItems);
        }


    }

    private void postGetDeductDetail(Map<String, String> map) {
        // The loading dialog opened here is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ContractPayment_GetDeductDetail("V3En.ContractPayment.GetDeductDetail", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                // The result code decides the branch. "200" replaces the list. "10101" clears
                // stored preferences, closes all tracked activities and opens the login screen.
                // Any other code shows the server's message as a toast.
                String code_result = Utils_Json.getCode_result(bodyString);
                Util.dialog_dismiss();
                if (code_result.equals("200")) {
                    // The list is cleared before parsing, so a parse error after this point leaves
                    // only the items read so far.
                    mItems.clear();
                    try {
                        JSONObject j_data = new JSONObject(bodyString).getJSONObject("data");
                        // Reads the "items" array from the response's "data" object, then copies
                        // each element into mItems.
                        JSONArray deduct_detail_info_detail = Utils_Json.getJSONArrayVal(j_data, "items");
                        for (int i = 0; i < deduct_detail_info_detail.length(); i++) {
                            JSONObject j_down_info = deduct_detail_info_detail.getJSONObject(i);
                            mItems.add(j_down_info);
                        }
                    } catch (JSONException e) {
                    }
                    mAdapter.upDataList(mItems);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, and the list keeps whatever it held
                // before.
                Util.dialog_dismiss();

            }
        });
    }

    /**
     * Left empty, because this screen has no controls beyond the list and the back button.
     */
    @Override
    public void initViewOper() {

    }
}
