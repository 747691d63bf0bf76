/*
 * Builds or edits one collection record. The user picks a contract, payment items from its plan, a
 * payer and an amount, attaches voucher images, then saves a draft or submits for approval. An
 * incoming "id" loads the record and refills the form through setContent, the same method that
 * runs when a contract is picked; setContent then requests the payer list and the received and
 * remaining totals. Saving passes through UploadFiles, which checks the form and uploads images
 * before postSetCollection sends the record. Network callbacks write fields that later clicks
 * read, so the form depends on which responses have arrived.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.change_negotiation.dialog.MultiChoiceDialog;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.change_negotiation.dialog.adapter.MultiChoiceAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//新建收款
public class NewCollectMoneyActivity extends BaseActivity implements BaseInterface {
    /**
     * Delete is shown only for records opened with status "待提交"; save and submit both lead to
     * UploadFiles, each with its own status string.
     */
    private Button mButtonDelete, mButtonSave, mButtonSubmit;
    /**
     * The contract amount views, the item scale and money views and the received/remaining views
     * are rewritten whenever setContent or the item dialog runs; mTvItem and mTvPayAccount also
     * hold form state and are read back as text when saving.
     */
    private TextView mTvContractName, mTvContractNameMoney1, mTvContractNameMoney2, mTvItemScale, mTvItemMoney2, mTvPayAccount, mTvContractNameTax, mTvItem, mTvAccumulatedReceived, mTvRemainingUncollected;
    /**
     * Amount in yuan; its watcher keeps at most two decimals and clears any value that does not
     * parse to more than 0.
     */
    private EditText mEditText;
    /**
     * Taken from the "project_id" extra in initData and sent with every request of this screen.
     */
    private String project_id = "";
    private ImageView mFinish;
    /**
     * Filled by postGetCanSelectContract and never cleared; ChangeContractActivity answers with an
     * index into this list, and each bean carries the full contract JSON for setContent.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> contractSingleChoice = new ArrayList<>();//单选合同名称
    /**
     * Rebuilt from payment_plan on every click of the item row, so it mirrors the current
     * contract.
     */
    private ArrayList<MultiChoiceAdapter.MultiChoiceBean> moneyMultiChoice = new ArrayList<>();//多选选择款项（付款依据）
    /**
     * Names of the chosen payment items; they pre-check entries in the item dialog and drive the
     * scale and money sums, and both setContent and the dialog's dismiss reset it.
     */
    private ArrayList<String> moneyMultiSelect = new ArrayList<>();
    /**
     * Payer names for the chosen contract, replaced on each postGetRelatedContractCompanyName
     * response; each name is both content and id of its bean.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> payAccountSingleChoice = new ArrayList<>();//单选付款方
    /**
     * Raw JSON array text of the contract's payment plan; empty means no contract or no plan,
     * which the item row reports with different toasts.
     */
    private String payment_plan = "";
    /**
     * Read from the contract in setContent and handed unchanged to MultiChoiceDialog.
     */
    private String contract_type = "";
    /**
     * Contract "amount" as text; plan entries that carry a "value" percentage are priced against
     * it, so it must parse as a number for those sums.
     */
    private String mAmount = "0";

    /**
     * Position mFile_arr.size() is treated by the click and drag handlers as the add cell; every
     * lower position is a real attachment.
     */
    private DragGridView mDragGridView;
    private Image_Grid_Adapter mImage_Grid_Adapter;
    /**
     * Attachments in upload order; UploadFiles copies each one's path, type and name into a
     * FileBean.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();
    /**
     * Paths last handed to or returned by the picker; passed to ImagePicker so earlier picks stay
     * checked, and compared with the next picker result to find deselected files.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private LinearLayout mTvContractNameLinear, mTvItemLinear, mTvPayAccountLinear;


    /**
     * Launches ChangeContractActivity; initResult registers it during onCreate, as
     * registerForActivityResult requires registration while the activity is being created.
     */
    private ActivityResultLauncher<Intent> registerSearchResult;
    /**
     * Id of the chosen contract; "" means none, which blocks the payer row and every save.
     */
    private String contractSingleChoiceId = "";

    /**
     * The picked contract comes back as an index into contractSingleChoice, so that list must keep
     * the order it was sent in; the name and id are stored before setContent because its requests
     * read contractSingleChoiceId.
     */
    private void initResult() {
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent intent = result.getData();
                int position = intent.getIntExtra("position", 0);
                mTvContractName.setText(contractSingleChoice.get(position).getContent());
                contractSingleChoiceId = contractSingleChoice.get(position).getId();

                setContent(contractSingleChoice.get(position).getJsonObject(), "选择合同", "");
            }
        });
    }

    /**
     * Order matters: initView binds the views that the grid setup, the requests from initData and
     * the listeners all write to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collect_money);
        initView();
        initDragGridView();
        initData();
        initViewOper();
        initResult();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_new_collect_money_finish);
        mButtonDelete = findViewById(R.id.activity_new_collect_money_delete);

        mTvContractNameLinear = findViewById(R.id.activity_new_collect_money_contract_name_linear);
        mTvContractName = findViewById(R.id.activity_new_collect_money_contract_name);
        mTvContractNameMoney1 = findViewById(R.id.activity_new_collect_money_contract_name_money1);
        mTvContractNameTax = findViewById(R.id.activity_new_collect_money_contract_name_tax);
        mTvContractNameMoney2 = findViewById(R.id.activity_new_collect_money_contract_name_money2);
        mTvItemLinear = findViewById(R.id.activity_new_collect_money_item_linear);
        mTvItem = findViewById(R.id.activity_new_collect_money_item);
        mTvItemScale = findViewById(R.id.activity_new_collect_money_item_scale);
        mTvItemMoney2 = findViewById(R.id.activity_new_collect_money_item_money2);
        mTvAccumulatedReceived = findViewById(R.id.activity_new_collect_money_accumulated_received);
        mTvRemainingUncollected = findViewById(R.id.activity_new_collect_money_remaining_uncollected);
        mTvPayAccount = findViewById(R.id.activity_new_collect_money_pay_account);
        mTvPayAccountLinear = findViewById(R.id.activity_new_collect_money_pay_account_linear);
        mEditText = findViewById(R.id.activity_new_collect_money_collection);

        mDragGridView = findViewById(R.id.activity_new_collect_money_gridview);

        mButtonSave = findViewById(R.id.activity_new_collect_money_save);
        mButtonSubmit = findViewById(R.id.activity_new_collect_money_submit);
    }

    /**
     * Drag reordering rewrites mFile_arr, and a tap opens either the add menu or an image viewer.
     */
    private void initDragGridView() {
        //拖动是去掉背景颜色
        mDragGridView.setSelector(new ColorDrawable(0));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        mDragGridView.setAdapter(mImage_Grid_Adapter);
        // Drags that start or end on the add cell are ignored, so only real files move.
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {

                if (to == mFile_arr.size() || from == mFile_arr.size()) {

                } else {
                    file_bean temp = mFile_arr.get(from);

                    // Every item between from and to moves one step toward from while the dragged
                    // one bubbles to to; for [A,B,C] dragged from 0 to 2 the swaps give [B,A,C]
                    // then [B,C,A], and set(to, temp) leaves A at index 2.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (from > to) {
                        for (int i = from; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    mFile_arr.set(to, temp);
                    mImage_Grid_Adapter.notifyDataSetChanged();
                }

            }
        });
        // Taps on attachments that Util.Image does not accept do nothing.
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == mFile_arr.size()) {
                    // The add cell opens the camera/picker menu.
                    initPopupWindows();
                } else {
                    if (Util.Image(mFile_arr.get(position).getUrl())) {

                        // position_real is the tapped file's index among images only: for [a.jpg,
                        // b.pdf, c.jpg] and a tap on c.jpg, img_arr becomes [a.jpg, c.jpg] and
                        // position_real is 1. Matching is by URL, so if one path appears twice the
                        // later copy's index is used.
                        int position_real = 0;

                        ArrayList<String> img_arr = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {

                            if (Util.Image(mFile_arr.get(i).getUrl())) {

                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    position_real = img_arr.size();
                                }

                                img_arr.add(mFile_arr.get(i).getUrl());
                            }
                        }

                        imageBrower(position_real, img_arr);
                    }
                }
            }
        });
    }

    /**
     * Reads the launch extras; a null "id" means a new record, otherwise the record is loaded, and
     * the contract list is requested in both cases.
     */
    @Override
    public void initData() {
        project_id = getIntent().getStringExtra("project_id");

        String id = getIntent().getStringExtra("id");

        // A missing status becomes "" so the equals checks here and in postSetCollection never
        // meet null.
        mStatus = getIntent().getStringExtra("status");
        mStatus = mStatus == null ? "" : mStatus;
        mButtonDelete.setVisibility(mStatus.equals("待提交") ? View.VISIBLE : View.GONE);

        if (id == null) {
            mId = "";
        } else {
            mId = id;
            // The detail load and the contract list request run side by side; the detail fills the
            // form from its own contract JSON, so it does not wait for the list.
            postDetail();
        }

        postGetCanSelectContract();
    }

    /**
     * Record id, "" for a new record; sent as "id" when saving unless the status is "再次提交".
     */
    private String mId;
    /**
     * Status the record was opened with; "待提交" enables delete and "再次提交" drops the id from the
     * save request.
     */
    private String mStatus;

    /**
     * Loads the record and, unless its "flag" is "1", refills payer, contract name and id, then
     * calls setContent with "编辑" so the saved payment items and their sums are restored instead of
     * cleared.
     */
    private void postDetail() {
        Util.showdialog(act, "");

        ApiManager.getInstance().create(ApiService.class).postV3Tj_Finance_Detail("V3Tj.Finance.Detail", mId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                // The progress dialog closes before any branch, error ones included.
                Util.dialog_dismiss();

                if (codeResult.equals("200")) {
                    String flag = "";
                    String paymentName = "";
                    String payAccount = "";
                    // Stays null if a read below throws; values read before the failure keep what
                    // they got.
                    JSONObject contract = null;

                    try {
                        JSONObject data = new JSONObject(bodyString).getJSONObject("data");
                        flag = Utils_Json.getStrVal(data, "flag");
                        paymentName = Utils_Json.getStrVal(data, "payment_name");
                        payAccount = Utils_Json.getStrVal(data, "pay_account");
                        contract = data.getJSONObject("contract");
                    } catch (JSONException e) {

                    }

                    // A "flag" of "1" leaves the form empty apart from the toast.
                    if (flag.equals("1")) {
                        ToastUtils.show("合同已删除");
                    } else {
                        mTvPayAccount.setText(payAccount);

                        contractSingleChoiceId = Utils_Json.getStrVal(contract, "id");
                        String contractName = Utils_Json.getStrVal(contract, "contract_name");
                        mTvContractName.setText(contractName);
                        setContent(contract, "编辑", paymentName);
                    }
                } else if (codeResult.equals("10101")) {
                    // Result code 10101 is handled the same way by every request here:
                    // Utils_Sp.DeleteAll, ActivityCollectorTJ.finishAll, then LoginActivity is
                    // started.
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });

    }

    /**
     * Requests the selectable contracts with "is_positive" set to "1" and the "1,5" argument,
     * appending one bean per contract; the list is not cleared first, so this runs once, from
     * initData.
     */
    private void postGetCanSelectContract() {
        Map<String, String> tableColumnsValue = new HashMap<>();
        tableColumnsValue.put("is_positive", "1");

        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectContract_GetCanSelectContract("V3En.ProjectContract.GetCanSelectContract", project_id, "1,5", tableColumnsValue).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                if (codeResult.equals("200")) {
                    try {
                        JSONArray data = Utils_Json.getJSONArrayVal(new JSONObject(bodyString), "data");

                        // Each contract's name, type name, id and code become the bean's display
                        // fields.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);

                            String contractName = Utils_Json.getStrVal(jsonObject, "contract_name");
                            String contractId = Utils_Json.getStrVal(jsonObject, "id");
                            String typeName = Utils_Json.getStrVal(jsonObject, "type_name");
                            String contractCode = Utils_Json.getStrVal(jsonObject, "contract_code");

                            // The whole contract JSON rides along in the bean, since setContent
                            // later reads its amounts, tax rate, parent_id, contract_type and
                            // payment_plan.
                            contractSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(contractName, typeName, contractId, contractCode, jsonObject));
                        }
                    } catch (JSONException ignored) {

                    }
                } else if (codeResult.equals("10101")) {
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            // A failed call adds nothing, so the contract screen then gets an empty list.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches payer names for contractSingleChoiceId; setContent calls it, so it runs whenever a
     * contract is picked or a record is loaded.
     */
    private void postGetRelatedContractCompanyName() {
        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectContract_GetRelatedContractCompanyName("V3En.ProjectContract.GetRelatedContractCompanyName", project_id, contractSingleChoiceId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                // Cleared before the result code is checked, so after any non-200 response the
                // previous contract's payers are gone and the payer dialog shows an empty list.
                payAccountSingleChoice.clear();

                if (codeResult.equals("200")) {
                    try {
                        JSONArray data = Utils_Json.getJSONArrayVal(new JSONObject(bodyString), "data");
                        for (int i = 0; i < data.length(); i++) {
                            String string = data.getString(i);

                            payAccountSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(string, string));
                        }
                    } catch (JSONException e) {

                    }
                } else if (codeResult.equals("10101")) {
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The payer and item rows depend on what setContent has stored, so until a contract is chosen
     * they only show toasts.
     */
    @Override
    public void initViewOper() {
        // Delete goes through a confirmation dialog; only the "确定删除" button starts postDelete.
        mButtonDelete.setOnClickListener(v -> {
            StatisticsBase.insertData("删除");
            Util.show_button_Dialog(act, "是否删除当前收款？", "确定删除", "取消", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String text) {
                    if (text.equals("确定删除")) {
                        postDelete();
                    }
                }
            });
        });

        // Save and submit differ only in the status: "待提交" needs just a contract, "待审批" runs the
        // full checks in UploadFiles.
        mButtonSave.setOnClickListener(v -> {
            StatisticsBase.insertData("保存");
            UploadFiles("待提交");
        });

        mButtonSubmit.setOnClickListener(v -> {
            StatisticsBase.insertData("提交");
            UploadFiles("待审批");
        });

        mTvPayAccountLinear.setOnClickListener(v -> {
            // The payer list comes from the chosen contract, so the dialog needs one first.
            if (contractSingleChoiceId.equals("")) {
                ToastUtils.show("请先选择合同");
            } else {
                // The current payer text is passed as the preselection.
                showSingleChoiceDialog("选择付款对象", payAccountSingleChoice, mTvPayAccount.getText().toString().trim());
            }
        });

        mTvContractNameLinear.setOnClickListener(v -> {
            Gson gson = new Gson();

            // The contract list goes over as JSON together with the current id; the pick returns
            // through the launcher set up in initResult.
            Intent intent = new Intent(act, ChangeContractActivity.class);
            intent.putExtra("contractSingleChoiceId", contractSingleChoiceId);
            intent.putExtra("contractSingleChoice", gson.toJson(contractSingleChoice));
            registerSearchResult.launch(intent);
        });

        mTvItemLinear.setOnClickListener(v -> {
            // An empty plan with no contract asks for a contract; with a contract it asks for the
            // contract's payment plan to be created.
            if (payment_plan.equals("")) {
                ToastUtils.show(contractSingleChoiceId.equals("") ? "请先选择合同" : "请新建合同工程款");
            } else {
                // Cleared first so the dialog never shows entries from a previously loaded plan.
                moneyMultiChoice.clear();

                try {
                    // Each plan entry is named by "paymentName", or by "title" when that key is
                    // missing; setContent uses the same rule.
                    JSONArray jsonArray = new JSONArray(payment_plan);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String paymentName;

                        try {
                            paymentName = jsonObject.getString("paymentName");
                        } catch (JSONException e) {
                            paymentName = Utils_Json.getStrVal(jsonObject, "title");
                        }

                        // For a contract whose parent_id is above 0, the "结算款" and "质保金" entries
                        // are left out of the choices.
                        if (parent_id > 0 && (paymentName.equals("结算款") || paymentName.equals("质保金"))) {
                        } else {
                            // Entries already in moneyMultiSelect start checked, so reopening the
                            // dialog shows the current selection.
                            moneyMultiChoice.add(new MultiChoiceAdapter.MultiChoiceBean(moneyMultiSelect.contains(paymentName), paymentName, jsonObject));
                        }
                    }
                } catch (JSONException ignored) {

                }

                showMultiChoiceDialog("选择款项", moneyMultiChoice);
            }
        });

        // Leaving asks for confirmation first; finish runs only for the "确定" button.
        mFinish.setOnClickListener(v -> {
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String text) {
                    if (text.equals("确定")) {
                        finish();
                    }
                }
            });
        });

        // The amount rules are enforced in onTextChanged alone; the other two callbacks are empty.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to two decimals: for "12.345" the dot is at 2 and 6 - 1 - 2 = 3 is
                // over 2, so the text becomes "12.34"; setText calls this watcher again with the
                // shorter text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        mEditText.setText(s);
                        mEditText.setSelection(s.length());
                    }
                }

                // Non-empty text that does not parse, or parses to 0 or less, is cleared with a
                // toast; the clearing setText re-enters with "" and stops at this check.
                if (!s.toString().equals("")) {//有输入内容
                    double d = 0;

                    try {
                        d = Double.parseDouble(s.toString());
                    } catch (NumberFormatException ignored) {

                    }

                    if (d > 0) {//有效金额
                    } else {
                        ToastUtils.show("请输入大于0元的金额");
                        mEditText.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Deletes the record by mId; on success it returns RESULT_OK to the caller and closes.
     */
    private void postDelete() {
        Util.showdialog(act, "");

        ApiManager.getInstance().create(ApiService.class).postV3Tj_Finance_Delete("V3Tj.Finance.Delete", mId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                Util.dialog_dismiss();

                if (codeResult.equals("200")) {
                    ToastUtils.show("操作成功");

                    setResult(RESULT_OK);
                    finish();
                } else if (codeResult.equals("10101")) {
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Count of files finished uploading, shown as "(n/total)"; showUploadDialog resets it to 0.
     */
    private int UploadFilesNumber = 0;
    /**
     * Created in showUploadDialog; postSetCollection writes to it directly, so showUploadDialog
     * must have run before any save request.
     */
    private progress_upload_dialog mUploadDialog = null;

    /**
     * Checks the form, uploads the attachments, then saves through postSetCollection. A submit
     * ("待审批") needs a contract, payment items, a payer, an amount and at least one image, checked
     * in that order with a toast for the first gap; any other status needs only a contract.
     */
    private void UploadFiles(String status) {
        if (contractSingleChoiceId.equals("")) {
            ToastUtils.show("请选择合同");
        } else {
            if (status.equals("待审批")) {
                if (mTvItem.getText().toString().trim().equals("")) {
                    ToastUtils.show("请选择款项");
                } else {
                    if (mTvPayAccount.getText().toString().trim().equals("")) {
                        ToastUtils.show("请选择付款对象");
                    } else {
                        if (mEditText.getText().toString().trim().equals("")) {
                            ToastUtils.show("请输入本次收款含税金额");
                        } else {
                            if (mFile_arr.size() == 0) {
                                ToastUtils.show("请选择凭证图片");
                            } else {
                                // The dialog must exist before the progress text below and
                                // postSetCollection write to it.
                                showUploadDialog();

                                if (mFile_arr.size() == 0) {
                                    postSetCollection(status, "");
                                } else {
                                    // Progress starts at "(0/n)" because showUploadDialog has just
                                    // reset the counter.
                                    mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

                                    // The upload helper works on task_item.FileBean, so each
                                    // attachment is copied into one with its path, type and name.
                                    List<task_item.FileBean> list = new ArrayList<>();

                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        list.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                                    }

                                    // GetSignature receives the list; results come back through
                                    // the two listeners below, one with the overall code and the
                                    // uploaded list, the other once per finished file.
                                    Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
                                    upload_file_management.GetSignature(list);

                                    upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                                        @Override
                                        public void onUploadClick(int code, List<task_item.FileBean> list) {
                                            // Only code 200 saves the record, with the returned
                                            // list serialized as its "attachment"; any other code
                                            // closes the dialog and the submit stops there.
                                            if (code == 200) {
                                                Gson gson = new Gson();
                                                postSetCollection(status, gson.toJson(list));
                                            } else {
                                                dismissUploadDialog();

                                                ToastUtils.show("凭证图片上传失败");
                                            }
                                        }
                                    });

                                    // Each finished file bumps the counter and rewrites the
                                    // progress line, e.g. "(2/5)" after the second of five.
                                    upload_file_management.setOnUploadNumberClickListener(() -> {
                                        UploadFilesNumber = UploadFilesNumber + 1;
                                        mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
                                    });
                                }
                            }
                        }
                    }
                }
            } else {
                // Draft path: no checks beyond the contract.
                showUploadDialog();

                // With no attachments the record is saved at once with an empty attachment string,
                // which postSetCollection leaves out of the request.
                if (mFile_arr.size() == 0) {
                    postSetCollection(status, "");
                } else {
                    mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

                    List<task_item.FileBean> list = new ArrayList<>();

                    for (int i = 0; i < mFile_arr.size(); i++) {
                        list.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                    }

                    Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
                    upload_file_management.GetSignature(list);

                    upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                        @Override
                        public void onUploadClick(int code, List<task_item.FileBean> list) {
                            // Unlike a submit, a draft whose upload fails is still saved, just
                            // without attachments.
                            if (code == 200) {
                                Gson gson = new Gson();
                                postSetCollection(status, gson.toJson(list));
                            } else {
                                postSetCollection(status, "");

                                ToastUtils.show("凭证图片上传失败");
                            }
                        }
                    });

                    upload_file_management.setOnUploadNumberClickListener(() -> {
                        UploadFilesNumber = UploadFilesNumber + 1;
                        mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
                    });
                }
            }
        }
    }

    /**
     * Optional fields go in only when non-empty, while remain_amount, accumulated_received_amount
     * and pay_account are always sent, as "" if the totals request has not answered or no payer is
     * chosen.
     */
    private void postSetCollection(String status_value, String imgs) {
        mUploadDialog.setContent("收款上传中...", "");

        Map<String, String> tableColumnsValue = new HashMap<>();

        // An existing record is saved under its id, except when opened as "再次提交", when no id is
        // sent.
        if (!mId.equals("") && !mStatus.equals("再次提交")) {
            tableColumnsValue.put("id", mId);
        }

        // The item text holds the comma-joined item names, e.g. "A,B".
        String paymentName = mTvItem.getText().toString().trim();
        if (!paymentName.equals("")) {
            tableColumnsValue.put("payment_name", paymentName);
        }

        tableColumnsValue.put("remain_amount", remain_amount);

        String planAmount = mEditText.getText().toString().trim();
        if (!planAmount.equals("")) {
            tableColumnsValue.put("plan_amount", planAmount);
        }

        tableColumnsValue.put("pay_account", mTvPayAccount.getText().toString().trim());
        tableColumnsValue.put("accumulated_received_amount", accumulated_received_amount);

        if (!imgs.equals("")) {
            tableColumnsValue.put("attachment", imgs);
        }

        ApiManager.getInstance().create(ApiService.class).postV3Tj_Finance_SetCollection("V3Tj.Finance.SetCollection", project_id, contractSingleChoiceId, status_value, tableColumnsValue).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                // The progress dialog closes on every response and on failure.
                dismissUploadDialog();

                if (codeResult.equals("200")) {
                    ToastUtils.show("操作成功");

                    // A submit reads the response's "data" string as the record id and opens
                    // CollectMoneyDetailsActivity for it; a draft calls startAct with
                    // CollectMoneyActivity. Both paths then finish this screen.
                    if (status_value.equals("待审批")) {
                        String data = "";

                        try {
                            JSONObject jsonObject = new JSONObject(bodyString);
                            data = jsonObject.getString("data");
                        } catch (JSONException ignored) {

                        }

                        Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
                        intent.putExtra("id", data);
                        intent.putExtra("type", "收款");
                        startActivity(intent);

                        // Only the submit path returns RESULT_OK to the caller.
                        setResult(RESULT_OK);
                    } else {
                        startAct(CollectMoneyActivity.class);
                    }

                    finish();
                } else if (codeResult.equals("10101")) {
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissUploadDialog();
            }
        });
    }

    /**
     * Each call makes a new dialog that neither back nor an outside touch can cancel, so it stays
     * until dismissUploadDialog; the counter is reset here for the new run.
     */
    private void showUploadDialog() {
        UploadFilesNumber = 0;
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        // Util.setDialogWindow gets 0.7 for this dialog's window.
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /**
     * Does nothing when no dialog exists yet or it is already closed.
     */
    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * The title both labels the dialog and decides what the chosen bean updates: "选择合同" sets the
     * contract and runs setContent, "选择付款对象" sets the payer text. defaultPosition is the currently
     * shown text, used as the preselection.
     */
    private void showSingleChoiceDialog(String title, ArrayList<SingleChoiceDialog.SingleChoiceBean> list, String defaultPosition) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(act, title, list, defaultPosition);
        singleChoiceDialog.setCancelable(true);
        singleChoiceDialog.setCanceledOnTouchOutside(true);
        singleChoiceDialog.show();
        singleChoiceDialog.setOnDismissClickListener(new SingleChoiceDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(SingleChoiceDialog.SingleChoiceBean singleChoiceBean) {
                if (title.equals("选择合同")) {
                    mTvContractName.setText(singleChoiceBean.getContent());
                    contractSingleChoiceId = singleChoiceBean.getId();

                    setContent(singleChoiceBean.getJsonObject(), "选择合同", "");
                } else if (title.equals("选择付款对象")) {
                    mTvPayAccount.setText(singleChoiceBean.getContent());
                }
            }
        });
        Util.setDialogWindowBottom(act, singleChoiceDialog, 0.5);
    }

    /**
     * contract_type is handed through to the dialog. When the dialog closes, the checked items
     * replace moneyMultiSelect and set the item text, scale, money and amount.
     */
    private void showMultiChoiceDialog(String title, ArrayList<MultiChoiceAdapter.MultiChoiceBean> list) {
        MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog(act, title, list, contract_type);
        multiChoiceDialog.setCancelable(true);
        multiChoiceDialog.setCanceledOnTouchOutside(true);
        multiChoiceDialog.show();
        multiChoiceDialog.setOnDismissClickListener(new MultiChoiceDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(ArrayList<MultiChoiceAdapter.MultiChoiceBean> list) {
                moneyMultiSelect.clear();

                String content = "";
                double picent = 0;
                double money = 0;

                // Two plan shapes are summed: entries with "value" hold a percentage of mAmount,
                // entries without it fall back to their own "proportion" and "amount". With
                // mAmount "200000" and checked values "30" and "20", picent becomes 50 and money
                // 60000 + 40000 = 100000.
                for (int i = 0; i < list.size(); i++) {
                    MultiChoiceAdapter.MultiChoiceBean bean = list.get(i);

                    if (bean.isSelect()) {
                        moneyMultiSelect.add(bean.getContent());

                        if (content.equals("")) {
                            content = bean.getContent();
                        } else {
                            content = content + "," + bean.getContent();
                        }

                        JSONObject jsonObject = bean.getJsonObject();

                        try {
                            String value = jsonObject.getString("value");

                            // A blank or "null" value counts as 0 percent.
                            if (value.equals("") || value.equals("null")) {
                                value = "0";
                            }

                            picent = Util.add(picent, value);

                            double scale = Double.parseDouble(value) / 100;

                            money = Util.add(money, Util.mul(Double.parseDouble(mAmount), scale));
                        } catch (JSONException e) {
                            picent = Util.add(picent, Utils_Json.getStrVal(jsonObject, "proportion"));
                            money = Util.add(money, Utils_Json.getStrVal(jsonObject, "amount"));
                        } catch (NumberFormatException ignored) {

                        }
                    }
                }

                mTvItem.setText(content);

                // With nothing checked the scale, money and amount fields are emptied; otherwise
                // the computed money is also written into the amount field, which runs its
                // watcher.
                if (content.equals("")) {
                    mTvItemScale.setText("");
                    mTvItemMoney2.setText("");
                    mEditText.setText("");
                } else {
                    mTvItemScale.setText(Util.keepDecimal(picent));
                    mTvItemMoney2.setText(Util.keepDecimal(money) + "元");
                    mEditText.setText(Util.keepDecimal(money));
                }

                // Any change of items discards the attached images.
                mFile_arr.clear();
                mImagePaths.clear();
                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
            }
        });

        Util.setDialogWindowBottom(act, multiChoiceDialog, 0.5);
    }

    /**
     * Running total received for the contract, from postV3Tj_Finance_Calculate; "0" when the
     * server sends a blank, "" until it answers.
     */
    private String accumulated_received_amount = "";//累计收款
    /**
     * Amount still to collect, from the same response's "left".
     */
    private String remain_amount = "";

    /**
     * Read from the contract in setContent; above 0 it hides the "结算款" and "质保金" items.
     */
    private int parent_id = 0;

    /**
     * Loads a contract into the form: refreshes the payer list, shows the contract amounts and
     * stores plan, type, parent_id and amount for later clicks. With "选择合同" every dependent field
     * is cleared; otherwise paymentName becomes the selection and its scale and money are
     * recomputed as in the item dialog. It ends by requesting the totals and clearing attachments.
     */
    private void setContent(JSONObject jsonObject, String action, String paymentName) {
        postGetRelatedContractCompanyName();

        // amount_notax and amount are shown as received with "元"; only the tax rate passes through
        // Util.keepDecimal.
        String amount_notax = Utils_Json.getStrVal(jsonObject, "amount_notax");
        String tax_rate = Utils_Json.getStrVal(jsonObject, "tax_rate");
        parent_id = Util.convertInt(Utils_Json.getStrVal(jsonObject, "parent_id"));
        mAmount = Utils_Json.getStrVal(jsonObject, "amount");

        mTvContractNameMoney1.setText(amount_notax + "元");
        mTvContractNameTax.setText(Util.keepDecimal(tax_rate));
        mTvContractNameMoney2.setText(mAmount + "元");

        payment_plan = Utils_Json.getStrVal(jsonObject, "payment_plan");

        // The old selection never carries over to another contract.
        moneyMultiSelect.clear();

        contract_type = Utils_Json.getStrVal(jsonObject, "contract_type");

        if (action.equals("选择合同")) {
            mTvItem.setText("");
            mTvItemScale.setText("");
            mTvItemMoney2.setText("");
            mEditText.setText("");
            mTvPayAccount.setText("");
        } else {
            mTvItem.setText(paymentName);

            // "A,B" becomes [A, B]; a name without a comma is kept whole, and "" adds one empty
            // name.
            if (paymentName.contains(",")) {
                String[] split1 = paymentName.split(",");
                for (int i = 0; i < split1.length; i++) {
                    moneyMultiSelect.add(split1[i]);
                }
            } else {
                moneyMultiSelect.add(paymentName);
            }

            // Same summing rule as the item dialog, over the plan entries whose names were saved
            // with the record.
            double mPicent = 0;
            double mMoney = 0;

            try {
                JSONArray jsonArray = new JSONArray(payment_plan);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    String paymentName_temp;

                    try {
                        paymentName_temp = jsonObject1.getString("paymentName");
                    } catch (JSONException e) {
                        paymentName_temp = Utils_Json.getStrVal(jsonObject1, "title");
                    }

                    if (moneyMultiSelect.contains(paymentName_temp)) {
                        try {
                            String value = jsonObject1.getString("value");

                            if (value.equals("") || value.equals("null")) {
                                value = "0";
                            }

                            mPicent = Util.add(mPicent, value);

                            double aDouble = Double.parseDouble(value) / 100;

                            mMoney = Util.add(mMoney, Util.mul(Double.parseDouble(mAmount), aDouble));
                        } catch (JSONException w) {
                            mPicent = Util.add(mPicent, Utils_Json.getStrVal(jsonObject1, "proportion"));
                            mMoney = Util.add(mMoney, Utils_Json.getStrVal(jsonObject1, "amount"));
                        } catch (NumberFormatException ignored) {

                        }
                    }
                }
            } catch (JSONException ignored) {

            }

            // An empty saved item leaves scale and money blank even though both sums are 0.
            if (paymentName.equals("")) {
                mTvItemScale.setText("");
                mTvItemMoney2.setText("");
            } else {
                mTvItemScale.setText(Util.keepDecimal(mPicent));
                mTvItemMoney2.setText(Util.keepDecimal(mMoney) + "元");
            }

            // The amount field is prefilled only when the plan gives a non-zero money; otherwise
            // it keeps what it held.
            if (mMoney != 0) {
                mEditText.setText(Util.keepDecimal(mMoney));
            }
        }

        // Runs after the caller has set contractSingleChoiceId, which this request sends.
        postV3Tj_Finance_Calculate();

        // A loaded or newly picked contract starts with no attachments.
        mFile_arr.clear();
        mImagePaths.clear();
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
    }

    /**
     * Requests the contract's received and remaining amounts, shows both with "元" and keeps them
     * as strings for postSetCollection; a blank or "null" value becomes "0".
     */
    private void postV3Tj_Finance_Calculate() {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Finance_Calculate("V3Tj.Finance.Calculate", project_id, contractSingleChoiceId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String codeResult = Utils_Json.getCode_result(bodyString);

                if (codeResult.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString).getJSONObject("data");

                        accumulated_received_amount = Utils_Json.getStrVal(jsonObject, "received");

                        if (accumulated_received_amount.equals("null") || accumulated_received_amount.equals("")){
                            accumulated_received_amount = "0";
                        }

                        mTvAccumulatedReceived.setText(accumulated_received_amount + "元");

                        String left = Utils_Json.getStrVal(jsonObject, "left");

                        if (left.equals("null") || left.equals("")) {
                            left = "0";
                        }

                        mTvRemainingUncollected.setText(left + "元");

                        remain_amount = left;//剩余未收款
                    } catch (JSONException ignored) {

                    }
                } else if (codeResult.equals("10101")) {
                    Utils_Sp.DeleteAll(NewCollectMoneyActivity.this.act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Opens a bottom menu: "拍照" starts the camera with request code 1111, "选择图片" starts
     * ImagePicker with request code 1; both answers arrive in onActivityResult.
     */
    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图片");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The picker starts only when checkSelfPermissionImagePicker returns false.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                } else {
                    //选择图片
                    ImagePicker.getInstance()
                            .setTitle("示例应用")//设置标题
                            .showCamera(false)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .setMaxCount(1000)//设置最大选择图片数目
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .setImagePaths(mImagePaths)//保存上一次选择图片的状态
                            .start(act, 1);
                }
            }
        });
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Opens the full-screen viewer on urls at index position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**
     * Merges camera and picker results into mFile_arr, then refreshes the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1111) {
            // A camera result is dropped once 1000 files are attached, the same limit the picker
            // uses.
            if (mFile_arr.size() < 1000) {
                if (resultCode == RESULT_OK) {
                    // The camera screen returns path, type and name as separate extras.
                    String fileOutPath = data.getStringExtra("fileOutPath");
                    String fileOutType = data.getStringExtra("fileOutType");
                    String fileOutName = data.getStringExtra("fileOutName");

                    mFile_arr.add(new file_bean(fileOutPath, fileOutName, fileOutType));
                    mImagePaths.add(fileOutPath);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //返回已选择的图片数据
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

                // The picker returns its whole selection, not just additions; a path from the last
                // picker state that is missing from the new selection has its file removed from
                // mFile_arr, first match only.
                for (int i = 0; i < mImagePaths.size(); i++) {
                    boolean isAdd = true;

                    for (int j = 0; j < imagePaths.size(); j++) {
                        if (mImagePaths.get(i).equals(imagePaths.get(j))) {
                            isAdd = false;
                        }
                    }

                    if (isAdd) {
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                mFile_arr.remove(j);
                                break;
                            }
                        }
                    }
                }

                // Adds each newly selected path not already attached; files over 100 * 1024 * 1024
                // = 104857600 bytes are refused with a toast.
                for (int i = 0; i < imagePaths.size(); i++) {//更新image

                    boolean isadd = true;

                    for (int j = 0; j < mFile_arr.size(); j++) {//判断是否重复
                        if (imagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                            isadd = false;
                        }
                    }

                    if (new File(imagePaths.get(i)).length() > 100 * 1024 * 1024) {
                        Util.showToast(act, "文件大于100M");
                        isadd = false;
                    }

                    if (isadd) {
                        String fileType = "";
                        String fileName="";

                        try {
                            // Type is the text after the last dot and name the text after the last
                            // slash: "/sdcard/DCIM/a.jpg" gives "jpg" and "a.jpg".
                            fileType = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".") + 1);
                            fileName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                        } catch (Exception ignored) {

                        }

                        mFile_arr.add(new file_bean(imagePaths.get(i), fileName, fileType));
                    }
                }

                // The returned selection becomes the state handed to the picker next time.
                mImagePaths = imagePaths;
                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
            }
        }
    }
}
