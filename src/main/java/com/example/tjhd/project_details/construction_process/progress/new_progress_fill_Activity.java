/*
 * Drives a screen where the user fills in a daily construction progress report for one project and
 * date, attaching files to tasks, acceptance items, the whole report and up to five problem
 * reports. onCreate builds the lists and grid, then initData starts an asynchronous detail request
 * whose response fills tasks, labour rows, the remark and the attachments, either from defaults
 * and the server or from a cached draft passed in the intent. File choices go out through
 * initPopupWindows with a request code chosen by mType_file and come back in onActivityResult,
 * which merges them into whichever list mPosition, acceptancePosition or mPosition_wttb points at.
 * Saving validates the form, caches a draft, uploads local files group by group through
 * Upload_file_Management, posts the report in init_save_data and, when problem reports exist,
 * uploads and posts those through bc_wttb_file and bc_wttb_xq. Those steps share field counters,
 * so a save must run to its end before another starts.
 */
package com.example.tjhd.project_details.construction_process.progress;

import android.content.ContentUris;
import android.content.Context;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.choose_person_single_Activity;
import com.example.tjhd.fragment.backlog.BacklogJump;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.material_plan.orders_person.orders_choose_person_Activity;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmenttwo;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressDAOImpl;
import com.example.tjhd.project_details.construction_process.progress.SQLite.progressInfo;
import com.example.tjhd.project_details.construction_process.progress.adapter.Add_wttb_Adapter;
import com.example.tjhd.project_details.construction_process.progress.adapter.add_artificial_type_adapter;
import com.example.tjhd.project_details.construction_process.progress.adapter.progress_list_adapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.add_wttb_item;
import com.example.tjhd.project_details.construction_process.progress.constructor.cache_progress;
import com.example.tjhd.project_details.construction_process.progress.constructor.progress_item_acceptance;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_post;
import com.example.tjhd.project_details.construction_process.progress.constructor.wttb_post;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.quality.time.CustomDatePicker_two;
import com.example.tjhd_hy.project.time.CustomDatePicker;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.LogUtil;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one report; the inherited act field is used as the Context and Activity for every
 * dialog, adapter, toast and launch below, and BaseInterface supplies the initView, initData and
 * initViewOper steps that onCreate calls in a fixed order.
 */
public class new_progress_fill_Activity extends BaseActivity implements BaseInterface {
    /**
     * Image picker request codes; 1, 17 and 273 are chosen in initPopupWindows for mType_file
     * values 1, 2 and 3, and onActivityResult routes the picked list to task or acceptance files,
     * report attachments or problem-report attachments accordingly.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_IMAGES_CODE_three = 273;
    private static final int REQUEST_SELECT_IMAGES_CODE_two = 17;
    private GridAdapter gridAdapter;
    /**
     * Report date taken from the intent; it is sent with every request and forms part of the draft
     * cache key and of the pending-upload key kept in MyApplication.
     */
    private String date;
    private String enterprise_eid;
    private String global_id;
    private progress_list_adapter mAdapter;
    private Add_wttb_Adapter mAdapter_add_wttb;
    private add_artificial_type_adapter mAdapter_artificial;
    private LinearLayout mAdd_task;
    private LinearLayout mBut_add_wttb;
    private LinearLayout mBut_artificial;
    private Button mButton_save;
    /**
     * Tasks being reported; it stays null until init_list, init_data or init_xzrw creates it,
     * which is why several click handlers test it for null first.
     */
    private ArrayList<task_item> mDatas;
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private RecyclerView mRecycler_add_wttb;
    private RecyclerView mRecycler_artificial;
    private EditText mTv_bz;
    private DragGridView noScrollgridview;
    private String project_id;
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Screen mode from the intent; only the value "填报" enables draft caching and restoring a draft
     * from the "json" extra.
     */
    private String mType = "";
    private String defaultGantts = "";
    /**
     * Scratch list of file paths for the item currently being edited; it is refilled before a
     * picker opens so the picker can preselect existing files, and it is shared with the two
     * adapters built in initView.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Index into mDatas of the task whose files are being edited; together with acceptancePosition
     * it tells onActivityResult where new files go.
     */
    private int mPosition = 0;
    /**
     * -1 means the task's own file list is the target; any other value is an index into that
     * task's acceptance check list.
     */
    private int acceptancePosition = -1;
    /**
     * Index into mDatas_add_wttb of the problem report whose people, deadline or attachments are
     * being edited by a result handler.
     */
    private int mPosition_wttb = 0;
    /**
     * Count of upload groups that came back with status 200; the report is posted once it equals
     * mDatas.size() + 1 + mIntAcceptanceNumber.
     */
    private int mInt_Response = 0;
    private int mIntAcceptanceNumber = 0;
    /**
     * JSON of the report attachments as returned by their upload group; handed to init_save_data
     * as the "file" form field.
     */
    private String mFile_arr_gson = "";
    /**
     * Number of upload units that still hold local files, counted in save_file; zero means nothing
     * needs uploading and the report is posted at once.
     */
    private int mInt = 0;
    /**
     * Attachments of the whole report shown in the drag grid; an entry tagged "http" came from the
     * server, other tags mark how a local file was chosen.
     */
    ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();
    /**
     * Paths mirroring mFile_arr, passed to the picker so it can preselect them; the grid's delete
     * button and the result handlers keep it in step.
     */
    private ArrayList<String> mImagePaths_mFile_arr = new ArrayList<>();
    /**
     * Labour rows; a single null element is a placeholder added when the server lists no labour
     * for this group, and submitting refuses while it stands alone.
     */
    private ArrayList<add_artificial_type_adapter.artificial_type> mDatas_artificial = new ArrayList<>();
    /**
     * Problem reports added under the report; the add button stops at five, and type 2 marks the
     * ones that are validated and posted.
     */
    private ArrayList<add_wttb_item> mDatas_add_wttb = new ArrayList<>();
    /**
     * Target of the next file choice: 1 for a task or acceptance item, 2 for report attachments, 3
     * for a problem report; it selects the request codes and menu options.
     */
    private int mType_file = 1;
    /**
     * Count of problem reports whose attachment upload returned 200; bc_wttb_file posts all of
     * them once it reaches the number it was given.
     */
    private int mInt_wttb = 0;
    /**
     * Group name read from the detail response; taskReportDetail uses it to pick the matching
     * overview entry and bc_wttb_xq sends it with the problem reports.
     */
    private String mall_group = "";
    /**
     * Glide options for grid thumbnails: centre-cropped, not animated, decoded as RGB_565 to halve
     * memory per pixel, with placeholder and error images.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.icon_image_default).error(R.drawable.icon_image_error);
    /**
     * JSON text holding router, date and project_id, built once in initData and stored in each new
     * problem report created by the add button.
     */
    private String linkdata = "";
    private progress_upload_dialog mUploadDialog = null;
    /**
     * Total and finished file counts shown in the upload dialog as "（done/total）"; both are reset
     * to zero when an upload or the report post fails.
     */
    private int UploadFilesNumberSum = 0;
    private int UploadFilesNumber = 0;

