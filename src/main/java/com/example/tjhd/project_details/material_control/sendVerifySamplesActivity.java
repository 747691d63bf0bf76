/*
 * initData picks the type, defaulting to 送样, shows the verdict group only for 认样, and prefills
 * today's date and the signed-in user. Files chosen in the image picker fill mFile_arr, which
 * feeds the grid. submit validates, shows a progress dialog and, when files exist, uploads them
 * through Upload_file_Management before save. save posts to CheckSample or SendSample; on code 200
 * it sets result 1 and finishes, and on 10101 it logs out.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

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
 * Records a sample sent (type 送样: files required) or the verdict on it (type 认样: 合格 or 不合格)
 * for the material "code", with its date, person and remarks. Result 1 on success.
 */
public class sendVerifySamplesActivity extends BaseActivity implements BaseInterface {
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private TextView mTitleTv, mTimeTv;
    private EditText mPersonEdit, mContentEdit;
    private LinearLayout mResultLinear;
    private RadioGroup mResultGroup;
    private NoScrollGridView mGridView;
    private Button mButton;
    /**
     * Final because the grid adapter is handed this list, so each new pick refills it in place.
     */
    private final ArrayList<file_bean> mFile_arr = new ArrayList<>();
    /**
     * Also given to the picker as its preselected paths, so reopening the picker starts from the
     * current choice.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private Image_Grid_Adapter mImage_Grid_Adapter;
    private String type = "", code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify_samples);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTitleTv = findViewById(R.id.activity_send_verify_samples_title);
        mTimeTv = findViewById(R.id.activity_send_verify_samples_time);
        mPersonEdit = findViewById(R.id.activity_send_verify_samples_person);
        mContentEdit = findViewById(R.id.activity_send_verify_samples_content);
        mResultLinear = findViewById(R.id.activity_send_verify_samples_result_linear);
        mResultGroup = findViewById(R.id.activity_send_verify_samples_result);
        mGridView = findViewById(R.id.activity_send_verify_samples_grid);
        mButton = findViewById(R.id.activity_send_verify_samples_button);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        mGridView.setAdapter(mImage_Grid_Adapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing type extra means 送样, and any value other than 认样 is saved through the
        // send-sample call.
        type = intent.getStringExtra("type") == null ? "送样" : intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        mTitleTv.setText(type);
        mResultLinear.setVisibility(type.equals("认样") ? View.VISIBLE : View.GONE);
        // Today in yyyy-MM-dd, the same ten-character form the picker callback writes back.
        mTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        mPersonEdit.setText(Utils_Sp.get_username(act) + " - " + Utils_Sp.get_phone(act));
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_send_verify_samples_finish).setOnClickListener(v -> finish());
        mTimeTv.setOnClickListener(v -> {
            // The picker reports a date-time, and substring(0, 10) keeps its yyyy-MM-dd part;
            // choices are bounded to 1900-01-01 through 2100-01-01.
            CustomDatePicker_two picker = new CustomDatePicker_two(act, time -> mTimeTv.setText(time.substring(0, 10)),
                    "1900-01-01 00:00", "2100-01-01 00:00");
            picker.showSpecificTime(false);
            picker.setIsLoop(false);
            // Appends " 00:00" so the shown date takes the date-time form of the bounds above.
            picker.show(mTimeTv.getText().toString() + " 00:00");
        });
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the cell just past the chosen files opens the picker, and taps on a chosen file
            // do nothing here.
            if (position == mFile_arr.size()) {
                // Up to 100 photos or camera shots and no video, returned under
                // REQUEST_SELECT_IMAGES_CODE.
                ImagePicker.getInstance().setTitle(type).showCamera(true).showImage(true).showVideo(false)
                        .setMaxCount(100).setImageLoader(new GlideLoader()).setImagePaths(mImagePaths)
                        .start(act, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        mButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Checks stop at the first failure: first a verdict for 认样, then at least one file for 送样,
        // then a person for either type. 认样 may go on without files.
        if (type.equals("认样") && mResultGroup.getCheckedRadioButtonId() == View.NO_ID) {
            Util.showToast(act, "请选择认样结果");
            return;
        }
        if (type.equals("送样") && mFile_arr.isEmpty()) {
            Util.showToast(act, "请选择送样文件");
            return;
        }
        if (mPersonEdit.getText().toString().trim().isEmpty()) {
            Util.showToast(act, "请输入" + type + "人");
            return;
        }
        // Dismissed on every later path: upload failure, any response, or a network failure.
        Util.showdialog(act, "保存中...");
        if (mFile_arr.isEmpty()) {
            // With no files, the request carries "[]", an empty JSON array, in place of the
            // uploaded list.
            save("[]");
            return;
        }
        List<task_item.FileBean> list = new ArrayList<>();
        for (file_bean f : mFile_arr) list.add(new task_item.FileBean(f.getUrl(), f.getType(), f.getName()));
        Upload_file_Management management = new Upload_file_Management(act);
        management.GetSignature(list);
        // The upload result may arrive off the main thread, so runOnUiThread keeps save, the
        // dialog and the toasts on it. Only result 200 goes on to save.
        management.setOnUploadClickListener((result, files) -> runOnUiThread(() -> {
            if (result == 200) {
                save(new Gson().toJson(files));
            } else {
                Util.dialog_dismiss();
                Util.showToast(act, "上传失败");
            }
        }));
    }

    private void save(String files) {
        Map<String, String> map = new HashMap<>();
        String remarks = mContentEdit.getText().toString().trim();
        String person = mPersonEdit.getText().toString().trim();
        String date = mTimeTv.getText().toString().trim();
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call;
        if (type.equals("认样")) {
            // Remarks are sent only when not blank, while check_file is always sent, as "[]" when
            // no files were chosen.
            if (!remarks.isEmpty()) map.put("check_remarks", remarks);
            map.put("check_file", files);
            // Any checked button other than the pass one counts as 不合格; submit has already made
            // sure one is checked.
            String result = mResultGroup.getCheckedRadioButtonId() == R.id.activity_send_verify_samples_result_pass ? "合格" : "不合格";
            call = service.postTask_Material_CheckSample("Task.Material.CheckSample", code, result, person, date, map);
        } else {
            if (!remarks.isEmpty()) map.put("send_remarks", remarks);
            // For 送样 the files are a positional argument and remarks travel as send_remarks.
            call = service.postTask_Material_SendSample("Task.Material.SendSample", code, files, person, date, map);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                    // The success result is 1, not RESULT_OK, so a caller must test for 1.
                    setResult(1);
                    finish();
                } else if (code_result.equals("10101")) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data changes the selection, so a cancel keeps the current
        // files.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
            if (paths == null) return;
            // A new pick replaces the old list instead of adding to it, because the picker opened
            // with the earlier paths already selected.
            mFile_arr.clear();
            for (String path : paths) {
                // The name is the text after the last '/' and the extension the text after the
                // last '.'; /sdcard/DCIM/a.jpg gives a.jpg and jpg. With no '.', the extension is
                // the whole path.
                mFile_arr.add(new file_bean(path, path.substring(path.lastIndexOf('/') + 1), path.substring(path.lastIndexOf('.') + 1)));
            }
            mImagePaths = paths;
            // Passing both lists again keeps the adapter on the objects this screen now holds.
            mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        }
    }
}
