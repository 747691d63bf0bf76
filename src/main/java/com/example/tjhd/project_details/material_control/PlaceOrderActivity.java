/*
 * Collects a free-text note plus attached photos, videos and documents, uploads the files, then
 * submits the note and the uploaded file list to one of two server endpoints. The intent extra
 * materialType picks the mode: "1" places an order through Task.Material.Order, and any other
 * value, including none, adds a tracking record through Task.MaterialTrack.Create. mFile_arr is
 * the single list of attachments. The grid adapter, the drag and tap handlers, onActivityResult
 * and the upload all read or change it, while mImagePaths mirrors the paths the image picker
 * should show as already selected. Submitting runs in a fixed order: validate, show the progress
 * dialog, upload through Upload_file_Management, and only after its 200 callback send the note
 * request.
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

//下单信息
public class PlaceOrderActivity extends BaseActivity implements BaseInterface {

    ImageView ima_place_back;   //返回图标
    TextView tx_place_title;    //标题
    TextView tx_place_name;     //标题下边的内容
    EditText edi_place;         //具体内容
    DragGridView drag_place;            //图片控件
    Button but_place_submit;            //提交
    /**
     * Item code taken from the intent; both submit requests send it under the "code" key.
     */
    private String code;

    /*上传文件信息*/
    private Image_Grid_Adapter mImage_Grid_Adapter;                 //自定义图片文件适配器
    /**
     * Ordered attachment list behind the grid; its order here is the order files are uploaded and
     * submitted, and drag-and-drop rewrites it in place.
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>();     //图片文件信息
    /**
     * Paths passed to the image picker as its current selection, so a later pick can tell which
     * earlier picks were deselected; documents from the file picker are never added here.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();      //已选图片视频路径
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;        //图片请求码

    //上传文件
    private progress_upload_dialog mUploadDialog = null;
    /**
     * Count of files reported done by the upload manager, shown as "(done/total)" in the progress
     * dialog; reset to 0 at the start of each upload.
     */
    private int UploadFilesNumber = 0;
    private String global_project_id;
    private String materialType;//材料类型：1：下单；其它：添加跟踪
    private String material;//材料
    /**
     * Views must be bound before initDragGridView attaches the adapter to drag_place and before
     * initData writes the title, so initView runs first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);

        //控件初始化
        initView();
        initDragGridView();//文件列表初始化
        initData();
        //视图初始化
        initViewOper();
    }

    @Override
    public void initView() {
        //返回栏
        ima_place_back = findViewById(R.id.ima_place_back);
        tx_place_title = (TextView) findViewById(R.id.tx_place_title);
        tx_place_name = findViewById(R.id.tx_place_name);
        edi_place = (EditText) findViewById(R.id.edi_place);
        drag_place = (DragGridView) findViewById(R.id.drag_place);
        but_place_submit = (Button) findViewById(R.id.but_place_submit);
    }

    /**
     * Reads the four intent extras and sets the header; a null materialType falls into the
     * tracking branch, which also shows the material text under the title.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        global_project_id = intent.getStringExtra("global_project_id");
        materialType = intent.getStringExtra("materialType");
        material = intent.getStringExtra("material");

        if(materialType!=null&&materialType.equals("1")){
            tx_place_title.setText("下单");
            tx_place_name.setVisibility(View.GONE);
        }else{
            tx_place_title.setText("添加跟踪");
            tx_place_name.setText(material);
            tx_place_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the back arrow and the submit button; both branch on the same materialType check used
     * in initData.
     */
    @Override
    public void initViewOper() {

        //返回
        ima_place_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In order mode back closes at once, while tracking mode first asks for
                // confirmation because the typed note and picked files are lost on exit.
                if(materialType!=null&&materialType.equals("1")){
                    finish();
                }else{
                    Util.show_button_Dialog(act, "确认返回后将不会保存当前操作，是否继续？", "确定返回", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String result) {
                            // The callback result is matched against the button label passed to
                            // show_button_Dialog, so the two strings must stay identical or
                            // confirming will no longer close the screen.
                            if (result.equals("确定返回")) {
                                finish();
                            }
                        }
                    });
                }
            }
        });

        //提交
        but_place_submit.setOnClickListener(new View.OnClickListener() {
            // Submission needs a non-empty note and at least one attachment; only when both hold
            // does the upload start, and the note itself is read again later inside onPlace or
            // onTrackPlace.
            @Override
            public void onClick(View v) {
                //统计提交
                StatisticsBase.insertData("提交");
                //判断
                if (edi_place.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入下单说明");
                } else if (mFile_arr.isEmpty()){
                    ToastUtils.show("请选择下单凭证");
                } else {
                    //有文件
                    UploadFiles();
                }
            }
        });
    }

    /*文件上传*/
    private void showUploadDialog() {
        // Builds a new dialog on every upload and makes it non-cancelable, so the user cannot
        // dismiss it by back or outside touch while files and the request are in flight.
        mUploadDialog = new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow(act, mUploadDialog, 0.7);
    }

    /**
     * Guarded by null and isShowing so every result path can call it, including ones reached
     * before or after the dialog was shown.
     */
    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    //文件上传提交内容
    private void UploadFiles() {

        // Counter and dialog are set up before the manager is created so the first progress update
        // starts from "(0/N)".
        UploadFilesNumber = 0;
        showUploadDialog();
        mUploadDialog.setContent("下单凭证上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");

        // Converts each attachment into the upload bean; note the constructor takes url, type,
        // name, while file_bean was built as url, name, type.
        List<task_item.FileBean> list = new ArrayList<>();
        for (int i = 0; i < mFile_arr.size(); i++) {
            list.add(new task_item.FileBean(mFile_arr.get(i).getUrl(),
                    mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
        }

        Upload_file_Management management = new Upload_file_Management(act, 1);

        /*获取签名并上传文件集合*/
        management.GetSignature(list);
        /*上传结果回调*/
        management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> list) {

                // Only code 200 moves on to the server request, passing the list returned by the
                // manager as JSON; any other code closes the dialog and keeps the attachments so
                // the user can retry.
                if (code == 200) {
                    Gson gson = new Gson();
                    // Same materialType test as initData, so the endpoint always matches the title
                    // the user saw.
                    if(materialType!=null&&materialType.equals("1")) {
                        //接口操作---下单
                        onPlace(gson.toJson(list));
                    }else{
                        //接口操作---添加物料追踪
                        onTrackPlace(gson.toJson(list));
                    }
                } else {
                    dismissUploadDialog();
                    ToastUtils.show("下单凭证上传失败");
                }

            }
        });

        /*文件回调成功后加一*/
        management.setOnUploadNumberClickListener(() -> {
            // Runs once per finished file; for 3 attachments the text goes "(1/3)", "(2/3)",
            // "(3/3)" before the upload result callback fires.
            UploadFilesNumber++;
            mUploadDialog.setContent("下单凭证上传中...", "（" + UploadFilesNumber + "/" + mFile_arr.size() + "）");
        });
    }

    //文件上传后 添加物料追踪
    private void onTrackPlace(String addfile) {
        // Tracking request fields: the fixed stage label, the note as content and the JSON file
        // list from the upload.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("target_stage", "下单");
        map.put("content", edi_place.getText().toString());//沟通内容
        map.put("files", addfile);//文件路径

        Call<ResponseBody> call = ((ApiService) ApiManager.getInstance().create(ApiService.class))
                .postV3Tj_MaterialTrack_Creat("Task.MaterialTrack.Create", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result_data = Utils_Json.getCode_result(body);
                dismissUploadDialog();
                // Result code 200 returns RESULT_OK to the caller before closing; 10101 clears
                // saved preferences, closes every collected activity and opens login; any other
                // code shows the server message and keeps the screen open.
                if (result_data.equals("200")) {
                    Util.showToast(act, "提交成功");
                    //返回结果
                    PlaceOrderActivity.this.setResult(RESULT_OK);
                    finish();
                } else if (result_data.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //请求出错的方法
                dismissUploadDialog();
                ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
            }
        });
    }

    //提交
    private void onPlace(String addfile) {

        // Order request fields: the note as order_remarks and the uploaded file JSON as
        // order_file.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("order_remarks", edi_place.getText().toString());//沟通内容
        map.put("order_file", addfile);//文件路径

        Call<ResponseBody> call = ((ApiService) ApiManager.getInstance().create(ApiService.class))
                .postV3Tj_Material_Order("Task.Material.Order", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result_data = Utils_Json.getCode_result(body);
                dismissUploadDialog();
                // The progress dialog was already dismissed above, so every branch below leaves no
                // dialog behind.
                if (result_data.equals("200")) {
                    Util.showToast(act, "提交成功");
                    // Backlog mode 1 hands navigation to BacklogJump and returns early, skipping
                    // both the list jump and finish() below.
                    if(MyApplication.isEnterpriseBacklog==1){
                        //跳转到待办
                        new BacklogJump(act).startOperationSuccess();
                        return;
                    }
                    // Mode 2 only records success and then falls through to the normal navigation.
                    if(MyApplication.isEnterpriseBacklog==2){
                        //标记操作成功
                        BacklogJump.setOperationSuccess();
                    }
                    // When the details screen set this static flag, the material list for
                    // global_project_id is opened; otherwise all detail screens gathered by
                    // DetailActivityCollector are closed. finish() runs in both cases.
                    if(MaterialNewDetailsActivity.is_jump_materials_list) {
                        Intent intent = new Intent(act, MaterialControlListActivity.class);
                        intent.putExtra("global_id", global_project_id);
                        act.startActivity(intent);
                    }else {
                        DetailActivityCollector.finishAll();
                    }
                    finish();
                } else if (result_data.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //请求出错的方法
                dismissUploadDialog();
                ToastUi.getToastEmail().ToastShow_textview(act, null, "添加失败");
            }
        });

    }

    /*图片和视频列表*/
    private void initDragGridView() {
        drag_place.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter shares mFile_arr and mImagePaths with this activity, so the lists are
        // changed here and the adapter is refreshed afterward.
        mImage_Grid_Adapter = new Image_Grid_Adapter(act, 3);
        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
        drag_place.setAdapter(mImage_Grid_Adapter);

        /*
        图片列表拖拽监听
        */
        drag_place.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // The cell at index mFile_arr.size() is the extra add cell, so a drag from or onto
                // it leaves the list as it is.
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    //排除最后一条数据
                } else {
                    // Adjacent swaps carry the dragged item step by step to its target: from 0 to
                    // 2 on [A,B,C] gives [B,A,C] and then [B,C,A], and writing temp at index 2
                    // leaves A there.
                    file_bean temp = mFile_arr.get(from);
                    //直接交互item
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

        //item的点击事件
        drag_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the add cell opens the source menu; any other position opens the file
                // by type.
                if (position == mFile_arr.size()) {
                    //添加数据
                    initPopupWindows();
                } else {

                    //文件类型
                    if (Util.Image(mFile_arr.get(position).getUrl())) {
                        // The viewer gets only the image URLs, so the tapped item's index is
                        // recounted among images: for [doc, img1, img2], tapping img2 at position
                        // 2 gives URLs [img1, img2] and index 1. If two entries share a URL, the
                        // index of the later one is used.
                        ArrayList<String> mUrls = new ArrayList<>();
                        int new_index = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            //大图浏览图片
                            //再循环判断图片
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    new_index = mUrls.size();
                                }
                                mUrls.add(mFile_arr.get(i).getUrl());
                            }
                        }

                        imageBrower(new_index, mUrls);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        //播放视频
                        Intent mIntent = new Intent(act, LocalVideoActivity.class);
                        // Videos play from their stored path in LocalVideoActivity.
                        mIntent.putExtra("path", mFile_arr.get(position).getUrl());
                        startActivity(mIntent);
                    } else if (mFile_arr.get(position).getUrl().substring(0, 4).equals("http")) {
                        //下载文件
                        PictureVideoFilesLoadingUtil.FileLoading(act,
                                mFile_arr.get(position).getUrl(), mFile_arr.get(position).getName());
                    } else {
                        // Remaining files are treated as remote when the URL starts with "http"
                        // and downloaded through the loading util; otherwise they are opened as
                        // local files.
                        FileLoadingDialog.OpenFile(act, mFile_arr.get(position).getUrl());
                    }
                }
            }
        });
    }


    /**
     * 上传图片和视频
     */
    private void initPopupWindows() {
        // Each of the four menu entries launches another screen with its own request code (1111
        // camera, 100 video, 1, 888 files), and onActivityResult adds the returned items to
        // mFile_arr.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        //底部菜单的点击事件
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        //拍照按钮
        MenuItem item_photo = new MenuItem();
        item_photo.setText("拍照");
        item_photo.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item_photo) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                /*跳转到拍照界面，无需判断权限*/
                watermark_data.startCameraActivity(act, 1111);
            }
        });
        //拍视频按钮
        MenuItem item_video = new MenuItem();
        item_video.setText("拍视频");
        item_video.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item_video) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                //判断权限
                if (checkPermissionUtil.checkSelfPermissionVideo(act)) {
                    return;
                }
                //调用相机
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //录制视频质量
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100 * 1024 * 1024L); //100MB
                // Asks the capture app for at most 104857600 bytes (100 MB) and quality 1, which
                // MediaStore defines as high quality.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 100);
            }
        });
        //选择图频按钮
        MenuItem item_ImagePicker = new MenuItem();
        // The image picker is capped at 3 items per session and starts from mImagePaths, so
        // earlier picks appear already checked.
        item_ImagePicker.setText("选择图频");
        item_ImagePicker.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item_ImagePicker) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                // When the permission check returns true, the picker is not started on this tap.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }

                //图片选择器
                ImagePicker.getInstance()
                        .setTitle("唐吉诃德")   //设置标题
                        .showCamera(false)  //设置是否显示相机
                        .showImage(true)    //设置是否展示图片
                        .showVideo(true)    //设置是否展示视频
                        .setMaxCount(3)     //设置最大选择图片数目
                        .setImageLoader(new GlideLoader())  //设置自定义ImageLoader
                        .setImagePaths(mImagePaths)    //设置已选路径
                        .start(act, REQUEST_SELECT_IMAGES_CODE);      //REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });
        //选择文档按钮
        MenuItem item_file = new MenuItem();
        item_file.setText("选择文件");
        item_file.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item_file) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                //文件路径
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

        // Order of adding here is the order of the entries in the bottom menu.
        menuItems.add(item_photo);
        menuItems.add(item_video);
        menuItems.add(item_ImagePicker);
        menuItems.add(item_file);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }


    //打开多图浏览器
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Hands the URL list and start index to the pager as "image_urls" and "image_index".
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shared across branches: file is reused for size and name checks, and paths holds the
        // resolved video path.
        File file = null;
        String paths = null;

        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                //图片
                if (resultCode == RESULT_OK) {
                    //返回的图集
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

                    // First pass removes attachments whose path was picked before but is missing
                    // from the new selection, so unchecking an image in the picker also removes it
                    // from the grid.
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        //是否能在选中文件集合内找到此文件
                        boolean is_ima = true;
                        for (int j = 0; j < imagePaths.size(); j++) {
                            //找到匹配数据
                            if (mImagePaths.get(i).equals(imagePaths.get(j))) {
                                is_ima = false;
                            }
                        }
                        // Only the first attachment with the matching URL is removed, hence the
                        // break.
                        if (is_ima) {
                            //自定义文件条数
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                    mFile_arr.remove(j);
                                    break;
                                }
                            }
                        }
                    }


                    //文件条数是否能添加
                    for (int i = 0; i < imagePaths.size(); i++) {
                        //是否能添加
                        boolean is_ima = true;
                        // Second pass skips paths already in the list, so picks kept from last
                        // time are not added twice.
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (imagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                is_ima = false;      //无法添加
                            }
                        }

                        // Files over 104857600 bytes are dropped with a toast and do not stop the
                        // other picks from being added.
                        file = new File(imagePaths.get(i));
                        //文件大于100M不添加
                        if (file.length() > 100 * 1024 * 1024) {
                            is_ima = false;
                            Util.showToast(act, "文件大于100M");
                        }
                        //文件可以添加
                        if (is_ima) {
                            // Name is the text after the last "/"; with no slash lastIndexOf gives
                            // -1, so the whole path is used.
                            String name = "";
                            try {
                                name = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                            } catch (Exception e) {
                                name = "";
                            }
                            // Type is the text after the last "."; a path with no dot yields the
                            // whole path as its type.
                            String type = "";
                            try {
                                type = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                                type = "";
                            }
                            mFile_arr.add(new file_bean(imagePaths.get(i), name, type));
                        }
                    }

                    // The new selection replaces mImagePaths so the next picker session starts
                    // from exactly these paths.
                    mImagePaths = imagePaths;
                    mImage_Grid_Adapter.upDataList(mFile_arr, imagePaths);
                }
                break;
            // Video capture checks only that data carries a URI, not resultCode; the URI is
            // resolved to a file path before use.
            case 100:
                //视频
                //直接返回(图片、视频等)
                if (data != null && data.getData() != null) {

                    Uri uri = data.getData();
                    //获取视频路径
                    paths = UtilsFile.getPath(act, uri);
                    // A URI that cannot be resolved to a path adds nothing.
                    if (paths == null) {
                        break;
                    }

                    String name = "";
                    try {
                        name = paths.substring(paths.lastIndexOf("/") + 1, paths.length());
                    } catch (Exception e) {
                        name = "";
                    }

                    String type = "";
                    try {
                        type = paths.substring(paths.lastIndexOf(".") + 1);
                    } catch (Exception e) {
                        type = "";
                    }

                    mFile_arr.add(new file_bean(paths, name, type));
                    // Recorded videos go into mImagePaths too, so the picker later shows them as
                    // selected and may remove them on deselect.
                    mImagePaths.add(paths);
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            // File picker results are added with no duplicate or size check, and only to
            // mFile_arr, so the image-picker deselect pass never removes them.
            case 888:
                //返回文件
                if (resultCode == RESULT_OK) {
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    //返回文件

                    for (int i = 0; i < list.size(); i++) {
                        //文件
                        file = new File(list.get(i));

                        //文件路径
                        String path = list.get(i);
                        // Name comes from File.getName, unlike the other branches, which cut the
                        // path by hand.
                        String name = file.getName();
                        String type = "";
                        try {
                            type = list.get(i).substring(list.get(i).lastIndexOf(".") + 1);
                        } catch (Exception e) {
                            type = "";
                        }
                        mFile_arr.add(new file_bean(path, name, type));
                    }
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
                break;
            // The camera branch adds only while fewer than 1000 attachments exist; results past
            // that are dropped without a message.
            case 1111:
                //添加数据，数组中最多1000个
                if (mFile_arr.size() < 1000) {
                    if (resultCode == RESULT_OK) {
                        //路径，类型，名字
                        String url = data.getStringExtra("fileOutPath");
                        String type = data.getStringExtra("fileOutType");
                        String name = data.getStringExtra("fileOutName");
                        mFile_arr.add(new file_bean(url, name, type));
                        mImagePaths.add(url);
                        mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                    }
                }
                break;
        }
    }
}
