/*
 * Edits one project member's duties. initData counts how many members hold each position name into
 * mMapDuty and parses this member's JSON, then GetRoleList fetches the roles and filters which
 * ones may be offered. The popup lets the user pick role ids and writes their names into mTv_role.
 * The save button checks those names against the counts before SetRoleUser posts the update.
 * Handover opens Work_handover_Activity, and a result from it closes this screen with result 100.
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
import android.widget.TextView;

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
import com.example.tjhd.multiple_projects.project_candidates.Work_handover_Activity;
import com.example.tjhd_hy.project.personnel_management.adapter.editor_person_role_list_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.RecycleViewDivider;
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

/*
 * 市/区级工程相关----编辑人员
 */
public class editor_person_Activity extends BaseActivity implements BaseInterface {
    private LinearLayout mLinear_role;
    private String mXmid;
    private ImageView mFinish;
    private Button mButton;
    private TextView mTv_name, mTv_role, mTv_enterprise_name,mTvHandover;
    /**
     * Role JSON strings rebuilt from mRoleList each time the popup opens; the popup's finish
     * button matches ids against them.
     */
    private ArrayList<String> mDatas;
    /**
     * Ids of the selected roles. They start from the member's "duty" array, are replaced by the
     * popup's finish button, and are joined by SetRoleUser.
     */
    private ArrayList<String> mDatas_role_id = new ArrayList<>();
    private String person_phone = "";
    private String person_eid = "";
    private String intent_role;
    private String enterprise_name;//单位名称
    private String global_id = "";
    private String nickname = "";//人名
    private String uid="";
    private String mJson = "";
    /**
     * Taken from the member JSON and sent back unchanged in the update.
     */
    private String order = "";
    private Map<String, Integer> mMapDuty = new HashMap<>(); //职责。里面存的是每个角色的人员数量
    /**
     * Roles that pass the filter in GetRoleList; they are the only ones offered in the popup.
     */
    private ArrayList<JSONObject> mRoleList = new ArrayList<>();
    /**
     * This member's position names whose count in mMapDuty is exactly 1.
     */
    private ArrayList<String> mRoleName = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_person);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_editor_person_finish);
        mTvHandover = findViewById(R.id.tx_edi_person_handover);
        mButton = findViewById(R.id.activity_editor_person_button);
        mTv_name = findViewById(R.id.activity_editor_person_name);
        mTv_role = findViewById(R.id.activity_editor_person_role);
        mLinear_role = findViewById(R.id.activity_editor_person_role_linear);
        mTv_enterprise_name = findViewById(R.id.activity_editor_person_enterprise_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapDuty.clear();
    }

    @Override
    public void initData() {
        // Extras and both JSON blocks are parsed once, so mMapDuty and mRoleName are final before
        // GetRoleList filters with them.
        Intent intent = act.getIntent();
        mJson = intent.getStringExtra("json");
        String name = intent.getStringExtra("name");
        nickname = intent.getStringExtra("Nickname");
        intent_role = intent.getStringExtra("role");
        mXmid = intent.getStringExtra("mXmid");
        enterprise_name = intent.getStringExtra("enterprise_name");
        global_id = intent.getStringExtra("global_id");
        uid = intent.getStringExtra("uid");
        // The loading dialog opened here is closed in GetRoleList's callback on success, error
        // code or failure.
        Util.showdialog(act, "");

        String mGetRoleUser = intent.getStringExtra("mGetRoleUser");

        try {
            JSONObject jsonObject = new JSONObject(mGetRoleUser);
            JSONArray data = jsonObject.getJSONArray("data");
            // Each entry's "position" array adds one to its name's count. For entries [A,B] and
            // [A], the counts are A=2 and B=1. A JSON error stops counting and keeps the counts
            // made so far.
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject1 = data.getJSONObject(i);
                JSONArray position = jsonObject1.getJSONArray("position");
                for (int j = 0; j < position.length(); j++) {
                    String role = position.getString(j);
                    int r;
                    if (mMapDuty.get(role) == null) { //如果这个角色没有数量 ，没有往map里面存过，那么就让他存进去
                        r = 1;
                    } else {
                        r = mMapDuty.get(role) + 1;  //如果这个角色有数量，map里面有过，那么对角色数量+1
                    }

                    mMapDuty.put(role, r);

                }

            }
        } catch (JSONException e) {

        }
        mTv_enterprise_name.setText(enterprise_name); //单位名称
        mTv_name.setText(name);
        mTv_role.setText(intent_role);

        // A missing field stops parsing here, so later fields keep their defaults, for example an
        // empty order or no duty ids.
        try {
            JSONObject jsonObject = new JSONObject(mJson);
            person_phone = jsonObject.getString("phone");
            person_eid = jsonObject.getString("eid");
            order = jsonObject.getString("order");
            JSONArray jsonArray = jsonObject.getJSONArray("duty");
            for (int i = 0; i < jsonArray.length(); i++) {
                mDatas_role_id.add(jsonArray.getString(i));
            }
            JSONArray positionArray = jsonObject.getJSONArray("position");
            // With counts A=2 and B=1 and member positions A and B, only B is added. A position
            // with no count gives r=0 and is skipped.
            for (int i = 0; i < positionArray.length(); i++) {
                String role = positionArray.getString(i);
                int r;
                if (mMapDuty.get(role) == null) {
                    r = 0;
                } else {
                    r = mMapDuty.get(role);

                }
                if (r == 1) {
                    mRoleName.add(positionArray.getString(i));
                }


            }

        } catch (JSONException e) {

        }
        // Must follow both parse loops, because the role filter reads mMapDuty and mRoleName.
        GetRoleList();

    }


    private void GetRoleList() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectAuth_GetRoleList("V3En.ProjectAuth.GetRoleList")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        // Dismissed before the code check so the dialog closes for every response.
                        Util.dialog_dismiss();
                        if (code_result.equals("200")) {
                            try {
                                JSONObject jsonObject = new JSONObject(bodyString);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String name = object.getString("name");
                                    if (name.equals("项目访客")) {
                                        mRoleList.add(object);
                                    } else { //已经进来的人，和现角色名称以内的人，如果直接改成访客，可以修改，其他都不可以修改
                                        // Kept: a role nobody holds, or one of this member's
                                        // sole-holder positions. Dropped: a role held by anyone
                                        // else, for example one with count 2, or one with count 1
                                        // that is not in mRoleName.
                                        if (mMapDuty.get(name) == null || mRoleName.contains(name)) {
                                            mRoleList.add(object);
                                        }
                                    }

                                }
                            } catch (JSONException e) {

                            }
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the displayed names, joined with "，" by the popup, or on the
                // initial "role" extra. The save itself sends the ids in mDatas_role_id.
                String roleStr = mTv_role.getText().toString();

                if (roleStr.equals("")) {
                    //提示选择职责
                    ToastUi.getToastEmail().ToastShow_textview(act,null,"请选择项目职责");
                } else {
                    // Collects each non-visitor name whose count is present and not 1. For "A，B"
                    // with A=2 and B=1, roleStr becomes "A" and the toast is shown instead of
                    // saving.
                    if (roleStr.contains("，")) {
                        String[] strings1 = roleStr.split("，");
                        roleStr = "";
                        for (int i = 0; i < strings1.length; i++) {
                            if (!strings1[i].equals("项目访客")) {
                                if (mMapDuty.get(strings1[i]) != null && mMapDuty.get(strings1[i]) != 1) { //如果角色名称有人而且角色里面人的数量不等于1，这时候我们就提示，角色里面有人
                                    if (roleStr.equals("")) {
                                        roleStr = strings1[i];
                                    } else {
                                        roleStr = roleStr + "、" + strings1[i];
                                    }
                                }
                            }

                        }
                    } else {
                        // A single name passes if it is the visitor role, has no count, or has a
                        // count of exactly 1.
                        if (roleStr.equals("项目访客")) {
                            roleStr = "";
                        } else {
                            if (mMapDuty.get(roleStr) == null || mMapDuty.get(roleStr) == 1) {
                                roleStr = "";
                            }
                        }
                    }
                    if (roleStr.equals("")) {
                        //请求接口保存
                        SetRoleUser();

                    } else {
                        //提示已经存在人员，请更换项目职责
                        Util.showToast(act, roleStr + "已存在人员，请更换项目职责");
                    }

                }
            }
        });
        mTvHandover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(act, Work_handover_Activity.class);
                intent.putExtra("xmid",mXmid);
                intent.putExtra("global_id",global_id);
                intent.putExtra("nickname",nickname);
                intent.putExtra("uid",uid);
                // Request code 1 pairs with the result code 1 that onActivityResult checks.
                startActivityForResult(intent,1);
            }
        });
        mLinear_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup shows itself from its constructor, so nothing else needs to be called
                // here.
                new PopupWindows(act, mLinear_role);
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void SetRoleUser() {
        Util.showdialog(act, "保存中...");
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        ArrayList<person> persons = new ArrayList<>();
        String duty_id = "";
        // The ids are joined with ','; for ["3","7"] this gives "3,7", and with no ids the duty is
        // sent as "".
        for (int i = 0; i < mDatas_role_id.size(); i++) {
            if (duty_id.equals("")) {
                duty_id = mDatas_role_id.get(i);
            } else {
                duty_id = duty_id + ',' + mDatas_role_id.get(i);
            }

        }
        // Gson turns the one-element person list into a JSON array with keys phone, eid, duty and
        // order, posted as the "update" field with global_id.
        person person = new person(person_phone, person_eid, duty_id, order);
        persons.add(person);
        String json = gson.toJson(persons);
        map.put("update", json);

        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectAuth_SetRoleUser("V3En.ProjectAuth.SetRoleUser", global_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            Util.dialog_dismiss();
                            setResult(100);
                            finish();
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                        // This runs after every branch, so the dialog also closes on error codes
                        // and after the 10101 redirect.
                        Util.dialog_dismiss();

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });

    }

    /**
     * 创建PopupWindow
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Fills the screen, anchored at the bottom, and is shown before its list is filled. The
         * cancel button and the backdrop view only dismiss it.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.add_person_role_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            RecyclerView mRecyclerView = view.findViewById(R.id.add_person_role_popupwindows_recyclerview);
            view.findViewById(R.id.add_person_role_popupwindows_qx).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            view.findViewById(R.id.add_person_role_popupwindows_view).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button add_person_role_popupwindows_wc = view.findViewById(R.id.add_person_role_popupwindows_wc);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
            editor_person_role_list_adapter mAdapter = new editor_person_role_list_adapter(act,"编辑人员角色");
            mAdapter.updataList(null, null, 0);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new RecycleViewDivider(act, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_gray_eaeaea)));

            // The adapter receives a copy of the current ids, so mDatas_role_id changes only when
            // the finish button is pressed.
            final ArrayList<String> mArr_id = new ArrayList<>();
            for (int i = 0; i < mDatas_role_id.size(); i++) {
                mArr_id.add(mDatas_role_id.get(i));
            }
            mDatas = new ArrayList<>();
            for (int i = 0; i < mRoleList.size(); i++) {
                JSONObject object = mRoleList.get(i);
                mDatas.add(object.toString());
            }

            mAdapter.updataList(mDatas, mArr_id, mDatas.size());


            add_person_role_popupwindows_wc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds ids and names in the order of mArr_id, keeping only ids found in
                    // mDatas. With mArr_id [7,3], 3=A and 7=B, this gives ids [7,3] and text
                    // "B，A". Unknown ids are dropped.
                    mDatas_role_id.clear();
                    String text = "";
                    for (int i = 0; i < mArr_id.size(); i++) {
                        String ID = mArr_id.get(i);
                        for (int j = 0; j < mDatas.size(); j++) {
                            try {
                                JSONObject jsonObject = new JSONObject(mDatas.get(j));
                                String id = jsonObject.getString("id");

                                if (ID.equals(id)) {
                                    mDatas_role_id.add(id);
                                    String name = jsonObject.getString("name");
                                    if (text.equals("")) {
                                        text = name;
                                    } else {
                                        // The full-width "，" here is the separator the save button
                                        // splits on.
                                        text = text + "，" + name;
                                    }
                                }

                            } catch (JSONException e) {

                            }
                        }

                    }

                    mTv_role.setText(text);
                    dismiss();
                }
            });
        }


    }

    /**
     * Gson serialises the private fields, so these field names become the JSON keys of each update
     * entry.
     */
    private class person {
        private String phone;
        private String eid;
        private String duty;
        private String order;

        public person(String phone, String eid, String duty, String order) {
            this.phone = phone;
            this.eid = eid;
            this.duty = duty;
            this.order = order;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 from the handover screen closes this screen and passes result 100 back to
        // its caller.
        if (requestCode==1&&resultCode==1){
            setResult(100);
            finish();
        }
    }
}
