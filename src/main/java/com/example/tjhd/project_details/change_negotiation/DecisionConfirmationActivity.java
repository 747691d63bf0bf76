/*
 * Lets the user accept (status "1") or reject (status "3") a settlement item, attach files, upload
 * them and post the decision to the "Task.Change.Audit" API. onCreate binds the views, sets up the
 * attachment grid, reads the intent extras and then wires the listeners. Choosing accept or reject
 * sets status and switches which input sections are visible. Submit checks the inputs, then
 * UploadFiles uploads the attachments, and its success callback calls postSettlementConfirm with
 * the uploaded file list as JSON. mFile_arr is the one attachment list that the grid adapter, drag
 * reordering, every picker result and the upload all share, and its order is the upload order.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.oss_upload_file.FileBean;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.dialog.HintDialogBase;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.fragment.mine.reportActivity;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.material_control.dailyRecord.materialPlaceOrderActivity;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.UtilsFile;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结算确认界面
 */
public class DecisionConfirmationActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code for the image/video picker. onActivityResult also handles the literal codes 888
     * (file picker), 100 (video capture) and 1111 (watermark camera).
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    private ImageView mFinish;
    private LinearLayout mLinear, mAmountLinear, mRatioLinear, mPrice2_taxLinear, mDecision_opinion, mDecision_remark;
    private ImageView mImageYes, mImageNo;
    private EditText mAmountEdit, mContentEdit, mEdi_opinion;
    private TextView mDecision_name, mRatioTv, mPrice2_taxTv, mDecision_red;
    private Button mButton;

    /**
     * code, cost_type and ratio come from intent extras in initData. status stays empty until
     * accept or reject is tapped, and submit refuses to go on while it is empty.
     */
    private String code = "", cost_type, ratio, status = "";// 讨论基本信息
    /**
     * Read from the "isDecision" extra, default false. When true, choosing accept shows the amount
     * entry row.
     */
    private boolean isDecision;

    private DragGridView mDragGridView;//拖拽排序
    private Image_Grid_Adapter mImage_Grid_Adapter;
    /**
     * This same instance is handed to the grid adapter, so the list is edited in place and
     * upDataList is called again afterwards. The grid has one extra cell after the last entry
     * (position == size), which acts as the add button.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();//附件数组 本地&网络
    /**
     * Paths last returned by the image picker, plus appended camera and video captures. They are
     * passed back to the picker as its preselection, and the picker result is diffed against this
     * list.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();//图片选择赋值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decision_confirmation);

        // Views must be bound first, because the grid setup and the listeners use the fields
        // filled here.
        initView();
        initDragGridView();//图片选择
        initData();// 初始化数据
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_decision_confirmation_finish);
        mLinear = (LinearLayout) findViewById(R.id.activity_decision_confirmation_linear);

        mImageYes = (ImageView) findViewById(R.id.activity_decision_confirmation_yes);
        mImageNo = (ImageView) findViewById(R.id.activity_decision_confirmation_no);
        mAmountEdit = (EditText) findViewById(R.id.activity_decision_confirmation_amount);
        mAmountLinear = (LinearLayout) findViewById(R.id.activity_decision_confirmation_amount_lienar);
        mDecision_opinion = (LinearLayout) findViewById(R.id.lin_decision_opinion);
        mDecision_remark = (LinearLayout) findViewById(R.id.lin_decision_remark);
        mEdi_opinion = (EditText) findViewById(R.id.edi_opinion);
        mDecision_name = (TextView) findViewById(R.id.tx_decision_name);
        mDecision_red = (TextView) findViewById(R.id.tx_decision_red);

        mRatioTv = (TextView) findViewById(R.id.activity_decision_confirmation_ratio);
        mRatioLinear = (LinearLayout) findViewById(R.id.activity_decision_confirmation_ratio_linear);
        mPrice2_taxTv = (TextView) findViewById(R.id.activity_decision_confirmation_price2_tax);
        mPrice2_taxLinear = (LinearLayout) findViewById(R.id.activity_decision_confirmation_price2_tax_linear);

        mDragGridView = (DragGridView) findViewById(R.id.activity_decision_confirmation_DragGridView);

        mContentEdit = (EditText) findViewById(R.id.activity_decision_confirmation_content);
        mButton = (Button) findViewById(R.id.activity_decision_confirmation_button);

        materialPlaceOrderActivity.addTextChangedListener(mContentEdit, 500, act);
        materialPlaceOrderActivity.addTextChangedListener(mEdi_opinion, 500, act);

    }

    @Override
    public void initData() {
        // code is sent back to the server as the record key. ratio must be a numeric string,
        // because the amount watcher parses it.
        code = getIntent().getStringExtra("code");
        cost_type = getIntent().getStringExtra("cost_type");
        ratio = getIntent().getStringExtra("ratio");
        isDecision = getIntent().getBooleanExtra("isDecision", false);
    }

    @Override
    public void initViewOper() {

        // 认可
        mImageYes.setOnClickListener(v -> {
            status = "1";
            mImageYes.setImageResource(R.drawable.approval_change);
            mImageNo.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            mLinear.setVisibility(View.VISIBLE);

            // The amount row appears only for decision entries. When cost_type is "0" the ratio
            // and pre-tax price rows stay hidden, and otherwise they show.
            if (isDecision) {
                mAmountLinear.setVisibility(View.VISIBLE);

                if (cost_type.equals("0")) {

                    mRatioLinear.setVisibility(View.GONE);
                    mPrice2_taxLinear.setVisibility(View.GONE);

                } else {
                    mRatioLinear.setVisibility(View.VISIBLE);
                    mPrice2_taxLinear.setVisibility(View.VISIBLE);
                }
                // Ratio text and the pre-tax price are reset on every accept tap, even when those
                // rows are hidden. The price stays "0.00" until an amount is typed.
                mRatioTv.setText(ratio + "%");
                mPrice2_taxTv.setText("0.00");

            } else {
                mAmountLinear.setVisibility(View.GONE);
                mRatioLinear.setVisibility(View.GONE);
                mPrice2_taxLinear.setVisibility(View.GONE);

            }

            mDecision_remark.setVisibility(View.VISIBLE);
            mDecision_opinion.setVisibility(View.GONE);

            mDecision_red.setVisibility(View.VISIBLE);
            mDecision_name.setText("确认文件 ： ");

        });

        // 不认可
        mImageNo.setOnClickListener(v -> {
            status = "3";
            mImageNo.setImageResource(R.drawable.approval_change);
            mImageYes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            mLinear.setVisibility(View.VISIBLE);
            mAmountLinear.setVisibility(View.GONE);
            mRatioLinear.setVisibility(View.GONE);
            mPrice2_taxLinear.setVisibility(View.GONE);

            mDecision_remark.setVisibility(View.GONE);
            mDecision_opinion.setVisibility(View.VISIBLE);

            mDecision_red.setVisibility(View.GONE);
            mDecision_name.setText("图频文件 ： ");
        });

        // Recomputes the pre-tax price on every edit of the amount field.
        mAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows 0.00 instead of trying to parse.
                if (s.toString().isEmpty()) {
                    mPrice2_taxTv.setText("0.00");
                } else {
                    // Any text that Double cannot parse, such as a lone ".", shows 0.00. The
                    // ratio intent extra must also be a numeric string.
                    Double price;
                    try {
                        price = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        mPrice2_taxTv.setText("0.00");
                        return;
                    }
                    // Divides the amount by 1 plus ratio/100. For example, amount 113 with ratio
                    // "13" gives a divisor of 1.13 and 100.0, which is then formatted by
                    // keepDecimal_moneys. The local ratio here shadows the field.
                    Double rates = Double.parseDouble(ratio);
                    Double ratio = 1 + rates / 100;
                    Double price2_tax = price / ratio;
                    mPrice2_taxTv.setText(Util.keepDecimal_moneys(String.valueOf(price2_tax)));
                }
            }
        });

        // 提交
        mButton.setOnClickListener(v -> {

            // Checks run in order, and the first failing check shows a toast and stops.
            StatisticsBase.insertData("提交");
            if (status.isEmpty()) {
                Util.showToast(act, "请选择确认结果");
                return;
            } else {
                String amount = mAmountEdit.getText().toString().trim();
                // An amount is required only when accepting a decision entry whose cost_type is
                // not "0", which is exactly when the ratio rows are visible. In the other accept
                // cases an empty amount is allowed.
                if (status.equals("1") && isDecision && !cost_type.equals("0") && amount.isEmpty()) {
                    Util.showToast(act, "请输入确认金额");
                    return;
                }
                // Accepting needs at least one attachment. Rejecting does not.
                if (status.equals("1") && mFile_arr.isEmpty()) {
                    Util.showToast(act, "需上传双方盖章结算文件");
                    return;
                }

                String content = mEdi_opinion.getText().toString().trim();
                // Rejecting needs opinion text after trimming.
                if (status.equals("3") && content.isEmpty()) {
                    Util.showToast(act, "请输入意见");
                    return;
                }
            }


            // Only starts the upload. The server post happens later, from the upload callback.
            UploadFiles();


        });

        // The back arrow asks first, and only the "确认返回" button closes the screen without saving.
        mFinish.setOnClickListener(v -> {
            HintDialogBase.showDialog(act, "确认返回后将不会保存当前操作，是否继续？", "确认返回", "取消");
            HintDialogBase.setOnClickListener(name -> {
                if (name.equals("确认返回")) {
                    finish();
                }
            });
        });
    }

    // 填报
    private void UploadFiles() {
        // The progress dialog is dismissed on upload failure or in the callbacks of
        // postSettlementConfirm.
        Util.showdialog(act, "保存中...");
        List<task_item.FileBean> mFile_arr_two = new ArrayList<>();
        // Converts each attachment, in grid order, into an upload bean with url, type, name and
        // the length from reportActivity.getFileLength.
        for (int i = 0; i < mFile_arr.size(); i++) {
            mFile_arr_two.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName(),
                    reportActivity.getFileLength(mFile_arr.get(i).getUrl())));
        }
        Upload_file_Management management = new Upload_file_Management(act);
        // The upload result arrives through the listener registered next.
        management.GetSignature(mFile_arr_two);
        management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {

            @Override
            public void onUploadClick(int code, List<task_item.FileBean> mFile_ok) {
                // On 200, each uploaded entry is paired with the tag of the entry at the same
                // index in mFile_arr_two. This relies on mFile_ok keeping the input order and
                // having no more entries than the input.
                if (code == 200) {
                    ArrayList<FileBean> mlist = new ArrayList<>();
                    for (int i = 0; i < mFile_ok.size(); i++) {
                        mlist.add(new FileBean(mFile_ok.get(i).getUrl(), mFile_ok.get(i).getName(),
                                mFile_ok.get(i).getType(), mFile_arr_two.get(i).getTag()));
                    }

                    Gson gson = new Gson();
                    // The serialised list becomes the "files" form field.
                    String files_msg = gson.toJson(mlist);

                    postSettlementConfirm(files_msg);
                } else {
                    // The failure toast and dialog dismissal run through runOnUiThread, so they
                    // reach the main thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Util.showToast(act, "上传失败");
                            Util.dialog_dismiss();
                        }
                    });
                }

            }
        });
    }


    // 结算关联任务确认
    private void postSettlementConfirm(String files_msg) {

        // status, code and files are always sent.
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("code", code);
        map.put("files", files_msg);

        // When accepting, amount is always sent, even as an empty string when its row was hidden.
        // Content comes from the remark field on accept and from the opinion field on reject, and
        // is added only when non-blank.
        if (status.equals("1")) {//认可

            map.put("amount", mAmountEdit.getText().toString().trim());//确认金额
            String content = mContentEdit.getText().toString().trim();
            if (!content.isEmpty())
                map.put("content", content);

        } else {
            String content = mEdi_opinion.getText().toString().trim();
            if (!content.isEmpty())
                map.put("content", content);

        }

        // Retrofit's enqueue delivers these callbacks on the Android main thread, so UI calls are
        // made directly.
        ApiManager.getInstance().create(ApiService.class).post_Change_Audit("Task.Change.Audit", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is closed before the result code is examined, so every
                        // outcome ends with it dismissed.
                        Util.dialog_dismiss();
                        String bodyString = responseCode.getBodyString(response);

                        // This local code shadows the field code sent in the request.
                        String code = Utils_Json.getCode_result(bodyString);
                        if (code.equals("200")) {
                            ToastUtils.show("操作成功");

                            // MyApplication.isEnterpriseBacklog picks the exit path. With 1,
                            // BacklogJump.startOperationSuccess runs and this activity is not
                            // finished here. With 2, setOperationSuccess is called first. With 2
                            // or any other value, RESULT_OK is set and the activity finishes.
                            int edition = MyApplication.isEnterpriseBacklog;
                            if (edition == 1) {
                                new BacklogJump(act).startOperationSuccess();
                            } else {
                                if (edition == 2) BacklogJump.setOperationSuccess();
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the server's message in a dialog.
                            HintDialogBase.showDialog(act, Utils_Json.getCode_msg(bodyString), "知道了");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only dismisses the dialog. The inputs stay, so submit
                        // can be tapped again.
                        Util.dialog_dismiss();
                    }
                });


    }

    private void initDragGridView() {
        // A transparent selector removes the default highlight on grid cells.
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);

        // The adapter gets the live lists. Later picker results call upDataList again with the
        // same or replaced lists.
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);//赋值文件数组
        mDragGridView.setAdapter(mImage_Grid_Adapter);//绑定显示
        // 滑动结束回调
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Drags onto or from the trailing add cell are ignored.
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    return;
                }
                //保存当前拖拽对应的实体
                file_bean temp = mFile_arr.get(from);
                //判断是从后往前拖，还是从前往后拖。每次交换相邻的数据
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                //把拖动到某位置的实体放到当前位置
                mFile_arr.set(to, temp);
                //通知数组更新
                mImage_Grid_Adapter.notifyDataSetChanged();
            }
        });
        // 点击事件 选取图片
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the trailing add cell opens the attachment menu.
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {
                    //判断类型 图片
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        int num = 0;
                        ArrayList<String> image = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    num = image.size();
                                }
                                image.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        Util.imageBrower(num, image, act);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        // 打开视频
                        Intent intent1 = new Intent(act, LocalVideoActivity.class);
                        // Videos open in LocalVideoActivity with the stored url as the path.
                        intent1.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(intent1);

                    } else {
                        // Urls starting with "http" go through the remote loader, and anything
                        // else is opened as a local file. The url must be at least four characters
                        // long, or substring throws.
                        if (mFile_arr.get(position).getUrl().substring(0, 4).equals("http")) {
                            PictureVideoFilesLoadingUtil.FileLoading(act, mFile_arr.get(position).getUrl(), mFile_arr.get(position).getName());
                        } else {
                            FileLoadingDialog.OpenFile(act, mFile_arr.get(position).getUrl());
                        }
                    }
                }

            }
        });
    }


    // 添加附件弹窗
    private void initPopupWindows() {
        // The cap of 9 counts every attachment, whatever its source. At 9 the menu is not shown.
        if (mFile_arr.size() >= 9) {
            Util.showToast(act, "附件最多9张");
            return;
        }
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Watermark camera, whose result arrives under request code 1111.
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍视频");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission check returns true, the capture is not launched.
                if (checkPermissionUtil.checkSelfPermissionVideo(act)) {
                    return;
                }
                // Caps the recording at 100 MiB (104857600 bytes). MediaStore's
                // EXTRA_VIDEO_QUALITY value 1 requests high quality. The result arrives under code
                // 100.
                long maxSize = 100 * 1024 * 1024L;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSize);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 100);
            }
        });


        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText("选择图频");
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem3) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }
                // Preselected with mImagePaths, so the result is the full current selection rather
                // than only new picks. The picker's own limit of 9 applies only to its selection.
                ImagePicker.getInstance()
                        .setTitle("云工助手")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setMaxCount(9)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(act, REQUEST_SELECT_IMAGES_CODE);
            }
        });

        MenuItem menuItem4 = new MenuItem();
        menuItem4.setText("选择文件");
        menuItem4.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem4) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Multi-select file picker starting in the app folder, with its result under code
                // 888.
                new LFilePicker().withActivity(act).withRequestCode(888).withStartPath(Util.getTJHDFolderPath())
                        .withPathParent(Util.getInnerSDCardPath()).withMutilyMode(true).withAddText("上传")
                        .withNotFoundBooks("请选择文件").start();
            }
        });
        // Three entries are shown, in this order.
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        menuItems.add(menuItem3);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:// 图片选择
                if (resultCode == RESULT_OK) {
                    // Picker results are reconciled in two passes. First, any earlier picked path
                    // missing from the new selection is removed from mFile_arr (only the first
                    // entry with that url). Then each newly selected path not already attached is
                    // appended.
                    ArrayList<String> select = data.getStringArrayListExtra("selectItems");

                    //取消选中的 从文件数组中删除
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean bool = true;

                        for (int j = 0; j < select.size(); j++) {
                            if (mImagePaths.get(i).equals(select.get(j))) {
                                bool = false;
                            }
                        }

                        if (bool) {
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                    mFile_arr.remove(j);
                                    break;
                                }
                            }
                        }
                    }

                    //文件数组中增加
                    for (int i = 0; i < select.size(); i++) {
                        boolean bool = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (select.get(i).equals(mFile_arr.get(j).getUrl())) {
                                bool = false;
                            }
                        }

                        //判断文件大小
                        File file = new File(select.get(i));
                        // 1024*1024*100 = 104857600 bytes. A larger file is skipped with a toast
                        // but stays in select, so it still ends up in mImagePaths.
                        if (file.length() > 1024 * 1024 * 100) {
                            Util.showToast(act, "文件大于100M");
                            bool = false;
                        }

                        if (bool) {
                            String suffix = "";
                            String name = "";//文件名
                            try {
                                // For "/sdcard/a/b.jpg" this gives suffix "jpg" and name "b.jpg".
                                // A path with no "." makes lastIndexOf -1, so the whole path
                                // becomes the suffix.
                                suffix = select.get(i).substring(select.get(i).lastIndexOf(".") + 1);
                                name = select.get(i).substring(select.get(i).lastIndexOf("/") + 1, select.get(i).length());
                            } catch (Exception e) {

                            }
                            mFile_arr.add(new file_bean(select.get(i), name, suffix));
                        }

                    }

                    // Stored so the next picker launch preselects exactly this selection.
                    mImagePaths = select;
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }

                break;
            case 888:// 文件选择
                if (resultCode == RESULT_OK) {
                    // File picker results are appended with no duplicate or size check, and the
                    // name comes from File.getName. They are not added to mImagePaths, so the
                    // image picker's removal pass never drops them.
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);

                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(list.get(i));

                        String path = list.get(i);
                        String name = file.getName();
                        String suffix = "";
                        try {
                            suffix = path.substring(path.lastIndexOf(".") + 1);
                        } catch (Exception e) {

                        }
                        mFile_arr.add(new file_bean(path, name, suffix));
                    }

                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            case 100:// 拍视频
                // Checks for a returned uri instead of resultCode. A uri that UtilsFile.getPath
                // cannot resolve to a path is ignored.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String path = UtilsFile.getPath(act, uri);
                    if (path == null) {
                        break;
                    }

                    String suffix = "", name = "";
                    try {
                        suffix = path.substring(path.lastIndexOf(".") + 1);
                        name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    } catch (Exception e) {
                    }
                    mFile_arr.add(new file_bean(path, name, suffix));

                    // The video is also added to mImagePaths, so the next image picker launch
                    // preselects it.
                    mImagePaths.add(path);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }

                break;

            case 1111:// 拍照
                // Added only on RESULT_OK and while fewer than 1000 entries exist. The path, type
                // and name come from the camera activity's extras, and the photo goes into both
                // lists.
                if (mFile_arr.size() < 1000 && resultCode == RESULT_OK) {
                    String outPath = data.getStringExtra("fileOutPath");
                    String type = data.getStringExtra("fileOutType");
                    String name = data.getStringExtra("fileOutName");

                    mFile_arr.add(new file_bean(outPath, name, type));
                    mImagePaths.add(outPath);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            default:
                break;
        }
    }
}
