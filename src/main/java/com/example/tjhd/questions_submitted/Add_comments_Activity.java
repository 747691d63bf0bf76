/*
 * Collects a comment or reply, made of text, optional images, videos and files, and a list of
 * people to notify, and posts it to one of two server endpoints chosen by the type extra.
 * Attachments live in mFile_arr and are shown by the inner GridAdapter with a trailing add tile.
 * Each onActivityResult branch merges one source's results into that list and then calls
 * save_Button, which enables sending only when there is text, an attachment or a person. Selected
 * people live in strings_zrr and appear as removable tags. Sending first hands every attachment to
 * Upload_file_Management. Only its success callback calls initSave_sgrz or initSave, whose
 * responses close the screen, force a fresh login or mark rejected people.
 */
package com.example.tjhd.questions_submitted;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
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
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.material_plan.orders_person.orders_choose_person_Activity;
import com.example.tjhd.multiple_projects.constructor.Person;
import com.example.tjhd.multiple_projects.constructor.Person_list_object;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmenttwo;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.eventbus.comments_Event;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加评论
 */
public class Add_comments_Activity extends BaseActivity implements BaseInterface{

    //网络文件地址前缀
    private static final String OSS_PATH = "https://files.example/";

    private Button mButton_save;
    private EditText mEdittext_Sming;
    private ImageView mFinish;
    private TextView mTitle;

    /**
     * Selects the endpoint. 施工日志 and 施工管控 go to the daily-comment call with daily_id and
     * ancestor_id; any other type goes to the reply call with code. initData overwrites the ""
     * start value with the extra, and equals is then called on it, so the opener has to supply the
     * extra.
     */
    private String mType="";
    private String xm_id;
    private String code;
    /**
     * Filled from the "id" extra. "" means a new top-level comment: the title and hint say so and
     * parent_id is left out of the request. Any other value makes the post a reply to that
     * comment.
     */
    private String parent_id="";//父评论id
    private String daily_id="";
    private String  ancestor_id="";

    //查看人
    private TagFlowLayout mFlowLayout_zrr;
    private LinearLayout mLinear_zrr;  //点击
    private TextView mTv_Bx_zrr; //必选
    private LayoutInflater mInflater;

    /**
     * People to notify, built from the chooser result in onActivityResult case 66. It backs the
     * tag flow layout, is read when building extdata or at_users, and its entries get a user
     * status when the server rejects them.
     */
    private  List<Person> strings_zrr= new ArrayList<>();

    //图片
    private DragGridView noScrollgridview;
    private GridAdapter gridAdapter;

    /**
     * Local paths of images and videos that were picked, filmed or photographed. It is handed back
     * to the image picker as its preselection, so the picker returns the whole wanted selection,
     * not only the newly chosen items.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();

    /**
     * Attachments in display and upload order. Each entry carries a url, type, name and tag: ""
     * for picker and camera items, "wj" for files synced from Upload_data_fragmenttwo, "wj_sj" for
     * LFilePicker files, and "http" for remote files. A remote file's url is stored without the
     * OSS_PATH prefix and gets it back when shown, opened or uploaded.
     */
    ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();

    final static private int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * save_Button sets this to 1 when there is something to send; the save listener returns at
     * once while it is 0.
     */
    private int msave_Tag = 0;


    /**
     * Shared thumbnail options: center crop, no animation, and RGB_565 decoding, which takes two
     * bytes per pixel instead of four. A placeholder shows while loading and an error image on
     * failure.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default) //预加载图片
            .error(R.drawable.icon_image_error); //加载失败图片



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comments);

        // initView has to run first, because the grid setup, initData and the listeners all use
        // the views it looks up.
        initView();
        initTupainView();
        initData();
        initViewOper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both attachment lists as the screen goes away.
        mFile_arr.clear();
        mImagePaths.clear();
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(this);

        mButton_save=findViewById(R.id.activity_add_comments_save);
        mEdittext_Sming=findViewById(R.id.activity_add_comments_edittext);
        mFinish=findViewById(R.id.activity_add_comments_finish);
        mTitle=findViewById(R.id.activity_add_comments_title);

        mFlowLayout_zrr = findViewById(R.id.activity_add_comments_flowlayout);
        mLinear_zrr=findViewById(R.id.activity_add_comments_flowlayout_linear);
        mTv_Bx_zrr=findViewById(R.id.activity_add_comments_qxz);
    }

    /*
     * 保存按钮变化
     * */
    private void save_Button(String edittext,int image,int zrr) {
        //内容、文件和查看人都为空
        if (edittext.equals("")){
            // Every caller except the text watcher passes "", which makes the method read the
            // current trimmed text itself. Example: with the box empty and one image attached,
            // edittext stays "" but image is 1, so the button turns active and msave_Tag becomes
            // 1.
            edittext= mEdittext_Sming.getText().toString().trim();
        }
        if (edittext.equals("")&&image==0&&zrr==0){
            mButton_save.setBackgroundResource(R.drawable.act_but_cccccc);
            msave_Tag=0;
        }else {
            msave_Tag=1;
            mButton_save.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }

    }

