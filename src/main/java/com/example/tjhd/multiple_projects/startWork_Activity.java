/*
 * Runs a form for recording a project's work start: a start date from a date picker, a duration in
 * days, and one picked image each for the start permit, all-risk insurance and safety liability
 * insurance. The project values passed in the Intent prefill the form, and the three mUrl_* fields
 * hold the local path of each picked image, or an empty string while a slot is empty. On submit
 * the three images are uploaded in a fixed order, each upload result is wrapped as its own JSON
 * array, and save_data posts them with the date, day count, eid and global_id. Success returns
 * RESULT_OK to the caller and closes the page.
 */
package com.example.tjhd.multiple_projects;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.MyImageView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   开工填报页面
 */
public class startWork_Activity extends BaseActivity implements BaseInterface {


    private TextView mTv_time;
    private LinearLayout mLinear_time;
    private CustomDatePicker_two mCustomDatePicker;
    /**
     * Keeps the full "yyyy-MM-dd HH:mm" string the picker works with, while mTv_time shows only
     * the date part. Reopening the picker starts from this value, so it must stay in step with the
     * last pick.
     */
    private String mStr_time = "";
    private Button mButton;
    private EditText mEd_day;

    /**
     * Each slot has an image view and a delete icon. The image view's drawable decides what a tap
     * does: the default add-picture drawable opens the picker, any other drawable opens a preview.
     */
    private MyImageView mImageview,mImage_insurance,mImage_responsibility;
    private MyImageView mImageview_delete,mImage_insurance_delete,mImage_responsibility_delete;
    /**
     * An empty string means no image is chosen for that slot. The submit handler refuses to upload
     * until all three are non-empty.
     */
    private String mUrl_license="",mUrl_insurance="",mUrl_responsibility="";   // 开工许可证、工程一切险、安全责任险地址

