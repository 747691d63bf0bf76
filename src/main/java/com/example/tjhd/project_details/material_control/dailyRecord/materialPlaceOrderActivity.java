/*
 * Collects one material-control record and submits it to the server. The record holds remarks, a
 * date, a responsible person, an optional unit and quantity, and attached photos, videos or files.
 * onCreate finds the views, sets up the attachment grid, reads the intent extras "title", "mtype"
 * and "code", and then installs listeners; the "title" extra both labels the form and picks which
 * of four API calls is made. Attachments live in mFile_arr, which is what the grid shows and what
 * gets uploaded, and in mImagePaths, the picker's selection state; onActivityResult updates both
 * as camera, video, picker and file-picker results arrive. On submit the files go through
 * Upload_file_Management first, and only an upload code of 200 leads to a Task.Material.* request,
 * whose reply finishes the screen, hands off to BacklogJump, or returns to LoginActivity.
 */
package com.example.tjhd.project_details.material_control.dailyRecord;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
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
import android.widget.Toast;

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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.material_control.dialog.DigitEditText;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class materialPlaceOrderActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private TextView mTitleTv,mTimeHeadTv,mTimeTv,mPersonHeadTv;
    private EditText mContentEdit,mPersonEdit,mUnitEdit;
    private DigitEditText mNumberEdit;
    private LinearLayout mTimeLinear,mUnitNumberLinear;
    private DragGridView mDragGridView;
    private Button mButton;
    /**
     * Ordered attachment list that is both displayed and uploaded. The grid shows these items plus
     * a trailing add cell at index size(), which is why the click and drag handlers compare
     * positions against mFile_arr.size().
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();//選擇图片视频文件
    private Image_Grid_Adapter mImage_Grid_Adapter;
    /**
     * Paths handed to ImagePicker so a reopened picker preselects them. Camera photos append here,
     * a picker result replaces the whole list, and file-picker and recorded-video results are not
     * tracked here for the picker.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();//选择图片视频的路径
    /**
     * Starts empty. The first tap on the date row seeds it with the current "yyyy-MM-dd HH:mm",
     * and each pick overwrites it with the date part only. Submission reads mTimeTv, not this
     * field.
     */
    private String time = "";
    /**
     * Value of the "title" extra; it builds the labels and chooses the request sent on submit.
     */
    private String title = "";
    /**
     * Value of the "code" extra, passed as the second argument of every Task.Material request; the
     * upload callback's own code parameter shadows it inside that callback only.
     */
    private String code = "";
    /**
     * Request code for ImagePicker, matched in onActivityResult; the camera, video and file-picker
     * flows use the literals 1111, 100 and 888 instead.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;//选择图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_place_order);

        // initView has to run first because every later step uses the fields it assigns.
        // initViewOper runs last so its listeners attach to views that are already populated.
        initView();
        initDragGridView();
        initData();
        initViewOper();

    }
    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_material_place_order_finish);
        mTitleTv = findViewById(R.id.activity_material_place_order_title);
        mContentEdit = findViewById(R.id.activity_material_place_order_content);
        mDragGridView = findViewById(R.id.activity_material_place_order_DragGridView);
        mTimeLinear = findViewById(R.id.activity_material_place_order_time_liner);
        mTimeHeadTv = findViewById(R.id.activity_material_place_order_time_head);
        mTimeTv = findViewById(R.id.activity_material_place_order_time);
        mPersonHeadTv = findViewById(R.id.activity_material_place_order_person_head);
        mPersonEdit = findViewById(R.id.activity_material_place_order_person);
        mButton = findViewById(R.id.activity_material_place_order_button);
        mUnitNumberLinear = findViewById(R.id.activity_material_place_order_linear);
        mUnitEdit = findViewById(R.id.activity_material_place_order_unit);
        mNumberEdit = findViewById(R.id.activity_material_place_order_number);

        // Length caps of 500, 10 and 20 characters via the static limiter below. They are
        // installed before initData so the prefilled person text is also checked.
        addTextChangedListener(mContentEdit,500,act);
        addTextChangedListener(mUnitEdit,10,act);
        addTextChangedListener(mPersonEdit,20,act);
    }

    @Override
    public void initData() {
        Intent intent =act.getIntent();
        title = intent.getStringExtra("title");
        String mtype = intent.getStringExtra("mtype");
        code = intent.getStringExtra("code");
        mTitleTv.setText(title);
        // Each label is the title with a suffix appended, so a new title value changes every label
        // at once.
        mTimeHeadTv.setText(title + "日期：");
        // Four carriage-return characters follow the label text exactly as written.
        mPersonHeadTv.setText(title + "人：\r\r\r\r");
        mPersonEdit.setHint("请输入" + title + "人");
        // The unit/quantity row is visible only when title is "到验" and mtype is "标准品". That
        // visibility is the single switch later used both to require unit and number and to send
        // accept_unit and accept_num.
        mUnitNumberLinear.setVisibility(title.equals("到验") && mtype.equals("标准品") ? View.VISIBLE : View.GONE);
        // Prefills name and phone joined by " - ". Because the 20-character watcher is already
        // attached, longer text is cut to 20 with a toast. For example, a 5-character name, the
        // 3-character separator and an 11-digit phone give 19 characters and stay intact.
        mPersonEdit.setText(Utils_Sp.get_username(act) + " - " + Utils_Sp.get_phone(act));
    }

    @Override
    public void initViewOper() {
        // When the quantity field loses focus, non-blank text is rewritten through
        // Util.keepDecimal. Blank text is left blank so the submit check still reports it missing.
        mNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 在失去焦点的时候
                if (!hasFocus) {
                    String trim = mNumberEdit.getText().toString().trim();
                    if (!trim.equals("")){
                        mNumberEdit.setText(Util.keepDecimal(trim));
                    }
                }
            }
        });
        mTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.CHINA fixes the format's locale. Seeding time with the current minute on
                // the first open gives the picker a starting value instead of an empty string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                if (time.equals("")){
                    time = sdf.format(new Date());
                }
                CustomDatePicker_two mDatePicker = new CustomDatePicker_two(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        String times = time;
                        // A 16-character "yyyy-MM-dd HH:mm" result keeps its first 10 characters,
                        // the date part; any other length is stored unchanged.
                        if (times.length()==16){
                            times = times.substring(0,10);
                        }
                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly. The stored date becomes the picker's start value the next
                        // time the row is tapped.
                        materialPlaceOrderActivity.this.time = times;
                        mTimeTv.setText(times);
                    }
                }, "1900-01-01 00:00", "2100-01-01 00:00");
                mDatePicker.showSpecificTime(false);
                mDatePicker.setIsLoop(false);
                mDatePicker.show(time);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: attachments, then unit and quantity only when that row
                // is visible, then date, then person. The first failure shows a toast and returns
                // before any dialog or upload starts.
                if (mFile_arr.size() == 0){
                    Util.showToast(act,"请选择图频文件");
                    return;
                }
                if (mUnitNumberLinear.getVisibility() == View.VISIBLE){
                    if (mUnitEdit.getText().toString().trim().equals("")){
                        Util.showToast(act,"请输入单位");
                        return;
                    }
                    if (mNumberEdit.getText().toString().trim().equals("")){
                        Util.showToast(act,"请输入实际数量");
                        return;
                    }
                }
                if (mTimeTv.getText().toString().trim().equals("")){
                    Util.showToast(act,"请选择" + title + "日期");
                    return;
                }
                if (mPersonEdit.getText().toString().trim().equals("")){
                    Util.showToast(act,"请输入" + title + "人");
                    return;
                }
                // This progress dialog is dismissed on upload failure, or in the
                // onResponse/onFailure of whichever request follows.
                Util.showdialog(act,"保存中...");
                //上传文件到服务器
                List<task_item.FileBean> mList = new ArrayList<>();
                for (int i=0;i<mFile_arr.size();i++){
                    // file_bean's constructor takes (url, name, type), while FileBean here
                    // receives (url, type, name); the getters are passed in the order FileBean
                    // expects.
                    task_item.FileBean mFileBean = new task_item.FileBean(mFile_arr.get(i).getUrl(),mFile_arr.get(i).getType(),mFile_arr.get(i).getName());
                    mList.add(mFileBean);
                }
                Upload_file_Management mManagement = new Upload_file_Management(act);
                mManagement.GetSignature(mList);
                mManagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                    @Override
                    public void onUploadClick(int code, List<task_item.FileBean> file_list) {
                        // This code is the upload status from Upload_file_Management, not the
                        // record code field. The Material* methods still read the field, so the
                        // record code reaches the request.
                        if (code == 200){
                            Gson gson = new Gson();
                            // The uploaded file list is serialized to JSON with Gson and sent as
                            // the file parameter. Only the four listed titles issue a request.
                            if (title.equals("下单"))
                                MaterialOrder(gson.toJson(file_list));
                            else if (title.equals("复尺"))
                                MaterialMeasure(gson.toJson(file_list));
                            else if (title.equals("发货"))
                                MaterialDeliver(gson.toJson(file_list));
                            else if (title.equals("到验"))
                                MaterialAccept(gson.toJson(file_list));
                        }else {
                            // The failure toast and the dialog dismissal are posted with
                            // runOnUiThread because both touch the UI.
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
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog for leaving; only the answer "是" finishes the activity, and
                // any other button keeps the form.
                Util.show_button_Dialog(act, "是否退出当前编辑?", "是", "否", "");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String text) {
                        if (text.equals("是")){
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends Task.Material.Order with the record code, the files JSON, the person text and the date
     * text. Non-blank remarks go into the extra map under "order_remarks", so blank remarks leave
     * the key out entirely.
     */
    private void MaterialOrder(String file){
        Map<String, String> map = new HashMap<>();
        String trim = mContentEdit.getText().toString().trim();
        if (!trim.equals("")){
            map.put("order_remarks",trim);
        }
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Order("Task.Material.Order",
                code,file,mPersonEdit.getText().toString().trim(),mTimeTv.getText().toString().trim(),map).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed before the body is parsed, so it closes whatever
                        // the result code turns out to be.
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        // On "200", when MyApplication.isEnterpriseBacklog is 1,
                        // BacklogJump.startOperationSuccess takes over and this activity is not
                        // finished here. Otherwise the value 2 also triggers
                        // BacklogJump.setOperationSuccess, and the caller receives result code 1
                        // before the screen closes.
                        if (code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                setResult(1);
                                finish();
                            }
                        } else if (code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other result code shows the server's message and keeps the form
                            // as entered, so the user can correct it and submit again.
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    // On a network failure the dialog is only dismissed; no toast is shown and the
                    // entered data stays on screen.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Same flow as MaterialOrder, but it calls Task.Material.Measure and puts non-blank remarks
     * under "measure_remarks".
     */
    private void MaterialMeasure(String file){
        Map<String, String> map = new HashMap<>();
        String trim = mContentEdit.getText().toString().trim();
        if (!trim.equals("")){
            map.put("measure_remarks",trim);
        }
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Measure("Task.Material.Measure",
                code,file,mPersonEdit.getText().toString().trim(),mTimeTv.getText().toString().trim(),map).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Response handling is identical to MaterialOrder: "200" completes via
                        // BacklogJump or setResult(1), "10101" clears storage and opens login, and
                        // other codes toast the server message.
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                setResult(1);
                                finish();
                            }
                        } else if (code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Same flow as MaterialOrder, but it calls Task.Material.Deliver and puts non-blank remarks
     * under "deliver_remarks".
     */
    private void MaterialDeliver(String file){
        Map<String, String> map = new HashMap<>();
        String trim = mContentEdit.getText().toString().trim();
        if (!trim.equals("")){
            map.put("deliver_remarks",trim);
        }
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Deliver("Task.Material.Deliver",
                code,file,mPersonEdit.getText().toString().trim(),mTimeTv.getText().toString().trim(),map).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismisses the dialog first, then branches on the result code exactly as
                        // the other three submit methods do.
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                setResult(1);
                                finish();
                            }
                        } else if (code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Calls Task.Material.Accept with remarks under "accept_remarks". It is the only request that
     * can also carry unit and quantity.
     */
    private void MaterialAccept(String file){
        Map<String, String> map = new HashMap<>();
        String trim = mContentEdit.getText().toString().trim();
        if (!trim.equals("")){
            map.put("accept_remarks",trim);
        }
        // The same visibility test that made unit and quantity mandatory decides whether they are
        // sent. The quantity is the text as typed, or its keepDecimal form if the field lost focus
        // before submit.
        if (mUnitNumberLinear.getVisibility() ==View.VISIBLE) {
            map.put("accept_unit",mUnitEdit.getText().toString().trim());
            map.put("accept_num",mNumberEdit.getText().toString().trim());
        }
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Accept("Task.Material.Accept",
                code,file,mPersonEdit.getText().toString().trim(),mTimeTv.getText().toString().trim(),map).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Result handling matches the other submit methods, including setResult(1)
                        // for callers that are not on the backlog paths.
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")) {
                            ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                BacklogJump backlogJump = new BacklogJump(act);
                                backlogJump.startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                setResult(1);
                                finish();
                            }
                        } else if (code_result.equals("10101")){
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    /**
     * Static so other screens can reuse it. Text longer than number is cut to its first number
     * characters, the caret moves to the end, and a toast appears. The setText call fires
     * onTextChanged again, but the new length equals number, so it does not repeat. For example,
     * with a limit of 10, pasting 14 characters keeps the first 10 with the caret at 10.
     */
    public static void addTextChangedListener(EditText mEditText,int number,Activity act){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > number) {
                    mEditText.setText(s.toString().substring(0,number));
                    mEditText.setSelection(number);
                    Toast.makeText(act,"输入字数已达上限",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化Item
     */
    private void initDragGridView() {
        //设置item选中背景透明
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives the same list objects. Whenever mImagePaths is replaced or either
        // list changes, upDataList is called again so the adapter sees the current data.
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
        mDragGridView.setAdapter(mImage_Grid_Adapter);
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // A drag from or onto the trailing add cell is ignored. Otherwise adjacent swaps
                // shift the item from from to to and move the items between by one place. For
                // [A,B,C] with from 0 and to 2, the swaps give [B,C,A], and set(to, mFile) writes
                // A where it already is. mImagePaths is not reordered here.
                if(to!=mFile_arr.size() && from!=mFile_arr.size()){//加号不参与拖拽交换
                    file_bean mFile = mFile_arr.get(from);
                    if(from<to){
                        for(int i=from;i<to;i++){
                            Collections.swap(mFile_arr,i,i+1);
                        }
                    }else if(from>to){
                        for(int i=from;i>to;i--){
                            Collections.swap(mFile_arr,i,i-1);
                        }
                    }
                    mFile_arr.set(to,mFile);
                    mImage_Grid_Adapter.notifyDataSetChanged();
                }
            }
        });
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加图片按钮
                if (position == mFile_arr.size() ){
                    initPopupWindows();//点击了+
                }else {
                    //点击放大图片
                    if(Util.Image(mFile_arr.get(position).getUrl())){
                        // Collects only image URLs so the viewer pages through images alone, and
                        // records the clicked image's index among them. For [video, imgA, imgB], a
                        // click at position 2 gives the list [imgA, imgB] and index 1. Matching is
                        // by URL, so duplicate URLs resolve to the last match.
                        int index = 0;
                        ArrayList<String> mPicturePath = new ArrayList<>();
                        for (int m = 0;m<mFile_arr.size();m++){
                            if (Util.Image(mFile_arr.get(m).getUrl())){
                                if (mFile_arr.get(m).getUrl().equals(mFile_arr.get(position).getUrl())){
                                    index = mPicturePath.size();
                                }
                                mPicturePath.add(mFile_arr.get(m).getUrl());
                            }
                        }
                        Util.imageBrower(index,mPicturePath,act);
                    }else if (Util.MP4(mFile_arr.get(position).getUrl())){
                        // MP4 attachments open in LocalVideoActivity, which receives the URL under
                        // the "path" extra.
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(intent);
                    }else {
                        // Other files whose URL starts with "http" are fetched through
                        // PictureVideoFilesLoadingUtil together with their display name; all other
                        // URLs are opened as local files.
                        if (mFile_arr.get(position).getUrl().substring(0,4).equals("http")) {//网络文件
                            PictureVideoFilesLoadingUtil.FileLoading(act, mFile_arr.get(position).getUrl(), mFile_arr.get(position).getName());
                        }else {//本地文件
                            FileLoadingDialog.OpenFile(act, mFile_arr.get(position).getUrl());
                        }
                    }

                }

            }
        });
    }


    /**
     * Builds the bottom sheet of attachment sources. Each item's click starts a flow whose result
     * returns through onActivityResult under its own request code.
     */
    private void initPopupWindows() {
        //初始化Bottom
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        //初始化子item
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {//点击拍照
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Opens the watermark camera with request code 1111. Its result extras
                // fileOutPath, fileOutType and fileOutName are read in onActivityResult.
                watermark_data.startCameraActivity(act,1111);
            }
        });

        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍视频");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem1) {//点击拍视频
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission check returns true, nothing is launched for this tap.
                if (checkPermissionUtil.checkSelfPermissionVideo(act)) {//检查相机权限
                    return;
                }
                //激活相机
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //指定拍摄视频的大小(字节)
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,100 * 1024 * 1024L);
                //指定了视频的质量。0(低质量,低分辨率) 1(高分辨率,高质量)
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                // Request code 100 is handled in onActivityResult by resolving the returned URI to
                // a file path.
                startActivityForResult(intent,100);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图频");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem2) {//点击选择图片视频
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {//检查读权限
                    return;
                }
                // Shows images and videos with up to 1000 selectable, and preselects mImagePaths.
                // The returned selection then replaces the earlier one instead of adding to it.
                ImagePicker.getInstance()
                        .setTitle("示例工坊") //设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setMaxCount(1000)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)//保存上一次选择图片的状态,如果不需要可以忽略
                        .start(act, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的请求码
            }
        });

        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText("选择文件");
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem3) {//点击选择文件
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Multi-select file picker with request code 888. It starts in the app folder from
                // Util.getTJHDFolderPath, and its results are appended without deduplication.
                new LFilePicker()
                        .withActivity(act)
                        .withRequestCode(888)
                        .withStartPath(Util.getTJHDFolderPath())
                        .withPathParent(Util.getInnerSDCardPath())
                        .withMutilyMode(true)
                        .withAddText("上传")
                        .withNotFoundBooks("请选择文件")
                        .start();
            }
        });

        // The order of the add calls is the order in which the items appear in the bottom sheet.
        menuItems.add(menuItem);
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItems);
        // Shown through getFragmentManager with the tag "BottomMenuFragment".
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Defaults kept by the recorded-video branch when parsing the extension or name throws.
        String type = "";
        String name = "";
        switch (requestCode) {
            case 1111://拍照完成回调
                // Camera photos are added only while fewer than 1000 attachments exist, which
                // matches the picker's maximum. Each photo is added to both lists so a reopened
                // picker shows it as selected.
                if (mFile_arr.size()<1000) {
                    if (resultCode == RESULT_OK) {
                        String videoPath = data.getStringExtra("fileOutPath");
                        String typeString = data.getStringExtra("fileOutType");
                        String nameString = data.getStringExtra("fileOutName");

                        mFile_arr.add(new file_bean(videoPath,nameString,typeString));
                        mImagePaths.add(videoPath);
                        mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
                    }
                }
                break;
            case 100:
                // This branch does not check resultCode; it runs whenever the result carries a
                // data URI.
                if (data != null && data.getData() != null) {
                    Uri uri_video = data.getData();
                    String video_path = getPath(act, uri_video);
                    // If no path resolves, the video is not added.
                    if (video_path == null) {
                        break;
                    }
                    try {
                        // The type is the text after the last dot and the name is the text after
                        // the last slash. For "/a/b/clip.mp4" that gives "mp4" and "clip.mp4". A
                        // path with no dot yields the whole path as its type, because lastIndexOf
                        // returns -1 and adding 1 gives index 0.
                        type = video_path.substring(video_path.lastIndexOf(".")+1);//文件类型
                        name = video_path.substring(video_path.lastIndexOf("/")+1, video_path.length());//文件名字
                    }catch (Exception e){

                    }
                    mFile_arr.add(new file_bean(video_path,name,type));
                    mImagePaths.add(video_path);
                    mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
                }
                break;
            // Reconciles the picker result in two passes. The first pass drops attachments whose
            // path was in the old selection but not in the new one. The second pass adds newly
            // selected paths not already attached, skipping files over 100 MB.
            case REQUEST_SELECT_IMAGES_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
                    for(int m=0;m<mImagePaths.size();m++){
                        boolean isContains = true;
                        for(int n=0;n<imagePaths.size();n++){
                            if(mImagePaths.get(m).equals(imagePaths.get(n))){
                                isContains = false; //存在则不删除
                            }
                        }
                        if(isContains){
                            for(int k=0;k<mFile_arr.size();k++){
                                if(mImagePaths.get(m).equals(mFile_arr.get(k).getUrl())){
                                    // Only the first attachment with a matching URL is removed,
                                    // and the inner loop stops there.
                                    mFile_arr.remove(k);
                                    break;
                                }
                            }
                        }
                    }
                    for(int m=0;m<imagePaths.size();m++){
                        boolean isContains = true;
                        for (int n=0;n<mFile_arr.size();n++){
                            if(imagePaths.get(m).equals(mFile_arr.get(n).getUrl())){
                                isContains = false;
                            }
                        }
                        // File.length() is 0 for a path that does not exist, so such an entry
                        // passes the size check.
                        File file = new File(imagePaths.get(m));
                        long mFileSize = file.length();
                        // The limit is 1024*1024*100 = 104,857,600 bytes; a larger file triggers a
                        // toast and is not added.
                        if(mFileSize > 1024*1024*100){ //文件请小于100M
                            Util.showToast(act,"文件大于100M");
                            isContains = false;
                        }

                        //要添加图片
                        if(isContains){
                            //获得文件名和文件类型
                            String type_image = "";
                            String name_image = "";
                            try {
                                type_image = imagePaths.get(m).substring(imagePaths.get(m).lastIndexOf(".")+1);
                                name_image = imagePaths.get(m).substring(imagePaths.get(m).lastIndexOf("/")+1
                                        , imagePaths.get(m).length());
                            }catch (Exception e){

                            }
                            // The same name and type parsing as the video branch; a parse error
                            // leaves them as empty strings.
                            mFile_arr.add(new file_bean(imagePaths.get(m),name_image,type_image));
                        }
                    }
                    // Replacing the list makes the next picker opening preselect exactly what was
                    // returned this time.
                    mImagePaths = imagePaths;
                    mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
                }
                break;
            case 888:
                if (resultCode == RESULT_OK) {
                    // The absolute paths chosen in the file picker. Each is appended to mFile_arr
                    // only, with no duplicate or size check.
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);//得到传过来的文件
                    // 这里得到的 list 就是选中文件 的绝对路径的数据集合
                    for (int n =0;n<list.size();n++){
                        File file = new File(list.get(n));//得到的文件
                        String path = list.get(n);
                        // The name comes from File.getName, while the type is the text after the
                        // last dot of the full path.
                        String mName = file.getName();
                        String mType = "";
                        try {mType = path.substring(path.lastIndexOf(".")+1);
                        }catch (Exception e){}
                        mFile_arr.add(new file_bean(path,mName,mType));
                    }
                    mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
                }
                break;
        }
    }

    /**
     * Maps a URI to a filesystem path. Document URIs from the external-storage, downloads and
     * media providers each have their own lookup; other content URIs query the _data column, and
     * file URIs return their path. Anything else, including a non-primary storage volume, leaves
     * path null.
     */
    public String getPath(Context context, Uri contentUri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // Document ids look like "primary:DCIM/x.mp4". A primary id yields the external
                // storage directory plus "/DCIM/x.mp4".
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(contentUri)) {
                final String id = DocumentsContract.getDocumentId(contentUri);
                // The downloads document id is parsed as a long and appended to the public
                // downloads URI before the _data lookup.
                final Uri uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                path = getDataColumn(context, uri, null, null);
            } else if (isMediaDocument(contentUri)) {

                final String docId = DocumentsContract.getDocumentId(contentUri);
                final String[] split = docId.split(":");
                // The prefix before the colon picks the image, video or audio collection; any
                // other prefix leaves uri null.
                final String type = split[0];
                Uri uri = null;
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Selects the row whose _id equals the part of the document id after the colon.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                path = getDataColumn(context, uri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            path = getDataColumn(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            path = contentUri.getPath();
        }

        return path;
    }

    public boolean isExternalStorageDocument(Uri uri) {
        // True only when the URI's authority is the external storage documents provider.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri) {
        // True only when the URI's authority is the downloads documents provider.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the _data column and returns it from the first row, or null when there is no
     * cursor or no row. The finally block closes the cursor on both paths, including the early
     * return.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public boolean isMediaDocument(Uri uri) {
        // True only when the URI's authority is the media documents provider.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 获取视频缩略图
     */
    public static Bitmap getVideoThumb(String videoPath) {
        // Reads the video at the given path and returns the frame that
        // MediaMetadataRetriever.getFrameAtTime() picks when called without a time argument.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        return media.getFrameAtTime();
    }


}
