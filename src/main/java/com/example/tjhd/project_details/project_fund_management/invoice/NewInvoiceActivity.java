/*
 * Lets the user create or edit an invoice record for one contract of a project, with an amount, a
 * remark and image attachments, and then save it as a draft or submit it. At start-up a
 * project-manager check picks which contract list to load into contractSingleChoice. A contract id
 * passed in, or one picked in ChangeContractActivity, loads that contract's summary through
 * setContent. An existing record id loads the stored amount, remark and files. Save and submit
 * both go through UploadFiles and then postSetCollection, with status "待提交" or "待审批". mFile_arr
 * and mImagePaths are shared by the drag grid, the picker and camera results, and the upload.
 */
package com.example.tjhd.project_details.project_fund_management.invoice;

import android.content.Intent;
import android.graphics.Color;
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
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.collect_money.ChangeContractActivity;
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

/**
 * Implements BaseInterface; onCreate calls its initView, initData and initViewOper hooks in that
 * order.
 */
public class NewInvoiceActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private Button mButtonDelete;
    private Button mButtonSave;
    private Button mButtonSubmit;
    private LinearLayout mTvContractNameLinear;
    private TextView mTvContractName;
    private LinearLayout mTvSupplementaryLinear;
    private TextView mTvSupplementary;
    private TextView mTvNoTaxAmountKey;
    private TextView mTvNoTaxAmount;
    private TextView mTvPaidTaxAmount;
    private TextView mTvNoPaidTaxAmount;
    private TextView mTvInvoicedAmount;
    private TextView mTvNoInvoicedAmount;
    private EditText mEditText;
    private EditText mEditContent;
    private DragGridView mDragGridView;
    private Image_Grid_Adapter mImage_Grid_Adapter;

    /**
     * Attachments in grid order. Each holds either a local file path or a full URL built from a
     * stored key. The grid shows one extra cell after the last item, at index size(), which opens
     * the photo menu.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();
    /**
     * Paths handed to the image picker as its preselection. Stored attachment URLs and camera
     * shots are added here too, and a picker result replaces the whole list.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();

    /**
     * Filled by whichever contract-list call runs. The position returned by ChangeContractActivity
     * indexes into it, so its order must match what that activity received as JSON.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> contractSingleChoice = new ArrayList<>();
    private ActivityResultLauncher<Intent> registerSearchResult;

    /**
     * Sent only to the project-manager check in postGetProjectCm.
     */
    private String global_id;
    private String uid;
    private String project_id;
    /**
     * Record id; an empty value means a new record, so no detail is loaded and no id is sent on
     * save.
     */
    private String id;
    /**
     * An empty value means no contract is chosen, and UploadFiles then refuses both save and
     * submit. setContent overwrites it with the server's contract_id.
     */
    private String contractSingleChoiceId = "";
    /**
     * Both amounts come from setContent and are echoed back unchanged in postSetCollection; they
     * stay empty until a contract summary has loaded.
     */
    private String remain_receipt_amount = "";
    private String accumulated_receipted_amount = "";
    /**
     * Status passed by the caller: "待提交" shows the delete button, and "再次提交" makes a save go out
     * without the record id.
     */
    private String mStatus;

    /**
     * Count of files reported uploaded, shown as "(count/total)" in the upload dialog.
     */
    private int UploadFilesNumber = 0;
    /**
     * Created anew by showUploadDialog on each save or submit; it is null until the first one.
     */
    private progress_upload_dialog mUploadDialog = null;

    private void initResult() {
        // The result carries the chosen contract's "position", defaulting to 0, which indexes
        // contractSingleChoice. isInit is false, so a "找不到主合同" reply is shown as sent.
        registerSearchResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent intent = result.getData();
                int index = intent.getIntExtra("position", 0);
                contractSingleChoiceId = contractSingleChoice.get(index).getId();
                postGetSelectedContractInfo(contractSingleChoiceId,false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invoice);

        // initView must run first, because the grid setup and initData use the views it finds.
        // initResult registers the launcher inside onCreate, before the activity starts, as
        // registerForActivityResult requires.
        initView();
        initDragGridView();
        initData();
        initViewOper();
        initResult();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_new_invoice_finish);
        mButtonDelete = findViewById(R.id.activity_new_invoice_delete);
        mTvContractNameLinear = findViewById(R.id.activity_new_invoice_name_linear);
        mTvContractName = findViewById(R.id.activity_new_invoice_name);
        mTvSupplementaryLinear = findViewById(R.id.activity_new_invoice_supplementary_linear);
        mTvSupplementary = findViewById(R.id.activity_new_invoice_supplementary);

        mTvNoTaxAmountKey = findViewById(R.id.activity_new_invoice_notax_amount_key);
        mTvNoTaxAmount = findViewById(R.id.activity_new_invoice_notax_amount);

        mTvPaidTaxAmount = findViewById(R.id.activity_new_invoice_paid_tax_amount);
        mTvNoPaidTaxAmount = findViewById(R.id.activity_new_invoice_nopaid_tax_amount);

        mTvInvoicedAmount = findViewById(R.id.activity_new_invoice_invoiced_amount);
        mTvNoInvoicedAmount = findViewById(R.id.activity_new_invoice_noinvoiced_amount);

        mEditText = findViewById(R.id.activity_new_invoice_edit);

        mDragGridView = findViewById(R.id.activity_new_invoice_gridview);

        mButtonSave = findViewById(R.id.activity_new_invoice_save);
        mButtonSubmit = findViewById(R.id.activity_new_invoice_submit);
        mEditContent = findViewById(R.id.activity_new_invoice_content);
    }

    private void initDragGridView() {
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives the same list objects held here, so later in-place changes show
        // after a notify or upDataList call.
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        mDragGridView.setAdapter(mImage_Grid_Adapter);

        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // The trailing add cell at index size() can be neither dragged nor used as a drop
                // target.
                if (to == mFile_arr.size() || from == mFile_arr.size())
                    return;

                file_bean temp = mFile_arr.get(from);

                // Worked example: with [A,B,C] and a move from 0 to 2, the swaps give [B,A,C] and
                // then [B,C,A], and set(2, A) leaves A at index 2. The dragged item moves and the
                // items between shift by one.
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
        });

        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The trailing cell opens the photo menu. A file cell opens the viewer only when
                // Util.Image accepts its URL; other file types do nothing on tap.
                if (i == mFile_arr.size()) {
                    initPopupWindows();
                } else {
                    if (Util.Image(mFile_arr.get(i).getUrl())) {
                        ArrayList<String> img_arr = new ArrayList<>();
                        int index = 0;
                        // Builds the list of image URLs alone, and finds the tapped one's position
                        // among them. For [img1, pdf, img2], tapping index 2 gives [img1, img2]
                        // with index 1. If two entries share a URL, the later one sets the index.
                        for (int z = 0; z < mFile_arr.size(); z++) {
                            if (Util.Image(mFile_arr.get(z).getUrl())) {
                                if (mFile_arr.get(z).getUrl().equals(mFile_arr.get(i).getUrl())) {
                                    index = img_arr.size();
                                }
                                img_arr.add(mFile_arr.get(z).getUrl());
                            }
                        }

                        imageBrower(index, img_arr);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // id, contract_id and status are turned into "" when absent, so the equals and isEmpty
        // checks below never meet null. global_id and project_id are used as given.
        global_id = getIntent().getStringExtra("global_id");
        project_id = getIntent().getStringExtra("project_id");
        id = getIntent().getStringExtra("id");
        id = id == null ? "" : id;
        contractSingleChoiceId = getIntent().getStringExtra("contract_id");
        contractSingleChoiceId = contractSingleChoiceId == null ? "" : contractSingleChoiceId;
        mStatus = getIntent().getStringExtra("status");
        mStatus = mStatus == null ? "" : mStatus;
        uid = Utils_Sp.get_uid(act);

        // Only a record in the "待提交" state can be deleted from this screen.
        mButtonDelete.setVisibility(mStatus.equals("待提交") ? View.VISIBLE : View.GONE);

        // The contract list is always fetched, while the stored record is loaded only when an id
        // was passed.
        postGetProjectCm();

        if (!id.isEmpty()) {
            postReceiptDetail();
        }
    }

    private void postGetProjectCm() {
        // The loading dialog opened here is dismissed by whichever contract-list call follows, or
        // by onFailure. If this call returns a code other than 200, this callback dismisses it
        // itself.
        Util.showdialog(act,"");

        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_GetProjectCm("V3Tj.Receipt.GetProjectCm", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                if (code.equals("200")) {
                    // The user counts as a project manager when their uid is one of the strings in
                    // the "data" array. A parse failure leaves isCm false, which falls back to the
                    // general contract list.
                    boolean isCm = false;
                    JSONObject json;
                    try {
                        json = new JSONObject(result_Json);
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (uid.equals(jsonArray.getString(i))) {
                                isCm = true;
                                break;
                            }
                        }
                    } catch (JSONException ignored) {

                    }

                    // Either list call closes the loading dialog opened above.
                    if (isCm) {
                        postGetMylwfbContract();
                    } else {
                        postGetCanSelectContract();
                    }

                    // When the caller passed a contract, its summary is fetched alongside the list
                    // with isInit true, so that a missing main contract is reported as "合同已删除".
                    if (!contractSingleChoiceId.isEmpty()) {
                        postGetSelectedContractInfo(contractSingleChoiceId,true);
                    }
                } else if (code.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.dialog_dismiss();
                    ToastUtils.show(Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    private void postGetCanSelectContract() {
        Map<String, String> map = new HashMap<>();
        // The fixed "0" filter here and the "2" argument below are sent as constants.
        map.put("main_contract_id", "0");

        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectContract_GetCanSelectContract("V3En.ProjectContract.GetCanSelectContract", project_id, "2", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                // Dismissing before the code check closes the loading dialog on every response,
                // not only on success.
                Util.dialog_dismiss();

                if (code.equals("200")) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result_Json);
                        //取数据
                        JSONArray jsonArray = Utils_Json.getJSONArrayVal(json, "data");
                        // Contracts are appended without clearing the list, and each bean also
                        // keeps its whole JSON object.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String contract_name = Utils_Json.getStrVal(jsonObject, "contract_name");
                            String id = Utils_Json.getStrVal(jsonObject, "id");
                            String type_name = Utils_Json.getStrVal(jsonObject, "type_name");
                            String contract_code = Utils_Json.getStrVal(jsonObject, "contract_code");

                            contractSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(contract_name, type_name, id, contract_code, jsonObject));
                        }
                    } catch (JSONException ignored) {

                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Loads an existing record into the form. No loading dialog is shown for this call.
     */
    private void postReceiptDetail() {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Finance_Detail("V3Tj.Receipt.Detail", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                if (code.equals("200")) {
                    String remark = "";
                    String amount = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result_Json);
                        JSONObject data = jsonObject.getJSONObject("data");

                        remark = Utils_Json.getStrVal(data, "remark");
                        // The literal text "null" is treated as an empty remark.
                        if (remark.equals("null"))
                            remark = "";
                        amount = Utils_Json.getStrVal(data, "amount");
                        // Stored files come back as keys. The uploader's host in front marks them
                        // as uploaded already, so a save sends the same keys again.
                        JSONArray attachment = Utils_Json.getJSONArrayVal(data, "attachment");
                        for (int i = 0; i < attachment.length(); i++) {
                            JSONObject file = attachment.getJSONObject(i);
                            String url = "https://files.vendor.example/" + Utils_Json.getStrVal(file, "url");
                            mFile_arr.add(new file_bean(url, Utils_Json.getStrVal(file, "name"), Utils_Json.getStrVal(file, "type")));
                            mImagePaths.add(url);
                        }
                    } catch (JSONException ignored) {

                    }

                    // Fields are filled after the try block, so a parse error partway through
                    // still shows whatever was read up to that point.
                    mEditContent.setText(remark);
                    mEditText.setText(amount);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void postGetMylwfbContract() {
        // Asks for the contracts tied to this uid in the project, and parses the reply the same
        // way as postGetCanSelectContract.
        ApiManager.getInstance().create(ApiService.class).postV3En_ProjectContract_GetMylwfbContract("V3En.ProjectContract.GetMylwfbContract", project_id, uid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                Util.dialog_dismiss();

                if (code.equals("200")) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result_Json);
                        //取数据
                        JSONArray jsonArray = Utils_Json.getJSONArrayVal(json, "data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String contract_name = Utils_Json.getStrVal(jsonObject, "contract_name");
                            String id = Utils_Json.getStrVal(jsonObject, "id");
                            String type_name = Utils_Json.getStrVal(jsonObject, "type_name");
                            String contract_code = Utils_Json.getStrVal(jsonObject, "contract_code");

                            contractSingleChoice.add(new SingleChoiceDialog.SingleChoiceBean(contract_name, type_name, id, contract_code, jsonObject));
                        }
                    } catch (JSONException ignored) {

                    }


                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper() {
        mButtonDelete.setOnClickListener(v -> {
            StatisticsBase.insertData("删除");

            // The callback below compares the label of the pressed button, so it must match the
            // "确定删除" text given here.
            Util.show_button_Dialog(act, "是否删除当前发票？", "确定删除", "取消", "");

            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String type) {
                    if (type.equals("确定删除")) {
                        postDelete();
                    }
                }
            });
        });

        mButtonSave.setOnClickListener(v -> {
            StatisticsBase.insertData("保存");

            // On save the amount is optional. When one is entered it must parse to more than zero:
            // "abc" becomes 0.0 and "0.00" is 0.0, so both are rejected and the field is cleared.
            if (!mEditText.getText().toString().equals("")) {
                double curr = 0.0;
                try {
                    curr = Double.parseDouble(mEditText.getText().toString());
                } catch (NumberFormatException ignored) {

                }
                if (!(curr > 0)) {
                    ToastUtils.show("请输入大于0元的金额");
                    mEditText.setText("");
                    return;
                }

                // The accepted value is rewritten through Util.keepDecimal before the upload
                // starts, and postSetCollection sends that rewritten text.
                mEditText.setText(Util.keepDecimal(mEditText.getText().toString()));
                mEditText.setSelection(mEditText.getText().toString().length());//将光标移至文字末尾
            }

            UploadFiles("待提交");

        });

        // Same amount check as save. UploadFiles additionally requires an amount and at least one
        // file for the "待审批" status.
        mButtonSubmit.setOnClickListener(v -> {
            StatisticsBase.insertData("提交");

            if (!mEditText.getText().toString().equals("")) {
                double curr = 0.0;
                try {
                    curr = Double.parseDouble(mEditText.getText().toString());
                } catch (NumberFormatException ignored) {

                }
                if (!(curr > 0)) {
                    ToastUtils.show("请输入大于0元的金额");
                    mEditText.setText("");
                    return;
                }

                mEditText.setText(Util.keepDecimal(mEditText.getText().toString()));
                mEditText.setSelection(mEditText.getText().toString().length());//将光标移至文字末尾
            }

            UploadFiles("待审批");

        });

        mTvContractNameLinear.setOnClickListener(v -> {
            Gson gson = new Gson();

            Intent intent = new Intent(act, ChangeContractActivity.class);
            intent.putExtra("contractSingleChoiceId", contractSingleChoiceId);
            // The chooser receives the current selection and the whole list as JSON, and returns
            // only a position into that list.
            intent.putExtra("contractSingleChoice", gson.toJson(contractSingleChoice));

            registerSearchResult.launch(intent);
        });

        //设置监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断小数点后只能输入两位
                if (charSequence.toString().contains(".")) {
                    // Cuts everything after two decimals. For "12.345", length 6 minus 1 minus the
                    // dot index 2 gives 3, which is more than 2, so the text becomes "12.34". The
                    // setText call fires this watcher again, but the check then fails, so it does
                    // not loop.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        mEditText.setText(charSequence);
                        mEditText.setSelection(charSequence.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mFinish.setOnClickListener(v -> {
            // Leaving discards any unsaved input; only the "确定" label finishes the activity.
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String type) {
                    if (type.equals("确定")) {
                        finish();
                    }
                }
            });
        });
    }

    private void showSingleChoiceDialog(String type, ArrayList<SingleChoiceDialog.SingleChoiceBean> item_arr, String selItem) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(act, type, item_arr, selItem);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnDismissClickListener(new SingleChoiceDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(SingleChoiceDialog.SingleChoiceBean singleChoiceBean) {
                if (type.equals("选择合同")) {
                    contractSingleChoiceId = singleChoiceBean.getId();
                    Util.showdialog(act, "");
                    postGetSelectedContractInfo(contractSingleChoiceId,false);
                }
            }
        });

        Util.setDialogWindowBottom(act, dialog, 0.5);
    }

    /**
     * Fills the contract summary from a GetSelectedContractInfo reply, and keeps the two receipt
     * totals for postSetCollection.
     */
    private void setContent(String result_Json) {
        JSONObject data = null;
        String side_contract_name_str = "";
        try {
            JSONObject json = new JSONObject(result_Json);
            data = json.getJSONObject("data");

            // Side contract names are joined one per line, so ["A","B"] becomes "A\nB". An empty
            // array hides the supplementary row.
            JSONArray jsonArray = Utils_Json.getJSONArrayVal(data, "side_contract_name");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (side_contract_name_str.equals(""))
                        side_contract_name_str = jsonArray.getString(i);
                    else {
                        side_contract_name_str += "\n" + jsonArray.getString(i);
                    }
                }
            }
        } catch (JSONException ignored) {

        }

        contractSingleChoiceId = Utils_Json.getStrVal(data, "contract_id");
        String main_contract_name_str = Utils_Json.getStrVal(data, "main_contract_name");
        String accumulated_amount_key_str = Utils_Json.getStrVal(data, "accumulated_amount_key");
        String accumulated_amount_str = Utils_Json.getStrVal(data, "accumulated_amount");
        String accumulated_paid_amount_str = Utils_Json.getStrVal(data, "accumulated_paid_amount");
        String remain_amount_str = Utils_Json.getStrVal(data, "remain_amount");
        accumulated_receipted_amount = Utils_Json.getStrVal(data, "accumulated_receipted_amount");
        remain_receipt_amount = Utils_Json.getStrVal(data, "remain_receipt_amount");

        mTvContractName.setText(main_contract_name_str);

        if (side_contract_name_str.equals("")) {
            mTvSupplementaryLinear.setVisibility(View.GONE);
        } else {
            mTvSupplementaryLinear.setVisibility(View.VISIBLE);
            mTvSupplementary.setText(side_contract_name_str);
        }

        // The label for the first amount comes from the server, so its wording can change per
        // contract.
        mTvNoTaxAmountKey.setText(accumulated_amount_key_str + " ：");
        mTvNoTaxAmount.setText(accumulated_amount_str + "元");

        mTvPaidTaxAmount.setText(accumulated_paid_amount_str + "元");
        mTvNoPaidTaxAmount.setText(remain_amount_str + "元");

        mTvInvoicedAmount.setText(accumulated_receipted_amount + "元");
        mTvNoInvoicedAmount.setText(remain_receipt_amount + "元");
    }

    private void postGetSelectedContractInfo(String contract_id,boolean isInit) {
        // isInit is true only on the start-up path, and only changes which toast a "找不到主合同" reply
        // produces.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_GetSelectedContractInfo("V3Tj.Receipt.GetSelectedContractInfo", project_id, contract_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                Util.dialog_dismiss();

                if (code.equals("200")) {
                    setContent(result_Json);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(result_Json);
                    if (msg.equals("找不到主合同") && isInit) {
                        ToastUtils.show("合同已删除");
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    private void postDelete() {
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_Delete("V3Tj.Receipt.Delete", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                Util.dialog_dismiss();

                if (code.equals("200")) {
                    ToastUtils.show("操作成功");
                    // RESULT_OK tells the caller that the record is gone.
                    setResult(RESULT_OK);
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * This validates the form, uploads the files if there are any, and then calls
     * postSetCollection. An upload failure still saves a draft, but without attachments, and
     * stops a submission.
     */
    private void UploadFiles(String type) {
        // A contract is required for both save and submit, but only submit requires an amount and
        // at least one file.
        if (contractSingleChoiceId.equals("")) {
            ToastUtils.show("请选择合同");
            return;
        }

        if (type.equals("待审批")) {
            if ((mEditText.getText().toString().trim()).equals("")) {
                ToastUtils.show("请输入本次发票金额");
                return;
            }

            if (mFile_arr.size() == 0) {
                ToastUtils.show("请选择发票图片");
                return;
            }
        }

        // The upload dialog is opened before either branch; postSetCollection expects it to exist
        // and closes it on reply.
        showUploadDialog();

        // With no files, the record is sent straight away with an empty attachment string, so no
        // attachment key is added.
        if (mFile_arr.size() == 0) {
            postSetCollection(type, "");
            return;
        }

        mUploadDialog.setContent("发票图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

        List<task_item.FileBean> arr_arr = new ArrayList<>();

        // Each attachment is converted to task_item.FileBean in (url, type, name) order for the
        // uploader.
        for (int i = 0; i < mFile_arr.size(); i++) {
            arr_arr.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
        }
        //上传凭证
        Upload_file_Management management = new Upload_file_Management(act, 1);

        management.GetSignature(arr_arr);
        management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> file_bean_list) {

                // On success the uploader's returned file list is serialized with Gson and sent as
                // the attachment JSON.
                if (code == 200) {//上传成功
                    Gson gson = new Gson();

                    postSetCollection(type, gson.toJson(file_bean_list));
                } else {
                    // A failed upload closes the dialog for a submission. For a save, the draft is
                    // still sent with no attachments.
                    if (type.equals("待审批")) {
                        dismissUploadDialog();
                    } else {
                        postSetCollection(type, "");
                    }
                    ToastUtils.show("凭证图片上传失败");

                }
            }

        });

        // Called once per file the uploader reports, and advances the "(count/total)" text.
        management.setOnUploadNumberClickListener(() -> {
            //已上传数量
            UploadFilesNumber++;
            mUploadDialog.setContent("发票图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

        });
    }

    /**
     * Sends the record with project, contract and status as separate arguments and the rest in a
     * map. Empty amount, attachment and remark are left out of the map.
     */
    private void postSetCollection(String type, String attachment_str) {
        mUploadDialog.setContent("发票上传中...", "");

        Map<String, String> map = new HashMap<>();
        // The record id is sent only when editing and the status is not "再次提交", so a resubmission
        // creates a new record.
        if (!id.equals("") && !mStatus.equals("再次提交")) {
            map.put("id", id);
        }

        map.put("remain_receipt_amount", remain_receipt_amount);//剩余收票金额

        String content = mEditText.getText().toString().trim();
        if (!content.equals("")) {
            map.put("amount", content);
        }

        map.put("accumulated_receipted_amount", accumulated_receipted_amount);//已收票金额

        if (!attachment_str.equals("")) {
            map.put("attachment", attachment_str);
        }

        String remark = mEditContent.getText().toString().trim();
        if (!remark.isEmpty()) {
            map.put("remark", remark);
        }

        ApiManager.getInstance().create(ApiService.class).postV3Tj_Receipt_SetReceipt("V3Tj.Receipt.SetReceipt", project_id, contractSingleChoiceId, type, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result_Json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result_Json);

                dismissUploadDialog();
                if (code.equals("200")) {
                    ToastUtils.show("操作成功");

                    // After a submission the new record id is read from "data" and its details
                    // screen opens with type "发票". After a save the invoice list opens. Both then
                    // finish this screen.
                    if (type.equals("待审批")) {
                        String data_id = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result_Json);
                            data_id = jsonObject.getString("data");
                        } catch (JSONException ignored) {

                        }

                        Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
                        intent.putExtra("id", data_id);
                        intent.putExtra("type", "发票");
                        startActivity(intent);
                        setResult(RESULT_OK);
                    } else {
                        // No result is set on this path, only on the submit path.
                        startAct(InvoiceListActivity.class);
                    }
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(result_Json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissUploadDialog();
            }
        });
    }

    /**
     * Not cancelable by back or outside touch, so the user cannot dismiss it while files or the
     * record are still being sent.
     */
    private void showUploadDialog() {
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    private void dismissUploadDialog() {
        // The guard makes this call a no-op when no dialog exists or it is already closed.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem item1 = new MenuItem();
        item1.setText("拍照");
        item1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The camera result returns under request code 1111, and the picker result below
                // under code 1; onActivityResult handles both.
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem item2 = new MenuItem();
        item2.setText("选择图片");
        item2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission check returns true, the picker is not opened on this tap.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }
                //选择图片
                ImagePicker.getInstance()
                        .setTitle("示例应用")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(1000)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(act, 1);
            }
        });

        menuItems.add(item1);
        menuItems.add(item2);

        bottomMenuFragment.setMenuItems(menuItems);

        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Opens the full-screen image viewer at the given index within urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picker returns the full selection. First, files whose path in
                    // mImagePaths is no longer selected are removed from mFile_arr; then new paths
                    // are added.
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("selectItems");

                    //移除已取消选择的图片
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean del = true;
                        for (int z = 0; z < mSelectPath.size(); z++) {
                            if (mImagePaths.get(i).equals(mSelectPath.get(z))) {
                                del = false;
                            }
                        }

                        if (del) {
                            for (int z = 0; z < mFile_arr.size(); z++) {
                                if (mImagePaths.get(i).equals(mFile_arr.get(z).getUrl())) {
                                    mFile_arr.remove(z);
                                    break;
                                }
                            }
                        }
                    }

                    //插入选择
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        // A path is added only if no attachment already has it and the file is at
                        // most 100 MB.
                        boolean is = true;
                        for (int z = 0; z < mFile_arr.size(); z++) {
                            if (mSelectPath.get(i).equals(mFile_arr.get(z).getUrl())) {
                                is = false;
                            }
                        }

                        //限制文件大小
                        File file = new File(mSelectPath.get(i));
                        // 100 * 1024 * 1024 = 104857600 bytes; a larger file gets a toast and is
                        // skipped.
                        if (file.length() > (100 * 1024 * 1024)) {
                            Util.showToast(act, "文件大于100M");
                            is = false;
                        }

                        if (is) {
                            String file_type = "";
                            String file_name = "";
                            try {
                                // Type is the text after the last dot and name the text after the
                                // last slash, so "/a/b/photo.jpg" gives type "jpg" and name
                                // "photo.jpg".
                                file_type = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1);
                                file_name = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf("/") + 1, mSelectPath.get(i).length());
                            } catch (Exception ignored) {
                                file_type = "";
                            }

                            mFile_arr.add(new file_bean(mSelectPath.get(i), file_name, file_type));
                        }
                    }

                    // From here the picker's list becomes the preselection for the next time the
                    // picker opens.
                    mImagePaths = mSelectPath;
                    mImage_Grid_Adapter.upDataList(mFile_arr, mSelectPath);
                }
                break;
            case 1111:
                // A camera shot is added only while there are fewer than 1000 attachments,
                // matching the picker's maximum count. Its path, name and type come from the
                // camera's result extras.
                if (mFile_arr.size() < 1000 && resultCode == RESULT_OK) {
                    String path = data.getStringExtra("fileOutPath");
                    String file_type = data.getStringExtra("fileOutType");
                    String file_name = data.getStringExtra("fileOutName");
                    mFile_arr.add(new file_bean(path, file_name, file_type));
                    mImagePaths.add(path);

                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            default:
                break;
        }
    }
}
