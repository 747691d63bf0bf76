/*
 * Shows one change (negotiation) bill. On create and on every pull-to-refresh it first asks the
 * server for the change switch of global_id, then loads the bill by code. It flattens the bill's
 * JSON into Look_change rows for ChangeDetailsAdapter and builds a row of action buttons. The two
 * requests are chained: ChangeSwitch sets isSealing, and only its success starts Item, whose
 * parsing reads isSealing. Button taps either open another screen through registerResult, which
 * reloads the bill when that screen returns RESULT_OK, or post recall, delete or confirm requests
 * directly. Dragging to the next page expands the change history into the list once per load.
 */
package com.example.tjhd.change_order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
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
import com.example.tjhd.change_order.adapter.ChangeDetailsAdapter;
import com.example.tjhd.change_order.constructor.Look_change;
import com.example.tjhd.change_order.sliding.CustScrollView;
import com.example.tjhd.change_order.sliding.DragLayout;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.change_negotiation.DecisionConfirmationActivity;
import com.example.tjhd.project_details.change_negotiation.NewChangeNegotiationActivity;
import com.example.tjhd.project_details.change_negotiation.SignatureConfirmationActivity;
import com.example.tjhd.project_details.change_negotiation.adapter.DetailsButtonAdapter;
import com.example.tjhd.project_details.change_negotiation.dialog.ExportExcelLoadingDialog;
import com.example.tjhd_hy.project.utils.ToastUi;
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

/**
 * 变更详情界面页面
 */
