/*
 * Screen on which an applicant submits a quality acceptance request for one inspection item. On
 * start it fetches the item's name and type from the server. The user can attach camera or gallery
 * images into a draggable grid, type up to 500 characters and toggle the involved flag. On save,
 * the attachments are uploaded by Upload_file_Management on a worker thread, and the returned file
 * list, as JSON, goes into one commit posted to AddCommits. mFile_arr is shared by the grid
 * adapter, the drag, click and result handlers, and save; mImagePaths mirrors the gallery
 * selection.
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.content.Context;
import android.content.Intent;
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

public class applicant_acceptance_Activity extends BaseActivity implements BaseInterface {

    private EditText mEdittext_content;
    private TextView mTv_name;
    private TextView mTv_title;
    private ImageView mImageView;
    private TextView gridview_tv;
    private DragGridView noScrollgridview;
    private Button mButton_save;


    /**
     * onActivityResult compares against the literal 1 rather than this constant, so the two must
     * stay equal; camera results use 1111 instead.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Paths passed to the picker as its preselection, replaced wholesale by each picker result,
     * appended to by camera shots and pruned on delete.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private GridAdapter gridAdapter;// 自定义的适配器
    /**
     * Attachments in grid order; the grid shows one tile per entry plus a trailing add tile at
     * index size(). Entries made in this class always carry an empty tag, which the picker
     * reconciliation treats as a local file.
     */
    private ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();

    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory; a
     * placeholder shows while loading and an error image on failure.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565).
            placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    /**
     * Both ids come from the launching intent and are sent with the detail request and the save
     * request.
     */
    private String main_id, global_id;
    /**
     * "1" makes at least one attachment mandatory on save; the value is toggled by mImageView and
     * sent as a field of the commit.
     */
    private String involved = "1";//1有干系 0没有干系


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, whose asynchronous response writes into mTv_name
        // and mTv_title, and before initViewOper attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_quality_applicant);
        initView();
        initTupainView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_project_quality_applicant_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageView = (ImageView) findViewById(R.id.activity_project_quality_applicant_image);
        mTv_name = (TextView) findViewById(R.id.activity_project_quality_applicant_name);
        mTv_title = (TextView) findViewById(R.id.activity_project_quality_applicant_title);
        mButton_save = (Button) findViewById(R.id.activity_project_quality_applicant_save);
        mEdittext_content = (EditText) findViewById(R.id.activity_project_quality_applicant_content);
        gridview_tv = (TextView) findViewById(R.id.activity_project_quality_applicant_noScrollgridview_tv);
    }


    @Override
    public void initData() {
        Intent intent = act.getIntent();
        main_id = intent.getStringExtra("main_id");
        global_id = intent.getStringExtra("global_id");

        GetQualityInspectDetail();
    }

    /**
     * 请求  获取质量检测详情接口
     */
    private void GetQualityInspectDetail() {
        // Result codes: 200 fills the header, 10101 clears stored preferences, finishes every
        // tracked activity and opens the login screen, and any other code shows the server
        // message. On network failure nothing happens, so the name and hint stay as laid out.
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_QualityInspect_GetQualityInspectDetail("V3En.QualityInspect.GetQualityInspectDetail",
                global_id, main_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    parsing_json(body);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reads data.name and data.root_main_id. Both default to empty, and name is assigned before
     * root_main_id is read, so a missing root_main_id still leaves the name shown.
     */
    private void parsing_json(String str) {
        String name = "";
        String types = "";
        try {
            JSONObject object_data = new JSONObject(str).getJSONObject("data");
            name = object_data.getString("name");
            types = object_data.getString("root_main_id");
        } catch (JSONException e) {
        }

        mTv_name.setText(name);
        // root_main_id "1" asks for setting-out photos; "2" or "3" asks for property-approved
        // proof plus site photos; any other value keeps the layout's hint.
        if (types.equals("1")) {
            mTv_title.setText("注：请上传放线相关图片");
        } else if (types.equals("2") || types.equals("3")) {
            mTv_title.setText("注：请上传物业审过的证明图片和相应现场图片");
        }

    }


    @Override
    public void initViewOper() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to "0" swaps the icon and hides gridview_tv with INVISIBLE, so its
                // space stays reserved and the layout does not jump.
                if (involved.equals("1")) {
                    involved = "0";
                    mImageView.setImageResource(R.drawable.activity_create_enterprise_xz);
                    gridview_tv.setVisibility(View.INVISIBLE);
                } else {
                    involved = "1";
                    mImageView.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    gridview_tv.setVisibility(View.VISIBLE);
                }
            }
        });


        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when involved is "1" does an empty list block saving; with "0" the flow
                // continues and uploads an empty list.
                if (involved.equals("1")) {
                    if (mFile_arr.size() == 0) {
                        Util.showToast(act, "请选择图片");
                        return;
                    }
                }

                // The dialog opened here is closed on upload failure, or later in either callback
                // of initSave.
                Util.showdialog(act, "保存中...");

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // mFile_arr is read from this worker thread, so each entry is copied into
                        // an upload bean of url, type and name before GetSignature starts the
                        // upload.
                        List<task_item.FileBean> arr = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            task_item.FileBean bean = new task_item.FileBean(
                                    mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(),
                                    mFile_arr.get(i).getName());
                            arr.add(bean);
                        }

                        Upload_file_Management upload_file_m = new Upload_file_Management(act);
                        upload_file_m.GetSignature(arr);
                        upload_file_m.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                            @Override
                            public void onUploadClick(int code, List<task_item.FileBean> file_arr) {
                                // On 200 the uploaded file list is serialized with Gson and passed
                                // on as the files field of the commit.
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    String str = gson.toJson(file_arr);

                                    initSave(str);
                                } else {
                                    // The toast and dialog touch the UI, so they are posted to the
                                    // main thread from the upload callback.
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

                }.start();

            }
        });

        mEdittext_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Longer text is cut to its first 500 characters and the caret is put at the end;
                // for example, pasting 520 characters keeps 500. The setText call fires this
                // listener again with length 500, so it does not loop.
                if (s.length() > 500) {
                    mEdittext_content.setText(s.toString().substring(0, 500));
                    mEdittext_content.setSelection(500);
                    Toast.makeText(act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSave(String str) {
        Gson gson = new Gson();
        List<quality_commits> arr = new ArrayList<>();
        // Builds a single commit from main_id, the trimmed text, the uploaded-file JSON and the
        // involved flag, plus the fixed values shown. It is wrapped in a list because the request
        // takes a JSON array.
        quality_commits commits = new quality_commits(
                main_id,
                "1",
                mEdittext_content.getText().toString().trim(),
                str,
                "10",
                involved,
                "0"
        );

        arr.add(commits);
        String list_str = gson.toJson(arr);

        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits", global_id, list_str);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first so it closes whatever code comes back.
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "提交成功");
                    // When isEnterpriseBacklog is 1, BacklogJump handles navigation and this
                    // screen is not finished here. Otherwise, when it is 2,
                    // BacklogJump.setOperationSuccess is called, and in every remaining case
                    // result code 1 goes back to the caller and the screen closes.
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        setResult(1);
                        finish();
                    }
                } else if (code.equals("10101")) {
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



    // ------------------------添加图片，视频Ui---------------------------------------------

    /**
     * 初始化图片视频布局
     */
    private void initTupainView() {
        noScrollgridview = (DragGridView) findViewById(R.id.activity_project_quality_applicant_noScrollgridview);
        // A transparent ColorDrawable hides the default pressed highlight on grid cells.
        noScrollgridview.setSelector(new ColorDrawable(0));
        gridAdapter = new GridAdapter(act);
        // With an empty mFile_arr, getCount is 1, so only the add tile appears at first.
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);

        noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Moves involving the add tile's index are ignored. Otherwise the dragged entry is
                // bubbled by adjacent swaps. For example, moving index 0 to 2 in [A,B,C] gives
                // [B,A,C] and then [B,C,A]. The set then writes temp at 'to', which already holds
                // it.
                if (to != mFile_arr.size() && from != mFile_arr.size()) {
                    wj_progress_fill_constructor temp = mFile_arr.get(from);

                    //当前位置向后移动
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

        /**
         * 监听GridView 点击
         */
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The add tile opens the source menu. A tapped image opens the viewer over the
                // images only, with the index counted within that filtered list. For example, in
                // [img a, doc, img b], tapping position 2 gives urls [a,b] and index 1. Tapping a
                // non-image does nothing.
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {
                    if (Util.Image(mFile_arr.get(position).getUrl())) {//如果是图片

                        ArrayList<String> urls = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {

                                // Matching is by url, so if a url appears twice the index points
                                // at its last occurrence.
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    index = urls.size();
                                }
                                urls.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(index, urls);
                    }
                }
            }
        });
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Opens the pager over the given urls, starting at the given index.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**
     * Shows a two-item bottom menu. The first item opens the watermark camera with request 1111,
     * and the second opens the gallery picker with REQUEST_SELECT_IMAGES_CODE; both results come
     * back through onActivityResult.
     */
    private void initPopupWindows() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        MenuItem deleteItem = new MenuItem();
        deleteItem.setText("拍照");

        deleteItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, deleteItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem collectionItem = new MenuItem();
        collectionItem.setText("选择图频");

        collectionItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, collectionItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // 打开选择,本次允许选择的数量
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }

                // Images only, up to 1000 items to match the grid cap; the current mImagePaths are
                // preselected so the user edits the existing selection.
                ImagePicker.getInstance()
                        .setTitle("唐吉诃德")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(1000)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(applicant_acceptance_Activity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });

        menuItemList.add(deleteItem);
        menuItemList.add(collectionItem);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // The picker returns the full new selection, so mFile_arr is reconciled against
                // it: deselected local entries are dropped and newly chosen paths are added.
                mImagePaths = data.getStringArrayListExtra("selectItems");

                // Collects indices of entries whose url is missing from the new selection and
                // whose tag is empty.
                ArrayList<Integer> integers = new ArrayList<>();
                // 收集已取消选择的本地文件下标
                for (int i = 0; i < mFile_arr.size(); i++) {
                    boolean is = true;
                    for (int j = 0; j < mImagePaths.size(); j++) {
                        if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                            is = false;
                        }
                    }
                    if (is) {
                        //不是网络地址
                        if (mFile_arr.get(i).getTag().equals("")) {
                            integers.add(i);
                        }
                    }
                }

                // If every entry was deselected the list is cleared at once. Otherwise entries are
                // removed from the highest index down so earlier indices stay valid; for example,
                // removing [1,3] deletes index 3 before index 1.
                if (mFile_arr.size() == integers.size()) {//如果全部都是取消
                    mFile_arr.clear();
                } else {
                    // 从后往前删除，避免下标偏移
                    for (int i = integers.size() - 1; i >= 0; i--) {
                        int index = (int) integers.get(i);
                        mFile_arr.remove(index);
                    }
                }

                // A path is added only if no entry already has that url and the file is at most
                // 100 MB (104,857,600 bytes). File.length returns 0 for a missing file, so such a
                // path passes the size check. A path refused for size stays in mImagePaths.
                for (int i = 0; i < mImagePaths.size(); i++) {
                    boolean is = true;
                    for (int j = 0; j < mFile_arr.size(); j++) {
                        if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                            is = false;
                        }
                    }
                    //匹配文件是否大于100M
                    File file = new File(mImagePaths.get(i));
                    if (file.length() > 100 * 1024 * 1024) {
                        is = false;
                        Util.showToast(act, "文件大于100M");
                    }

                    if (is) {
                        String type = "";
                        // Type is the text after the last dot and name is the text after the last
                        // slash; for example, /sdcard/DCIM/a.jpg gives "jpg" and "a.jpg". A path
                        // with no dot yields the whole path as its type, because lastIndexOf
                        // returns -1.
                        try {
                            //截取文件类型后缀
                            type = mImagePaths.get(i).substring(mImagePaths.get(i).
                                    lastIndexOf(".") + 1);
                        } catch (Exception e) {
                        }
                        String name = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/") + 1, mImagePaths.get(i).length());

                        wj_progress_fill_constructor file_arr = new wj_progress_fill_constructor(
                                mImagePaths.get(i), type, name, "");
                        mFile_arr.add(file_arr);
                    }
                }

                gridAdapter.update();
            }
        } else if (requestCode == 1111) {
            // A camera result is accepted only while fewer than 1000 files are attached. Its path
            // is also added to mImagePaths so the next picker session preselects it and
            // reconciliation does not treat it as deselected.
            if (mFile_arr.size() < 1000) {
                if (resultCode == RESULT_OK) {

                    // 如果是直接拍照
                    String fileOutPath = data
                            .getStringExtra("fileOutPath");// 得到拍照的返回路径
                    String fileOutType = data
                            .getStringExtra("fileOutType");// 得到文件的type
                    String fileOutName = data
                            .getStringExtra("fileOutName");// 得到文件的NAME
                    wj_progress_fill_constructor fcb = new wj_progress_fill_constructor(
                            fileOutPath, fileOutType, fileOutName, "");
                    mFile_arr.add(fcb);
                    gridAdapter.update();

                    mImagePaths.add(fileOutPath);
                }
            }
        }

    }

    /**
     * Reads mFile_arr directly rather than holding its own copy, so every change to that list must
     * be followed by a notify for the grid to redraw.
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


        @Override
        public int getCount() {  //设置选择数量显示
            // Returns size plus one for the add tile, capped at 1000. For example, 3 files give 4
            // cells, and 1000 files give 1000 cells, which leaves no add tile.
            return (mFile_arr.size() + 1 == 1001) ? 1000 : mFile_arr.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida_three, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image);
                holder.mVideo_bofang = (ImageView) convertView.findViewById(R.id.item_published_grida_three_video_bofang);
                holder.delete = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image_delete);
                holder.tvname = (TextView) convertView.findViewById(R.id.item_published_grida_three_image_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled cells keep their previous visibility, so the optional overlays are hidden
            // on every bind before the branch below decides which ones to show.
            holder.mVideo_bofang.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tvname.setVisibility(View.GONE);
            if (position == mFile_arr.size()) {//如果等于集合的长度

                Glide.with(act)
                        .load(R.drawable.icon_addpic_unfocused)
                        .apply(Util.get_RequestOptions())
                        .into(holder.image);

                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                //判断是否是图片
                if (Util.Image(mFile_arr.get(position).getUrl())) {

                    Glide.with(act).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }


            }

            // The position is captured at bind time. Deleting also removes the matching path from
            // mImagePaths, so the next picker session does not preselect it again.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                            mImagePaths.remove(i);
                        }
                    }

                    mFile_arr.remove(position);
                    gridAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the child views of an inflated cell in its tag, so findViewById runs once per
         * cell.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView mVideo_bofang;
            public ImageView delete;
            public TextView tvname;
        }
    }
}
