package com.example.tjhd.questions_submitted;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.questions_submitted.adapter.Look_comments_question_Adapter;
import com.example.tjhd.questions_submitted.adapter.Look_question_Adapter;
import com.example.tjhd.questions_submitted.constructor.Report_details;
import com.example.tjhd.questions_submitted.eventbus.comments_Event;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate calls the BaseInterface steps in the order initView, initData, initViewOper, so views
 * and adapters exist before any response can reach buildPage.
 */
public class Look_question_Activity extends BaseActivity implements BaseInterface {
    //    问题提报
    private LinearLayout mLinear_top;//顶部选项，可显示多少天内，多少天后，可不显示，
    private ImageView mLinear_top_image;//顶部图标
    private TextView mLinear_top_tv;//顶部提示文字
    private Button mButton_delete;//撤回按钮

    private Button mButton_comment;//评论按钮
    private Button mButton;//第三状态可隐藏，有待整改/有待确认（消项整改）
    private LinearLayout mLinear_button;//按钮全部隐藏，按钮栏也隐藏


    private RecyclerView mRecycler;//显示提报内容
    private Look_question_Adapter mAdapter;

    private RecyclerView mRecycler_pl;//显示评论信息，评论完成后通过 EventBus 返回更新此页面
    private Look_comments_question_Adapter mAdapter_pl;

    //        下拉刷新
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Rebuilt on every parse: one type-1 row holding the whole bill JSON, then type-2 rows for the
     * process steps.
     */
    private ArrayList<Report_details> mDatas;
    /**
     * Raw JSON strings of the top-level comment items; replies are only counted, not stored here.
     */
    private ArrayList<String> mDatas_pl;
    /**
     * Both response callbacks declare a local String named code that shadows this field; there it
     * holds the server result code, not the bill key.
     */
    private String code = "";//问题提报单的key
    private String xm_id = "";//所属项目
    private String config_id = "";//配置id
    /**
     * Stays null when the extra is absent, which is why buildPage checks it for null before
     * comparing.
     */
    private String message;//为"1"时隐藏全部操作按钮
    /**
     * Starts empty, so before the first response is parsed every type.equals("problem") check is
     * false and the non-problem wording is used.
     */
    private String type = "";//类型，problem为问题提报，否则为销项整改
    private TextView mTv_title;//标题随状态变换

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_question);
        // Registration here pairs with unregister in onDestroy; while registered, onEvent reloads
        // the page.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //    评论/处理提交后，重新加载整个页面
    @Subscribe
    public void onEvent(comments_Event test) {
        // The whole page is fetched again rather than the comment list being patched, so counts,
        // banner and buttons also pick up the change.
        initItem();
    }


    //    下拉刷新
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置刷新监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新执行任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initItem();//获取参数列表
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }


    @Override
    public void initView() {
        ImageView finish = findViewById(R.id.activity_look_question_finish);
        finishAct(finish);

        mLinear_top = findViewById(R.id.activity_look_question_top);
        mLinear_top_image = findViewById(R.id.activity_look_question_top_image);
        mLinear_top_tv = findViewById(R.id.activity_look_question_top_tv);
        mButton_delete = findViewById(R.id.activity_look_question_delete);
        mButton_comment = findViewById(R.id.activity_look_question_button_comment);
        mButton = findViewById(R.id.activity_look_question_button);
        mLinear_button = findViewById(R.id.activity_look_question_button_linear);
        mRecycler = findViewById(R.id.activity_look_question_recycler);
        mRecycler_pl = findViewById(R.id.activity_look_question_recycler_two);
        swipeRefreshView = findViewById(R.id.activity_look_question_SwipeRefreshLayout);
        mTv_title = findViewById(R.id.activity_look_question_title);

        //提报内容，列表自身不滚动
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new Look_question_Adapter(act);
        // Starts with no rows and no deadline text until the first response is parsed.
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);

