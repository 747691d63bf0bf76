/*
 * Searches a project's whole organization frame for people whose name or phone contains the query,
 * or whose duty list matches it. The picked person goes back to the caller with result code 1 and
 * the extras name, eid, uid and mall_group. Each search, started from the keyboard search action
 * or the button, fetches the frame again using the "mXmid" and "audit_code" extras. parsing_json
 * walks the mine trees, the builder groups and the brand tree in that order, adding each match as
 * a person row once per uid. Editing the query clears the held results until the next search.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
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
import com.example.tjhd.change_order.adapter.choose_person_single_Adapter;
import com.example.tjhd.material_plan.orders_person.So_orders_choose_person_Activity;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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

public class choose_person_single_soActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;
    private choose_person_single_Adapter mAdapter;
    private ArrayList<project_person> mDatas;
    private BaseEditText mEdittext;
    private Button mButton_so;
    private String mXmid;
    private String audit_code;
    /**
     * Flag passed to each new row. It is true only for the first row added in this activity's
     * lifetime, because it is set false after that add and never set back, so every row of a later
     * search gets false.
     */
    private boolean mBoolean = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_person_single_so);


        initView();//控件初始化
        initData();//数据初始化
        initViewOper();//控件交互
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

        mFinish = findViewById(R.id.activity_choose_person_single_so_finish);
        mButton_so = findViewById(R.id.activity_choose_person_single_so_cancel);
        mEdittext = findViewById(R.id.activity_choose_person_single_so_edittext);
        mRecycler = findViewById(R.id.activity_choose_person_single_so_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new choose_person_single_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // Keys match the extras put by choose_person_single_Activity's search button.
        mXmid = intent.getStringExtra("mXmid");
        audit_code = intent.getStringExtra("audit_code");
    }

    /**
     * 接口请求
     */
    private void init(String s) {
        mDatas = new ArrayList<>();
        Map<String,String> map = new HashMap<String,String>();
        // Unlike the main screen, code is always sent, even when audit_code is empty.
        map.put("code",audit_code);
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call_common = service.postV3En_UserFrame_GetProjectFrameAndUser("V3En.UserFrame.GetProjectFrameAndUser",mXmid,map);
        call_common.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if(code.equals("200")){
                    parsing_json(json,s);
                }else if (code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act,LoginActivity.class));
                }
                else {
                    String code_msg = Utils_Json.getCode_msg(json);
                    Util.showToast(act,code_msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Order matters for deduplication: mine trees are searched first, then builder groups, then
     * the brand tree, so a person found in several places keeps the row from the earliest source.
     * A malformed mine entry is skipped on its own, and a missing mine array skips straight to
     * builder and brand.
     */
    private void parsing_json(String json,String s) {
        JSONObject object = null;
        try {
            object = new JSONObject(json).getJSONObject("data");
            JSONArray arr = object.getJSONArray("mine");
            for (int i = 0;i < arr.length();i++){
                try {
                    parsing_arr_mine_tree(arr.get(i).toString(),s);
                } catch (JSONException e) {
                }
            }

        } catch (JSONException e) {
        }
        // Without a data object there is nothing else to scan; the adapter still receives the
        // emptied list.
        if (object == null) {
            mAdapter.updataList(mDatas);
            return;
        }
        try {
            JSONArray arr = object.getJSONArray("builder");
            parsing(arr,s);
        } catch (JSONException e) {
        }

        try {
            JSONObject brand = object.getJSONObject("brand");
            parsing_arr_mine_tree(brand.toString(),s);
        } catch (JSONException e) {
        }
        mAdapter.updataList(mDatas);
    }

    /**
     * Each builder entry carries a user array whose users are matched directly, with no subtree
     * walk. A user missing name, phone or uid throws and ends the scan of that entry's remaining
     * users, though later entries are still scanned.
     */
    private void parsing(JSONArray arr,String s) {
        for (int i = 0;i < arr.length();i++){
            try {
                JSONArray json_arr = arr.getJSONObject(i).getJSONArray("user");
                for (int j = 0;j<json_arr.length();j++){
                    JSONObject object = json_arr.getJSONObject(j);
                    String name = object.getString("name");
                    String phone = object.getString("phone");
                    String uid = object.getString("uid");
                    JSONArray arr_tag = null;
                    // Stays false when the user has no duty array, leaving only name and phone to
                    // match.
                    boolean duty_match = false;
                    try {
                        arr_tag = object.getJSONArray("duty");
                        duty_match = So_orders_choose_person_Activity.duty_match(arr_tag,s);
                    } catch (JSONException e) {
                    }
                    // Plain case-sensitive substring tests: the query "13" matches any phone
                    // containing "13", and one of the three tests is enough to add the user.
                    if(name.contains(s)||phone.contains(s)||duty_match){

                        // Skips a user whose uid already has a row, so someone listed in several
                        // places appears once. Each check parses every stored row, so its cost
                        // grows with the number of results.
                        boolean boolean_timing = true;
                        for (int n = 0;n<mDatas.size();n++){
                            String json = mDatas.get(n).getJson();
                            JSONObject object_json = new JSONObject(json);
                            String uid_json = object_json.getString("uid");
                            if(uid_json.equals(uid)){
                                boolean_timing = false;
                            }
                        }

                        if(boolean_timing){
                            // Type 3 is the person row type, the same one the main screen uses for
                            // users.
                            project_person project_person = new project_person(3,mBoolean,json_arr.get(j).toString());
                            mDatas.add(project_person);
                            mBoolean = false;
                        }
                    }
                }

            } catch (JSONException e) {
            }
        }
    }

    /**
     * Matches the users of one node, then recurses into each child node, so a whole subtree is
     * searched depth-first with each node's own users ahead of its descendants'. Missing children
     * or user arrays count as empty. A user lacking name, phone or uid aborts this node, including
     * its children.
     */
    private void parsing_arr_mine_tree(String s,String so) {
        try {
            JSONObject json = new JSONObject(s);
            JSONArray arr_children = null;
            try {
                arr_children = json.getJSONArray("children");
            } catch (JSONException e) {
                arr_children = new JSONArray();
            }
            JSONArray arr_user = null;
            try {
                arr_user = json.getJSONArray("user");
            } catch (JSONException e) {
                arr_user = new JSONArray();
            }

            for (int i = 0;i < arr_user.length();i++){
                JSONObject object = arr_user.getJSONObject(i);
                String name = object.getString("name");
                String phone = object.getString("phone");
                String uid = object.getString("uid");
                JSONArray arr_tag = null;
                boolean duty_match = false;
                try {
                    arr_tag = object.getJSONArray("duty");
                    duty_match = So_orders_choose_person_Activity.duty_match(arr_tag,so);
                } catch (JSONException e) {
                }
                if(name.contains(so)||phone.contains(so)||duty_match){

                    boolean boolean_timing = true;
                    for (int n = 0;n<mDatas.size();n++){
                        String json_timing = mDatas.get(n).getJson();
                        JSONObject object_json = new JSONObject(json_timing);
                        String uid_json = object_json.getString("uid");
                        if(uid_json.equals(uid)){
                            boolean_timing = false;
                        }
                    }
                    if(boolean_timing){
                        project_person project_person = new project_person(3,mBoolean,arr_user.get(i).toString());
                        mDatas.add(project_person);
                        mBoolean = false;
                    }
                }
            }




            for (int i = 0;i < arr_children.length();i++){
                parsing_arr_mine_tree(arr_children.get(i).toString(),so);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 控件监听事件
     */
    @Override
    public void initViewOper() {

        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });

        mEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // default handling still runs. An empty query shows a prompt and is consumed
                // without a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String so = mEdittext.getText().toString().trim();
                    if (so.equals("")) {
                        Util.showToast(act, "请输入搜索内容");
                        return true;
                    }
                    init(so);
                    return true;
                }
                return false;
            }
        });


        // Same check and search as the keyboard action, for a tap on the button instead.
        mButton_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String so = mEdittext.getText().toString().trim();
                if(so.equals("")){
                    Util.showToast(act,"请输入搜索内容");
                    return;
                }
                init(so);
            }
        });

        // Picking a result returns it with result code 1, which choose_person_single_Activity
        // checks before forwarding it as its own result.
        mAdapter.setOnItemClickListener2(new choose_person_single_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position, String name, String eid, String uid,String mall_group) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("eid", eid);
                intent.putExtra("uid", uid);
                intent.putExtra("mall_group",mall_group);
                choose_person_single_soActivity.this.setResult(1, intent);
                finish();
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the held results, so they are not left standing for a query that
                // did not produce them; the check skips the adapter update when there is nothing
                // to clear.
                if(mDatas!=null&&mDatas.size()!=0){
                    mDatas.clear();
                    mAdapter.updataList(mDatas);
                }
            }
        });
    }

}
