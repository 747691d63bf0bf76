/*
 * Runs a form where the user rates a project on progress, quality and service with star bars,
 * picks reason tags for low ratings, adds text and image attachments, then submits everything to
 * the server. onCreate binds the views, builds the attachment grid, reads the intent extras and
 * requests the three tag groups; each rating listener shows or hides that group's tags and calls
 * setButton to recompute whether submit is allowed. Submitting first uploads any attachments
 * through Upload_file_Management, then postEvaluateAdd sends scores, joined tag names, text and
 * the uploaded file list. The shared state is mFile_arr, which the grid adapter renders with one
 * trailing add cell, and mImagePaths, which mirrors the picker's selection so a reopened picker
 * shows the current choices.
 */
package com.example.tjhd.multiple_projects.evaluation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.application.MyApplication;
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
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.DecimalFormat;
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
 * 项目评价
 */
public class Add_project_evaluation_Activity extends BaseActivity implements BaseInterface {
    /**
     * Request code for the image picker; onActivityResult tells it apart from 1111, which the
     * watermark camera uses.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private ImageView mFinish;
    private TextView mNameTv;
    private RatingBar mJdRating, mZlRating, mFwRating;
    private TextView mJdTv, mZlTv, mFwTv;
    private TagFlowLayout mJdTag, mZlTag, mFwTag;
    private EditText mEditText;
    private DragGridView noScrollgridview;
    private Button mButton;
    private GridAdapter gridAdapter;

    /**
     * Paths currently chosen in the picker; handed back to the picker when it opens so they show
     * as selected, and replaced wholesale by the picker's result.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Attachments in grid order; an entry tagged "http" is loaded from the remote file host, one
     * tagged "" is a local file the user picked or shot.
     */
    ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();

    /**
     * Tag lists for the three rating groups; each element's selected flag is toggled by its tag
     * view and read by setButton and getLabel.
     */
    private ArrayList<EvaluateType> mJdList = new ArrayList<>();
    private ArrayList<EvaluateType> mZlList = new ArrayList<>();
    private ArrayList<EvaluateType> mFwList = new ArrayList<>();

    //数据获取
    private String global_id, partner_eid;

