/*
 * Shows one quality-acceptance item so the user can answer it with a rectification: attached
 * pictures plus up to 500 characters of text. The launching Intent supplies global_id and main_id,
 * which drive a detail request; its result fills the name, a hint line and a non-scrolling
 * RecyclerView of application and acceptance sections. Gallery picks and camera shots collect in
 * mFile_arr, which the inner GridAdapter shows with a trailing add cell, drag reordering and
 * delete buttons, while mImagePaths keeps the paths so the picker can restore its selection.
 * Saving uploads the files through Upload_file_Management on a background thread and, on success,
 * posts the returned file list with the text as one commit. Both server requests clear stored
 * preferences and reopen login when the code is "10101".
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.quality_acceptance.adapter.Quality_acceptance_details_Adapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.quality_commits;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 质量验收 整改
 * */
public class Quality_rectification_Activity extends BaseActivity implements BaseInterface {
    /**
     * Renders the detail sections; it gets a null list at start and the parsed list once the
     * detail request answers.
     */
    private Quality_acceptance_details_Adapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Section rows built by parsing_json: a header row before each block, then the rectify JSON
     * and the approve JSON as their own rows.
     */
    private ArrayList<Quality_tool> mDatas;
    private TextView mTv_name;
    private TextView mTv_title;
    private EditText mEdittext_content;
    private Button mButton_save;
    private GridAdapter gridAdapter;
    private DragGridView noScrollgridview;
    /**
     * Request code for the gallery picker; the watermark camera uses 1111, and onActivityResult
     * tells the two apart by these values.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Paths last returned by the picker plus camera paths, handed back to the picker so earlier
     * choices stay ticked; delete taps also remove from it.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private String global_id, main_id;
    /**
     * Files shown in the grid and uploaded on save, in display order; entries added here carry an
     * empty tag, which the picker merge relies on when dropping deselected files.
     */
    private ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();//已选择的文件
    /**
     * Glide options for grid thumbnails: center-cropped, no fade, decoded as RGB_565 to save
     * memory, with a default placeholder and an error image.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.icon_image_default).error(R.drawable.icon_image_error);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_rectification);
        // Views must exist before initData, since the detail callback writes to mTv_name,
        // mTv_title and mAdapter.
        initView();
        initTupainView();//初始化图片上传view
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_quality_rectification_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.activity_quality_rectification_recyclerView);
        mTv_name = (TextView) findViewById(R.id.activity_quality_rectification_name);
        mTv_title = (TextView) findViewById(R.id.activity_quality_rectification_title);
        mEdittext_content = (EditText) findViewById(R.id.activity_quality_rectification_content);
        mButton_save = (Button) findViewById(R.id.activity_quality_rectification_save);

        // Vertical scrolling is turned off so the list does not scroll on its own inside the page
        // layout.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                // 禁止竖向滚动
                return false;
            }
        });
        mAdapter = new Quality_acceptance_details_Adapter(act);
        // Starts the adapter with null data so it can be attached before the detail request
        // returns.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        main_id = intent.getStringExtra("main_id");
        // The request uses the two ids just read, so they must be set before this call.
        GetQualityInspectDetail();//质量验收详情
    }

    /**
     * 质量验收详情
     * */
    private void GetQualityInspectDetail() {
        // Sends the method name and both ids; the body is parsed only when the code is "200", and
        // any other code except "10101" shows the server message as a toast.
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_GetQualityInspectDetail("V3En.QualityInspect.GetQualityInspectDetail", global_id, main_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(result);
                if (code_result.equals("200")) {
                    parsing_json(result);
                } else if (code_result.equals("10101")) {
                    // For code "10101" stored preferences are wiped and every tracked activity
                    // closed before login opens.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Turns the detail JSON into the header text and section rows; any parse failure leaves the
     * defaults, so the name becomes empty and the hint is hidden.
     */
    private void parsing_json(String result) {
        mDatas = new ArrayList();
        // Both start as empty objects so that a missing "last_rectify" or "last_approve" key still
        // yields a row holding "{}".
        JSONObject last_rectify = new JSONObject(), last_approve = new JSONObject();
        String status_name = "", name = "", root_main_id = "";//根节点ID
        try {
            JSONObject mJSONObject = new JSONObject(result).getJSONObject("data");
            status_name = mJSONObject.getString("status_name");
            name = mJSONObject.getString("name");
            root_main_id = mJSONObject.getString("root_main_id");
            try {
                // Each optional object has its own try, so one absent key does not stop the others
                // from being read.
                last_rectify = mJSONObject.getJSONObject("last_rectify");
            } catch (JSONException e) {
                last_rectify = new JSONObject();
            }
            try {
                last_approve = mJSONObject.getJSONObject("last_approve");
            } catch (JSONException e4) {
                last_approve = new JSONObject();
            }
        } catch (JSONException e) {
        }
        mTv_name.setText(name);

        // The hint text depends on root_main_id: "1" gets one message, "2" or "3" another, and any
        // other value, including the empty default, hides the hint.
        if (root_main_id.equals("1")) {
            mTv_title.setText("注：请上传放线相关图片");
        } else if (root_main_id.equals("2") || root_main_id.equals("3")) {
            mTv_title.setText("注：请上传物业审过的证明图片和相应现场图片");
        } else {
            mTv_title.setVisibility(View.GONE);
        }

        //申请信息
        mDatas.add(new Quality_tool(0, "申请信息", false, ""));
        // If the outer parse throws before these fields are set, last_rectify and last_approve are
        // still empty objects here.
        mDatas.add(new Quality_tool(1, last_rectify.toString(), name));
        //验收信息
        mDatas.add(new Quality_tool(0, "验收信息", false, ""));
        // The rectify row uses type 1 and the approve row type 2, with the name passed to both;
        // the adapter picks its layout from these numbers.
        mDatas.add(new Quality_tool(2, last_approve.toString(), name));
        //申请信息
        mDatas.add(new Quality_tool(0, "申请信息", false, ""));
        // Replaces the adapter's list in one call after all five rows are added.
        mAdapter.updataList(mDatas);
    }

    @Override
    public void initViewOper() {
        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one file is required; an empty grid only shows a toast and nothing is
                // sent.
                if (mFile_arr.size() == 0){
                    Util.showToast(act,"请选择图片");
                    return;
                }
                Util.showdialog(act,"保存中...");
                // File collection and the signature step run off the UI thread; the progress
                // dialog stays up until initSave or the failure branch dismisses it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        List<task_item.FileBean> mFileBean = new ArrayList<>();//上传图片；
                        for (int i = 0; i < mFile_arr.size(); i++) {//文件总数
                            // Copies url, type and name of each grid entry, in grid order, into
                            // the beans the uploader takes.
                            mFileBean.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                        }
                        //上传图片需要签名
                        Upload_file_Management mUpload_file_Management = new Upload_file_Management(act);
                        // Signing is requested before the listener is set; the outcome reaches
                        // this activity only through onUploadClick.
                        mUpload_file_Management.GetSignature(mFileBean);
                        mUpload_file_Management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                            @Override
                            public void onUploadClick(int code, List<task_item.FileBean> mFileBean) {
                                // On code 200 the bean list returned by the uploader, not the
                                // local one, is turned into JSON and becomes the file field of the
                                // commit.
                                if (code == 200){
                                    Gson gson = new Gson();
                                    String s = gson.toJson(mFileBean);
                                    initSave(s);
                                }else{
                                    // Toast and dialog calls are posted to the UI thread because
                                    // this callback may not run there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.showToast(act,"上传失败");
                                            Util.dialog_dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }.start();

            }
        });

        mEdittext_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the text at 500 characters: a paste giving 520 is cut to the first 500 and
                // the cursor goes to the end; the setText call fires this method again with length
                // 500, which passes the check.
                if (charSequence.length() > 500) {
                    mEdittext_content.setText(charSequence.toString().substring(0, 500));
                    mEdittext_content.setSelection(500);
                    Toast.makeText(act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds one commit from main_id, the trimmed text and the uploaded-file JSON, wraps it in a
     * one-element list and posts it with global_id.
     */
    private void initSave(String mItems) {
        // The progress dialog closes as soon as the upload is done, before the commit request is
        // sent.
        Util.dialog_dismiss();
        //去保存
        Gson gson = new Gson();
        ArrayList<quality_commits> commitsList = new ArrayList<>();
        // The fixed "3", "10", "1" and "0" arguments are sent as they are for every rectification
        // commit.
        commitsList.add(new quality_commits(main_id, "3", mEdittext_content.getText().toString().trim(), mItems, "10", "1", "0"));
        String qualityInspect_commits = gson.toJson(commitsList);

        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits", global_id, qualityInspect_commits).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(result);
                if (code_result.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "提交成功");

                    // With isEnterpriseBacklog at 1, BacklogJump handles the next screen and this
                    // activity does not finish itself; otherwise it returns result 1 to its caller
                    // and closes.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        BacklogJump bj = new BacklogJump(act);
                        bj.startOperationSuccess();
                    } else {
                        // Value 2 also flags the backlog operation as done before the normal
                        // result-and-finish path.
                        if (MyApplication.isEnterpriseBacklog == 2)
                            BacklogJump.setOperationSuccess();

                        setResult(1);
                        finish();
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化图片拖动上传view
     */
    private void initTupainView() {
        // The grid holds one cell per file plus an add cell at index mFile_arr.size().
        noScrollgridview = (DragGridView) findViewById(R.id.activity_quality_rectification_noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridAdapter(act);
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);
        // Called after a drag from one cell to another so mFile_arr follows the new order.
        noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // 拖到或拖动添加按钮时不处理
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                } else {
                    // Moves the dragged entry by adjacent swaps: [A,B,C] with from 0 and to 2
                    // becomes [B,A,C], then [B,C,A]; the final set puts the saved entry at index
                    // to.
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
                    // Redraws the grid so the cells match the reordered list.
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

        //点击图片进入大图页面
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap on the add cell opens the photo menu; taps on files open the viewer only
                // for entries Util.Image accepts.
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {
                    if (Util.Image(mFile_arr.get(position).getUrl())) {//判断是否是图片格式
                        // The viewer gets just the image entries, so the index is recomputed in
                        // that filtered list: for [image a, document b, image c], tapping c gives
                        // urls [a, c] and index 1.
                        ArrayList<String> url = new ArrayList<>();//查看图片路径
                        int index = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {//判断是否是图片格式
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    // Index is taken from the matching URL, so with duplicate
                                    // paths the last match wins.
                                    index = url.size();
                                }
                                url.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(index, url);
                    }
                }
            }
        });
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the URL list and start index as "image_urls" and "image_index" extras.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**
     * 底部菜单：拍照或选择图片
     */
    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Starts the watermark camera with request code 1111; its result is handled in
                // onActivityResult.
                watermark_data.startCameraActivity(act,1111);
            }
        });
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("选择图频");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // If checkSelfPermissionImagePicker returns true, the tap does nothing and the
                // picker does not open.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {//判断是否有权限
                    return;
                } else {
                    // Gallery-only picker with up to 1000 images, seeded with mImagePaths so the
                    // previous selection reappears; its result comes back under
                    // REQUEST_SELECT_IMAGES_CODE.
                    ImagePicker.getInstance()
                            .setTitle("唐吉诃德")//设置标题
                            .showCamera(false)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .setMaxCount(1000)//设置最大选择图片数目
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .setImagePaths(mImagePaths)//保存上一次选择图片的状态
                            .start(act, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                }
            }
        });
        menuItems.add(menuItem);
        menuItems.add(menuItem1);
        bottomMenuFragment.setMenuItems(menuItems);
        // The menu has two items, camera first, then gallery.
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//请求图片回调
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE://选择照片
                if (resultCode == RESULT_OK) {
                    // The returned list is the whole current selection, not only new picks, so it
                    // replaces mImagePaths.
                    mImagePaths = data.getStringArrayListExtra("selectItems");
                    // First pass collects indexes of entries with an empty tag whose URL is no
                    // longer in the selection, so deselected pictures are removed.
                    ArrayList<Integer> mInteger = new ArrayList<>();//要删除的下标
                    for (int i = 0; i < mFile_arr.size(); i++) {
                        boolean integer = true;
                        for (int j = 0; j < mImagePaths.size(); j++) {
                            if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                                integer = false;
                            }
                        }

                        if (integer == true) {
                            if (mFile_arr.get(i).getTag().equals(""))
                                mInteger.add(i);
                        }
                    }
                    // If every entry is to go, the list is cleared in one step instead of removed
                    // item by item.
                    if (mFile_arr.size() == mInteger.size()) {
                        mFile_arr.clear();
                    } else {
                        // 从后往前删除，避免下标错位
                        for (int i = mInteger.size() - 1; i >= 0; i--) {
                            // Indexes are ascending, so removing from the end keeps earlier
                            // indexes valid: removing 1 and 3 from five items works in the order 3
                            // then 1.
                            int j = mInteger.get(i);//要删除的下标
                            mFile_arr.remove(j);
                        }
                    }

                    // Second pass adds selected paths not yet in the grid, so reselected pictures
                    // are not duplicated.
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean integer = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                integer = false;
                            }
                        }
                        File file = new File(mImagePaths.get(i));
                        // Files above 100 MiB (104,857,600 bytes) get a toast and are skipped.
                        if (file.length() > 1024 * 1024 * 100) {
                            Util.showToast(act, "文件大于100M");
                            integer = false;
                        }

                        if (integer) {
                            String mMessage = "";
                            try {
                                // Type is the text after the last dot, so "/a/b.jpg" gives "jpg";
                                // a path with no dot gives the whole path.
                                mMessage = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            // Display name is the text after the last slash, so "/a/b.jpg" gives
                            // "b.jpg".
                            String mName = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/") + 1, mImagePaths.get(i).length());
                            wj_progress_fill_constructor mFile_fill = new wj_progress_fill_constructor(mImagePaths.get(i), mMessage, mName, "");
                            mFile_arr.add(mFile_fill);
                        }
                    }
                    gridAdapter.update();
                }
                break;
            case 1111:
                // Camera results are taken only while fewer than 1000 files are held, the same cap
                // the grid and picker use.
                if (mFile_arr.size() < 1000) {
                    if (resultCode == RESULT_OK) {//拍照
                        String mPath = data.getStringExtra("fileOutPath");//文件路径
                        String FILE_OUT_TYPE = data.getStringExtra("fileOutType");
                        String FILE_OUT_NAME = data.getStringExtra("fileOutName");

                        // Type and name come from the camera's extras rather than from the path.
                        wj_progress_fill_constructor mFile_fill = new wj_progress_fill_constructor(mPath, FILE_OUT_TYPE, FILE_OUT_NAME, "");
                        mFile_arr.add(mFile_fill);
                        gridAdapter.update();
                        // The camera path joins mImagePaths too, so the picker's returned
                        // selection includes it and the next merge keeps this entry.
                        mImagePaths.add(mPath);
                    }
                }
                break;
        }
    }


    /**
     * Grid adapter that reads mFile_arr of the outer activity and adds one trailing add cell.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            notifyDataSetChanged();
        }

        public int getCount() {
            // With 1000 files the count stays at 1000, so the add cell is not shown; with 3 files
            // it is 4, the fourth being the add cell.
            if (mFile_arr.size() + 1 == 1001) // 达到1000个文件时不再显示添加按钮
            {
                return 1000;
            } else {
                return (mFile_arr.size() + 1);
            }
        }

        /**
         * Items are read straight from mFile_arr by position, so getItem and getItemId are not
         * used.
         */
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

        /**
         * GridView Item设置
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through ViewHolder, so each call must reset every piece of the row
            // state.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_published_grida_three, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(
                        R.id.item_published_grida_three_image);
                holder.mVideo_bofang = (ImageView) convertView.findViewById(R.id.item_published_grida_three_video_bofang);
                holder.delete = (ImageView) convertView.findViewById(
                        R.id.item_published_grida_three_image_delete);
                holder.tvname = (TextView) convertView.findViewById(R.id.item_published_grida_three_image_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Overlays are hidden first so a recycled file cell does not keep its delete button
            // when reused as the add cell.
            holder.mVideo_bofang.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tvname.setVisibility(View.GONE);

            // The cell at index mFile_arr.size() is the add button; the position 1000 check also
            // hides its image.
            if (position == mFile_arr.size()) {
                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);
                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                if (Util.Image(mFile_arr.get(position).getUrl())) {//判断是否是图片格式
                    Glide.with(act).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }
            // The listener captures this cell's position, so it removes the entry shown when the
            // cell was last bound.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops the path from mImagePaths as well, so the picker no longer shows it as
                    // selected.
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                            mImagePaths.remove(i);
                        }
                    }
                    mFile_arr.remove(position);
                    GridAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the four views of a cell so findViewById runs once per inflated row.
         */
        public class ViewHolder {
            public ImageView image;//显示图片
            public ImageView mVideo_bofang;
            public ImageView delete;//删除按钮
            public TextView tvname;//设置图片的名字
        }
    }
}
