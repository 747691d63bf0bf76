/*
 * Lets the user pick one existing material for a project, filtered by resource-party tab and by a
 * search keyword, then opens CreateNewMaterialActivity with that choice. On start it loads the
 * resource-party list, builds tabs from it and loads materials for the first party's type. Each
 * tab change reloads materials for that type. Typing only re-filters the last loaded response held
 * in analysisData, with no new request. The current choice is kept in selectId, selectJson and
 * selectType across list refreshes, and a RESULT_OK from the next screen is passed back up and
 * this screen closes.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_control_new.adapter.AddSelectMaterialAdapter;
import com.example.tjhd.project_details.material_control_new.data.ResourcePartyData;
import com.example.tjhd.project_details.material_control_new.tool.DetailActivityCollector;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSelectMaterialActivity extends BaseActivity implements BaseInterface {

    /**
     * 选择已有材料：按资方类型切换 tab，并根据输入框内容过滤列表
     */

    private TabLayout mTabLayout;
    private BaseEditText mSearchEdit;
    private RecyclerView mRecycler;
    private LinearLayout mNoDataLinear;
    private Button mButton;

    // 页面参数
    private String global_id;
    private String project_name;
    private String address;
    private String keyword = "";
    /**
     * Id of the chosen material; an empty string means nothing is chosen, and the confirm button
     * refuses to continue in that state.
     */
    private String selectId = "";
    private AddSelectMaterialAdapter mAdapter;
    /**
     * Filtered items shown in the list; rebuilt by analysisData and passed to the adapter again
     * whenever the selection changes.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    /**
     * Set and cleared together with selectId, so it is non-null whenever selectId is non-empty.
     */
    private JSONObject selectJson = null;
    // tabLayout
    private List<ResourcePartyData> mTabText = new ArrayList<>();
    private String mType = ""; // 资方类型（接口参数）
    /**
     * Raw body of the last successful material response, kept so a keyword change can re-filter
     * locally without another request.
     */
    private String analysisData = "";
    private String selectType = ""; // 选中材料所属的资方类型

    /**
     * Registered in onCreate, since activity-result launchers have to be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> registerResult ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select_material);

        DetailActivityCollector.addActivity(this);
        // Views and the adapter are created first because the network callbacks started by
        // initData and the listeners set in initViewOper both use them.
        initView();
        initData();
        initViewOper();
        initResult();
        // 让软键盘 向上推原布局部分高度
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DetailActivityCollector.removeActivity(this);
    }


    private void initResult() {
        registerResult = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a successful result closes this screen; a cancel returns here with the
                // current selection kept.
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    @Override
    public void initView() {
        ImageView finishImg = findViewById(R.id.activity_add_select_material_finish);
        finishAct(finishImg);

        mSearchEdit = findViewById(R.id.activity_add_select_material_search);
        // 列表
        mRecycler = findViewById(R.id.activity_add_select_material_recycler);
        mNoDataLinear = findViewById(R.id.activity_add_select_material_noData_linear);
        // 底部按钮
        mButton = findViewById(R.id.activity_add_select_material_button);
        // tabLayout
        mTabLayout = findViewById(R.id.activity_add_select_material_tabLayout);
        // 初始化列表
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new AddSelectMaterialAdapter(act, "添加选择材料");
        // Starts the list empty, with no item selected because selectId is still empty at this
        // point.
        mAdapter.updataList(null, selectId);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        // 接收参数
        Intent intent = getIntent();
        global_id = intent.getStringExtra("global_id");
        project_name = intent.getStringExtra("project_name");
        address = intent.getStringExtra("address");

        // 获取tabLayout数据
        postGetResourceParty();
    }


    // 获取材料资方
    private void postGetResourceParty() {
        // The dialog stays up on success; postGetMaterialResource shows its own and dismisses it
        // when the material request finishes.
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_ProjectPrice_GetResourceParty(
                "V3En.ProjectPrice.GetResourceParty",
                global_id
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(body);
                        JSONArray array = Utils_Json.getJSONArrayVal(object, "data");
                        // Each entry becomes one tab, in response order, holding a display name
                        // and the type value sent with the material request.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            String name = Utils_Json.getStrVal(item, "name");
                            String type = Utils_Json.getStrVal(item, "type");
                            ResourcePartyData data = new ResourcePartyData(name, type);
                            mTabText.add(data);
                        }
                    } catch (JSONException e) {

                    }
                    // 默认赋值第一个值
                    if (!mTabText.isEmpty()) {
                        mType = mTabText.get(0).getType();
                    }
                    // Called explicitly because the tab listener is attached after the tabs are
                    // added, so selecting the first tab does not itself trigger a load.
                    postGetMaterialResource();
                    initTabLayout();
                } else if (code.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.dialog_dismiss();
                    com.hjq.toast.ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }


    private void postGetMaterialResource() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Requests materials for the current mType only, so every tab switch replaces the whole
        // list.
        Call<ResponseBody> call = apiService.postEnterprise_ProjectSumResource_GetMaterialResource3(
                "Enterprise.ProjectSumResource.GetMaterialResource3",
                global_id,
                mType
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    // 填充数据
                    analysisData = body;
                    // The body is stored before parsing so later keyword changes can reuse it.
                    analysisData(analysisData);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    com.hjq.toast.ToastUtils.show(Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }


    /**
     * 解析数据
     */
    private void analysisData(String body) {
        // Rebuilt from scratch on each call, so results from a previous keyword or tab never
        // remain.
        mItems.clear();
        try {
            // Before the first material response analysisData is empty; parsing it throws, which
            // is caught, leaving the list empty with the no-data view shown.
            JSONObject object = new JSONObject(body);
            JSONArray array = Utils_Json.getJSONArrayVal(object, "data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.getJSONObject(i);
                String name = Utils_Json.getStrVal(itemObj, "name");

                // ————根据输入框内容过滤————
                if (keyword.isEmpty()) {
                    mItems.add(itemObj);
                } else {
                    // Case-sensitive substring match on name: with keyword "pipe", "steel pipe" is
                    // kept and "copper wire" is dropped, and an empty keyword keeps every item.
                    if (name.contains(keyword)) {
                        mItems.add(itemObj);
                    }
                }
            }
        } catch (JSONException e) {

        }
        int i = !mItems.isEmpty() ? View.GONE : View.VISIBLE;
        mNoDataLinear.setVisibility(i);
        // selectId is passed along so the adapter can mark the chosen item if it is among the
        // filtered results.
        mAdapter.updataList(mItems, selectId);
    }


    /**
     * 初始化tabLayout
     */
    private void initTabLayout() {
        // Each tab gets the tab_item custom view so its text can be restyled when selection
        // changes.
        for (int i = 0; i < mTabText.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabText.get(i).getName()));
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // 给 tabLayout 的 textView 设置默认样式
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if (selectedTab != null) {
            updateTabTextView(selectedTab, true);
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                // The tab position indexes mTabText because tabs were added in the same order as
                // that list.
                mType = mTabText.get(tab.getPosition()).getType();
                // 重新获取数据
                postGetMaterialResource();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 获取 tabLayout 的 textView
     */
    private View getTabView(int i) {
        View v = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(mTabText.get(i).getName());
        return v;
    }


    /**
     * 更新 tabLayout 的 textView
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        // Relies on the custom view set in initTabLayout; the text is copied again from the tab's
        // own text.
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
        textView.setText(tab.getText());
        if (isSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#FF222222"));
            textView.setTextSize(15);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(14);
        }
    }


    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, json, id) -> {
            // Tapping the chosen item again clears the choice; tapping another item replaces it.
            // For example, with selectId "7", tapping id "7" resets it to "" and tapping id "9"
            // sets it to "9".
            if (selectId.equals(id)) {
                selectJson = null;
                selectId = "";
                mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
            } else {
                selectJson = json;
                selectId = id;
                // Records the tab the choice came from, because mType changes on later tab
                // switches while the choice is kept.
                selectType = mType;
                mButton.setBackgroundResource(R.drawable.login_but_bg);
            }
            // Re-submits the same filtered list so only the selection highlight changes.
            mAdapter.updataList(mItems, selectId);
        });
        // 监听 RecyclerView 的点击事件来清除输入框焦点
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // Only ACTION_DOWN is handled and the super result is returned, so list scrolling
                // and item clicks still work normally.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Util.clearFocus(mSearchEdit, act);
                }
                return super.onInterceptTouchEvent(recyclerView, e);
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
            public void afterTextChanged(Editable e) {
                // Every edit re-filters immediately against the cached response; no request is
                // sent.
                keyword = e.toString();
                // 重新解析数据
                analysisData(analysisData);
            }
        });
        // 确定
        mButton.setOnClickListener(v -> {
            Util.clearFocus(mSearchEdit, act); // 清空焦点
            // Guards the selectJson.toString() call below, which is reached only when a choice
            // exists.
            if (selectId.isEmpty()) {
                com.hjq.toast.ToastUtils.show("请选择材料");
                return;
            }
            Intent intent = new Intent(act, CreateNewMaterialActivity.class);
            intent.putExtra("tag", "选择材料");
            intent.putExtra("global_id", global_id);
            intent.putExtra("project_name", project_name);
            intent.putExtra("address", address);
            // The chosen item travels as a JSON string, and selectType tells the next screen which
            // resource-party tab it came from.
            intent.putExtra("selectJson", selectJson.toString());
            intent.putExtra("mType", selectType);
            // Launched through registerResult so a RESULT_OK from the next screen is passed back
            // up by the callback in initResult.
            registerResult.launch(intent);
        });
    }


}
