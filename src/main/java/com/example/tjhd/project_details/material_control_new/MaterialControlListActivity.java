/*
 * Shows a paged, searchable and filterable list of material items for one project, identified by
 * global_id and fetched from the "Task.Material.Items" endpoint. A change of search text or
 * filter, a pull-to-refresh, a new intent, or a return from the detail screen resets page to 1 and
 * calls postTaskMaterialItems. A return from the create or add screens does the same, but only
 * when they report RESULT_OK. Load-more increments page instead. The response handler rebuilds or
 * extends mItems and pushes it to the adapter. The project name, address and team from the latest
 * response are kept in fields and handed to the create, add and filter screens.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.material_control_new.adapter.MaterialControlListAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialControlListActivity extends BaseActivity implements BaseInterface, OnRefreshLoadMoreListener {
    private TextView mTitleTv, mProjectNameTv, mFilterTv;
    private BaseEditText mSearchEdit;
    private LinearLayout mFilterLinear, mNoDataLinear;
    private ImageView mFilterImage;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    private MaterialControlListAdapter mAdapter;

    /**
     * Launcher shared by the create and add screens; it reloads page 1 only when the launched
     * screen returns RESULT_OK.
     */
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Launcher for the detail screen; it reloads page 1 whatever result code comes back, including
     * a plain back press.
     */
    private ActivityResultLauncher<Intent> registerDetailResult;

    /**
     * Search and filter state sent with each request; an empty string means the matching parameter
     * is left out. filterJson is never sent, only handed back to the filter dialog each time it
     * opens.
     */
    private String keyword = "", filterJson = "", items_status = "", cost_type = "";
    /**
     * When true, the request carries only_sub=1.
     */
    private boolean items_just_watch = false;
    /**
     * page is 1-based; perpage stays at 10, so each request asks for ten rows.
     */
    private int page = 1, perpage = 10;
    private String global_id = "";
    private String project_name = "", project_address = "";
    /**
     * Rows accumulated across loaded pages; null until the first successful response.
     */
    private ArrayList<JSONObject> mItems;

    private Button mCreateButton, mAddButton;
    /**
     * Team array from the latest successful response, passed to the filter dialog; null before
     * that.
     */
    private JSONArray team = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_control_list);
        initView();
        initData();
        initViewOper();
        // The launchers are registered here in onCreate, as the Activity Result API requires
        // registration before the activity starts. The first request from initData never uses
        // them, so running it earlier is harmless.
        initResult();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (resultCode == RESULT_OK) {
                page = 1;
                postTaskMaterialItems();
            }
        });

        registerDetailResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            page = 1;
            postTaskMaterialItems();
        });
    }

    /**
     * Reloads page 1 with the current keyword and filters; the new intent's extras are not read,
     * so global_id and the title stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        page = 1;
        postTaskMaterialItems();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_material_control_list_finish));
        mTitleTv = findViewById(R.id.activity_material_control_list_title);
        mProjectNameTv = findViewById(R.id.activity_material_control_list_project_name);
        mSearchEdit = findViewById(R.id.activity_material_control_list_search);
        mFilterLinear = findViewById(R.id.activity_material_control_list_filter);
        mFilterTv = findViewById(R.id.activity_material_control_list_filter_tv);
        mFilterImage = findViewById(R.id.activity_material_control_list_filter_image);
        mSmartRefresh = findViewById(R.id.activity_material_control_list_smartRefresh);
        // This activity handles both pull-to-refresh and load-more; with auto load-more enabled,
        // onLoadMore fires when the list is scrolled to its end.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        mRecycler = findViewById(R.id.activity_material_control_list_recycler);
        mNoDataLinear = findViewById(R.id.activity_material_control_list_noData_linear);
        mCreateButton = findViewById(R.id.activity_material_control_list_create);
        mAddButton = findViewById(R.id.activity_material_control_list_add);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new MaterialControlListAdapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("titleName");
        global_id = intent.getStringExtra("global_id");
        // Falls back to the default title when no titleName extra was passed.
        mTitleTv.setText(titleName == null ? "材料管控" : titleName);
        postTaskMaterialItems();
    }

    /**
     * Builds the query from the current fields. Example: keyword "A", no filters, page 2 gives
     * {keyword=A, page=2, perpage=10}.
     */
    private void postTaskMaterialItems() {
        Map<String, String> map = new HashMap<>();
        if (items_just_watch)
            map.put("only_sub", "1");
        if (!items_status.isEmpty())
            map.put("supply_mode", items_status);
        if (!cost_type.isEmpty())
            map.put("cost_type", cost_type);
        if (!keyword.isEmpty())
            map.put("keyword", keyword);
        map.put("page", page + "");
        map.put("perpage", perpage + "");

        // The call is asynchronous; Retrofit on Android delivers the callback on the main thread,
        // so the views can be touched directly.
        ApiManager.getInstance().create(ApiService.class).postTask_Material_Items("Task.Material.Items", global_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Runs before the code check, so the refresh or load indicator stops on every
                // response, including error codes.
                finishRefresh();
                if (code.equals("200")) {
                    analysisData(body);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);  //关闭之前的所有activity
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            // Rebuilds the list from scratch on page 1, or when no list exists yet; later pages
            // append to the same list.
            private void analysisData(String body) {
                if (page == 1 || mItems == null)
                    mItems = new ArrayList<>();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body).getJSONObject("data");
                } catch (JSONException e) {
                }
                project_name = Utils_Json.getStrVal(jsonObject, "project_name");
                project_address = Utils_Json.getStrVal(jsonObject, "project_address");
                JSONArray items = Utils_Json.getJSONArrayVal(jsonObject, "items");
                team = Utils_Json.getJSONArrayVal(jsonObject, "team");
                // Array entries that are not JSON objects are skipped silently. Example: page 1
                // brought 10 rows and page 2 brings 3, so mItems now holds 13.
                for (int i = 0; i < items.length(); i++) {
                    try {
                        JSONObject o = items.getJSONObject(i);
                        mItems.add(o);
                    } catch (JSONException e) {
                    }
                }
                // The adapter receives the same list instance on every page.
                mAdapter.updataList(mItems);
                // The empty view depends on the whole accumulated list, so a load-more that
                // returns nothing keeps the earlier rows visible.
                mNoDataLinear.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                mProjectNameTv.setText("项目名称：" + project_name);

                JSONArray button = Utils_Json.getJSONArrayVal(jsonObject, "button");
                ArrayList<String> buttonArr = new ArrayList<>();
                for (int i = 0; i < button.length(); i++) {
                    try {
                        String temp = button.getString(i);
                        buttonArr.add(temp);
                    } catch (JSONException ignored) {
                    }
                }

                // A single server entry controls both the create and the add buttons; they are
                // re-evaluated on every successful response.
                if (buttonArr.contains("新建")) {
                    mCreateButton.setVisibility(View.VISIBLE);
                    mAddButton.setVisibility(View.VISIBLE);
                } else {
                    mCreateButton.setVisibility(View.GONE);
                    mAddButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Only stops the active indicator; the shown list is left unchanged.
                finishRefresh();
            }
        });
    }

    @Override
    public void initViewOper() {
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A touch-down anywhere on the list takes focus away from the search box.
                // Returning super's result, which is false, lets the touch still reach the rows.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Util.clearFocus(mSearchEdit, act);
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        mSearchEdit.setOnMyFocusChangeListenerr(() -> {
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including every typed character, sends a new page-1 request and logs
                // a search statistics event.
                keyword = s.toString();
                page = 1;
                postTaskMaterialItems();
                StatisticsBase.insertDataNoDuration("搜索");
            }
        });

        //列表点击
        mAdapter.setOnItemClickListener(code -> {
            Intent intent = new Intent(act, MaterialNewDetailsActivity.class);
            intent.putExtra("code", code);
            registerDetailResult.launch(intent);
        });

        //新建
        mCreateButton.setOnClickListener(v -> {
            StatisticsBase.insertData("新建材料");
            Util.clearFocus(mSearchEdit, act);
            Intent intent = new Intent(act, CreateNewMaterialActivity.class);
            intent.putExtra("tag", "新建材料");
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", project_address);
            registerResult.launch(intent);
        });

        //添加
        mAddButton.setOnClickListener(v -> {
            StatisticsBase.insertData("添加材料");
            Util.clearFocus(mSearchEdit, act);
            Intent intent = new Intent(act, AddSelectMaterialActivity.class);
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", project_address);
            registerResult.launch(intent);
        });

        //筛选
        mFilterLinear.setOnClickListener(v -> {
            Util.clearFocus(mSearchEdit, act);
            Screening_Dialog dialog = new Screening_Dialog(act, "材料管控列表", filterJson, team);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                @Override
                public void onMyClick(String supply_mode, String cost_type1, boolean justWatch, String filterJsonStr) {
                    //筛选条件
                    filterJson = filterJsonStr;
                    items_status = supply_mode;
                    cost_type = cost_type1;
                    items_just_watch = justWatch;
                    // The indicator turns grey only when supply mode, cost type and the only-mine
                    // flag are all cleared; filterJson is not checked.
                    if (supply_mode.isEmpty() && cost_type1.isEmpty() && !items_just_watch) {
                        mFilterTv.setTextColor(act.getResources().getColor(R.color.c555555));
                        mFilterImage.setImageResource(R.drawable.filter_image_off);
                    } else {
                        mFilterTv.setTextColor(act.getResources().getColor(R.color.c3171F1));
                        mFilterImage.setImageResource(R.drawable.filter_image_on);
                    }
                    page = 1;
                    postTaskMaterialItems();
                }
            });
            // Window settings are applied after show(): a transparent background, full display
            // width and full parent height.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = act.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, so the callback appends the rows because page is no
        // longer 1.
        page++;
        postTaskMaterialItems();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        postTaskMaterialItems();
    }

    /**
     * Closes whichever indicator is running. In any other state it does nothing, as after a search
     * or filter request that started no indicator.
     */
    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }
}
