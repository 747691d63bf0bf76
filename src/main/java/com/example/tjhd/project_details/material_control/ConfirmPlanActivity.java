/*
 * Collects a written description plus photos, videos and files, uploads the attachments, then
 * posts the result to one of two server actions. The materialType intent extra picks the action:
 * "1" confirms a plan through onPlan, and any other value adds a tracking entry through
 * onTrackPlan. onCreate binds the views, builds the draggable grid over mFile_arr, reads the
 * extras, then attaches click handlers. Attachments arrive in onActivityResult from the camera,
 * video recorder, image picker or file picker, each under its own request code. The submit path
 * runs UploadFiles, then on upload code 200 serializes the returned file list to JSON for the
 * chosen request.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.material_control_new.MaterialControlListActivity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//确认方案
public class ConfirmPlanActivity extends BaseActivity implements BaseInterface {

    /**
     * Views bound in initView; every other init step and handler reads them, so initView must run
     * first.
     */
    ImageView ima_plan_back;
    TextView tx_plan_title;
    TextView tx_plan_name;
    EditText edi_plan;
    DragGridView drag_plan;
    Button but_plan_submit;

    private Image_Grid_Adapter mImage_Grid_Adapter;

    /**
     * Ordered attachment list that drives the grid, previews, reordering and submission.
     * mImagePaths holds the paths added by camera, video and image picker and seeds the picker's
     * preselection; file-picker results go only into mFile_arr.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();
    private ArrayList<String> mImagePaths = new ArrayList<>();

    private progress_upload_dialog mUploadDialog = null;
    /**
     * Reset to 0 at each upload start and raised once per progress callback, so the dialog reads
     * "(n/total)".
     */
    private int UploadFilesNumber = 0;

    /**
     * Filled from intent extras in initData; code is sent with both requests, global_project_id is
     * used only when opening the material list after a plan succeeds.
     */
    private String code;
    private String global_project_id;
    private String materialType;
    private String material;
    /**
     * Only the picker has a named code; camera (1111), video capture (100) and file picker (888)
     * use literals that must match onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_plan);
        // The grid adapter is attached before data and handlers so results arriving later always
        // have an adapter to refresh.
        initView();
        initDragGridView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ima_plan_back = findViewById(R.id.ima_plan_back);
        tx_plan_title = findViewById(R.id.tx_plan_title);
        tx_plan_name = findViewById(R.id.tx_plan_name);
        edi_plan = findViewById(R.id.edi_plan);
        drag_plan = findViewById(R.id.drag_plan);
        but_plan_submit = findViewById(R.id.but_plan_submit);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        global_project_id = intent.getStringExtra("global_project_id");
        materialType = intent.getStringExtra("materialType");
        material = intent.getStringExtra("material");

        // Only the exact string "1" selects plan mode, which hides the material name; a missing or
        // different extra falls into tracking mode and shows the material extra.
        if (materialType!=null &&materialType.equals("1")) {
            tx_plan_title.setText("确认方案");
            tx_plan_name.setVisibility(View.GONE);
        }else {
            tx_plan_title.setText("添加跟踪");
            tx_plan_name.setText(material);
            tx_plan_name.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViewOper() {

        ima_plan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plan mode closes at once; tracking mode asks for confirmation and finishes only
                // when the returned button text equals "确定返回", so the label passed to the dialog
                // and this comparison must stay identical.
                if (materialType!=null &&materialType.equals("1")) {
                    finish();
                }else {
                    Util.show_button_Dialog(act, "确认返回后将不会保存当前操作，是否继续？", "确定返回", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String content) {
                            if (content.equals("确定返回")) {
                                finish();
                            }
                        }
                    });
                }
            }
        });

        but_plan_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("提交");
                // Checks run in order: empty description first, then no attachments; upload starts
                // only when both pass. Text made only of spaces counts as non-empty, since only
                // isEmpty is tested.
                if (edi_plan.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入方案说明");
                } else if (mFile_arr.isEmpty())
                    ToastUtils.show("请选择确认记录");
                else
                    UploadFiles();
            }
        });
    }
    /**
     * Builds a new dialog on each call and keeps it in mUploadDialog; it cannot be cancelled by
     * back or outside touch, so it stays up until a callback dismisses it. The 0.7 goes to
     * Util.setDialogWindow.
     */
    private void showUploadDialog() {
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /**
     * Guarded by null and isShowing checks so every success and failure callback can call it
     * safely.
     */
    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }
    /**
     * Shows "(0/N)", converts each file_bean to a task_item.FileBean with url, type and name, and
     * hands the list to Upload_file_Management. The dialog stays open through the later server
     * request and is closed by that request's callbacks or by an upload failure here.
     */
    private void UploadFiles() {

        UploadFilesNumber = 0;
        showUploadDialog();
        mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
        List<task_item.FileBean> mFile = new ArrayList<>();
        for (int i = 0; i < mFile_arr.size(); i++) {
            mFile.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
        }
        Upload_file_Management upload_file_management = new Upload_file_Management(act, 1);
        upload_file_management.GetSignature(mFile);
        upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> mFile) {
                // On 200 the list passed back by the callback is serialized with Gson and routed
                // by materialType; any other code closes the dialog and stops without sending
                // anything.
                if (code == 200) {
                    Gson gson = new Gson();
                    if (materialType!=null &&materialType.equals("1")) {
                        onPlan(gson.toJson(mFile));
                    }else {
                        onTrackPlan(gson.toJson(mFile));
                    }
                } else {
                    dismissUploadDialog();
                    ToastUtils.show("文件上传失败");
                }
            }
        });
        // With three attachments the dialog moves through (1/3), (2/3), (3/3), one step per
        // callback.
        upload_file_management.setOnUploadNumberClickListener(() -> {
            UploadFilesNumber++;
            mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
        });
    }
    private void initDragGridView() {
        drag_plan.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act, 3);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        drag_plan.setAdapter(mImage_Grid_Adapter);
        drag_plan.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Position mFile_arr.size() is the trailing add cell, so drags to or from it are
                // ignored and the attachments stay in place.
                if (to == mFile_arr.size() || from == mFile_arr.size()) return;
                // Moves the dragged item by adjacent swaps: [A,B,C,D] dragged from 0 to 2 swaps to
                // [B,A,C,D] then [B,C,A,D], and set(2, A) leaves A at the target. Only mFile_arr
                // is reordered.
                file_bean mTemp = (file_bean) mFile_arr.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                mFile_arr.set(to, mTemp);

                mImage_Grid_Adapter.notifyDataSetChanged();
            }
        });

        drag_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加更多点击事件
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {

                    // Collects every image URL in grid order and the tapped one's index among
                    // images only: for [img1, doc, img2], tapping position 2 gives [img1, img2]
                    // and index 1. If two entries share a URL, the later one's index wins.
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl()))
                                    index = imageUrls.size();
                                imageUrls.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(index, imageUrls);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(intent);
                    } else {
                        // Other files whose URL starts with "http" go through
                        // PictureVideoFilesLoadingUtil with their name; anything else is opened as
                        // a local path.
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

    /**
     * Tracking request: sends the item code, the fixed stage "方案", the description and the
     * uploaded-files JSON to Task.MaterialTrack.Create.
     */
    private void onTrackPlan(String mFile){
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("target_stage", "方案");
        map.put("content", edi_plan.getText().toString());
        map.put("files", mFile);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_MaterialTrack_Creat("Task.MaterialTrack.Create", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                // This local code is the response's result code and shadows the field of the same
                // name inside this callback.
                String code = Utils_Json.getCode_result(result);
                // Closed before branching so every outcome, including the login redirect, clears
                // the progress dialog.
                dismissUploadDialog();

                if (code.equals("200")) {
                    ToastUtils.show("提交成功");
                    // RESULT_OK is set before finish so the launching activity receives a success
                    // result.
                    setResult(RESULT_OK);
                    finish();

                } else if (code.equals("10101")) {
                    // Code 10101 clears all stored preferences, finishes every activity tracked by
                    // ActivityCollectorTJ and opens the login screen.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure closes the dialog and keeps the screen open, so the user can
                // submit again with the same attachments.
                dismissUploadDialog();
                ToastUi toastUi = ToastUi.getToastEmail();
                toastUi.ToastShow_textview(act, null, "添加失败");
            }
        });
    }

    /**
     * Plan request: sends the item code with scheme_remarks and scheme_file to
     * Task.Material.Scheme; response handling mirrors onTrackPlan except for the navigation on
     * success.
     */
    private void onPlan(String mFile){
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("scheme_remarks", edi_plan.getText().toString());
        map.put("scheme_file", mFile);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Material_Scheme("Task.Material.Scheme", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                dismissUploadDialog();
                if (code.equals("200")) {
                    ToastUtils.show("提交成功");

                    // When isEnterpriseBacklog is 1, BacklogJump handles navigation and this
                    // activity is not finished here. Otherwise a value of 2 first marks the
                    // operation successful, then either the material list opens for
                    // global_project_id or every activity in DetailActivityCollector is finished,
                    // and this one finishes.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();//跳转到审核成功
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        if(MaterialNewDetailsActivity.is_jump_materials_list) {
                            Intent intent = new Intent(act, MaterialControlListActivity.class);
                            intent.putExtra("global_id", global_project_id);
                            act.startActivity(intent);
                        }else{
                            DetailActivityCollector.finishAll();
                        }

                        finish();
                    }

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissUploadDialog();
                ToastUi toastUi = ToastUi.getToastEmail();
                toastUi.ToastShow_textview(act, null, "添加失败");
            }
        });
    }
    /**
     * Bottom menu with four attachment sources; each one reports back to onActivityResult under
     * its own request code (1111, 100, REQUEST_SELECT_IMAGES_CODE, 888).
     */
    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍视频");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // A true result from the permission helper stops the action here, so recording
                // starts only when it returns false.
                boolean solid = checkPermissionUtil.checkSelfPermissionVideo(act);
                if (solid) {
                    return;
                }
                // The size limit is 1024 × 1024 × 100 = 104,857,600 bytes; per MediaStore, quality
                // 1 requests high quality and 0 low.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //限制大小
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024 * 100);
                //视频质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 100);

            }
        });

        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText("选择图频");
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem3) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                boolean solid = checkPermissionUtil.checkSelfPermissionImagePicker(act);
                if (solid) {
                    return;
                }
                // Seeding the picker with mImagePaths makes earlier picks show as selected; it
                // returns the whole current selection, which onActivityResult reconciles against
                // mFile_arr.
                ImagePicker.getInstance()
                        .setTitle("示例应用")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setMaxCount(3)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)//保存上一次选择图片的状态,如果不需要可以忽略
                        .start(act, REQUEST_SELECT_IMAGES_CODE);
            }
        });

        MenuItem menuItem4 = new MenuItem();
        menuItem4.setText("选择文件");
        menuItem4.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem4) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Multi-select file picker that starts in the app folder and returns paths under
                // Constant.RESULT_INFO with request code 888.
                new LFilePicker()
                        .withActivity(act)
                        .withRequestCode(888)
                        .withStartPath(Util.getTJHDFolderPath())//指定初始显示路径
                        .withPathParent(Util.getInnerSDCardPath())
                        .withMutilyMode(true)
                        .withAddText("上传")
                        .withNotFoundBooks("请选择文件")
                        .start();
            }
        });
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        menuItems.add(menuItem3);
        menuItems.add(menuItem4);

        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }
    /**
     * Opens the image pager at the given index within the list built by the grid click handler.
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

        //打开相机的返回结果
        if (requestCode == 1111) {
            if (mFile_arr.size() < 1000) {
                if (resultCode == RESULT_OK) {
                    String fileOutPath = data.getStringExtra("fileOutPath");
                    String fileOutType = data.getStringExtra("fileOutType");
                    String fileOutName = data.getStringExtra("fileOutName");
                    mFile_arr.add(new file_bean(fileOutPath, fileOutName, fileOutType));
                    mImagePaths.add(fileOutPath);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
            }
        }
        //视频
        else if (requestCode == 100) {
            // A recorded video is accepted whenever a data URI comes back; it is resolved to a
            // file path by UtilsFile.getPath and added to both lists.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String sb = UtilsFile.getPath(act, uri);
                if (sb == null) {
                    return;
                }
                String type = "";
                String name = "";
                // If the path has no "." or "/", lastIndexOf gives -1 and substring starts at 0,
                // so type or name becomes the whole path. A path that cannot be resolved (null)
                // is not added.
                try {
                    type = sb.substring(sb.lastIndexOf(".") + 1);
                    name = sb.substring(sb.lastIndexOf("/") + 1, sb.length());
                } catch (Exception e) {
                }
                mFile_arr.add(new file_bean(sb, name, type));
                mImagePaths.add(sb);
                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
            }

        }

        // 选择图片后
        else if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                //返回的图片路径
                for (int i = 0; i < mImagePaths.size(); i++) {
                    boolean panduan = true;
                    for (int j = 0; j < selectItems.size(); j++) {
                        if (mImagePaths.get(i).equals(selectItems.get(j))) {
                            panduan = false;
                        }
                    }
                    if (panduan) {
                        for (int k = 0; k < mFile_arr.size(); k++) {
                            if (mImagePaths.get(i).equals(mFile_arr.get(k).getUrl())) {
                                mFile_arr.remove(k);
                                break;
                            }
                        }
                    }
                }
                // Second pass adds selected paths not yet in mFile_arr, skipping files over
                // 104,857,600 bytes with a toast. Example: earlier [a,b] and new selection [b,c]
                // removes a, keeps b in place and appends c.
                for (int i = 0; i < selectItems.size(); i++) {
                    boolean panduan = true;
                    for (int j = 0; j < mFile_arr.size(); j++) {
                        if (selectItems.get(i).equals(mFile_arr.get(j).getUrl())) {
                            panduan = false;
                        }
                    }
                    File mFile = new File(selectItems.get(i));
                    if (mFile.length() > 1024 * 1024 * 100) {
                        panduan = false;
                        Util.showToast(act, "文件大于100M");
                    }
                    if (panduan) {
                        String type = "";
                        String name = "";
                        try {
                            type = selectItems.get(i).substring(selectItems.get(i).lastIndexOf(".") + 1);
                            name = selectItems.get(i).substring(selectItems.get(i).lastIndexOf("/") + 1, selectItems.get(i).length());
                        } catch (Exception e) {
                        }
                        mFile_arr.add(new file_bean(selectItems.get(i), name, type));
                    }
                }
                // mImagePaths now equals exactly the picker's selection, including any oversized
                // paths that were skipped for mFile_arr.
                mImagePaths = selectItems;
                mImage_Grid_Adapter.upDataList(mFile_arr, selectItems);
            }
        }
        //选择文件后
        else if (requestCode == 888) {
            if (resultCode == RESULT_OK) {
                // Every returned path is appended without duplicate or size checks; name comes
                // from File.getName, and type is the text after the last dot, or the whole path
                // when there is no dot. mImagePaths is left unchanged, so these files are never
                // preselected in the image picker.
                List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                for (int i = 0; i < list.size(); i++) {
                    File f = new File(list.get(i));
                    String type = list.get(i);
                    String name = f.getName();
                    try {
                        type = list.get(i).substring(list.get(i).lastIndexOf(".") + 1);
                    } catch (Exception e) {
                        type = "";
                    }

                    mFile_arr.add(new file_bean(list.get(i), name, type));
                }
                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

            }
        }
    }

}
