/*
 * Loads a project's start-preparation checklist from V3Tj.PreWork.Detail, lets the user answer
 * each item, attach photos and add remarks, then validates, uploads files and posts the answers to
 * V3Tj.PreWork.Set. parsing_info fills three lists: list holds one display bean per item for the
 * adapter, while commitlist and uploadlist hold one answer per non-"部" item in the same order. The
 * adapter callbacks and onActivityResult edit these lists in step, looking items up by myid, and
 * record each touched myid in keylist. On save, CheckOperating uploads the files of touched items
 * in the background and calls SetGlobalOperating once every upload has returned.
 */
package com.example.tjhd.project_details.starts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.starts.adapter.OperatingReserveAdapter;
import com.example.tjhd.project_details.starts.bean.OperatingBean;
import com.example.tjhd.project_details.starts.bean.OperatingCommitBean;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Operating_Reserves_Activity extends BaseActivity implements BaseInterface {

    RelativeLayout rela_operating_back;      //返回
    RecyclerView recy_operating;//列表
    Button but_operating;

    /**
     * Created in initView before initData runs, because the detail request's callback refreshes it
     * through updataList.
     */
    private OperatingReserveAdapter operatingReserveAdapter;
    /**
     * mglobal_id identifies the project in both requests; mMyid is the myid of the item whose
     * image menu was last opened, read back in onActivityResult.
     */
    private String mglobal_id, mMyid;
    private ArrayList<String> mImagePaths = new ArrayList<>();  //path结果，当前选中的图片路径集合
    private static final int REQUEST_SELECT_IMAGES_CODE = 17;  //选择照片
    /**
     * myids the user has touched; only these items have files uploaded on save, and only these
     * must have files when answered "是".
     */
    private ArrayList<String> keylist = new ArrayList<>();
    /**
     * One display bean per item, including "部" items, so an adapter position indexes this list but
     * not commitlist.
     */
    private ArrayList<OperatingBean> list = new ArrayList<>();
    /**
     * Answers sent to the server, with file urls as the server returned them; after a successful
     * upload an entry's files are replaced by the upload result.
     */
    private ArrayList<OperatingCommitBean> commitlist = new ArrayList<>();
    /**
     * Index-aligned twin of commitlist whose server files carry the full base-url prefix; its file
     * lists are what get uploaded.
     */
    private ArrayList<OperatingCommitBean> uploadlist = new ArrayList<>();
    /**
     * Plan start date from the detail response, passed to the adapter and used to default empty
     * date answers.
     */
    private String project_plan_date;
    /**
     * Position in list of the item whose image menu was opened; the picker and camera results are
     * applied to this item.
     */
    private int mPosition = 0;
    /**
     * Upload callbacks returned in the current save, whether they succeeded or failed.
     */
    private int mInt_file = 0;
    /**
     * Set when any upload of the current save fails. It is reset to false on every save.
     */
    private boolean mUpload_failed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_reserve);

        // Views and adapter must exist before initData starts the request, and listeners are
        // attached only after the adapter is built.
        initView();

        initData();

        initViewOper();
    }

    @Override
    public void initView() {
        rela_operating_back = act.findViewById(R.id.rela_operating_back);
        recy_operating = act.findViewById(R.id.recy_operating);
        but_operating = act.findViewById(R.id.but_operating);

        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recy_operating.setLayoutManager(layoutManager);
        operatingReserveAdapter = new OperatingReserveAdapter(act, act, mImagePaths);
        recy_operating.setAdapter(operatingReserveAdapter);
    }

    @Override
    public void initData() {
        // The project id must be passed by the caller as the "global_id" extra; both requests use
        // it.
        mglobal_id = act.getIntent().getStringExtra("global_id");
        init_GetGlobalOperating();
    }

    @Override
    public void initViewOper() {
//        确定返回
        rela_operating_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks whether to save; "确定保存" runs the same validation and upload as the
                // save button, and any other choice closes without saving.
                Util.show_button_Dialog(act, "您尚未保存当前页面内容，是否需要保存？", "确定保存", "直接关闭", "");
                Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String btnText) {
                        if (btnText.equals("确定保存")) {
                            CheckOperating();
                        } else {
                            finish();
                        }
                    }
                });

            }
        });
