/*
 * Lets the user record a security-deposit payment for a project. On creation it reads global_id
 * and project_id from the intent, fetches the deposit summary, and shows it as header and
 * label/value rows in the RecyclerView, copying several of those values into mMap. The user enters
 * an amount (positive, at most two decimals), picks a date, and attaches voucher images from the
 * camera or the picker into mFile_arr, which is shown in a draggable grid. Submit validates the
 * form, uploads the files through Upload_file_Management, then posts mMap plus the form fields and
 * the uploaded-file JSON to SetDeposit. mMap is shared between the fetch and the submit, so
 * summary keys are only sent if the fetch succeeded first.
 */
package com.example.tjhd.project_details.project_fund_management.security_deposit;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.project_fund_management.security_deposit.adapter.NewSecurityDepositAdapter;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.example.utils.selectTimeUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保证金-新建保证金
 */
public class NewSecurityDepositActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private EditText mEditAmount;
    private LinearLayout mTvTimeLinear;
    private TextView mTvTime;
    private DragGridView mDragGridView;
    private EditText mEditContent;
    private Button mButtonSubmit;

    /**
     * Rows for NewSecurityDepositAdapter; type 0 is a section header with an empty value, type 1
     * is a label/value line.
     */
    private ArrayList<NewSecurityDepositAdapter.ItemData> mItems = new ArrayList<>();
    private NewSecurityDepositAdapter mAdapter;
    private Image_Grid_Adapter mImage_Grid_Adapter;

    /**
     * Attached files in display and upload order; the grid cell at index mFile_arr.size() is the
     * add button, which the click and drag handlers rely on.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();
    /**
     * Paths handed to the image picker as its preselection and replaced by the picker's returned
     * list; camera shots are appended here as well.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();

    private String global_id;
    private String project_id;

    /**
     * Raw date text from the picker; empty means no date chosen and blocks submit.
     */
    private String mChoiceTime = "";

    private progress_upload_dialog mUploadDialog = null;
    /**
     * Count of finished uploads for the "(n/total)" progress text; reset on every submit.
     */
    private int UploadFilesNumber = 0;
    /**
     * Request parameters for SetDeposit, filled partly by the summary fetch and partly at submit
     * time.
     */
    private Map<String, String> mMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_security_deposit);
        // initView must run before initData because the async fetch writes into mAdapter, which
        // initView creates.
        initView();
        initDragGridView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_new_security_deposit_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_new_security_deposit_recycler);
        mEditAmount = (EditText) findViewById(R.id.activity_new_security_deposit_amount);
        mTvTimeLinear = (LinearLayout) findViewById(R.id.activity_new_security_deposit_time_linear);
        mTvTime = (TextView) findViewById(R.id.activity_new_security_deposit_time);
        mDragGridView = (DragGridView) findViewById(R.id.activity_new_security_deposit_gridview);
        mEditContent = (EditText) findViewById(R.id.activity_new_security_deposit_content);
        mButtonSubmit = (Button) findViewById(R.id.activity_new_security_deposit_submit);

        // The list does not scroll itself; its rows are laid out at full height inside the
        // activity layout.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });

        mAdapter = new NewSecurityDepositAdapter();
        // Attached with no rows; the fetch later supplies mItems through the same upDataList call.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    private void initDragGridView() {
        // A transparent selector removes the pressed highlight from grid cells.
        mDragGridView.setSelector(new ColorDrawable(0));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        mDragGridView.setAdapter(mImage_Grid_Adapter);

        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // A drag that starts on or lands on the add cell is ignored, so the add button
                // stays last.
                if (to == mFile_arr.size() || from == mFile_arr.size()) {

                } else {
                    file_bean temp = mFile_arr.get(from);

                    //直接交换item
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

        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add cell opens the camera/picker menu; tapping a non-image file does
                // nothing.
                if (position == mFile_arr.size()) {
                    initPopupWindows();//弹出选择相机和图库界面
                } else {
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        //如果是图片就打开浏览图片界面
                        ArrayList<String> image = new ArrayList<>();
                        int currentIndex = 0;
                        // Only images go to the viewer, so currentIndex is the position within
                        // that filtered list; e.g. [img1, pdf, img2] with img2 tapped gives
                        // image=[img1,img2] and currentIndex 1. Matching is by URL, so with
                        // duplicate URLs the last match wins.
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (Util.Image(mFile_arr.get(j).getUrl())) {
                                if (mFile_arr.get(j).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    //记录当前打开的图片的index
                                    currentIndex = image.size();
                                }

                                image.add(mFile_arr.get(j).getUrl());
                            }
                        }
                        Util.imageBrower(currentIndex, image, act);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // global_id drives the summary fetch; project_id is only used when submitting.
        global_id = getIntent().getStringExtra("global_id");
        project_id = getIntent().getStringExtra("project_id");

        postGetStartDepositInfo();
    }

    private void postGetStartDepositInfo() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        api.postV3Tj_Deposit_GetStartDepositInfo("V3Tj.Deposit.GetStartDepositInfo", global_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                if (code_result.equals("200")) {
                    JSONObject data = null;
                    JSONObject account_info = null;
                    // Parse errors are swallowed, leaving data or account_info null for the reads
                    // below.
                    try {
                        JSONObject json = new JSONObject(bodyString);
                        data = json.getJSONObject("data");
                        account_info = data.getJSONObject("account_info");
                    } catch (JSONException e) {
                    }
                    String enterprise_eid = Utils_Json.getStrVal(data, "eid");
                    String enterprise_name = Utils_Json.getStrVal(data, "enterprise_name");
                    String project_volume = Utils_Json.getStrVal(data, "project_volume");
                    String ent_level = Utils_Json.getStrVal(data, "ent_level");
                    String max_deposit = Utils_Json.getStrVal(data, "max_deposit");
                    String accumulated_deposited = Utils_Json.getStrVal(data, "accumulated_deposited_amount");
                    String remain_deposit_amount = Utils_Json.getStrVal(data, "remain_deposit_amount");
                    String accumulated_deduct_amount = Utils_Json.getStrVal(data, "accumulated_deduct_amount");
                    String acc_name = Utils_Json.getStrVal(account_info, "name");
                    String acc_bank = Utils_Json.getStrVal(account_info, "bank");
                    String amc_card_num = Utils_Json.getStrVal(account_info, "card_num");
                    String should_deposit_amount = Utils_Json.getStrVal(data, "should_deposit_amount");

                    // Only these values are sent back on submit; enterprise name, deducted total
                    // and bank account details are display-only.
                    mMap.put("enterprise_eid", enterprise_eid);//承包方ID
                    mMap.put("project_volume", project_volume);//项目体量
                    mMap.put("ent_level", ent_level);//工队承接体量
                    mMap.put("max_deposit", max_deposit);//保证金标准
                    mMap.put("accumulated_deposited_amount", accumulated_deposited);//累计已缴保证金
                    mMap.put("remain_deposit_amount", remain_deposit_amount);//剩余未缴保证金
                    mMap.put("should_deposit_amount", should_deposit_amount);//应缴保证金

                    // Amount rows get a "元" suffix in the display text, while mMap keeps the raw
                    // strings.
                    mItems.add(new NewSecurityDepositAdapter.ItemData(0, "保证金信息", ""));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "承包方 ：", enterprise_name));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "项目体量 ：", project_volume));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "工队承接体量 ：", ent_level));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "保证金标准 ：", max_deposit));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "累计已缴纳保证金 ：", accumulated_deposited + "元"));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "累计已扣保证金 ：", accumulated_deduct_amount + "元"));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "剩余未缴纳保证金 ：", remain_deposit_amount + "元"));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(0, "缴纳信息", ""));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "账户 ：", acc_name));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "开户银行 ：", acc_bank));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "银行账号 ：", amc_card_num));
                    mItems.add(new NewSecurityDepositAdapter.ItemData(1, "应缴纳保证金 ：", should_deposit_amount + "元"));

                    // Rows are appended to mItems, which is filled once because the fetch runs
                    // once per onCreate.
                    mAdapter.upDataList(mItems);

                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(bodyString));
                }
                Util.dialog_dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper() {
        mButtonSubmit.setOnClickListener(v -> {
            // The tap is recorded before validation, so blocked submits are counted too.
            StatisticsBase.insertData("提交");
            //提交
            if (mEditAmount.getText().toString().trim().equals("")) {
                ToastUtils.show("请输入本次缴纳保证金金额");
            } else if (mChoiceTime.equals("")) {
                ToastUtils.show("请选择缴纳日期");
            } else if (mFile_arr.size() == 0) {
                ToastUtils.show("请选择凭证图片");
            } else {
                UploadFiles();
            }
        });

        mTvTimeLinear.setOnClickListener(v -> {
            Util.hideSoftInput(mTvTimeLinear, act);
            selectTimeUtil mSelectTimeUtil = new selectTimeUtil(act);
            // The flags enable year, month and day only; passing mChoiceTime makes a reopened
            // dialog start at the previous pick.
            mSelectTimeUtil.showDateDialog("选择时间", new boolean[]{true, true, true, false, false, false}, "yyyy-MM-dd HH:mm", mChoiceTime, false);
            mSelectTimeUtil.setOnTimeCallback(new selectTimeUtil.onTimeCallback() {
                @Override
                public void onTimeSelect(String text) {
                    mChoiceTime = text;
                    // The field shows the converted text, and postSetDeposit sends this displayed
                    // text rather than mChoiceTime.
                    mTvTime.setText(DateUtils.changeYearsMoonDayT(text));
                }
            });
        });

        mFinish.setOnClickListener(v -> {
            // Leaving is confirmed first; only the "确定" button finishes the activity, and the
            // result is delivered through Util's shared listener.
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

        // When the field loses focus its text is reformatted by Util.keepDecimal.
        mEditAmount.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                String price = mEditAmount.getText().toString().trim();
                mEditAmount.setText(Util.keepDecimal(price));
            }
        });

        mEditAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制小数点后位数最多为两位小数
                if (s.toString().contains(".")) {
                    // Counts digits after the first dot; e.g. "12.345" has length 6 and dot index
                    // 2, so 6-1-2 = 3 > 2 and it is cut to "12.34". setText re-enters this watcher
                    // with the cut text, which then passes.
                    if ((s.length() - 1) - (s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        mEditAmount.setText(s);
                        mEditAmount.setSelection(s.length());
                    }
                }
                //输入0则清空
                if (!s.toString().equals("")) {
                    // A parse failure leaves edit_value at 0, so text such as "." is cleared like
                    // "0"; the setText("") re-entry skips the check because the text is empty.
                    double edit_value = 0;
                    try {
                        edit_value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (!(edit_value > 0)) {
                        ToastUtils.show("请输入大于0元的金额");
                        mEditAmount.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void UploadFiles() {
        // Each submit starts a fresh dialog and counter, so the progress begins at "(0/N)".
        UploadFilesNumber = 0;
        showUploadDialog();
        mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
        List<task_item.FileBean> data = new ArrayList<>();
        for (int index = 0; index < mFile_arr.size(); index++) {
            // file_bean getters are passed in FileBean's (url, type, name) order, which differs
            // from file_bean's constructor order (url, name, type).
            data.add(new task_item.FileBean(mFile_arr.get(index).getUrl(), mFile_arr.get(index).getType(), mFile_arr.get(index).getName()));
        }
        Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
        upload_file_management.GetSignature(data);
        upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int i, List<task_item.FileBean> arrayList) {
                // Code 200 means every file uploaded; the returned list, serialized by Gson,
                // becomes the attachment parameter.
                if (i == 200) {
                    //上传成功，开始上传凭单信息
                    Gson json = new Gson();
                    String upload_date = json.toJson(arrayList);
                    postSetDeposit(upload_date);
                } else {
                    // On upload failure the deposit is not posted; the dialog is closed so the
                    // user can submit again.
                    dismissUploadDialog();
                    ToastUtils.show("凭证图片上传失败");
                }
            }
        });
        upload_file_management.setOnUploadNumberClickListener(() -> {
            // Called once per finished file to advance the progress text.
            UploadFilesNumber++;
            mUploadDialog.setContent("凭证图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
        });
    }

    private void postSetDeposit(String upload_item) {
        // The upload dialog stays open and is reused for the SetDeposit request.
        mUploadDialog.setContent("保证金上传中...", "");

        // These keys are added to the summary values already in mMap; type is always "1".
        mMap.put("project_id", project_id);
        mMap.put("type", "1");
        String amount = mEditAmount.getText().toString().trim();
        mMap.put("amount", amount);
        String time = mTvTime.getText().toString().trim();
        mMap.put("date", time);
        String content = mEditContent.getText().toString().trim();
        mMap.put("remark", content);

        // The attachment key is only added when the serialized list is non-empty.
        if (!upload_item.equals("")) {
            mMap.put("attachment", upload_item);
        }

        ApiService api = ApiManager.getInstance().create(ApiService.class);
        api.postV3Tj_Deposit_SetDeposit("V3Tj.Deposit.SetDeposit", mMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                // The dialog is closed before the result is handled, so every branch leaves it
                // dismissed.
                dismissUploadDialog();
                if (code_result.equals("200")) {
                    ToastUtils.show("操作成功");
                    // With isEnterpriseBacklog 1, BacklogJump takes over and this activity neither
                    // opens the details screen nor finishes. With 2, the backlog is flagged and
                    // the details path below still runs.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        String id = "";
                        try {
                            JSONObject json = new JSONObject(bodyString);
                            // The response's data field is taken as the new record id; on a parse
                            // failure the details screen gets "".
                            id = json.getString("data");
                        } catch (JSONException e) {
                        }
                        Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", "保证金");
                        startActivity(intent);
                        // RESULT_OK tells the caller a deposit was created before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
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

    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The camera returns through request code 1111 in onActivityResult.
                watermark_data.startCameraActivity(act, 1111);
            }
        });
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图片");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission check returns true the picker is not opened.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }
                // The current mImagePaths are preselected, so the picker returns the full new
                // selection (up to 1000) with request code 1, not just the additions.
                ImagePicker.getInstance()
                        .setTitle("唐吉诃德")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(false)
                        .setMaxCount(1000)
                        .setImageLoader(new GlideLoader())
                        .setImagePaths(mImagePaths)
                        .start(act, 1);
            }
        });
        menuItems.add(menuItem);
        menuItems.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    private void showUploadDialog() {
        mUploadDialog = new progress_upload_dialog(act);
        // The dialog cannot be cancelled, so it stays until dismissUploadDialog runs on an
        // upload failure or on the SetDeposit response or failure.
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//透明背景
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    private void dismissUploadDialog(){
        // Guarded so it can be called from any callback without the dialog having been created.
        if (null != mUploadDialog && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result: the returned list is the complete selection, so files are synced by
            // removing deselected paths and adding new ones.
            case 1:
                if (resultCode == RESULT_OK) {
                    /*图片选择器返回，selectItems 为当前选中的图片路径列表
                     * requestCode=1   resultCode==RESULT_OK
                     * */
                    ArrayList<String> arr = data.getStringArrayListExtra("selectItems");

                    //移除取消选中的图片
                    for (int a = 0; a < mImagePaths.size(); a++) {
                        // Each previous path missing from the new selection removes its first
                        // matching entry in mFile_arr; camera files are in mImagePaths too, so
                        // they go through the same check.
                        boolean b = true;
                        for (int b_i = 0; b_i < arr.size(); b_i++)
                            if (mImagePaths.get(a).equals(arr.get(b_i))) {
                                b = false;
                            }
                        if (b) {
                            for (int a_i = 0; a_i < mFile_arr.size(); a_i++) {
                                if (mImagePaths.get(a).equals(mFile_arr.get(a_i).getUrl())) {
                                    mFile_arr.remove(a_i);
                                    break;
                                }
                            }

                        }
                    }
                    //筛选新加入的图片
                    for (int b_i = 0; b_i < arr.size(); b_i++) {
                        // A returned path is added only if it is not already attached and its file
                        // is at most 100 MiB (104,857,600 bytes).
                        boolean b = true;
                        for (int a_i = 0; a_i < mFile_arr.size(); a_i++) {
                            if (arr.get(b_i).equals(mFile_arr.get(a_i).getUrl())) {
                                b = false;
                            }
                        }
                        File file = new File(arr.get(b_i));
                        long length = file.length();
                        if (length > 100 * 1024 * 1024) {
                            Util.showToast(act, "文件大于100M");
                            b = false;
                        }
                        if (b) {
                            String name = "";
                            String type = "";
                            try {
                                // E.g. "/a/b/photo.jpg" gives type "jpg" and name "photo.jpg";
                                // with no dot, lastIndexOf returns -1 and type becomes the whole
                                // path.
                                type = arr.get(b_i).substring(arr.get(b_i).lastIndexOf(".") + 1);//通过文件名去获取文件类型
                                name = arr.get(b_i).substring(arr.get(b_i).lastIndexOf("/") + 1, arr.get(b_i).length());
                            } catch (Exception e) {
                                type = "";
                            }
                            mFile_arr.add(new file_bean(arr.get(b_i), name, type));
                        }
                    }
                    // The picker's list becomes the new preselection for the next picker launch.
                    mImagePaths = arr;
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            case 1111:
                //处理返回结果，并更新Gridview
                if (mFile_arr.size() >= 1000) {
                } else {
                    if (resultCode == RESULT_OK) {
                        String s = data.getStringExtra("fileOutPath");//返回文件地址
                        String string = data.getStringExtra("fileOutType");//返回文件类型
                        String name = data.getStringExtra("fileOutName");//返回文件名字
                        // The camera supplies its own path, type and name, and the path is added
                        // to mImagePaths so the grid and picker stay in step.
                        mFile_arr.add(new file_bean(s, name, string));
                        mImagePaths.add(s);
                        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                    }
                }
                break;

            default:
                break;
        }
    }

}