public class ChangeDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private ImageView imaChangedetailsFinish;
    private DragLayout draChangeDetails;
    private SmartRefreshLayout mSmartRefresh;
    private CustScrollView custChangeDetails;
    private RecyclerView recyChangeDetails;
    private RecyclerView mRecyclerButton;
    /**
     * code starts as the intent extra and is replaced by the bill's own "code" after each parse.
     * Every later request and launched screen uses that value.
     */
    private String code = "", global_id = "", project_id = "", ratio = "", frozen = "";
    /**
     * Set by ChangeSwitch before Item runs, so parsing and button visibility always see the value
     * from the current load.
     */
    private boolean isSealing = false; // 是否已封存

    private ChangeDetailsAdapter madapter;
    private ArrayList<Look_change> mDatas;

    private DetailsButtonAdapter mAdapterButton;

    private String message;       // 消息是否进入，判断如果进来的就不展示 底部操作
    private String exportExcelName = ""; // 导出Excel的名称
    /**
     * Auth string of menu entry "690", or "" when that entry is absent. Only "RW" turns a COPY
     * action into a visible button.
     */
    private String mAuth = "";
    /**
     * Duty names from the bill. They decide isProjectManager and are passed to the adapter and to
     * EngApprovalActivity.
     */
    private ArrayList<String> arrayListDuty;
    private boolean isProjectManager = false; // 是否是项目经理
    private String rate = "", rate2 = "";
    private boolean isDecision = false; // 明细中是否有费用
    /**
     * True only between a load that found history entries and the first drag to the next page.
     * This stops a second drag from appending the history twice.
     */
    private boolean history_boolean = false; // 变更历史记录是否待展示
    private JSONArray history_json = null;   // 变更历史
    private final String[] elementToMove = {"RECALL", "DELETE", "DECISION"}; // 需要移到末尾的元素
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * created_at is the bill's creation time. It also serves as the end time of the oldest history
     * entry when the history is expanded.
     */
    private String created_at = "", cost_type = ""; // 单据创建时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the first ChangeSwitch response writes into
        // madapter and mRecyclerButton. The result launcher is registered during onCreate, so it
        // is ready before any button can be tapped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changedetails);
        initView();
        initData();
        initViewOper();
        // 初始化界面回调
        initResult();

    }

    private void initResult() {
        // Any launched screen that finishes with RESULT_OK triggers a full reload, switch first
        // and then the bill.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                ChangeSwitch();
            }
        });
    }

    @Override
    public void initView() {
        mSmartRefresh = findViewById(R.id.activity_changedetails_smartRefresh);
        // A pull-to-refresh calls onRefresh, which restarts the same two-request chain.
        mSmartRefresh.setOnRefreshListener(this);
        imaChangedetailsFinish = findViewById(R.id.ima_changedetails_finish);
        draChangeDetails = findViewById(R.id.dra_change_details);
        custChangeDetails = findViewById(R.id.cust_change_details);
        recyChangeDetails = findViewById(R.id.recy_change_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyChangeDetails.setLayoutManager(layoutManager);
        recyChangeDetails.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls together with the enclosing CustScrollView
        // instead of scrolling on its own.
        recyChangeDetails.setNestedScrollingEnabled(false);
        madapter = new ChangeDetailsAdapter(act);
        recyChangeDetails.setAdapter(madapter);
        // 滑动监听
        custChangeDetails.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });

        // 拖动到下一页时展开变更历史
        draChangeDetails.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // history_boolean is false until a parse finds history, so mDatas is never null
                // when this branch runs.
                if (history_boolean) {
                    history_boolean = false;
                    // Removes the type 3 entry that parsing_Item placed last when history exists.
                    mDatas.remove(mDatas.size() - 1);
                    if (history_json != null) {
                        for (int i = 0; i < history_json.length(); i++) {
                            try {
                                String updated_at = "";
                                // Each history entry ends when the next one was created, and the
                                // last one ends at the bill's created_at. For three entries, entry
                                // 0 gets history[1].created_at, entry 1 gets history[2].created_at
                                // and entry 2 gets the bill's created_at. If an inner created_at
                                // can't be read, the time stays "".
                                if ((history_json.length() - 1) == i) {
                                    updated_at = created_at;
                                } else {
                                    try {
                                        updated_at = history_json.getJSONObject(i + 1).getString("created_at");
                                    } catch (JSONException e) {
                                    }
                                }

                                // The index i is passed as a string label. A history entry that
                                // can't be read is skipped without breaking the loop.
                                mDatas.add(new Look_change(6, history_json.get(i).toString(), i + "", DateUtils.DeleteSeconds(updated_at), cost_type));
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // The list is closed again with a type 100 entry, as in the no-history case.
                    mDatas.add(new Look_change(100, "", ""));
                    madapter.updataList(mDatas, arrayListDuty, rate, rate2);
                }
            }
        });

        mRecyclerButton = findViewById(R.id.activity_changedetails_button_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerButton.setLayoutManager(manager);

        mAdapterButton = new DetailsButtonAdapter();
        mAdapterButton.upDataList(null);
        mRecyclerButton.setAdapter(mAdapterButton);
    }

    @Override
    public void initData() {
        // 设置返回结果
        setResult(Activity.RESULT_OK);
        // 接值
        Intent intent = act.getIntent();
        code = intent.getStringExtra("code");
        global_id = intent.getStringExtra("global_id");
        message = intent.getStringExtra("message");

        GetMenuAuth getMenuAuth = MyApplication.mGetMenu.get("690");
        mAuth = getMenuAuth == null ? "" : getMenuAuth.getAuth();

        // Starts the first load. Its callbacks don't stop any refresh animation unless one is
        // actually running.
        ChangeSwitch();
    }

    // 查询关闭变更开关
    private void ChangeSwitch() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postTask_Settlement_ChangeSwitch("V3Tj.Settlement.ChangeSwitch", global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This local code holds the response result and hides the bill code field inside
                // this callback.
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                if (code.equals("200")) {
                    String str = "";
                    try {
                        // A missing "data" object or "status" leaves str as "", which counts as
                        // not sealed.
                        str = Utils_Json.getStrVal(new JSONObject(string).getJSONObject("data"), "status");
                    } catch (JSONException ignored) {
                    }

                    // Only the status value "2" marks the bill as sealed.
                    isSealing = str.equals("2");

                    // 执行解析
                    Item();
                } else if (code.equals("10101")) {
                    // For result code "10101", all stored preferences are cleared, every tracked
                    // activity is finished and the login screen opens.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // The chain stops here, so the refresh indicator is stopped now rather than in
                    // Item.
                    finishRefresh();
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finishRefresh();
            }
        });
    }

    private void Item() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // code here is the field, which holds the intent value on the first load and the bill's
        // own code on reloads.
        Call<ResponseBody> call = apiService.postV3En_ChangeBills_Item("Task.Change.Item", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);
                // The refresh indicator is stopped on success, on error, and on network failure.
                // ChangeSwitch also stops it when it fails or returns an error code.
                finishRefresh();
                if (code.equals("200")) {
                    // Parsing runs only on a "200" result. Other results keep the previous list on
                    // screen.
                    parsing_Item(string);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finishRefresh();
            }
        });
    }

    /**
     * 解析数据
     */
    private void parsing_Item(String string) {
        mDatas = new ArrayList<>();
        ArrayList<String> arrayListTodo = new ArrayList<>();
        // 创建JSONObject获得当前对象
        JSONObject jsonObjectData = null;
        String decision_files = "";
        try {
            jsonObjectData = new JSONObject(string).getJSONObject("data");
            code = jsonObjectData.getString("code"); // 单据编号
            ratio = jsonObjectData.getString("ratio");
            frozen = jsonObjectData.getString("frozen");
            // getString on a JSON null gives the text "null", which the decision-section check
            // below also rules out.
            decision_files = jsonObjectData.getString("decision_files");
            // 方法操作数据
            try {
                JSONArray jsonArraAction = jsonObjectData.getJSONArray("todo");
                for (int i = 0; i < jsonArraAction.length(); i++) {
                    if (mAuth.equals("RW") && jsonArraAction.getString(i).equals("COPY")) {
                        arrayListTodo.add("复制");
                    }

                    if (!jsonArraAction.getString(i).equals("COPY"))
                        arrayListTodo.add(jsonArraAction.getString(i));
                }
            } catch (JSONException ignored) {
            }

            try {
                arrayListDuty = new ArrayList<>();
                JSONArray jsonArrayDuty = Utils_Json.getJSONArrayVal(jsonObjectData, "duty");
                for (int i = 0; i < jsonArrayDuty.length(); i++) {
                    arrayListDuty.add(jsonArrayDuty.getString(i));
                }
            } catch (JSONException e) {
            }
        } catch (JSONException ignored) {
        }
        // A bill whose duty list contains "项目经理" marks the user as project manager. The value is
        // passed on to NewChangeNegotiationActivity.
        isProjectManager = arrayListDuty.contains("项目经理");

        String status = Utils_Json.getStrVal(jsonObjectData, "status");
        cost_type = Utils_Json.getStrVal(jsonObjectData, "cost_type");
        rate = Utils_Json.getStrVal(jsonObjectData, "rate");
        rate2 = Utils_Json.getStrVal(jsonObjectData, "rate2");
        // Kept for the drag listener, which reads it only after history_boolean is set below.
        history_json = Utils_Json.getJSONArrayVal(jsonObjectData, "history");
        String project_name = Utils_Json.getStrVal(jsonObjectData, "project_name");
        project_id = Utils_Json.getStrVal(jsonObjectData, "project_id");
        // Only the part after the last '-' is used in the export file name. For example, "A-B-C"
        // gives "C". A name without '-' leaves exportExcelName unchanged, "" unless an earlier
        // load set it.
        if (project_name.contains("-")) {
            String result = project_name.split("-")[project_name.split("-").length - 1];
            exportExcelName = result;
        }

        // Each listed action is removed and added back at the end. For example, [RECALL, EDIT,
        // DELETE] becomes [EDIT, RECALL, DELETE].
        for (int i = 0; i < elementToMove.length; i++) {
            if (arrayListTodo.contains(elementToMove[i])) {
                arrayListTodo.remove(elementToMove[i]);
                arrayListTodo.add(elementToMove[i]);
            }
        }

        // Either a sealed switch or frozen "1" adds the warning row first. Only isSealing also
        // hides the buttons in initButton.
        if (isSealing || frozen.equals("1")) {
            mDatas.add(new Look_change(-1, "", "此单据已冻结，不再支持操作"));
        }

        // 单据信息
        mDatas.add(new Look_change(0, "", "单据信息"));
        // Rows of type 0 carry a section heading in their third argument. The type 1 row gets the
        // whole bill JSON.
        mDatas.add(new Look_change(1, jsonObjectData.toString(), ""));

        // 变更（洽商）明细
        mDatas.add(new Look_change(0, "", "变更（洽商）明细"));
        JSONArray change_other = Utils_Json.getJSONArrayVal(jsonObjectData, "change_other");
        isDecision = false;
        for (int i = 0; i < change_other.length(); i++) {
            try {
                // Each detail entry becomes a type 2 row labeled from 1 upward, and it also
                // carries the whole bill object.
                mDatas.add(new Look_change(2, change_other.get(i).toString(), "明细 " + (i + 1), jsonObjectData));

                JSONArray array;
                try {
                    array = change_other.getJSONObject(i).getJSONObject("after").getJSONArray("cost");
                } catch (JSONException e) {
                    // If "after" has no readable cost array, the "before" cost array is used. If
                    // that fails too, the outer catch skips the entry's cost check.
                    array = change_other.getJSONObject(i).getJSONObject("before").getJSONArray("cost");
                }
                // isDecision is true when any detail entry has costs. If an entry's "after" has no
                // cost array, the "before" cost array is used instead. If neither can be read, the
                // entry adds no cost.
                if (array.length() != 0) {
                    isDecision = true;
                }
            } catch (JSONException ignored) {
            }
        }

        // 变更决策信息
        if (!decision_files.isEmpty() && !decision_files.equals("null")) {
            mDatas.add(new Look_change(0, "", "决策信息"));
            mDatas.add(new Look_change(7, jsonObjectData.toString(), ""));
        }


        // 流程
        mDatas.add(new Look_change(0, "", "流程"));


        // 添加数据
        {
            created_at = Utils_Json.getStrVal(jsonObjectData, "created_at");
            String updated_at = Utils_Json.getStrVal(jsonObjectData, "updated_at");
            // 发送/撤回
            mDatas.add(new Look_change(5, jsonObjectData, 1, status.equals("已撤回") ? "1" : "0", created_at, 0));

            // A recalled bill shows only the send and recall rows, with no audit or approver rows.
            if (status.equals("已撤回")) {
                // 撤回
                mDatas.add(new Look_change(5, jsonObjectData, 2, "1", updated_at, 0));
            } else {
                JSONArray jsonArraAudit = Utils_Json.getJSONArrayVal(jsonObjectData, "audit");
                for (int i = 0; i < jsonArraAudit.length(); i++) {
                    try {
                        // One row per finished audit, all stamped with the bill's updated_at.
                        mDatas.add(new Look_change(5, jsonArraAudit.getJSONObject(i), -1, "0", updated_at, 0));
                    } catch (JSONException ignored) {
                    }
                }
                boolean isToBeAdjusted = false;
                // 判断是否存在 待确认 或者 待调整
                if (status.equals("待调整") || status.equals("待确认")) {
                    mDatas.add(new Look_change(5, jsonObjectData, -1, status, "", 0));

                    isToBeAdjusted = true;
                }

                JSONArray jsonArraApproverNotice = Utils_Json.getJSONArrayVal(jsonObjectData, "approver");
                // With no approvers left, or after a rejection, the last row added so far gets
                // which 2 instead.
                if (jsonArraApproverNotice.length() == 0 || status.equals("变更拒绝")) {
                    // 没有后续审批人时修改最后一项的状态
                    mDatas.get(mDatas.size() - 1).setWhich(2);
                } else {
                    for (int i = 0; i < jsonArraApproverNotice.length(); i++) {
                        try {
                            JSONObject object = jsonArraApproverNotice.getJSONObject(i);
                            // The last approver gets which 2 and the first gets flag 1 unless a
                            // pending row exists. For example, three approvers and no pending
                            // status give which -1, -1, 2 and flags 1, 0, 0.
                            int checked = jsonArraApproverNotice.length() - 1 == i ? 2 : -1;
                            mDatas.add(new Look_change(5, object, checked, "0", "", (!isToBeAdjusted && i == 0) ? 1 : 0));
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }

        // With no history the list is closed at once. Otherwise a type 3 row waits for the drag
        // listener to replace it.
        if (history_json.length() == 0) {
            history_boolean = false;
            mDatas.add(new Look_change(100, "", ""));
        } else {
            history_boolean = true;
            mDatas.add(new Look_change(3, "", ""));
        }

        madapter.updataList(mDatas, arrayListDuty, rate, rate2);
        // Buttons are built after the list so they reflect the same load.
        initButton(arrayListTodo);
    }

    private void initButton(ArrayList<String> arrayListTodo) {
        if (message != null && message.equals("1")) {
            mRecyclerButton.setVisibility(View.GONE);
        } else if (isSealing) {
            mRecyclerButton.setVisibility(View.GONE);
        } else if (arrayListTodo.size() == 0) {
            mRecyclerButton.setVisibility(View.GONE);
        } else {
            mRecyclerButton.setVisibility(View.VISIBLE);
            mAdapterButton.upDataList(arrayListTodo);
        }
    }

    @Override
    public void initViewOper() {
        // 适配器点击事件
        mAdapterButton.setOnItemClickListener((layoutPosition, data) -> {
            // Every tapped label is recorded before it is handled.
            StatisticsBase.insertData(data);
            // 决策确认
            if (data.equals("决策确认")) {
                // isDecision tells the decision screen whether any detail entry has costs.
                Intent intent = new Intent(act, DecisionConfirmationActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("cost_type", cost_type);
                intent.putExtra("isDecision", isDecision);
                intent.putExtra("ratio", ratio);
                registerResult.launch(intent);

            } else if (data.equals("审核")) {
                Intent intent = new Intent(act, EngApprovalActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("project_id", project_id);
                intent.putExtra("arrayListDuty", arrayListDuty);
                intent.putExtra("cost_type", cost_type);
                registerResult.launch(intent);

            } else if (data.equals("编辑") || data.equals("复制") || data.equals("调整变更")) {
                // Editing, copying and adjusting all open the same editor, told apart by the label
                // passed as status.
                startNewChangeNegotiationActivity(data);

            } else if (data.equals("撤回") || data.equals("删除")) {
                // Recall posts status "1" and delete posts status "2". The dialog text and confirm
                // label follow the same choice.
                String status = data.equals("撤回") ? "1" : "2";
                String title = data.equals("撤回") ? "是否撤回？撤回后无法恢复" : "是否删除当前变更（洽商）？";
                String confirm = data.equals("撤回") ? "确定撤回" : "确定删除";
                Revocation(status, title, confirm);

            } else if (data.equals("确认变更")) {
                ConfirmChange();

            } else if (data.equals("签字确认文件")) {
                Intent intent = new Intent(act, SignatureConfirmationActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);

            } else if (data.equals("导出Excel")) {
                // The file name joins the fixed prefix, the current date, "-" and exportExcelName.
                // It ends in "-.xlsx" when the project name had no '-'.
                String excelName = "变更(洽商)确认单" + DateUtils.getNowDate() + "-" + exportExcelName + ".xlsx";
                PermissionsUtil permissionsUtil = new PermissionsUtil(act);
                permissionsUtil.setOnPermissionsCallback(new PermissionsUtil.onPermissionsCallback() {
                    @Override
                    public void onSuccess() {
                        // An existing file at the target path is deleted before the export dialog
                        // starts.
                        String path = Util.getInnerSDCardPath() + excelName; // 最终下载路径
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }

                        ExportExcelLoadingDialog progressDialog = new ExportExcelLoadingDialog(act, excelName, code, "V3En.ChangeExport.ConfirmationSheet");
                        // The dialog can't be dismissed by the user, so it stays up while the
                        // export it was given runs.
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        Util.setDialogWindow(act, progressDialog, 0.8);
                    }
                });
                // The explanation banner is shown before storage permissions are requested.
                // onSuccess runs only when the request succeeds.
                TopWindowUtils.show(act, "存储权限使用说明:", "用于存储文件到本地");
                permissionsUtil.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });


        imaChangedetailsFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startNewChangeNegotiationActivity(String data) {
        Intent intent = new Intent(act, NewChangeNegotiationActivity.class);
        // The tapped label is passed as "status" so the editor knows which of its three modes to
        // use.
        intent.putExtra("status", data);
        intent.putExtra("isProjectManager", isProjectManager);
        intent.putExtra("global_id", global_id);
        intent.putExtra("project_id", project_id);
        intent.putExtra("code", code);
        registerResult.launch(intent);
    }

    // 操作 撤回或删除
    private void Revocation(String status, String title, String confirm) {
        // The dialog's confirm label is also what the button listener compares against, so these
        // two must match.
        Util.show_button_Dialog(act, title, confirm, "取消", "");
        Util.setOnButtonClickListener(data -> {
            if (data.equals(confirm)) {
                ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                // code here is the bill code field. The one declared in onResponse below is a
                // separate local.
                Call<ResponseBody> call = apiService.postV3En_ChangeBills_ChangeStatus("Task.Change.ChangeStatus", code, status);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            // 根据待办入口方式处理操作成功
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                new BacklogJump(act).startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(string));
                        }
                    }

                    // A network failure gives no message and leaves the screen as it was.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
    }

    // 确认变更
    private void ConfirmChange() {
        // The request is sent only when the tapped dialog button is "同意".
        Util.show_button_Dialog(act, "我司对审核的结果已知悉，同意变更单按照本次审核的内容执行", "同意", "取消", "");
        Util.setOnButtonClickListener(data -> {
            if (data.equals("同意")) {
                ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                Call<ResponseBody> call = apiService.postV3En_ChangeBills_Confirm("Task.Change.Confirm", code);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        // After success the same isEnterpriseBacklog handling as recall and delete
                        // applies.
                        if (code.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            // 根据待办入口方式处理操作成功
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                new BacklogJump(act).startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reruns the full chain, so the switch state, list and buttons are all rebuilt.
        ChangeSwitch();
    }

    private void finishRefresh() {
        // The animation is stopped only while a refresh is running, so the first load in onCreate,
        // which starts none, leaves the layout as it is.
        if (mSmartRefresh.getState() == RefreshState.Refreshing)
            mSmartRefresh.finishRefresh();
    }

}
