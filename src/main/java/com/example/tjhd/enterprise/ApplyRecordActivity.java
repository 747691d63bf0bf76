/*
 * Loads and shows the application records for the enterprise whose eid arrives in the launching
 * intent. onCreate runs initView, which wires the RecyclerView to an ApplyRecordAdapter, then
 * initData, which reads the eid and starts the request, then initViewOper for the back button.
 * onApplyInfo posts the eid to the ApplyList endpoint. A "200" result fills the header texts and
 * the list, while "10101" sends the user back to login.
 */
package com.example.tjhd.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.enterprise.adapter.ApplyRecordAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyRecordActivity extends BaseActivity implements BaseInterface {
ImageView ima_apply_enterprise_back;
TextView tx_apply_enterprise_name,tx_apply_people_name;
RecyclerView recy_apply_record;
private  String enterpriseName,peopleName;
private ApplyRecordAdapter applyRecordAdapter;
/**
 * Adapter rows, one string per item of the response's items array; this list object is what gets
 * passed to the adapter once filled.
 */
private ArrayList<String>mData=new ArrayList<>();
private String eid;
/**
 * Empty-state layout, shown in place of the list when the response has no items.
 */
LinearLayout mNodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_record);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ima_apply_enterprise_back=(ImageView) findViewById(R.id.ima_apply_enterprise_back);
        tx_apply_enterprise_name=(TextView)findViewById(R.id.tx_apply_enterprise_name);
        tx_apply_people_name=(TextView)findViewById(R.id.tx_apply_people_name);
        recy_apply_record=(RecyclerView)findViewById(R.id.recy_apply_record);
        mNodata=(LinearLayout)findViewById(R.id.lin_apply_nodata);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(act);
        recy_apply_record.setLayoutManager(linearLayoutManager);
        applyRecordAdapter=new ApplyRecordAdapter(act);
        recy_apply_record.setAdapter(applyRecordAdapter);

    }

    @Override
    public void initData() {
        // The eid must be read before onApplyInfo runs, because the request sends it along with
        // the method name.
        eid = getIntent().getStringExtra("eid");
        onApplyInfo();
    }

    @Override
    public void initViewOper() {
        ima_apply_enterprise_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void  onApplyInfo(){
        ApiService apiService= ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call=apiService.postV3Tj_ApplyList("App.EnterpriseAdjust.ApplyList",eid);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so views can be updated directly inside it.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // The result code is compared as a string: "200" is success, "10101" forces a
                // fresh login, and any other code shows the server's message as a toast.
                if (code_result.equals("200")){
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONObject data = jsonObject.getJSONObject("data");
                        enterpriseName = Utils_Json.getStrVal(data, "enterprise_name");
                        peopleName = Utils_Json.getStrVal(data, "name");
                        String phoree = Utils_Json.getStrVal(data, "phone");
                        JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
                        if (items.length() > 0) {
                            recy_apply_record.setVisibility(View.VISIBLE);
                            mNodata.setVisibility(View.GONE);
                            for (int i = 0; i < items.length(); i++) {
                                // Each item is stored as its JSON text, so an object item such as
                                // {"a":1} reaches the adapter as that string.
                                String toStr = items.get(i).toString();
                                mData.add(toStr);
                            }
                        }else {
                            recy_apply_record.setVisibility(View.GONE);
                            mNodata.setVisibility(View.VISIBLE);
                        }
                        tx_apply_enterprise_name.setText(enterpriseName);
                        // Joins name and phone with a dash, e.g. name Li and phone 123 show as
                        // Li-123.
                        tx_apply_people_name.setText(peopleName + "-" + phoree);
                        // Runs in both branches, so the adapter is handed the current list even
                        // when items was empty.
                        applyRecordAdapter.updatalist(mData);
                    }catch (JSONException e) {
                    }

                }else if(code_result.equals("10101")){
                    // Clears the saved preferences and finishes the activities collected by
                    // ActivityCollectorTJ before opening LoginActivity.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