    @Override
    public void initData() {

        // act is the activity reference from BaseActivity. The type and id extras are dereferenced
        // with equals below, so the opening intent must carry them.
        Intent intent = act.getIntent();
        xm_id = intent.getStringExtra("xm_id");
        mType = intent.getStringExtra("type");
        parent_id=intent.getStringExtra("id");

        // Only the two construction types carry ancestor_id and daily_id; every other type carries
        // the code that the reply endpoint needs.
        if (mType.equals("施工日志")||mType.equals("施工管控")){
            ancestor_id=intent.getStringExtra("ancestor_id");
            daily_id=intent.getStringExtra("daily_id");
        }else {
            code = intent.getStringExtra("code");
        }

        // An empty parent id means a fresh comment, and any other value a reply; only the title
        // and hint differ.
        if (parent_id.equals("")){
            mTitle.setText("添加评论");
            mEdittext_Sming.setHint("必填，请输入评论内容");
        }else {
            mTitle.setText("添加回复");
            mEdittext_Sming.setHint("必填，请输入回复内容");
        }


    }

    @Override
    public void initViewOper() {

        //点击选择联系人
        mLinear_zrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, then opens the person chooser with request 66 and passes the
                // project id. A result with result code 101 is merged into strings_zrr in
                // onActivityResult.
                StatisticsBase.insertData("@提醒谁看");
                Intent intent = new Intent(act, orders_choose_person_Activity.class);
                intent.putExtra("xmid", xm_id);
                intent.putExtra("choose_me","yes");
                startActivityForResult(intent, 66);
            }
        });

        //返回
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks before leaving, because nothing typed or attached is kept. The button
                // labelled 确定 is the negative one and closes the screen; 取消 is the positive one
                // and only dismisses. Both are recolored after show(), because getButton returns
                // the dialog's buttons only once it is shown.
                AlertDialog alertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("")
                        .setMessage("返回后不保留本次编辑内容，是否返回")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(false)
                        .show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        });


        //保存
        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Ignores taps until save_Button has set msave_Tag, so a comment with no text,
               // attachment or person is never sent.
               if (msave_Tag==0){
                   return;
               }


                StatisticsBase.insertData("发送");

                // The progress dialog stays up until a server response, a network failure or a
                // failed upload dismisses it.
                Util.showdialog(act, "保存中...");

                List<task_item.FileBean> jsonfb = new ArrayList<>();

                // Builds the upload list in grid order. Remote entries get OSS_PATH put back in
                // front of their stored relative url, while local paths are sent unchanged. For
                // example, a remote entry stored as "a/b.pdf" is sent as the prefix followed by
                // "a/b.pdf".
                for (int i = 0; i < mFile_arr.size(); i++) {

                    String Url;
                    if (mFile_arr.get(i).getTag().equals("http")) {
                        Url = OSS_PATH + mFile_arr.get(i).getUrl();
                    } else {
                        Url = mFile_arr.get(i).getUrl();
                    }

                    jsonfb.add(new task_item.FileBean(Url, mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                }

                // Upload_file_Management gets the whole list and reports once through the
                // listener. Only code 200 moves on to saving, with the returned beans turned into
                // JSON by Gson as the file parameter.
                Upload_file_Management uploadmanagement = new Upload_file_Management(act);
                uploadmanagement.GetSignature(jsonfb);
                uploadmanagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                    @Override
                    public void onUploadClick(int code, List<task_item.FileBean> fbs) {
                        if (code == 200) {

                            Gson gson = new Gson();

                            // Same split as initData: the construction types post a daily comment,
                            // and all others post a reply.
                            if (mType.equals("施工日志")||mType.equals("施工管控")){
                                initSave_sgrz(gson.toJson(fbs));
                            }else {
                                initSave(gson.toJson(fbs));
                            }

                        } else {
                            // Switches to the UI thread before showing the toast and dismissing
                            // the dialog, since views may only be touched there.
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


        /**
         * 标题
         * */
        mEdittext_Sming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Caps the text at 500 characters. setText calls this watcher again, but the new
                // text is exactly 500 long, so the check fails and the loop ends; the cursor then
                // moves to the end. Pasting 520 characters keeps the first 500 and shows the limit
                // toast.
                if (s.length() > 500) {
                    mEdittext_Sming.setText(s.toString().substring(0, 500));
                    mEdittext_Sming.setSelection(500);
                    android.widget.Toast.makeText(act, "输入字数已达上限", android.widget.Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the send button again after every edit, using the current attachment and
                // person counts.
                save_Button(s.toString(), mFile_arr.size(),strings_zrr.size());
            }
        });



    }



    /*
     * 保存
     * */
    private void initSave_sgrz(String file) {

        // Posts a daily comment for the construction types. Optional fields go into map only when
        // present: wpsdata holds the uploaded file JSON, extdata the people, and parent_id and
        // ancestor_id the place in the thread. The save path always passes Gson output, which is
        // "[]" for an empty list, so wpsdata is sent even without attachments.
        String content=mEdittext_Sming.getText().toString().trim();

        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        if (!file.equals("")){
            map.put("wpsdata", file);
        }

        List<Person_list_object> objects = new ArrayList<>();
        // Each person becomes a Person_list_object numbered from 1 in list order, with its uid and
        // eid; three people get the numbers 1, 2 and 3.
        for (int i = 0; i < strings_zrr.size(); i++) {//查看人
            objects.add(new Person_list_object((i+1)+"", strings_zrr.get(i).getUid(), strings_zrr.get(i).getEid()));
        }
        String at_users=gson.toJson(objects);

        if (objects.size()!=0){
            map.put("extdata", at_users);
        }

        if (!parent_id.equals("")){
            map.put("parent_id", parent_id);
        }

        if (!ancestor_id.equals("")){
            map.put("ancestor_id", ancestor_id);
        }

        // daily_id, the project id and the trimmed text are fixed arguments, and the first string
        // names the server action.
        ApiManager.getInstance().create(ApiService.class).postV3En_DailyComment_CreateComment("V3En.DailyComment.CreateComment",daily_id,xm_id,
                content, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismisses the dialog first, so every branch below, error branches included,
                // leaves the screen usable.
                Util.dialog_dismiss();

                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // On success it shows a toast, posts a comments_Event so subscribers can refresh,
                // and closes the screen.
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "评论成功");
                    EventBus.getDefault().post(new comments_Event(""));
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else if (code.equals("10107")) {
                    Util.showToast(act, Utils_Json.getCode_msg(result));

                    // Kg records whether any person changed, so the tags are redrawn only then. A
                    // match is possible only after case 66 has filled strings_zrr, and that branch
                    // also installs the flow layout adapter, so getAdapter has one to return here.
                    boolean Kg=false;
                    //更新出错查看人的状态
                    try {
                        JSONArray jsonArray=new JSONObject(result).getJSONArray("err_array");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Q=jsonObject.getString("user_id")+jsonObject.getString("eid");

                            for (int j = 0; j < strings_zrr.size(); j++) {
                                Person mSe = strings_zrr.get(j);
                                String W=mSe.getUid()+mSe.getEid();

                                if (Q.equals(W)){
                                    Kg=true;
                                    String Role = Utils_Json.git_user_status(jsonObject, "none");
                                    strings_zrr.get(j).setUser_status(Role);
                                    break;
                                }
                            }
                        }
                    }catch (JSONException e){}

                    if (Kg){
                        mFlowLayout_zrr.getAdapter().notifyDataChanged();
                    }

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog; the text, attachments and people
                // stay, so the user can send again.
                Util.dialog_dismiss();
            }
        });
    }

    /*
     * 保存
     * */
    private void initSave(String file) {

        // Posts a reply for all other types, keyed by code. files carries the uploaded file JSON
        // and parent_id is added for replies. The people go in at_users, and the response is
        // handled the same way as in initSave_sgrz.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        if (!file.equals("")){
            map.put("files", file);
        }

        if (!parent_id.equals("")){
            map.put("parent_id", parent_id);
        }

        // Each person becomes a users object with eid, uid and the fixed role "5", in list order.
        List<users> mlist = new ArrayList<>();
        for (int i = 0; i < strings_zrr.size(); i++) {//查看人
            mlist.add(new users(strings_zrr.get(i).getEid(), strings_zrr.get(i).getUid(), "5"));
        }
        if (mlist.size() != 0) {
            map.put("at_users", gson.toJson(mlist));
        }

        // Here code is the field filled from the intent. Inside onResponse a local variable named
        // code holds the response status and shadows the field.
        ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_CreateReply("V3En.ProblemBills.CreateReply",
                code, mEdittext_Sming.getText().toString().trim(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Util.dialog_dismiss();

                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "评论成功");
                    EventBus.getDefault().post(new comments_Event(""));
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else if (code.equals("10107")) {
                    Util.showToast(act, Utils_Json.getCode_msg(result));

                    boolean Kg=false;
                    //更新出错查看人的状态
                    try {
                        JSONArray jsonArray=new JSONObject(result).getJSONArray("err_array");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Q=jsonObject.getString("user_id")+jsonObject.getString("eid");

                            for (int j = 0; j < strings_zrr.size(); j++) {
                                Person mSe = strings_zrr.get(j);
                                String W=mSe.getUid()+mSe.getEid();

                                if (Q.equals(W)){
                                    Kg=true;
                                    String Role = Utils_Json.git_user_status(jsonObject, "none");
                                    strings_zrr.get(j).setUser_status(Role);
                                    break;
                                }
                            }
                        }
                    }catch (JSONException e){}

                    if (Kg){
                        mFlowLayout_zrr.getAdapter().notifyDataChanged();
                    }

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    //打开有多张图片的大图
    protected void imageBrower(int position, ArrayList<String> urls) {
        // ImagePagerActivity gets the url list and the index to open at.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    private void initTupainView() {

        // The grid supports dragging, and the adapter always adds one extra add tile after the
        // attachments.
        noScrollgridview = findViewById(R.id.activity_add_comments_noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridAdapter(act);
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);
        noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {

                // The add tile sits at index mFile_arr.size(), so a drag from or onto it changes
                // nothing.
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    return;
                }

                //获取移动的那一位position,和要交换的position

                wj_progress_fill_constructor temp = mFile_arr.get(from);

                //所要移动的position小于移动到的position的话，则往后挪
                if (from < to) {
                    // Moves the item with neighbour swaps, shifting the items in between by one
                    // place. Example: in [A,B,C] from 0 to 2, swap(0,1) gives [B,A,C] and
                    // swap(1,2) gives [B,C,A], so A ends at 2. set(to, temp) then writes A into
                    // the slot it already holds.
                    for (int i = from; i < to; i++) {
                        //将后面的数据和前面的进行交换
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    // Moving backwards works the same way: [A,B,C] from 2 to 0 swaps (2,1) and
                    // then (1,0), giving [C,A,B].
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }

                mFile_arr.set(to, temp);
                // Redraws so the grid order matches mFile_arr, which is also the upload order.
                gridAdapter.notifyDataSetChanged();
            }
        });
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the add tile opens the source menu; tapping any other cell opens that
                // attachment according to its kind.
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {

                    // For images the viewer gets only the image entries, and the start index is
                    // where the tapped url sits among them. Example: [img a, pdf, img b] tapped at
                    // position 2 gives urls [a, b] and index 1. When several entries share the
                    // tapped url, the last one sets j.
                    if (Util.Image(mFile_arr.get(position).getUrl())) {

                        ArrayList<String> imageUrls = new ArrayList<>();

                        int j = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {

                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    j = imageUrls.size();
                                }
                                imageUrls.add(mFile_arr.get(i).getUrl());
                            }

                        }
                        imageBrower(j, imageUrls);
                    } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                        //视频

                        if (mFile_arr.get(position).getTag().equals("http")) {
                            // Remote videos get the prefix back before playback, while local ones
                            // play from their stored path.
                            final String url = OSS_PATH + mFile_arr.get(position).getUrl();
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            intent.putExtra("path", url);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(position).getUrl());
                            startActivity(intent);
                        }

                    } else {
                        //文件

                        final String url;
                        // Remote files get the prefix back; local files keep their path.
                        if (mFile_arr.get(position).getTag().equals("http")) {
                            url = OSS_PATH + mFile_arr.get(position).getUrl();
                        } else {
                            url = mFile_arr.get(position).getUrl();
                        }


                        // A url that starts with http is previewed online under its display name;
                        // any other url is opened as a local file.
                        if (url.substring(0, 4).equals("http")) {//在线预览

                            PictureVideoFilesLoadingUtil.FileLoading(act, url, mFile_arr.get(position).getName());

                        } else {
                            FileLoadingDialog.OpenFile(act, url);

                        }
                    }
                }


            }
        });
    }

    /*
     * popupwindows底部文件选择
     * */
    private void initPopupWindows() {

        // The sheet's items route their results back through onActivityResult: the watermark photo
        // to case 1111, video capture to request 100, and the image picker to
        // REQUEST_SELECT_IMAGES_CODE.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The watermark camera returns to case 1111, which adds the photo with an empty
                // tag.
                int request_photo = 1111;
                watermark_data.startCameraActivity(act, request_photo);
            }
        });


        MenuItem menuItem4 = new MenuItem();
        menuItem4.setText("拍视频");
        menuItem4.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem4) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // When the permission check returns true, the tap does nothing more.
                if (checkPermissionUtil.checkSelfPermissionVideo(act)){
                    return;
                }else {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Asks the camera app for at most 104,857,600 bytes (100 MB) and
                    // EXTRA_VIDEO_QUALITY 1, the high setting. Request 100 is handled by the 0x64
                    // case.
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 100L);  //限制视频大小100M
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  //设置视频质量
                    startActivityForResult(intent, 100);
                }
            }
        });

        MenuItem menuItem5 = new MenuItem();
        menuItem5.setText("选择图频");
        menuItem5.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem5) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)){
                    return;
                }else {
                    // Preselects mImagePaths, so the picker returns the full selection, and the
                    // REQUEST_SELECT_IMAGES_CODE case then brings mFile_arr into line with it. It
                    // allows up to 1000 items, images and videos, with no camera cell.
                    ImagePicker.getInstance()
                            .setTitle("示例应用")
                            .showCamera(false)
                            .showImage(true)
                            .showVideo(true)
                            .setMaxCount(1000)
                            .setImageLoader(new GlideLoader())
                            .setImagePaths(mImagePaths)
                            .start(act, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });


        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("选择文件");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {

                // Multi-select file picker starting in the app folder. A RESULT_OK for request 888
                // adds each path with tag "wj_sj".
                int request_file = 888;

                new LFilePicker()
                        .withActivity(act)
                        .withRequestCode(request_file)
                        .withStartPath(Util.getTJHDFolderPath())//指定初始显示路径
                        .withPathParent(Util.getInnerSDCardPath())
                        .withMutilyMode(true)
                        .withAddText("上传")
                        .withNotFoundBooks("请选择文件")
                        .start();
            }
        });


        // The list given to the sheet holds three items in this order: photo, video, picker.
        menuItems.add(menuItem);
        menuItems.add(menuItem4);
        menuItems.add(menuItem5);
        bottomMenuFragment.setMenuItems(menuItems);


        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    //获取网络视频第一帧并保存到本地
    public static Bitmap getNetVideoBitmap(String savePath,String videoUrl) {
        // Reads the first available frame of a video url through MediaMetadataRetriever, releases
        // the retriever in finally, and passes the frame to saveBitmapToLocal. A bad url throws
        // IllegalArgumentException, which is logged; bitmap then stays null, and that null is
        // still saved and returned.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl,new HashMap<>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // The inner catch compiles only because release is declared to throw IOException.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        Image_File_GridAdapter.saveBitmapToLocal(savePath, bitmap);

        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case merges one source's result into mFile_arr or strings_zrr, then refreshes the
        // grid or the tags and checks the send button again.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                if (resultCode != RESULT_OK) return;
                // The picker returns the complete selection, which replaces mImagePaths outright.
                mImagePaths = data.getStringArrayListExtra("selectItems");
                ArrayList<Integer> arrayList = new ArrayList<>();

                // First pass: collect the indexes of entries tagged "" whose url is no longer
                // selected. Entries with other tags come from other sources and are never removed
                // here. Example: mFile_arr [a(""), f("wj"), b("")] with selection [b, c] collects
                // only index 0.
                for (int i = 0; i < mFile_arr.size(); i++) {

                    boolean b =true;
                    for (int j = 0; j < mImagePaths.size(); j++) {

                        if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                            b=false;
                        }
                    }

                    if (b) {
                        if (mFile_arr.get(i).getTag().equals("")) {
                            arrayList.add(i);
                        }
                    }
                }

                // When every entry is to go, the list is simply cleared. Otherwise removal runs
                // from the highest index down, so earlier removals do not shift the later indexes.
                if (mFile_arr.size() == arrayList.size()) {
                    mFile_arr.clear();
                } else {
                    //从后往前删，避免下标错位
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        int j = arrayList.get(i);

                        // j is a primitive int, so List.remove(int) removes by index, not by
                        // value.
                        mFile_arr.remove(j);
                    }
                }

                // Second pass: adds selected paths that are not already present and not larger
                // than 104,857,600 bytes; a larger file shows a toast and is skipped. In the
                // example above, c is added, giving [f, b, c].
                for (int i = 0; i < mImagePaths.size(); i++) {

                    boolean b=true;
                    for (int j = 0; j < mFile_arr.size(); j++) {

                        if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                            b=false;
                        }
                    }

                    if (new File(mImagePaths.get(i)).length()>1024 * 1024 * 100L){
                        b=false;
                        Util.showToast(act,"文件大于100M");
                    }


                    if (b) {

                        // type is the text after the last dot and name the text after the last
                        // slash: "dir/photo.jpg" gives "jpg" and "photo.jpg". A path without a dot
                        // has lastIndexOf -1, so type becomes the whole path.
                        String type = "";
                        try {
                            type = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".") + 1);
                        }catch (Exception e){}

                        String name = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/") + 1, mImagePaths.get(i).length());
                        wj_progress_fill_constructor objects = new wj_progress_fill_constructor(mImagePaths.get(i), type, name, "");
                        mFile_arr.add(objects);
                    }
                }
                // Redraws the grid before the button check, so both reflect the merged list.
                gridAdapter.update();

                save_Button("", mFile_arr.size(),strings_zrr.size());

                break;
            // Checks only the returned content's available byte count against 100 MB. It shows a
            // toast when the count is larger or the stream cannot be opened, and adds nothing to
            // the list.
            case 10:
                if (resultCode == RESULT_OK) {

                    Uri uri = data.getData();

                    try {
                        if (act.getContentResolver().openInputStream(uri).available() > 1024 * 1024 * 100) {
                            Util.showToast(act, "文件大于100M");
                            return;
                        }
                    } catch (IOException e) {
                        Util.showToast(act, "文件大于100M");
                        return;
                    }
                }
                break;
            case 66://查看人
                // The chooser signals success with result code 101 and returns a JSON array of
                // people.
                if (resultCode == 101) {

                    String json = data.getStringExtra("json");
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String user_id_long;
                            // 问题提报 takes the person id from uid_long; every other type takes it
                            // from uid.
                            if (mType.equals("问题提报")){
                                user_id_long = jsonObject.getString("uid_long");
                            }else {
                                user_id_long = jsonObject.getString("uid");
                            }
                            String name = jsonObject.getString("name");//名称
                            String eid = jsonObject.getString("eid");

                            //列表中没有时添加
                            boolean isHave = true;
                            // A person is added only if no existing entry has the same uid. eid is
                            // not compared, so a second pick with the same uid but a different eid
                            // is skipped.
                            for (int j = 0; j < strings_zrr.size(); j++) {
                                if (strings_zrr.get(j).getUid().equals(user_id_long)) {
                                    isHave = false;
                                }
                            }
                            if (isHave) {
                                Person mSe = new Person(name, user_id_long, eid, "");
                                strings_zrr.add(mSe);
                            }
                        }
                    } catch (JSONException e) {
                    }

                    save_Button("", mFile_arr.size(),strings_zrr.size());

                    // A new TagAdapter over strings_zrr is installed after every selection, and
                    // the delete and status display are built in its getView.
                    mFlowLayout_zrr.setAdapter(new TagAdapter<Person>(strings_zrr) {
                        @Override
                        public View getView(FlowLayout parent, int position, Person o) {


                            LinearLayout tv_ll = (LinearLayout) mInflater.inflate(R.layout.owner_so_act_tv_quality,
                                    mFlowLayout_zrr, false);
                            TextView tv = tv_ll.findViewById(R.id.owner_so_act_tv_quality_tv);

                            ImageView delete = tv_ll.findViewById(R.id.owner_so_act_tv_quality_image);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removes by the position this tag was built for and redraws
                                    // all tags, which numbers the positions again. The 必选 hint
                                    // comes back when the list becomes empty.
                                    strings_zrr.remove(position);

                                    notifyDataChanged();
                                    save_Button("",mFile_arr.size(),strings_zrr.size());
                                    if (strings_zrr.size() == 0) {
                                        mTv_Bx_zrr.setVisibility(View.VISIBLE);
                                    }
                                }
                            });


                            // getView runs only for existing tags, so in practice this check hides
                            // the hint as soon as anyone is selected.
                            if (strings_zrr.size() == 0) {
                                mTv_Bx_zrr.setVisibility(View.VISIBLE);
                                save_Button("",mFile_arr.size(),strings_zrr.size());
                            } else {
                                mTv_Bx_zrr.setVisibility(View.GONE);
                            }

                            String ch="";
                            // An empty status draws the name in dark grey. A status set by a
                            // rejected send draws it lighter and adds a suffix: delete gives
                            // (已移除), disable gives (已停用), and any other value gives (项目不存在).
                            if (o.getUser_status().equals("")){
                                tv.setTextColor(Color.parseColor("#FF666666"));
                            }else {
                                tv.setTextColor(Color.parseColor("#FFAAAAAA"));

                                if (o.getUser_status().equals("delete")){
                                    ch="(已移除)";
                                }else if (o.getUser_status().equals("disable")){
                                    ch="(已停用)";
                                }else {
                                    ch="(项目不存在)";
                                }
                            }
                            tv.setText(o.getName()+ch);
                            return tv_ll;
                        }
                    });
                }
                break;
            // 0x64 equals 100, the request used for video capture. The uri becomes a file path
            // through getPath and is added with tag "". It also goes into mImagePaths, so the
            // image picker preselects it next time.
            case 0x64://拍视频
                if (data != null && data.getData() != null) {

                    Uri uri = data.getData();

                    // getPath can return null for an unsupported URI; such a video is not added.
                    String path = getPath(act, uri);
                    if (path == null) {
                        break;
                    }

                    String type = "";
                    try {
                        type = path.substring(path.lastIndexOf(".") + 1);
                    }catch (Exception e){}

                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    wj_progress_fill_constructor mSe = new wj_progress_fill_constructor(path, type, name, "");
                    mFile_arr.add(mSe);
                    gridAdapter.update();

                    mImagePaths.add(path);
                    save_Button("", mFile_arr.size(),strings_zrr.size());
                }

                break;
            case 888://文件
                // 889 comes from a screen that leaves its selection in the static
                // Upload_data_fragmenttwo.mjson_arr, as JSON strings with path and name. The sync
                // works like the picker case: "wj" entries missing from that list are removed,
                // then paths not yet present are added with tag "wj".
                if (resultCode == 889) {

                    List<Integer> removedIndexes = new ArrayList<>();

                    // An entry is marked for removal only when its tag is "wj" and no JSON item
                    // has the same path.
                    for (int j = 0; j < mFile_arr.size(); j++) {
                        boolean isIn = true;

                        for (int k = 0; k < Upload_data_fragmenttwo.mjson_arr.size(); k++) {
                            try {
                                JSONObject jsonObject = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(k));

                                String path = jsonObject.getString("path");//本地路径

                                if (mFile_arr.get(j).getUrl().equals(path)) {
                                    isIn = false;
                                }
                            } catch (JSONException e) {
                                isIn = true;
                            }
                        }

                        if (isIn) {
                            if (mFile_arr.get(j).getTag().equals("wj")) {
                                removedIndexes.add(j);
                            }
                        }
                    }


                    if (mFile_arr.size() == removedIndexes.size()) {
                        mFile_arr.clear();
                    } else {
                        //从后往前删，避免下标错位
                        for (int j = removedIndexes.size() - 1; j >= 0; j--) {
                            int w = removedIndexes.get(j);
                            // w is a primitive int, so this removes by index, going from the
                            // highest index down.
                            mFile_arr.remove(w);
                        }
                    }
                    for (int j = 0; j < Upload_data_fragmenttwo.mjson_arr.size(); j++) {

                        try {
                            JSONObject jsonObject = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(j));

                            String url = jsonObject.getString("path");//本地路径
                            String name = jsonObject.getString("name");//名字

                            String type = "";
                            try {
                                type = url.substring(url.lastIndexOf(".") + 1);
                            }catch (Exception e){}
                            boolean isIn = true;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (url.equals(mFile_arr.get(i).getUrl())) {
                                    isIn = false;
                                }
                            }
                            if (isIn) {
                                wj_progress_fill_constructor file = new wj_progress_fill_constructor(url, type, name, "wj");
                                mFile_arr.add(file);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // Refreshes the grid and the button only when at least one attachment remains.
                    if (mFile_arr.size() != 0) {
                        gridAdapter.update();
                        save_Button("", mFile_arr.size(),strings_zrr.size());
                    }
                } else if (resultCode == RESULT_OK) {
                    // RESULT_OK comes from LFilePicker with request 888. Every returned path is
                    // added with tag "wj_sj", without checking for duplicates.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(Constant.RESULT_INFO);

                    for (int i = 0; i < stringArrayListExtra.size(); i++) {

                        File file = new File(stringArrayListExtra.get(i));
                        String path = stringArrayListExtra.get(i);
                        String name = file.getName();

                        String type = "";
                        try {
                            type = path.substring(path.lastIndexOf(".") + 1);
                        }catch (Exception e){}

                        wj_progress_fill_constructor file1 = new wj_progress_fill_constructor(path, type, name, "wj_sj");
                        mFile_arr.add(file1);
                    }
                    if (mFile_arr.size() != 0) {
                        gridAdapter.update();
                        save_Button("", mFile_arr.size(),strings_zrr.size());
                    }
                }

                // The shared static list is cleared after any result for request 888, so the next
                // 889 result holds only that screen's new selection.
                Upload_data_fragmenttwo.mjson_arr.clear();

                break;
            case 188:
                // Reads the parallel static lists of project_file_fragment_one, where url i and
                // name i describe one remote file. The prefix is stripped so the stored url is
                // relative and tagged "http". For example, the prefix followed by "x/y.pdf" is
                // stored as "x/y.pdf" with type "pdf". Both lists are cleared afterwards.
                if (resultCode == 188) {
                    ArrayList<String> mjson_arr = project_file_fragment_one.mjson_arr;
                    ArrayList<String> mjson_name = project_file_fragment_one.mjson_name;
                    for (int i = 0; i < mjson_arr.size(); i++) {
                        String url = mjson_arr.get(i);
                        if (url.substring(0, 4).equals("http")) {
                            url = url.replace(OSS_PATH, "");
                        }

                        String type = mjson_arr.get(i).substring(mjson_arr.get(i).lastIndexOf(".") + 1);
                        wj_progress_fill_constructor file = new wj_progress_fill_constructor(url, type, mjson_name.get(i), "http");
                        mFile_arr.add(file);
                    }
                    gridAdapter.update();
                    project_file_fragment_one.mjson_arr.clear();
                    project_file_fragment_one.mjson_name.clear();

                    save_Button("", mFile_arr.size(),strings_zrr.size());
                }

                break;
            case 1111:

                // Photos are taken only while fewer than 1000 attachments exist, which matches the
                // grid cap. The camera screen returns path, type and name as extras, and the path
                // also goes into mImagePaths.
                if (mFile_arr.size() < 1000) {
                    if (resultCode == RESULT_OK) {

                        String fileOutPath = data.getStringExtra("fileOutPath");
                        String fileOutType = data.getStringExtra("fileOutType");
                        String fileOutName = data.getStringExtra("fileOutName");

                        wj_progress_fill_constructor mSe = new wj_progress_fill_constructor(fileOutPath, fileOutType, fileOutName, "");
                        mFile_arr.add(mSe);
                        gridAdapter.update();

                        mImagePaths.add(fileOutPath);

                        save_Button("", mFile_arr.size(),strings_zrr.size());
                    }
                }
                break;

        }
    }

    /**
     * Turns a content or file uri into a file system path. Document uris are handled per provider:
     * external storage, the public downloads table, or the images, video or audio table, looked up
     * by _id. Plain content uris are queried for the _data column, and file uris return their own
     * path. Anything else, such as a storage volume other than primary, gives null.
     */
    public String getPath(Context context, Uri uri) {
        Uri contentUri = null;
        // Document Uri 需要按提供者分别处理
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // A document id such as "primary:DCIM/a.mp4" maps to the external storage
                // directory followed by "/DCIM/a.mp4".
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The id is read with Long.valueOf, so a document id that is not a number throws
                // NumberFormatException.
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{
                        split[1]
                });
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Each of these checks compares the uri authority with one system provider authority. equals
     * is called on the constant, so a null authority simply gives false.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Asks only for the _data column and returns it from the first row, or null when the cursor is
     * null or empty. The finally block closes the cursor on every path, the early return included.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * Opens a local path and returns the frame MediaMetadataRetriever picks when no time is given.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }





    /*
     * 内部类
     * */
    public class GridAdapter extends BaseAdapter {

        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public void update() {
            this.notifyDataSetChanged();
        }

        /**
         * One cell per attachment plus the add tile, and only a total of exactly 1001 is capped to
         * 1000. With 999 attachments the count is 1000 and the last cell is the add tile. With
         * 1000 attachments the count is still 1000, every cell is an attachment, and no add tile
         * appears.
         */
        public int getCount() {
            int i = mFile_arr.size() + 1;
            if (i == 1001) {
                return 1000;
            }
            return mFile_arr.size() + 1;
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        private int selectedPosition = -1;//选中的位置

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private LayoutInflater inflater;

        /**
         * Reuses cells through ViewHolder. All overlays are hidden first, so a reused cell never
         * keeps the delete icon, play badge or name from its last use.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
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

            // The cell at index mFile_arr.size() is the add tile and shows only the add icon.
            if (position == mFile_arr.size()) {

                Glide.with(act)
                        .load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions())
                        .into(holder.image);
                holder.delete.setVisibility(View.GONE);
                holder.mVideo_bofang.setVisibility(View.GONE);

                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {

                holder.delete.setVisibility(View.VISIBLE);
                holder.tvname.setVisibility(View.VISIBLE);

                // The kind decides the thumbnail. Remote images load with a resize query asking
                // for a fixed 100 by 100 image, and local images load from their file; DWG, Excel,
                // PPT and TXT get fixed icons; MP4 shows a frame loaded by Glide plus the play
                // badge; anything else gets a generic icon. Images hide the name but keep its
                // space, and the other kinds show it.
                if (Util.Image(mFile_arr.get(position).getUrl())) {
                    holder.tvname.setVisibility(View.INVISIBLE);

                    if (mFile_arr.get(position).getTag().equals("http")) {
                        Glide.with(act).load(OSS_PATH + mFile_arr.get(position).getUrl()+ "?x-oss-process=image/resize,m_fixed,h_100,w_100")
                                .apply(mOptions)
                                .into(holder.image);
                    }else {
                        Glide.with(act).load("file://" + mFile_arr.get(position).getUrl())
                                .apply(mOptions)
                                .into(holder.image);
                    }
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_dwg)
                            .apply(mOptions)
                            .into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_excel)
                            .apply(mOptions)
                            .into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())) {
                    if (mFile_arr.get(position).getTag().equals("http")){
                        String Url=OSS_PATH + mFile_arr.get(position).getUrl();
                        Glide.with(act).load(Url)
                                .apply(mOptions)
                                .into(holder.image);
                    }else {
                        Glide.with(act).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl())))
                                .apply(mOptions)
                                .into(holder.image);
                    }


                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_ppt)
                            .apply(mOptions)
                            .into(holder.image);
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_txt)
                            .apply(mOptions)
                            .into(holder.image);
                } else {
                    Glide.with(act).load(R.drawable.fragment_data_list_item_wz)
                            .apply(mOptions)
                            .into(holder.image);
                }

                holder.tvname.setText(mFile_arr.get(position).getName());
            }

            // Deleting also removes matching paths from mImagePaths, so the picker stops
            // preselecting them. It then drops the entry, checks the send button again and
            // redraws. Every cell gets this listener, but the add tile keeps its delete icon
            // hidden, so the icon cannot be tapped there.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares the deleted entry's url with each picker path; camera and video
                    // paths stored there are removed the same way.
                    for (int i = 0; i < mImagePaths.size(); i++) {

                        if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                             mImagePaths.remove(i);
                        }
                    }

                    mFile_arr.remove(position);

                    save_Button("", mFile_arr.size(),strings_zrr.size());

                    GridAdapter.this.notifyDataSetChanged();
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

    /*
     * 内部类
     * */
    class users {

        /**
         * Gson writes the three fields of each users object as the items of at_users, and role is
         * always the "5" passed by initSave.
         */
        String eid;
        String uid;
        String role;

        public users(String eid, String uid, String role) {
            this.eid = eid;
            this.uid = uid;
            this.role = role;
        }
    }

}
