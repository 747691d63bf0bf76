/*
 * Lets the user pick collaborators for a project from an organization tree, with one tab for the
 * user's own enterprise and one for the brand side. `init` fetches the roles response once and
 * caches it in `mProjectUserRel_Roles`. `parsing_json` re-parses that cached body on every tab
 * change, resets the breadcrumb list `mDatas_h` to the tab's root node, and hands that node to
 * `parsing_json_children`, which builds the rows shown in `mRecycler`. Tapping a group row drills
 * down and appends it to the breadcrumb, and tapping a breadcrumb truncates the path back to it.
 * Chosen entries live in the static `mDatas_select`, which is passed to the adapter, and
 * `refresh_button` counts them to label the next button.
 */
package com.example.tjhd.multiple_projects.project_candidates;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.tjhd.multiple_projects.project_candidates.adapter.project_candidates_Adapter;
import com.example.tjhd.multiple_projects.project_candidates.adapter.project_candidates_h_adapter;
import com.example.tjhd_hy.project.personnel_management.activity.project_assign_permissions_Activity;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目--选择协作对象
 */

public class Project_candidates_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private ImageView mSo;
    private LinearLayout mLinear_loading;//加载动画
    private RecyclerView mRecycler;
    private RecyclerView mRecycler_horizontal;//水平方向滚动
    private TabLayout tabLayout;
    private Button mButton;//下一步
    private ArrayList<project_person> mDatas;
    /**
     * Static and recreated empty in every `initData`, so opening this screen discards any earlier
     * selection; `refresh_button` counts only entries whose type is "人员".
     */
    public static ArrayList<project_choose_person> mDatas_select;//已选集合
    private project_candidates_Adapter mAdapter;
    private String mXmid;
    //标签
    private String[] tabTxt = {"我的企业","品牌方"};
    /**
     * Index of the selected tab: 0 reads `mine_tree` and `mine` from the response, and any other
     * value reads `brand`.
     */
    private int tabTxt_tag = 0;
    private String global_id = "";//项目的global_id
    /**
     * Raw body of the last successful roles response. It stays empty until `init` succeeds, so a
     * tab switch before then parses "" and falls back to an empty root node.
     */
    private String mProjectUserRel_Roles = "";
    private String mine_name = "";//企业名称
    private String mine_type = "";//“我的企业”标签时为“我的企业”，品牌方时为空
    //加载水平布局
    private LinearLayoutManager lin_h;
    private project_candidates_h_adapter mAdapter_h;
    /**
     * Breadcrumb path holding the JSON strings of the nodes from the root to the current node;
     * index 0 is always the current tab's root.
     */
    private ArrayList<String> mDatas_h;
    private LinearLayoutManager lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_candidates);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler_horizontal = (RecyclerView) findViewById(R.id.activity_project_candidates_recycler_horizontal);
        tabLayout = (TabLayout) findViewById(R.id.activity_project_candidates_tablayout);
        mFinish = (ImageView) findViewById(R.id.activity_project_candidates_finish);
        mSo = (ImageView) findViewById(R.id.activity_project_candidates_so);
        mLinear_loading = (LinearLayout) findViewById(R.id.activity_project_candidates_loading);
        mLinear_loading.setVisibility(View.GONE);
        mRecycler = (RecyclerView) findViewById(R.id.activity_project_candidates_recycler);
        mButton = (Button) findViewById(R.id.activity_project_candidates_but);
        lin_h = new LinearLayoutManager(act);
        lin_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h = new project_candidates_h_adapter(act);
        // Both adapters start without data so the lists can render while the roles request is
        // pending; the real lists come from `parsing_json`.
        mAdapter_h.updataList(null, "", "");
        mRecycler_horizontal.setAdapter(mAdapter_h);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new project_candidates_Adapter(act);
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);

        //循环注入标签
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs re-parses the cached response instead of sending a new request.
                tabTxt_tag = tab.getPosition();
                parsing_json(mProjectUserRel_Roles);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        mDatas_select = new ArrayList<>();
        mDatas_h = new ArrayList<>();
        Intent intent = act.getIntent();
        mXmid = intent.getStringExtra("xmid");
        global_id = intent.getStringExtra("global_id");
        init();//获取组织架构分组列表
    }

    /**
     * 获取组织架构分组列表
     */
    private void init() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // The callback runs later, so the lists stay empty until it parses a successful body.
        Call<ResponseBody> observable = apiService.postEnterprise_ProjectUserRel_Roles("Enterprise.ProjectUserRel.Roles", mXmid, "1");
        observable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Util.dialog_dismiss();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String s = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(s);
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    // Parse first, then cache the body so later tab switches can re-parse it
                    // without a new request.
                    parsing_json(s);
                    mProjectUserRel_Roles = s;
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(s));
                }
            }
        });
    }

    /**
     * 处理数据源
     * @param s
     */
    private void parsing_json(String s) {
        // Each call rebuilds the breadcrumb from scratch, so switching tabs drops any drill-down
        // path.
        mDatas_h = new ArrayList<>();
        mine_name = "";
        mine_type = "";
        if (tabTxt_tag == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonObject_all = new JSONObject(s).getJSONObject("data");
                // If `data` or `mine_tree` is missing, `jsonObject` stays an empty object, and the
                // root shows only its own header row.
                jsonObject = jsonObject_all.getJSONObject("mine_tree");
                JSONArray jsonArray = jsonObject_all.getJSONArray("mine");
                // Only the last entry's name survives the loop: with `mine` = [A, B], `mine_name`
                // ends as B. An empty or missing array leaves it "".
                for (int i = 0; i < jsonArray.length(); i++) {
                    mine_name = jsonArray.getJSONObject(i).getString("name");
                }
            } catch (JSONException ex) {
            }
            mDatas_h.add(jsonObject.toString());
            parsing_json_children(jsonObject.toString());
            // Set after the rows are built; it is only passed on to the breadcrumb adapter below.
            mine_type = "我的企业";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(s).getJSONObject("data").getJSONObject("brand");
            } catch (JSONException ex) {
                jsonObject = new JSONObject();
            }
            mDatas_h.add(jsonObject.toString());
            parsing_json_children(jsonObject.toString());
        }
        mAdapter_h.updataList(mDatas_h, mine_name, mine_type);
    }

    /**
     * Builds the row list for one node. The first row is the node itself (type 2, flag true), then
     * its `children` as type 1, then its `user` entries as type 3, with the flag true only on the
     * first row of each kind. Example: 2 children and 3 users give
     * (2,t),(1,t),(1,f),(3,t),(3,f),(3,f). A missing array counts as empty, and invalid JSON
     * leaves only the header row.
     */
    private void parsing_json_children(String children) {
        mDatas = new ArrayList<>();
        mDatas.add(new project_person(2, true, children));
        try {
            JSONObject jsonObject = new JSONObject(children);
            JSONArray arr = null;
            JSONArray arr_user = null;
            try {
                arr = jsonObject.getJSONArray("children");
            } catch (JSONException ex) {
                arr = new JSONArray();
            }
            try {
                arr_user = jsonObject.getJSONArray("user");
            } catch (JSONException ex) {
                arr_user = new JSONArray();
            }
            for (int i = 0; i < arr.length(); i++) {
                if (i == 0) {
                    mDatas.add(new project_person(1, true, arr.get(i).toString()));
                } else {
                    mDatas.add(new project_person(1, false, arr.get(i).toString()));
                }
            }
            for (int i = 0; i < arr_user.length(); i++) {
                if (i == 0) {
                    mDatas.add(new project_person(3, true, arr_user.get(i).toString()));
                } else {
                    mDatas.add(new project_person(3, false, arr_user.get(i).toString()));
                }
            }
        } catch (JSONException ex) {

        }
        // The shared selection list is passed along so the adapter can work with the current
        // choices.
        mAdapter.updataList(mDatas, mDatas_select);
    }

    @Override
    public void initViewOper() {
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, So_project_candidates_Activity.class);
                intent.putExtra("mXmid", mXmid);
                intent.putExtra("global_id", global_id);
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.setOnItemClickListener(new project_candidates_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                // Drill-down: show the tapped group's rows, then append it to the breadcrumb so it
                // can be returned to.
                parsing_json_children(json);
                mDatas_h.add(json);
                mAdapter_h.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener2(new project_candidates_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                refresh_button();
            }
        });

        mAdapter_h.setOnItemClickListener(new project_candidates_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                // Removes every entry after `position`, and `i--` compensates for the shift after
                // each removal. Example: size 4, position 1 removes index 2 twice, leaving 2
                // entries.
                for (int i = 0; i < mDatas_h.size(); i++) {
                    if (i > position) {
                        mDatas_h.remove(i);
                        i --;
                    }
                }
                parsing_json_children(json);
                mAdapter_h.notifyDataSetChanged();
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label "下一步(0)", maintained by `refresh_button`, serves as the "nothing
                // chosen" marker, so the button does nothing until at least one person is
                // selected.
                if (!mButton.getText().toString().equals("下一步(0)")) {
                    Intent intent = new Intent(act, project_assign_permissions_Activity.class);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("global_id", global_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 保存人员后刷新按钮
     */
    private void refresh_button(){
        // Counts only "人员" entries: with two people and one group selected, the label reads
        // 下一步(2).
        int i = 0;
        for (int j = 0; j < mDatas_select.size(); j++) {
            if (mDatas_select.get(j).getType().equals("人员")) {
                i += 1;
            }
        }
        if (i == 0) {
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }
        mButton.setText("下一步(" + i + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the search launch. The result code is ignored, so any return from
        // search refreshes the button and the list from the current selection.
        if (requestCode == 1) {
            refresh_button();
            mAdapter.notifyDataSetChanged();
        }
    }

}