    /**
     * Copied from the launching Intent in initData. eid goes into the request body and global_id
     * into the request call.
     */
    private String eid = "";
    private String gantt_plan_start = "";
    private String gantt_plan_cycle = "";
    private String global_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_work);

        // The order matters: initData writes into the views that initView looks up, and
        // initViewOper attaches listeners to those same fields.
        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        findViewById(R.id.activity_start_work_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTv_time = (TextView) findViewById(R.id.activity_start_work_time);   // 开工日期
        mLinear_time = (LinearLayout) findViewById(R.id.activity_start_work_time_linear);
        mEd_day = (EditText) findViewById(R.id.activity_start_work_day);
        mImageview = (MyImageView) findViewById(R.id.activity_start_work_imageView);
        mImageview_delete = (MyImageView) findViewById(R.id.activity_start_work_imageView_delete);

        mImage_insurance = (MyImageView) findViewById(R.id.activity_start_work_imageView_insurance);
        mImage_insurance_delete = (MyImageView) findViewById(R.id.activity_start_work_imageView_delete_insurance);
        mImage_responsibility = (MyImageView) findViewById(R.id.activity_start_work_imageView_responsibility);
        mImage_responsibility_delete = (MyImageView) findViewById(R.id.activity_start_work_imageView_delete_responsibility);

        mButton = (Button) findViewById(R.id.activity_start_work_button);   // 确定
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        gantt_plan_start = intent.getStringExtra("gantt_plan_start");
        gantt_plan_cycle = intent.getStringExtra("gantt_plan_cycle");
        global_id = intent.getStringExtra("global_id");
        eid = intent.getStringExtra("eid");

        // A cycle of "0" or the literal text "null" is shown as a blank field, so the user has to
        // enter a real day count before submitting.
        if (gantt_plan_cycle.equals("0") || gantt_plan_cycle.equals("null")){
            gantt_plan_cycle = "";
        }
        mEd_day.setText(gantt_plan_cycle);

        // A start value of "null" becomes empty. The same value also seeds mStr_time, so an empty
        // start makes the picker default to the current time.
        if (gantt_plan_start.equals("null")){
            gantt_plan_start = "";
        }
        mTv_time.setText(gantt_plan_start);
        mStr_time = gantt_plan_start;
    }

    @Override
    public void initViewOper() {

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and only the first failure is toasted. For example,
                // with a date and days entered but no permit image, the user sees only the permit
                // message, even if the other two images are also missing.
                String mEd_day_str = mEd_day.getText().toString().trim();
                String mTv_time_str = mTv_time.getText().toString().trim();
                if (mTv_time_str.equals("")&&mEd_day_str.equals("")){
                    Util.showToast(act,"请填写开工日期、工期（天）");
                }else if (mTv_time_str.equals("")){
                    Util.showToast(act,"请填写开工日期");
                }else if (mEd_day_str.equals("")){
                    Util.showToast(act,"请填写工期（天）");
                }else if (mEd_day_str.equals("0")){
                    Util.showToast(act,"请填写大于0工期（天）");
                }else if (mUrl_license.equals("")){
                    Util.showToast(act,"请选择开工许可证");
                }else if (mUrl_insurance.equals("")){
                    Util.showToast(act,"请选择工程一切险");
                }else if (mUrl_responsibility.equals("")){
                    Util.showToast(act,"请选择安全责任险");
                }else {
                    // The order license, insurance, responsibility must match the index split in
                    // upload_file's callback: index 0 becomes start_file, 1 becomes cover_note and
                    // 2 becomes safety_liability_insurance.
                    List<String> urllist = new ArrayList<>();       // 存放图片地址
                    List<task_item.FileBean> mFile_arr_two = new ArrayList<>();

                    urllist.add(mUrl_license);
                    urllist.add(mUrl_insurance);
                    urllist.add(mUrl_responsibility);
                    for (int i=0;i<urllist.size();i++){
                        File file = new File(urllist.get(i));
                        // Every file is tagged "jpg" whatever it really is. The display name is
                        // the last path segment taken from File.getName.
                        task_item.FileBean Bean = new task_item.FileBean(urllist.get(i), "jpg" ,file.getName());
                        mFile_arr_two.add(Bean);
                    }

                    upload_file(mFile_arr_two,mTv_time_str,mEd_day_str);
                }

            }
        });

        // 删除开工许可证
        mImageview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the path and restoring the default drawable must happen together.
                // SelectImage compares against that drawable, and the submit check reads the path.
                mUrl_license = "";
                mImageview.setImageResource(R.drawable.icon_addpic_unfocused);
                mImageview_delete.setVisibility(View.GONE);
            }
        });

        // 删除工程一切险
        mImage_insurance_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUrl_insurance = "";
                mImage_insurance.setImageResource(R.drawable.icon_addpic_unfocused);
                mImage_insurance_delete.setVisibility(View.GONE);
            }
        });

        // 删除安全责任险
        mImage_responsibility_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUrl_responsibility = "";
                mImage_responsibility.setImageResource(R.drawable.icon_addpic_unfocused);
                mImage_responsibility_delete.setVisibility(View.GONE);
            }
        });


        // 开工许可证 点击
        mImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectImage(mImageview,1);
            }
        });

        // 工程一切险 点击
        mImage_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImage(mImage_insurance,2);
            }
        });
        // 安全责任险 点击
        mImage_responsibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImage(mImage_responsibility,3);
            }
        });

        mLinear_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取当前时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                if (mStr_time.equals("")){
                    mStr_time = sdf.format(new Date());
                }

                mCustomDatePicker = new CustomDatePicker_two(act, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口
                        mStr_time = time;

                        String time_substring = time;
                        // A 16-character result such as "yyyy-MM-dd HH:mm" is cut to its first 10
                        // characters, the date. Any other length is shown unchanged.
                        if (time.length() == 16){
                            time_substring = time.substring(0, 10);
                        }

                        mTv_time.setText(time_substring);
                    }
                }, "1900-01-01 00:00", sdf.format(new Date())); // 日期格式：yyyy-MM-dd HH:mm
                mCustomDatePicker.showSpecificTime(false); // 不显示时和分
                mCustomDatePicker.setIsLoop(false); // 不允许循环滚动

                // 日期格式为yyyy-MM-dd HH:mm
                mCustomDatePicker.show(mStr_time);
            }
        });


        mEd_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 去掉开头多余的0
                String str = editable.toString();
                // Removes one leading zero when the text is longer than one character, so "05"
                // becomes "5". A lone "0" is kept so the submit check can reject it by name. The
                // replace call fires this watcher again, so repeated leading zeros are removed one
                // at a time.
                if (editable.toString().length() > 1 && str.startsWith("0")) {
                    editable.replace(0, 1, "");
                }
            }
        });

    }

    private void SelectImage(ImageView imageView,int requestCode){
        // Compares the drawables' ConstantState objects rather than the drawables themselves. The
        // default icon loaded from resources shares its state with the one set on the view, so an
        // equal state means the slot still shows the add-picture icon.
        Drawable.ConstantState currentState = imageView.getDrawable().getConstantState();
        Drawable.ConstantState defaultState = getResources().getDrawable(R.drawable.icon_addpic_unfocused).getConstantState();

        if(currentState.equals(defaultState)){     // 仍是默认图片，打开图片选择器
            // When the permission helper returns true, this tap opens nothing and the user must
            // tap again.
            if (checkPermissionUtil.checkSelfPermissionImagePicker(act)){
                return;
            }else {

                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setTitle("示例工程");   // 设置标题
                imagePicker.showCamera(false);       // 是否显示拍照按钮
                imagePicker.showImage(true);        // 是否展示图片
                imagePicker.showVideo(false);       // 是否展示视频
                imagePicker.setMaxCount(1);         // 最大选择图片数量
                imagePicker.setImageLoader(new GlideLoader());  // 设置自定义图片加载器
                // The request code (1 = permit, 2 = all-risk insurance, 3 = safety liability
                // insurance) comes back as requestCode in onActivityResult and picks which slot
                // gets the image. The preview branch below uses the same numbers.
                imagePicker.start(act, requestCode);         // 打开图片选择器

            }

        }else {   //  触发图片展示效果

            // Uses the same request-code mapping as the picker branch. A code other than 1, 2 or 3
            // would send an empty url to ShowImageActivity.
            String mStr_url = "";       // 当前按钮需要展示的地址
            if (requestCode == 1){
                mStr_url = mUrl_license;
            }else if (requestCode == 2){
                mStr_url = mUrl_insurance;
            }else if (requestCode == 3){
                mStr_url = mUrl_responsibility;
            }

            Intent intent = new Intent(act, ShowImageActivity.class);
            intent.putExtra("url",mStr_url);
            startActivity(intent);
        }
    }

    private void upload_file(List<task_item.FileBean> mFile_arr_two,final String mTv_time_str,final String mEd_day_str) {

        // The dialog stays up through both network steps. It is dismissed in the upload failure
        // branch or in save_data's response and failure callbacks.
        Util.showdialog(act,"");

        // The upload is started on a new Thread. The result arrives through the listener
        // registered on the Upload_file_Management instance, with code 200 meaning the files were
        // uploaded.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Upload_file_Management mUpload_file = new Upload_file_Management(act);
                mUpload_file.GetSignature(mFile_arr_two);
                mUpload_file.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                    @Override
                    public void onUploadClick(int code, List<task_item.FileBean> mFile_arr) {
                        if (code == 200){

                            // 上传完成之后

                            Gson gson = new Gson();
                            // 开工许可证  工程一切险  安全责任险  // 以下代码只为了拆解图片地址
                            String mStr_start_file = "";
                            String mStr_cover_note = "";
                            String safety_liability_insurance = "";
                            // Each uploaded FileBean is serialized as a one-element JSON list, by
                            // position. If fewer than three come back, the missing fields stay ""
                            // and are still sent.
                            for (int i=0;i<mFile_arr.size();i++){
                                List<task_item.FileBean> list = new ArrayList<>();
                                list.add(mFile_arr.get(i));
                                if (i==0){
                                    mStr_start_file = gson.toJson(list);
                                }else if (i==1){
                                    mStr_cover_note = gson.toJson(list);
                                }else if (i==2){
                                    safety_liability_insurance = gson.toJson(list);
                                }
                            }

                            save_data(mStr_start_file,mStr_cover_note,mTv_time_str,mEd_day_str,safety_liability_insurance);

                        }else {

                            // On upload failure the request is never sent. The form keeps its
                            // paths, so pressing the button again retries the whole upload.
                            Util.dialog_dismiss();

                            Util.showToast(act,"上传失败,请重试");
                        }
                    }
                });


            }
        }.start();

    }

    /**
     * 完成
     */
    private void save_data(String mStr_start_file,String mStr_cover_note,String mTv_time_str,String mEd_day_str,String safety_liability_insurance) {

        // real_start is the date-only text from mTv_time, not the full mStr_time, and order_cycle
        // is the day count as typed. All values are sent as strings.
        Map<String,String> map = new HashMap<>();
        map.put("real_start",mTv_time_str);
        map.put("order_cycle",mEd_day_str);
        map.put("start_file",mStr_start_file);
        map.put("cover_note",mStr_cover_note);
        map.put("safety_liability_insurance",safety_liability_insurance);
        map.put("eid",eid);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_ProStatus("V3En.Polymerized.ProStatus",global_id,"1",map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // 隐藏弹窗
                Util.dialog_dismiss();

                String body_string = responseCode.getBodyString(response);
                String msg_code = Utils_Json.getCode_result(body_string);
                // The result code is read from the response body, not from the HTTP status. Only
                // "200" counts as success, and then RESULT_OK is set before finish so the
                // launching screen gets it in its own onActivityResult.
                if (msg_code.equals("200")){
                    Util.showToast(act,"项目已下发开工令");

                    setResult(RESULT_OK);
                    finish();

                }else if (msg_code.equals("10101")){

                    // For code "10101", every stored preference is cleared, every activity tracked
                    // by ActivityCollectorTJ is finished, and LoginActivity is opened.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    // For any other code, the server's message from the body is shown and the user
                    // stays on the form.
                    Util.showToast(act,Utils_Json.getCode_msg(body_string));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A transport failure only dismisses the dialog, with no message, and the filled
                // form stays as it was.
                Util.dialog_dismiss();

            }
        });

    }


    /**
     * 选择图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, so the slot keeps its earlier image and path.
        if (resultCode == RESULT_OK) {
            ArrayList<String> mImg_List = data.getStringArrayListExtra("selectItems");
            if (requestCode == 1){        // 开工许可证
                // The loop leaves the last entry of selectItems in the field. With the picker
                // limited to one image, that is the single chosen path.
                for (int i=0;i<mImg_List.size();i++){
                    mUrl_license = mImg_List.get(i);
                }

                Glide.with(act)
                        .load("file://"+mUrl_license)
                        .apply(mOptions)
                        .into(mImageview);
                mImageview_delete.setVisibility(View.VISIBLE);
            }else if (requestCode == 2){   // 工程一切险
                for (int i=0;i<mImg_List.size();i++){
                    mUrl_insurance = mImg_List.get(i);
                }

                Glide.with(act)
                        .load("file://"+mUrl_insurance)
                        .apply(mOptions)
                        .into(mImage_insurance);
                mImage_insurance_delete.setVisibility(View.VISIBLE);
            }else if (requestCode == 3){   // 安全责任险
                for (int i=0;i<mImg_List.size();i++){
                    mUrl_responsibility = mImg_List.get(i);
                }

                Glide.with(act)
                        .load("file://"+mUrl_responsibility)
                        .apply(mOptions)
                        .into(mImage_responsibility);
                mImage_responsibility_delete.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Initialized when the activity instance is created, so it is ready before any picker result
     * arrives. RGB_565 uses two bytes per pixel instead of four, which is enough for thumbnails. A
     * failed load shows the no-data drawable, which still counts as "not default" in SelectImage.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.fragment_data_list_item_nodata);


}
