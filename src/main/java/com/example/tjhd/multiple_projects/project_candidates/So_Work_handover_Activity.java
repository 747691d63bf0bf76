/*
 * Searches a project's organization tree by name or phone and hands work over from one person to a
 * chosen person. Each search sends the roles request. `parsing_json` then picks the `brand` or
 * `mine_tree` node depending on the `isBrand` extra, and `parsing_arr_mine_tree` walks it
 * recursively, collecting matching users into `mDatas` without repeating a phone number. The
 * selection is the static `Work_handover_Activity.mDatas_select`, which is passed to the adapter
 * and counted by `refresh_button`. Confirming the dialog calls `HandWorkHand`, which posts the
 * handover to the first selected person and, on success, returns result 1 and closes.
 */
package com.example.tjhd.multiple_projects.project_candidates;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.project_candidates.adapter.Work_handover_Adapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工作交接--搜索中选择协作对象
 */

public class So_Work_handover_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private BaseEditText mEdittext;
    private Button mButton_so;
    private RecyclerView mRecycler;
    private Button mButton;//下一步
    private String mXmid;
    private ArrayList<project_person> mDatas;
    private Work_handover_Adapter mAdapter;
    private String global_id;//项目的global_id
    /**
     * Shown in the confirmation dialog as the person whose work is handed over.
     */
    private String nickname;//要交接人名字
    /**
     * Sent as the source user of the handover and also passed to the adapter with every list
     * update.
     */
    private String hand_uid;//要交接人的id
    /**
     * True searches the `brand` node; false, which is also the default when the extra is absent,
     * searches `mine_tree`.
     */
    private boolean isBrand;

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
        mFinish = (ImageView) findViewById(R.id.activity_so_project_candidates_finish);
        mButton_so = (Button) findViewById(R.id.activity_so_project_candidates_cancel);
        mEdittext = (BaseEditText) findViewById(R.id.activity_so_project_candidates_edittext);
        mRecycler = (RecyclerView) findViewById(R.id.activity_so_project_candidates_recycler);
        mButton = (Button) findViewById(R.id.activity_so_project_candidates_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Work_handover_Adapter(act, "so");
        mAdapter.updataList(null, null, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // The caller must supply these extras under exactly these keys, including "mXmid" and
        // "uid".
        mXmid = intent.getStringExtra("mXmid");
        global_id = intent.getStringExtra("global_id");
        nickname = intent.getStringExtra("nickname");
        hand_uid = intent.getStringExtra("uid");
        isBrand = intent.getBooleanExtra("isBrand",false);
        // Called before any search so the label reflects entries already in the shared selection;
        // that list must be non-null before this screen opens.
        refresh_button();
    }

    private void refresh_button(){
        int i = 0;
        for (int j = 0; j < Work_handover_Activity.mDatas_select.size(); j++) {
            if (Work_handover_Activity.mDatas_select.get(j).getType().equals("人员")) {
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

    /**
     * 获取组织架构分组列表
     */
    private void init(final String keyword) {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> observable = apiService.postEnterprise_ProjectUserRel_Roles("Enterprise.ProjectUserRel.Roles", mXmid);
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
                    // Results are only parsed on code 200. Code 10101 sends the user to login, as
                    // in the other handlers.
                    parsing_json(s, keyword);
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
     * True until the first matching user is added, so only the first result row of the whole
     * recursive search gets the flag; reset by each `parsing_json` call.
     */
    private boolean mBoolean = true;

    private void parsing_json(String s, String keyword) {
        // A fresh list per search, so results never mix with a previous keyword.
        mDatas = new ArrayList<>();
        mBoolean = true;
        try {
            if (isBrand) {
                // A missing `data`, `brand` or `mine_tree` throws, is caught here, and leaves
                // `mDatas` empty, so the adapter shows no results.
                JSONObject jsonObject = new JSONObject(s).getJSONObject("data").getJSONObject("brand");
                parsing_arr_mine_tree(jsonObject.toString(), keyword);
            } else {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("data").getJSONObject("mine_tree");
                parsing_arr_mine_tree(jsonObject.toString(), keyword);
            }
        } catch (JSONException ex) {

        }
        mAdapter.updataList(mDatas, Work_handover_Activity.mDatas_select, hand_uid);
    }

    /**
     * 解析组织查询
     *
     * @param string
     */
    private void parsing_arr_mine_tree(String string, String keyword) {
        // Depth-first walk: a node's users are checked before recursing into its children, so
        // people in higher groups appear earlier in the results.
        try {
            JSONObject jsonObject = new JSONObject(string);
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

            for (int i = 0; i < arr_user.length(); i++) {
                JSONObject pp = arr_user.getJSONObject(i);
                String name = pp.getString("name");
                String phone = pp.getString("phone");
                // Plain case-sensitive substring matching: keyword "138" matches any phone
                // containing 138. A user without `name` or `phone` throws, and the method-level
                // catch then skips the rest of this node, including its children.
                if (name.contains(keyword) || phone.contains(keyword)) {
                    //遍历mDatas  判断电话是否重复
                    boolean isAdd = true;
                    // A person listed in several groups is added once, at the first place found,
                    // because rows are compared by phone against everything collected so far.
                    for (int j = 0; j < mDatas.size(); j++) {
                        JSONObject pp_data = new JSONObject(mDatas.get(j).getJson());
                        String phone_data = pp_data.getString("phone");
                        if (phone.equals(phone_data)) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        // Row type 3 marks a user row, matching the type used for users in the
                        // project candidates list.
                        mDatas.add(new project_person(3, mBoolean, arr_user.get(i).toString()));
                        mBoolean = false;
                    }
                }
            }

            for (int i = 0; i < arr.length(); i++) {
                // Recurse into each child group with the same keyword, appending to the same
                // `mDatas`.
                parsing_arr_mine_tree(arr.get(i).toString(), keyword);
            }
        } catch (JSONException ex) {

        }
    }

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
                // The keyboard's search action runs the same search as the button and returns true
                // to consume the event; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = mEdittext.getText().toString().trim();
                    if (s.equals("")) {
                        Util.showToast(act, "请输入搜索内容");
                    } else {
                        init(s);
                    }
                    return true;
                }
                return false;
            }
        });
        mButton_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("搜索");
                String s = mEdittext.getText().toString().trim();
                if (s.equals("")) {
                    Util.showToast(act, "请输入搜索内容");
                } else {
                    init(s);
                }
            }
        });

        mAdapter.setOnItemClickListener2(new Work_handover_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                refresh_button();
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
                if (!mButton.getText().toString().equals("下一步(0)")) {
                    // The message names only the first selected entry even if more are selected,
                    // wrapping both names in colored font tags rendered by `Html.fromHtml`.
                    String m = "确定将<font color='#3171F1'>" + nickname + "</font>交接给<font color='#3171F1'>" + Work_handover_Activity.mDatas_select.get(0).getName() + "</font>";
                    AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("")
                            .setMessage(Html.fromHtml(m))//设置显示的内容
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定交接
                                    StatisticsBase.insertData("确定");
                                    HandWorkHand();
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//添加取消
                                }
                            }).setCancelable(false).show();
                    // `getButton` returns the buttons only after `show()`, so the colors are set
                    // here rather than on the builder.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                } else {
                    Util.showToast(act, "请选择交接人");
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
                // Any edit clears old results so the list never shows matches for a previous
                // keyword; the check skips the update before the first search or when nothing is
                // shown.
                if (mDatas != null && mDatas.size() != 0) {
                    mDatas.clear();
                    mAdapter.updataList(mDatas, Work_handover_Activity.mDatas_select, hand_uid);
                }
            }
        });

    }

    /**
     * Builds a one-element list of `hand_module("PROJECT", global_id)`, serializes it with Gson,
     * and posts it with the source `hand_uid` plus the uid and eid of the first selected entry.
     * This requires the selection to be non-empty, which the button's label check ensures.
     */
    private void HandWorkHand() {
        List<hand_module> list = new ArrayList<>();
        list.add(new hand_module("PROJECT", global_id));
        Gson gson = new Gson();
        String arr_module = gson.toJson(list);
        String eid = Work_handover_Activity.mDatas_select.get(0).getEid();
        String uid = Work_handover_Activity.mDatas_select.get(0).getUid();
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> observable = apiService.postEnterprise_ProjectHandWorkHand("V3En.HandWork.Hand", arr_module, hand_uid, uid, eid);
        observable.enqueue(new Callback<ResponseBody>() {
            // Failures are ignored without a message; no loading dialog was shown for this
            // request, so there is nothing to dismiss.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(s);
                if (code.equals("200")) {
                    Util.showToast(act, "操作成功");
                    // Result code 1 lets the caller tell that a handover completed before this
                    // screen closes.
                    setResult(1);
                    finish();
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

}
