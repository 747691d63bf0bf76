/*
 * Collects a written note and a set of attachments (photos, videos and other files), uploads the
 * attachments, then submits either a delivery record or a tracking entry for one material. The
 * extra "materialType" picks the mode: "1" means delivery, and any other value, including null,
 * means tracking. Files come in through a bottom menu that launches a camera, a video recorder, a
 * media picker or a file picker, and each result is merged into shared lists in onActivityResult.
 * A drag grid shows those lists and can reorder them. On submit, the files are uploaded through
 * Upload_file_Management, the returned beans are serialized to JSON, and the JSON is posted to one
 * of two endpoints.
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

/**
 * initView must run before the other init steps, because they dereference the view fields it
 * fills.
 */
public class SendOrderActivity extends BaseActivity implements BaseInterface {
    ImageView ima_send_back;
    TextView tx_send_title;//标题
    TextView tx_send_name;//物资名称
    Button but_send_submit;
    EditText edi_send;
    DragGridView drag_send;

    /**
     * The adapter is handed the same two list objects this class edits, so upDataList or
     * notifyDataSetChanged is called after every change to redraw the grid.
     */
    private Image_Grid_Adapter mImage_Grid_Adapter;

    //图片选择请求码
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;

    /**
     * Holds the ordered attachments that get uploaded, and submit is refused while it is empty.
     * Each url is either a local path or an http address. The grid shows one extra cell after the
     * last entry, at index size(), which opens the add menu.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();//文件列表
    /**
     * Holds only the paths from the media picker, the video recorder and the watermark camera. It
     * is passed back to ImagePicker so earlier picks show as selected. Files from the file picker
     * never enter this list.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();//已选图片、视频路径列表

    /**
     * Null until the first submit, and replaced by a new dialog on each submit.
     */
    private progress_upload_dialog mUploadDialog = null;//上传进度dialog

    private String materialType;

    /**
     * Counts finished uploads for the "n/total" progress text and is reset at the start of each
     * submit.
     */
    private int UploadFilesNumber = 0;//文件上传数

