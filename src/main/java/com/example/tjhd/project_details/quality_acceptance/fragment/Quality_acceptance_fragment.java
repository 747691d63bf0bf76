/*
 * Shows the acceptance items under one quality-inspection root as a list, either flat or as a tree
 * of subsections, and lets the user filter, search, apply for acceptance, accept, rectify or
 * withdraw. initData reads the root JSON and the host activity's intent, then
 * GetQualityInspectList posts the query, and parsing_json turns the response into the mDatas rows
 * that Line_acceptance_Adapter draws. The search text, the filter status and the extra_param
 * values are kept in fields and sent with every reload. Returns from started activities, the
 * filter dialog, the search box and pull-to-refresh all run the same load again. A load with true
 * rebuilds the rows, and a load with false only patches the JSON of rows already in the list.
 */
package com.example.tjhd.project_details.quality_acceptance.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.alert.Screening_Dialog;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.quality_acceptance.activity.Acceptance_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.Batch_add_acceptance_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_acceptance_details_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.Quality_rectification_Activity;
import com.example.tjhd.project_details.quality_acceptance.activity.applicant_acceptance_Activity;
import com.example.tjhd.project_details.quality_acceptance.adapter.Line_acceptance_Adapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.quality_commits;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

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

public class Quality_acceptance_fragment extends LazyFragment implements BaseInterface{
	
	private View v;
    private LinearLayout mTitle_linear;
    private TextView mTv_prjname;
    private RecyclerView mRecycler;
    private LinearLayout mNodata_linear;
    private TextView mTv_sx;
    private ImageView mImage_sx;
    private LinearLayout mTv_sx_linear;
    private BaseEditText mSo_edittext;
    private LinearLayout mSo_linear;
    private LinearLayout mbutton_linear;
    private Button mbutton1;
    private Button mbutton2;
    private TextView mSo_textview;
    private TextView mTv_warning;
    private LinearLayout mTv_warning_linear;

    private Line_acceptance_Adapter mAdapter;
    /**
     * mJson holds the filter dialog's own selection JSON, loaded from preferences with "[]" as the
     * default and handed back to the dialog on its next opening. mJson_QualityRoot is the root
     * node whose fields initData parses.
     */
    private String mJson,mJson_QualityRoot ="";
    private Screening_Dialog mDialog_screening;
    /**
     * Flattened rows for the adapter: 1 is an acceptance item, 2 a subsection and 100 a footer
     * row. It stays null until a tree-mode response has been parsed, and parsing_json checks for
     * that.
     */
    private ArrayList<Quality_tool> mDatas;
    /**
     * status is the filter's status string, and mSearch is the current search text, empty when no
     * search is active. Both are sent with each list request whenever they are non-empty.
     */
    private String global_id,mproject_name,mSearch = "",main_id = "",show_type = "",user_check = "",user_main = "",left_type = "",status = "",worker_leader_uid = "";

    private SwipeRefreshLayout swipeRefreshView;
    
    public Quality_acceptance_fragment() {
    }

