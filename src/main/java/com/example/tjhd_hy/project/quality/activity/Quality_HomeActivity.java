/*
 * Shows a paged, filterable list of quality records for one project, loaded from the
 * Enterprise.ProjectQa.GetList call. Four tabs pick a role_type from 0 to 3, and a status popup
 * and a time-range popup add filters; each change sets mPage to 1 and calls init, which builds the
 * query map and enqueues the request. On success JsonParsing either rebuilds mDatas, starting with
 * a blank item, or appends to it, then gives the whole list to the adapter. Pull-to-refresh,
 * scrolling to the last row, an EventBus event and an activity result all reuse init. The static
 * mZhou flag, set by tapping the overlay, decides whether a popup callback commits its selection.
 */
package com.example.tjhd_hy.project.quality.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.example.tjhd_hy.project.quality.eventbus.Quality_recotds_eventbus;
import com.example.tjhd_hy.project.quality.image.ListItemAdapter_two;
import com.example.tjhd_hy.project.quality.image.Quality_home_item;
import com.example.tjhd_hy.project.utils.ListviewPopViewUtil;
import com.example.tjhd_hy.project.utils.ListviewPopViewUtil_time;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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

/**
 * The BaseInterface hooks initView, initData and initViewOper are called by onCreate in that
 * order.
 */
