/*
 * Assigns project duties to the people picked on a candidate screen and saves them to a project.
 * initData copies the person entries from Project_candidates_Activity.mDatas_select into mData.
 * Along the way it drops duties that Personnel_managementActivity.mMapDuty already holds or that
 * an earlier person has claimed. GetRoleList then loads the roles still free into mRoleList.
 * Tapping a row opens PopupWindows, where that person's duties are picked from their current ones
 * plus that pool. The confirm button needs every row to have a duty, then GetRoleUser works out
 * sort orders from the project's current members and passes the JSON to SetRoleUser to save.
 */
package com.example.tjhd_hy.project.personnel_management.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import com.example.tjhd.multiple_projects.project_candidates.Project_candidates_Activity;
import com.example.tjhd_hy.project.personnel_management.adapter.editor_person_role_list_adapter;
import com.example.tjhd_hy.project.personnel_management.adapter.project_assign_permissions_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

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

public class project_assign_permissions_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView           mRecycler;
    private project_assign_permissions_adapter mAdapter;
    private List<project_choose_person> mData;
    private Button mButton;
    /**
     * Duty names already claimed by some selected person on this screen, keyed and valued by the
     * same name; filled in initData and read by GetRoleList, so a name is offered at most once
     * across rows.
     */
    private Map<String,String> mapDuty = new HashMap<>();
    private String                 xmid,global_id;
    /**
     * Pool of role objects offered in each row's popup; the popup's Done button replaces it with
     * whatever the row did not take, so roles move between the pool and rows as the user edits.
     */
    private ArrayList<JSONObject>  mRoleList = new ArrayList<>();
    private ImageView              mTitle_Image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_assign_permissions);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_project_assign_permissions_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle_Image = (ImageView) findViewById(R.id.activity_project_assign_permissions_title_image);
        mRecycler = (RecyclerView) findViewById(R.id.activity_project_assign_permissions_recycler);
        mButton = (Button) findViewById(R.id.activity_project_assign_permissions_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new project_assign_permissions_adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        xmid = intent.getStringExtra("xmid");
        global_id = intent.getStringExtra("global_id");
        mData =  new ArrayList<>();
        // Reads the candidate screen's static selection directly, so that list must already be
        // filled when this activity starts.
        for (int i = 0; i < Project_candidates_Activity.mDatas_select.size(); i++){
            project_choose_person data = Project_candidates_Activity.mDatas_select.get(i);
            // Only entries whose type is "人员" become rows; other entries are skipped entirely.
            if (data.getType().equals("人员")){
                // Rows tagged "builder" or "brand" keep their duty array untouched; all others get
                // a filtered copy.
                if (!data.getTag().equals("builder") && !data.getTag().equals("brand")){
                    //去掉已选的
                    JSONArray arr_new = new JSONArray();
                    for (int a = 0; a < data.getDuty().length(); a++){
                        try {
                            JSONObject jsonObject = data.getDuty().getJSONObject(a);
                            String name = jsonObject.getString("name");
                            // Three fixed duty names are never carried over. Of the rest, the
                            // first person to hold a name keeps it and later persons lose it. For
                            // example, if two selected persons both list duty X, only the first
                            // keeps X and the second's array omits it.
                            if (!name.equals("品牌方负责人") && !name.equals("生产经理") && !name.equals("工人")){
                                //去重
                                if (Personnel_managementActivity.mMapDuty.get(name) == null && mapDuty.get(name) == null) {
                                    mapDuty.put(name, name);
                                    arr_new.put(jsonObject);
                                }
                            }
                        } catch (JSONException e) {}
                    }
                    // Swaps in the filtered array on the shared bean itself, so the candidate
                    // screen's list sees the pruned duties too.
                    data.setDuty(arr_new);
                }
                mData.add(data);
            }
        }

        // The role request starts only after mapDuty is fully built, since its response handler
        // filters against it.
        mAdapter.updataList(mData);
        //查询 角色列表
        GetRoleList();
    }

    /*==================================================================================================
        接口ID 区域（获取项目角色列表）
    ==================================================================================================*/
    private void GetRoleList(){
        // Fetches all project roles; the callback rebuilds mRoleList, so a popup opened before the
        // reply arrives shows only the row's own duties.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ProjectAuth_GetRoleList("V3En.ProjectAuth.GetRoleList");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    try {
                        mRoleList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray arr = jsonObject.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++){
                            JSONObject item = arr.getJSONObject(i);
                            String name = item.getString("name");
                            // "项目访客" is always added to the pool, whether or not anyone holds it,
                            // so every person can be given it.
                            if (name.equals("项目访客")){
                                mRoleList.add(item);
                            }else {
                                //去重
                                if (Personnel_managementActivity.mMapDuty.get(name) == null && mapDuty.get(name) == null) {
                                    mRoleList.add(item);
                                }
                            }
                        }
                    } catch (JSONException e) {}
                }else {
                    // A non-200 code only shows the server message and leaves mRoleList as it was.
                    // A network failure in onFailure is ignored silently.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    @Override
    public void initViewOper() {
        mTitle_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(Responsibility_tip_Activity.class);
            }
        });
        //确定
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("确定");
                //判断选择的数据 是不是没有选择具体职责的
                for (int i = 0; i < mData.size(); i++){
                    // A null or empty duty array on any row stops the save with a prompt, so no
                    // person is submitted without a role.
                    JSONArray duty = mData.get(i).getDuty();
                    if (duty == null || duty.length() == 0){
                        ToastUi.getToastEmail().ToastShow_textview(act,null,"请选择项目职责");
                        return;
                    }
                }
                //查询追加 角色
                GetRoleUser();
            }
        });
        //点击事件
        mAdapter.setOnItemClickListener(new project_assign_permissions_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,project_choose_person object) {
                new PopupWindows(act, mButton,position,object);
            }
        });
    }

    /*屏幕底部弹出 编辑人员角色弹出框 PopupWindow*/
    public class PopupWindows extends PopupWindow {
        /**
         * Builds and shows a full-screen bottom sheet for one row. The position and object
         * identify the row whose duties are written back on Done.
         */
        public PopupWindows(Context mContext, View parent, int position,project_choose_person object) {
            View contentView = View.inflate(mContext, R.layout.add_person_role_popupwindows, null);
            contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable plus focusable and outside-touchable lets taps outside or the
            // back key close the window without saving.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(contentView);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            RecyclerView mRecyclerView = contentView.findViewById(R.id.add_person_role_popupwindows_recyclerview);
            Button btn_Qx = (Button) contentView.findViewById(R.id.add_person_role_popupwindows_qx);
            View                 clickView = contentView.findViewById(R.id.add_person_role_popupwindows_view);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            Button btn_Wc = (Button) contentView.findViewById(R.id.add_person_role_popupwindows_wc);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
            final editor_person_role_list_adapter mAdapter = new editor_person_role_list_adapter(act,"编辑人员角色");
            // Three parallel collections: JSON strings for the adapter, the matching JSONObjects
            // for the Done handler, and the ids of the row's current duties.
            ArrayList<String> mDataJson = new ArrayList<>();
            ArrayList mDataJson_object = new ArrayList();
            ArrayList<String> mArr_id = new ArrayList<>();
            for (int i = 0; i < object.getDuty().length(); i++){
                try {
                    JSONObject item = object.getDuty().getJSONObject(i);
                    String name = item.getString("name");
                    // The row's own "项目访客" is left out of the list, since the pool already
                    // contains one, but its id still goes into mArr_id so it shows as chosen.
                    if (!name.equals("项目访客")) {
                        mDataJson_object.add(item);
                        mDataJson.add(item.toString());
                    }
                    mArr_id.add(item.getString("id"));
                } catch (JSONException e) {}
            }
            // Pool roles are appended after the row's own duties, so the list shows current duties
            // first and then the free ones.
            for (int i = 0; i < mRoleList.size(); i++){
                mDataJson_object.add(mRoleList.get(i));
                mDataJson.add(mRoleList.get(i).toString());
            }
            // mArr_id is the same list the Done handler later reads, so the selection it holds
            // when Done is pressed decides the result.
            mAdapter.updataList(mDataJson,mArr_id,mDataJson.size());
            mRecyclerView.setAdapter(mAdapter);
            // getResources resolves to the enclosing activity, as PopupWindow has no such method.
            mRecyclerView.addItemDecoration(new RecycleViewDivider(act,LinearLayoutManager.VERTICAL,
                    2, getResources().getColor(R.color.color_gray_eaeaea)));
            btn_Qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Cancel and the background view close the window without touching the row or the
            // pool. Only Done commits.
            btn_Wc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //组装成 数组对象 并且移除 角色列表内的相应角色
                    JSONArray arr_new = new JSONArray();
                    // For each chosen id, every matching object in the combined list is copied
                    // into the row's new duty array, in mArr_id order.
                    for (int i = 0; i < mArr_id.size(); i++){
                        for (int a = 0; a < mDataJson_object.size(); a++){
                            try {
                                JSONObject jsonObject = (JSONObject) mDataJson_object.get(a);
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                if (mArr_id.get(i).equals(id)){
                                    //添加到 对象中
                                    arr_new.put(jsonObject);
                                    //移除角色
                                    if (!name.equals("项目访客")){
                                        // Taken roles leave the pool, and the index steps back so
                                        // the element that shifts into slot a is not skipped.
                                        // "项目访客" is never removed, so it stays available to other
                                        // rows.
                                        mDataJson_object.remove(a);
                                        a--;
                                    }
                                }
                            } catch (JSONException e) {}
                        }
                    }
                    // What remains becomes the new pool, including the row's earlier duties that
                    // were unchosen. For example, if a row held A and the pool held B and C, then
                    // choosing B leaves A and C in the pool.
                    mRoleList = mDataJson_object;
                    mData.get(position).setDuty(arr_new);
                    // Refreshes the activity's row adapter, not the popup's local adapter of the
                    // same name.
                    project_assign_permissions_Activity.this.mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        }
    }
    /**
     * Counter for people not yet in the project; reset before each save so their orders start
     * right after the existing ones.
     */
    private int order_int = 0;
    /*==================================================================================================
        接口ID 区域（查询项目下的角色及人员）
    ==================================================================================================*/
    private void GetRoleUser(){
        // Reads the project's current members before saving so that existing people keep their
        // stored order.
        order_int = 0;
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ProjectAuth_GetRoleUser("V3En.ProjectAuth.GetRoleUser",xmid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    ArrayList<person> arr = new ArrayList<>();
                    try {
                        //查询出结果
                        Map<String,String> mapOrder = new HashMap<>();
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray arr_data = jsonObject.getJSONArray("data");
                        // Maps each existing member's phone to its order string; a repeated phone
                        // keeps the last order seen.
                        for (int i = 0; i < arr_data.length(); i++){
                            JSONObject item_data = arr_data.getJSONObject(i);
                            mapOrder.put(item_data.getString("phone"),item_data.getString("order"));
                        }
                        for (int i = 0; i < mData.size(); i++){
                            project_choose_person item = mData.get(i);
                            //循环当前的item下的责任
                            String strRole = "";
                            // Joins the row's duty ids with commas, for example ids 5 and 9 give
                            // "5,9"; an empty array gives "".
                            for (int a = 0; a < item.getDuty().length(); a++){
                                JSONObject jsonObject_duty = item.getDuty().getJSONObject(a);
                                String id = jsonObject_duty.getString("id");
                                if (strRole.equals("")){
                                    strRole = id;
                                }else {
                                    strRole += ","+id;
                                }
                            }
                            String order = mapOrder.get(item.getPhone());
                            // A phone with no stored order gets the map size plus the running
                            // counter. For example, with 3 existing members, two new people get
                            // "3" and "4".
                            if (order == null){
                                order = ""+(mapOrder.size()+order_int);
                                order_int += 1;
                            }
                            arr.add(new person(item.getPhone(), item.getEid(), strRole,order));
                        }
                    } catch (JSONException e) {}
                    // Gson turns each person into an object whose keys are the field names phone,
                    // eid, duty and order. If parsing throws partway, the rows built so far are
                    // still sent.
                    Gson gson = new Gson();
                    String toJson = gson.toJson(arr);
                    SetRoleUser(toJson);
                }else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }
    /**
     * Plain holder whose fields are read only by Gson when building the save request.
     */
    private class person{
        private String phone;
        private String eid;
        private String duty;
        private String order;
        public person(String phone,String eid,String duty,String order) {
            this.phone = phone;
            this.eid = eid;
            this.duty = duty;
            this.order = order;
        }
    }

    /*==================================================================================================
        接口ID 区域（添加项目下的角色及人员）
    ==================================================================================================*/
    private void SetRoleUser(String json_person){
        // The whole person array is sent as one string under the "update" key, addressed by
        // global_id rather than xmid.
        Map<String,String> params = new HashMap<>();
        params.put("update",json_person);
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_ProjectAuth_SetRoleUser("V3En.ProjectAuth.SetRoleUser",global_id,params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    // On success this opens the personnel management screen without finishing this
                    // one.
                    startAct(Personnel_managementActivity.class);
                } else if(code_result.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }


}
