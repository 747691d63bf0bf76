/*
 * Creates quality acceptance records, either for one inspection item (type "1") or for a batch of
 * items pending acceptance (any other type). It loads data from the server and fills two
 * non-scrolling lists: header and detail rows in mAdapter_xq, and one editable acceptance row per
 * item in mAdapter_list. The user picks a result, a reason and photos per row, via the camera or
 * the image picker, and those land in the row selected by mPosition. On save, the rows are
 * validated and each row's files are uploaded on a worker thread, with mInt_Response counting
 * successful uploads. When every row has uploaded, initSave posts all rows in one AddCommits
 * request.
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.quality_acceptance.adapter.Add_quality_acceptance_Adapter;
import com.example.tjhd.project_details.quality_acceptance.adapter.Quality_acceptance_details_Adapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.add_acceptance;
import com.example.tjhd.project_details.quality_acceptance.tool.quality_commits;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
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

// 创建质量验收
public class Acceptance_Activity extends BaseActivity implements BaseInterface{
    private RecyclerView mRecycler_xq;
    private RecyclerView mRecycler_list;
    private Button mButton_save;
    private LinearLayout mLinear_nodata;
    /**
     * 上传图片
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Request code for the image picker; onActivityResult tells it apart from the camera's 1111.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * 质量详情
     */
    private Quality_acceptance_details_Adapter mAdapter_xq;
    /**
     * Header and detail rows for the upper list, rebuilt from scratch by parsing_json or
     * parsing_json_List on every response.
     */
    private ArrayList<Quality_tool> mDatas_xq;
    /**
     * 验收列表
     */
    private Add_quality_acceptance_Adapter mAdapter_list;
    /**
     * One editable row per item being accepted, holding its result, reason, files and raw apply
     * JSON; validation, upload and initSave all read from this list.
     */
    private ArrayList<add_acceptance> mDatas_list;
    /**
     * 跳转传值
     */
    private String main_id;
    //    全局id
    private String global_id;
    //    验收类型（1单独 2合并）
    private String type;
    /**
     * Id of the last rectify record, set only in single mode; when non-empty, initSave sends it as
     * the pid of every row, otherwise each row's apply_info id is used.
     */
    private String mPid = "";
    /**
     * Row whose photo menu was opened last; both camera and picker results are written into this
     * row.
     */
    private int mPosition = 0;
    /**
     * Number of rows whose upload reported success in the current submit.
     */
    private int mInt_Response = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance);
        // initView must run before initData, because the network callbacks call updataList on
        // adapters that initView creates.
        initView();//控件
        initData();//数据
        initViewOper();//操作
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared path list when the screen is torn down.
        mImagePaths.clear();
    }
    @Override
    public void initView() {
        findViewById(R.id.activity_acceptance_finish).setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecycler_xq = (RecyclerView) findViewById(R.id.activity_acceptance_recycler_xq);
        mRecycler_list = (RecyclerView) findViewById(R.id.activity_acceptance_recycler_list);
        mButton_save = (Button) findViewById(R.id.activity_acceptance_save);
        mLinear_nodata = (LinearLayout) findViewById(R.id.activity_acceptance_nodata);

        // Vertical scrolling is turned off so this list does not scroll on its own inside the
        // page; the same is done for the acceptance list below.
        mRecycler_xq.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter_xq = new Quality_acceptance_details_Adapter(act);
        mAdapter_xq.updataList(null);
        mRecycler_xq.setAdapter(mAdapter_xq);

        mRecycler_list.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The row adapter receives the activity twice plus the current mImagePaths list object.
        mAdapter_list = new Add_quality_acceptance_Adapter(act,act,mImagePaths);
        mAdapter_list.updataList(null);
        mRecycler_list.setAdapter(mAdapter_list);
    }
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // main_id and global_id come from the launching intent and are sent with every request
        // made here.
        main_id = intent.getStringExtra("main_id");
        global_id = intent.getStringExtra("global_id");
        type = intent.getStringExtra("type");
        // Only the exact string "1" selects single-item mode; every other value loads the batch
        // list.
        if (type.equals("1")){//单独验收
            GetQualityInspectDetail();
        }else {//合并验收
            GetQualityInspectList();
        }
    }
    /**
     * 合并验收列表
     */
    private void GetQualityInspectList() {
        Map<String,String> map = new HashMap<String,String>();
        // The list is scoped to items under the given root main_id, and the remaining filters are
        // sent as fixed string values.
        map.put("root_main_id",main_id);
        map.put("show_type","0");
        map.put("need_apply","1");
        map.put("status","5");
        map.put("has_check","0");
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_GetQualityInspectList("V3En.QualityInspect.GetQualityInspectList",global_id,map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // The response is handled by result code: "200" parses the list, "10101" clears
                // saved preferences, closes all activities and opens login, and any other code
                // shows the server message as a toast.
                if (code_result.equals("200")){
                    parsing_json_List(body);
                }else if (code_result.equals("10101")){//token失效
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    private void GetQualityInspectDetail() {
        // Single mode fetches the detail of the item named by main_id, and its result codes are
        // handled the same way as in the list call.
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_GetQualityInspectDetail("V3En.QualityInspect.GetQualityInspectDetail",global_id,main_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")){
                            parsing_json(body);
                        }else if (code_result.equals("10101")){//token失效
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
    /**
     * Builds the single-mode screen from the detail response. The approval title and row are added
     * only when last_approve has an id, then come the application title and rectify row and a
     * trailing acceptance title above the editable list. The editable list gets exactly one row
     * for main_id with an empty result, reason and JSON and no files. For example, a response with
     * last_rectify {"id":"7"} and no last_approve sets mPid to "7" and yields three detail rows
     * and one editable row.
     */
    private void parsing_json(String body) {
        mDatas_xq = new ArrayList<>();
        mDatas_list = new ArrayList<>();
        String name="";
        JSONObject data = null;
        JSONObject last_rectify = new JSONObject();
        JSONObject last_approve = new JSONObject();
        try {
            // If data or name cannot be read, last_rectify and last_approve stay empty objects.
            data = new JSONObject(body).getJSONObject("data");
            name = data.getString("name");
            try {
                last_rectify = data.getJSONObject("last_rectify");
                // If last_rectify exists but has no id, the catch replaces it with an empty object
                // and mPid keeps its previous value.
                mPid = last_rectify.getString("id");
            } catch (JSONException e) {
                last_rectify = new JSONObject();
            }
            try {
                last_approve = data.getJSONObject("last_approve");
            } catch (JSONException e) {
                last_approve = new JSONObject();
            }
        } catch (JSONException e) {
        }
        // isNull is true both for a missing key and for a JSON null, so either one hides the
        // approval block.
        if (!last_approve.isNull("id")){
            mDatas_xq.add(new Quality_tool(0,"验收信息",false,""));//验收信息标题
            mDatas_xq.add(new Quality_tool(2,last_approve.toString(),name));//验收信息
        }
        mDatas_xq.add(new Quality_tool(0,"申请信息",false,""));//申请信息 标题
        mDatas_xq.add(new Quality_tool(1,last_rectify.toString(),name));//申请信息
        mDatas_xq.add(new Quality_tool(0,"验收信息",false,""));

        mDatas_list.add(new add_acceptance(main_id,name,"","",new ArrayList<task_item.FileBean>(),""));
        mAdapter_xq.updataList(mDatas_xq);
        mAdapter_list.updataList(mDatas_list);
    }

    /**
     * Builds the batch-mode screen: a single acceptance title, then one editable row per returned
     * item. A missing data or items node is treated as an empty array. An item missing main_id,
     * name or apply_info is skipped by the inner catch, and the other items are still added.
     * apply_info is kept as a string so initSave can later read its id as the row's pid.
     */
    private void parsing_json_List(String body) {
        mDatas_xq = new ArrayList<>();
        mDatas_list = new ArrayList<>();
        mDatas_xq.add(new Quality_tool(0,"验收信息",false,""));//验收信息标题
        JSONArray items = null;
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");
            try {
                items = data.getJSONArray("items");
            } catch (JSONException e) {
                items = new JSONArray();
            }
        } catch (JSONException e) {
            items = new JSONArray();
        }
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject json = items.getJSONObject(i);
                String main_id = json.getString("main_id");
                String name = json.getString("name");
                JSONObject apply_info = json.getJSONObject("apply_info");
                mDatas_list.add(new add_acceptance(main_id,name,"","",new ArrayList<task_item.FileBean>(),apply_info.toString()));
            } catch (JSONException e) {}
        }
        mAdapter_xq.updataList(mDatas_xq);
        mAdapter_list.updataList(mDatas_list);

        // The empty-state view is shown only when no item could be turned into a row.
        if (mDatas_list.size() == 0){
            mLinear_nodata.setVisibility(View.VISIBLE);
        }else {
            mLinear_nodata.setVisibility(View.GONE);
        }
    }
    //调用图片浏览
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
    @Override
    public void initViewOper() {
        mAdapter_list.setOnItemClickListener(new Add_quality_acceptance_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String type) {
                // Records which row is being edited and rebuilds mImagePaths from that row's file
                // URLs, so the picker opens with those images preselected.
                mPosition = position;
                mImagePaths.clear();
                List<task_item.FileBean> file = mDatas_list.get(position).getFile();
                for (int i = 0; i < file.size(); i++) {
                    mImagePaths.add(file.get(i).getUrl());
                }
                initPopupWindows();
            }
        });
        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in order, and the first failing row stops the submit with a
                // toast. Every row needs a result, and result "20" also needs a non-empty reason
                // and at least one file. For example, a row with result "20", a reason and no
                // files stops at "请选择图片".
                if (mDatas_list.size() == 0){
                    return;
                }
                for (int i = 0; i < mDatas_list.size(); i++) {
                    String results = mDatas_list.get(i).getResults();
                    String no_why = mDatas_list.get(i).getNo_why();
                    List<task_item.FileBean> file = mDatas_list.get(i).getFile();
                    if (results.equals("")) {
                        Util.showToast(act, "请选择验收结果");
                        return;
                    }
                    if (results.equals("20")) {
                        if (no_why.equals("")) {
                            Util.showToast(act, "请输入问题说明");
                            return;
                        }
                    }
                    if (results.equals("20")){
                        if (file.size() == 0) {
                            Util.showToast(act, "请选择图片");
                            return;
                        }
                    }
                }
                Util.showdialog(act, "上传中...");
                // The counter is reset before each submit because every row's successful upload
                // callback increments it, and the save runs only once it equals the row count.
                mInt_Response = 0;
                // Uploads run off the main thread. Each row gets its own Upload_file_Management,
                // and finalIndex ties each callback to its row.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        for (int i = 0; i < mDatas_list.size(); i++) {
                            final int finalIndex = i;
                            Upload_file_Management managementcamera = new Upload_file_Management(act);
                            List<task_item.FileBean> file = mDatas_list.get(i).getFile();
                            managementcamera.GetSignature(file);
                            managementcamera.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                                @Override
                                public void onUploadClick(int sign, List<task_item.FileBean> fileBeans) {
                                    // Only successful rows are counted, so the save starts once
                                    // every row has uploaded and never after a failed one.
                                    if (sign == 200) {//上传成功
                                        mInt_Response++;
                                        // The row's file list is replaced with the beans returned
                                        // by the upload, and initSave serialises exactly these.
                                        mDatas_list.get(finalIndex).setFile(fileBeans);
                                        if (mInt_Response == mDatas_list.size()) {
                                            initSave();
                                        }
                                    }else {//上传失败
                                        // The failure toast is posted to the UI thread because
                                        // this callback is not assumed to run there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Util.showToast(act, "上传失败");
                                                Util.dialog_dismiss();
                                            }
                                        });
                                        Util.dialog_dismiss();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Turns every row into one quality_commits entry and posts them together as a single JSON
     * array. Each entry carries the row's main_id, the fixed "2", the reason, the files serialised
     * as JSON, the result, the fixed "1" and a pid. The pid is mPid in single mode. Otherwise it
     * is the id inside the row's stored apply_info JSON; for example, with mPid "" and stored JSON
     * {"id":"15"}, the pid is "15". If that JSON cannot be parsed, the pid stays "".
     */
    private void initSave() {
        Util.dialog_dismiss();
        Gson gson = new Gson();
        ArrayList<quality_commits> temp = new ArrayList<quality_commits>();
        for (int i = 0; i < mDatas_list.size(); i++) {
            add_acceptance acceptance = mDatas_list.get(i);
            String pid = "";
            if (mPid.equals("")){
                try {
                    JSONObject apply_info = new JSONObject(acceptance.getJson());
                    pid = apply_info.getString("id");
                } catch (JSONException e) {
                }
            }else {
                pid = mPid;
            }
            quality_commits add_acceptance = new quality_commits(acceptance.getMain_id(), "2", acceptance.getNo_why(), gson.toJson(acceptance.getFile()), acceptance.getResults(),"1",pid);
            temp.add(add_acceptance);
        }
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits",global_id,gson.toJson(temp))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        if (code_result.equals("200")){
                            // A response without a readable data.fail array is treated as having
                            // no failed items.
                            JSONArray fail = null;
                            try {
                                JSONObject data = new JSONObject(body).getJSONObject("data");
                                fail = data.getJSONArray("fail");
                            } catch (JSONException e) {
                                fail = new JSONArray();
                            }
                            // With isEnterpriseBacklog equal to 1, control passes to BacklogJump
                            // with no toast and no result code. Otherwise, when it is 2, a static
                            // success flag is set first. Either way the user then sees full or
                            // partial success, depending on whether fail is empty, and result 1 is
                            // returned. Every "200" response finishes the screen.
                            if (MyApplication.isEnterpriseBacklog == 1){
                                new BacklogJump(act).startOperationSuccess();
                            }else {
                                if (MyApplication.isEnterpriseBacklog == 2){
                                    BacklogJump.setOperationSuccess();
                                }
                                if (fail.length() == 0){
                                    ToastUi.getToastEmail().ToastShow_textview(act, null, "提交成功");
                                }else {
                                    ToastUi.getToastEmail().ToastShow_textview(act, null, "有提交失败的项");
                                }
                                setResult(1);
                            }
                            finish();
                        }else if (code_result.equals("10101")){//token失效
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Shows a bottom menu with two actions for the row at mPosition: the camera, which returns
     * under request code 1111, and the image picker, which returns under
     * REQUEST_SELECT_IMAGES_CODE.
     */
    private void initPopupWindows(){
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                watermark_data.startCameraActivity(act,1111);
            }
        });
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("选择图频");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The picker is started only when checkSelfPermissionImagePicker returns false;
                // when it returns true, nothing happens on this tap.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)){
                }else {
                    ImagePicker.getInstance()
                            .setTitle("示例应用")//设置标题
                            .showCamera(false)//设置是否显示拍照按钮 ture显示  false不显示
                            .showImage(true)//设置是否展示图片 ture显示  false不显示
                            .showVideo(false)//设置是否展示视频 ture显示  false不显示
                            .setMaxCount(1000)//设置最大选择图片数目
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .setImagePaths(mImagePaths)//保存上一次选择图片的状态，如果不需要可以忽略
                            .start(act, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的请求码，不能为负数
                }
            }
        });
        menuItems.add(menuItem);
        menuItems.add(menuItem1);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns the full selection, which replaces mImagePaths; the row's
                // file list is then synced to it.
                mImagePaths = data.getStringArrayListExtra("selectItems");
