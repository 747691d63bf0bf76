/*
 * Fetches the accelerated-schedule cost scheme for one project and shows its title, message,
 * estimated cost and list of gantt entries. initView attaches the adapter with no data, and
 * initData reads project_id and starts the request. The callback then appends each entry to mDatas
 * and hands the list to the adapter. Tapping the look row reopens ProgressGanttChartActivity in
 * its "P0''" mode, passing the displayed message and the confirm_button value received here.
 */
package com.example.tjhd.project_details.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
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
import com.example.tjhd.project_details.navigation.adapter.ReviewScenarioAdapter;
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

public class ReviewScenarioActivity extends BaseActivity implements BaseInterface {

    private LinearLayout mFinish,mLookLinear;
    private RecyclerView mRecycler;
    private ReviewScenarioAdapter mAdapter;
    /**
     * Filled only by the request callback, and entries are appended rather than replaced.
     */
    private ArrayList<JSONObject> mDatas = new ArrayList<>();
    /**
     * confirm_button starts empty. If the look row is tapped before the response arrives, an empty
     * flag is sent and ProgressGanttChartActivity hides its confirm button.
     */
    private String project_id,confirm_button = "";
    private TextView mContentTv,mPriceTv,mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_review_scenario);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (LinearLayout) findViewById(R.id.activity_review_scenario_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_review_scenario_recycler);
        mLookLinear = (LinearLayout) findViewById(R.id.activity_review_scenario_look);
        mContentTv = (TextView) findViewById(R.id.activity_review_scenario_content);
        mPriceTv = (TextView) findViewById(R.id.activity_review_scenario_price);
        mTitleTv = (TextView) findViewById(R.id.activity_review_scenario_title);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new ReviewScenarioAdapter(act);
        // The adapter is attached with no data so the list is bound before the asynchronous
        // response fills it.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id");
        postConstructionGetAiCrashingPrice();
    }


    public void postConstructionGetAiCrashingPrice(){
        // The loading dialog is closed on both the response and the failure path.
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Construction_GetAiCrashingPrice("V3En.Construction.GetAiCrashingPrice",project_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        Util.dialog_dismiss();
                        if (code_result.equals("200")){
                            JSONObject jsonObject = null;
                            // A parse error stops the loop: entries added before it stay in
                            // mDatas, and if "data" itself is missing, jsonObject stays null for
                            // the reads below.
                            try {
                                JSONObject obj = new JSONObject(bodyString);
                                jsonObject = obj.getJSONObject("data");
                                JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject, "gantt");
                                for (int i = 0;i < jsonArray.length();i++){
                                    mDatas.add(jsonArray.getJSONObject(i));
                                }
                            } catch (JSONException e) {
                            }
                            String title = Utils_Json.getStrVal(jsonObject,"title");
                            String msg = Utils_Json.getStrVal(jsonObject,"msg");
                            String sum_price = Utils_Json.getStrVal(jsonObject,"sum_price");
                            // Stored only so the look row can forward it unchanged.
                            confirm_button = Utils_Json.getStrVal(jsonObject,"confirm_button");

                            mTitleTv.setText(title);
                            mContentTv.setText(msg);
                            // sum_price is shown exactly as received, so "1200" displays as
                            // 赶工费用预计：1200元.
                            mPriceTv.setText("赶工费用预计：" + sum_price + "元");
                            // The adapter receives the same list instance that the loop filled.
                            mAdapter.updataList(mDatas);
                        }
                        else if (code_result.equals("10101")){
                            // Result code 10101 clears stored preferences, finishes activities
                            // through ActivityCollectorTJ and opens the login screen.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act,Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure only closes the dialog, and the title, message, price and list
                        // stay as they were.
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> finish());
        //查看方案
        mLookLinear.setOnClickListener(v -> {
            Intent intent = new Intent(act,ProgressGanttChartActivity.class);
            intent.putExtra("project_id",project_id);
            intent.putExtra("pType","P0''");
            // The message is read back from the TextView, so it is whatever text is shown, which
            // is empty if no successful response has arrived.
            intent.putExtra("msg",mContentTv.getText().toString().trim());
            intent.putExtra("confirm_button",confirm_button);
            startActivity(intent);
        });
    }
}
