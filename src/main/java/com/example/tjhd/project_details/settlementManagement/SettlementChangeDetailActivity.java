/*
 * Shows the change items of a settlement for the change ids passed in the intent, together with a
 * tax total and a summed schedule-day figure. initData reads the project id, change ids and type
 * extras, then postGetListByUid posts Task.Change.PrivateItems with a status filter taken from
 * mStatus. The response callback sums each item's amounts and days, fills the two header text
 * views and hands the items to the adapter. The two image toggles share mStatus, so at most one
 * filter is on at a time, and each tap reloads the list.
 */
package com.example.tjhd.project_details.settlementManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.tjhd.project_details.settlementManagement.adapter.SettlementChangeDetailAdapter;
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
 * 结算模块-变更明细
 */
public class SettlementChangeDetailActivity extends BaseActivity implements BaseInterface {
    private ImageView mImageYes,mImageNo;
    private TextView mTaxTv,mDurationTv;
    private RecyclerView mRecycler;
    private SettlementChangeDetailAdapter mAdapter;
    /**
     * Items from the most recent successful load; cleared and refilled on each 200 response before
     * being passed to the adapter.
     */
    private ArrayList<JSONObject> mItems=new ArrayList<>();

    /**
     * Read from intent extras in initData; type decides which tax total is shown (FBJS or JGJS)
     * and is passed to the adapter with the items.
     */
    private String global_project_id,change_ids,type;
    private int mStatus=0;//0全部 1变更生效 2待决策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_change_detail);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_settlement_change_detail_finish));
        mImageYes=findViewById(R.id.activity_settlement_change_detail_yes);
        mImageNo=findViewById(R.id.activity_settlement_change_detail_no);
        mTaxTv=findViewById(R.id.activity_settlement_change_detail_tax);
        mDurationTv=findViewById(R.id.activity_settlement_change_detail_duration);
        mRecycler=findViewById(R.id.activity_settlement_change_detail_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter=new SettlementChangeDetailAdapter();
        mAdapter.upDataList(null,type);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        global_project_id=getIntent().getStringExtra("global_project_id");
        change_ids=getIntent().getStringExtra("change_ids");
        type=getIntent().getStringExtra("type");
        postGetListByUid();
    }

    /**
     * 获取列表
     */
    private void postGetListByUid() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        Map<String, String> map_param = new HashMap<>();
        map_param.put("change_ids",change_ids);
        // mStatus 0 sends both statuses joined by a comma so every item is listed; 1 and 2 narrow
        // the list to a single status.
        if (mStatus==0){
            map_param.put("status","待决策,变更生效");
        }else if (mStatus==1){
            map_param.put("status","变更生效");
        }else if (mStatus==2){
            map_param.put("status","待决策");
        }
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Change_PrivateItems("Task.Change.PrivateItems", global_project_id,map_param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data_str = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(data_str);
                Util.dialog_dismiss();
                // Only code 200 updates the list; 10101 logs the user out, and any other code
                // shows the server message and leaves the old list in place.
                if (code.equals("200")) {
                    mItems.clear();
                    // Totals restart from zero on every load, so they cover only the items in this
                    // response.
                    double allTax=0,forOneTax=0,duration=0;//总数
                    try {
                        // If parsing throws partway, the items and sums read before it are kept
                        // and the rest of the handler still runs.
                        JSONArray jsonArray = new JSONObject(data_str).getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item = jsonArray.getJSONObject(i);
                            String price2Tax = Utils_Json.getStrVal(item, "price2_tax");
                            // A field whose text is empty or null adds nothing; e.g. price2_tax
                            // values 100.5, null and 20 give allTax 120.5.
                            if (!price2Tax.equals("null")&&!price2Tax.isEmpty()){
                                allTax=Util.add(allTax,Double.parseDouble(price2Tax));
                            }
                            String priceTax = Utils_Json.getStrVal(item, "price_tax");
                            if (!priceTax.equals("null")&&!priceTax.isEmpty()){
                                forOneTax=Util.add(forOneTax,Double.parseDouble(priceTax));
                            }
                            String days = Utils_Json.getStrVal(item, "days");
                            if (!days.equals("null")&&!days.isEmpty()){
                                duration=Util.add(duration,Double.parseDouble(days));
                            }
                            mItems.add(item);
                        }
                    } catch (JSONException e) { }

                    // The cast drops the fraction toward zero and the sign stays in the text; e.g.
                    // days 3 and -5.5 sum to -2.5, giving day -2 and the text 延期-2天 with colour
                    // cFFA200.
                    int day = (int) duration;
                    String durationStr="";
                    int durationColor=R.color.cCCCCCC;
                    if (day<0){
                        durationStr="延期"+day+"天";
                        durationColor=R.color.cFFA200;
                    } else if (day==0){
                        durationStr="正常"+day+"天";
                        durationColor=R.color.c409dfe;
                    } else if (day>0){
                        durationStr="提前"+day+"天";
                        durationColor=R.color.c00C49D;
                    }
                    mDurationTv.setText(durationStr);
                    mDurationTv.setTextColor(getResources().getColor(durationColor));
                    // Types other than FBJS and JGJS leave the tax text unchanged.
                    if (type.equals("FBJS")){
                        mTaxTv.setText(Util.keepDecimal(allTax)+"元");
                    } else if (type.equals("JGJS")){
                        mTaxTv.setText(Util.keepDecimal(forOneTax)+"元");
                    }
                    mAdapter.upDataList(mItems,type);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act, Utils_Json.getCode_msg(data_str));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only hides the dialog; the list and totals keep their previous
                // values.
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper() {
        // Tapping Yes selects status 1, or returns to 0 (all) if 1 was already on; the No image is
        // reset either way. E.g. mStatus 2, tap Yes, mStatus becomes 1.
        mImageYes.setOnClickListener(v->{
            if (mStatus==0||mStatus==2){
                mStatus=1;
                mImageYes.setImageResource(R.drawable.activity_settlement_change_detail_yes);
            }else {
                mStatus=0;
                mImageYes.setImageResource(R.drawable.activity_settlement_change_detail_no);
            }
            mImageNo.setImageResource(R.drawable.activity_settlement_change_detail_no);
            postGetListByUid();
        });
        // Mirror of the Yes toggle for status 2; each tap reloads the list with the new filter.
        mImageNo.setOnClickListener(v->{
            if (mStatus==0||mStatus==1){
                mStatus=2;
                mImageNo.setImageResource(R.drawable.activity_settlement_change_detail_yes);
            }else {
                mStatus=0;
                mImageNo.setImageResource(R.drawable.activity_settlement_change_detail_no);
            }
            mImageYes.setImageResource(R.drawable.activity_settlement_change_detail_no);
            postGetListByUid();
        });
    }
}