//提交
        but_operating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("保存");
                CheckOperating();
            }
        });

        operatingReserveAdapter.setOnItemClickListener(new OperatingReserveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String key, String myid) {
                // Opening the image menu marks the item as touched and reloads mImagePaths with
                // its current file urls, so the picker opens with them already selected.
                if (key.equals("添加图片")) {  //如果点击的是添加图片按钮
                    if (!keylist.contains(myid)) {
                        keylist.add(myid);
                    }
                    mImagePaths.clear();
                    mPosition = position;
                    mMyid = myid;
                    // position comes from the adapter and indexes list directly; the matching
                    // commit entry is found later by mMyid.
                    List<OperatingBean.FileBean> filelist = list.get(position).getFile();
                    for (int k = 0; k < filelist.size(); k++) {
                        mImagePaths.add(filelist.get(k).getUrl());
                    }
                    initPopupWindows();
                }
            }
        });

    }

    //    检查是否正确添加
    private void CheckOperating() {
        // Validates every answer before anything is sent and stops at the first failure with a
        // toast; untouched items are checked only for a missing remark.
        for (int i = 0; i < commitlist.size(); i++) {
            if (keylist.contains(commitlist.get(i).getMyid())) {
                if (commitlist.get(i).getResult().equals("是")) {
                    if (commitlist.get(i).getFiles().isEmpty()) {
                        Util.showToast(act, "请选择图片");
                        return;
                    }
                } else if (commitlist.get(i).getResult().equals("否")) {
                    // A remark counts as missing when it is empty or the literal text "null".
                    if (commitlist.get(i).getResult_remark().equals("null") || commitlist.get(i).getResult_remark().isEmpty()) {
                        Util.showToast(act, "请输入情况说明");
                        return;
                    }
                }
            } else {
                if (commitlist.get(i).getResult().equals("否")) {
                    if (commitlist.get(i).getResult_remark().equals("null") || commitlist.get(i).getResult_remark().isEmpty()) {
                        Util.showToast(act, "请输入情况说明");
                        return;
                    }
                }
            }
        }
        Util.showdialog(act, "保存中...");
        // Uploads run off the UI thread; the counters are reset here so a retried save starts from
        // zero.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mInt_file = 0;
                mUpload_failed = false;
                // With no touched items there is nothing to upload, so the answers are posted at
                // once.
                if (keylist.isEmpty()) {
                    //开工准备提交
                    SetGlobalOperating();
                } else {
                    for (int i = 0; i < keylist.size(); i++) {
                        for (int j = 0; j < commitlist.size(); j++) {
                            // Each touched myid is expected to match exactly one commitlist entry,
                            // so the number of upload callbacks equals keylist.size(). For
                            // example, with keylist [a, b] two callbacks arrive: if both succeed,
                            // the second brings mInt_file to 2 and posts; if either fails,
                            // mUpload_failed blocks the post.
                            if (keylist.get(i).equals(commitlist.get(j).getMyid())) {
                                Upload_file_Management upload = new Upload_file_Management(act);
                                // Uploads from uploadlist, whose server files carry the full url,
                                // using index j, which is also valid in commitlist.
                                upload.GetSignature(uploadlist.get(j).getFiles());
                                int finalJ = j;
                                upload.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                                    @Override
                                    public void onUploadClick(int code, List<task_item.FileBean> list) {
                                        // The count also includes failed uploads. A failure
                                        // shows a toast, and the save is sent only when every
                                        // upload has succeeded.
                                        mInt_file++;
                                        if (code == 200) {

                                            // The uploaded file list replaces the entry's files
                                            // before the post serializes commitlist.
                                            commitlist.get(finalJ).setFiles(list);
                                            // Only the callback that brings the count to
                                            // keylist.size() can post, so it runs at most once per
                                            // save.
                                            if (mInt_file == keylist.size() && !mUpload_failed) {
                                                //开工准备提交
                                                SetGlobalOperating();
                                            }
                                        } else {
                                            mUpload_failed = true;
                                            act.runOnUiThread(new Runnable() {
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
                        }
                    }
                }
            }
        }.start();
    }

    //    开工准备提交
    private void SetGlobalOperating() {
        Gson gson = new Gson();
        // Serializes all answers, not only the touched ones, as the prework field.
        String prework = gson.toJson(commitlist);

        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_PreWork_Set("V3Tj.PreWork.Set", mglobal_id, prework)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String data = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(data);
                        // "200" opens the details screen for the same project and closes this one;
                        // "10101" clears stored preferences, finishes all activities and opens the
                        // login screen; any other code shows the server's message.
                        if (code.equals("200")) {
                            Util.showToast(act, "开工准备保存成功");
                            Intent intent = new Intent(act, OperatingDetails_Activity.class);
                            intent.putExtra("global_id", mglobal_id);
                            act.startActivity(intent);
                            finish();
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            String msg = Utils_Json.getCode_msg(data);
                            Util.showToast(act, msg);
                        }

                    }

                    // A network failure only hides the progress dialog, so the user can save
                    // again.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    private void init_GetGlobalOperating() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map beside the method name and project id; response codes are
        // handled as in SetGlobalOperating, except that success parses the items.
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_PreWork_Detail("V3Tj.PreWork.Detail", mglobal_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String data = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(data);
                        if (code.equals("200")) {
                            parsing_info(data);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            String msg = Utils_Json.getCode_msg(data);
                            Util.showToast(act, msg);
                        }
                    }

                    // On a network failure nothing is shown and list stays empty.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //    解析json、
    private void parsing_info(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject Data = jsonObject.getJSONObject("data");
            // Each element of data.items becomes one display bean; all but "部" items also get one
            // entry in both commitlist and uploadlist.
            JSONArray items = Utils_Json.getJSONArrayVal(Data, "items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = new JSONObject(items.get(i).toString());
                String strtype = Utils_Json.getStrVal(object, "type");
                // View types: 1 for "部" items, 3 for date items, 2 when special_mark is "0", and 4
                // for items whose files are shown.
                if (strtype.equals("部")) {
                    list.add(new OperatingBean(1, items.get(i).toString()));
                } else {
                    String strVal = Utils_Json.getStrVal(object, "value_type");
                    if (strVal.equals("date")) {
                        //获取项目开工日期
                        project_plan_date = Utils_Json.getStrVal(Data, "project_plan_date");
                        list.add(new OperatingBean(3, items.get(i).toString()));
                    } else {
                        String special_mark = Utils_Json.getStrVal(object, "special_mark");
                        if (special_mark.equals("0")) {
                            list.add(new OperatingBean(2, items.get(i).toString()));
                        } else {
                            String files = Utils_Json.getStrVal(object, "files");
                            ArrayList<OperatingBean.FileBean> FileBeanlist = new ArrayList<>();
                            // A files value that is empty or the text "null" gives the item an
                            // empty file list that can still be added to.
                            if (files.equals("") || files.equals("null")) {
                                list.add(new OperatingBean(4, items.get(i).toString(), new ArrayList<>()));
                            } else {
                                try {
                                    JSONArray jsonArray = new JSONArray(files);
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        String url = jsonObject1.getString("url");
                                        try {
                                            String type = jsonObject1.getString("type");
                                            String name = jsonObject1.getString("name");
                                            // Display urls get the full base prefix so the adapter
                                            // can load server files.
                                            FileBeanlist.add(new OperatingBean.FileBean("https://files.example/" + url, type, name));
                                        } catch (JSONException e) {
                                            // An entry missing type or name ends the loop; earlier
                                            // entries are kept, and a missing url does the same
                                            // through the outer catch.
                                            break;
                                        }
                                    } //for循环fies

                                } catch (JSONException ignored) {
                                }
                                list.add(new OperatingBean(4, items.get(i).toString(), FileBeanlist));
                            }
                        }
                    }

//数据处理添加到提交数据中
                    String result_myid = Utils_Json.getStrVal(object, "myid");
                    String result = Utils_Json.getStrVal(object, "result");
                    String result_remark = Utils_Json.getStrVal(object, "result_remark");
                    String files = Utils_Json.getStrVal(object, "files");
                    ArrayList<task_item.FileBean> FileBeanlist = new ArrayList<>();
                    ArrayList<task_item.FileBean> FileBeanUpload = new ArrayList<>();
                    if (files.equals("") || files.equals("null")) {
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(files);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                String url = jsonObject1.getString("url");
                                try {
                                    String type = jsonObject1.getString("type");
                                    String name = jsonObject1.getString("name");
                                    FileBeanlist.add(new task_item.FileBean(url, type, name));
                                    // The same file goes to commitlist with its url as received
                                    // and to uploadlist with the prefix, keeping both lists the
                                    // same length and order.
                                    FileBeanUpload.add(new task_item.FileBean("https://files.example/" + url, type, name));
                                } catch (JSONException e) {
                                    break;
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                    // An empty date answer defaults to seven days after the plan date; if the plan
                    // date does not parse, the answer stays empty.
                    if (strVal.equals("date") && (result.equals("null") || result.isEmpty())) {
                        //如果时间为空，自动补上修改时间
                        String beginTime = project_plan_date;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date beginDate = null;
                        try {
                            beginDate = dateFormat.parse(beginTime);
                        } catch (ParseException e) {
                        }

                        if (beginDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(beginDate);
                            // Calendar.add rolls over month ends, so a plan date on the 28th lands
                            // in the following month.
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                            result = dateFormat.format(calendar.getTime()); //获取修改时间
                        }
                    }


                    // The two beans share the same myid, result and remark but hold separate file
                    // lists, so later edits must update both.
                    OperatingCommitBean operatingCommitBean = new OperatingCommitBean(result_myid, result, result_remark, FileBeanlist);
                    OperatingCommitBean operatinguploadBean = new OperatingCommitBean(result_myid, result, result_remark, FileBeanUpload);
                    commitlist.add(operatingCommitBean);
                    uploadlist.add(operatinguploadBean);
                }
            }
        } catch (JSONException e) {
        }
        // Runs even after a JSON error, showing whatever items were parsed before it.
        operatingReserveAdapter.updataList(list, project_plan_date);
    }

    //    初始化底部弹窗
    private void initPopupWindows() {
        com.example.copy_ios_popup_wd.BottomMenuFragment bottomMenuFragment = new com.example.copy_ios_popup_wd.BottomMenuFragment();
        List<com.example.copy_ios_popup_wd.MenuItem> menuItems = new ArrayList<>();
        // item1
        com.example.copy_ios_popup_wd.MenuItem menuItem = new com.example.copy_ios_popup_wd.MenuItem();

        menuItem.setText("拍照");
        // The camera choice starts the watermark camera with request code 1111, handled in
        // onActivityResult.
        menuItem.setMenuItemOnClickListener(new com.example.copy_ios_popup_wd.MenuItemOnClickListener(bottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View v, com.example.copy_ios_popup_wd.MenuItem menuItem) {
                //拍照
                watermark_data.startCameraActivity(act, 1111);
            }
        });
        // item2
        com.example.copy_ios_popup_wd.MenuItem menuItem2 = new com.example.copy_ios_popup_wd.MenuItem();
        menuItem2.setText("选择图片");
        menuItem2.setMenuItemOnClickListener(new com.example.copy_ios_popup_wd.MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, com.example.copy_ios_popup_wd.MenuItem menuItem) {
                // When the permission check returns true the picker is not opened.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                    return;
                }
                //选择图片
                ImagePicker.getInstance().setTitle("示例应用").showCamera(false).showImage(true).showVideo(false).setMaxCount(99)
                        .setImageLoader(new GlideLoader())//图片加载器
                        .setImagePaths(mImagePaths)//添加图片结果
                        .start(act, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        menuItems.add(menuItem);
        menuItems.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItems);
        // Shown with the platform fragment manager, not the support one.
        bottomMenuFragment.show(act.getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns the full selection, old and new, and it replaces
                    // mImagePaths.
                    mImagePaths = data.getStringArrayListExtra("selectItems");
                    ArrayList<Integer> key = new ArrayList<>();
                    // Collects indexes of the item's current files that are no longer selected and
                    // whose url does not start with "http"; server files are never removed here.
                    // For example, files [http…/a.jpg, /sd/b.jpg, /sd/c.jpg] with selection
                    // [/sd/c.jpg] give key [1].
                    for (int i = 0; i < list.get(mPosition).getFile().size(); i++) {
                        boolean isdelete = true;
                        for (int j = 0; j < mImagePaths.size(); j++) {  //如果之前的图片路径在当前的选择集合内，那么置isdelete为false
                            if (list.get(mPosition).getFile().get(i).getUrl().equals(mImagePaths.get(j))) {
                                isdelete = false;
                            }
                        }
                        // equals_http reads the first four characters, so every url here must be
                        // at least four characters long.
                        if (isdelete && !equals_http(list.get(mPosition).getFile().get(i).getUrl())) {
                            key.add(i);
                        }
                    }
                    // When every current file is to be dropped, all three file lists for the item
                    // are cleared in one go.
                    if (list.get(mPosition).getFile().size() == key.size()) {  //如果当前选择要上传的和取消的一样，那么全部删除
                        list.get(mPosition).getFile().clear();

                        for (int i = 0; i < commitlist.size(); i++) {
                            if (commitlist.get(i).getMyid().equals(mMyid)) {
                                commitlist.get(i).getFiles().clear();
                                uploadlist.get(i).getFiles().clear();
                            }
                        }
                    } else {
                        // Removing from the highest index down keeps the lower indexes valid; the
                        // display, commit and upload file lists must stay in the same order for
                        // one index to fit all three.
                        for (int i = key.size() - 1; i >= 0; i--) {  //删除需要被删除的图片累
                            // Unboxing to int makes remove take the overload that removes by
                            // position, not the one that removes a matching Integer value.
                            int index = key.get(i);
                            //用adapte要删除的集合
                            list.get(mPosition).getFile().remove(index);
                            for (int j = 0; j < commitlist.size(); j++) {
                                if (commitlist.get(j).getMyid().equals(mMyid)) {
                                    commitlist.get(j).getFiles().remove(index);
                                    uploadlist.get(j).getFiles().remove(index);
                                }
                            }
                        }
                    }

                    // Appends each selected path not already in the item's files, so reselecting a
                    // kept file does not duplicate it.
                    for (int j = 0; j < mImagePaths.size(); j++) {     //循环新添加的路径
                        boolean isAdd = true;
                        for (int m = 0; m < list.get(mPosition).getFile().size(); m++) {  //如果旧路径包含新路径，则不需要添加
                            if (mImagePaths.get(j).equals(list.get(mPosition).getFile().get(m).getUrl())) {
                                isAdd = false;
                            }
                        }
//                        判断是可以正常添加
                        if (new File(mImagePaths.get(j)).length() > 100 * 1024 * 1024) {
                            // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; larger files are
                            // skipped with a toast.
                            isAdd = false;
                            Util.showToast(act, "文件大于100M");
                        }
                        if (isAdd) {  ////把新的地址添加给旧的地址集合
                            String type = "";
                            try {
                                // The type is the text after the last dot; for "/sd/DCIM/img.jpg"
                                // it is "jpg", and a path with no dot gives the whole path.
                                type = mImagePaths.get(j).substring(mImagePaths.get(j).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }

                            // The name is the text after the last slash, "img.jpg" in that
                            // example.
                            String name = mImagePaths.get(j).substring(mImagePaths.get(j).lastIndexOf("/") + 1, mImagePaths.get(j).length());

                            OperatingBean.FileBean file = new OperatingBean.FileBean(mImagePaths.get(j), type, name);
                            list.get(mPosition).getFile().add(file);
                            for (int n = 0; n < commitlist.size(); n++) {
                                if (commitlist.get(n).getMyid().equals(mMyid)) {
                                    commitlist.get(n).getFiles().add(new task_item.FileBean(mImagePaths.get(j), type, name));
                                    uploadlist.get(n).getFiles().add(new task_item.FileBean(mImagePaths.get(j), type, name));
                                }
                            }
                        }
                    }
                    operatingReserveAdapter.updataList(list, project_plan_date);
                }
                break;
            // A camera result is applied only while the item has fewer than 1000 files.
            case 1111:
                //相机
                if (list.get(mPosition).getFile().size() < 1000) {
                    // The camera returns its saved file's path, type and name as extras.
                    if (resultCode == RESULT_OK) {
//                    随手拍返回结果
                        String fileOutPath = data.getStringExtra("fileOutPath");
                        String type = data.getStringExtra("fileOutType");
                        String name = data.getStringExtra("fileOutName");
                        OperatingBean.FileBean file = new OperatingBean.FileBean(fileOutPath, type, name);
                        list.get(mPosition).getFile().add(file);
                        for (int i = 0; i < commitlist.size(); i++) {
                            if (commitlist.get(i).getMyid().equals(mMyid)) {
                                commitlist.get(i).getFiles().add(new task_item.FileBean(fileOutPath, type, name));
                                uploadlist.get(i).getFiles().add(new task_item.FileBean(fileOutPath, type, name));
                                // Only the first entry with the matching myid gets the photo,
                                // unlike the picker branch, which updates every match.
                                break;
                            }
                        }
                        // Adding the path keeps mImagePaths in line with the item's files.
                        mImagePaths.add(fileOutPath);
                        if (list.get(mPosition).getFile().size() != 0) {
                            operatingReserveAdapter.updataList(list, project_plan_date);

                        }
                    }
                }
                break;
        }
    }

    /**
     * Tells server files, which carry the full url, from local paths picked on the device.
     */
    private boolean equals_http(String url) {
        String substring = url.substring(0, 4);
        if (substring.equals("http")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores a remark for the first answer with this myid in both lists; when b is true the item
     * is also marked as touched.
     */
    public void ChangeText(String myid, String results, boolean b) {
        if (b) {
            if (!keylist.contains(myid)) {
                keylist.add(myid);

            }
        }
        for (int i = 0; i < commitlist.size(); i++) {
            if (commitlist.get(i).getMyid().equals(myid)) {
                commitlist.get(i).setResult_remark(results);
                uploadlist.get(i).setResult_remark(results);
                break;
            }
        }

    }

    /**
     * Stores a date answer in both lists by myid; b marks the item as touched, as in ChangeText.
     */
    public void ChangeTime(String myid, String results, boolean b) {
        if (b) {
            if (!keylist.contains(myid)) {
                keylist.add(myid);

            }
        }
        for (int i = 0; i < commitlist.size(); i++) {
            if (commitlist.get(i).getMyid().equals(myid)) {
                commitlist.get(i).setResult(results);
                uploadlist.get(i).setResult(results);
                break;
            }
        }
    }

    /**
     * Stores a result in both lists by myid, the same way ChangeTime does; marking the item
     * touched with b makes CheckOperating require files for a "是" answer.
     */
    public void ChangeRuslut(String myid, String results, boolean b) {
        if (b) {
            if (!keylist.contains(myid)) {
                keylist.add(myid);

            }
        }
        for (int i = 0; i < commitlist.size(); i++) {
            if (commitlist.get(i).getMyid().equals(myid)) {
                commitlist.get(i).setResult(results);
                uploadlist.get(i).setResult(results);

                break;
            }
        }
    }
}