public class Quality_HomeActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;

    private Button mButton;
    /**
     * Set when a load-more is scheduled and cleared when its delayed runnable runs, so repeated
     * onScrolled calls at the bottom queue only one page request.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality__home);
        // Registers for Quality_recotds_eventbus events; onDestroy unregisters, so the two calls
        // stay paired.
        EventBus.getDefault().register(this);//订阅


        // Order matters: initView creates mButton and mAdapter, which initData and initViewOper
        // then use.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {

        // The tab containers and their labels are bound through the parallel id arrays, and each
        // click maps the container id to an index from 0 to 3 for updateView.
        for (int i = 0; i < 4; i++) {
            lins[i] = findViewById(resLinIds[i]);
            tvs[i] = findViewById(resTvIds[i]);
            lins[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int Id = v.getId();
                    switch (Id) {
                        case R.id.activity_quality__home_lin1:
                            updateView(0);

                            break;
                        case R.id.activity_quality__home_lin2:
                            updateView(1);
                            break;
                        case R.id.activity_quality__home_lin3:
                            updateView(2);
                            break;
                        case R.id.activity_quality__home_lin4:
                            updateView(3);
                            break;
                    }
                }
            });
        }

        mFinish = (ImageView) findViewById(R.id.activity_quality__home_fanhui_img);

        mLinear_state_image = (ImageView) findViewById(R.id.activity_quality__home_lin5_img);
        mLinear_time_image = (ImageView) findViewById(R.id.activity_quality__home_lin6_img);
        mLinear_state_tv = (TextView) findViewById(R.id.activity_quality__home_lin5_tv);
        mLinear_time_tv = (TextView) findViewById(R.id.activity_quality__home_lin6_tv);

        transparent = (ImageView) findViewById(R.id.activity_quality__home_zhezhao);

        mLinear_state = (LinearLayout) findViewById(R.id.activity_quality__home_lin5);//状态
        mLinear_time = (LinearLayout) findViewById(R.id.activity_quality__home_lin6);//时间


        mRecycler = (RecyclerView) findViewById(R.id.activity_quality__home_recycler);
        mButton = (Button) findViewById(R.id.activity_quality__home_title_but);

        swipeRefreshView = findViewById(R.id.activity_quality__home_SwipeRefreshLayout);

        // Kept as a field because the scroll listener asks it for the last visible position.
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new ListItemAdapter_two(act);

        // The adapter starts with a null list and count 0; mXmid is still null here because
        // initData has not read the intent yet.
        mAdapter.updataList(null, mXmid,0);
        mRecycler.setAdapter(mAdapter);

    }

    /**
     * Runs on the main thread and reloads the list from page 1 whenever the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordsEvent(Quality_recotds_eventbus event) {
        mPage = 1;
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switching to a different tab clears the status selection and time range and resets their
     * indicators; tapping the current tab keeps the filters. In both cases the tab index becomes
     * role_type and page 1 is reloaded, then only the chosen tab is drawn highlighted.
     */
    public void updateView(int id) {
        if (mHomeLinear != id) {//清除下面所有的选项（筛选）重新查询
            mLinear_state_arrlist.clear();

            mLinear_state_tv.setTextColor(Color.parseColor("#666666"));
            mLinear_state_image.setImageResource(R.drawable.fragment_three_home_xia);

            mLinear_time_start = "";
            mLinear_time_end = "";

            mLinear_time_tv.setTextColor(Color.parseColor("#666666"));
            mLinear_time_image.setImageResource(R.drawable.fragment_three_home_xia);

        }
        // Set before init so the request built there already carries the new role_type.
        mHomeLinear = id;
        mPage = 1;
        init();

        for (int i = 0; i < 4; i++) {
            if (i == id) {
                tvs[i].setTextColor(Color.parseColor("#409dfe"));
                lins[i].setBackgroundResource(resOn[i]);
            } else {
                tvs[i].setTextColor(Color.parseColor("#666666"));
                lins[i].setBackgroundResource(R.drawable.bg1111);
            }
        }
    }

    /**
     * After a pull, page 1 is reloaded after a 1200 ms delay, and the spinner is hidden right
     * after the request is enqueued, not when its response arrives.
     */
    private void initSwipeRefreshLayout(){
        // 设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary, R.color.colorPrimaryDark);

        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeRefreshView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Random random = new Random();
                        int i = 1200;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mPage = 1;
                                init();
                                swipeRefreshView.setRefreshing(false);
                            }
                        }, i);
                    }
                });
    }

    @Override
    public void initData() {
        // The xmid, xmname and mAuth extras are read here; mXmid is the project id sent with every
        // list request.
        Intent intent = getIntent();
        mXmid = intent.getStringExtra("xmid");
        mXmname = intent.getStringExtra("xmname");
        mAuth = intent.getStringExtra("mAuth");

        // Only the value "RW" shows the title button; INVISIBLE hides it but keeps its layout
        // space.
        if (mAuth.equals("RW")) {
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.INVISIBLE);
        }
        // First load: role_type 0, page 1, no status or time filter.
        init();
    }

    /**
     * Builds the query from the current tab, filters and page, then fetches asynchronously. Each
     * selected status label maps to a code, joined by commas in selection order: a selection of
     * 待验收 then 已完成 gives "10,30". Labels that match none of the three are skipped.
     */
    private void init() {
        String status = "";//状态
        for (int i = 0; i < mLinear_state_arrlist.size(); i++) {
            if (mLinear_state_arrlist.get(i).equals("待整改")) {
                if (status.equals("")) {
                    status = "0";
                } else {
                    status = status + ",0";

                }
            } else if (mLinear_state_arrlist.get(i).equals("待验收")) {
                if (status.equals("")) {
                    status = "10";
                } else {
                    status = status + ",10";

                }
            } else if (mLinear_state_arrlist.get(i).equals("已完成")) {
                if (status.equals("")) {
                    status = "30";
                } else {
                    status = status + ",30";

                }
            }
        }
        Map<String, String> map = new HashMap<>();
        // The tab index is sent as role_type.
        map.put("role_type", "" + mHomeLinear);

        // status, end_time and start_time are only added when non-empty, so an unset filter is
        // simply absent from the request.
        if (!status.equals("")) {
            map.put("status", status);
        }
        if (!mLinear_time_end.equals("")) {
            map.put("end_time", mLinear_time_end);
        }
        if (!mLinear_time_start.equals("")) {
            map.put("start_time", mLinear_time_start);
        }

        // page and perpage are always sent; each page holds up to 30 records.
        map.put("page", "" + mPage);
        map.put("perpage", "30");
        ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectQa_GetList("Enterprise.ProjectQa.GetList", mXmid, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    // mPage is read when the response arrives: page 1 replaces the list and any
                    // later page appends to it.
                    if (mPage == 1) {
                        JsonParsing(body, "1");
                    } else {
                        JsonParsing(body, "2");
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other code shows the server's message as a toast.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed later page steps mPage back, so the next scroll to the bottom asks for
                // the same page again; page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                Util.showToast(act, "网络请求失败");
            }

        });
    }

    /**
     * mPage2 "1" starts a new list whose first element is a blank Quality_home_item; any other
     * value appends to the existing mDatas. It reads data.items and data.total, turns each item
     * into a Quality_home_item with thumbnail and full-size image urls, and passes the whole list
     * to the adapter.
     */
    private void JsonParsing(String body, String mPage2) {

        if (mPage2.equals("1")) {
            mDatas = new ArrayList<>();
            Quality_home_item item0 = new Quality_home_item();

            mDatas.add(item0);
        }
        JSONArray fileItems = null;
        String total = null;
        try {
            JSONObject info = new JSONObject(body);
            JSONObject data = info.getJSONObject("data");
            fileItems = data.getJSONArray("items");
            total = data.getString("total");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The total is stored in the static mNumber, which other code can read.
        mNumber = total;

        // With total "0" the adapter gets the list unchanged, which on page 1 is just the blank
        // first item, so its count is 1.
        if (total.equals("0")) {//没有数据
            mAdapter.updataList(mDatas, mXmid, mDatas.size());
        } else {
            // One array per field, all indexed by the item's position in items, so index i across
            // them describes the same record.
            String[] id = new String[fileItems.length()];
            String[] project_id = new String[fileItems.length()];
            String[] user_id = new String[fileItems.length()];
            String[] status = new String[fileItems.length()];
            String[] content = new String[fileItems.length()];
            String[] resdata = new String[fileItems.length()];
            String[] mtime = new String[fileItems.length()];
            String[] atime = new String[fileItems.length()];
            String[] last_commit_id = new String[fileItems.length()];
            String[] flag = new String[fileItems.length()];
            String[] to_user_id = new String[fileItems.length()];
            for (int i = 0; i < fileItems.length(); i++) {
                try {
                    Object jobj = fileItems.get(i);
                    String data = jobj.toString();
                    JSONObject json = new JSONObject(data);
                    id[i] = json.getString("id");
                    project_id[i] = json.getString("project_id");
                    user_id[i] = json.getString("user_id");
                    status[i] = json.getString("status");
                    content[i] = json.getString("content");
                    String resdata2 = json.getString("resdata");
                    // An empty resdata is replaced by a one-entry file list with an empty url, so
                    // the later parsing of "file" succeeds and that record still yields one url.
                    if (resdata2.equals("")) {
                        resdata[i] = "{\"file\":[{\"url\":\"\",\"type\":\"\"}]}";
                    } else {
                        resdata[i] = json.getString("resdata");
                    }
                    mtime[i] = json.getString("mtime");
                    atime[i] = json.getString("atime");
                    last_commit_id[i] = json.getString("last_commit_id");
                    flag[i] = json.getString("flag");
                    to_user_id[i] = json.getString("to_user_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            JSONArray resdata_jsons = null;

            // thumbnail urls
            ArrayList<ArrayList<String>> lists_img = new ArrayList<>();
            for (int i = 0; i < fileItems.length(); i++) {
                try {
                    Object jobj = resdata[i].toString();
                    String data = jobj.toString();
                    JSONObject data_json = new JSONObject(data);
                    resdata_jsons = data_json.getJSONArray("file");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<String> list_img = new ArrayList<>();
                for (int j = 0; j < resdata_jsons.length(); j++) {
                    try {
                        Object jobj = resdata_jsons.get(j).toString();
                        String data = jobj.toString();
                        JSONObject data_json = new JSONObject(data);
                        String url = data_json.getString("url");
                        list_img.add("https://files.example/" + url + "?x-oss-process=image/resize,m_fixed,h_100,w_100");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                lists_img.add(list_img);
            }

            // full-size urls
            ArrayList<ArrayList<String>> list_img_3times = new ArrayList<>();
            for (int i = 0; i < fileItems.length(); i++) {
                try {
                    Object jobj = resdata[i].toString();
                    String data = jobj.toString();
                    JSONObject data_json = new JSONObject(data);
                    resdata_jsons = data_json.getJSONArray("file");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<String> list_img = new ArrayList<>();
                for (int j = 0; j < resdata_jsons.length(); j++) {
                    try {
                        Object jobj = resdata_jsons.get(j).toString();
                        String data = jobj.toString();
                        JSONObject data_json = new JSONObject(data);
                        String url = data_json.getString("url");
                        list_img.add("https://files.example/" + url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                list_img_3times.add(list_img);

                ArrayList<String> datas_adapter = lists_img.get(i);
                // The record gets both url lists: the thumbnails from the earlier pass at the same
                // index and the full-size list built just above.
                Quality_home_item project_item = new Quality_home_item(datas_adapter, flag[i], last_commit_id[i], atime[i], mtime[i], to_user_id[i], status[i], project_id[i], id[i], list_img_3times.get(i), user_id[i], content[i]);

                mDatas.add(project_item);

            }

            // The adapter receives the whole accumulated list and its size, blank first item
            // included; for example, page 1 with 30 records gives 31.
            mAdapter.updataList(mDatas, mXmid, mDatas.size());
        }
    }

    @Override
    public void initViewOper() {

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the overlay sets mZhou to 1, which both popup callbacks require before they
        // commit a selection.
        transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZhou = 1;
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLinear_state.setOnClickListener(new View.OnClickListener() {//状态
            @Override
            public void onClick(View v) {
                // The popup opens with the current selection list, and its callback may replace
                // that list.
                showSortPop(Quality_HomeActivity.this, mLinear_state, mLinear_state_arrlist);

            }
        });
        mLinear_time.setOnClickListener(new View.OnClickListener() {//时间
            @Override
            public void onClick(View v) {
                // The current time, formatted as "yyyy-MM-dd HH:mm", becomes the latest date the
                // time popup offers.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time = sdf.format(new Date());
                showSortPop_time(Quality_HomeActivity.this, mLinear_state, time);

            }
        });


        mAdapter.setOnItemClickListener(new ListItemAdapter_two.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position, String data) {
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when the last visible position plus one equals the item count;
                // with 31 items that happens once position 30 is visible.
                int lastVisibleItem = lin.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                if (lastVisibleItem + 1 == itemCount) {
                    Log.d("==MainActivity==", "loading excute");

                    // No page is queued while a pull-to-refresh is running, so the two reloads do
                    // not overlap.
                    if(swipeRefreshView.isRefreshing()){
                        return;
                    }

                    if (!isLoading){

                        isLoading = true;
                        // After 900 ms the page number goes up by one and init appends the next
                        // page; isLoading is cleared first so a later scroll can queue another
                        // page.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                isLoading = false;
                                mPage++;
                                init();
                                swipeRefreshView.setRefreshing(false);
                            }
                        }, 900);
                    }


                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning result code 1 reloads the list from page 1.
        if (requestCode == 1) {
            if (resultCode == 1) {
                mPage = 1;
                init();
            }
        }

    }

    //状态===============================
    private void showSortPop(Context context, LinearLayout sortView, ArrayList<String> mString_arrlist) {

        // The popup's callback commits the returned selection only when mZhou is 1, updates the
        // status indicator and dismisses the popup. In every case it then sets mZhou back to 0 and
        // reloads page 1.
        sortPopview = new ListviewPopViewUtil(context, sortView, mString_arrlist) {
            @Override
            public void onGridviewOnclick(View view, ArrayList<String> arrayList) {
                if (mZhou == 1) {
                    // The popup's list replaces the field, so init builds the status codes from
                    // it.
                    mLinear_state_arrlist = arrayList;
                    if (arrayList.size() == 0) {
                        mLinear_state_tv.setTextColor(Color.parseColor("#666666"));
                        mLinear_state_image.setImageResource(R.drawable.fragment_three_home_xia);
                    } else {
                        mLinear_state_tv.setTextColor(Color.parseColor("#409dfe"));
                        mLinear_state_image.setImageResource(R.drawable.fragment_three_home_xia_lan);
                        mLinear_state_image.setRotation(180);
                    }
                    sortPopview.dismiss();
                }
                mZhou = 0;
                mPage = 1;
                init();
            }

        };
        sortPopview.show();
        // While the popup is open the arrow is turned 180 degrees and the overlay is shown.
        mLinear_state_image.setRotation(180);

        transparent.setVisibility(View.VISIBLE);
        // On dismiss the arrow turns back, and the status button stays disabled for 30 ms before
        // it is re-enabled and the overlay is hidden.
        sortPopview.setMyOnDismissListener(new ListviewPopViewUtil.OnclickListener() {
            @Override
            public void OnDismissListener() {
                mLinear_state_image.setRotation(0);
                mLinear_state.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mLinear_state.setEnabled(true);
                        transparent.setVisibility(View.GONE);
                    }
                }, 30);
            }
        });
    }

    private ListviewPopViewUtil sortPopview;
    private ImageView transparent;
    /**
     * lins, tvs, resLinIds, resTvIds and resOn are parallel arrays indexed by tab position 0 to 3.
     */
    private LinearLayout[] lins = new LinearLayout[4];
    private int[] resLinIds = {R.id.activity_quality__home_lin1, R.id.activity_quality__home_lin2, R.id.activity_quality__home_lin3, R.id.activity_quality__home_lin4};
    private TextView[] tvs = new TextView[4];
    private int[] resTvIds = {R.id.activity_quality__home_lin1_tv, R.id.activity_quality__home_lin2_tv, R.id.activity_quality__home_lin3_tv, R.id.activity_quality__home_lin4_tv};
    /**
     * Background for the selected tab; the other tabs get bg1111 in updateView.
     */
    private int[] resOn = {R.drawable.bgbgbg, R.drawable.bgbgbg, R.drawable.bgbgbg, R.drawable.bgbgbg};
    private int[] resOff = {R.drawable.bg22, R.drawable.bg22, R.drawable.bg22, R.drawable.bg22};

    private TextView mLinear_state_tv;
    private ImageView mLinear_state_image;

    private LinearLayout mLinear_state;
    private LinearLayout mLinear_time;

    /**
     * Labels of the selected statuses; updateView clears it when the tab changes and the status
     * popup replaces it.
     */
    private ArrayList<String> mLinear_state_arrlist = new ArrayList<>();

    private RecyclerView mRecycler;

    private String mXmid;
    private String mXmname;
    private String mAuth;

    private ListItemAdapter_two mAdapter;
    private ArrayList<Quality_home_item> mDatas;
    private LinearLayoutManager lin;


    private TextView mLinear_time_tv;
    private ImageView mLinear_time_image;
    /**
     * Static, so the value is shared by every instance of this activity; only the overlay tap sets
     * it to 1, and each popup callback sets it back to 0.
     */
    public static int mZhou = 0;
    /**
     * Holds the total from the last parsed response as a string.
     */
    public static String mNumber = "";


    private void showSortPop_time(Context context, LinearLayout sortView, String mYear_start_end_data) {
        // The time popup offers dates from "1000-01-01 00:00" up to the passed current time; its
        // callback stores both bounds, recolours the time indicator and reloads page 1 in the same
        // way as the status popup.
        sortPopview_time = new ListviewPopViewUtil_time(context, sortView, "1000-01-01 00:00", mYear_start_end_data) {

            @Override
            public void onGridviewOnclick(View view, String date_start, String date_end) {
                if (mZhou == 1) {
                    mLinear_time_start = date_start;
                    mLinear_time_end = date_end;
                    if (date_start.equals("") && date_end.equals("")) {
                        mLinear_time_tv.setTextColor(Color.parseColor("#666666"));
                        mLinear_time_image.setImageResource(R.drawable.fragment_three_home_xia);
                    } else {
                        mLinear_time_tv.setTextColor(Color.parseColor("#409dfe"));
                        mLinear_time_image.setImageResource(R.drawable.fragment_three_home_xia_lan);
                        mLinear_time_image.setRotation(180);
                    }
                    sortPopview_time.dismiss();
                }
                mZhou = 0;
                mPage = 1;
                init();
            }

        };
        sortPopview_time.showSpecificTime(false);//要不要指定
        sortPopview_time.setIsLoop(false);//要不要轮回
        // The stored start and end are passed in so the popup opens showing the current range.
        sortPopview_time.show(mLinear_time_start, mLinear_time_end);
        mLinear_time_image.setRotation(180);

        transparent.setVisibility(View.VISIBLE);
        // Same dismiss handling as the status popup: the arrow turns back and the time button is
        // re-enabled and the overlay hidden after 30 ms.
        sortPopview_time.setMyOnDismissListener(new ListviewPopViewUtil_time.OnclickListener() {
            @Override
            public void OnDismissListener() {
                mLinear_time_image.setRotation(0);
                mLinear_time.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        transparent.setVisibility(View.GONE);
                        mLinear_time.setEnabled(true);
                    }
                }, 30);
            }
        });

    }

    /**
     * An empty string means no bound; init only sends start_time and end_time when they are
     * non-empty.
     */
    private String mLinear_time_start = "";
    private String mLinear_time_end = "";
    private ListviewPopViewUtil_time sortPopview_time;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Page number starting at 1; page 1 replaces the list and higher pages append to it.
     */
    private int mPage = 1;
    /**
     * Index of the selected tab, also sent as role_type; starts at 0.
     */
    private int mHomeLinear = 0;
    /**
     * Created with the activity on the main thread, so the load-more runnables run there.
     */
    private Handler handler = new Handler();

}
