/*
 * Searches a project's Gantt tasks as the user types, lists the matches, and opens a detail screen
 * for the tapped one. onCreate runs initView first, so the adapter exists before initData fires
 * the first request and before initViewOper attaches the item-click listener to it. Every request
 * goes through init_list_Data, whose callback parses the body in init_recycler_Json and hands the
 * list to the adapter. Text edits, pull-to-refresh and onRestart all reuse that path with the
 * current mSearch. The project id, name and parent pid come from the launching Intent, are sent
 * with every query and are passed on when an item is clicked.
 */
package com.example.tjhd_hy.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseEditText;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.adapter.SearchActivityAdapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;//数据列表
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Page number sent with each query. The response handler replaces the list when it is 1 and
     * appends otherwise; the code shown here only ever sets it to 1.
     */
    private int mPage = 1;//分页查询
    private LinearLayoutManager lin;
    /**
     * Collected items, each kept as the JSON text of one array element. It is recreated on a
     * page-1 response and reused when appending.
     */
    private ArrayList<String> mDatas;
    private SearchActivityAdapter mAdapter;
    private Handler handler = new Handler();
    private boolean isLoading;
    private LinearLayout mNodata_Linear;

    private BaseEditText mEdittext;
    private Button mCancel;
    private InputMethodManager mInputMethodManager;

    private String mXmid;
    private String mXmname;
    /**
     * Parent task id from the Intent. The value "0" marks a top-level search, which changes the
     * screen a tapped item opens.
     */
    private String mpid;
    /**
     * Current query text. It starts empty, so the first request is sent with an empty search
     * string, and every edit replaces it.
     */
    private String mSearch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mNodata_Linear = findViewById(R.id.activity_search_nodata_linear);
        mRecycler = findViewById(R.id.activity_search_recyclerview);
        swipeRefreshView = findViewById(R.id.activity_search_SwipeRefreshLayout);
        mEdittext = findViewById(R.id.activity_search_edittext);
        mCancel = findViewById(R.id.activity_search_cancel);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new SearchActivityAdapter(act);
        // Starts the adapter with a null list and index 0, so the RecyclerView has something to
        // bind before the first response arrives.
        mAdapter.updataList(null, 0);
        mRecycler.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        //设置背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度条颜色
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //刷新的监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Random random = new Random();
                // The reload runs 1200 ms after the pull. setRefreshing(false) follows the enqueue
                // at once, so the spinner stops before the response comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        init_list_Data(mSearch);
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mpid = intent.getStringExtra("pid");
        // The first query fires only after the extras are read, because mXmid and mpid are sent as
        // request parameters.
        init_list_Data(mSearch);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen re-queries page 1 with whatever text is in mSearch.
        mPage = 1;
        init_list_Data(mSearch);
    }

    private void init_list_Data(String mSearch) {
        // Arguments in order: API method name, project id, page as a string, page size 30, parent
        // pid and search text. The call is asynchronous and its result arrives in the callback
        // below.
        ApiManager.getInstance().create(ApiService.class).postGetGanttTasksForMob(
                "Enterprise.ProjectGanttTask.GetGanttTasksForMob",
                mXmid,
                mPage + "",
                "30",
                mpid,
                mSearch
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = responseCode.getBodyString(response);
                String mRespondCode = Utils_Json.getCode_result(string);
                // Code "200" is success. "10101" clears stored preferences, closes every tracked
                // activity and opens the login screen. Any other code shows the server's message
                // as a toast.
                if (mRespondCode.equals("200")) {
                    if (mPage == 1) {
                        init_recycler_Json(string, "1");
                    } else {
                        init_recycler_Json(string, "2");
                    }
                } else if (mRespondCode.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    /* 信息提示 */
                    Util.showToast(act, Utils_Json.getCode_msg(string));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * str "1" starts a new list and "2" appends to the existing one. A missing "data.items" or an
     * empty array shows the no-data view, and for a new list it also empties the adapter.
     */
    private void init_recycler_Json(String string, String str) {
        JSONArray array = null;
        try {
            array = new JSONObject(string).getJSONObject("data").getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array == null) {
            mNodata_Linear.setVisibility(View.VISIBLE);
            if (str.equals("1")) mAdapter.updataList(null, 0);
            return;
        } else if (array.length() == 0) {
            mNodata_Linear.setVisibility(View.VISIBLE);
            if (str.equals("1")) mAdapter.updataList(null, 0);
            return;
        } else {
            mNodata_Linear.setVisibility(View.GONE);
        }

        // Stays 0 when no element could be read.
        int lastIndex = 0;
        if (str.equals("1")) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element is stored as its JSON text, not as a parsed object.
                String data = array.get(i).toString();
                mDatas.add(data);
                // lastIndex ends up as the last index that was added. For 30 items it is 29, not the
                // count.
                lastIndex = i;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mAdapter.updataList(mDatas, lastIndex);
    }


    @Override
    public void initViewOper() {

        mCancel.setOnClickListener(new View.OnClickListener() {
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
                // Every edit sends a new query with the full text, including an edit that empties
                // the field; mPage is left as it is.
                mSearch = s.toString();
                init_list_Data(mSearch);
            }
        });

        mAdapter.setOnItemClickListener(new SearchActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int layoutPosition, String id, String name, String progress, String status, String plannedStart, String plannedEnd, String startDate, String endDate, String type) {
                // With mpid "0", type "1" opens OneTaskdetailsActivity for the tapped task and
                // closes this screen. Type "2" opens the progress view and keeps this screen, and
                // any other type does nothing. Below the top level, every tapped item opens the
                // progress view.
                if (mpid.equals("0")) {
                    /* 根据类型决定进入任务详情还是进度详情 */
                    if (type.equals("1")) {
                        /* 把项目名称，与id，进度，传进去 */
                        Intent intent = new Intent(act, OneTaskdetailsActivity.class);
                        intent.putExtra("xmid", mXmid);
                        intent.putExtra("xmname", mXmname);
                        intent.putExtra("pid", id);//作为作为下一级数据查询的一个pid
                        intent.putExtra("pname", name);
                        intent.putExtra("progress", progress);
                        // The two planned values are joined with no separator, so "A" and "B" give
                        // "AB".
                        intent.putExtra("time", plannedStart + plannedEnd);
                        startActivity(intent);
                        // Because this screen is closed, going back from the task details skips
                        // the search.
                        finish();
                    } else if (type.equals("2")) {

                        /* 点击进入详情页面 */
                        Intent intent = new Intent(act, Subsetprogress_lookActivity.class);
                        intent.putExtra("xmname", mXmname);
                        // Any tag other than "ProjectMainActivityAdapter" makes the progress
                        // screen also read name, progress, status and the planned values from
                        // these extras.
                        intent.putExtra("tag", "tag");//标记
                        intent.putExtra("xmid", mXmid);
                        intent.putExtra("mid", id);
                        intent.putExtra("name", name);
                        intent.putExtra("progress", progress);
                        intent.putExtra("status", status);
                        intent.putExtra("planed_start", plannedStart);
                        intent.putExtra("planed_end", plannedEnd);
                        intent.putExtra("start_date", startDate);
                        intent.putExtra("end_date", endDate);
                        startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(act, Subsetprogress_lookActivity.class);
                    intent.putExtra("tag", "tag");//标记
                    intent.putExtra("xmname", mXmname);
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("mid", id);
                    intent.putExtra("name", name);
                    intent.putExtra("progress", progress);
                    intent.putExtra("status", status);
                    intent.putExtra("planed_start", plannedStart);
                    intent.putExtra("planed_end", plannedEnd);
                    intent.putExtra("start_date", startDate);
                    intent.putExtra("end_date", endDate);
                    startActivity(intent);
                }
            }
        });
    }
}
