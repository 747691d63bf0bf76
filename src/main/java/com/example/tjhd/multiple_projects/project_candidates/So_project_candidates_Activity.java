/*
 * Searches a project's member tree for people whose name or phone contains a typed term, and lets
 * the user tick them into the selection list held statically by Project_candidates_Activity. Each
 * search fetches the project's role tree in one request. It then walks the "mine_tree" and "brand"
 * subtrees depth first, keeping matching users and dropping repeated phone numbers. The adapter
 * writes ticks into the shared list, and each tick recounts the "下一步(n)" button, which opens the
 * permission assignment screen. Editing the query clears the shown results, so the list always
 * belongs to the last submitted search.
 */
package com.example.tjhd.multiple_projects.project_candidates;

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
import com.example.tjhd.multiple_projects.project_candidates.adapter.project_candidates_Adapter;
import com.example.tjhd_hy.project.personnel_management.activity.project_assign_permissions_Activity;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class So_project_candidates_Activity extends BaseActivity implements BaseInterface {

    private BaseEditText mEdittext;
    private Button mButton_so;
    private ImageView mFinish;

    private RecyclerView mRecycler;
    private Button mButton;
    private project_candidates_Adapter mAdapter;
    /**
     * Results of the most recent search, rebuilt by parsing_json; it stays null until the first
     * search succeeds, which the text watcher checks.
     */
    private ArrayList<project_person> mDatas;
    private String mXmid;

    /**
     * Set true at the start of each search and cleared after the first person is added, so only
     * the first kept match carries the true flag.
     */
    private boolean mBoolean = true;
    /**
     * Only read from the intent and forwarded to the next screen.
     */
    private String global_id;


    /**
     * initView must run first: initData calls refresh_button, which needs mButton, and
     * initViewOper attaches listeners to the adapter created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_project_candidates);
        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_so_project_candidates_finish);
        mButton_so = findViewById(R.id.activity_so_project_candidates_cancel);
        mEdittext = findViewById(R.id.activity_so_project_candidates_edittext);

        mRecycler = findViewById(R.id.activity_so_project_candidates_recycler);

        mButton = findViewById(R.id.activity_so_project_candidates_button);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new project_candidates_Adapter(act,"so");
        // Starts with an empty list so the page stays blank until a search returns.
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);

    }


    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // The project id arrives under the key "mXmid", while this screen forwards it as "xmid".
        mXmid = intent.getStringExtra("mXmid");
        global_id = intent.getStringExtra("global_id");
        // Shows the count already selected on the previous screen, because both screens read the
        // same static list.
        refresh_button();
    }

    /**
     * 刷新button
     */
    private void refresh_button() {
        //刷新button
        int count = 0;

        // Only entries of type "人员" are counted. Example: two people and one department selected
        // gives "下一步(2)". The static list must be non-null before this screen opens.
        for (int i = 0; i < Project_candidates_Activity.mDatas_select.size(); i++) {

            if (Project_candidates_Activity.mDatas_select.get(i).getType().equals("人员")) {
                count++;
            }
        }

        if (count == 0) {
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }

        // The next-step click handler compares this exact text with "下一步(0)", so this format and
        // that check must change together.
        mButton.setText("下一步" + "(" + count + ")");
    }

    /**
     * 提交搜索
     *
     * @param s
     */
    private void init(final String s) {

        // The search term is not sent; the whole tree for the project is downloaded and filtered
        // locally in parsing_json, so every search costs a full fetch.
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectUserRel_Roles("Enterprise.ProjectUserRel.Roles",
                        mXmid,
                        "1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);

                        String code = Utils_Json.getCode_result(json);
                        // Code "10101" wipes stored preferences, closes all tracked activities and
                        // returns to login; any other non-200 code shows the server message.
                        if (code.equals("200")) {
                            parsing_json(json, s);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /**
     * 搜索子集
     *
     * @param json
     * @param value
     */
    private void parsing_json(String json, String value) {
        // Each search starts from a fresh list, so the phone dedup only compares against this
        // search's results.
        mDatas = new ArrayList<>();
        mBoolean = true;

        JSONObject jo_data = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If "data" is missing, jo_data stays null and the brand block below is skipped.
            jo_data = jsonObject.getJSONObject("data");
            //插入树形结构
            JSONObject jo_user_tree = jo_data.getJSONObject("mine_tree");
            String mine_tree = jo_user_tree.toString();
            parsing_arr_mine_tree(mine_tree, value);

        } catch (JSONException e) {

        }
        //插入品牌结构
        try {
            if (jo_data != null) {
                JSONObject jo_user_brand = jo_data.getJSONObject("brand");
                String brand = jo_user_brand.toString();
                // Runs after the tree pass on the same mDatas, so a brand user whose phone already
                // appeared in the tree is skipped.
                parsing_arr_mine_tree(brand, value);
            }

        } catch (JSONException e) {

        }

        // Passing the shared selection lets the adapter mark already ticked people and record new
        // ticks.
        mAdapter.updataList(mDatas, Project_candidates_Activity.mDatas_select);
    }


    /**
     * 1 企业  2部门 3人员
     *
     * @param xml
     * @param value
     */
    private void parsing_arr_mine_tree(String xml, String value) {
        // A JSON error in this block, for example a user without "phone", abandons the rest of
        // this node and its children, but entries already added stay.
        try {
            JSONObject jsonObject = new JSONObject(xml);
            JSONArray jsonArray_department, jsonArray_user = null;
            try {
                // A node without "children" or "user" is treated as empty rather than failing, so
                // leaf nodes and departments without people still work.
                jsonArray_department = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                jsonArray_department = new JSONArray();
            }

            try {
                jsonArray_user = jsonObject.getJSONArray("user");
            } catch (JSONException e) {
                jsonArray_user = new JSONArray();
            }

            //人
            for (int i = 0; i < jsonArray_user.length(); i++) {
                JSONObject uu = jsonArray_user.getJSONObject(i);
                String name = uu.getString("name");
                String phone = uu.getString("phone");
                // Case-sensitive substring test on either field. Example: value "138" matches
                // phone "13800000000" whatever the name.
                if (name.contains(value) || phone.contains(value)) {

                    //去除相同的
                    boolean bo = true;
                    // Linear scan that reparses every kept entry, so the cost grows with results
                    // times matches.
                    for (int j = 0; j < mDatas.size(); j++) {
                        JSONObject o_user = new JSONObject(mDatas.get(j).getJson());
                        String s_phone = o_user.getString("phone");
                        if (phone.equals(s_phone)) {
                            bo = false;
                            break;
                        }
                    }
                    if (bo) {
                        // Type 3 marks a person row.
                        mDatas.add(new project_person(3, mBoolean, jsonArray_user.get(i).toString()));
                        mBoolean = false;
                    }

                }
            }

            // A node's own users are collected before recursing into its child departments, so
            // results follow depth-first order with each parent's people first.
            for (int i = 0; i < jsonArray_department.length(); i++) {
                String department = jsonArray_department.get(i).toString();
                parsing_arr_mine_tree(department, value);
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void initViewOper() {

        //搜索框的点击事件
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        //软键盘的搜索
        mEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Blank or space-only input is rejected with a toast instead of firing a
                    // request; the search button below applies the same rule.
                    String s = mEdittext.getText().toString().trim();
                    if (s.equals("")) {
                        Util.showToast(act,"请输入搜索内容");
                    } else {
                        init(s);
                    }

                    return true;
                }
                return false;
            }
        });
        //搜索按钮
        mButton_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEdittext.getText().toString().trim();
                if (s.equals("")) {
                    Util.showToast(act,"请输入搜索内容");
                } else {
                    init(s);
                }

            }
        });
        //选中
        mAdapter.setOnItemClickListener2(new project_candidates_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                //刷新button
                refresh_button();
            }
        });

        //立即关闭页面
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                So_project_candidates_Activity.this.finish();
            }
        });

        //下一步
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = mButton.getText().toString();
                // Relies on the label written by refresh_button; the selection travels through the
                // shared static list, not the intent.
                if(!s.equals("下一步(0)")){
                    Intent intent = new Intent(act, project_assign_permissions_Activity.class);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("global_id", global_id);
                    startActivity(intent);
                }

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
                // Any edit, even retyping the same term, empties the shown results until the next
                // search; the null check covers edits made before any search.
                if (mDatas != null && mDatas.size() != 0) {
                    mDatas.clear();
                    mAdapter.updataList(mDatas, Project_candidates_Activity.mDatas_select);
                }
            }
        });


    }


}
