/*
 * Lets a user pick a person to take over a project's work from the member given by "uid", browsing
 * the project's organisation tree one level at a time. One request fetches the tree, and either
 * the "mine_tree" root or, when "isBrand" is set, the "brand" root becomes the first breadcrumb.
 * Tapping a node lists its departments then its people and pushes it as a breadcrumb; tapping a
 * breadcrumb pops back to it. Picks land in the static mDatas_select, and the confirm dialog sends
 * the handover, returning result 1 on success.
 */
package com.example.tjhd.multiple_projects.project_candidates;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.example.tjhd.multiple_projects.project_candidates.adapter.Work_handover_Adapter;
import com.example.tjhd.multiple_projects.project_candidates.adapter.project_candidates_h_adapter;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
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
 * 交接
 */
public class Work_handover_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private Button mButton;
    private ImageView mSo;

    private RecyclerView mRecycler;
    private Work_handover_Adapter mAdapter;
    private ArrayList<project_person> mDatas;
    /**
     * Public static so the list adapter and other screens can share the picks; initData replaces
     * it with a new empty list, dropping any earlier selection, and HandWorkHand sends only its
     * first entry.
     */
    public static ArrayList<project_choose_person> mDatas_select;

    private RecyclerView mRecycler_horizontal;
    private LinearLayoutManager lin_h, lin;
    /**
     * Holds the JSON strings of the visited tree nodes, root first; each breadcrumb tap truncates
     * it.
     */
    private ArrayList<String> mDatas_h;//被选中的集合
    private project_candidates_h_adapter mAdapter_h;

    private String global_id = "";
    private String nickname;
    private String hand_uid;


    private int tabTxt_tag = 0;//树形布局的位置
    private String mXmid;

    private LinearLayout mLinear_loading;
    /**
     * mine_name labels the root breadcrumb and is reset before each parse.
     */
    private String mine_name = "", mine_type = "";

    /**
     * Chooses which subtree of the response is shown and is forwarded to the search screen.
     */
    private boolean isBrand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_handover);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler_horizontal = findViewById(R.id.activity_project_candidates_recycler_horizontal);
        mFinish = findViewById(R.id.activity_project_candidates_finish);
        mSo = findViewById(R.id.activity_project_candidates_so);
        mLinear_loading = findViewById(R.id.activity_project_candidates_loading);
        mLinear_loading.setVisibility(View.GONE);

        mRecycler = findViewById(R.id.activity_project_candidates_recycler);

        mButton = findViewById(R.id.activity_project_candidates_but);

        lin_h = new LinearLayoutManager(act);
        lin_h.setOrientation(RecyclerView.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h = new project_candidates_h_adapter(act);
        // Both adapters start empty so the screen renders before the request completes.
        mAdapter_h.updataList(null, "", "");
        mRecycler_horizontal.setAdapter(mAdapter_h);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Work_handover_Adapter(act);
        mAdapter.updataList(null, null, null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // Created before the request so that taps arriving before the response find a list rather
        // than null.
        mDatas_select = new ArrayList<>();
        mDatas_h = new ArrayList<>();
        Intent intent = act.getIntent();
        mXmid = intent.getStringExtra("xmid");
        global_id = intent.getStringExtra("global_id");
        nickname = intent.getStringExtra("nickname");
        // Also passed with the selection to the list adapter every time a level is rendered.
        hand_uid = intent.getStringExtra("uid");//交接人的uid
        isBrand = intent.getBooleanExtra("isBrand", false);

        init();
    }

    /**
     * 请求 我的
     */
    private void init() {
        // The loading dialog is dismissed in both callbacks before any parsing or redirect.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectUserRel_Roles("Enterprise.ProjectUserRel.Roles",
                        mXmid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        Util.dialog_dismiss();
                        if (code.equals("200")) {
                            // Both parsers rebuild the breadcrumb list from scratch, so only the
                            // chosen root is shown.
                            if (isBrand) {
                                parsingBrand(json);
                            } else {
                                parsing_json(json);
                            }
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

                        Util.dialog_dismiss();
                    }
                });

    }

    /**
     * 提交交接
     */
    private void HandWorkHand() {

        // The module list holds a single PROJECT entry keyed by global_id, which Gson turns into a
        // one-element JSON array string for the request.
        List<hand_module> item = new ArrayList<>();
        item.add(new hand_module("PROJECT", global_id));
        Gson gson = new Gson();
        String json_module = gson.toJson(item);

        // Requires at least one pick. The confirm handler only gets here after refresh_button
        // counted a person, and only the first entry is sent.
        String user_eid = mDatas_select.get(0).getEid();
        String user_uid = mDatas_select.get(0).getUid();
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_ProjectHandWorkHand("V3En.HandWork.Hand",
                        json_module,
                        hand_uid,
                        user_uid,
                        user_eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        if (code.equals("200")) {
                            Util.showToast(act, "操作成功");
                            // Result code 1 tells the caller the handover happened;
                            // onActivityResult passes the same code up when this screen closes
                            // after a search.
                            setResult(1);
                            finish();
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

    private void parsingBrand(String json) {
        // Mirrors parsing_json but roots at "brand" and labels it with "enterprise_name"; if that
        // label is missing after the brand object was read, the name stays empty but the tree is
        // still shown.
        mDatas_h = new ArrayList<>();
        mine_name = "";
        mine_type = "";
        JSONObject jo;
        JSONObject jo_brand = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jo = jsonObject.getJSONObject("data");
            jo_brand = jo.getJSONObject("brand");
            mine_name = jo_brand.getString("enterprise_name");
        } catch (JSONException e) {
        }
        // If "brand" is missing, jo_brand is null and nothing is shown.
        if (jo_brand == null) {
            return;
        }
        mDatas_h.add(jo_brand.toString());
        parsing_json_children(jo_brand.toString());
        mine_type = "我的企业";
        mAdapter_h.updataList(mDatas_h, mine_name, "我的企业");
    }


    /**
     * 处理 我的
     *
     * @param json
     */
    private void parsing_json(String json) {
        mDatas_h = new ArrayList<>();
        mine_name = "";
        mine_type = "";
        JSONObject jo;
        JSONObject jo_tree = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jo = jsonObject.getJSONObject("data");
            jo_tree = jo.getJSONObject("mine_tree");
            JSONArray jsonArray_mine = jo.getJSONArray("mine");
            // Keeps overwriting, so the label is the last entry's name. Example: mine [A, B] gives
            // "B". If the array is empty or missing the name stays "", and the tree still shows
            // because mine_tree was read first.
            for (int i = 0; i < jsonArray_mine.length(); i++) {
                JSONObject j_mine = jsonArray_mine.getJSONObject(i);
                mine_name = j_mine.getString("name");
            }
        } catch (JSONException e) {
        }
        // The root node becomes the first breadcrumb. If "mine_tree" is missing, nothing is shown,
        // just as in parsingBrand.
        if (jo_tree == null) {
            return;
        }
        mDatas_h.add(jo_tree.toString());
        parsing_json_children(jo_tree.toString());
        mine_type = "我的企业";
        mAdapter_h.updataList(mDatas_h, mine_name, "我的企业");
    }

    /**
     * 处理 加载子集
     *
     * @param json
     */
    private void parsing_json_children(String json) {
        // Replaces the level list on each call; callers update the breadcrumb list separately.
        mDatas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray_department, jsonArray_user = null;
            try {
                jsonArray_department = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                jsonArray_department = new JSONArray();
            }

            try {
                jsonArray_user = jsonObject.getJSONArray("user");
            } catch (JSONException e) {
                jsonArray_user = new JSONArray();
            }


            //部门
            for (int i = 0; i < jsonArray_department.length(); i++) {
                // Only the first department and the first person get true, marking where each
                // group starts. Example: two departments and three people give true, false, true,
                // false, false.
                boolean bo = i == 0 ? true : false;
                // Departments are type 1 and people type 3, and departments are always listed
                // first.
                mDatas.add(new project_person(1, bo, jsonArray_department.get(i).toString()));
            }
            //人
            for (int i = 0; i < jsonArray_user.length(); i++) {
                boolean bo = i == 0 ? true : false;
                mDatas.add(new project_person(3, bo, jsonArray_user.get(i).toString()));
            }

        } catch (JSONException e) {
        }
        mAdapter.updataList(mDatas, mDatas_select, hand_uid);
    }

    @Override
    public void initViewOper() {
        //点击搜索 进入搜索页面
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the project id under "mXmid" and uses request code 1, which
                // onActivityResult handles by closing this screen.
                Intent intent = new Intent(act, So_Work_handover_Activity.class);
                intent.putExtra("mXmid", mXmid);
                intent.putExtra("global_id", global_id);
                intent.putExtra("nickname", nickname);
                intent.putExtra("uid", hand_uid);
                intent.putExtra("isBrand", isBrand);
                startActivityForResult(intent, 1);
            }
        });


        //点下一层
        mAdapter.setOnItemClickListener(new Work_handover_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String string) {
                // The tapped node's JSON is rendered and then appended as the newest breadcrumb,
                // so the last breadcrumb always matches the shown level.
                parsing_json_children(string);
                mDatas_h.add(string);
                mAdapter_h.notifyDataSetChanged();
            }
        });

        //选中
        mAdapter.setOnItemClickListener2(new Work_handover_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {
                //刷新button
                refresh_button();
            }
        });

        //头部布局
        mAdapter_h.setOnItemClickListener(new project_candidates_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                // Removes every entry after the tapped one; the i-- keeps the index on the element
                // that shifted down. Example: four crumbs, tap position 1: indices 2 and 3 go,
                // leaving two.
                for (int i = 0; i < mDatas_h.size(); i++) {
                    if (i > position) {
                        mDatas_h.remove(i);
                        i--;
                    }
                }
                // Re-parses the stored JSON of the tapped crumb, so the level is rebuilt from that
                // snapshot rather than fetched again.
                parsing_json_children(json);
                mAdapter_h.notifyDataSetChanged();
            }
        });
        //立即关闭页面
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Work_handover_Activity.this.finish();
            }
        });
        //确定
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = mButton.getText().toString();

                if (!s.equals("下一步(0)")) {
                    // HTML lets Html.fromHtml show both names in blue; the recipient's name comes
                    // from the first selected entry.
                    String str = "确定将<font color='#3171F1'>" + nickname + "</font>" + "交接给<font color='#3171F1'>" + mDatas_select.get(0).getName() + "</font>";
                    AlertDialog alertDialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("")
                            .setMessage(Html.fromHtml(str))
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StatisticsBase.insertData("确定");
                                    HandWorkHand();
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(false)
                            .show();
                    // getButton returns the buttons only after show(), which is why the colours
                    // are set after the builder chain.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                } else {
                    Util.showToast(act, "请选择交接人");
                }

            }
        });
    }

    /**
     * 刷新button
     */
    private void refresh_button() {
        //刷新button
        int count = 0;

        // Only "人员" entries are counted, and the confirm handler compares the resulting label with
        // "下一步(0)".
        for (int i = 0; i < mDatas_select.size(); i++) {

            if (mDatas_select.get(i).getType().equals("人员")) {
                count++;
            }
        }
        if (count == 0) {
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }

        mButton.setText("下一步" + "(" + count + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这个方法有三个参数：
        //requestCode——请求码，用来标识是哪个活动返回了数据
        //resultCode——结果码，用来标识数据来源于哪个活动
        //data——用来携带数据
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the search screen, whatever its result code or data, closes this screen
        // with result 1.
        if (requestCode == 1) {
            setResult(1);
            Work_handover_Activity.this.finish();

        }
    }
}