    /**
     * Empties the path and attachment lists when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mImagePaths.clear();
        this.mImagePaths_mFile_arr.clear();
        this.mFile_arr.clear();
    }

    /**
     * The order matters: initView creates the task adapter and initTupainView the grid adapter
     * before initData starts the request whose callback fills them, and initViewOper registers the
     * activity-result launcher while the activity is still being created, which the ActivityResult
     * API requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_progress_fill);
        initView();
        initTupainView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        this.mRecycler = (RecyclerView) findViewById(R.id.activity_new_progress_fill_recycler);
        this.mAdd_task = (LinearLayout) findViewById(R.id.activity_new_progress_fill_add_task);
        this.mTv_bz = (EditText) findViewById(R.id.activity_new_progress_fill_bz);
        this.mButton_save = (Button) findViewById(R.id.activity_new_progress_fill_save);
        this.mFinish = (ImageView) findViewById(R.id.activity_new_progress_fill_finish);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(this.act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The task adapter starts empty (null list) and receives the same mImagePaths list object
        // that the file handlers later clear and refill.
        this.mAdapter = new progress_list_adapter(this.act, this.act, this.mImagePaths);
        this.mAdapter.updataList(null, this.mType);
        this.mRecycler.setAdapter(this.mAdapter);
        this.mBut_artificial = (LinearLayout) findViewById(R.id.activity_new_progress_fill_add_artificial);
        this.mRecycler_artificial = (RecyclerView) findViewById(R.id.activity_new_progress_fill_artificial_recycler);
        this.mRecycler_artificial.setLayoutManager(new LinearLayoutManager(this.act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.mAdapter_artificial = new add_artificial_type_adapter(this.act);
        this.mAdapter_artificial.updataList(null);
        this.mRecycler_artificial.setAdapter(this.mAdapter_artificial);
        this.mRecycler_add_wttb = (RecyclerView) findViewById(R.id.activity_new_progress_fill_add_wttb_recycler);
        this.mBut_add_wttb = (LinearLayout) findViewById(R.id.activity_new_progress_fill_add_wttb);
        this.mRecycler_add_wttb.setLayoutManager(new LinearLayoutManager(this.act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The problem adapter is bound to mDatas_add_wttb itself, so adding or removing items in
        // that list followed by updataList is enough to redraw it.
        this.mAdapter_add_wttb = new Add_wttb_Adapter(this.act, this.act, this.mImagePaths);
        this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
        this.mRecycler_add_wttb.setAdapter(this.mAdapter_add_wttb);
    }

    @Override
    public void initData() {
        Intent intent = this.act.getIntent();
        this.enterprise_eid = intent.getStringExtra("enterprise_eid");
        this.date = intent.getStringExtra("date");
        this.project_id = intent.getStringExtra("project_id");
        this.mType = intent.getStringExtra("type");
        this.global_id = intent.getStringExtra("global_id");
        this.defaultGantts = intent.getStringExtra("defaultGantts");
        GetTaskReportDetail(intent);
        // linkdata ends up as a small JSON object such as {"router":"1","date":…,"project_id":…};
        // a put failure leaves the fields added before it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("router", "1");
            obj.put("date", this.date);
            obj.put("project_id", this.project_id);
        } catch (JSONException e) {
        }
        this.linkdata = obj.toString();
    }

    /**
     * Fetches the report detail for this project and date behind a loading dialog. Code "200"
     * stores mall_group first, because taskReportDetail filters the overview by it, and then fills
     * the screen through init_data; "10101" wipes stored preferences, closes every activity and
     * opens login; other codes only toast the server message. A network failure just closes the
     * dialog, leaving the lists empty.
     */
    private void GetTaskReportDetail(final Intent intent) {
        Util.showdialog(this.act, "");
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_GetReportDetailNew("V3En.Construction.GetReportDetailNew", this.project_id, this.date).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject dataObj;
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    try {
                        // A body without a "data" object leaves dataObj null, and mall_group is
                        // then whatever Utils_Json.getStrVal returns for a null object.
                        dataObj = new JSONObject(result).getJSONObject("data");
                    } catch (JSONException e) {
                        dataObj = null;
                    }
                    new_progress_fill_Activity.this.mall_group = Utils_Json.getStrVal(dataObj, "mall_group");
                    new_progress_fill_Activity.this.init_data(result, intent);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(new_progress_fill_Activity.this.act);
                    ActivityCollectorTJ.finishAll(new_progress_fill_Activity.this.act);
                    new_progress_fill_Activity.this.startActivity(new Intent(new_progress_fill_Activity.this.act, LoginActivity.class));
                } else {
                    Util.showToast(new_progress_fill_Activity.this.act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Fills the form in one of three ways. For "填报" with an empty "json" extra, tasks come from
     * defaultGantts and labour from the server, keeping server remark and files out (false). For
     * "填报" with a draft, the remark, labour rows, tasks and attachments are restored from the
     * draft. For any other mode, defaults plus the server's remark and files are used (true).
     */
    private void init_data(String result, Intent intent) {
        if (this.mType.equals("填报")) {
            String json = intent.getStringExtra("json");
            if (json.isEmpty()) {
                init_list();
                taskReportDetail(result, false);
                return;
            }
            // Fields are read in order; once one is missing the remaining ones stay empty
            String remark = "";
            String taskDetail = "";
            String remarks_tpwj = "";
            String zdy_gz = "";
            try {
                JSONObject jSONObject = new JSONObject(json);
                remark = jSONObject.getString("remark");
                taskDetail = jSONObject.getString("taskDetail");
                remarks_tpwj = jSONObject.getString("remarks_tpwj");
                zdy_gz = jSONObject.getString("zdy_gz");
            } catch (JSONException e) {
            }
            this.mTv_bz.setText(remark);
            // Restores the labour rows from the draft's zdy_gz array; a row missing any of name,
            // count, type or count_plan is skipped, and an unparsable array leaves the list empty.
            this.mDatas_artificial.clear();
            JSONArray gzarray;
            try {
                gzarray = new JSONArray(zdy_gz);
            } catch (JSONException e) {
                gzarray = new JSONArray();
            }
            for (int i = 0; i < gzarray.length(); i++) {
                try {
                    JSONObject b = gzarray.getJSONObject(i);
                    this.mDatas_artificial.add(new add_artificial_type_adapter.artificial_type(b.getString("name"), b.getString("count"), b.getString("type"), b.getString("count_plan")));
                } catch (JSONException e) {
                }
            }
            this.mAdapter_artificial.updataList(this.mDatas_artificial);
            // Draft tasks are appended to mDatas, creating it first if init_list has not run.
            if (this.mDatas == null) {
                this.mDatas = new ArrayList<>();
            }
            JSONArray array_task;
            try {
                array_task = new JSONArray(taskDetail);
            } catch (JSONException e) {
                array_task = new JSONArray();
            }
            // A draft task missing any required field, including the "file" array, is skipped
            // entirely; delete_allow falls back to "true" when absent.
            for (int i = 0; i < array_task.length(); i++) {
                try {
                    JSONObject jsonObject = array_task.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    String planProgress = jsonObject.getString("planProgress");
                    String progress = jsonObject.getString("progress");
                    String min = jsonObject.getString("min");
                    String max = jsonObject.getString("max");
                    JSONArray array_file = jsonObject.getJSONArray("file");
                    String delete_allow = "true";
                    try {
                        delete_allow = jsonObject.getString("delete_allow");
                    } catch (JSONException e) {
                    }
                    ArrayList<task_item.FileBean> arrayList = new ArrayList<>();
                    // Only files that still exist locally are restored
                    for (int j = 0; j < array_file.length(); j++) {
                        // A malformed file entry stops reading that task's files, so later files
                        // of the same task are dropped while the task itself is kept.
                        try {
                            JSONObject file_obj = array_file.getJSONObject(j);
                            String url = file_obj.getString("url");
                            boolean exists = false;
                            try {
                                exists = new File(url).exists();
                            } catch (Exception e) {
                            }
                            if (exists) {
                                arrayList.add(new task_item.FileBean(url, file_obj.getString("type"), file_obj.getString("name"), file_obj.getString("tag")));
                            }
                        } catch (JSONException e) {
                            break;
                        }
                    }
                    // Acceptance items are rebuilt through getCheck, and status and planned dates
                    // default to what Utils_Json.getStrVal gives for absent keys.
                    this.mDatas.add(new task_item(id, name, planProgress, progress, min, max, arrayList, delete_allow, getCheck(jsonObject), Utils_Json.getStrVal(jsonObject, "status"), true, Utils_Json.getStrVal(jsonObject, "planed_start"), Utils_Json.getStrVal(jsonObject, "planed_end")));
                } catch (JSONException e) {
                }
            }
            this.mAdapter.updataList(this.mDatas, this.mType);
            // Restores report attachments; tag is optional and defaults to "", and each URL also
            // goes into mImagePaths_mFile_arr so the picker preselects it. If parsing fails
            // midway, the entries read so far stay but the grid is not refreshed here.
            try {
                JSONArray array = new JSONArray(remarks_tpwj);
                this.mFile_arr = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject b2 = array.getJSONObject(i);
                    String url = b2.getString("url");
                    String type = b2.getString("type");
                    String name = b2.getString("name");
                    String tag = "";
                    try {
                        tag = b2.getString("tag");
                    } catch (JSONException e) {
                    }
                    wj_progress_fill_constructor constructor = new wj_progress_fill_constructor(url, type, name, tag);
                    this.mFile_arr.add(constructor);
                    this.mImagePaths_mFile_arr.add(url);
                }
                this.gridAdapter.update();
            } catch (JSONException e) {
            }
        } else {
            init_list();
            taskReportDetail(result, true);
        }
    }

    /**
     * Reads data.overview and works only on entries whose mall_group equals ours. The labour list
     * is cleared first so a repeat call starts fresh; entries with no labour add one null
     * placeholder, others add one row per worker with real as the count and plan as the planned
     * count. When is is true the entry's remark and files are also loaded.
     */
    private void taskReportDetail(String result, boolean is) {
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(result).getJSONObject("data");
        } catch (JSONException e) {
            dataObj = null;
        }
        JSONArray array_overview = Utils_Json.getJSONArrayVal(dataObj, "overview");
        this.mDatas_artificial.clear();
        for (int i = 0; i < array_overview.length(); i++) {
            JSONObject b;
            try {
                b = array_overview.getJSONObject(i);
            } catch (JSONException e) {
                b = null;
            }
            if (this.mall_group.equals(Utils_Json.getStrVal(b, "mall_group"))) {
                JSONArray labour_item = Utils_Json.getJSONArrayVal(b, "labour");
                if (labour_item.length() == 0) {
                    // The null placeholder lets the labour list show an empty state; the save
                    // button rejects it when it is the only row and strips it otherwise.
                    this.mDatas_artificial.add(null);
                } else {
                    try {
                        for (int j = 0; j < labour_item.length(); j++) {
                            JSONObject b2 = labour_item.getJSONObject(j);
                            this.mDatas_artificial.add(new add_artificial_type_adapter.artificial_type(Utils_Json.getStrVal(b2, "name"), Utils_Json.getStrVal(b2, "real"), Utils_Json.getStrVal(b2, "type"), Utils_Json.getStrVal(b2, "plan")));
                        }
                    } catch (JSONException e) {
                    }
                }
                if (is) {
                    String remark = Utils_Json.getStrVal(b, "remark");
                    // The server can return the literal text "null", which must not end up in the
                    // remark box.
                    if (!remark.equals("null")) {
                        this.mTv_bz.setText(remark);
                    }
                    String file = Utils_Json.getStrVal(b, "file");
                    // Server files are relative paths; the storage address prefix is added and the
                    // tag "http" marks them as remote, which the grid uses to load a resized
                    // thumbnail and the picker handlers use to keep them.
                    if (!file.equals("null") && !file.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray(file);
                            this.mFile_arr = new ArrayList<>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject b3 = array.getJSONObject(k);
                                String url = b3.getString("url");
                                String type = b3.getString("type");
                                String name = b3.getString("name");
                                wj_progress_fill_constructor constructor = new wj_progress_fill_constructor("https://oss.example/" + url, type, name, "http");
                                this.mFile_arr.add(constructor);
                                this.mImagePaths_mFile_arr.add("https://oss.example/" + url);
                            }
                            this.gridAdapter.update();
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
        this.mAdapter_artificial.updataList(this.mDatas_artificial);
    }

    /**
     * Builds the attachment grid. Dragging reorders mFile_arr, and a tap opens the add menu, an
     * image viewer, a video player or a file opener depending on the cell.
     */
    private void initTupainView() {
        this.noScrollgridview = (DragGridView) findViewById(R.id.activity_new_progress_fill_noScrollgridview);
        this.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.gridAdapter = new GridAdapter(this.act);
        this.gridAdapter.update();
        this.noScrollgridview.setAdapter(this.gridAdapter);
        this.noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Position mFile_arr.size() is the trailing add cell, so drags that start or end
                // on it are ignored.
                if (to != new_progress_fill_Activity.this.mFile_arr.size() && from != new_progress_fill_Activity.this.mFile_arr.size()) {
                    // Moves one entry and shifts the rest: with [A,B,C], from 0 to 2 swaps to
                    // [B,A,C] then [B,C,A], and the final set writes A at index 2 again. The
                    // mirror list mImagePaths_mFile_arr keeps its old order.
                    wj_progress_fill_constructor temp = new_progress_fill_Activity.this.mFile_arr.get(from);
                    if (from < to) {
                        while (from < to) {
                            Collections.swap(new_progress_fill_Activity.this.mFile_arr, from, from + 1);
                            from++;
                        }
                    } else if (from > to) {
                        while (from > to) {
                            Collections.swap(new_progress_fill_Activity.this.mFile_arr, from, from - 1);
                            from--;
                        }
                    }
                    new_progress_fill_Activity.this.mFile_arr.set(to, temp);
                    new_progress_fill_Activity.this.gridAdapter.notifyDataSetChanged();
                }
            }
        });
        this.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
                // The add cell switches the target to report attachments (mType_file 2) and opens
                // the menu with a cap of 1000 picks.
                if (arg2 == new_progress_fill_Activity.this.mFile_arr.size()) {
                    new_progress_fill_Activity.this.mType_file = 2;
                    new_progress_fill_Activity.this.initPopupWindows(new_progress_fill_Activity.this.mImagePaths_mFile_arr, 1000);
                } else if (Util.Image(new_progress_fill_Activity.this.mFile_arr.get(arg2).getUrl())) {
                    // Builds a list of just the image URLs in grid order and finds where the
                    // tapped one sits in it: with [image A, pdf, image B], tapping B gives [A,B]
                    // and index 1. When two entries share a URL the last match sets the index.
                    int position = 0;
                    ArrayList<String> imagePaths_one = new ArrayList<>();
                    for (int position_one = 0; position_one < new_progress_fill_Activity.this.mFile_arr.size(); position_one++) {
                        if (Util.Image(new_progress_fill_Activity.this.mFile_arr.get(position_one).getUrl())) {
                            if (new_progress_fill_Activity.this.mFile_arr.get(position_one).getUrl().equals(new_progress_fill_Activity.this.mFile_arr.get(arg2).getUrl())) {
                                position = imagePaths_one.size();
                            }
                            imagePaths_one.add(new_progress_fill_Activity.this.mFile_arr.get(position_one).getUrl());
                        }
                    }
                    new_progress_fill_Activity.this.imageBrower(position, imagePaths_one);
                } else if (Util.MP4(new_progress_fill_Activity.this.mFile_arr.get(arg2).getUrl())) {
                    Intent intent = new Intent(new_progress_fill_Activity.this.act, LocalVideoActivity.class);
                    intent.putExtra("path", new_progress_fill_Activity.this.mFile_arr.get(arg2).getUrl());
                    new_progress_fill_Activity.this.startActivity(intent);
                } else {
                    String url = new_progress_fill_Activity.this.mFile_arr.get(arg2).getUrl();
                    // A URL beginning with "http" is a remote file and is fetched through
                    // PictureVideoFilesLoadingUtil; any other is a local path opened directly.
                    if (url.substring(0, 4).equals("http")) {
                        PictureVideoFilesLoadingUtil.FileLoading(new_progress_fill_Activity.this.act, url, new_progress_fill_Activity.this.mFile_arr.get(arg2).getName());
                    } else {
                        FileLoadingDialog.OpenFile(new_progress_fill_Activity.this.act, url);
                    }
                }
            }
        });
    }

    /**
     * Opens the full-screen image pager on the given list, starting at position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this.act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        this.act.startActivity(intent);
    }

    /**
     * Appends one task per entry of data.defaultGantts in the defaultGantts extra. An entry
     * missing any of the eight string fields is skipped; its "file" value is a JSON string of
     * server files whose URLs get the storage prefix and an empty tag.
     */
    private void init_list() {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        JSONArray array_tasks;
        try {
            array_tasks = new JSONObject(this.defaultGantts).getJSONObject("data").getJSONArray("defaultGantts");
        } catch (JSONException e) {
            array_tasks = new JSONArray();
        }
        for (int i = 0; i < array_tasks.length(); i++) {
            JSONObject b;
            String id;
            String name;
            String planProgress;
            String progress;
            String min;
            String max;
            String file;
            String delete_allow;
            try {
                b = array_tasks.getJSONObject(i);
                id = b.getString("id");
                name = b.getString("name");
                planProgress = b.getString("planProgress");
                progress = b.getString("progress");
                min = b.getString("min");
                max = b.getString("max");
                file = b.getString("file");
                delete_allow = b.getString("delete_allow");
            } catch (JSONException e) {
                continue;
            }
            ArrayList<task_item.FileBean> arrayList = new ArrayList<>();
            if (!file.isEmpty()) {
                try {
                    JSONArray array_file = new JSONArray(file);
                    for (int m = 0; m < array_file.length(); m++) {
                        JSONObject b2 = array_file.getJSONObject(m);
                        arrayList.add(new task_item.FileBean("https://oss.example/" + b2.getString("url"), b2.getString("type"), b2.getString("name"), ""));
                    }
                } catch (JSONException e) {
                }
            }
            this.mDatas.add(new task_item(id, name, planProgress, progress, min, max, arrayList, delete_allow, getCheck(b), Utils_Json.getStrVal(b, "status"), true, Utils_Json.getStrVal(b, "planed_start"), Utils_Json.getStrVal(b, "planed_end")));
        }
        this.mAdapter.updataList(this.mDatas, this.mType);
    }

    /**
     * Builds the acceptance items of a task from its "check" array. Sample images are read first
     * from standard_image as server records and prefixed; if that throws, from a sampleImage list
     * of full strings. Files are read the same way from "file", prefixing only the first form. The
     * hint embeds the sample count, e.g. 3 samples give "提示：…;必传3张施工图片", and the save check
     * demands that many files.
     */
    private ArrayList<progress_item_acceptance> getCheck(JSONObject jsonObject) {
        ArrayList<progress_item_acceptance> acceptance = new ArrayList<>();
        JSONArray array_check = Utils_Json.getJSONArrayVal(jsonObject, "check");
        for (int i = 0; i < array_check.length(); i++) {
            JSONObject b;
            try {
                b = array_check.getJSONObject(i);
            } catch (JSONException e) {
                // An unreadable element becomes an empty object, so the item is still added with
                // empty fields rather than dropped.
                b = new JSONObject();
            }
            String main_id = Utils_Json.getStrVal(b, "main_id");
            String name = Utils_Json.getStrVal(b, "name");
            String hint = Utils_Json.getStrVal(b, "hint");
            ArrayList<String> sampleImage = new ArrayList<>();
            try {
                JSONArray jSONArray = new JSONArray(b.getString("standard_image"));
                for (int j = 0; j < jSONArray.length(); j++) {
                    sampleImage.add("https://oss.example/" + jSONArray.getJSONObject(j).getString("url"));
                }
            } catch (JSONException e) {
                JSONArray array_sample = Utils_Json.getJSONArrayVal(b, "sampleImage");
                for (int j = 0; j < array_sample.length(); j++) {
                    try {
                        sampleImage.add(array_sample.getString(j));
                    } catch (JSONException ignored) {
                    }
                }
            }
            ArrayList<task_item.FileBean> files = new ArrayList<>();
            try {
                JSONArray array_file = new JSONArray(b.getString("file"));
                for (int n = 0; n < array_file.length(); n++) {
                    JSONObject b2 = array_file.getJSONObject(n);
                    files.add(new task_item.FileBean("https://oss.example/" + Utils_Json.getStrVal(b2, "url"), Utils_Json.getStrVal(b2, "type"), Utils_Json.getStrVal(b2, "name")));
                }
            } catch (JSONException e) {
                JSONArray array_file = Utils_Json.getJSONArrayVal(b, "file");
                for (int n = 0; n < array_file.length(); n++) {
                    JSONObject b3 = null;
                    try {
                        b3 = array_file.getJSONObject(n);
                    } catch (JSONException ignored) {
                    }
                    files.add(new task_item.FileBean(Utils_Json.getStrVal(b3, "url"), Utils_Json.getStrVal(b3, "type"), Utils_Json.getStrVal(b3, "name")));
                }
            }
            acceptance.add(new progress_item_acceptance(main_id, name, "提示：" + hint + ";必传" + sampleImage.size() + "张施工图片", sampleImage, files));
        }
        return acceptance;
    }

    /**
     * Wires every button and adapter callback; launching activities and storing the indexes here
     * is what later lets onActivityResult and onAddKindWorkResult know where results belong.
     */
    @Override
    public void initViewOper() {
        this.mBut_artificial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the non-null labour names (so the next screen can mark them chosen) and
                // the task ids joined by commas, e.g. tasks 12 and 15 give "12,15".
                String gantt_ids;
                ArrayList<String> arraylist = new ArrayList<>();
                for (int i = 0; i < new_progress_fill_Activity.this.mDatas_artificial.size(); i++) {
                    if (new_progress_fill_Activity.this.mDatas_artificial.get(i) != null) {
                        arraylist.add(new_progress_fill_Activity.this.mDatas_artificial.get(i).getName());
                    }
                }
                if (new_progress_fill_Activity.this.mDatas != null) {
                    gantt_ids = "";
                    for (int j = 0; j < new_progress_fill_Activity.this.mDatas.size(); j++) {
                        String id = new_progress_fill_Activity.this.mDatas.get(j).getId();
                        if (gantt_ids.isEmpty()) {
                            gantt_ids = id;
                        } else {
                            gantt_ids = gantt_ids + "," + id;
                        }
                    }
                } else {
                    gantt_ids = "";
                }
                Intent intent = new Intent(new_progress_fill_Activity.this.act, AddKindWorkActivity.class);
                intent.putExtra("project_id", new_progress_fill_Activity.this.project_id);
                intent.putExtra("gantt_ids", gantt_ids);
                intent.putStringArrayListExtra("arrayList", arraylist);
                new_progress_fill_Activity.this.registerResult.launch(intent);
            }
        });
        // The launcher is registered here during onCreate; the click listener above only uses it
        // later, after registration has finished.
        this.registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAddKindWorkResult);
        // Handles clicks inside a problem report; position is stored in mPosition_wttb so the
        // result of the person or file screens lands in that report.
        this.mAdapter_add_wttb.setOnItemClickListener(new Add_wttb_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final String type) {
                new_progress_fill_Activity.this.mPosition_wttb = position;
                // When a report is deleted and fewer than five remain, the add button becomes
                // visible again.
                if (type.equals("删除")) {
                    if (new_progress_fill_Activity.this.mDatas_add_wttb.size() < 5) {
                        new_progress_fill_Activity.this.mBut_add_wttb.setVisibility(View.VISIBLE);
                    }
                } else if (type.equals("责任人")) {
                    // Single choice of the responsible person, answered with request code 66 and
                    // result code 1.
                    Intent intent = new Intent(new_progress_fill_Activity.this.act, choose_person_single_Activity.class);
                    intent.putExtra("xmid", new_progress_fill_Activity.this.project_id);
                    intent.putExtra("mEid", new_progress_fill_Activity.this.enterprise_eid);
                    intent.putExtra("audit_code", "");
                    new_progress_fill_Activity.this.startActivityForResult(intent, 66);
                } else if (type.equals("抄送人")) {
                    // Choice of copied people, answered with request code 6666 and result code 101
                    // as a JSON array.
                    Intent intent = new Intent(new_progress_fill_Activity.this.act, orders_choose_person_Activity.class);
                    intent.putExtra("xmid", new_progress_fill_Activity.this.project_id);
                    intent.putExtra("mEid", new_progress_fill_Activity.this.enterprise_eid);
                    intent.putExtra("choose_me", "true");
                    new_progress_fill_Activity.this.startActivityForResult(intent, 6666);
                } else if (type.equals("处理期限")) {
                    // The picker starts from the stored deadline or from now; a returned
                    // 16-character "yyyy-MM-dd HH:mm" value is cut to its first 10 characters so
                    // only the date is stored.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String now_time = new_progress_fill_Activity.this.mDatas_add_wttb.get(position).getTime();
                    if (now_time.equals("")) {
                        now_time = sdf.format(new Date());
                    }
                    CustomDatePicker_two picker = new CustomDatePicker_two(new_progress_fill_Activity.this.act, new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            if (time.length() == 16) {
                                time = time.substring(0, 10);
                            }
                            new_progress_fill_Activity.this.mDatas_add_wttb.get(position).setTime(time);
                            new_progress_fill_Activity.this.mAdapter_add_wttb.updataList(new_progress_fill_Activity.this.mDatas_add_wttb);
                        }
                    }, "1900-01-01 00:00", "2100-01-01 00:00");
                    picker.showSpecificTime(false);
                    picker.setIsLoop(false);
                    picker.show(now_time);
                } else {
                    // Any other type edits the report's attachments: existing URLs preload
                    // mImagePaths and mType_file 3 routes the answer to this report.
                    new_progress_fill_Activity.this.mTv_bz.clearFocus();
                    new_progress_fill_Activity.this.mImagePaths.clear();
                    List<task_item.FileBean> file = new_progress_fill_Activity.this.mDatas_add_wttb.get(position).getWpsdata();
                    for (int wpsi = 0; wpsi < file.size(); wpsi++) {
                        new_progress_fill_Activity.this.mImagePaths.add(file.get(wpsi).getUrl());
                    }
                    new_progress_fill_Activity.this.mType_file = 3;
                    new_progress_fill_Activity.this.initPopupWindows(new_progress_fill_Activity.this.mImagePaths, 1000);
                }
            }
        });
        // Adds a blank type 2 problem report carrying linkdata; once five exist the button hides,
        // and the size check stops a sixth if the button is pressed anyway.
        this.mBut_add_wttb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new_progress_fill_Activity.this.mDatas_add_wttb.size() < 5) {
                    new_progress_fill_Activity.this.mDatas_add_wttb.add(new add_wttb_item(2, "", new_progress_fill_Activity.this.linkdata, "0", new ArrayList<add_wttb_item.user>(), new ArrayList<add_wttb_item.user>(), new ArrayList(), "", ""));
                    new_progress_fill_Activity.this.mAdapter_add_wttb.updataList(new_progress_fill_Activity.this.mDatas_add_wttb);
                    if (new_progress_fill_Activity.this.mDatas_add_wttb.size() == 5) {
                        new_progress_fill_Activity.this.mBut_add_wttb.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Validates and saves when Util.isFastClick returns true. Checks run in order and each
        // failure toasts and stops: at least one task, acceptance counts on 100% tasks, at least
        // one task with its own files, labour rows, then type 2 problem reports. Finally null
        // labour placeholders are removed and the data is handed to save_file as a draft object.
        this.mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nofile = false;
                if (Util.isFastClick()) {
                    StatisticsBase.insertData("提交");
                    if (new_progress_fill_Activity.this.mDatas == null || new_progress_fill_Activity.this.mDatas.isEmpty()) {
                        ToastUtils.show("请选择至少1个任务进行填报");
                        return;
                    }
                    int taskIndex = 0;
                    boolean hasFile = false;
                    while (true) {
                        if (taskIndex >= new_progress_fill_Activity.this.mDatas.size()) {
                            nofile = !hasFile;
                            break;
                        }
                        // For tasks at 100%, each acceptance item must have exactly as many files
                        // as sample images. Every task is checked, also after one with main files.
                        if (new_progress_fill_Activity.this.mDatas.get(taskIndex).getProgress().equals("100")) {
                            // Example: an acceptance item with 3 sample images and 2 files fails
                            // with its name in the message.
                            for (int acce = 0; acce < new_progress_fill_Activity.this.mDatas.get(taskIndex).getCheck().size(); acce++) {
                                if (new_progress_fill_Activity.this.mDatas.get(taskIndex).getCheck().get(acce).getSampleImage().size() != new_progress_fill_Activity.this.mDatas.get(taskIndex).getCheck().get(acce).getFile().size()) {
                                    Util.showToast(new_progress_fill_Activity.this.act, "”" + new_progress_fill_Activity.this.mDatas.get(taskIndex).getCheck().get(acce).getName() + "”上传的图片与示例图数量不一致");
                                    return;
                                }
                            }
                        }
                        List<task_item.FileBean> fileBeans = new_progress_fill_Activity.this.mDatas.get(taskIndex).getFile();
                        if (fileBeans != null && !fileBeans.isEmpty()) {
                            hasFile = true;
                        }
                        taskIndex++;
                    }
                    // nofile is true only when the loop ran past the last task without any task
                    // having its own files.
                    if (nofile) {
                        Util.showToast(new_progress_fill_Activity.this.act, "请上传实际进度的图片");
                        return;
                    }
                    for (int i = 0; i < new_progress_fill_Activity.this.mDatas_artificial.size(); i++) {
                        String str = "0";
                        // A null placeholder blocks saving only when it is the sole labour row;
                        // beside real rows it passes here and is removed before serialising.
                        if (new_progress_fill_Activity.this.mDatas_artificial.get(i) == null) {
                            if (new_progress_fill_Activity.this.mDatas_artificial.size() == 1) {
                                Util.showToast(new_progress_fill_Activity.this.act, "请至少添加一条工种信息");
                                return;
                            }
                        } else if (new_progress_fill_Activity.this.mDatas_artificial.get(i).getCount().isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("请填写  ");
                            sb.append(new_progress_fill_Activity.this.mDatas_artificial.get(i).getName());
                            sb.append("  实际人数");
                            Util.showToast(new_progress_fill_Activity.this.act, sb.toString());
                            return;
                        } else {
                            // Counts are normalised through parseInt: "007" is stored as "7", and
                            // text that is not a number is stored as "0".
                            int count = 0;
                            try {
                                count = Integer.parseInt(new_progress_fill_Activity.this.mDatas_artificial.get(i).getCount());
                            } catch (NumberFormatException e) {
                            }
                            try {
                                str = String.valueOf(count);
                            } catch (Exception e) {
                            }
                            new_progress_fill_Activity.this.mDatas_artificial.get(i).setCount(str);
                        }
                    }
                    // Only type 2 reports, the kind the add button creates, need a summary, a
                    // deadline and a responsible person.
                    for (int i = 0; i < new_progress_fill_Activity.this.mDatas_add_wttb.size(); i++) {
                        add_wttb_item item = new_progress_fill_Activity.this.mDatas_add_wttb.get(i);
                        if (item.getType() == 2) {
                            if (item.getTitle().isEmpty()) {
                                Util.showToast(new_progress_fill_Activity.this.act, "请输入问题概述");
                                return;
                            } else if (item.getTime().isEmpty()) {
                                Util.showToast(new_progress_fill_Activity.this.act, "请选择处理期限");
                                return;
                            } else if (item.getUser_id_main().isEmpty()) {
                                Util.showToast(new_progress_fill_Activity.this.act, "请选择责任人");
                                return;
                            }
                        }
                    }
                    for (int m = 0; m < new_progress_fill_Activity.this.mDatas_artificial.size(); m++) {
                        if (new_progress_fill_Activity.this.mDatas_artificial.get(m) == null) {
                            new_progress_fill_Activity.this.mDatas_artificial.remove(m);
                        }
                    }
                    // The remark is trimmed; the draft holds the tasks, attachments and labour
                    // rows as Gson JSON.
                    String remark = new_progress_fill_Activity.this.mTv_bz.getText().toString().trim();
                    Gson gson = new Gson();
                    cache_progress mCache_progress = new cache_progress(gson.toJson(new_progress_fill_Activity.this.mDatas), remark, gson.toJson(new_progress_fill_Activity.this.mFile_arr), gson.toJson(new_progress_fill_Activity.this.mDatas_artificial));
                    new_progress_fill_Activity.this.save_file(mCache_progress);
                }
            }
        });
        // Sends the ids of tasks already listed as removeId so the task chooser can leave them
        // out; result code 2 carries the chosen tasks back to init_xzrw.
        this.mAdd_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = "";
                if (new_progress_fill_Activity.this.mDatas != null) {
                    for (int i = 0; i < new_progress_fill_Activity.this.mDatas.size(); i++) {
                        String id = new_progress_fill_Activity.this.mDatas.get(i).getId();
                        if (ids.equals("")) {
                            ids = id;
                        } else {
                            ids = ids + "," + id;
                        }
                    }
                }
                Intent intent = new Intent(new_progress_fill_Activity.this.act, Add_tasks_Activity.class);
                intent.putExtra("removeId", ids);
                intent.putExtra("project_id", new_progress_fill_Activity.this.project_id);
                intent.putExtra("mEid", new_progress_fill_Activity.this.enterprise_eid);
                intent.putExtra("date", new_progress_fill_Activity.this.date);
                new_progress_fill_Activity.this.startActivityForResult(intent, 2);
            }
        });
        this.mTv_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the remark to 500 characters; setText fires this listener again with
                // exactly 500 characters, which no longer exceeds the limit, so it does not
                // repeat.
                if (s.length() > 500) {
                    new_progress_fill_Activity.this.mTv_bz.setText(s.toString().substring(0, 500));
                    new_progress_fill_Activity.this.mTv_bz.setSelection(500);
                    Toast.makeText(new_progress_fill_Activity.this.act, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Leaving asks for confirmation because nothing typed here is kept; only the "确定" button
        // closes the screen.
        this.mFinish.setOnClickListener(v -> {
            Util.show_button_Dialog(this.act, "返回后不保留本次编辑内容，是否返回", "确定", "取消", "");
            Util.setOnButtonClickListener(state -> {
                if (state.equals("确定")) {
                    finish();
                }
            });
        });
        this.mAdapter.setOnItemClickListener(new progress_list_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                // "添加图片" targets the task's own files (acceptancePosition -1) and preloads their
                // URLs for preselection with a cap of 1000.
                if (type.equals("添加图片")) {
                    new_progress_fill_Activity.this.acceptancePosition = -1;
                    new_progress_fill_Activity.this.mTv_bz.clearFocus();
                    new_progress_fill_Activity.this.mPosition = position;
                    new_progress_fill_Activity.this.mImagePaths.clear();
                    List<task_item.FileBean> file = new_progress_fill_Activity.this.mDatas.get(position).getFile();
                    for (int wpsi = 0; wpsi < file.size(); wpsi++) {
                        new_progress_fill_Activity.this.mImagePaths.add(file.get(wpsi).getUrl());
                    }
                    new_progress_fill_Activity.this.mType_file = 1;
                    new_progress_fill_Activity.this.initPopupWindows(new_progress_fill_Activity.this.mImagePaths, 1000);
                } else if (type.equals("删除")) {
                    // Deleting a task removes it from mDatas and redraws the list.
                    new_progress_fill_Activity.this.mDatas.remove(position);
                    new_progress_fill_Activity.this.mAdapter.updataList(new_progress_fill_Activity.this.mDatas, new_progress_fill_Activity.this.mType);
                }
            }

            @Override
            public void onItemClick(int position, int acceptance, int Maximum) {
                new_progress_fill_Activity.this.mTv_bz.clearFocus();
                new_progress_fill_Activity.this.mPosition = position;
                new_progress_fill_Activity.this.acceptancePosition = acceptance;
                new_progress_fill_Activity.this.mImagePaths.clear();
                List<task_item.FileBean> file = new_progress_fill_Activity.this.mDatas.get(position).getCheck().get(acceptance).getFile();
                for (int wpsi = 0; wpsi < file.size(); wpsi++) {
                    new_progress_fill_Activity.this.mImagePaths.add(file.get(wpsi).getUrl());
                }
                new_progress_fill_Activity.this.mType_file = 1;
                new_progress_fill_Activity.this.initPopupWindows(new_progress_fill_Activity.this.mImagePaths, Maximum);
            }
        });
    }

    /**
     * Merges the custom labour names chosen on the next screen. The placeholder goes if any name
     * came back; custom rows still chosen stay and their name is struck from the returned list,
     * unchosen custom rows go, other rows are untouched; leftover names are appended with an empty
     * count and plan "0". Example: rows [fixed X, custom A, custom B] and names [B, C] give [X, B,
     * C]. The i-- undoes the i++ after a removal so no row is skipped.
     */
    private void onAddKindWorkResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            ArrayList<String> arraylist = result.getData().getStringArrayListExtra("arrayList");
            int i = 0;
            while (i < this.mDatas_artificial.size()) {
                if (this.mDatas_artificial.get(i) == null) {
                    if (!arraylist.isEmpty()) {
                        this.mDatas_artificial.remove(i);
                        i--;
                    }
                } else if (this.mDatas_artificial.get(i).getType().equals("custom")) {
                    String name = this.mDatas_artificial.get(i).getName();
                    if (arraylist.contains(name)) {
                        arraylist.remove(name);
                    } else {
                        this.mDatas_artificial.remove(i);
                        i--;
                    }
                }
                i++;
            }
            for (int j = 0; j < arraylist.size(); j++) {
                this.mDatas_artificial.add(new add_artificial_type_adapter.artificial_type(arraylist.get(j), "", "custom", "0"));
            }
            this.mAdapter_artificial.updataList(this.mDatas_artificial);
        }
    }

    /**
     * Shows a progress dialog that neither Back nor an outside touch can close, sized by
     * Util.setDialogWindow with factor 0.7.
     */
    private void showUploadDialog() {
        this.mUploadDialog = new progress_upload_dialog(this.act);
        this.mUploadDialog.setCancelable(false);
        this.mUploadDialog.setCanceledOnTouchOutside(false);
        this.mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.mUploadDialog.show();
        Util.setDialogWindow(this.act, this.mUploadDialog, 0.7d);
    }

    /**
     * Closes the progress dialog only when one exists and is showing, so the error paths can call
     * it safely more than once.
     */
    private void dismissUploadDialog() {
        progress_upload_dialog uploadDialog = this.mUploadDialog;
        if (uploadDialog != null && uploadDialog.isShowing()) {
            this.mUploadDialog.dismiss();
        }
    }

    /**
     * Caches the draft first and shows the dialog, then counts upload units holding local
     * (non-"http") files. A task counts once if any of its own files is local; on 100% tasks every
     * local acceptance file counts, as does every local attachment. With zero, remote URLs lose
     * the storage prefix and the report is posted at once. Otherwise one upload runs per task, per
     * acceptance item of a 100% task, and one for the attachments.
     */
    private void save_file(cache_progress mCache_progress) {
        cache_progress(mCache_progress, this.mType);
        showUploadDialog();
        this.mInt = 0;
        this.mInt_Response = 0;
        this.mIntAcceptanceNumber = 0;
        // Count the groups that still contain local (not yet uploaded) files
        for (int i = 0; i < this.mDatas.size(); i++) {
            List<task_item.FileBean> file = this.mDatas.get(i).getFile();
            boolean isnull = false;
            int j = 0;
            while (true) {
                if (j >= file.size()) {
                    break;
                } else if (!file.get(j).getUrl().substring(0, 4).equals("http")) {
                    isnull = true;
                    break;
                } else {
                    j++;
                }
            }
            if (isnull) {
                this.mInt++;
            }
            if (this.mDatas.get(i).getProgress().equals("100")) {
                for (int acceptance = 0; acceptance < this.mDatas.get(i).getCheck().size(); acceptance++) {
                    List<task_item.FileBean> acceptance_file = this.mDatas.get(i).getCheck().get(acceptance).getFile();
                    for (int p = 0; p < acceptance_file.size(); p++) {
                        if (!acceptance_file.get(p).getUrl().substring(0, 4).equals("http")) {
                            this.mInt++;
                        }
                    }
                }
            }
        }
        for (int k = 0; k < this.mFile_arr.size(); k++) {
            if (!this.mFile_arr.get(k).getUrl().substring(0, 4).equals("http")) {
                this.mInt++;
            }
        }
        // Nothing to upload: the server takes relative paths, so a remote URL is cut back to the
        // path after the storage prefix before posting.
        if (this.mInt == 0) {
            for (int i = 0; i < this.mDatas.size(); i++) {
                List<task_item.FileBean> file = this.mDatas.get(i).getFile();
                for (int k = 0; k < file.size(); k++) {
                    if (file.get(k).getUrl().substring(0, 4).equals("http")) {
                        file.set(k, new task_item.FileBean(file.get(k).getUrl().replace("https://oss.example/", ""), file.get(k).getType(), file.get(k).getName()));
                    }
                }
                if (this.mDatas.get(i).getProgress().equals("100")) {
                    for (int acceptance = 0; acceptance < this.mDatas.get(i).getCheck().size(); acceptance++) {
                        List<task_item.FileBean> acceptance_file = this.mDatas.get(i).getCheck().get(acceptance).getFile();
                        for (int p = 0; p < acceptance_file.size(); p++) {
                            if (acceptance_file.get(p).getUrl().substring(0, 4).equals("http")) {
                                acceptance_file.set(p, new task_item.FileBean(acceptance_file.get(p).getUrl().replace("https://oss.example/", ""), acceptance_file.get(p).getType(), acceptance_file.get(p).getName()));
                            }
                        }
                    }
                }
            }
            List<task_item.FileBean> list_file = new ArrayList<>();
            for (int i = 0; i < this.mFile_arr.size(); i++) {
                String mUrl = this.mFile_arr.get(i).getUrl();
                if (mUrl.substring(0, 4).equals("http")) {
                    mUrl = mUrl.replace("https://oss.example/", "");
                }
                list_file.add(new task_item.FileBean(mUrl, this.mFile_arr.get(i).getType(), this.mFile_arr.get(i).getName()));
            }
            init_save_data(new Gson().toJson(list_file));
            return;
        }
        // Marks an upload as pending for this user, enterprise, project and date; delete_progress
        // or a failed report post removes the mark.
        MyApplication.put(Utils_Sp.get_uid(this.act) + this.enterprise_eid + this.project_id + this.date, "true");
        // Totals the files for the dialog and counts acceptance groups. Example: two tasks, the
        // first at 100% with two acceptance items, give 2 task uploads + 2 acceptance uploads + 1
        // attachment upload = 5, which matches 2 + 1 + 2 in uploadFiles.
        for (int m = 0; m < this.mDatas.size() + 1; m++) {
            if (m == this.mDatas.size()) {
                this.UploadFilesNumberSum += this.mFile_arr.size();
            } else {
                this.UploadFilesNumberSum += this.mDatas.get(m).getFile().size();
                if (this.mDatas.get(m).getProgress().equals("100")) {
                    for (int acceptance = 0; acceptance < this.mDatas.get(m).getCheck().size(); acceptance++) {
                        this.mIntAcceptanceNumber++;
                        this.UploadFilesNumberSum += this.mDatas.get(m).getCheck().get(acceptance).getFile().size();
                    }
                }
            }
        }
        progress_upload_dialog uploadDialog = this.mUploadDialog;
        if (uploadDialog != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("（");
            sb.append(this.UploadFilesNumber);
            sb.append("/");
            sb.append(this.UploadFilesNumberSum);
            sb.append("）");
            uploadDialog.setContent("图频文件上传中...", sb.toString());
        }
        // The extra last index stands for the attachments of the whole report
        for (int l = 0; l < this.mDatas.size() + 1; l++) {
            // For the extra index the attachments are copied into file records; for a task, its
            // own list is passed directly and replaced when its upload answers.
            List<task_item.FileBean> file = new ArrayList<>();
            if (l == this.mDatas.size()) {
                for (int ki = 0; ki < this.mFile_arr.size(); ki++) {
                    file.add(new task_item.FileBean(this.mFile_arr.get(ki).getUrl(), this.mFile_arr.get(ki).getType(), this.mFile_arr.get(ki).getName()));
                }
            } else {
                file = this.mDatas.get(l).getFile();
                if (this.mDatas.get(l).getProgress().equals("100")) {
                    for (int acceptance = 0; acceptance < this.mDatas.get(l).getCheck().size(); acceptance++) {
                        uploadFiles(l, acceptance, this.mDatas.get(l).getCheck().get(acceptance).getFile());
                    }
                }
            }
            // Every task group is started, even one whose files are already remote, so that the
            // response count can reach its total.
            uploadFiles(l, -1, file);
        }
    }

    /**
     * Uploads one group and stores the returned file list where it came from: the attachment group
     * as JSON, a task group (acceptance -1) into the task, and an acceptance group into that check
     * item. When the last expected group answers with 200 the report is posted. A non-200 answer
     * resets the counters, closes the dialog and toasts, without stopping other groups.
     */
    private void uploadFiles(final int position, final int acceptance, List<task_item.FileBean> list_file) {
        Upload_file_Management uploadFileManagement = new Upload_file_Management(this.act, 1);
        uploadFileManagement.GetSignature(list_file);
        uploadFileManagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int status, List<task_item.FileBean> file) {
                if (status == 200) {
                    new_progress_fill_Activity.this.mInt_Response++;
                    if (position == new_progress_fill_Activity.this.mDatas.size()) {
                        Gson gson = new Gson();
                        new_progress_fill_Activity.this.mFile_arr_gson = gson.toJson(file);
                    } else if (acceptance == -1) {
                        new_progress_fill_Activity.this.mDatas.get(position).setFile(file);
                    } else {
                        new_progress_fill_Activity.this.mDatas.get(position).getCheck().get(acceptance).setFile(file);
                    }
                    if (new_progress_fill_Activity.this.mInt_Response == new_progress_fill_Activity.this.mDatas.size() + 1 + new_progress_fill_Activity.this.mIntAcceptanceNumber) {
                        new_progress_fill_Activity.this.init_save_data(new_progress_fill_Activity.this.mFile_arr_gson);
                        LogUtil.e("progress_fill", new Gson().toJson(new_progress_fill_Activity.this.mDatas));
                    }
                } else {
                    new_progress_fill_Activity.this.UploadFilesNumberSum = 0;
                    new_progress_fill_Activity.this.UploadFilesNumber = 0;
                    new_progress_fill_Activity.this.dismissUploadDialog();
                    Util.showToast(new_progress_fill_Activity.this.act, "图频文件上传失败");
                }
            }
        });
        // Called once per finished file; advances the "（done/total）" text in the dialog.
        uploadFileManagement.setOnUploadNumberClickListener(new Upload_file_Management.OnUploadClickNumberListener() {
            @Override
            public void onUploadClickNumber() {
                new_progress_fill_Activity.this.UploadFilesNumber = new_progress_fill_Activity.this.UploadFilesNumber + 1;
                if (new_progress_fill_Activity.this.mUploadDialog != null) {
                    progress_upload_dialog uploadDialog = new_progress_fill_Activity.this.mUploadDialog;
                    StringBuilder sb = new StringBuilder();
                    sb.append("（");
                    sb.append(new_progress_fill_Activity.this.UploadFilesNumber);
                    sb.append("/");
                    sb.append(new_progress_fill_Activity.this.UploadFilesNumberSum);
                    sb.append("）");
                    uploadDialog.setContent("图频文件上传中...", sb.toString());
                }
            }
        });
    }

    /**
     * Posts the report as form fields. "file" is sent only when not empty; each task becomes a
     * task_post whose delete_allow "false" maps to "WITHIN" and anything else to "OUTSIDE", with
     * every acceptance file flattened and tagged with its item's main_id. "fixed" labour rows go
     * into plan_worker as a name-to-count object, e.g. {"A":"3"}, and other rows into
     * other_worker, sent only when there are some. The remark goes only when not empty, and
     * shutdown is sent as "2".
     */
    private void init_save_data(String file) {
        progress_upload_dialog uploadDialog = this.mUploadDialog;
        if (uploadDialog != null) {
            uploadDialog.setContent("施工日志上传中...", "");
        }
        Map<String, String> map = new HashMap<>();
        if (!file.equals("")) {
            map.put("file", file);
        }
        List<task_post> list_task = new ArrayList<>();
        Gson gson = new Gson();
        if (this.mDatas != null) {
            for (int i = 0; i < this.mDatas.size(); i++) {
                String delete_allow = this.mDatas.get(i).getDelete_allow().equals("false") ? "WITHIN" : "OUTSIDE";
                List<task_post.check_file> check_fileList = new ArrayList<>();
                List<progress_item_acceptance> check_item = this.mDatas.get(i).getCheck();
                for (int k = 0; k < check_item.size(); k++) {
                    String id = check_item.get(k).getMain_id();
                    for (int p = 0; p < check_item.get(k).getFile().size(); p++) {
                        check_fileList.add(new task_post.check_file(check_item.get(k).getFile().get(p).getUrl(), check_item.get(k).getFile().get(p).getType(), check_item.get(k).getFile().get(p).getName(), id));
                    }
                }
                list_task.add(new task_post(this.mDatas.get(i).getId(), this.mDatas.get(i).getProgress(), gson.toJson(this.mDatas.get(i).getFile()), delete_allow, gson.toJson(check_fileList), this.mDatas.get(i).getPlanProgress()));
            }
        }
        JSONObject q_gz = new JSONObject();
        List<add_artificial_type_adapter.artificial_type> qt_gz = new ArrayList<>();
        for (int j = 0; j < this.mDatas_artificial.size(); j++) {
            if (this.mDatas_artificial.get(j).getType().equals("fixed")) {
                try {
                    q_gz.put(this.mDatas_artificial.get(j).getName(), this.mDatas_artificial.get(j).getCount());
                } catch (JSONException e) {
                }
            } else {
                qt_gz.add(new add_artificial_type_adapter.artificial_type(this.mDatas_artificial.get(j).getName(), this.mDatas_artificial.get(j).getCount(), this.mDatas_artificial.get(j).getType()));
            }
        }
        map.put("plan_worker", q_gz.toString());
        if (!qt_gz.isEmpty()) {
            map.put("other_worker", gson.toJson(qt_gz));
        }
        String task_bz = this.mTv_bz.getText().toString().trim();
        if (!task_bz.isEmpty()) {
            map.put("remark", task_bz);
        }
        map.put("shutdown", "2");
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_Report("V3En.Construction.Report", this.project_id, this.date, gson.toJson(list_task), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // On success the draft and pending mark are removed; with no type 2 problem
                // reports the screen reports success and closes, otherwise the problem reports are
                // uploaded next.
                if (code.equals("200")) {
                    new_progress_fill_Activity.this.delete_progress(new_progress_fill_Activity.this.mType);
                    int task_number = 0;
                    for (int i = 0; i < new_progress_fill_Activity.this.mDatas_add_wttb.size(); i++) {
                        if (new_progress_fill_Activity.this.mDatas_add_wttb.get(i).getType() == 2) {
                            task_number++;
                        }
                    }
                    if (new_progress_fill_Activity.this.mDatas_add_wttb.isEmpty() || task_number == 0) {
                        ToastUi.getToastEmail().ToastShow_textview(new_progress_fill_Activity.this.act, null, "填报成功");
                        // isEnterpriseBacklog 1 starts the backlog follow-up; 2 marks the backlog
                        // item done and returns RESULT_OK; any other value just returns RESULT_OK.
                        if (MyApplication.isEnterpriseBacklog == 1) {
                            new BacklogJump(new_progress_fill_Activity.this.act).startOperationSuccess();
                        } else {
                            if (MyApplication.isEnterpriseBacklog == 2) {
                                BacklogJump.setOperationSuccess();
                            }
                            new_progress_fill_Activity.this.setResult(RESULT_OK);
                        }
                        new_progress_fill_Activity.this.finish();
                        return;
                    }
                    new_progress_fill_Activity.this.bc_wttb_file(task_number);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(new_progress_fill_Activity.this.act);
                    ActivityCollectorTJ.finishAll(new_progress_fill_Activity.this.act);
                    new_progress_fill_Activity.this.startActivity(new Intent(new_progress_fill_Activity.this.act, LoginActivity.class));
                } else {
                    // On a server error the draft is dropped and the storage prefix is put back on
                    // every non-empty task and 100% acceptance URL, so the next save_file sees
                    // them as "http" and does not upload them again; attachments are left as they
                    // are.
                    new_progress_fill_Activity.this.delete_progress(new_progress_fill_Activity.this.mType);
                    // Restore the full addresses so a retry sees the files as already uploaded
                    if (new_progress_fill_Activity.this.mDatas != null) {
                        for (int i = 0; i < new_progress_fill_Activity.this.mDatas.size(); i++) {
                            List<task_item.FileBean> file = new_progress_fill_Activity.this.mDatas.get(i).getFile();
                            for (int k = 0; k < file.size(); k++) {
                                if (!(file.get(k).getUrl() == null || file.get(k).getUrl().isEmpty())) {
                                    file.get(k).setUrl("https://oss.example/" + file.get(k).getUrl());
                                }
                            }
                            if (new_progress_fill_Activity.this.mDatas.get(i).getProgress().equals("100")) {
                                for (int acceptance = 0; acceptance < new_progress_fill_Activity.this.mDatas.get(i).getCheck().size(); acceptance++) {
                                    List<task_item.FileBean> acceptance_file = new_progress_fill_Activity.this.mDatas.get(i).getCheck().get(acceptance).getFile();
                                    for (int p = 0; p < acceptance_file.size(); p++) {
                                        if (!(acceptance_file.get(p).getUrl() == null || acceptance_file.get(p).getUrl().isEmpty())) {
                                            acceptance_file.get(p).setUrl("https://oss.example/" + acceptance_file.get(p).getUrl());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    new_progress_fill_Activity.this.UploadFilesNumberSum = 0;
                    new_progress_fill_Activity.this.UploadFilesNumber = 0;
                    new_progress_fill_Activity.this.dismissUploadDialog();
                    ToastUtils.show(Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The report was not sent: no upload is pending any more, the dialog closes and
                // the user is told before the screen closes.
                MyApplication.remove(Utils_Sp.get_uid(new_progress_fill_Activity.this.act) + new_progress_fill_Activity.this.enterprise_eid + new_progress_fill_Activity.this.project_id + new_progress_fill_Activity.this.date);
                new_progress_fill_Activity.this.dismissUploadDialog();
                Util.showToast(new_progress_fill_Activity.this.act, "网络异常，请稍后重试");
                new_progress_fill_Activity.this.finish();
            }
        });
    }

    /**
     * Uploads the attachments of each type 2 problem report separately; each success stores the
     * returned files and counts up. When the count reaches task_number, the reports are turned
     * into wttb_post records with responsible people in role "4" and copied people in role "3",
     * and posted together. Example: three reports of which two are type 2 give task_number 2. A
     * failed upload toasts success and closes, since the report itself is already saved.
     */
    private void bc_wttb_file(final int task_number) {
        progress_upload_dialog uploadDialog = this.mUploadDialog;
        if (uploadDialog != null) {
            uploadDialog.setContent("问题提报上传中...", "");
        }
        for (int i = 0; i < this.mDatas_add_wttb.size(); i++) {
            if (this.mDatas_add_wttb.get(i).getType() == 2) {
                List<task_item.FileBean> attachment_list = this.mDatas_add_wttb.get(i).getWpsdata();
                Upload_file_Management uploadFileManagement = new Upload_file_Management(this.act);
                uploadFileManagement.GetSignature(attachment_list);
                final int position = i;
                uploadFileManagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                    @Override
                    public void onUploadClick(int status, List<task_item.FileBean> file) {
                        if (status == 200) {
                            new_progress_fill_Activity.this.mInt_wttb++;
                            new_progress_fill_Activity.this.mDatas_add_wttb.get(position).setWpsdata(file);
                            if (new_progress_fill_Activity.this.mInt_wttb == task_number) {
                                Gson gson = new Gson();
                                List<wttb_post> list_wttb = new ArrayList<>();
                                for (int j = 0; j < new_progress_fill_Activity.this.mDatas_add_wttb.size(); j++) {
                                    add_wttb_item add_wttb = new_progress_fill_Activity.this.mDatas_add_wttb.get(j);
                                    if (add_wttb.getType() == 2) {
                                        List<wttb_post.users> user_lst = new ArrayList<>();
                                        ArrayList<add_wttb_item.user> list_users = add_wttb.getUser_id_main();
                                        for (int k = 0; k < list_users.size(); k++) {
                                            user_lst.add(new wttb_post.users(list_users.get(k).getEid(), list_users.get(k).getUser_id(), "4"));
                                        }
                                        ArrayList<add_wttb_item.user> list_copy_users = add_wttb.getUser_ids_copy();
                                        for (int k = 0; k < list_copy_users.size(); k++) {
                                            user_lst.add(new wttb_post.users(list_copy_users.get(k).getEid(), list_copy_users.get(k).getUser_id(), "3"));
                                        }
                                        list_wttb.add(new wttb_post(add_wttb.getTitle(), add_wttb.getContent(), add_wttb.getTime(), add_wttb.getSms_urge(), "1", new_progress_fill_Activity.this.date, user_lst, add_wttb.getWpsdata()));
                                    }
                                }
                                new_progress_fill_Activity.this.bc_wttb_xq(gson.toJson(list_wttb));
                            }
                        } else {
                            ToastUi.getToastEmail().ToastShow_textview(new_progress_fill_Activity.this.act, null, "填报成功");
                            if (MyApplication.isEnterpriseBacklog == 1) {
                                new BacklogJump(new_progress_fill_Activity.this.act).startOperationSuccess();
                            } else {
                                if (MyApplication.isEnterpriseBacklog == 2) {
                                    BacklogJump.setOperationSuccess();
                                }
                                new_progress_fill_Activity.this.setResult(RESULT_OK);
                            }
                            new_progress_fill_Activity.this.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts the problem reports with global_id and mall_group. Success uses the same backlog
     * handling as the report; "10101" logs out; any other result or failure toasts and closes the
     * screen.
     */
    private void bc_wttb_xq(String file) {
        ApiManager.getInstance().create(ApiService.class).postV3En_ProblemBills_MultiCreate("V3En.ProblemBills.MultiCreate", this.global_id, "1", file, this.mall_group).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                if (code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(new_progress_fill_Activity.this.act, null, "填报成功");
                    if (MyApplication.isEnterpriseBacklog == 1) {
                        new BacklogJump(new_progress_fill_Activity.this.act).startOperationSuccess();
                    } else {
                        if (MyApplication.isEnterpriseBacklog == 2) {
                            BacklogJump.setOperationSuccess();
                        }
                        new_progress_fill_Activity.this.setResult(RESULT_OK);
                    }
                    new_progress_fill_Activity.this.finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(new_progress_fill_Activity.this.act);
                    ActivityCollectorTJ.finishAll(new_progress_fill_Activity.this.act);
                    new_progress_fill_Activity.this.startActivity(new Intent(new_progress_fill_Activity.this.act, LoginActivity.class));
                    new_progress_fill_Activity.this.finish();
                } else {
                    Util.showToast(new_progress_fill_Activity.this.act, Utils_Json.getCode_msg(result));
                    new_progress_fill_Activity.this.dismissUploadDialog();
                    new_progress_fill_Activity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new_progress_fill_Activity.this.dismissUploadDialog();
                Util.showToast(new_progress_fill_Activity.this.act, "网络异常，请稍后重试");
                new_progress_fill_Activity.this.finish();
            }
        });
    }

    /**
     * Stores the draft for "填报" only. The lookup key joins uid, enterprise, project and date;
     * item_id leaves out the uid and is what delete_progress deletes by. An existing draft is
     * updated with the new time and JSON, otherwise a new row is inserted.
     */
    private void cache_progress(cache_progress mCache_progress, String type) {
        if (type.equals("填报")) {
            String user_item_id = Utils_Sp.get_uid(this.act) + this.enterprise_eid + this.project_id + this.date;
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            String item_id = this.enterprise_eid + this.project_id + this.date;
            String gsons = new Gson().toJson(mCache_progress);
            progressDAOImpl mProgressDAOImpl = new progressDAOImpl(this.act);
            if (mProgressDAOImpl.isExists(user_item_id)) {
                mProgressDAOImpl.updateProgress(item_id, Utils_Sp.get_uid(this.act), timeInMillis, gsons, user_item_id);
            } else {
                // Keep at most 20 cached drafts per user, dropping the oldest
                if (mProgressDAOImpl.getProgresss(Utils_Sp.get_uid(this.act)).size() >= 20) {
                    mProgressDAOImpl.deleteProgress_min(mProgressDAOImpl.getProgress_min(Utils_Sp.get_uid(this.act)));
                }
                mProgressDAOImpl.insertProgress(new progressInfo(Utils_Sp.get_uid(this.act), item_id, timeInMillis, gsons, user_item_id));
            }
        }
    }

    /**
     * Clears the pending mark in every mode and deletes the stored draft for "填报" only.
     */
    private void delete_progress(String type) {
        MyApplication.remove(Utils_Sp.get_uid(this.act) + this.enterprise_eid + this.project_id + this.date);
        if (type.equals("填报")) {
            String item_id = this.enterprise_eid + this.project_id + this.date;
            new progressDAOImpl(this.act).deleteProgress(item_id);
        }
    }

    /**
     * Builds the bottom menu for adding files. The target in mType_file picks the request codes:
     * camera 1111, 1112 or 1113, video recording 100, 1000 or 10000, picker 1, 17 or 273. Video
     * recording is offered only for report and problem attachments, and the picker shows videos
     * only for those as well.
     */
    private void initPopupWindows(final ArrayList<String> mImagePaths_str, final int Maximum) {
        BottomMenuFragment bmf = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bmf, menuItem) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (new_progress_fill_Activity.this.mType_file == 1) {
                    watermark_data.startCameraActivity(new_progress_fill_Activity.this.act, 1111);
                } else if (new_progress_fill_Activity.this.mType_file == 2) {
                    watermark_data.startCameraActivity(new_progress_fill_Activity.this.act, 1112);
                } else {
                    watermark_data.startCameraActivity(new_progress_fill_Activity.this.act, 1113);
                }
            }
        });
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍视频");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bmf, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Recording starts only when checkSelfPermissionVideo returns false; the limit
                // 104857600 bytes is 100 MiB and quality 1 is the high quality setting of the
                // capture intent.
                if (!checkPermissionUtil.checkSelfPermissionVideo(new_progress_fill_Activity.this.act)) {
                    Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
                    takeVideoIntent.putExtra("android.intent.extra.sizeLimit", 104857600L);
                    takeVideoIntent.putExtra("android.intent.extra.videoQuality", 1);
                    if (new_progress_fill_Activity.this.mType_file == 1) {
                        new_progress_fill_Activity.this.startActivityForResult(takeVideoIntent, 100);
                    } else if (new_progress_fill_Activity.this.mType_file == 2) {
                        new_progress_fill_Activity.this.startActivityForResult(takeVideoIntent, 1000);
                    } else {
                        new_progress_fill_Activity.this.startActivityForResult(takeVideoIntent, 10000);
                    }
                }
            }
        });
        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText(this.mType_file == 1 ? "选择图片" : "选择图频");
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bmf, menuItem3) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (!checkPermissionUtil.checkSelfPermissionImagePicker(new_progress_fill_Activity.this.act)) {
                    int code;
                    if (new_progress_fill_Activity.this.mType_file == 1) {
                        code = REQUEST_SELECT_IMAGES_CODE;
                    } else if (new_progress_fill_Activity.this.mType_file == 2) {
                        code = REQUEST_SELECT_IMAGES_CODE_two;
                    } else {
                        code = REQUEST_SELECT_IMAGES_CODE_three;
                    }
                    // The picker is given the existing paths for preselection and Maximum as its
                    // cap; it answers with the whole selection under "selectItems".
                    ImagePicker.getInstance().setTitle("示例应用").showCamera(false).showImage(true).showVideo(new_progress_fill_Activity.this.mType_file != 1).setMaxCount(Maximum).setImageLoader(new GlideLoader()).setImagePaths(mImagePaths_str).start(new_progress_fill_Activity.this.act, code);
                }
            }
        });
        MenuItem menuItem5 = new MenuItem();
        menuItem5.setText("选择文件");
        menuItem5.setMenuItemOnClickListener(new MenuItemOnClickListener(bmf, menuItem5) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                int code;
                if (new_progress_fill_Activity.this.mType_file == 1) {
                    code = 888;
                } else if (new_progress_fill_Activity.this.mType_file == 2) {
                    code = 8888;
                } else {
                    code = 8889;
                }
                new LFilePicker().withActivity(new_progress_fill_Activity.this.act).withRequestCode(code).withStartPath(Util.getTJHDFolderPath()).withPathParent(Util.getInnerSDCardPath()).withMutilyMode(true).withAddText("上传").withNotFoundBooks("请选择文件").start();
            }
        });
        menuItems.add(menuItem);
        if (this.mType_file != 1) {
            menuItems.add(menuItem2);
        }
        menuItems.add(menuItem3);
        bmf.setMenuItems(menuItems);
        bmf.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Tells a remote URL from a local path by its first four characters.
     */
    private boolean equals_http(String url) {
        if (url.substring(0, 4).equals("http")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Task or acceptance picker result; mImagePaths becomes the returned selection.
            case REQUEST_SELECT_IMAGES_CODE:
                if (resultCode == RESULT_OK) {
                    this.mImagePaths = data.getStringArrayListExtra("selectItems");
                    if (this.acceptancePosition == -1) {
                        List<Integer> new_list = new ArrayList<>();
                        // A task file is dropped only when it is not in the selection, has an
                        // empty tag and is local. Example: files [local a.jpg, remote x.jpg,
                        // chosen doc tagged "wj"] and selection [b.jpg] remove a.jpg, keep the
                        // other two and add b.jpg.
                        for (int i = 0; i < this.mDatas.get(this.mPosition).getFile().size(); i++) {
                            boolean is_true_wj = true;
                            for (int j = 0; j < this.mImagePaths.size(); j++) {
                                if (this.mDatas.get(this.mPosition).getFile().get(i).getUrl().equals(this.mImagePaths.get(j))) {
                                    is_true_wj = false;
                                }
                            }
                            if (is_true_wj && this.mDatas.get(this.mPosition).getFile().get(i).getTag().equals("") && !equals_http(this.mDatas.get(this.mPosition).getFile().get(i).getUrl())) {
                                new_list.add(i);
                            }
                        }
                        if (this.mDatas.get(this.mPosition).getFile().size() == new_list.size()) {
                            this.mDatas.get(this.mPosition).getFile().clear();
                        } else {
                            // Indexes are removed from highest to lowest so earlier removals do
                            // not shift the ones still to go.
                            for (int i = new_list.size() - 1; i >= 0; i--) {
                                this.mDatas.get(this.mPosition).getFile().remove(new_list.get(i).intValue());
                            }
                        }
                        for (int i = 0; i < this.mImagePaths.size(); i++) {
                            boolean is_true_wj = true;
                            for (int j = 0; j < this.mDatas.get(this.mPosition).getFile().size(); j++) {
                                if (this.mImagePaths.get(i).equals(this.mDatas.get(this.mPosition).getFile().get(j).getUrl())) {
                                    is_true_wj = false;
                                }
                            }
                            File new_file = new File(this.mImagePaths.get(i));
                            // File.length() gives 0 for a path that does not exist, so a missing
                            // file passes this check.
                            if (new_file.length() > 104857600L) {
                                Util.showToast(this.act, "文件大于100M");
                                is_true_wj = false;
                            }
                            if (is_true_wj) {
                                String url_min = "";
                                try {
                                    // The type is the text after the last dot and the name the
                                    // text after the last slash: "/x/y/p.jpg" gives "jpg" and
                                    // "p.jpg"; with no dot, lastIndexOf is -1 and the whole path
                                    // becomes the type.
                                    url_min = this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf(".") + 1);
                                } catch (Exception e) {
                                }
                                this.mDatas.get(this.mPosition).getFile().add(new task_item.FileBean(this.mImagePaths.get(i), url_min, this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf("/") + 1, this.mImagePaths.get(i).length()), ""));
                            }
                        }
                        this.mAdapter.updataList(this.mDatas, this.mType);
                        return;
                    }
                    // The same merge applied to the acceptance item at acceptancePosition.
                    List<Integer> new_list = new ArrayList<>();
                    for (int i = 0; i < this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mImagePaths.size(); j++) {
                            if (this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().get(i).getUrl().equals(this.mImagePaths.get(j))) {
                                is_true_wj = false;
                            }
                        }
                        if (is_true_wj && this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().get(i).getTag().equals("") && !equals_http(this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().get(i).getUrl())) {
                            new_list.add(i);
                        }
                    }
                    if (this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().size() == new_list.size()) {
                        this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().clear();
                    } else {
                        for (int i = new_list.size() - 1; i >= 0; i--) {
                            this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().remove(new_list.get(i).intValue());
                        }
                    }
                    for (int i = 0; i < this.mImagePaths.size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().size(); j++) {
                            if (this.mImagePaths.get(i).equals(this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().get(j).getUrl())) {
                                is_true_wj = false;
                            }
                        }
                        File new_file = new File(this.mImagePaths.get(i));
                        if (new_file.length() > 104857600L) {
                            Util.showToast(this.act, "文件大于100M");
                            is_true_wj = false;
                        }
                        if (is_true_wj) {
                            String url_min = "";
                            try {
                                url_min = this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().add(new task_item.FileBean(this.mImagePaths.get(i), url_min, this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf("/") + 1, this.mImagePaths.get(i).length()), ""));
                        }
                    }
                    this.mAdapter.updataList(this.mDatas, this.mType);
                }
                return;
            // The task chooser answers with result code 2 and a "xzrw" JSON string of tasks to
            // append.
            case 2:
                if (resultCode == 2) {
                    init_xzrw(data.getStringExtra("xzrw"));
                }
                return;
            // Only checks the size of the returned content; available() is the stream's estimate,
            // and nothing is added to any list.
            case 10:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        if (this.act.getContentResolver().openInputStream(uri).available() > 104857600) {
                            Util.showToast(this.act, "文件大于100M");
                            return;
                        }
                    } catch (IOException e) {
                        Util.showToast(this.act, "文件大于100M");
                        return;
                    }
                }
                return;
            // Report attachments from the picker; here a file is dropped only by tag, so entries
            // tagged "http" or by a file chooser survive deselection.
            case REQUEST_SELECT_IMAGES_CODE_two:
                if (resultCode == RESULT_OK) {
                    this.mImagePaths_mFile_arr = data.getStringArrayListExtra("selectItems");
                    List<Integer> new_list = new ArrayList<>();
                    for (int i = 0; i < this.mFile_arr.size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mImagePaths_mFile_arr.size(); j++) {
                            if (this.mFile_arr.get(i).getUrl().equals(this.mImagePaths_mFile_arr.get(j))) {
                                is_true_wj = false;
                            }
                        }
                        if (is_true_wj && this.mFile_arr.get(i).getTag().equals("")) {
                            new_list.add(i);
                        }
                    }
                    if (this.mFile_arr.size() == new_list.size()) {
                        this.mFile_arr.clear();
                    } else {
                        for (int i = new_list.size() - 1; i >= 0; i--) {
                            this.mFile_arr.remove(new_list.get(i).intValue());
                        }
                    }
                    for (int i = 0; i < this.mImagePaths_mFile_arr.size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mFile_arr.size(); j++) {
                            if (this.mImagePaths_mFile_arr.get(i).equals(this.mFile_arr.get(j).getUrl())) {
                                is_true_wj = false;
                            }
                        }
                        File new_file = new File(this.mImagePaths_mFile_arr.get(i));
                        if (new_file.length() > 104857600L) {
                            Util.showToast(this.act, "文件大于100M");
                            is_true_wj = false;
                        }
                        if (is_true_wj) {
                            String url_min = "";
                            try {
                                url_min = this.mImagePaths_mFile_arr.get(i).substring(this.mImagePaths_mFile_arr.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            String url_max = this.mImagePaths_mFile_arr.get(i).substring(this.mImagePaths_mFile_arr.get(i).lastIndexOf("/") + 1, this.mImagePaths_mFile_arr.get(i).length());
                            this.mFile_arr.add(new wj_progress_fill_constructor(this.mImagePaths_mFile_arr.get(i), url_min, url_max, ""));
                        }
                    }
                    this.gridAdapter.update();
                }
                return;
            // The responsible person is single: the list is emptied before the chosen person is
            // added.
            case 66:
                if (resultCode == 1) {
                    this.mDatas_add_wttb.get(this.mPosition_wttb).getUser_id_main().clear();
                    add_wttb_item.user new_user = new add_wttb_item.user("", data.getStringExtra("name"), data.getStringExtra("uid"), data.getStringExtra("eid"));
                    this.mDatas_add_wttb.get(this.mPosition_wttb).getUser_id_main().add(new_user);
                    this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                }
                return;
            // Recorded video for a task or acceptance item; getPath turns the returned Uri into a
            // file path, and a null data Uri means nothing was recorded.
            case 100:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String path = getPath(this.act, uri);
                    String url_min;
                    try {
                        url_min = path.substring(path.lastIndexOf(".") + 1);
                    } catch (Exception e) {
                        url_min = "";
                    }
                    String url_max = path.substring(path.lastIndexOf("/") + 1, path.length());
                    this.mImagePaths.add(path);
                    task_item.FileBean bean = new task_item.FileBean(path, url_min, url_max, "");
                    if (this.acceptancePosition == -1) {
                        this.mDatas.get(this.mPosition).getFile().add(bean);
                        if (this.mDatas.get(this.mPosition).getFile().size() != 0) {
                            this.mAdapter.updataList(this.mDatas, this.mType);
                        }
                    } else {
                        this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().add(bean);
                        if (this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().size() != 0) {
                            this.mAdapter.updataList(this.mDatas, this.mType);
                        }
                    }
                }
                return;
            // Problem-report attachments from the picker, merged with the same rules as task
            // files.
            case REQUEST_SELECT_IMAGES_CODE_three:
                if (resultCode == RESULT_OK) {
                    this.mImagePaths = data.getStringArrayListExtra("selectItems");
                    List<Integer> new_list = new ArrayList<>();
                    for (int i = 0; i < this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mImagePaths.size(); j++) {
                            if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().get(i).getUrl().equals(this.mImagePaths.get(j))) {
                                is_true_wj = false;
                            }
                        }
                        if (is_true_wj && this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().get(i).getTag().equals("") && !equals_http(this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().get(i).getUrl())) {
                            new_list.add(i);
                        }
                    }
                    if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() == new_list.size()) {
                        this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().clear();
                    } else {
                        for (int i = new_list.size() - 1; i >= 0; i--) {
                            this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().remove(new_list.get(i).intValue());
                        }
                    }
                    for (int i = 0; i < this.mImagePaths.size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size(); j++) {
                            if (this.mImagePaths.get(i).equals(this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().get(j).getUrl())) {
                                is_true_wj = false;
                            }
                        }
                        File new_file = new File(this.mImagePaths.get(i));
                        if (new_file.length() > 104857600L) {
                            Util.showToast(this.act, "文件大于100M");
                            is_true_wj = false;
                        }
                        if (is_true_wj) {
                            String url_min = "";
                            try {
                                url_min = this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            String url_max = this.mImagePaths.get(i).substring(this.mImagePaths.get(i).lastIndexOf("/") + 1, this.mImagePaths.get(i).length());
                            this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().add(new task_item.FileBean(this.mImagePaths.get(i), url_min, url_max, ""));
                        }
                    }
                    this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                }
                return;
            // Result code 889 means the in-app file list answered through the static
            // Upload_data_fragmenttwo.mjson_arr (JSON strings with path and name), tagged "wj";
            // RESULT_OK comes from LFilePicker with paths, tagged "wj_sj". The static list is
            // cleared afterwards so the next call starts empty.
            case 888:
                if (resultCode == 889) {
                    for (int i = 0; i < Upload_data_fragmenttwo.mjson_arr.size(); i++) {
                        try {
                            JSONObject ob_wj = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(i));
                            String url_wj = ob_wj.getString("path");
                            String name_wj = ob_wj.getString("name");
                            String type_wj = "";
                            try {
                                type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            this.mDatas.get(this.mPosition).getFile().add(new task_item.FileBean(url_wj, type_wj, name_wj, "wj"));
                        } catch (JSONException e) {
                        }
                    }
                    if (this.mDatas.get(this.mPosition).getFile().size() != 0) {
                        this.mAdapter.updataList(this.mDatas, this.mType);
                    }
                } else if (resultCode == RESULT_OK) {
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    for (int i = 0; i < list.size(); i++) {
                        File new_file_wj = new File(list.get(i));
                        String url_wj = list.get(i);
                        String name_wj = new_file_wj.getName();
                        String type_wj = "";
                        try {
                            type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                        } catch (Exception e) {
                        }
                        this.mDatas.get(this.mPosition).getFile().add(new task_item.FileBean(url_wj, type_wj, name_wj, "wj_sj"));
                    }
                    if (this.mDatas.get(this.mPosition).getFile().size() != 0) {
                        this.mAdapter.updataList(this.mDatas, this.mType);
                    }
                }
                Upload_data_fragmenttwo.mjson_arr.clear();
                return;
            // Recorded video added to the report attachments and mirrored into the preselection
            // list.
            case 1000:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String path = getPath(this.act, uri);
                    String url_min;
                    try {
                        url_min = path.substring(path.lastIndexOf(".") + 1);
                    } catch (Exception e) {
                        url_min = "";
                    }
                    String url_max = path.substring(path.lastIndexOf("/") + 1, path.length());
                    this.mFile_arr.add(new wj_progress_fill_constructor(path, url_min, url_max, ""));
                    this.gridAdapter.update();
                    this.mImagePaths_mFile_arr.add(path);
                }
                return;
            // Watermark camera result with its path, type and name; the 1000 cap is checked
            // against the task's own files even when the photo goes to an acceptance item.
            case 1111:
                if (this.mDatas.get(this.mPosition).getFile().size() < 1000 && resultCode == RESULT_OK) {
                    String url_wj = data.getStringExtra("fileOutPath");
                    String type_wj = data.getStringExtra("fileOutType");
                    String name_wj = data.getStringExtra("fileOutName");
                    this.mImagePaths.add(url_wj);
                    if (this.acceptancePosition == -1) {
                        this.mDatas.get(this.mPosition).getFile().add(new task_item.FileBean(url_wj, type_wj, name_wj, ""));
                        if (this.mDatas.get(this.mPosition).getFile().size() != 0) {
                            this.mAdapter.updataList(this.mDatas, this.mType);
                        }
                    } else {
                        this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().add(new task_item.FileBean(url_wj, type_wj, name_wj, ""));
                        if (this.mDatas.get(this.mPosition).getCheck().get(this.acceptancePosition).getFile().size() != 0) {
                            this.mAdapter.updataList(this.mDatas, this.mType);
                        }
                    }
                }
                return;
            case 1112:
                if (this.mFile_arr.size() < 1000 && resultCode == RESULT_OK) {
                    String url_wj = data.getStringExtra("fileOutPath");
                    String type_wj = data.getStringExtra("fileOutType");
                    String name_wj = data.getStringExtra("fileOutName");
                    this.mFile_arr.add(new wj_progress_fill_constructor(url_wj, type_wj, name_wj, ""));
                    this.gridAdapter.update();
                    this.mImagePaths_mFile_arr.add(url_wj);
                }
                return;
            case 1113:
                if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() < 1000 && resultCode == RESULT_OK) {
                    String url_wj = data.getStringExtra("fileOutPath");
                    String type_wj = data.getStringExtra("fileOutType");
                    String name_wj = data.getStringExtra("fileOutName");
                    this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().add(new task_item.FileBean(url_wj, type_wj, name_wj, ""));
                    this.mImagePaths.add(url_wj);
                    if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() != 0) {
                        this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                    }
                }
                return;
            // Copied people arrive as JSON; a person whose uid_long is already listed is skipped,
            // so choosing someone twice adds them once.
            case 6666:
                if (resultCode == 101) {
                    try {
                        JSONArray user_arr = new JSONArray(data.getStringExtra("json"));
                        for (int i = 0; i < user_arr.length(); i++) {
                            JSONObject user_obj = user_arr.getJSONObject(i);
                            String user_name = user_obj.getString("name");
                            String user_uid = user_obj.getString("uid_long");
                            String user_eid = user_obj.getString("eid");
                            ArrayList<add_wttb_item.user> list_copy_users = this.mDatas_add_wttb.get(this.mPosition_wttb).getUser_ids_copy();
                            boolean is_true_wj = true;
                            for (int j = 0; j < list_copy_users.size(); j++) {
                                if (list_copy_users.get(j).getUser_id().equals(user_uid)) {
                                    is_true_wj = false;
                                }
                            }
                            if (is_true_wj) {
                                this.mDatas_add_wttb.get(this.mPosition_wttb).getUser_ids_copy().add(new add_wttb_item.user("", user_name, user_uid, user_eid));
                            }
                        }
                    } catch (JSONException e) {
                    }
                    this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                }
                return;
            // Report attachments from the in-app file list: entries tagged "wj" that are no longer
            // chosen are removed, and new paths are added unless already present; LFilePicker
            // results are appended as "wj_sj".
            case 8888:
                if (resultCode == 889) {
                    List<Integer> new_list = new ArrayList<>();
                    for (int i = 0; i < this.mFile_arr.size(); i++) {
                        boolean is_true_wj = true;
                        for (int j = 0; j < Upload_data_fragmenttwo.mjson_arr.size(); j++) {
                            try {
                                String path = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(j)).getString("path");
                                if (this.mFile_arr.get(i).getUrl().equals(path)) {
                                    is_true_wj = false;
                                }
                            } catch (JSONException e) {
                                is_true_wj = true;
                            }
                        }
                        if (is_true_wj && this.mFile_arr.get(i).getTag().equals("wj")) {
                            new_list.add(i);
                        }
                    }
                    if (this.mFile_arr.size() == new_list.size()) {
                        this.mFile_arr.clear();
                    } else {
                        for (int i = new_list.size() - 1; i >= 0; i--) {
                            this.mFile_arr.remove(new_list.get(i).intValue());
                        }
                    }
                    for (int i = 0; i < Upload_data_fragmenttwo.mjson_arr.size(); i++) {
                        try {
                            JSONObject ob_wj = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(i));
                            String url_wj = ob_wj.getString("path");
                            String name_wj = ob_wj.getString("name");
                            String type_wj = "";
                            try {
                                type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            boolean is_true_wj = true;
                            for (int j = 0; j < this.mFile_arr.size(); j++) {
                                if (url_wj.equals(this.mFile_arr.get(j).getUrl())) {
                                    is_true_wj = false;
                                }
                            }
                            if (is_true_wj) {
                                this.mFile_arr.add(new wj_progress_fill_constructor(url_wj, type_wj, name_wj, "wj"));
                            }
                        } catch (JSONException e) {
                        }
                    }
                    if (this.mFile_arr.size() != 0) {
                        this.gridAdapter.update();
                    }
                } else if (resultCode == RESULT_OK) {
                    List<String> list_select = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    for (int i = 0; i < list_select.size(); i++) {
                        File new_file_wj = new File(list_select.get(i));
                        String url_wj = list_select.get(i);
                        String name_wj = new_file_wj.getName();
                        String type_wj = "";
                        try {
                            type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                        } catch (Exception e) {
                        }
                        this.mFile_arr.add(new wj_progress_fill_constructor(url_wj, type_wj, name_wj, "wj_sj"));
                    }
                    if (this.mFile_arr.size() != 0) {
                        this.gridAdapter.update();
                    }
                }
                Upload_data_fragmenttwo.mjson_arr.clear();
                return;
            // File-chooser results for a problem report, appended with the same tags as for tasks
            // and without a duplicate check.
            case 8889:
                if (resultCode == 889) {
                    for (int i = 0; i < Upload_data_fragmenttwo.mjson_arr.size(); i++) {
                        try {
                            JSONObject ob_wj = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(i));
                            String url_wj = ob_wj.getString("path");
                            String name_wj = ob_wj.getString("name");
                            String type_wj = "";
                            try {
                                type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().add(new task_item.FileBean(url_wj, type_wj, name_wj, "wj"));
                        } catch (JSONException e) {
                        }
                    }
                    if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() != 0) {
                        this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                    }
                } else if (resultCode == RESULT_OK) {
                    List<String> list_select = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    for (int i = 0; i < list_select.size(); i++) {
                        File new_file_wj = new File(list_select.get(i));
                        String url_wj = list_select.get(i);
                        String name_wj = new_file_wj.getName();
                        String type_wj = "";
                        try {
                            type_wj = url_wj.substring(url_wj.lastIndexOf(".") + 1);
                        } catch (Exception e) {
                        }
                        this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().add(new task_item.FileBean(url_wj, type_wj, name_wj, "wj_sj"));
                    }
                    if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() != 0) {
                        this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                    }
                }
                Upload_data_fragmenttwo.mjson_arr.clear();
                return;
            // Recorded video added to the problem report at mPosition_wttb.
            case 10000:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String path = getPath(this.act, uri);
                    String url_min;
                    try {
                        url_min = path.substring(path.lastIndexOf(".") + 1);
                    } catch (Exception e) {
                        url_min = "";
                    }
                    String url_max = path.substring(path.lastIndexOf("/") + 1, path.length());
                    this.mImagePaths.add(path);
                    this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().add(new task_item.FileBean(path, url_min, url_max, ""));
                    if (this.mDatas_add_wttb.get(this.mPosition_wttb).getWpsdata().size() != 0) {
                        this.mAdapter_add_wttb.updataList(this.mDatas_add_wttb);
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Appends the chosen tasks from {"data":[…]}. Entries missing any required field are skipped;
     * new tasks start with no files, delete_allow "true", empty status and dates, and acceptance
     * items built by getCheck.
     */
    private void init_xzrw(String xzrw) {
        if (!xzrw.equals("")) {
            JSONArray array_tasks;
            try {
                array_tasks = new JSONObject(xzrw).getJSONArray("data");
            } catch (JSONException e) {
                array_tasks = new JSONArray();
            }
            if (this.mDatas == null) {
                this.mDatas = new ArrayList<>();
            }
            for (int i = 0; i < array_tasks.length(); i++) {
                try {
                    JSONObject b = array_tasks.getJSONObject(i);
                    String id = b.getString("id");
                    String name = b.getString("name");
                    String planProgress = b.getString("planProgress");
                    String progress = b.getString("progress");
                    String min = b.getString("min");
                    String max = b.getString("max");
                    ArrayList<task_item.FileBean> arrayList = new ArrayList<>();
                    this.mDatas.add(new task_item(id, name, planProgress, progress, min, max, arrayList, "true", getCheck(b), "", false, "", ""));
                } catch (JSONException e) {
                }
            }
            this.mAdapter.updataList(this.mDatas, this.mType);
        }
    }

    /**
     * Resolves a content or file Uri to a filesystem path. Document Uris are handled per provider:
     * "primary:DCIM/a.mp4" from external storage becomes the external storage directory plus
     * "/DCIM/a.mp4"; a downloads id is looked up under public_downloads; "video:42" from media is
     * looked up by _id 42 in the video table. Other content Uris are queried directly, file Uris
     * give their path, and anything else gives null.
     */
    public String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
            } else if (isMediaDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * True when the Uri comes from the external storage documents provider.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * True when the Uri comes from the downloads documents provider.
     */
    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the _data column of the first matching row, returning null when the query gives no
     * cursor or no row; the finally block closes the cursor on every path.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True when the Uri comes from the media documents provider.
     */
    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns a frame from the video at path using MediaMetadataRetriever.getFrameAtTime with no
     * time argument.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    /**
     * Grid adapter over mFile_arr plus one trailing add cell; getItem and getItemId are not used
     * for lookup, as every cell reads the outer list by position.
     */
    public class GridAdapter extends BaseAdapter {
        private boolean shape;
        private int selectedPosition = -1;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return this.shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            notifyDataSetChanged();
        }

        /**
         * Example: 999 files give 1000 cells, the last being the add cell; 1000 files give 1000
         * cells with no add cell.
         */
        @Override
        public int getCount() {
            // One extra cell for the add button, capped at 1000 cells
            return new_progress_fill_Activity.this.mFile_arr.size() + 1 == 1001 ? 1000 : new_progress_fill_Activity.this.mFile_arr.size() + 1;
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
            this.selectedPosition = position;
        }

        public int getSelectedPosition() {
            return this.selectedPosition;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                v = this.inflater.inflate(R.layout.item_published_grida_three, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) v.findViewById(R.id.item_published_grida_three_image);
                holder.mVideo_bofang = (ImageView) v.findViewById(R.id.item_published_grida_three_video_bofang);
                holder.delete = (ImageView) v.findViewById(R.id.item_published_grida_three_image_delete);
                holder.tvname = (TextView) v.findViewById(R.id.item_published_grida_three_image_name);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.mVideo_bofang.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tvname.setVisibility(View.GONE);
            // The add cell uses the add icon and has no delete button or name.
            if (position == new_progress_fill_Activity.this.mFile_arr.size()) {
                Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);
                holder.delete.setVisibility(View.GONE);
                holder.mVideo_bofang.setVisibility(View.GONE);
                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                holder.tvname.setVisibility(View.VISIBLE);
                if (Util.Image(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    holder.tvname.setVisibility(View.INVISIBLE);
                    if (new_progress_fill_Activity.this.mFile_arr.get(position).getTag().equals("http")) {
                        Glide.with(new_progress_fill_Activity.this.act).load(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl() + "?x-oss-process=image/resize,m_fixed,h_100,w_100").apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                    } else {
                        Glide.with(new_progress_fill_Activity.this.act).load("file://" + new_progress_fill_Activity.this.mFile_arr.get(position).getUrl()).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                    }
                } else if (Util.Dwg(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.fragment_data_list_item_dwg).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                } else if (Util.Excel(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.fragment_data_list_item_excel).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                } else if (Util.MP4(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    // Videos are loaded through Glide as a thumbnail with a play icon on top;
                    // other file types get a fixed icon per type.
                    if (new_progress_fill_Activity.this.mFile_arr.get(position).getTag().equals("http")) {
                        Glide.with(new_progress_fill_Activity.this.act).load(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl()).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                    } else {
                        Glide.with(new_progress_fill_Activity.this.act).load(Uri.fromFile(new File(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl()))).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                    }
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.fragment_data_list_item_ppt).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                } else if (Util.Txt(new_progress_fill_Activity.this.mFile_arr.get(position).getUrl())) {
                    Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.fragment_data_list_item_txt).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                } else {
                    Glide.with(new_progress_fill_Activity.this.act).load(R.drawable.fragment_data_list_item_wz).apply(new_progress_fill_Activity.this.mOptions).into(holder.image);
                }
                holder.tvname.setText(new_progress_fill_Activity.this.mFile_arr.get(position).getName());
            }
            // Deleting removes the matching path from the preselection list and then the entry
            // itself, and redraws; position is the cell index captured when the view was bound.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < new_progress_fill_Activity.this.mImagePaths_mFile_arr.size(); i++) {
                        if (new_progress_fill_Activity.this.mFile_arr.get(position).getUrl().equals(new_progress_fill_Activity.this.mImagePaths_mFile_arr.get(i))) {
                            new_progress_fill_Activity.this.mImagePaths_mFile_arr.remove(i);
                        }
                    }
                    new_progress_fill_Activity.this.mFile_arr.remove(position);
                    GridAdapter.this.notifyDataSetChanged();
                }
            });
            return v;
        }

        /**
         * Holds the four child views of a grid cell so getView finds them once per inflated view.
         */
        public class ViewHolder {
            public ImageView delete;
            public ImageView image;
            public ImageView mVideo_bofang;
            public TextView tvname;
        }
    }
}
