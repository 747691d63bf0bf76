/*
 * Shows a task's quality-check and acceptance list. It reads task ids and the user's roles from
 * the launching intent, posts them to the V3En.TaskQuality.GetCheckList service, and turns the
 * reply into rows for Quality_acceptance_Adapter. init() is the one fetch path: it runs at start,
 * after a pull-to-refresh delay, and when a quality_eventbus event arrives, and each time
 * parsing() rebuilds the whole row list. parsing() also decides, from the roles and the trace
 * status, whether the bottom button bar shows and which label it carries, and the button's click
 * handler branches on that label. Tapping a row opens acceptance_content_look_Activity with that
 * row's JSON.
 */
package com.example.tjhd.three_point_zero.quality_acceptance;

import android.content.Intent;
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
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.three_point_zero.quality_acceptance.adapter.Quality_acceptance_Adapter;
import com.example.tjhd.three_point_zero.quality_acceptance.eventbus.quality_eventbus;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.qUality_acceptance;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//质监及验收
public class Quality_acceptanceActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private SwipeRefreshLayout swipeRefreshView;
    private Button add_button;//添加验收结果
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ArrayList<qUality_acceptance> mDatas;
    private Quality_acceptance_Adapter mAdapter;
    /**
     * Arrays from the data object of the latest response; parsing() sets them, and they are
     * serialized into rows and into the confirm screen's intent.
     */
    private JSONArray method_arr, check_arr;
    /**
     * Values from the launching intent; person_type must hold a JSON array of role strings, and
     * each response's task.trace_status overwrites intent_trace_status.
     */
    private String xmName, id, intent_trace_status, person_type, global_id, xm_id;
    private LinearLayout mLinear_but;//底部按钮栏
    /**
     * Cleared on every parse; each loop step overwrites it, so it ends with the rectify_id of
     * entry 0, or empty when a single entry lacks its confirm-time key.
     */
    private String rectify_id = "";//整改id
    /**
     * Ends with the check_id of the lowest-index entry whose confirm time is empty or null,
     * because the loop runs downward and overwrites it; it is sent to the confirm screen.
     */
    private String check_id = "";//通知id
    /**
     * Holds the newest check's JSON when that check has a confirm time, or the one before it when
     * the newest check lacks the key.
     */
    private String check_item;
    private TextView mTv_titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_acceptance);
        // Registered before the first fetch, so a quality_eventbus posted by a later screen
        // refreshes this list; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    //注册事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(quality_eventbus quality_eventbus) {
        // Result code 10 is set first so the caller learns the data changed; then the list is
        // fetched again.
        setResult(10);
        //刷新页面
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_quality_acceptance_finish);
        swipeRefreshView = findViewById(R.id.activity_quality_acceptance_SwipeRefreshLayout);
        mRecycler = (RecyclerView) findViewById(R.id.activity_quality_acceptance_recyclerView);
        add_button = (Button) findViewById(R.id.activity_quality_acceptance_button);
        mLinear_but = findViewById(R.id.activity_quality_acceptance_button_linear);
        mTv_titlename = (TextView) findViewById(R.id.activity_quality_acceptance_title_name);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Quality_acceptance_Adapter(act);
        // An empty adapter is attached now so the RecyclerView has one before the async response
        // fills it.
        mAdapter.updataList(null, 0);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        // 设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 这里是主线程
                new Random();
                // 延时的方式发送消息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重新请求数据，并将下拉进度收起来
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }


    @Override
    public void initData() {
        Intent intent = act.getIntent();
        xmName = intent.getStringExtra("xmname");
        xm_id = intent.getStringExtra("xm_id");
        id = intent.getStringExtra("id");
        person_type = intent.getStringExtra("person_type");
        intent_trace_status = intent.getStringExtra("trace_status");
        global_id = intent.getStringExtra("global_id");
        // The extras must be read first, because init() sends id and global_id.
        init();
    }

    private void init() {
        //这里进行一个请求获取质量和验收的内容
        ApiManager.getInstance()
                .create(ApiService.class)
                .postV3En_TaskQuality_GetCheckList("V3En.TaskQuality.GetCheckList", id, global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //当拿到responcsebody需要用到区分code是否为token过期，所以需要获取code_result
                        String json = responseCode.getBodyString(response);
                        String code_msg = "";
                        // Branches on the code string: 200 parses the body, 10101 clears stored
                        // preferences, closes every activity and opens login, and any other code
                        // shows the server message as a toast.
                        String code_result = Utils_Json.getCode_result(json);
                        switch (code_result) {
                            case "200":
                                parsing(json);
                                break;
                            case "10101":
                                Utils_Sp.DeleteAll(act);
                                //结束所有的活动
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                                break;
                            default:
                                code_msg = Utils_Json.getCode_msg(json);
                                Util.showToast(act, code_msg);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing(String json) {
        // A new list on each parse, so rows from an earlier response never remain; if parsing
        // throws partway, the rows built so far are still shown.
        mDatas = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            object = object.getJSONObject("data");
            method_arr = object.getJSONArray("method");
            check_arr = object.getJSONArray("check");
            JSONObject task = object.getJSONObject("task");
            String taskName = task.getString("name");//任务名字
            intent_trace_status = task.getString("trace_status");//进度完成状态
            // The person_type extra is parsed here, before any row is added, so a malformed value
            // throws into the catch and an empty list is shown.
            JSONArray person = new JSONArray(person_type);
            //先做个初始状态，隐藏上传编辑框
            mLinear_but.setVisibility(View.GONE);
            //先判断person里面是否有验收提交人，有的话需要显示提交编辑框
            for (int j = 0; j < person.length(); j++) {
                String s = person.getString(j);
                if (s.equals("验收提交人")) {
                    //三种情况显示按钮框
                    if (intent_trace_status.equals("1") || intent_trace_status.equals("3") || intent_trace_status.equals("5")) {
                        mLinear_but.setVisibility(View.VISIBLE);
                        add_button.setText("添加验收结果");
                    } else {
                        mLinear_but.setVisibility(View.GONE);
                    }
                }
            }
            // Each method entry becomes a type-1 row holding its raw JSON, placed ahead of every
            // check row.
            for (int i = 0; i < method_arr.length(); i++) {
                qUality_acceptance method = new qUality_acceptance(1, method_arr.get(i).toString());
                mDatas.add(method);
            }
            rectify_id = "";
            check_id = "";
            // Walks the checks from the newest (last index) to the oldest, so rows appear in
            // reverse; with three confirmed checks the titles read 第3次, 第2次, 第1次.
            for (int i = check_arr.length() - 1; i >= 0; i--) {
                JSONObject object1 = check_arr.getJSONObject(i);
                rectify_id = object1.getString("rectify_id");
                // "error" marks an entry with no check_confirm_time key; this differs from a key
                // that holds an empty string or JSON null, which getString returns as the text
                // null.
                String time = "error";
                try {
                    time = object1.getString("check_confirm_time");
                } catch (JSONException e) {

                }
                if (!time.equals("null") && !time.equals("") && !time.equals("error")) {
                    //显示质量
                    if (i == check_arr.length() - 1) {
                        check_item = check_arr.get(i).toString();
                    }
                    // The label defaults to 不通过; only the newest check gets 通过, and only when the
                    // trace status is 4, so status 5 leaves every row at 不通过.
                    String s = "不通过";
                    if (intent_trace_status.equals("5")) {

                    } else {
                        if (intent_trace_status.equals("4")) {
                            //返回判断是否是第一个数据
                            if (i == check_arr.length() - 1) {
                                s = "通过";
                            }
                        }
                    }
                    String check_method = "";
                    try {
                        // check_method comes from the next older entry (i - 1); for i = 0, index
                        // -1 throws a JSONException that is swallowed, so it stays empty.
                        JSONObject data = check_arr.getJSONObject(i - 1);
                        check_method = data.getString("check_method");
                    } catch (JSONException e) {

                    }
                    // Type-3 result row; its title and number count the attempt as i + 1, and it
                    // carries the serialized method array and that entry's check method.
                    qUality_acceptance result = new qUality_acceptance(3, check_arr.get(i).toString(), "验收及确认结果 (第" + (i + 1) + "次)", s, taskName, method_arr.toString(), i + 1, check_method);
                    mDatas.add(result);
                } else {
                    //隐藏质量，显示通知
                    if (time.equals("error")) {
                        if (i == check_arr.length() - 1) {
                            if (i > 0) {
                                check_item = check_arr.get(i - 1).toString();
                            } else {
                                rectify_id = "";
                            }
                        }
                    } else {
                        // An empty or null confirm time gives a type-2 pending-notice row carrying
                        // the method array.
                        check_id = object1.getString("check_id");
                        qUality_acceptance result = new qUality_acceptance(2, check_arr.get(i).toString(), method_arr.toString());
                        mDatas.add(result);
                        //判断是否为验收确认人
                        for (int j = 0; j < person.length(); j++) {
                            String s = person.getString(j);
                            if (s.equals("验收确认人")) {
                                mLinear_but.setVisibility(View.VISIBLE);
                                add_button.setText("确认验收结果");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        // This also runs after a JSON error, replacing the adapter's list with whatever rows were
        // built.
        mAdapter.updataList(mDatas, mDatas.size());
    }

    @Override
    public void initViewOper() {
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label set in parsing(); only 确认验收结果 opens the confirm screen,
                // passing the task ids, the pending check_id and the method array.
                String status = add_button.getText().toString();
                if (status.equals("确认验收结果")) {
                    Intent intent = new Intent(act, confirm_acceptance_results_Activity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("check_id", check_id);
                    intent.putExtra("json", method_arr.toString());
                    startActivity(intent);
                }
            }
        });
        //查看详情
        mAdapter.setOnItemClickListener(new Quality_acceptance_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                Intent intent = new Intent(act, acceptance_content_look_Activity.class);
                intent.putExtra("json", json);
                startActivity(intent);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