    //上传文件--------------------------------------------------------------------
    private progress_upload_dialog mUploadDialog = null;
    /**
     * Upload progress count, raised once per file callback and shown as "(n/total)" in the upload
     * dialog.
     */
    private int UploadFilesNumber = 0;//已上传的文件数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run after initView because it writes into mNameTv, and initViewOper
        // attaches listeners to views that initView has already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_evaluation_add);
        initView();
        initTupainView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_project_evaluation_add_finish);
        mNameTv = (TextView) findViewById(R.id.activity_project_evaluation_add_name);

        mJdRating = (RatingBar) findViewById(R.id.activity_project_evaluation_add_jd_bar);
        mJdTv = (TextView) findViewById(R.id.activity_project_evaluation_add_jd_tv);
        mJdTag = (TagFlowLayout) findViewById(R.id.activity_project_evaluation_add_jd_tag);
        mZlRating = (RatingBar) findViewById(R.id.activity_project_evaluation_add_zl_bar);
        mZlTv = (TextView) findViewById(R.id.activity_project_evaluation_add_zl_tv);
        mZlTag = (TagFlowLayout) findViewById(R.id.activity_project_evaluation_add_zl_tag);
        mFwRating = (RatingBar) findViewById(R.id.activity_project_evaluation_add_fw_bar);
        mFwTv = (TextView) findViewById(R.id.activity_project_evaluation_add_fw_tv);
        mFwTag = (TagFlowLayout) findViewById(R.id.activity_project_evaluation_add_fw_tag);

        mEditText = (EditText) findViewById(R.id.activity_project_evaluation_add_content);
        noScrollgridview = (DragGridView) findViewById(R.id.activity_project_evaluation_add_noDragGridView);
        mButton = (Button) findViewById(R.id.activity_project_evaluation_add_button);

        /*修改评价ratingbar的大小*/
        setRatingBarHeight(act, mJdRating, R.drawable.star_selected);
        setRatingBarHeight(act, mZlRating, R.drawable.star_selected);
        setRatingBarHeight(act, mFwRating, R.drawable.star_selected);
    }


    @Override
    public void initData() {
        // "name" is only displayed; global_id and partner_eid are kept for the submit call.
        Intent mIntent = act.getIntent();
        String name = mIntent.getStringExtra("name");
        global_id = mIntent.getStringExtra("global_id");
        partner_eid = mIntent.getStringExtra("partner_eid");

        mNameTv.setText(name);

        // The tag lists stay empty until this asynchronous request answers, so the tag layouts
        // have no adapter before then.
        postGetEvaluateType();
    }

    /*获取进度、质量、服务的评价标签*/
    private void postGetEvaluateType() {
        // The loading dialog is dismissed in both the response and the failure callback.
        Util.showdialog(act, "");
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = mApiService.postTj_Dict_GetEvaluateType("Tj.Dict.GetEvaluateType");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                // Only a "200" result is parsed; the body's data array holds groups, each with a
                // name and a label array of {id, name} items.
                if (code_result.equals("200")) {
                    try {
                        JSONObject mJSONObject = new JSONObject(body);
                        JSONArray data = Utils_Json.getJSONArrayVal(mJSONObject, "data");
                        // Each group is matched by its name to one of the three lists; a group
                        // with any other name is ignored. A list is cleared before refilling so a
                        // repeated response does not duplicate tags.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject group = data.getJSONObject(i);
                            String name = Utils_Json.getStrVal(group, "name");
                            JSONArray label = Utils_Json.getJSONArrayVal(group, "label");
                            switch (name) {//获取标签和标签的id
                                case "进度评价标签":
                                    mJdList.clear();
                                    for (int k = 0; k < label.length(); k++) {
                                        JSONObject tagItem = label.getJSONObject(k);
                                        String id = Utils_Json.getStrVal(tagItem, "id");
                                        String tagName = Utils_Json.getStrVal(tagItem, "name");
                                        mJdList.add(new EvaluateType(id, tagName, false));
                                    }
                                    setTagFlowLayout(mJdTag, mJdList);
                                    break;
                                case "质量评价标签":
                                    mZlList.clear();
                                    for (int k = 0; k < label.length(); k++) {
                                        JSONObject tagItem = label.getJSONObject(k);
                                        String id = Utils_Json.getStrVal(tagItem, "id");
                                        String tagName = Utils_Json.getStrVal(tagItem, "name");
                                        mZlList.add(new EvaluateType(id, tagName, false));
                                    }
                                    setTagFlowLayout(mZlTag, mZlList);
                                    break;
                                case "服务评价标签":
                                    mFwList.clear();
                                    for (int k = 0; k < label.length(); k++) {
                                        JSONObject tagItem = label.getJSONObject(k);
                                        String id = Utils_Json.getStrVal(tagItem, "id");
                                        String tagName = Utils_Json.getStrVal(tagItem, "name");
                                        mFwList.add(new EvaluateType(id, tagName, false));
                                    }
                                    setTagFlowLayout(mFwTag, mFwList);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other result shows the server's message text.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog closes; the tag lists keep whatever they
                // held.
                Util.dialog_dismiss();
            }
        });
    }

    /*标签布局*/
    private void setTagFlowLayout(TagFlowLayout mTagFlowLayout, ArrayList<EvaluateType> mTagDatas) {
        // The adapter wraps the same list instance that setButton and getLabel read, so toggling a
        // tag changes what they see without copying anything.
        mTagFlowLayout.setAdapter(new TagAdapter<EvaluateType>(mTagDatas) {

            @Override
            public View getView(FlowLayout parent, int position, EvaluateType s) {
                LinearLayout mTagLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.add_project_evaluation_tag, mTagFlowLayout, false);
                LinearLayout mLinear = mTagLayout.findViewById(R.id.add_project_evaluation_tag_linear);
                TextView mTag = mTagLayout.findViewById(R.id.add_project_evaluation_tag_tv);

                //根据选中状态切换背景
                if (s.isSelected()) {
                    mLinear.setBackgroundResource(R.drawable.a_yellow_round2);
                } else {
                    mLinear.setBackgroundResource(R.drawable.a_grey_round3);
                }

                // A click flips the model flag and the background together, then rechecks whether
                // submit is allowed.
                mLinear.setOnClickListener(view -> {
                    //切换选中状态和背景
                    if (s.isSelected()) {
                        mTagDatas.get(position).setSelected(false);
                        mLinear.setBackgroundResource(R.drawable.a_grey_round3);
                    } else {
                        mTagDatas.get(position).setSelected(true);
                        mLinear.setBackgroundResource(R.drawable.a_yellow_round2);
                    }
                    setButton();
                });
                mTag.setText(s.getName());
                return mTagLayout;
            }
        });
    }

    @Override
    public void initViewOper() {
        // Leaving asks for confirmation; only the "确定" button finishes, and nothing entered is
        // kept.
        mFinish.setOnClickListener(view -> {
            Util.show_button_Dialog(act, "返回后将不会保存当前操作，是否继续？", "确定", "取消", "");
            Util.setOnButtonClickListener(text -> {
                if (text.equals("确定")) {
                    finish();
                }
            });
        });

        // The float rating is formatted with at most one decimal and converted to int, so a
        // whole-star value of 2.0 becomes "2" and then 2.
        mJdRating.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            DecimalFormat format = new DecimalFormat("#########.#");
            String rating = format.format(v);
            int stars = Util.convertInt(rating);
            //只有1、2星时显示标签，否则清空选中并隐藏
            if (stars == 1 || stars == 2) {
                mJdTag.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < mJdList.size(); i++) {
                    mJdList.get(i).setSelected(false);
                }
                if (mJdTag.getAdapter() != null) {
                    mJdTag.getAdapter().notifyDataChanged();
                }
                mJdTag.setVisibility(View.GONE);
            }
            // The text beside the bar follows the star count; a count outside 1 to 5 shows an
            // empty string.
            mJdTv.setText(getType(stars));
            setButton();
        });
        // Same rule as the progress bar, applied to the quality group and its list.
        mZlRating.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            DecimalFormat format = new DecimalFormat("#########.#");
            String rating = format.format(v);
            int stars = Util.convertInt(rating);
            if (stars == 1 || stars == 2) {
                mZlTag.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < mZlList.size(); i++) {
                    mZlList.get(i).setSelected(false);
                }
                if (mZlTag.getAdapter() != null) {
                    mZlTag.getAdapter().notifyDataChanged();
                }
                mZlTag.setVisibility(View.GONE);
            }
            mZlTv.setText(getType(stars));
            setButton();
        });
        // Same rule as the progress bar, applied to the service group and its list.
        mFwRating.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            DecimalFormat format = new DecimalFormat("#########.#");
            String rating = format.format(v);
            int stars = Util.convertInt(rating);
            if (stars == 1 || stars == 2) {
                mFwTag.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < mFwList.size(); i++) {
                    mFwList.get(i).setSelected(false);
                }
                if (mFwTag.getAdapter() != null) {
                    mFwTag.getAdapter().notifyDataChanged();
                }
                mFwTag.setVisibility(View.GONE);

            }
            mFwTv.setText(getType(stars));
            setButton();
        });

        // A tap while the button is greyed out does nothing; isButton is kept current by
        // setButton.
        mButton.setOnClickListener(v -> {
            if (isButton) modifyComment();
        });
    }

    /*创建上传的弹框*/
    private void showUploadDialog() {
        // The dialog cannot be cancelled, so the user cannot leave it while an upload runs;
        // postEvaluateAdd's callbacks close it.
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        //宽度 0.7
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /*销毁上传的弹框*/
    private void dismissUploadDialog() {
        // Guards against the dialog never having been created or already being closed.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Whether submit is allowed; written only by setButton and read by the button's click
     * listener.
     */
    private boolean isButton = false;

    /*判断是否需要高亮按钮*/
    private void setButton() {
        // Submit is allowed only when all three bars are non-zero and every bar at 1 or 2 stars
        // has at least one tag selected. For example progress 2 with no tag gives false, while
        // progress 3 with no tag gives true.
        isButton = true;//默认
        DecimalFormat format = new DecimalFormat("#########.#");
        String jd = format.format(mJdRating.getRating());
        String zl = format.format(mZlRating.getRating());
        String fw = format.format(mFwRating.getRating());
        if (jd.equals("0") || zl.equals("0") || fw.equals("0")) {
            isButton = false;
        }

        // The joined name string is built only to test whether anything in this group is selected.
        if (jd.equals("1") || jd.equals("2")) {
            String jd_str = "";
            for (int i = 0; i < mJdList.size(); i++) {
                if (mJdList.get(i).isSelected()) {
                    if (jd_str.isEmpty()) {
                        jd_str = mJdList.get(i).getName();
                    } else {
                        jd_str = jd_str + "," + mJdList.get(i).getName();
                    }
                }
            }
            if (jd_str.isEmpty()) {
                isButton = false;
            }
        }
        // Same tag check for the quality group.
        if (zl.equals("1") || zl.equals("2")) {
            String jd_str = "";
            for (int i = 0; i < mZlList.size(); i++) {
                if (mZlList.get(i).isSelected()) {
                    if (jd_str.isEmpty()) {
                        jd_str = mZlList.get(i).getName();
                    } else {
                        jd_str = jd_str + "," + mZlList.get(i).getName();
                    }
                }
            }
            if (jd_str.isEmpty()) {
                isButton = false;
            }
        }
        // Same tag check for the service group.
        if (fw.equals("1") || fw.equals("2")) {
            String jd_str = "";
            for (int i = 0; i < mFwList.size(); i++) {
                if (mFwList.get(i).isSelected()) {
                    if (jd_str.isEmpty()) {
                        jd_str = mFwList.get(i).getName();
                    } else {
                        jd_str = jd_str + "," + mFwList.get(i).getName();
                    }
                }
            }
            if (jd_str.isEmpty()) {
                isButton = false;
            }
        }

        // The background is the only visible sign of the enabled state; the button itself stays
        // clickable.
        if (isButton) {
            mButton.setBackgroundResource(R.drawable.button_on_bg);
        } else {
            mButton.setBackgroundResource(R.drawable.button_off_bg);
        }
    }

    /*提交评价*/
    private void modifyComment() {
        // Records a "提交" statistics event before submitting.
        StatisticsBase.insertData("提交");

        //文件上传的弹框出现
        showUploadDialog();

        // With no attachments the evaluation is posted at once with an empty file string, which
        // postEvaluateAdd leaves out of the request.
        if (mFile_arr.isEmpty()) {
            postEvaluateAdd("");
        } else {
            // The counter text starts at the current UploadFilesNumber out of the attachment
            // count.
            mUploadDialog.setContent("图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
            //获取wj_progress_fill_constructor集合转换成task_item.FileBean集合
            List<task_item.FileBean> arr = new ArrayList<>();
            for (int i = 0; i < mFile_arr.size(); i++) {
                arr.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
            }
            // The upload result arrives through the listeners registered below.
            Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
            upload_file_management.GetSignature(arr);
            upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                @Override
                public void onUploadClick(int code, List<task_item.FileBean> array) {
                    // On code 200 the returned beans are serialised by Gson into one JSON string
                    // for the "files" field. On any other code the evaluation is still posted, but
                    // without files, and a toast reports the upload failure.
                    if (code == 200) {
                        Gson gson = new Gson();
                        String files = gson.toJson(array);
                        postEvaluateAdd(files);
                    } else {
                        postEvaluateAdd("");
                        ToastUtils.show("图片上传失败");
                    }
                }
            });
            upload_file_management.setOnUploadNumberClickListener(() -> {
                // Called once per uploaded file to advance the "(n/total)" counter text.
                UploadFilesNumber++;
                mUploadDialog.setContent("图片上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
            });
        }
    }

    /*项目评价添加*/
    private void postEvaluateAdd(String files) {
        // Relies on modifyComment having created mUploadDialog before this call.
        mUploadDialog.setContent("评价上传中...", "");
        Map<String, String> map = new HashMap<>();

        // Scores use the same format as the listeners, so 4.0 is sent as "4"; each label string
        // comes from getLabel and is empty unless that rating is 1 or 2.
        DecimalFormat format = new DecimalFormat("#########.#");
        map.put("rw_score", format.format(mJdRating.getRating()));
        map.put("rw_label", getLabel(mJdRating, mJdList));
        map.put("zl_score", format.format(mZlRating.getRating()));
        map.put("zl_label", getLabel(mZlRating, mZlList));
        map.put("fw_score", format.format(mFwRating.getRating()));
        map.put("fw_label", getLabel(mFwRating, mFwList));

        // Content and files are added only when non-empty, so an empty value leaves the key out
        // rather than sending "".
        String content = mEditText.getText().toString().trim();
        if (!content.isEmpty()) {
            map.put("content", content);
        }
        if (!files.isEmpty()) {
            map.put("files", files);
        }

        Call<ResponseBody> v3En_Evaluate_add = ApiManager.getInstance().create(ApiService.class)
                .postV3En_Evaluate_Add("V3En.Evaluate.Add", partner_eid, global_id, map);
        v3En_Evaluate_add.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // Both the upload dialog and any loading dialog are closed before the result is
                // handled.
                dismissUploadDialog();
                Util.dialog_dismiss();
                // On success, a backlog flag of 1 hands navigation to BacklogJump and this
                // activity is not finished here. Otherwise a flag of 2 first marks the backlog
                // operation done, then RESULT_OK is returned and the screen closes.
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "提交成功");

                    //待办跳转标记
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        //判断是否是待办进来的
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (code_result.equals("10101")) {
                    // Same session handling as the tag request: clear preferences, close all
                    // tracked activities, show login.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the dialogs close and the form stays filled, so the user can submit
                // again.
                Util.dialog_dismiss();
                dismissUploadDialog();
            }
        });
    }

    /**
     * Returns the comma-joined names of the selected tags, but only when the bar formats to "1" or
     * "2"; otherwise it returns "". For example, rating 1 with tags A and C selected gives "A,C".
     */
    private String getLabel(RatingBar ratingBar, ArrayList<EvaluateType> mList) {
        DecimalFormat format = new DecimalFormat("#########.#");
        String jd = format.format(ratingBar.getRating());
        String jd_str = "";
        if (jd.equals("1") || jd.equals("2")) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelected()) {
                    if (jd_str.isEmpty()) {
                        jd_str = mList.get(i).getName();
                    } else {
                        jd_str = jd_str + "," + mList.get(i).getName();
                    }
                }
            }
        }
        return jd_str;
    }

    //附件上传控件------------------------------------------------------------------------------------------------------------
    private void initTupainView() {
        // The transparent selector removes the default press highlight from grid cells.
        noScrollgridview = findViewById(R.id.activity_project_evaluation_add_noDragGridView);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridAdapter(act);
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);
        // The add cell sits at index mFile_arr.size() and is never moved or replaced. Adjacent
        // swaps shift the items in between, and set(to, temp) places the dragged item; for example
        // [a,b,c] dragged from 0 to 2 becomes [b,c,a].
        noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                //拖动排序，最后的添加格子不参与
                if (to != mFile_arr.size() && from != mFile_arr.size()) {

                    wj_progress_fill_constructor temp = mFile_arr.get(from);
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

                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

        //点击图片弹
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == mFile_arr.size()) {//添加按钮
                    initPopupWindows();
                } else {
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        ArrayList<String> list = new ArrayList<>();
                        int num = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                // If the same url occurs more than once, num ends at its last
                                // occurrence in the image list.
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    num = list.size();
                                }
                                list.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(num, list);
                    }
                }
            }
        });
    }

    /**
     * 显示选择的对话框
     */
    private void initPopupWindows() {
        // A bottom sheet with two choices: the watermark camera or the gallery picker.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();

        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The camera result returns to onActivityResult under request code 1111.
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择图片");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                } else {
                    // Images only, with no camera tile; passing mImagePaths makes the picker open
                    // with the current choices already ticked, and its result replaces that list.
                    ImagePicker.getInstance()
                            .setTitle("示例相册").showCamera(false).showImage(true).showVideo(false)
                            .setMaxCount(1000)
                            .setImageLoader(new GlideLoader())
                            .setImagePaths(mImagePaths)
                            .start(act, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        menuItemList.add(menuItem);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Opens the full-screen viewer over the given urls, starting at the given index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears both attachment lists when the activity is destroyed.
        super.onDestroy();
        mFile_arr.clear();
        mImagePaths.clear();
    }

    /**
     * Renders mFile_arr plus a trailing add cell, reading the activity's lists directly rather
     * than a copy, so every change to mFile_arr must be followed by notifyDataSetChanged.
     */
    public class GridAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private LayoutInflater inflater;
        private boolean shape;


        public GridAdapter(Context act) {
            inflater = LayoutInflater.from(act);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Only refreshes the grid; the data already lives in mFile_arr.
         */
        public void update() {
            //刷新适配器
            notifyDataSetChanged();
        }

        public int getCount() {
            // One cell per attachment plus the add cell, capped at 1000 cells. For example, 3
            // files give 4 cells, while 1000 files would give 1001 and are cut to 1000, so the add
            // cell no longer appears.
            return mFile_arr.size() + 1 == 1001 ? 1000 : mFile_arr.size() + 1;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the ViewHolder, so every bind below resets the overlay
            // views' visibility instead of trusting the previous state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida_three, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.item_published_grida_three_image);
                holder.mVideo_bofang = convertView.findViewById(R.id.item_published_grida_three_video_bofang);
                holder.delete = convertView.findViewById(R.id.item_published_grida_three_image_delete);
                holder.tvname = convertView.findViewById(R.id.item_published_grida_three_image_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mVideo_bofang.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tvname.setVisibility(View.GONE);

            // The add cell shows the add-picture icon and never has a delete button.
            if (position == mFile_arr.size()) {//最后一个
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);
                holder.delete.setVisibility(View.GONE);
                holder.mVideo_bofang.setVisibility(View.GONE);

                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // For a file cell, images tagged "http" load a 100x100 resized copy from the
                // remote host, local images load from their file path, and any non-image shows a
                // generic document icon.
                holder.delete.setVisibility(View.VISIBLE);
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    if (mFile_arr.get(position).getTag().equals("http")) {
                        Glide.with(act).load("https://files.example/" + mFile_arr.get(position).getUrl()
                                + "?x-oss-process=image/resize,m_fixed,h_100,w_100").apply(mOptions).into(holder.image);
                    } else {
                        Glide.with(act).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions)
                                .into(holder.image);
                    }
                } else {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }

            //删除按钮
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //同时移除已选图片路径
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                            mImagePaths.remove(i);
                        }
                    }
                    mFile_arr.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView mVideo_bofang;
            public ImageView delete;
            public TextView tvname;
        }
    }

    //图片选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE://图片选择
                if (resultCode == RESULT_OK) {
                    //得到新选择的图片，
                    mImagePaths = data.getStringArrayListExtra("selectItems");

                    //删除没选择的图片
                    ArrayList<Integer> cancelNumber = new ArrayList<>();
                    //首先看mFile_arr里面是否有图片是被删除了
                    for (int i = 0; i < mFile_arr.size(); i++) {
                        boolean isCancel = true;//默认视为已取消
                        //查询是否存在另一个中
                        for (int j = 0; j < mImagePaths.size(); j++) {
                            if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                                isCancel = false;//没有被取消
                            }
                        }
                        //判断是否被取消
                        if (isCancel && mFile_arr.get(i).getTag().equals("")) {
                            cancelNumber.add(i);
                        }
                    }
                    //清空记录图片被取消的那些选项
                    if (mFile_arr.size() == cancelNumber.size()) {//判断是否全部清空
                        mFile_arr.clear();
                    } else {
                        //从后往前删除，避免下标偏移
                        for (int i = cancelNumber.size() - 1; i >= 0; i--) {
                            int num = cancelNumber.get(i);
                            mFile_arr.remove(num);
                        }
                    }

                    //开始添加选中，但是mFile_arr没有的图片
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean isAdd = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                isAdd = false;
                            }
                        }
                        File file = new File(mImagePaths.get(i));
                        //判断文件大小
                        if (file.length() > 1024 * 1024 * 100) {
                            Util.showToast(act, "文件大于100M");
                            isAdd = false;
                        }
                        //添加
                        if (isAdd) {
                            String fileType = "";
                            try {
                                // The type is the text after the last '.' and the name the text
                                // after the last '/'. For "/a/b/pic.jpg" that gives type "jpg" and
                                // name "pic.jpg"; a path with no dot gives the whole path as its
                                // type.
                                fileType = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }

                            String fileName = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/") + 1, mImagePaths.get(i).length());
                            wj_progress_fill_constructor fill = new wj_progress_fill_constructor(mImagePaths.get(i), fileType, fileName, "");
                            mFile_arr.add(fill);
                        }
                    }

                    // The grid is refreshed once, after both removal and addition.
                    gridAdapter.update();
                }
                break;
            // A camera shot is added only while fewer than 1000 attachments exist. Its path also
            // goes into mImagePaths so a later picker result does not drop it as deselected.
            case 1111:
                if (mFile_arr.size() < 1000) {
                    // 从水印相机中回应
                    if (resultCode == RESULT_OK) {
                        String fileOutPath = data.getStringExtra("fileOutPath");
                        String fileOutType = data.getStringExtra("fileOutType");
                        String fileOutName = data.getStringExtra("fileOutName");

                        wj_progress_fill_constructor fill = new wj_progress_fill_constructor(fileOutPath, fileOutType, fileOutName, "");
                        mFile_arr.add(fill);
                        gridAdapter.update();
                        mImagePaths.add(fileOutPath);
                    }
                }
                break;
        }
    }

    /**
     * Decodes the drawable to read its pixel height and sets that as the bar's layout height; this
     * needs the bar to have layout params already, which views inflated from the layout do.
     */
    public static void setRatingBarHeight(Context context, RatingBar ratingbar, int drawableId) {
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        int height = srcBitmap.getHeight();
        ViewGroup.LayoutParams lp = ratingbar.getLayoutParams();
        lp.height = height;
        ratingbar.setLayoutParams(lp);
    }

    /**
     * Maps 1 to 5 stars to the rating words; any other value, including 0, gives an empty string.
     */
    private String getType(int i) {
        String str = "";
        if (i == 1) {
            str = "非常差";
        } else if (i == 2) {
            str = "差";
        } else if (i == 3) {
            str = "一般";
        } else if (i == 4) {
            str = "满意";
        } else if (i == 5) {
            str = "非常满意";
        }
        return str;
    }

    /**
     * One tag in a rating group. The selected flag is the only field changed after loading: the
     * tag views toggle it and the rating listeners clear it.
     */
    public class EvaluateType {
        private String id;//标签id
        private String name;//标签名
        private boolean isSelected;//是否被选中

        public EvaluateType(String id, String name, boolean isSelected) {
            this.id = id;
            this.name = name;
            this.isSelected = isSelected;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }


    //图片加载配置
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);
}
