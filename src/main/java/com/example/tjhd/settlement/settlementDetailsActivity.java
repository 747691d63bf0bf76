/*
 * Shows one settlement record, fetched by its code, with a bottom bar for confirmation and Excel
 * export. postSettlementDetail runs on creation, on pull-to-refresh and when the confirmation
 * screen returns RESULT_OK. Its JSON goes through analysisDetail, which rebuilds mItems as titled
 * section entries for the list adapter and decides which buttons show. The type read from base
 * picks the title and the optional reward and deduction sections. The same type, with
 * exportExcelName from the last load, also sets the export file name and endpoint.
 */
package com.example.tjhd.settlement;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.change_negotiation.dialog.ExportExcelLoadingDialog;
import com.example.tjhd.settlement.adapter.settIementDetailsAdapter;
import com.example.tjhd.settlement.data.settlement;
import com.example.utils.PermissionsUtil;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class settlementDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private TextView mTitleTv;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private settIementDetailsAdapter mAdapter;
    private RecyclerView mRecyclerButton;
    private DetailsButtonAdapter mAdapterButton;
    /**
     * Reused across loads; analysisDetail clears it before refilling, so each refresh replaces the
     * rows instead of appending to them.
     */
    private ArrayList<settlement> mItems = new ArrayList<settlement>();

    private String code;
    /**
     * Holds the last dash-separated part of the project name; it keeps its previous value when a
     * newly loaded name has no dash.
     */
    private String exportExcelName = "";
    private String type = ""; // JGJS（竣工结算）、FBJS（分包结算）

    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_details);
        initView();
        initData();
        initViewOper();
        // Registered in onCreate because the activity result API needs registration before the
        // activity starts; only a RESULT_OK return from confirmation triggers a reload.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                postSettlementDetail();
            }
        });
    }

    @Override
    public void initView() {
        ImageView finishImg = findViewById(R.id.activity_settlement_details_finish);
        finishAct(finishImg);

        mTitleTv = findViewById(R.id.activity_settlement_details_title);

        mSmartRefresh = findViewById(R.id.activity_settlement_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.activity_settlement_details_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new settIementDetailsAdapter(act);
        // The adapter gets no items until analysisDetail supplies them after the first response.
        mAdapter.upDataList(null, "");
        mRecycler.setAdapter(mAdapter);

        //底部标签
        mRecyclerButton = findViewById(R.id.activity_settlement_details_recycler_button);
        // Horizontal with reverseLayout set, so the first label in the list is placed at the far
        // end of the bar.
        mRecyclerButton.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Override
    public void initData() {
        // The code extra comes from settlementListActivity and identifies the record for the
        // detail request, the confirmation screen and the export dialog.
        code = getIntent().getStringExtra("code");
        postSettlementDetail();
    }

    private void postSettlementDetail() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Settlement_Detail("V3Tj.Settlement.Detail", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);
                // The loading dialog and any running pull-to-refresh are closed before branching,
                // so both end whatever the result code is.
                Util.dialog_dismiss();
                finishRefresh();
                if (code_result.equals("200")) {
                    analysisDetail(json);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the indicators; the rows from the previous load
                // stay on screen.
                Util.dialog_dismiss();
                finishRefresh();
            }
        });
    }

    private void analysisDetail(String json) {
        mItems.clear();
        JSONObject data = null;
        JSONObject base = null, contract = null, reward = null, deduction = null, other = null, settlement = null;
        JSONArray otherItems = null;

        String button_confirm = "", button_export = "";
        // All required lookups share one try block, so a missing key stops parsing there, leaving
        // later sections null and the button labels empty.
        try {
            data = new JSONObject(json).getJSONObject("data");
            base = data.getJSONObject("base");
            contract = data.getJSONObject("contract");
            other = data.getJSONObject("other");
            otherItems = Utils_Json.getJSONArrayVal(other, "items");
            settlement = data.getJSONObject("settlement");

            JSONArray button = Utils_Json.getJSONArrayVal(data, "button");
            // Only the codes export and confirm are recognised; other codes are skipped, and a
            // repeated code just sets the same label again.
            for (int i = 0; i < button.length(); i++) {
                try {
                    String button_code = button.getString(i);
                    if (button_code.equals("export")){
                        button_export = "导出Excel";
                    }else if (button_code.equals("confirm")){
                        button_confirm = "结算确认";
                    }
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException ignored) {
        }

        // Confirm is added before export, so with the reversed layout it sits at the far end of
        // the bar.
        ArrayList<String> buttonList = new ArrayList<>();
        if (!button_confirm.isEmpty()){
            buttonList.add(button_confirm);
        }
        if (!button_export.isEmpty()){
            buttonList.add(button_export);
        }

        initButton(buttonList);

        type = Utils_Json.getStrVal(base, "type");
        if (type.equals("JGJS")){
            mTitleTv.setText("结算书");
        }else if (type.equals("FBJS")){
            mTitleTv.setText("结算确认书");
        }

        String status = Utils_Json.getStrVal(base, "status");
        String project_name = Utils_Json.getStrVal(base, "project_name");
        // Example: a project name A-B-C gives C as the export name part.
        if (project_name.contains("-")){
            String[] split = project_name.split("-");
            exportExcelName = split[split.length - 1];
        }

        // Rows are added in display order; each section gets one entry built with 0 and its title,
        // then one built with 1, the same title and the JSON section it shows.
        mItems.add(new settlement(0, "基本信息"));
        mItems.add(new settlement(1, "基本信息", base));
        mItems.add(new settlement(0, "合同费用"));
        mItems.add(new settlement(1, "合同费用", contract));
        // Reward and deduction sections exist only for FBJS; each lookup has its own try, so one
        // missing object does not drop the other.
        if (type.equals("FBJS")){
            try {
                reward = data.getJSONObject("reward");
            } catch (JSONException ignored) {
            }
            try {
                deduction = data.getJSONObject("deduction");
            } catch (JSONException ignored) {
            }
            // A missing or non-numeric amount is read as zero, which hides that section.
            double reward_sum = parseAmount(Utils_Json.getStrVal(reward, "reward_sum"));
            // Reward shows only for a sum above zero: 1500 shows, while 0 or a missing value is
            // hidden.
            if (reward_sum > 0){
                mItems.add(new settlement(0, "奖励费用"));
                mItems.add(new settlement(1, "奖励费用", reward));
            }
            double detuction_amount = parseAmount(Utils_Json.getStrVal(deduction, "detuction_amount"));
            // Deduction shows only when the amount is negative: -200 shows, while 0 or a positive
            // amount stays hidden.
            if (detuction_amount < 0){
                mItems.add(new settlement(0, "违规扣款"));
                mItems.add(new settlement(1, "违规扣款", deduction));
            }
        }
        Utils_Json.getStrVal(base, "change_ids");

        // Other costs appear only when other.items has at least one entry; that entry also
        // receives base.
        if (otherItems != null && otherItems.length() != 0){
            mItems.add(new settlement(0, "其他费用"));
            mItems.add(new settlement(1, "其他费用", other, base));
        }

        mItems.add(new settlement(0, "结算信息"));
        mItems.add(new settlement(1, "结算信息", settlement));
        // The confirmation section reuses the settlement object and is added only when status
        // equals 已生效.
        if (status.equals("已生效")){
            mItems.add(new settlement(0, "结算确认"));
            mItems.add(new settlement(1, "结算确认", settlement));
        }

        mItems.add(new settlement(0, "流程"));
        // Process rows are two entries built with 2 and base, marked TOP with 0 and BOTTOM with 1,
        // followed by a last entry built with 100 alone.
        mItems.add(new settlement(2, "TOP", base, 0));
        mItems.add(new settlement(2, "BOTTOM", base, 1));
        mItems.add(new settlement(100));

        mAdapter.upDataList(mItems, type);
    }


    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
     * text, and both become 0; for example, "12.5" gives 12.5 and "abc" gives 0.
     */
    private double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * An empty list hides the whole bar rather than leaving an empty strip; otherwise the adapter
     * receives the new labels.
     */
    private void initButton(ArrayList<String> buttonList) {
        if (buttonList.isEmpty()) {
            mRecyclerButton.setVisibility(View.GONE);
        } else {
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(buttonList);
        }
    }

    @Override
    public void initViewOper() {
        // Clicks are matched by label text, so these strings must stay equal to the labels set in
        // analysisDetail.
        mAdapterButton.setOnItemClickListener((position, item) -> {
            if (item.equals("结算确认")) {
                Intent intent = new Intent(act, settlementConfirmationActivity.class);
                intent.putExtra("code", code);
                // Launched through registerResult so that a successful confirmation reloads the
                // details.
                registerResult.launch(intent);
            }else if (item.equals("导出Excel")){
                // Example: type JGJS with exportExcelName C gives 竣工结算书, then the current date
                // from DateUtils.getNowDate, then -C.xlsx; any other type uses 分包结算确认书.
                String fileName = ((type.equals("JGJS")? "竣工结算书" : "分包结算确认书") + DateUtils.getNowDate() + "-" + exportExcelName + ".xlsx");
                PermissionsUtil permissionsUtil = new PermissionsUtil(act);
                // The callback is set before requestPermissions so it is in place when the grant
                // arrives; the export starts only from onSuccess.
                permissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
                    @Override
                    public void onSuccess() {

                        String filePathName = Util.getInnerSDCardPath() + fileName;
                        File f = new File(filePathName);
                        // Any file already at the target path is deleted before the export dialog
                        // starts.
                        if(f.exists() == true){
                            f.delete();
                        }

                        // The endpoint uses the same JGJS test as the file name, so the two always
                        // match.
                        String url = (type.equals("JGJS")? "V3En.SettlementConfig.ExportJgjs" : "V3En.SettlementConfig.ExportFbjs");
                        ExportExcelLoadingDialog switchLocationDialog = new ExportExcelLoadingDialog(act, fileName, code, url);
                        // The dialog cannot be closed by the back key or by touching outside it.
                        switchLocationDialog.setCancelable(false);
                        switchLocationDialog.setCanceledOnTouchOutside(false);
                        switchLocationDialog.show();
                        Util.setDialogWindow(act, switchLocationDialog, 0.8);
                    }
                });
                // The explanation banner appears before the system permission request.
                TopWindowUtils.show(act, "存储权限使用说明:", "用于存储文件到本地");
                permissionsUtil.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postSettlementDetail();
    }

    /**
     * The request also runs from onCreate and from activity results, when no pull is active, so
     * finishRefresh is called only while the layout is in the Refreshing state.
     */
    private void finishRefresh(){
        if (mSmartRefresh.getState() == RefreshState.Refreshing){
            mSmartRefresh.finishRefresh();
        }
    }
}
