/*
 * Lets the user pick one person from a project's organization frame, split across three tabs, and
 * returns that person's name, eid, uid and mall_group to the caller with result code 1. The frame
 * JSON comes either from the "mProjectUser" extra or from a GetProjectFrameAndUser request. It is
 * kept in mProjectUserRel_Roles, so switching tabs re-parses it without another request.
 * parsing_json builds the breadcrumb for the selected tab, and parsing_json_children fills the
 * main list with one node's sub-departments and users. Tapping a department drills in, tapping a
 * breadcrumb entry cuts the trail back to it, and a pick made on the search screen is forwarded
 * through onActivityResult.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.example.tjhd.change_order.adapter.choose_person_single_Adapter;
import com.example.tjhd.material_plan.orders_person.adapter.orders_choose_person_h_adapter;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.zackratos.ultimatebarx.library.UltimateBarX;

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

public class choose_person_single_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler_horizontal;
    private TabLayout tabLayout;
    /**
     * Tab order must match the branches in parsing_json: index 0 reads data.mine, 1 reads
     * data.builderuser, and any other index reads data.brand.
     */
    private String[] tabTxt = {"我的企业", "施工方","品牌方"};
    /**
     * Index of the selected tab; parsing_json reads it to choose which part of the frame JSON to
     * show.
     */
    private int tabTxt_tag = 0;

    private ImageView mFinish;
    private ImageView mSo;
    private LinearLayout mLinear_loading;

    private RecyclerView mRecycler;
    private choose_person_single_Adapter mAdapter;
    /**
     * Rows of the main list; parsing_json_children replaces this list on every call.
     */
    private ArrayList<project_person> mDatas;

    private orders_choose_person_h_adapter mAdapter_h;
    /**
     * Breadcrumb trail of node JSON strings, root first; each entry holds a node's full JSON so
     * tapping it can re-render that node's children.
     */
    private ArrayList<String> mDatas_h;

    private String mXmid;
    private String audit_code;
    /**
     * Raw frame JSON; empty until the extra or a successful request fills it. A tab switch before
     * the request returns parses an empty string, which fails to parse and yields empty lists.
     */
    private String mProjectUserRel_Roles = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_person_single);


        initView();//控件初始化
        initData();//数据初始化
        initViewOper();//控件交互
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

        UltimateBarX.with(this)
                .fitWindow(true)
                .light(true)
                .colorRes(R.color.white)//设置状态栏颜色
                .applyStatusBar();

        mRecycler_horizontal = findViewById(R.id.activity_choose_person_single_recycler_horizontal);
        tabLayout = findViewById (R.id.activity_choose_person_single_tablayout);
        mFinish = findViewById (R.id.activity_choose_person_single_finish);
        mSo = findViewById (R.id.activity_choose_person_single_so);
        mLinear_loading = findViewById (R.id.activity_choose_person_single_loading);
        mLinear_loading.setVisibility(View.GONE);
        mRecycler = findViewById (R.id.activity_choose_person_single_recycler);


        //recyclerview1
        LinearLayoutManager mLayoutManager_h = new LinearLayoutManager(act);
        // Breadcrumb entries lay out in one row.
        mLayoutManager_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(mLayoutManager_h);
        mAdapter_h = new orders_choose_person_h_adapter(act);
        mAdapter_h.updataList(null);
        mRecycler_horizontal.setAdapter(mAdapter_h);

        //recyclerview
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new choose_person_single_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);


        //tablayout
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }
        // Changing tab rebuilds both the breadcrumb and the list from the stored JSON, discarding
        // any drill-down made under the previous tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tag = tab.getPosition();
                tabTxt_tag = tag;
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

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mDatas_h = new ArrayList<>();
        Intent intent = act.getIntent();
        mXmid = intent.getStringExtra("xmid");
        audit_code = intent.getStringExtra("audit_code");

        String mProjectUser;
        // A missing extra is treated like an empty one, so the equals check below never runs on
        // null.
        if (intent.getStringExtra("mProjectUser") == null) {
            mProjectUser = "";
        } else {
            mProjectUser = intent.getStringExtra("mProjectUser");
        }
        mProjectUserRel_Roles = mProjectUser;
        // Empty means no frame was handed over, so it is fetched; otherwise the passed JSON is
        // shown directly and no request is made.
        if(mProjectUserRel_Roles.equals("")){
            init();
        }else {
            parsing_json(mProjectUserRel_Roles);
        }

    }
    /**
     * Requests the project frame for mXmid, adding "code" only when audit_code is non-empty. On
     * success the loading dialog opened here is closed by parsing_json; every other branch closes
     * it itself.
     */
    private void init() {
        Util.showdialog(act, "");
        Map<String,String> map = new HashMap<String,String>();
        if(!audit_code.equals("")){
            map.put("code",audit_code);
        }
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call_common = service.postV3En_UserFrame_GetProjectFrameAndUser("V3En.UserFrame.GetProjectFrameAndUser",mXmid,map);
        call_common.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if(code.equals("200")){
                    // The stored copy is updated after parsing, so later tab switches reuse this
                    // response instead of requesting again.
                    parsing_json(json);
                    mProjectUserRel_Roles = json;
                }else if (code.equals("10101")){
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }
                else {
                    Util.dialog_dismiss();
                    String code_msg = Utils_Json.getCode_msg(json);
                    Util.showToast(act,code_msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }



    /**
     * Rebuilds the breadcrumb for the selected tab and fills the main list. A missing key is
     * caught and treated as an empty array, so malformed JSON yields empty lists rather than an
     * exception.
     */
    private void parsing_json(String json) {
        mDatas_h = new ArrayList<>();
        if(tabTxt_tag == 0){
            JSONArray arr = null;
            try {
                arr = new JSONObject(json).getJSONObject("data").getJSONArray("mine");
            } catch (JSONException e) {
                arr = new JSONArray();
            }
            mDatas_h = new ArrayList<>();

            // Every mine entry is appended as a breadcrumb root, and parsing_json_children
            // replaces the list on each pass, so the list ends up showing the last entry's
            // contents. With two entries A and B, the breadcrumb holds A, B and the list shows B's
            // children and users.
            for (int i = 0; i < arr.length(); i++) {
                try {
                    //创建子数据集合
                    parsing_json_children(arr.get(i).toString());
                    mDatas_h.add(arr.get(i).toString());
                } catch (JSONException e) {

                }
            }
        }else if (tabTxt_tag == 1){
            JSONArray arr = null;
            try {
                arr = new JSONObject(json).getJSONObject("data").getJSONArray("builderuser");
            } catch (JSONException e) {
                arr = new JSONArray();
            }
            // The builder tab has no tree, so a synthetic root named 施工方 wraps the builderuser
            // array as its user list; the list then shows those users with no sub-departments.
            JSONObject object = new JSONObject();
            try {
                object.put("name","施工方");
                object.put("id","施工方");
                object.put("user",arr);
            } catch (JSONException e) {
            }
            mDatas_h.add(object.toString());
            parsing_json_children((object).toString());

        }else {
            try {
                JSONObject object = new JSONObject(json).getJSONObject("data").getJSONObject("brand");
                mDatas_h.add(object.toString());
                parsing_json_children((object).toString());
            } catch (JSONException e) {
                // With no brand object, the breadcrumb stays empty and the list is cleared.
                parsing_json_children("{}");
            }

        }
        mAdapter_h.updataList(mDatas_h);
        // Closes the dialog opened in init; this also runs on tab switches and when the JSON came
        // from the extra.
        Util.dialog_dismiss();
    }


    /**
     * Turns one node's JSON into rows: each children entry becomes a type 1 department row, then
     * each user entry becomes a type 3 person row. The first row of each group gets the true flag,
     * so a node with two children and three users gives flags true, false, true, false, false.
     * JSON that fails to parse leaves the list empty.
     */
    private void parsing_json_children(String json) {
        mDatas = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            JSONArray arr = null;
            try {
                arr = object.getJSONArray("children");
            } catch (JSONException e) {
                arr = new JSONArray();
            }
            JSONArray user = null;
            try {
                user = object.getJSONArray("user");
            } catch (JSONException e) {
                user = new JSONArray();
            }
            for (int i = 0; i < arr.length(); i++) {
                boolean boolean_clear = false;
                if(i == 0){
                    boolean_clear = true;
                }
                project_person project_person = new project_person(1, boolean_clear,arr.get(i).toString());
                mDatas.add(project_person);
            }
            for (int i = 0; i < user.length(); i++) {
                boolean boolean_clear = false;
                if(i == 0){
                    boolean_clear = true;
                }
                project_person project_person = new project_person(3,boolean_clear,user.get(i).toString());
                mDatas.add(project_person);
            }

        } catch (JSONException e) {
        }

        mAdapter.updataList(mDatas);
    }

    /**
     * 控件监听事件
     */
    @Override
    public void initViewOper() {

        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act,choose_person_single_soActivity.class);
                intent.putExtra("mXmid",mXmid);
                intent.putExtra("audit_code",audit_code);
                // Request code 1 is what onActivityResult checks for the search screen's answer.
                startActivityForResult(intent,1);
            }
        });

        // Tapping a department row drills into it: its children and users replace the list and its
        // JSON is appended to the breadcrumb.
        mAdapter.setOnItemClickListener(new choose_person_single_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String json) {
                parsing_json_children(json);
                mDatas_h.add(json);
                mAdapter_h.updataList(mDatas_h);
            }
        });

        // Tapping a person row ends the screen with that person as the result.
        mAdapter.setOnItemClickListener2(new choose_person_single_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position,String name,String eid,String uid,String mall_group) {
                finish_result(name,eid,uid,mall_group);
            }
        });


        mAdapter_h.setOnItemClickListener(new orders_choose_person_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String json) {
                // Removes every breadcrumb entry after the tapped one; the i-- keeps the index in
                // place as later items shift left. With four entries and position 1, indices 2 and
                // 3 go and entries 0 and 1 stay.
                for (int i = 0;i<mDatas_h.size();i++){
                    if(i>position){
                        mDatas_h.remove(i);
                        i--;
                    }
                }
                parsing_json_children(json);
                mAdapter_h.updataList(mDatas_h);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 1. The search screen sets result 1 only when a person is picked, so
        // closing the search without a pick leaves this screen open.
        if(requestCode == 1&&resultCode == 1){
            finish_result(data.getStringExtra("name"),data.getStringExtra("eid"),data.getStringExtra("uid"),data.getStringExtra("mall_group"));

        }

    }

    /**
     * Result code 1 marks a completed pick, the same code the search screen uses when it returns
     * to this screen.
     */
    private void finish_result(String name, String eid, String uid,String mall_group) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("eid", eid);
        intent.putExtra("uid", uid);
        intent.putExtra("mall_group",mall_group);
        this.setResult(1, intent);
        finish();
    }
}