//                移除已取消选择的图片
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < mDatas_list.get(mPosition).getFile().size(); i++) {
                    boolean temp = true;
                    for (int j = 0; j < mImagePaths.size(); j++) {
                        if (mDatas_list.get(mPosition).getFile().get(i).getUrl().equals(mImagePaths.get(j))){
                            temp = false;
                        }
                    }
                    // A file is dropped only if its URL is no longer selected and its tag is
                    // empty, so files with a non-empty tag survive deselection.
                    if (temp && mDatas_list.get(mPosition).getFile().get(i).getTag().equals("")){
                        list.add(i);
                    }
                }
                // When every file is flagged, the list is cleared in one step instead of being
                // removed index by index.
                if (mDatas_list.get(mPosition).getFile().size() == list.size()){
                    mDatas_list.get(mPosition).getFile().clear();
                }else {
                    // 从后往前删除，避免下标错位
                    for (int i = list.size() - 1; i >= 0; i--) {
                        int index = list.get(i);
                        mDatas_list.get(mPosition).getFile().remove(index);
                    }
                }
                // Each selected path not yet in the row's files is appended, unless the file
                // exceeds the size limit.
                for (int i = 0; i < mImagePaths.size(); i++) {
                    boolean temp = true;
                    for (int j = 0; j < mDatas_list.get(mPosition).getFile().size(); j++) {
                        if (mImagePaths.get(i).equals(mDatas_list.get(mPosition).getFile().get(j).getUrl())){
                            temp = false;
                        }
                    }
                    // The limit is 100 × 1024 × 1024 = 104,857,600 bytes. File.length returns 0
                    // for a missing file, so a missing path passes this check.
                    if (new File(mImagePaths.get(i)).length() > 100 * 1024 * 1024) {
                        Util.showToast(act, "文件大于100M");
                        temp = false;
                    }
                    if (temp) {
                        String extension = "";
                        try {
                            // The extension is the text after the last '.', and the name is the
                            // text after the last '/'. For example, "/sd/a/IMG_1.jpg" gives
                            // extension "jpg" and name "IMG_1.jpg". A path with no dot gives the
                            // whole path as its extension.
                            extension = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".")+1);
                        } catch (Exception e) {}
                        String substring = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/")+1,mImagePaths.get(i).length());
                        task_item.FileBean fileBean = new task_item.FileBean(mImagePaths.get(i),extension,substring,"");
                        mDatas_list.get(mPosition).getFile().add(fileBean);
                    }
                }
                mAdapter_list.updataList(mDatas_list);
            }
        }else if (requestCode == 1111){
            // A camera photo is added only when the activity returned OK and the row holds fewer
            // than 1000 files. Its path is also appended to mImagePaths, so the picker will show
            // it as selected.
            if (mDatas_list.get(mPosition).getFile().size() < 1000 && resultCode == RESULT_OK){
                String fileOutPath = data.getStringExtra("fileOutPath");
                String fileOutType = data.getStringExtra("fileOutType");
                String fileOutName = data.getStringExtra("fileOutName");
                task_item.FileBean fileBean = new task_item.FileBean(fileOutPath,fileOutType,fileOutName,"");
                mDatas_list.get(mPosition).getFile().add(fileBean);
                mImagePaths.add(fileOutPath);

                if (mDatas_list.get(mPosition).getFile().size()!= 0){
                    mAdapter_list.updataList(mDatas_list);
                }
            }
        }
    }
}