//        评论内容
        mRecycler_pl.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter_pl = new Look_comments_question_Adapter(act);
        // Initially shows an empty list, an empty count and the comment entry enabled; buildPage
        // replaces all three.
        mAdapter_pl.updataList(null, "1", "", true);
        mRecycler_pl.setAdapter(mAdapter_pl);


    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // getStringExtra returns null for a missing extra, so code, xm_id and message can each be
        // null here.
        code = intent.getStringExtra("code");
        xm_id = intent.getStringExtra("xm_id");
        message = intent.getStringExtra("message");

        initItem();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // type is only known after a response, so the module and page names set here can lag
        // behind; Parse_json sets the page name again once type is read.
        String current_module = type.equals("problem") ? "问题提报" : "销项整改";
        StatisticsBase.setCurrent_module(StatisticsBase.current_module_title + current_module);
        StatisticsBase.setCurrent_page(type.equals("problem") ? "问题提报详情" : "销项整改详情");

    }

    /**
     * Shows a loading dialog and posts the bill key. Result "200" parses the body. "10101" clears
     * stored preferences, finishes every collected activity and opens LoginActivity. Any other
     * code shows the server message. A network failure only closes the dialog and keeps the
     * previous content.
     */
    private void initItem() {
        Util.showdialog(act, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_ProblemBills_Item("V3En.ProblemBills.Item",
                code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);//200
                // Dismissed before branching so every response path closes the dialog.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    Parse_json(string);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * The parameter holds the full response body. Each section sits in its own try, so a missing
     * key empties only that section and the page is still built.
     */
    private void Parse_json(String code) {
        mDatas = new ArrayList<>();
        mDatas_pl = new ArrayList<>();
        //按钮
        ArrayList<String> mDatas_buttons = new ArrayList<>();
        String status = "";//2进行中，3已取消
        String problem_status = "";//3为已完成
        String main_id = "";//0，正常，非0
//        结束期限
        String deadline = "";//期限
        String finished_at = "";//实际完成时间

        try {
            JSONObject obj = new JSONObject(code).getJSONObject("data");
            // Read before the basic-info block so it is set even if that block fails; it is passed
            // on to the acceptance screen.
            config_id = Utils_Json.getStrVal(obj, "config_id");
//            基本信息
            try {
                // These reads share one try, so the first missing key leaves it and every later
                // field in the block at "". For example, a missing status also leaves
                // problem_status, deadline and finished_at empty.
                type = obj.getString("type");
                status = obj.getString("status");
                problem_status = obj.getString("problem_status");
                try {
                    main_id = obj.getString("main_id");
                    if (main_id == null) {
                        main_id = "0";
                    }
                } catch (Exception e) {
                }
                deadline = obj.getString("deadline");
                finished_at = obj.getString("finished_at");
            } catch (Exception e) {
            }
            StatisticsBase.setCurrent_page(type.equals("problem") ? "问题提报详情" : "销项整改详情");
            mTv_title.setText(type.equals("problem") ? "问题提报详情" : "销项整改详情");
//            检查内容
            mDatas.add(new Report_details(1, obj.toString()));
//            状态信息
            try {
                JSONArray arrayList_process = obj.getJSONArray("process");
                if (arrayList_process.length() > 0) {
                    // Only the first process entry is shown. The third argument is true when the
                    // array has more than one entry, so a three-entry process gives true.
                    JSONObject obj_process = arrayList_process.getJSONObject(0);//问题提交，处理，整改，，确认，验收，4状态只取处理信息
                    mDatas.add(new Report_details(2,
                            obj_process.toString(), arrayList_process.length() == 1 ? false : true, type, "处理|整改", arrayList_process.toString()));
//                        有确认时间时，追加确认步骤信息
                    try {
                        // A second row for the confirm step is added from the same entry when
                        // confirm_at is set. org.json returns the text "null" for a JSON null,
                        // hence the extra check.
                        String confirm_at = obj_process.getString("confirm_at");
                        if (!confirm_at.equals("") && !confirm_at.equals("null")) {
                            mDatas.add(new Report_details(2, obj_process.toString(), false, type, "确认|验收", arrayList_process.toString()));
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
//            按钮信息
            try {
                // Action codes such as RECALL, COMMENT, DOING and CONFIRM, checked by buildPage.
                JSONArray arrayList_todo = obj.getJSONArray("todo");
                for (int kk = 0; kk < arrayList_todo.length(); kk++) {
                    mDatas_buttons.add(arrayList_todo.getString(kk));
                }
            } catch (Exception e) {
            }
//            评论信息和子信息
            int min = 0;//子评论总数
            try {
                JSONArray track = obj.getJSONObject("track").getJSONArray("items");
                for (int i = 0; i < track.length(); i++) {
                    try {
                        JSONObject t = track.getJSONObject(i);
                        mDatas_pl.add(t.toString());
                        JSONArray track_child = t.getJSONArray("children");
                        min += track_child.length();
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
            }
            // On success the page is built here and the method returns. If the body has no "data"
            // object, the fallback below builds the page from empty lists, empty fields and a zero
            // reply count.
            buildPage(mDatas_buttons, status, problem_status, main_id, deadline, finished_at, min);
            return;

        } catch (JSONException e) {
        }
        buildPage(mDatas_buttons, status, problem_status, main_id, deadline, finished_at, 0);
    }

    /**
     * Sets the banner text, colours and icon, fills both adapters, then sets button visibility.
     * Status "2" with problem_status "3" shows the finish date in green. Otherwise the deadline
     * comparison picks days remaining, due today, or overdue in red. Status "3" is grey and hides
     * the in-list comment entry. Any other status leaves the text empty with the default yellow
     * styling.
     */
    private void buildPage(ArrayList<String> mDatas_buttons, String status, String problem_status, String main_id,
                           String deadline, String finished_at, int min) {
        //    组装顶部view
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String currentTimeNow = sdf.format(new Date());//当前时间
        // The same day gap feeds both the "还有" and "已逾期" messages.
        int day = Util.getGapCount(deadline, currentTimeNow);
        String top = "";
        String backgroundColor = "#FFF8E5";
        String daohang_color = "#FFA200";
        int icon = R.drawable.activity_visible_set_image;
        boolean isShowCommentBtn = true;
        if (status.equals("2")) {
//            判断过期还是未过期
            int gocha = Util.getTimeCompareSize(deadline, currentTimeNow);
            if (problem_status.equals("3")) {//当前问题已完成
                top = "当前问题已于" + Util.nYr_HH(finished_at, "年月日") + (type.equals("problem") ? "处理完成" : "销项完成");
                daohang_color = "#4DE8C8";
                backgroundColor = "#E2FAF3";
                icon = R.drawable.activity_registered_ywc;
            } else if (gocha == 1) {
                top = (type.equals("problem") ? "今天离处理期限（" : "今天离整改期限（") + Util.nYr_HH(deadline, "年月日") + "）";
                top += "还有" + day + "天";//未超过计算剩余时间
                daohang_color = "#FF9600";
            } else if (gocha == 2) {
                top = (type.equals("problem") ? "今天是处理期限（" : "今天是整改期限（") + Util.nYr_HH(deadline, "年月日") + "）截止日";//没超过
                daohang_color = "#FF9600";
            } else {//当前问题已超期
                top = (type.equals("problem") ? "今天离处理期限（" : "今天离整改期限（") + Util.nYr_HH(deadline, "年月日") + "）";//超过
                top += "已逾期" + day + "天";//超过
                daohang_color = "#FF5050";
                backgroundColor = "#FFEAEA";
                icon = R.drawable.activity_registered_gth;
            }
        } else if (status.equals("3")) {
//            已取消，不显示评论按钮
            top = (type.equals("problem") ? "原计划处理期限（" : "原计划整改期限（") + Util.nYr_HH(deadline, "年月日") + "）";
            daohang_color = "#999999";
            backgroundColor = "#EBEBEB";
            isShowCommentBtn = false;
            icon = R.drawable.activity_registered_gth_gray;
        }


        mLinear_top.setBackgroundColor(Color.parseColor(backgroundColor));
        mLinear_top_tv.setText(top);
        mLinear_top_tv.setTextColor(Color.parseColor(daohang_color));
        mLinear_top_image.setImageResource(icon);
//        将列表内容赋值给adapter
        String error_time = Util.nYr_HH(deadline, "年-月-日");
        mAdapter.updataList(mDatas, error_time);

        // The count passed is top-level comments plus all replies.
        mAdapter_pl.updataList(mDatas_pl, "1", "" + (mDatas_pl.size() + min), isShowCommentBtn);
        mAdapter_pl.setOnItemTypeClickListener(new Look_comments_question_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int postition, String item_type, String id) {
                StatisticsBase.insertData("回复");
                StatisticsBase.setCurrent_page("添加回复");
                Intent intent = new Intent(act, Add_comments_Activity.class);
                intent.putExtra("xm_id", xm_id);
                intent.putExtra("type", "问题提报");
                intent.putExtra("id", id);
                intent.putExtra("code", code);
                startActivity(intent);

            }
        });

        //        根据按钮信息，设置按钮状态，操作，
        if (mDatas_buttons.contains("RECALL") && main_id.equals("0")) {//撤回按钮
//            按钮信息，显示隐藏，按钮文字
            mButton_delete.setVisibility(View.VISIBLE);
        } else {
            mButton_delete.setVisibility(View.INVISIBLE);
        }
        if (mDatas_buttons.contains("COMMENT")) {//评论按钮
            mButton_comment.setVisibility(View.VISIBLE);
        } else {
            mButton_comment.setVisibility(View.GONE);
        }

        // DOING wins when both codes are present. The text set here is read back by the click
        // handler in initViewOper to choose the screen, so the labels must match the strings
        // checked there.
        if (mDatas_buttons.contains("DOING") || mDatas_buttons.contains("CONFIRM")) {//处理，整改，确认，验收
            String button_content = "";
            if (mDatas_buttons.contains("DOING")) {
                button_content = type.equals("problem") ? "处理" : "整改";
            } else {
                button_content = type.equals("problem") ? "确认" : "验收";
            }
//            按钮信息，显示隐藏，按钮文字
            mButton.setText(button_content);
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
//        按钮全部隐藏，就全部关闭
        if (mButton_comment.getVisibility() == View.GONE && mButton.getVisibility() == View.GONE) {
            mLinear_button.setVisibility(View.GONE);
        } else {
            mLinear_button.setVisibility(View.VISIBLE);
        }
//        message为1时，隐藏全部操作按钮
        if (message!=null&&message.equals("1")) {
            mButton_delete.setVisibility(View.GONE);
            mLinear_button.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViewOper() {
        // The adapter's item_type is forwarded as the "date" extra to the construction log screen.
        mAdapter.setOnItemTypeClickListener((postition, item_type) -> {
            Intent intent = new Intent(act, Construction_of_the_log_details_Activity.class);
            intent.putExtra("date", item_type);
            intent.putExtra("project_id", xm_id);
            act.startActivity(intent);
        });
//        下方，评论按钮，
        mButton_comment.setOnClickListener(v -> {
            StatisticsBase.insertData("评论");
            StatisticsBase.setCurrent_page("添加评论");
            Intent intent = new Intent(act, Add_comments_Activity.class);
            intent.putExtra("xm_id", xm_id);
            intent.putExtra("type", "问题提报");
            intent.putExtra("id", "");
            intent.putExtra("code", code);
            startActivity(intent);
        });
//        处理，整改，确认，验收操作，
        mButton.setOnClickListener(v -> {
            // The screen is chosen from the label buildPage set. Processing or rectification goes
            // to one screen, and confirmation or acceptance goes to another that also needs
            // config_id.
            String content = mButton.getText().toString().trim();
            StatisticsBase.insertData(content);
            if (content.equals("处理") || content.equals("整改")) {
//                处理整改，确认验收，类型不一样
                Intent intent = new Intent(act, Add_question_rectification_Activity.class);
                intent.putExtra("code", code);
                intent.putExtra("type", content);//操作类型
                startActivity(intent);

            } else if (content.equals("确认") || content.equals("验收")) {
                Intent intent = new Intent(act, Add_acceptance_results_Activity.class);
                intent.putExtra("code", code);
                intent.putExtra("type", content);//操作类型
                intent.putExtra("config_id", config_id);//config_id
                startActivity(intent);
            }

        });
//        撤回操作，

        mButton_delete.setOnClickListener(v -> {
            StatisticsBase.insertDataNoDuration("撤回");
            // Only the "确定" choice sends the recall; any other result of the dialog does nothing.
            Util.show_button_Dialog(act, "是否撤回？撤回后无法恢复", "确定", "取消", "");
            Util.setOnButtonClickListener(tag_dialog -> {
                if (tag_dialog.equals("确定")) {
                    postChangeStatus();
                }
            });
        });
    }

    /**
     * Posts the bill key with status "1". On "200" it shows a toast and reloads the page. "10101"
     * logs out as in initItem, other codes show the server message, and a network failure is
     * ignored without any message.
     */
    private void postChangeStatus() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_ProblemBills_ChangeStatus("V3En.ProblemBills.ChangeStatus",
                code, "1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(string);//200
                if (code.equals("200")) {
                    ToastUtils.show("撤回成功");
                    initItem();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