    /**
     * code identifies the material record for both endpoints, global_project_id is only used to
     * open the material list after a delivery, and material is only shown as text.
     */
    private String code, global_project_id, material;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order);

        initView();
        initDragGridView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ima_send_back = findViewById(R.id.ima_send_back);
        tx_send_title = findViewById(R.id.tx_send_title);
        tx_send_name = findViewById(R.id.tx_send_name);
        edi_send = findViewById(R.id.edi_send);
        drag_send = findViewById(R.id.drag_send);
        but_send_submit = findViewById(R.id.but_send_submit);
    }

    @Override
    public void initData() {
        // Any extra may be missing, in which case the field is null.
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        global_project_id = intent.getStringExtra("global_project_id");
        materialType = intent.getStringExtra("materialType");
        material = intent.getStringExtra("material");

        // The null check sends a missing type to the tracking branch instead of throwing.
        if (materialType != null && materialType.equals("1")) {
            tx_send_title.setText("发货");
            tx_send_name.setVisibility(View.GONE);
        } else {
            tx_send_title.setText("添加跟踪");
            tx_send_name.setText(material);
            tx_send_name.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViewOper() {
        ima_send_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery mode leaves at once, while tracking mode asks for confirmation first.
                // Only the button whose text is "确定返回" finishes the screen; "取消" does nothing.
                if (materialType != null && materialType.equals("1")) {
                    finish();
                } else {
                    Util.show_button_Dialog(act, "确认返回后将不会保存当前操作，是否继续？", "确定返回", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String text) {
                            if (text.equals("确定返回")) {
                                finish();
                            }
                        }
                    });
                }
            }
        });
        but_send_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("提交");

                // The note is checked before the files, and isEmpty does not trim, so a note of
                // only spaces passes.
                if (edi_send.getText().toString().isEmpty()) {
                    Util.showToast(act, "请输入发货说明");
                } else if (mFile_arr.isEmpty()) {
                    ToastUtils.show("请选择发货凭证");
                } else {
                    UploadFiles();
                }
            }
        });
    }

    //初始化DragGridView
    private void initDragGridView() {
        drag_send.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act, 3);
        // The adapter receives the current list references. Drag changes are made in place and
        // only need notifyDataSetChanged.
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        drag_send.setAdapter(mImage_Grid_Adapter);
        drag_send.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int form, int to) {
                // A drag that starts or ends on the trailing add cell is ignored, so the add cell
                // never moves into the file list.
                if (to == mFile_arr.size() || form == mFile_arr.size()) {
                    return;
                }
                // The adjacent swaps carry the dragged item to the target index and shift the
                // items in between one step back. Example: dragging from 0 to 2 on [A,B,C,D] gives
                // [B,A,C,D] and then [B,C,A,D].
                file_bean temp = mFile_arr.get(form);
                if (form < to) {
                    for (int i = form; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (form > to) {
                    for (int i = form; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                mFile_arr.set(to, temp);
                mImage_Grid_Adapter.notifyDataSetChanged();
            }
        });

        drag_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index size() is the add button.
                if (position == mFile_arr.size()) {
                    initPopupWindows();

                } else {
                    // Builds a list of only the image urls in grid order and finds where the
                    // tapped one falls in it. For [img1, doc, img2], tapping position 2 gives
                    // images [img1, img2] and index 1. Matching is by url, so if a url appears
                    // twice, the later copy's index wins.
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        ArrayList<String> images = new ArrayList<>();
                        int image_index = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    image_index = images.size();
                                }
                                images.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(image_index, images);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(intent);
                    } else if (mFile_arr.get(position).getUrl().substring(0, 4).equals("http")) {
                        PictureVideoFilesLoadingUtil.FileLoading(act, mFile_arr.get(position).getUrl(), mFile_arr.get(position).getName());
                    } else {
                        FileLoadingDialog.OpenFile(act, mFile_arr.get(position).getUrl());
                    }
                }
            }
        });

    }

    //显示上传文件Dialog
    private void showUploadDialog() {
        // The dialog cannot be cancelled by back or by tapping outside, so it stays up until a
        // result path dismisses it.
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);// 设置Dialog不可取消
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);// 设置window背景透明
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    //关闭上传文件Dialog
    private void dismissUploadDialog() {
        // The guard lets every result path call this whether or not the dialog exists or is still
        // showing.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * 上传文件
     */
    private void UploadFiles() {
        // Starting from zero keeps the count right when a second submit follows a failed one.
        UploadFilesNumber = 0;

        //显示上传Dialog
        showUploadDialog();
        // Shows "0/N" right away, with N the attachment count at the moment of submit.
        mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

        // Each file_bean is copied into an upload bean with url, type and name, in grid order.
        List<task_item.FileBean> fileBeans = new ArrayList<>();
        for (int i = 0; i < mFile_arr.size(); i++) {
            fileBeans.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
        }
        Upload_file_Management mUpload_file_Management = new Upload_file_Management(act, 1);
        mUpload_file_Management.GetSignature(fileBeans);
        mUpload_file_Management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int status, List<task_item.FileBean> beans) {
                // On status 200 the dialog stays open, and the network callbacks later close it.
                // Any other status closes the dialog and shows a failure toast without calling
                // either endpoint.
                if (status == 200) {
                    Gson gson = new Gson();
                    String files_json = gson.toJson(beans);
                    if (materialType != null && materialType.equals("1")) {
                        onSend(files_json);
                    } else {
                        onTrackSend(files_json);
                    }
                } else {
                    dismissUploadDialog();
                    ToastUtils.show("文件上传失败");
                }
            }
        });
        mUpload_file_Management.setOnUploadNumberClickListener(new Upload_file_Management.OnUploadClickNumberListener() {
            @Override
            public void onUploadClickNumber() {
                // Called once per finished file. With three files the text goes 1/3, 2/3, 3/3.
                UploadFilesNumber++;
                mUploadDialog.setContent("文件上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
            }
        });
    }

    /**
     * 添加跟踪
     */
    private void onTrackSend(String json) {
        // The tracking request always sets target_stage to "发货", and "files" carries the JSON of
        // the uploaded beans.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("target_stage", "发货");
        map.put("content", edi_send.getText().toString());
        map.put("files", json);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_MaterialTrack_Creat("Task.MaterialTrack.Create", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //返回
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                //关闭上传Dialog
                dismissUploadDialog();

                // On 200 the caller receives RESULT_OK and this screen closes. Code 10101 clears
                // the stored preferences, finishes all tracked activities and opens login. Any
                // other code shows the server's message.
                if (code_result.equals("200")) {
                    Util.showToast(act, "提交成功");

                    setResult(RESULT_OK);
                    finish();
                } else if (code_result.equals("10101")) {

                    //清空
                    Utils_Sp.DeleteAll(act);
                    //清空Sp、栈，重新定位
                    ActivityCollectorTJ.finishAll(act);
                    //跳转登录界面
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissUploadDialog();
                ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
            }
        });
    }

    /**
     * 发货
     */
    private void onSend(String json) {
        // The delivery request sends the note as deliver_remarks and the uploaded-file JSON as
        // deliver_file.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("deliver_remarks", edi_send.getText().toString());
        map.put("deliver_file", json);

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3Tj_Material_Deliver("Task.Material.Deliver", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //返回
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                //关闭上传Dialog
                dismissUploadDialog();

                if (code_result.equals("200")) {
                    Util.showToast(act, "提交成功");

                    // When isEnterpriseBacklog is 1, BacklogJump handles what happens next and
                    // this branch does not call finish. When it is 2, success is recorded and the
                    // normal exit runs: it opens the material list if MaterialNewDetailsActivity
                    // asks for it, otherwise it closes the detail activities, and then it
                    // finishes.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }

                        if (MaterialNewDetailsActivity.is_jump_materials_list) {
                            Intent intent = new Intent(act, MaterialControlListActivity.class);
                            intent.putExtra("global_id", global_project_id);
                            act.startActivity(intent);
                        } else {
                            DetailActivityCollector.finishAll();
                        }
                        finish();
                    }

                } else if (code_result.equals("10101")) {
                    //清空
                    Utils_Sp.DeleteAll(act);
                    //清空Sp、栈，重新定位
                    ActivityCollectorTJ.finishAll(act);
                    //跳转登录界面
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissUploadDialog();
                ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
            }
        });
    }

    /**
     * The request codes 1111, 0x01, 100 and 888 are all distinct, which lets the onActivityResult
     * switch tell the four sources apart.
     */
    private static final int REQUEST_SELECT_IMAGE = 1111;

    //底部菜单
    private void initPopupWindows() {
        // Builds a bottom sheet with four entries in this order: photo, video, media picker and
        // file picker.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        final List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {

            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The watermark camera replies under REQUEST_SELECT_IMAGE with the path, type and
                // name in extras.
                watermark_data.startCameraActivity(act, REQUEST_SELECT_IMAGE);
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍视频");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {

            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                //1、检查权限
                if (checkPermissionUtil.checkSelfPermissionVideo(act))
                    return;
                //2、启动录像的Intent
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The size limit is 100 * 1024 * 1024 = 104857600 bytes, the same limit applied to
                // picked media.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100 * 1024 * 1024L);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//1高清画质
                //3、开启录像Activity,指定返回码
                startActivityForResult(intent, 100);
            }
        });

        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText("选择图频");
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem3) {

            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                //检查权限
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) return;
                // Selection is capped at 3. Because mImagePaths is passed in, the returned list is
                // handled as the complete new selection, not just additions.
                ImagePicker.getInstance()
                        .setTitle("示例应用")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setMaxCount(3)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(act, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });

        MenuItem menuItem4 = new MenuItem();
        menuItem4.setText("选择文件");
        menuItem4.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem4) {

            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The file picker allows multiple selection and returns under request code 888,
                // opening at the app folder.
                new LFilePicker()
                        .withActivity(act)
                        .withRequestCode(888)
                        .withStartPath(Util.getTJHDFolderPath())//指定初始显示路径
                        .withPathParent(Util.getInnerSDCardPath())
                        .withMutilyMode(true)//多选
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
     * Opens the full-screen viewer at the given position in the image-only list.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);//图片网址数组
        intent.putExtra("image_index", position);//点击的图片索引
        (act).startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE://图片、视频选择返回
                if (resultCode == RESULT_OK) {
                    // This is the whole current picker selection, which drives both the removal
                    // and the addition loops below.
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

                    //移除已取消选择的文件
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean is_image_empty = true;
                        for (int j = 0; j < imagePaths.size(); j++) {
                            if (mImagePaths.get(i).equals(imagePaths.get(j))) {
                                is_image_empty = false;
                            }
                        }
                        if (is_image_empty) {
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                    mFile_arr.remove(j);
                                    break;
                                }
                            }
                        }
                    }


                    // A path already in the attachments is not added again.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        boolean is_image_empty = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (imagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                is_image_empty = false;
                            }
                        }

                        //是否添加文件
                        boolean is_add = true;
                        //检测视频大小
                        if (new File(imagePaths.get(i)).length() > (100 * 1024 * 1024L)) {
                            Util.showToast(act, "文件大于100M");
                            is_add = false;
                        }

                        if (is_image_empty && is_add) {
                            String type = "";
                            String name = "";
                            try {
                                // Type is the text after the last '.' and name is the text after
                                // the last '/'. For "/sdcard/DCIM/x.mp4" this gives type "mp4" and
                                // name "x.mp4". If an exception is thrown, both stay empty
                                // strings.
                                type = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".") + 1);
                                name = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                            } catch (Exception e) {

                            }
                            mFile_arr.add(new file_bean(imagePaths.get(i), name, type));
                        }
                    }

                    // The picker's list replaces the old selection, so the next picker launch
                    // starts from exactly these paths.
                    mImagePaths = imagePaths;
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;

            // This case checks that a returned Uri is present rather than checking resultCode.
            // With no data it adds nothing.
            case 100://录像
                //	4、在onActivityResult方法中判断返回数据，获取路径（data.getData()），如果为空直接返回
                if (data == null || data.getData() == null) {
                    return;
                }
                //	5、通过uri获取绝对路径（相对uri路径而言）
                Uri uri = data.getData();
                // If the Uri cannot be resolved to a file path, nothing is added.
                String path = UtilsFile.getPath(act, uri);
                if (path == null) {
                    return;
                }
                String type = "";
                String name = "";
                try {
                    type = path.substring(path.lastIndexOf(".") + 1);
                    name = path.substring(path.lastIndexOf("/") + 1, path.length());
                } catch (Exception e) {

                }
                // A recorded video goes into both lists, so it takes part in later picker
                // reconciliation.
                mFile_arr.add(new file_bean(path, name, type));
                mImagePaths.add(path);
                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                break;

            // File-picker results are appended without a duplicate or size check and are only
            // added to mFile_arr.
            case 888://选择文件
                if (resultCode == RESULT_OK) {
                    List<String> files = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    for (int i = 0; i < files.size(); i++) {
                        File file = new File(files.get(i));
                        String file_path = files.get(i);
                        String file_name = file.getName();
                        String file_type = "";
                        try {
                            // Type is the text after the last '.', while the name comes from
                            // File.getName.
                            file_type = file_path.substring(file_path.lastIndexOf(".") + 1);
                        } catch (Exception e) {

                        }
                        mFile_arr.add(new file_bean(file_path, file_name, file_type));
                    }

                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

                }
                break;

            case REQUEST_SELECT_IMAGE://照相返回数据
                // Camera shots are only accepted while there are fewer than 1000 attachments.
                if (mFile_arr.size() < 1000) {
                    if (resultCode == RESULT_OK) {
                        // The watermark camera returns the saved file's path, type and name in
                        // these extras.
                        String file_path = data.getStringExtra("fileOutPath");
                        String file_type = data.getStringExtra("fileOutType");
                        String file_name = data.getStringExtra("fileOutName");
                        mFile_arr.add(new file_bean(file_path, file_name, file_type));
                        mImagePaths.add(file_path);
                        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                    }
                }

                break;
        }
    }
}
