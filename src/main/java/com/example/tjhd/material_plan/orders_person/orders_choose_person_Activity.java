/*
 * Lets the user pick people from a project's organisation tree, split into three tabs (my
 * enterprise, builder side, brand side), and returns the chosen people as a JSON array. The tree
 * JSON comes either from the "mProjectUser" extra or from a network request, and is kept in
 * mProjectUserRel_Roles so tab switches re-parse it without another request. parsing_json picks
 * the tab's root nodes and fills the horizontal breadcrumb list mDatas_h, while
 * parsing_json_children turns one node into the rows of the vertical list. Selections live in the
 * static mDatas_select, which the list adapter receives with every refresh. The confirm button's
 * label carries the count of selected people.
 */
package com.example.tjhd.material_plan.orders_person;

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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.material_plan.orders_person.adapter.orders_choose_person_Adapter;
import com.example.tjhd.material_plan.orders_person.adapter.orders_choose_person_h_adapter;
import com.example.tjhd.multiple_projects.project_candidates.project_Select_person;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.zackratos.ultimatebarx.library.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class orders_choose_person_Activity extends BaseActivity implements BaseInterface{

    /**
     * Horizontal breadcrumb list; each entry in mDatas_h is the JSON of one tree level, from the
     * tab root to the level now shown.
     */
    private RecyclerView mRecycler_horizontal;
    private LinearLayoutManager lin_h;
    private orders_choose_person_h_adapter mAdapter_h;
    private ArrayList<String> mDatas_h;

    private TabLayout tabLayout;
    private ImageView mFinish,mSo;
    private LinearLayout mLinear_loading;
    private RecyclerView mRecycler;private LinearLayoutManager lin;
    private Button mButton;
    /**
     * The array order must match tabTxt_tag: 0 is my enterprise, 1 is builder side, 2 is brand
     * side, as parsing_json and parsing_json_children test.
     */
    private String[] tabTxt = {"我的企业", "施工方", "品牌方"};/** 页卡内容 */

    private int tabTxt_tag=0;
    /**
     * Passed on unchanged to the list adapter and to the search screen.
     */
    private String  mChoose_me="";
    private String mXmid;
    /**
     * Cached tree response; it is empty until the extra or a successful request fills it.
     */
    private String mProjectUserRel_Roles="";

    /**
     * Static, so it outlives this instance; initData replaces it with a new empty list each time
     * the screen is created.
     */
    public static ArrayList<project_Select_person> mDatas_select;/**选中的公司和人员*/
    private ArrayList<project_person> mDatas;
    private orders_choose_person_Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_choose_person);

        // initView must run before initData, because initData may call parsing_json, which uses
        // both adapters created there.
        initView();

        initData();

        initViewOper();

    }

    @Override
    public void initView() {
        UltimateBarX.with(this).fitWindow(true).light(true).colorRes(R.color.white).applyStatusBar();

        mRecycler_horizontal=(RecyclerView)findViewById(R.id.activity_orders_choose_person_recycler_horizontal);
        tabLayout=(TabLayout)findViewById(R.id.activity_orders_choose_person_tablayout);


        mFinish=(ImageView)findViewById(R.id.activity_orders_choose_person_finish); //返回按钮
        mSo=(ImageView)findViewById(R.id.activity_orders_choose_person_so); //搜索

        mLinear_loading=(LinearLayout)findViewById(R.id.activity_orders_choose_person_loading); //加载中
        mLinear_loading.setVisibility(View.GONE);
        mRecycler=(RecyclerView)findViewById(R.id.activity_orders_choose_person_recycler);
        mButton=(Button)findViewById(R.id.activity_orders_choose_person_but);
        mButton.setBackgroundResource(R.drawable.button_transparent_blue);


        lin_h = new LinearLayoutManager(act);
        lin_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h=new orders_choose_person_h_adapter(act);
        // Both adapters start empty and are filled later through updataList.
        mAdapter_h.updataList(null);
        mRecycler_horizontal.setAdapter(mAdapter_h);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter=new orders_choose_person_Adapter(act);
        mAdapter.updataList(null,null,"","");
        mRecycler.setAdapter(mAdapter);

        for (int i = 0; i < tabTxt.length; i++) {/** 标题 */
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }

        // Only selection triggers a reload; reselecting the current tab leaves the list as it is.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // tabTxt_tag must be set before parsing_json runs, because both parsing methods
                // branch on it.
                tabTxt_tag=position;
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
        mDatas_select=new ArrayList<>();
        mDatas_h=new ArrayList<>();

        Intent intent=act.getIntent();
        mXmid=intent.getStringExtra("xmid");
        mChoose_me=intent.getStringExtra("choose_me");
        // A missing extra becomes an empty string, so the equals check below cannot fail on null.
        mProjectUserRel_Roles=(intent.getStringExtra("mProjectUser")==null) ? "" : intent.getStringExtra("mProjectUser");

        if (mProjectUserRel_Roles.equals("")){
            init();
        }else {
            parsing_json(mProjectUserRel_Roles);
        }

    }

    /**
     * Shows a loading dialog and requests the project frame and user tree for mXmid. The dialog is
     * closed at the end of parsing_json on success, or directly on error or failure.
     */
    private void init(){
        Util.showdialog(act,"");

        HashMap<String, String> map=new HashMap<>();

        ApiService taskService=ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = taskService.postV3En_UserFrame_GetProjectFrameAndUser("V3En.UserFrame.GetProjectFrameAndUser",mXmid,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json= responseCode.getBodyString(response);
                String code_result= Utils_Json.getCode_result(json);

                // On code 200 the response is parsed and also cached, so later tab switches reuse
                // it offline.
                if (code_result.equals("200")){
                    parsing_json(json);
                    mProjectUserRel_Roles=json;
                }else if (code_result.equals("10101")){
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.dialog_dismiss();
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });

    }

    /**
     * Builds the breadcrumb and list for the current tab from the full tree JSON. A missing key or
     * unparsable JSON gives an empty root array and so an empty breadcrumb.
     */
    private void parsing_json(String json){
        JSONArray array; /*拼接的数组*/

        mDatas_h=new ArrayList<>();

        if (tabTxt_tag==0){
            try{
                JSONObject object=new JSONObject(json);
                JSONObject data=object.getJSONObject("data");
                array=data.getJSONArray("mine");
            }catch (JSONException e){
                array=new JSONArray();
            }

            mDatas_h=new ArrayList<>();

            // Each entry of "mine" goes into the breadcrumb. parsing_json_children rebuilds mDatas
            // on every call, so with two entries A and B the list ends up showing B's contents.
            for (int i=0;i<array.length();i++){
                try {
                    parsing_json_children(array.get(i).toString());
                    mDatas_h.add(array.get(i).toString());
                } catch (JSONException e) {
                }
            }
        }else if (tabTxt_tag==1){
            try{
                JSONObject object=new JSONObject(json);
                JSONObject data=object.getJSONObject("data");
                array=data.getJSONArray("builderuser");
            }catch (JSONException e){
                array=new JSONArray();
            }

            // The builder users have no parent node, so a synthetic node is built whose "user"
            // holds them. parsing_json_children then yields a header row followed only by person
            // rows.
            JSONObject object=new JSONObject();
            try {
                object.put("name","施工方");
                object.put("id","施工方");
                object.put("user",array);
            } catch (JSONException e) {
            }

            mDatas_h.add(object.toString());
            parsing_json_children(object.toString());
        }else {
            try{
                JSONObject object=new JSONObject(json);
                JSONObject data=object.getJSONObject("data");
                // If "brand" is missing, the breadcrumb stays empty and the person list is
                // emptied, so it does not keep the previous tab's rows.
                JSONObject brand=data.getJSONObject("brand");

                mDatas_h.add(brand.toString());
                parsing_json_children(brand.toString());
            }catch (JSONException e){
                mDatas=new ArrayList<>();
                mAdapter.updataList(mDatas,mDatas_select,mChoose_me,"品牌方");
            }
        }

        // Runs for all three tabs, replacing the breadcrumb wholesale, and closes any loading
        // dialog left by init.
        mAdapter_h.updataList(mDatas_h);
        Util.dialog_dismiss();

    }

    /**
     * Rebuilds the vertical list for one node. Row type 2 is the node itself as a header, type 1
     * rows are its "children" companies and type 3 rows are its "user" people. The first row of
     * each group is flagged true. A missing "children" or "user" array counts as empty, and
     * unparsable JSON leaves only the header row.
     */
    private void  parsing_json_children(String json){
        mDatas=new ArrayList<>();

        mDatas.add(new project_person(2,true,json));

        JSONArray array_children; /*公司集合*/
        JSONArray user_children; /*人员集合*/

        try{
            JSONObject object=new JSONObject(json);

            try{
                array_children=object.getJSONArray("children");
            }catch (JSONException e){array_children=new JSONArray();}

            try{
                user_children=object.getJSONArray("user");
            }catch (JSONException e){user_children=new JSONArray();}

            for (int k=0;k<array_children.length();k++){
                boolean isFirst=(k==0 ? true : false);
                mDatas.add(new project_person(1,isFirst,array_children.get(k).toString()));
            }

            for (int l=0;l<user_children.length();l++){
                boolean isFirst=(l==0 ? true : false);
                mDatas.add(new project_person(3,isFirst,user_children.get(l).toString()));
            }

        }catch (JSONException e){}

        // The type label sent to the adapter follows the current tab, so the same node parsed
        // under another tab gets another label.
        String mPerson_type;

        if (tabTxt_tag==1){
            mPerson_type="施工方";
        }else if (tabTxt_tag==2){
            mPerson_type="品牌方";
        }else{
            mPerson_type="我的企业";
        }

        mAdapter.updataList(mDatas,mDatas_select,mChoose_me,mPerson_type);
    }

    @Override
    public void initViewOper() {
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(act,So_orders_choose_person_Activity.class);
                intent.putExtra("mXmid",mXmid);
                intent.putExtra("mChoose_me",mChoose_me);
                startActivityForResult(intent,1);
            }
        });

        // Tapping a company drills down: the list is rebuilt for it and its JSON is appended as
        // the deepest breadcrumb level.
        mAdapter.setOnItemClickListener(new orders_choose_person_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                parsing_json_children(json);

                mDatas_h.add(json);
                mAdapter_h.notifyDataSetChanged();
            }
        });

        // Called after a selection change. It counts only entries whose type is "人员", so selected
        // companies do not add to the number in the button label.
        mAdapter.setOnItemClickListener2(new orders_choose_person_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                int person_type=0;
                for (int i=0;i<mDatas_select.size();i++){
                    project_Select_person person=mDatas_select.get(i);
                    if (person.getType().equals("人员")){
                        person_type=person_type+1;
                    }
                }

                if (person_type==0){
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                }else {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                }
                String txt=person_type+"";
                mButton.setText("确定(" + txt + ")");
            }
        });

        // Tapping breadcrumb entry position drops every deeper level and shows that level again.
        mAdapter_h.setOnItemClickListener(new orders_choose_person_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String json) {
                for (int i=0;i<mDatas_h.size();i++){
                    // The index steps back after each removal because the later entries shift
                    // down. Example: with four entries and position 1, index 2 is removed twice,
                    // leaving entries 0 and 1.
                    if (i>position){
                        mDatas_h.remove(i);
                        i=i-1;
                    }
                }

                parsing_json_children(json);
                mAdapter_h.notifyDataSetChanged();
            }
        });


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is the only state checked here. Only the exact zero-count label blocks
                // the result, and a label with any other text proceeds.
                if (!mButton.getText().toString().equals("确定(0)")){
                    StatisticsBase.insertData("确定");
                    finish_Result();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the search screen started from mSo.
        if (requestCode==1){
            if (resultCode==1){
                // Result 1 redraws the list with the current selections and recounts the people
                // for the button, as onItemClick2 does.
                mAdapter.notifyDataSetChanged();

                int person_type=0;
                for (int i=0;i<mDatas_select.size();i++){
                    project_Select_person person=mDatas_select.get(i);
                    if (person.getType().equals("人员")){
                        person_type=person_type+1;
                    }
                }

                if (person_type==0){
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                }else {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                }
                String txt=person_type+"";
                mButton.setText("确定(" + txt + ")");
            }else if (resultCode==2){
                // Result 2 returns the current selection straight away, without another confirm
                // tap.
                finish_Result();
            }
        }
    }

    /**
     * Builds the result from selected people only, leaving out companies, and returns it with
     * result code 101. Keys map from the getters as follows: name from getId, uid from getUid_id,
     * eid from getEid, e_role from getPerson_type and uid_long from getUid. With no people
     * selected, the "json" extra is an empty array.
     */
    private  void finish_Result(){
        JSONArray array=new JSONArray();

        for (int i=0;i<mDatas_select.size();i++){
            project_Select_person person=mDatas_select.get(i);
            if (person.getType().equals("人员")){

                String mUid_id=person.getUid_id();
                String mId=person.getId();
                String mEid=person.getEid();
                String mPerson_type=person.getPerson_type();
                String mUid=person.getUid();

                JSONObject object=new JSONObject();
                try{
                    object.put("name",mId);
                    object.put("uid",mUid_id);
                    object.put("eid",mEid);
                    object.put("e_role",mPerson_type);
                    object.put("uid_long",mUid);
                }catch (JSONException e){}

                array.put(object);
            }
        }

        Intent intent=new Intent();
        intent.putExtra("json",array.toString());
        setResult(101,intent);
        finish();
    }

}
