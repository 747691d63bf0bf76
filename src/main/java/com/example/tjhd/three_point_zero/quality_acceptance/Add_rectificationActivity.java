/*
 * Lets the user write a rectification note of at most 500 characters, attach up to nine images
 * from a watermark camera or a gallery picker, and submit both. mFile_arr holds the attached files
 * and drives the thumbnail grid. mImagePaths holds the paths handed back to the picker as its
 * preselection. On confirm, a worker thread uploads the files through Upload_file_Management. On
 * success, Gson serializes the returned file list, which is posted with the note and the intent's
 * task ids to V3En.TaskQuality.SetRectify, and a successful save broadcasts quality_eventbus and
 * closes the screen.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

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
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.three_point_zero.quality_acceptance.eventbus.quality_eventbus;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.MyGridView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Add_rectificationActivity extends BaseActivity implements BaseInterface {
    private MyGridView noScrollgridview;
    private GridAdapter gridAdapter;
    private Button mButton;
    private ImageView mFinish;
    private EditText mEdittext_Sming;

    /**
     * Paths given to ImagePicker as its previous selection. The picker's result replaces the list
     * wholesale, and deletions in the grid also remove entries, so reopening the picker shows the
     * current set.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * onActivityResult handles this request under case 1, because 0x01 equals 1. Changing one
     * without the other would make gallery results be ignored.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;//选择相册
    /**
     * Files currently attached, in grid order. Its size decides where the add tile sits, and
     * attachments are capped at nine.
     */
    ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList();
    /**
     * Thumbnail options. RGB_565 uses two bytes per pixel instead of four, which halves bitmap
     * memory for the grid.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);
    /**
     * Both ids come from the starting intent and are passed as arguments of the SetRectify call.
     */
    private String mtask_id;
    private String global_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rectification);
        initView();
        initData();
        initViewOper();
        // The grid is built last. mFile_arr is empty at this point, so the grid shows only the add
        // tile.
        initTupainView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImagePaths.clear();
        mFile_arr.clear();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_add_rectification_finish);
        mEdittext_Sming = findViewById(R.id.activity_add_rectification_edittext);
        mButton = findViewById(R.id.activity_add_rectification_button);//确认
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mtask_id = intent.getStringExtra("id");
        global_id = intent.getStringExtra("global_id");
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only note blocks submission. Attachments are optional: the
                // upload step still runs when the list is empty.
                if(mEdittext_Sming.getText().toString().trim().equals("")){
                    Util.showToast(act, "请输入说明");
                }else{
                    //上传图片,返回url再保存
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // This runs on a new thread, so the failure toast is posted back with
                            // runOnUiThread to show it from the main thread.
                            List<task_item.FileBean> stringList = new ArrayList<>();
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                //完整路径，格式为图片格式
                                stringList.add(new task_item.FileBean(mFile_arr.get(i).getUrl(), mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                            }
                            // Each attachment becomes a FileBean of local path, type and name. The
                            // manager receives that list and reports back with the uploaded
                            // versions in mdata.
                            Upload_file_Management upload_file_management = new Upload_file_Management(act);
                            upload_file_management.GetSignature(stringList);
                            // Only code 200 leads to a save. Any other code shows a failure toast,
                            // and nothing is sent to the server.
                            upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int code, List<task_item.FileBean> mdata) {
                                    if (code == 200) {
                                        //上传图片完成，正在保存......
                                        Gson gson = new Gson();
                                        initSave(gson.toJson(mdata));
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Util.showToast(act, "上传失败");
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }.start();
                    // The screen stays open while uploading, so the toasts and finish() inside
                    // initSave run against a live activity and a failed save can be retried.
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdittext_Sming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing or pasting past 500 characters cuts the text back to its first 500 and
                // moves the cursor to the end. setText fires this callback again, but at length
                // 500 the check fails, so there is no further recursion. For example, pasting 5
                // characters into 498 gives 503, which is trimmed to 500.
                if (charSequence.length() > 500) {
                    //截取输入的字符
                    mEdittext_Sming.setText(charSequence.toString().substring(0, 500));
                    mEdittext_Sming.setSelection(500);
                    Toast.makeText(act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Sends the trimmed note as detail and, when it is non-empty, the JSON list of uploaded files
     * as file. Code 200 shows a toast, posts an event so listening screens refresh their list, and
     * closes. Code 10101 clears stored preferences, closes every activity and opens login. Any
     * other code shows the server's message. A network failure only shows a toast and leaves the
     * screen open.
     */
    private void initSave(String mdata_file) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("detail", mEdittext_Sming.getText().toString().trim());
        if (!mdata_file.equals(""))
            mMap.put("file", mdata_file);

        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        String method = "V3En.TaskQuality.SetRectify";
        Call<ResponseBody> call = mApiService.postV3En_TaskQuality_SetRectify(method,mtask_id,global_id,mMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String mcode = Utils_Json.getCode_result(json);
                if (mcode.equals("200")) {
                    Util.showToast(act,"保存成功");
                    EventBus.getDefault().post(new quality_eventbus(""));//更新列表
                    finish();
                } else if (mcode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.showToast(act, "保存失败");
            }
        });

    }
    private void initTupainView() {
        noScrollgridview = findViewById(R.id.activity_add_rectification_noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridAdapter(act);
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last attachment is the add tile and opens the camera/gallery
                // chooser. Any other cell opens the full image. With nine attachments there is no
                // add tile, so every cell opens an image.
                if (position == mFile_arr.size()) {
                    new PopupWindows(act, noScrollgridview);
                } else {
                    Intent intent_i = new Intent(act, ShowImageActivity.class);
                    intent_i.putExtra("url",mFile_arr.get(position).getUrl());
                    startActivity(intent_i);
                }
            }
        });
    }

    /**
     * Full-screen chooser shown at the bottom over the grid, with camera, gallery and cancel
     * buttons. Each button dismisses it after acting, except a gallery tap that the permission
     * check stops.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(final Context mContext, View parent) {
            // Hides any soft keyboard the note field left open before the popup appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(parent, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(parent.getWindowToken(), 0); // 强制隐藏键盘
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(mAnimation);
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background lets the focusable popup respond to outside touches and the
            // back key, which PopupWindow needs on older Android releases.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt_camera = view.findViewById(R.id.item_popupwindows_camera);
            Button bt1 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt2 = view.findViewById(R.id.item_popupwindows_cancel);
            bt_camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the watermark camera with request code 1111. Its result is added to
                    // the attachments in onActivityResult.
                    watermark_data.startCameraActivity(act,1111);
                    PopupWindows.this.dismiss();
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {//相册
                    // When the permission helper returns true, the picker is not opened and the
                    // popup stays up.
                    if (checkPermissionUtil.checkSelfPermissionImagePicker(act))
                        return;
                    ImagePicker.getInstance()
                            .setTitle("选择图片")//设置标题
                            .showCamera(false)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .setMaxCount(9)//设置最大选择图片数目(默认为1，单选)
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .setImagePaths(mImagePaths)//保存上一次选择图片的状态，如果不需要可以忽略
                            .start(act, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
        }
    }
    /**
     * Builds a 16-digit random string from two draws. Each draw repeats until it lands in
     * 10000000..99999999, so each half has exactly eight digits with no leading zero. For example,
     * draws 12345678 and 87654321 give "1234567887654321".
     */
    public String getimgcode() {
        Random rand = new Random();
        int code = 0;
        String Code = "";

        for (int i = 0; i < 2; i++) {
            while (true) {
                code = rand.nextInt(100000000);
                if (code >= 10000000)
                    break;
            }
            Code += code;
        }
        return Code;
    }
    /**
     * Adapter for the thumbnail grid. It reads the activity's mFile_arr directly, so callers must
     * call update after changing that list. shape and selectedPosition are only stored and read
     * back through their accessors.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);

        }

        public void update() {
            notifyDataSetChanged();
        }

        public int getCount() {

            // One cell per attachment plus the add tile, capped at nine. For example, 3 files give
            // 4 cells, 8 give 9, and 9 give 9 with no add tile.
            return mFile_arr.size() + 1 == 10 ? 9 : mFile_arr.size() + 1;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida_two,
                        parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_published_grida_two_image);
                holder.delete = convertView
                        .findViewById(R.id.item_published_grida_two_image_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position equal to the attachment count is the add tile, drawn without a delete
            // button.
            if (position == mFile_arr.size()) {
                Glide.with(act)
                        .load(R.drawable.icon_addpic_unfocused)
                        .apply(Util.get_RequestOptions())
                        .into(holder.image);
                holder.delete.setVisibility(View.GONE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                Glide.with(act)
                        .load("file://"+mFile_arr.get(position).getUrl())
                        .apply(mOptions)
                        .into(holder.image);
                holder.delete.setVisibility(View.VISIBLE);
            }
            // Removes the attachment at this position and any matching entry in mImagePaths, so
            // the picker no longer preselects it. The position is captured when the cell is bound,
            // so the grid is refreshed right away to rebind cells with their new indices.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
            public ImageView delete;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:
                // Camera result. The file is added only while fewer than nine are attached and the
                // capture succeeded, and the extras supply its path, type and name. The path also
                // goes into mImagePaths so the gallery picker shows it as chosen.
                if (mFile_arr.size() < 9 && resultCode == RESULT_OK) {
                    String mpath = data.getStringExtra("fileOutPath");
                    String mtype = data.getStringExtra("fileOutType");
                    String mName = data.getStringExtra("fileOutName");
                    mFile_arr.add(new wj_progress_fill_constructor(mpath,mtype,mName));
                    gridAdapter.update();
                    mImagePaths.add(mpath);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Gallery result. The picker's selection replaces mImagePaths outright.
                    // Attachments whose path is no longer selected are removed, then newly
                    // selected paths are appended. The grid then matches the selection and keeps
                    // the order of items already present.
                    mImagePaths = data.getStringArrayListExtra("selectItems");
                    ArrayList<Integer> deleteCode = new ArrayList<>();
                    for (int i = 0; i < mFile_arr.size(); i++) {
                        boolean shouldDelete = true;
                        for (int j = 0; j < mImagePaths.size(); j++) {
                            if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                                shouldDelete = false;
                            }
                        }
                        if (shouldDelete) {
                            deleteCode.add(i);
                        }
                    }
                    // If every attachment was deselected, the list is simply cleared.
                    if (mFile_arr.size() == deleteCode.size()) {
                        mFile_arr.clear();
                    } else {
                        //从后往前删，否则会出现数组越界的情况（当多张图被勾掉时）
                        for (int i = deleteCode.size() - 1; i >= 0; i--) {
                            // Indices were collected in ascending order, so removing from the end
                            // keeps the earlier ones valid. For example, with [0,2] on three
                            // items, removing 0 first would push the old index 2 out of range.
                            // Holding the value in an int makes remove use the index overload; an
                            // Integer would call remove(Object) and match nothing.
                            int position = deleteCode.get(i);
                            mFile_arr.remove(position);
                        }
                    }
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean repeat = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                repeat = false;
                            }
                        }
                        if (repeat) {
                            String type = "";
                            try{
                                // Type is the text after the last dot and name is the text after
                                // the last slash. For example, /sdcard/DCIM/a.jpg gives type jpg
                                // and name a.jpg.
                                type = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".")+1);
                            }catch (Exception ex){

                            }
                            String name = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/")+1,
                                    mImagePaths.get(i).length());
                            wj_progress_fill_constructor item = new wj_progress_fill_constructor(mImagePaths.get(i),type,name);
                            mFile_arr.add(item);
                        }
                    }
                    gridAdapter.update();
                }
                break;
        }
    }
}