    /**
     * Stores both values as arguments rather than in fields. worker_leader_uid, when non-empty,
     * takes the place of the logged-in uid in get_user_list.
     */
    public Quality_acceptance_fragment(String json,String worker_leader_uid) {
		
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("worker_leader_uid", worker_leader_uid);
        setArguments(args);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and the leader's uid come from the arguments, which the system keeps when it
        // recreates the fragment.
        mJson_QualityRoot = bundle.getString("json");
        worker_leader_uid = bundle.getString("worker_leader_uid");
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_acceptance_line,null);
        return v;
    }

    @Override
    public void setUpView(View view) {
        mTitle_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_prjname_linear);
        mTv_prjname = (TextView) v.findViewById(R.id.fragment_acceptance_line_prjname);
        mRecycler = (RecyclerView) v.findViewById(R.id.fragment_acceptance_line_recyclerView);
        swipeRefreshView = (SwipeRefreshLayout) v.findViewById(R.id.fragment_acceptance_line_SwipeRefreshLayout);
        mNodata_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_nodata);
        mTv_sx_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_sx_tv_linear);
        mTv_sx = (TextView) v.findViewById(R.id.fragment_acceptance_line_sx_tv);
        mImage_sx = (ImageView) v.findViewById(R.id.fragment_acceptance_line_sx_image);
        mSo_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_so_linear);
        mbutton_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_button_linear);
        mbutton1 = (Button) v.findViewById(R.id.fragment_acceptance_line_button1);
        mbutton2 = (Button) v.findViewById(R.id.fragment_acceptance_line_button2);
        mTv_warning = (TextView) v.findViewById(R.id.fragment_acceptance_line_warning);
        mTv_warning_linear = (LinearLayout) v.findViewById(R.id.fragment_acceptance_line_warning_linear);

        mSo_textview = (TextView) v.findViewById(R.id.fragment_acceptance_line_so_textview);
        mSo_edittext = (BaseEditText) v.findViewById(R.id.fragment_acceptance_line_so_edittext);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter  = new Line_acceptance_Adapter(getActivity());

        // Attaches an adapter with no rows at once, so the RecyclerView can lay out before the
        // first response arrives.
        mAdapter.updataList(null,"","","");
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void setUpData() {
        // initData enqueues the first request before initViewOper sets the item listener. Retrofit
        // delivers callbacks on the main thread, so the response cannot be handled before this
        // method returns.
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);// 设置刷新图标的背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);// 设置刷新图标的颜色（可以是多个）
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling to refresh also brings back the project-name header if scrolling had
                // hidden it.
                if (mTitle_linear.getVisibility() == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitle_linear.setVisibility(View.VISIBLE);
                        }
                    },200);
                }

                // Waits 1200 ms before reloading with false, which keeps the expanded tree.
                // GetQualityInspectList only enqueues the call, so the spinner stops as soon as
                // the request is sent, not when the response comes back.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GetQualityInspectList(false);
                        swipeRefreshView.setRefreshing(false);//数据刷新完，表示加载结束
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void setHidden() {
        // Clearing non-empty search text fires afterTextChanged at once. Hidden is set first so
        // that the watcher skips one reload and resets the flag. If the text is already empty,
        // nothing changes and no flag is set.
        if (!mSo_edittext.getText().toString().trim().equals("")) {
            Hidden = true;
            mSo_edittext.setText("");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // global_id and project_name come from the host activity's intent, not from the fragment's
        // arguments.
        Intent intent = getActivity().getIntent();
        global_id = intent.getStringExtra("global_id");

        mproject_name = intent.getStringExtra("project_name");
        String warning = "";
        try {
            // main_id, show_type and name are read one after another inside one try block. If
            // main_id is missing, show_type stays "" and the fragment runs in tree mode. Every
            // later field keeps its default as well.
            JSONObject   json = new JSONObject(mJson_QualityRoot);
            main_id =json.getString("main_id");
            show_type = json.getString("show_type");
            left_type = json.getString("name");

            JSONObject user = null;
            try{
                user = json.getJSONObject("users");
            }catch (JSONException e){
                // An empty users object makes both lookups below throw, so user_main and
                // user_check stay "" and the adapter receives no role label.
                user = new JSONObject();
            }

            try{
                user_main = get_user_list(user.getJSONArray("main"),"生产经理");
            }catch (JSONException e){

            }

            try{
                user_check = get_user_list(user.getJSONArray("check"),"验收人");
            }catch (JSONException e){

            }

            try{
                warning = json.getString("warning");
            }catch (JSONException e){
                warning = "";
            }

            try{

                // Missing extra_param keys leave their values empty, and GetQualityInspectList
                // then leaves out the matching parameters.
                JSONObject extra_param = json.getJSONObject("extra_param");
                extra_param_status = extra_param.getString("status");
                extra_param_has_check = extra_param.getString("has_check");

            }catch (JSONException e){

            }

        }catch (JSONException e){

        }
        if (warning.equals("")){
            mTv_warning_linear.setVisibility(View.GONE);
        }else {
            mTv_warning_linear.setVisibility(View.VISIBLE);
            mTv_warning.setText(warning);
        }

        // show_type "0" is the flat single-level list: filtering, search and the batch buttons are
        // all hidden. Any other value, including "", shows filter and search. The batch buttons
        // are left to CheckButtonStatus.
        if (show_type.equals("0")){
            mTv_sx_linear.setVisibility(View.GONE);
            mSo_linear.setVisibility(View.GONE);
            mbutton_linear.setVisibility(View.GONE);
        }else {
            mTv_sx_linear.setVisibility(View.VISIBLE);
            mSo_linear.setVisibility(View.VISIBLE);
            // The filter is saved per user and per project, under the uid followed by global_id
            // and "quality", so each project keeps its own last filter.
            SharedPreferences preferences  = getActivity().getSharedPreferences(Utils_Sp.get_uid(getActivity()) + global_id + "quality", Context.MODE_PRIVATE);
            status = preferences.getString("status","");
            mJson = preferences.getString("json","[]");

            // "0,5,10,20" and "" both count as no filter and give the grey label and icon. Any
            // other status turns the label and icon blue.
            if (status.equals("0,5,10,20") || status.equals("")){
                mTv_sx.setTextColor(Color.parseColor("#444444"));
                mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
            }else {
                mTv_sx.setTextColor(Color.parseColor("#409DFE"));
                mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
            }
        }

        mSo_textview.setVisibility(View.VISIBLE);
        mSo_edittext.setVisibility(View.GONE);
        mTv_prjname.setText(mproject_name);
        // true: the first load builds the row list from scratch.
        GetQualityInspectList(true);
    }

private String extra_param_status = "",extra_param_has_check = "";
    /**
     * tag is passed on to parsing_json as its tear flag. true rebuilds every row, and false only
     * refreshes the rows already present.
     */
    private void GetQualityInspectList(final boolean tag){
        Map<String,String> dat = new HashMap<>();
        dat.put("root_main_id",main_id);
        dat.put("show_type",show_type);
        if (!status.equals(""))
            dat.put("status",status);
        if (!mSearch.equals(""))
            dat.put("search",mSearch);
        if (!extra_param_has_check.equals(""))
            dat.put("has_check",extra_param_has_check);
        // Written after the filter's status under the same key, so a non-empty extra_param_status
        // replaces it. For example, a filter of "5" with an extra status of "10" sends "10".
        if (!extra_param_status.equals(""))
            dat.put("status",extra_param_status);

        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_GetQualityInspectList("V3En.QualityInspect.GetQualityInspectList",global_id,dat).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                // 200 parses the list. 10101 clears stored preferences, closes every activity and
                // opens the login screen. Any other code shows the server message as a toast.
                if (Utils_Json.getCode_result(string).equals("200")) {
                    parsing_json(string,tag);
                } else if (Utils_Json.getCode_result(string).equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
            }

            // On a network failure nothing is shown and the current rows stay on screen.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Decides which batch buttons appear in tree mode. parsing_json calls it on every tree-mode
     * load, so the buttons follow the latest server state.
     */
    private void CheckButtonStatus(){
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_CheckButtonStatus("V3En.QualityInspect.CheckButtonStatus",global_id,main_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(string).equals("200")) {
                    String iCanApply = "";
                    String iCanCheck = "";
                    String allApplyStatus = "";
                    String allFinishStatus = "";
                    // The keys are read in order, so a missing key also leaves every key after it
                    // as "". For example, if iCanCheck is absent, both status strings stay "" and
                    // both buttons are hidden.
                    try {
                        JSONObject json = new JSONObject(string);
                        JSONObject data = json.getJSONObject("data");
                        iCanApply = data.getString("iCanApply");
                        iCanCheck = data.getString("iCanCheck");
                        allApplyStatus = data.getString("allApplyStatus");
                        allFinishStatus = data.getString("allFinishStatus");
                    } catch (JSONException e) {
                    }

                    boolean a = false,b = false;
                    // The batch-apply button appears only while the user may apply and not every
                    // item has been applied for. For example, iCanApply "true" with allApplyStatus
                    // "false" shows it.
                    if (iCanApply.equals("true") && allApplyStatus.equals("false")){
                        mbutton1.setVisibility(View.VISIBLE);
                    }else {
                        mbutton1.setVisibility(View.GONE);
                    }

                    if (iCanCheck.equals("true") && allFinishStatus.equals("false")){
                        mbutton2.setVisibility(View.VISIBLE);
                    }else {
                        mbutton2.setVisibility(View.GONE);
                    }
                    a = iCanApply.equals("true") && allApplyStatus.equals("false");
                    b = iCanCheck.equals("true") && allFinishStatus.equals("false");

                    // The button bar is hidden when neither button is visible, so no empty strip
                    // is left under the list.
                    if (a || b){
                        mbutton_linear.setVisibility(View.VISIBLE);
                    }else {
                        mbutton_linear.setVisibility(View.GONE);
                    }

                } else if (Utils_Json.getCode_result(string).equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Turns a list response into mDatas and redraws. tear selects a full rebuild or an in-place
     * patch, but only in tree mode.
     */
    private void parsing_json(String string,boolean tear){
        JSONArray array = null;
        // The flat mode rebuilds every time and ignores tear. Its items are read from data.items
        // as plain acceptance rows.
        if (show_type.equals("0")){
            mDatas = new ArrayList<>();
            try{
                JSONObject json = new JSONObject(string);
                JSONObject data = json.getJSONObject("data");
                try{
                    array = data.getJSONArray("items");
                }catch (JSONException e){
                    array = new JSONArray();
                }
            }catch (JSONException e){

            }
            for (int i = 0 ; i < array.length() ; i++){
                try{
                mDatas.add(new Quality_tool(1,array.get(i).toString(),""));
                }catch (JSONException e){
                    
                }
            }
            // The type-100 footer is added only when at least one row exists, so an empty result
            // shows the no-data view instead.
            if (mDatas.size() != 0) mDatas.add(new Quality_tool(100,"",""));
        }else {
            // Runs before parsing, so the button bar is refreshed on every tree load, whether tear
            // is true or false.
            CheckButtonStatus();
            try {
                JSONObject json = new JSONObject(string);
                try{
                    array = json.getJSONArray("data");
                }catch (JSONException e){
                    array = new JSONArray();
                }
            } catch (JSONException e) {

            }

            // A tear value of true rebuilds mDatas from scratch, as does any load while no list
            // has been built yet (the first load failed). A value of false keeps the existing
            // rows, with their expanded state and indent, and only swaps in fresh JSON by id.
            // Refreshes after an action pass false so the tree the user opened stays as it was.
            if (tear || mDatas == null) {//初始加载 重新获取数据 否则直接对之前已有的数据修改
                mDatas = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        String type = json.getString("type");
                        String id = json.getString("id");
                        // Type "1" becomes a subsection row with indent 0, and type "2" becomes an
                        // acceptance row. Rows of any other type are dropped without notice.
                        if (type.equals("1")) {//分项
                            Quality_tool item = new Quality_tool(2, json.toString(), true, false, 0,id);
                            mDatas.add(item);

                            // Children are added to the list here only while a search is active.
                            // addObj then indents them by one 37 dp step below the top level.
                            if (!mSearch.equals("")){
                                try{
                                    addObj(json.getJSONArray("children"),item,0 + Util.dip2px(getActivity(),37));
                                }catch (JSONException e){
                                    addObj(new JSONArray(),item,0 + Util.dip2px(getActivity(),37));
                                }

                            }
                        } else if (type.equals("2")) {//验收项
                            mDatas.add(new Quality_tool(1, json.toString(),id));
                        }
                    } catch (JSONException e) {

                    }
                }
                if (mDatas.size() != 0) mDatas.add(new Quality_tool(100,"",""));
            } else {


                // Patch mode keeps the current rows with their open state and indent, and only
                // swaps in fresh JSON for ids that are already present.
                updata_list(array);
            }
        }

        // The role labels from get_user_list go to the adapter together with the rows. An empty
        // label means the user is not in that list.
        mAdapter.updataList(mDatas,user_check,user_main,show_type);

        if (mDatas.size() == 0)
            mNodata_linear.setVisibility(View.VISIBLE);
        else
            mNodata_linear.setVisibility(View.GONE);
    }

    /**
     * Walks the response tree depth first. Each node's JSON goes to the first row in mDatas with
     * the same id. Ids that have no row yet, such as children of a collapsed subsection, are not
     * added, and rows whose ids are no longer in the response keep their old JSON.
     */
    private void updata_list(JSONArray jsonArray){
        for (int i = 0 ; i < jsonArray.length() ; i++){
            try{
                JSONObject json_new = jsonArray.getJSONObject(i);
                String id = json_new.getString("id");
                // A linear scan for each node, so a patch costs about the number of nodes times
                // the number of rows.
                for (int k = 0 ; k < mDatas.size() ; k++){
                    if (id.equals(mDatas.get(k).getId())){
                        mDatas.get(k).setJson(json_new.toString());
                        break;
                    }
                }

                JSONArray json_new_children = null;
                try{
                    json_new_children = json_new.getJSONArray("children");
                }catch (JSONException e){
                    json_new_children = new JSONArray();
                }

                // A node without children gets an empty array, which ends the recursion.
                updata_list(json_new_children);
            }catch (JSONException e){

            }
        }
    }

    /**
     * Used only while searching. When any node below jsonArray matches, the parent item is marked
     * shown and every direct child is appended after it, at indent j. Each nested subsection then
     * recurses with j plus 37 dp, so a subtree with no match adds no rows.
     */
    private void addObj(JSONArray jsonArray,Quality_tool inspectionItems,int j){
        // The check covers the whole subtree. A matching grandchild is enough for every child at
        // this level to be listed, matching or not.
        if (get_addObj_boolean(jsonArray)){//如果存在 照常添加
            inspectionItems.setShow(true);//如果分项有子项 则展开  如果分项子项会被搜搜 则展开
            for (int i = 0 ; i < jsonArray.length() ; i++){
                try{
                    JSONObject json = jsonArray.getJSONObject(i);
                    String type = json.getString("type");
                    String id = json.getString("id");
                    if (type.equals("1")) {//分项
                        // Nested subsections start with the third argument false. The recursive
                        // call sets setShow(true) on one only if its own subtree holds a match.
                        Quality_tool item = new Quality_tool(2, json.toString(), false, false, j,id);
                        mDatas.add(item);
                        try{
                            addObj(json.getJSONArray("children"),item,j + Util.dip2px(getActivity(),37));
                        }catch (JSONException e){
                            addObj(new JSONArray(),item,j + Util.dip2px(getActivity(),37));
                        }

                    } else if (type.equals("2")) {//验收项
                        mDatas.add(new Quality_tool(1, json.toString(),id));
                    }
                }catch (JSONException e){
                    
                }
            }

        }
    }

    /**
     * Depth-first search for any node whose name contains mSearch. The comparison is
     * case-sensitive String.contains. For example, a search of "墙" matches a node named "内墙抹灰"
     * nested at any depth.
     */
    private boolean get_addObj_boolean(JSONArray jsonArray){

        for (int i = 0 ; i < jsonArray.length() ; i++){
            try{
                JSONObject json = jsonArray.getJSONObject(i);
                // A node without a name throws here, so its children are never searched either.
                String name = json.getString("name");

                if (name.contains(mSearch)){
                    return true;
                }else {
                    JSONArray array = null;
                    try{
                        array = json.getJSONArray("children");
                    }catch (JSONException e){
                        array = new JSONArray();
                    }
                    if (get_addObj_boolean(array)){
                        return true;
                    }
                }
            }catch (JSONException e){
                
            }
        }

        return false;
    }

    @Override
    public void initViewOper() {
        //item点击相应事件  查看   或者  申请验收  或者  验收
        mAdapter.setOnItemClickListener(new Line_acceptance_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final String main_id, final String type, final String json) {

                // The action is chosen by the label string the adapter passes, so these strings
                // must match the adapter's exactly.
                if (type.equals("查看详情")){
                    Intent intent = new Intent(getActivity(), Quality_acceptance_details_Activity.class);
                    intent.putExtra("main_id",main_id);
                    intent.putExtra("global_id",global_id);
                    // Request code 6 reloads when the details screen returns, whatever its result
                    // code.
                    startActivityForResult(intent,6);
                }else if (type.equals("申请验收")){
                    // The flat mode opens the full application form. The tree mode only asks
                    // whether the item applies and submits at once through show_dialog.
                    if (show_type.equals("0")){//如果是单层
                        Intent intent = new Intent(getActivity(), applicant_acceptance_Activity.class);
                        intent.putExtra("main_id",main_id);
                        intent.putExtra("global_id",global_id);
                        startActivityForResult(intent,1);
                    }else {
                        // The negative button is labelled 是 and sends "1", and the positive button
                        // is labelled 否 and sends "0".
                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), 5)
                                .setTitle("")
                                .setMessage("该验收项是否涉及？")

                                .setNegativeButton(" 是 ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        show_dialog(main_id,"1");
                                    }
                                })

                                .setPositiveButton(" 否 ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        show_dialog(main_id,"0");
                                    }
                                })
                                .setCancelable(true)
                                .show();
                        // The dialog's buttons exist only after show(), so the colours are set
                        // after it.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                    }

                }else if (type.equals("验收")){
                    Intent intent = new Intent(getActivity(), Acceptance_Activity.class);
                    intent.putExtra("main_id",main_id);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("type","1");
                    startActivityForResult(intent,1);
                }else if (type.equals("整改")){
                    Intent intent = new Intent(getActivity(), Quality_rectification_Activity.class);
                    intent.putExtra("global_id",global_id);
                    intent.putExtra("main_id",main_id);
                    startActivityForResult(intent,1);
                }else if (type.equals("撤回")){
                    ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_WithdrawApply("V3En.QualityInspect.WithdrawApply",global_id,main_id).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String string = responseCode.getBodyString(response);
                            if (Utils_Json.getCode_result(string).equals("200")) {
                                ToastUi.getToastEmail().ToastShow_textview(getActivity(), null, "操作成功");
                                // Reloads with false so the tree the user opened stays as it was.
                                GetQualityInspectList(false);
                            } else if (Utils_Json.getCode_result(string).equals("10101")) {
                                Utils_Sp.DeleteAll(getActivity());
                                ActivityCollectorTJ.finishAll(getActivity());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else
                                Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                }



            }
        });
        //筛选  弹出框
        mTv_sx_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the last saved selection JSON, so it opens with the previous
                // choices.
                mDialog_screening = new Screening_Dialog(getActivity(),"完工验收",mJson);
                mDialog_screening.setCancelable(false);
                mDialog_screening.setCanceledOnTouchOutside(false);
                mDialog_screening.show();
                mDialog_screening.setOnMyClickListener(new Screening_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String mStatus, String typeName, boolean is_company,String mjson) {//筛选内容
                        mJson = mjson;
                        status = mStatus;
                        // Same colour rule as in initData.
                        if (mStatus.equals("0,5,10,20") || mStatus.equals("")){
                            mTv_sx.setTextColor(Color.parseColor("#444444"));
                            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx);
                        }else {
                            mTv_sx.setTextColor(Color.parseColor("#409DFE"));
                            mImage_sx.setImageResource(R.drawable.fragment_construction_task_sx_lan);
                        }

                        // A new filter changes which rows exist, so the list is rebuilt with true
                        // instead of patched.
                        GetQualityInspectList(true);
                        SharedPreferences preferences = getActivity().getSharedPreferences(Utils_Sp.get_uid(getActivity()) + global_id + "quality", Context.MODE_PRIVATE);//获取sp存储对象
                        SharedPreferences.Editor editor = preferences.edit();//通过sp获取编辑对象
                        editor.putString("status",status);
                        editor.putString("json",mjson);
                        // commit writes synchronously, so initData reads the new values if the
                        // fragment is set up again.
                        editor.commit();
                    }

                });

                // The window is sized after show(), with full display width, full height and a
                // transparent background.
                Window dialogWindow = mDialog_screening.getWindow();
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lp = mDialog_screening.getWindow().getAttributes();
                lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
        });

        //搜索框
        mSo_edittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        mSo_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text swaps back to the placeholder label and empties mSearch, so
                // the next request sends no search key.
                if (s.toString().equals("")) {
                    mSo_textview.setVisibility(View.VISIBLE);
                    mSo_edittext.setVisibility(View.GONE);
                    mSearch = "";
                }else {
                    mSearch = s.toString();
                }
                // Each other change, one per keystroke, posts a full reload with tear true,
                // because search results rebuild the tree through addObj.
                if (Hidden) {
                    Hidden = false;
                } else {
                    GetQualityInspectList(true);
                }
            }
        });

        mSo_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar only swaps the placeholder for the edit box. Text changes
                // drive the search.
                mSo_textview.setVisibility(View.GONE);
                mSo_edittext.setVisibility(View.VISIBLE);
            }
        });

        //申请验收
        mbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Batch_add_acceptance_Activity.class);
                intent.putExtra("global_id",global_id);
                intent.putExtra("main_id",main_id);
                // show_type is passed so the batch screen knows whether the list is flat or a
                // tree.
                intent.putExtra("show_type",show_type);
                startActivityForResult(intent,1);
            }
        });
        //验收
        mbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Acceptance_Activity.class);
                intent.putExtra("main_id",main_id);
                intent.putExtra("global_id",global_id);
                // Item clicks pass "1" with the row's id. This button passes "2" with the root
                // main_id.
                intent.putExtra("type","2");
                startActivityForResult(intent,1);
            }
        });

        // Counts move events in the current touch. After more than 10 moves, mRecycler_newState
        // turns false, so onScrolled stops toggling the header during a long drag. ACTION_UP
        // resets both for the next gesture.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecycler_int++;
                        if (mRecycler_int > 10)
                            mRecycler_newState = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        mRecycler_int = 0;
                        mRecycler_newState = true;
                        break;
                }

                //通过Gestue识别触屏滑动
                return gestureDetector.onTouchEvent(event);
            }
        });


        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolls of more than 15 pixels in one step toggle the header after 200 ms. A
                // positive dy (content moving up) hides it, and a negative dy shows it. Smaller
                // steps are ignored, so slow scrolling leaves it alone.
                if (mRecycler_newState) {
                    if (dy > 15) {
                        if (mTitle_linear.getVisibility() == View.VISIBLE){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.GONE);
                                }
                            },200);

                        }

                    }
                    if (dy < -15) {
                        if (mTitle_linear.getVisibility() == View.GONE){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTitle_linear.setVisibility(View.VISIBLE);
                                }
                            },200);

                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a single-element commit list for the clicked item, as Gson JSON, with the user's 是/否
     * answer as is_true. On success it reloads with false, keeping the tree.
     */
    private void show_dialog(String main_id,String is_true){
        Gson gson = new Gson();
        ArrayList<quality_commits> list = new ArrayList<>();
        list.add(new quality_commits(main_id,"1","","","10",is_true,"0"));
        ApiManager.getInstance().create(ApiService.class).postV3En_QualityInspect_AddCommits("V3En.QualityInspect.AddCommits",global_id,gson.toJson(list)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                if (Utils_Json.getCode_result(string).equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(getActivity(), null, "申请成功");
                    GetQualityInspectList(false);
                } else if (Utils_Json.getCode_result(string).equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    };

    /**
     * Returns type_uid when the effective uid appears in jsonArray, and "" otherwise. The
     * effective uid is worker_leader_uid when it is set, and the logged-in uid when it is empty.
     * For example, a list of [{"uid":"7"}] checked against uid "7" returns "生产经理" for the main
     * list.
     */
    private String get_user_list(JSONArray jsonArray,String type_uid){
        String uid = "";
        if (worker_leader_uid.equals("")){
            uid = Utils_Sp.get_uid(getActivity());
        }else {
            uid = worker_leader_uid;
        }
        // Entries without a uid are skipped. The first match returns at once, so duplicate entries
        // make no difference.
        for (int i = 0 ; i < jsonArray.length() ; i++){
            try{
                JSONObject json = jsonArray.getJSONObject(i);
                String uid_zu = json.getString("uid");
                if (uid_zu.equals(uid)){
                    return type_uid;
                }

            }catch (JSONException e){
                
            }
        }

        return "";
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads only when the result code is 1. Code 6 reloads on any result.
        // Both keep the open tree.
        if (requestCode == 1 && resultCode == 1){
            GetQualityInspectList(false);
        }else if (requestCode == 6){
            GetQualityInspectList(false);
        }
    }
    /**
     * Touch-tracking state shared by the touch and scroll listeners, plus Hidden, which lets
     * setHidden suppress one search reload.
     */
    int mRecycler_int = 0;
    boolean mRecycler_newState = true;
    boolean Hidden = false;
    /**
     * Built when the instance is created. It only supplies the touch listener's return value, and
     * onSingleTapUp is its only callback that returns true.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(),new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    
}
