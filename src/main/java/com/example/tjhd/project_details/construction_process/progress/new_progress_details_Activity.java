/*
 * Shows one project's construction progress report for one date, with a share action and entry
 * points for adding comments. onCreate registers with EventBus, builds two non-scrolling lists
 * with empty adapters, reads the project id, task id, date and task name from the Intent, and
 * calls init() to request the report for xm_id and date. parsing_init turns the response into
 * typed rows and keeps the share title and link. Tapping a detail row opens new_Date_Activity for
 * a result; the date it returns replaces date and calls init() again, as pull-to-refresh does.
 */
package com.example.tjhd.project_details.construction_process.progress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.adapter.new_progress_details_Adapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;
import com.example.tjhd.questions_submitted.Add_comments_Activity;
import com.example.tjhd.questions_submitted.adapter.Look_comments_question_Adapter;
import com.example.tjhd.questions_submitted.eventbus.comments_Event;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class new_progress_details_Activity extends BaseActivity implements BaseInterface {
    /**
     * xm_id comes from the "prjid" extra; date is replaced whenever new_Date_Activity returns a
     * choice, and every later init() call and comment Intent uses the new value.
     */
    private String xm_id, task_id, date, task_name;
    private ImageView mFinish;
    private ArrayList<details_constructor> mDatas_xq;
    private new_progress_details_Adapter mAdapter_xq;
    private Look_comments_question_Adapter mAdapter_pl;
    private RecyclerView mRecycler_xq;
    private RecyclerView mRecycler_pl;
    private ArrayList<String> mDatas_pl;
    private SwipeRefreshLayout swipeRefreshView;
    private Button mButton_pl;
    private Button mButton_fx;
    /**
     * These three feed Util_Share.showDialog; they start empty, so sharing uses blank values until
     * a response supplies project_name and share_url.
     */
    private String mFx_url="";
    private String mFx_title="";
    private String mFx_Description="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_progress_details);
        // Registration is paired with unregister in onDestroy; EventBus refuses to register a
        // class with no @Subscribe method, and onEvent provides one.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mRecycler_xq = (RecyclerView) findViewById(R.id.activity_new_progress_details_recycler);
        mRecycler_pl = (RecyclerView) findViewById(R.id.activity_new_progress_details_recycler_two);
        mFinish = (ImageView) findViewById(R.id.activity_new_progress_details_finish);
        swipeRefreshView = (SwipeRefreshLayout) this.findViewById(R.id.activity_new_progress_details_SwipeRefreshLayout);
        mButton_pl=(Button)findViewById(R.id.activity_new_progress_details_button_pl);
        mButton_fx=(Button) findViewById(R.id.activity_new_progress_details_fx);

        mRecycler_xq.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {                  //禁止RecyclerView内部滑动
                return false;
            }
        });
        mAdapter_xq = new new_progress_details_Adapter(act);
        // Both adapters start with null data and empty status strings, so the lists render empty
        // until the first response is parsed.
        mAdapter_xq.updataList(null,"","");
        mRecycler_xq.setAdapter(mAdapter_xq);

        mRecycler_pl.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {                  //禁止RecyclerView内部滑动
                return false;
            }
        });
        mAdapter_pl = new Look_comments_question_Adapter(act);
        mAdapter_pl.updataList(null,"","",true);
        mRecycler_pl.setAdapter(mAdapter_pl);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置进度动画的颜色
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing is switched off right after init() is queued, about 1200 ms after the
                // pull, regardless of when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        xm_id = intent.getStringExtra("prjid");
        task_id = intent.getStringExtra("task_id");
        date = intent.getStringExtra("date");
        task_name=intent.getStringExtra("task_name");
        // Share description in the form "date - task_name", so a date D and task name T give "D -
        // T".
        mFx_Description=date+" - "+task_name;
        init();
    }

    private void init() {
        ApiService mApiService = ApiManager.getInstance().create(ApiService.class);
        // The report is looked up by project and date only; task_id is not part of this request.
        Call<ResponseBody> call = mApiService.postV3En_Construction_GetReportDetailNew("V3En.Construction.GetReportDetailNew", xm_id, date);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // "200" rebuilds the detail list; "10101" clears stored preferences, finishes all
                // tracked activities and opens LoginActivity; any other code shows the response
                // message as a toast.
                String mString = responseCode.getBodyString(response);
                String mCode = Utils_Json.getCode_result(mString);
                if (mCode.equals("200")) {
                    parsing_init(mString);
                } else if (mCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(mString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Builds the rows for new_progress_details_Adapter, whose int argument selects the row type.
     * Type 0 is the date and task header, always first. Type 6 carries the whole data object when
     * a holiday or shutdown status exists. Type 1 is a section header added only when gantt is
     * non-empty, and type 2 is one gantt entry plus fill_status. If the JSON or "data" is missing,
     * only the header row reaches the adapter.
     */
    private void parsing_init(String mString) {

        mDatas_xq = new ArrayList<>();//存放body集合
        details_constructor constructor = null;//存放body的对象
        details_constructor constructor_biaotou = new details_constructor(0, date + "-" + task_name);
        mDatas_xq.add(constructor_biaotou);
        JSONObject json = null;
        String status="";//查看休息日期标识
        String statuss="";//查看停工日期标识
        try {
             json = new JSONObject(mString);
             JSONObject data=json.getJSONObject("data");
            // project_name and share_url share one try, so a missing project_name also leaves
            // share_url at its previous value.
            try {
                mFx_title=data.getString("project_name");
                mFx_url=data.getString("share_url");
            } catch (JSONException e) {

            }
            //休息日标识
            try {
                // Each status stays "" when its object or field is absent; both strings are also
                // passed to the adapter at the end.
                JSONObject statuss_holiday=data.getJSONObject("holiday");
                status=statuss_holiday.getString("status");
            } catch (JSONException e) {
                status="";
            }
            try {
                JSONObject statuss_shutdate=data.getJSONObject("shutdate");
                statuss=statuss_shutdate.getString("status");
            } catch (JSONException e) {

            }


        if(!status.equals("")||!statuss.equals("")){
            details_constructor constructor_tishishu = new details_constructor(6, data.toString());
            mDatas_xq.add(constructor_tishishu);
        }

        // When either status is "0" or "1", the gantt rows are skipped: holiday status "1" with no
        // shutdown object yields only the header and the type 6 row. With both statuses absent and
        // three gantt entries, the list becomes the header, the section header and three type 2
        // rows.
        if(status.equals("0")||status.equals("1")||statuss.equals("0")||statuss.equals("1")){

        }else{
            JSONArray jsonArray;
            try {
                jsonArray = data.getJSONArray("gantt");//获取body数据
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }

            // A missing gantt array was replaced by an empty one above, so it simply produces no
            // section header.
            if (jsonArray.length() != 0) {
                details_constructor constructor_bytw = new details_constructor(1, "进度详情");
                mDatas_xq.add(constructor_bytw);
            }
            String fill_status="";//查看编辑状态标识
            try {
                fill_status=data.getString("fill_status");
            } catch (JSONException e) {

            }
            // A malformed entry is skipped and the loop continues with the next one.
            for (int i = 0; i < jsonArray.length(); i++) {//存body数据
                constructor = null;

                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    constructor = new details_constructor(2, object.toString(),fill_status );
                    mDatas_xq.add(constructor);
                } catch (JSONException e) {

                }


            }
        }
        } catch (JSONException e) {

        }


        mAdapter_xq.updataList(mDatas_xq, status,statuss);
    }

    /**
     * Turns a comment response into the list for Look_comments_question_Adapter. Each top-level
     * entry is stored as its JSON string and its children are counted, and the count passed on is
     * entries plus children: three entries with 2, 0 and 1 children give "6". An entry without
     * "children" is still listed but adds nothing to the count, and a missing "data" array gives
     * an empty list and "0".
     */
    private void parsing_init_pl(String string) {
        JSONObject json = null;
        JSONArray jsonArray = null;//列表数据
        try {
            json = new JSONObject(string);
            jsonArray = json.getJSONArray("data");
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }

        JSONObject object = null;
        mDatas_pl = new ArrayList<>();
        JSONArray jsonArray_children;
        int mSize = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                object = jsonArray.getJSONObject(i);
                mDatas_pl.add(object.toString());
                jsonArray_children = object.getJSONArray("children");
                mSize += jsonArray_children.length();
            } catch (JSONException e) {

            }

        }
        mAdapter_pl.updataList(mDatas_pl, "1", (mDatas_pl.size() + mSize) + "", true);
    }

    @Override
    public void initViewOper() {
        // Starts a new comment on this project, date and task with empty ancestor_id and id,
        // whereas a tap on a comment row passes that row's values.
        mButton_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Add_comments_Activity.class);
                intent.putExtra("xm_id", xm_id);
                intent.putExtra("type", "施工管控");
                intent.putExtra("date", date);
                intent.putExtra("task_id", task_id);
                intent.putExtra("ancestor_id", "");
                intent.putExtra("id", "");
                startActivity(intent);
            }
        });

        mAdapter_pl.setOnItemTypeClickListener(new Look_comments_question_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position, String ancestor_id, String id) {
                Intent intent = new Intent(act, Add_comments_Activity.class);
                intent.putExtra("xm_id", xm_id);
                intent.putExtra("type", "施工管控");
                intent.putExtra("date", date);
                intent.putExtra("task_id", task_id);
                intent.putExtra("ancestor_id", ancestor_id);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        mButton_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                Util_Share.showDialog(act,mFx_title,mFx_url,"",mFx_Description);
            }
        });

        mAdapter_xq.setOnItemTypeClickListener(new new_progress_details_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position, String data) {
                Intent intent = new Intent(act, new_Date_Activity.class);
                intent.putExtra("task_id", task_id);
                intent.putExtra("task_name", task_name);
                // Request code 8 pairs with onActivityResult, which acts only when
                // new_Date_Activity also sets result code 8.
                startActivityForResult(intent, 8);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Subscribe
    public void onEvent(comments_Event event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 8; then the picked date from "data" replaces date and the report is
        // reloaded for it.
        if (requestCode == 8 && resultCode == 8) {
            date = data.getStringExtra("data");
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent with this activity as context.
        MobclickAgent.onPause(act);
    }
}
