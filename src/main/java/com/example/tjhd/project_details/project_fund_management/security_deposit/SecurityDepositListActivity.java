/*
 * Shows a project's deposit records in a pull-to-refresh list and decides whether to offer a
 * button for adding a new deposit. initData, onNewIntent, onRefresh and any launched screen
 * returning RESULT_OK each fire the same two independent requests: the list fetch
 * (postDepositList, then parseJson) and the button-status check (postCheckButtonStatus). The list
 * request always sends global_id, adds the status picked in the filter dialog, and asks for one
 * page of up to 10000 records. The button check stores a hint that, when non-empty, makes a button
 * tap show the hint instead of opening the new-deposit screen. A 10101 code from either request
 * clears stored preferences, closes all activities and opens the login screen.
 */
package com.example.tjhd.project_details.project_fund_management.security_deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.CollectMoneyAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
 * 保证金列表
 */
public class SecurityDepositListActivity extends BaseActivity implements BaseInterface, OnRefreshListener {


    private String project_id, auth;


    private SmartRefreshLayout mSmartRefresh;
    private TextView mTvTitle;
    private LinearLayout mLinearFilter;
    private TextView mTvFilter;
    private ImageView mImageFilter;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;

    private Button mButton;

    private String global_id;

    private CollectMoneyAdapter mAdapter;

    private String filterJson = "";
    private String items_status = "";
    private ArrayList<JSONObject> mItems = new ArrayList<>();

    private String mButtonHint = "";


    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_deposit_list);
        // initView must run before initData, because initData writes the title view and its
        // requests touch mAdapter, mButton and the empty-state view.
        initView();
        initData();
        initViewOper();
        // The launcher is registered during onCreate, as AndroidX requires before the activity is
        // started; the click listeners only read registerResult when tapped, so setting it after
        // initViewOper still works.
        initResult();
    }


    //设置回调
    private void initResult() {
        // Serves both the new-deposit screen and the details screen; only RESULT_OK reloads the
        // list and the button state, and any other result leaves the screen as it was.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                postDepositList();
                postCheckButtonStatus();
            }
        });
    }

    @Override
    public void initView() {
        ImageView mImageFinish;
        mImageFinish = findViewById(R.id.activity_security_deposit_list_finish);
        finishAct(mImageFinish);


        mTvTitle = findViewById(R.id.activity_security_deposit_list_title);

        mLinearFilter = findViewById(R.id.activity_security_deposit_list_filter);
        mTvFilter = findViewById(R.id.activity_security_deposit_list_filter_tv);
        mImageFilter = findViewById(R.id.activity_security_deposit_list_filter_image);
        mSmartRefresh = findViewById(R.id.activity_security_deposit_list_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.activity_security_deposit_list_recycler);

        mLinearNoData = findViewById(R.id.activity_security_deposit_list_noData_linear);

        mButton = findViewById(R.id.activity_security_deposit_list_button);


        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // The same list adapter is reused here with the deposit type label.
        mAdapter = new CollectMoneyAdapter(act, "保证金");
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        postDepositList();
        postCheckButtonStatus();
    }

    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id");
        global_id = getIntent().getStringExtra("global_id");
        String titleName = getIntent().getStringExtra("titleName");
        auth = getIntent().getStringExtra("auth");

        // Only the plain deposit title is expanded into the management title; any other title is
        // shown as passed.
        if (titleName.equals("保证金")) {
            titleName = "保证金管理";
        }
        mTvTitle.setText(titleName);

        postDepositList();
        postCheckButtonStatus();


    }

    /**
     * The button is shown only when the server answers "gray" or "normal" and auth is "RW"; for
     * example "gray" with "RW" shows it with button_off_bg, "normal" with "RW" uses button_on_bg,
     * and "gray" with any other auth hides it.
     */
    private void postCheckButtonStatus() {

        ApiService service = ApiManager.getInstance().create(ApiService.class);

        Call<ResponseBody> call = service.postV3Tj_Deposit_CheckButtonStatus("V3Tj.Deposit.CheckButtonStatus", global_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String jsonData = responseCode.getBodyString(response);

                String code_result = Utils_Json.getCode_result(jsonData);

                if (code_result.equals("200")) {

                    JSONObject data = null;
                    // If the body has no "data" object, data stays null and that null is what
                    // getStrVal receives.
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException jsonException) {
                        data = null;
                    }
                    String button = Utils_Json.getStrVal(data, "button");
                    // The hint is stored whatever the button value is, and the click handler reads
                    // it later.
                    mButtonHint = Utils_Json.getStrVal(data, "hint");

                    if ((button.equals("gray") || button.equals("normal")) && auth.equals("RW")) {
                        mButton.setVisibility(View.VISIBLE);
                        mButton.setBackgroundResource(button.equals("gray") ? R.drawable.button_off_bg : R.drawable.button_on_bg);
                    } else {
                        mButton.setVisibility(View.GONE);
                    }


                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(jsonData));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void postDepositList() {

        // The loading dialog is dismissed on both response and failure paths. A failure also
        // stops a pull-to-refresh spinner.
        Util.showdialog(act, "");

        Map<String, String> map = new HashMap<>();
        map.put("global_project_id", global_id);
        // An empty items_status means no filter, so the status key is left out instead of being
        // sent empty.
        if (!items_status.equals("")) {
            map.put("status", items_status);
        }
        // Page 1 with a page size of 10000 loads every record in a single request, up to that
        // limit.
        map.put("page", "1");
        map.put("perpage", "10000");


        ApiService service = ApiManager.getInstance().create(ApiService.class);

        Call<ResponseBody> call = service.postV3Tj_Deposit_List("V3Tj.Deposit.List", map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String jsonData = responseCode.getBodyString(response);

                String code_result = Utils_Json.getCode_result(jsonData);

                // The dialog and spinner are closed before the result code is examined, so error
                // and logout responses close them too.
                Util.dialog_dismiss();
                finishRefresh();

                if (code_result.equals("200")) {
                    parseJson(jsonData);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(jsonData));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    private void parseJson(String jsonData) {
        // Clearing first means a body without "data" ends with an empty list and the no-data view
        // shown; an exception partway through the loop keeps the items already added.
        mItems.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray items = Utils_Json.getJSONArrayVal(data, "items");


            for (int i = 0; i < items.length(); i++) {
                mItems.add(items.getJSONObject(i));
            }

        } catch (JSONException e) {

        }
        mAdapter.upDataList(mItems);
        // The empty-state view follows the final item count, so it also appears when the server
        // returns an empty array.
        mLinearNoData.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViewOper() {

        mButton.setOnClickListener(v -> {


            // The statistics event is recorded on every tap, including taps that only show the
            // hint.
            StatisticsBase.insertData("缴纳保证金");

            if (!mButtonHint.equals("")) {
                ToastUtils.show(mButtonHint);
            } else {
                Intent intent = new Intent(act, NewSecurityDepositActivity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("project_id", project_id);
                registerResult.launch(intent);
            }
        });

        // Only the record id is used; the other callback arguments are ignored, and the shared
        // launcher reloads this screen when the details screen returns RESULT_OK.
        mAdapter.setOnItemClickListener((position, id, id1, project_id) -> {
            Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
            intent.putExtra("type", "保证金");
            intent.putExtra("id", id);
            registerResult.launch(intent);
        });

        mLinearFilter.setOnClickListener(v -> {
            // The dialog receives the json it returned last time, and it cannot be dismissed by
            // back or an outside touch.
            Screening_Dialog screening_dialog = new Screening_Dialog(act, "保证金", filterJson);
            screening_dialog.setCancelable(false);
            screening_dialog.setCanceledOnTouchOutside(false);
            screening_dialog.show();
            screening_dialog.setOnMyClickListener((status, beginTime, datePicker, json) -> {

                filterJson = json;

                items_status = status;
                // An empty status means no filter, so the label and icon go back to their inactive
                // colours; any other status marks the filter as active.
                if (status.equals("")) {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c555555));
                    mImageFilter.setImageResource(R.drawable.filter_image_off);
                } else {
                    mTvFilter.setTextColor(act.getResources().getColor(R.color.c3171F1));
                    mImageFilter.setImageResource(R.drawable.filter_image_on);
                }

                // A filter change reloads only the list; the button state does not depend on the
                // filter.
                postDepositList();
            });
            // The dialog is made full screen width and full height with a transparent background;
            // this runs after show().
            Window window = screening_dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams layoutParams = screening_dialog.getWindow().getAttributes();
            layoutParams.width = act.getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDepositList();
        postCheckButtonStatus();
    }

    private void finishRefresh() {
        // Loads started by anything other than a pull-to-refresh also end here, so the layout is
        // told to finish only when its spinner is actually running.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
