/*
 * Shows a project's labour schedule as a Gantt grid, with an optional plan-versus-real line chart.
 * setUpData reads the project id from the host activity's intent and starts an asynchronous
 * request. On a success code, parsing_json builds one column per day from the response's min to
 * max date, month title bands, and one row per labour topic offset to its first date, then hands
 * these lists to the adapters created in setUpView. parsing_json also stores the response's "line"
 * object, which To_predict later measures and draws through init_line_chart. The left list and the
 * chart body scroll vertically together through two mirrored scroll listeners.
 */
package com.example.tjhd.project_details.gantt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_h;
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_h_title;
import com.example.tjhd.gantt_chart.adapter.gantt_chart_adapter_line_chart;
import com.example.tjhd.gantt_chart.bean.Gantt_title_bean;
import com.example.tjhd.gantt_chart.bean.gantt_chart_bean;
import com.example.tjhd.progress_fill.Home_Fragment;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.gantt.adapter.Labour_fragment_adapter;
import com.example.tjhd.project_details.gantt.adapter.Labour_fragment_adapter_item_line;
import com.example.tjhd.project_details.gantt.adapter.Labour_fragment_artificial_adapter;
import com.example.tjhd.project_details.gantt.bean.Close_button;
import com.example.tjhd.project_details.gantt.bean.line_chart;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * parsing_json writes into views and adapters that only setUpView assigns, so setUpView must have
 * run before the request's response is handled.
 */
public class Labour_fragment extends LazyFragment implements BaseInterface {


    private View v;
    private RecyclerView mRecycler_artificial, mRecycler_h, mRecycler, mRecycler_line_chart, mRecycler_line, mRecycler_h_title;
    private gantt_chart_adapter_h_title mAdapter_h_title;
    private gantt_chart_adapter_h mAdapter_h;
    private Labour_fragment_artificial_adapter mAdapter_artificial;
    private Labour_fragment_adapter mAdapter;
    private Labour_fragment_adapter_item_line mAdapter_line;
    private ArrayList<Gantt_title_bean> mDatas_h_title;
    private ArrayList<gantt_chart_bean> mDatas;
    private ArrayList<GridItem> mDatas_h;
    private ArrayList<String> mData_artificial;
    private ArrayList<line_chart> mData_line_chart;
    private ArrayList<String> mData_line;
    private TextView mTitle_data;
    private String mPrjid;
    private View mView_line_chart;
    /**
     * Height in pixels of the line-chart area, measured in To_predict just before init_line_chart
     * scales every point against it; stays 0 until then.
     */
    private int private_height = 0;
    private RelativeLayout mRelative_line_chart;
    private RelativeLayout mRelative2_line_chart;
    private TextView mTv_line_chart, mTv_line_chart2, mTv_line_chart4, mTv_line_chart6, mTv_line_chart8;

    /**
     * Holds the response's "line" object; it stays null until a response parses through that key,
     * and To_predict treats null as nothing to predict.
     */
    private JSONObject line_chart_obj = null;
    private gantt_chart_adapter_line_chart mAdapter_line_chart;
    private NestedScrollView mNsv_artificial_recycler;
    private NestedScrollView mNsv_recycler;
    /**
     * Width in dp of one day column; labour row offsets and month band widths are day counts
     * multiplied by this, e.g. a row starting on the third day gets 2 * 60 = 120.
     */
    private int mDp = 60;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent; the view kept in v is what setUpView searches, not the view
        // argument passed to it.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_labour, null);
        return v;
    }

    /**
     * Looks up every view from v and installs each adapter with no data, so the lists render empty
     * until parsing_json supplies real lists.
     */
    @Override
    public void setUpView(View view) {
        mNsv_artificial_recycler = (NestedScrollView) v.findViewById(R.id.fragment_labour_artificial_recycler_nsv);
        mNsv_recycler = (NestedScrollView) v.findViewById(R.id.fragment_labour_recyclerview_nsv);
        mTitle_data = (TextView) v.findViewById(R.id.fragment_labour_artificial_tv);
        mRecycler_artificial = (RecyclerView) v.findViewById(R.id.fragment_labour_artificial_recycler);
        mRecycler_artificial.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter_artificial = new Labour_fragment_artificial_adapter(getActivity());
        mAdapter_artificial.updataList(null);
        mRecycler_artificial.setAdapter(mAdapter_artificial);
        setFocusable(mRecycler_artificial);
        mRecycler_h_title = (RecyclerView) v.findViewById(R.id.fragment_labour_recyclerview_h_title);
        // The horizontal lists override canScrollVertically so they only move sideways; vertical
        // movement is left to the enclosing scroll views.
        LinearLayoutManager linearLayoutManager_title = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager_title.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_h_title.setLayoutManager(linearLayoutManager_title);
        mAdapter_h_title = new gantt_chart_adapter_h_title(getActivity());
        mAdapter_h_title.updataList(null, 0);
        mRecycler_h_title.setAdapter(mAdapter_h_title);
        setFocusable(mRecycler_h_title);
        mRecycler_h = (RecyclerView) v.findViewById(R.id.fragment_labour_recyclerview_h);
        LinearLayoutManager linearLayoutManager_h = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_h.setLayoutManager(linearLayoutManager_h);
        mAdapter_h = new gantt_chart_adapter_h(getActivity(), "劳动力");
        mAdapter_h.updataList(null);
        mRecycler_h.setAdapter(mAdapter_h);
        setFocusable(mRecycler_h);
        mRecycler = (RecyclerView) v.findViewById(R.id.fragment_labour_recyclerview);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Labour_fragment_adapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
        setFocusable(mRecycler);
        mRecycler_line = (RecyclerView) v.findViewById(R.id.fragment_labour_recyclerview_line);
        LinearLayoutManager linearLayoutManager_line = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager_line.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_line.setLayoutManager(linearLayoutManager_line);
        mAdapter_line = new Labour_fragment_adapter_item_line(getActivity());
        mAdapter_line.updataList(null);
        mRecycler_line.setAdapter(mAdapter_line);
        setFocusable(mRecycler_line);
        mRecycler_line_chart = (RecyclerView) v.findViewById(R.id.fragment_labour_line_chart);
        mView_line_chart = (View) v.findViewById(R.id.fragment_labour_line_chart_view);
        mRelative_line_chart = v.findViewById(R.id.fragment_labour_line_chart_relative);
        mRelative2_line_chart = v.findViewById(R.id.fragment_labour_line_chart_relative2);
        mTv_line_chart = v.findViewById(R.id.fragment_labour_line_chart_relative_tv);
        mTv_line_chart2 = v.findViewById(R.id.fragment_labour_line_chart_relative_tv2);
        mTv_line_chart4 = v.findViewById(R.id.fragment_labour_line_chart_relative_tv4);
        mTv_line_chart6 = v.findViewById(R.id.fragment_labour_line_chart_relative_tv6);
        mTv_line_chart8 = v.findViewById(R.id.fragment_labour_line_chart_relative_tv8);
        LinearLayoutManager linearLayoutManager_line_chart = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager_line_chart.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_line_chart.setLayoutManager(linearLayoutManager_line_chart);
        mAdapter_line_chart = new gantt_chart_adapter_line_chart(getActivity(), "劳动力");
        mAdapter_line_chart.updataList(null);
        mRecycler_line_chart.setAdapter(mAdapter_line_chart);
        setFocusable(mRecycler_line_chart);
    }

    /**
     * Applied to every list in setUpView so each list sits at full height inside its scroll
     * container instead of scrolling by itself, which is what lets initViewOper mirror the two
     * NestedScrollViews.
     */
    private void setFocusable(RecyclerView mRecycler_artificial) {
        //取消RecyclerView滚动
        mRecycler_artificial.setNestedScrollingEnabled(false);
        //当我们确定改变adapter中的内容不会改变recyclerView的宽和高时，我们可以设置以提高效率。
        mRecycler_artificial.setHasFixedSize(true);
        //取消焦点
        mRecycler_artificial.setFocusable(false);
    }

    @Override
    public void setUpData() {
        // initData comes first because it reads the project id the request needs; the scroll
        // listeners set up in initViewOper do not depend on the response.
        initData();
        initViewOper();
    }


    @Override
    public void initData() {
        // The id from the intent extra "xm_id" is sent as the request's project parameter in
        // init_date.
        mPrjid = getActivity().getIntent().getStringExtra("xm_id");
        Log.e("fdfdfdf", mPrjid);
        init_date();
    }


    /**
     * Plan end date string from base.end; parsing_json marks the matching day column "plan_end"
     * and init_line_chart copies it into every chart segment. It stays "" until a response parses
     * that far.
     */
    private String time_end = "";

    /**
     * With true, it needs a parsed "line" object whose labor.value array is non-empty. Otherwise,
     * including a JSON error while reading it, it shows the same reminder dialog and posts a
     * Close_button event on the default EventBus. With false, it only hides both chart containers;
     * segments already built stay in the adapter.
     */
    public void To_predict(boolean mBoolean) {
        if (mBoolean) {
            if (line_chart_obj==null){
                Util.show_remind_Dialog(getActivity(), "实际填报日期不足4天，无法预测", "", "知道了");
                EventBus.getDefault().post(new Close_button(""));
            }else {
                try {
                    JSONObject labor = line_chart_obj.getJSONObject("labor");
                    JSONArray value = labor.getJSONArray("value");
                    if (value.length() == 0) {
                        Util.show_remind_Dialog(getActivity(),
                                "实际填报日期不足4天，无法预测", "", "知道了");
                        EventBus.getDefault().post(new Close_button(""));
                    } else {
                        // The containers are made visible first and the measuring is posted to run
                        // later on the UI thread, so the height is read after the visibility
                        // change rather than immediately, when it could still be 0.
                        mRelative_line_chart.setVisibility(View.VISIBLE);
                        mRelative2_line_chart.setVisibility(View.VISIBLE);

                            mView_line_chart.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecycler_line_chart.getMeasuredWidth();
                                    private_height = mView_line_chart.getMeasuredHeight();
                                    init_line_chart(line_chart_obj);
                                }
                            });

                }
                } catch (JSONException e) {
                    Util.show_remind_Dialog(getActivity(), "实际填报日期不足4天，无法预测", "", "知道了");
                    EventBus.getDefault().post(new Close_button(""));
                }
            }
        } else {
            mRelative_line_chart.setVisibility(View.GONE);
            mRelative2_line_chart.setVisibility(View.GONE);
        }
    }

    private void init_date() {
        // Builds the service through ApiManager and enqueues the board-progress call for the
        // current project id, so the result arrives asynchronously in the callback.
        ApiService listsupdate = ApiManager.getInstance().create(ApiService.class);
        listsupdate.postV3En_ProjectBoard_Progress("V3En.ProjectBoard.Progress", mPrjid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        // The result code picks the branch: "200" parses the body; "10101" clears
                        // stored preferences, calls ActivityCollectorTJ.finishAll and opens
                        // LoginActivity; any other code shows the response's message as a toast.
                        String s = Utils_Json.getCode_result(json);
                        if (s.equals("200")) {
                            parsing_json(json);
                        } else if (s.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(mIntent);
                        } else {
                            String msg = Utils_Json.getCode_msg(json);
                            Util.showToast(getActivity(), msg);

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void parsing_json(String json) {
        // The response can arrive after the fragment has been detached, when getActivity returns
        // null and there is nothing to draw into.
        if (getActivity() == null) {
            return;
        }
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int mHeight = dm.heightPixels;       //得到高度
        float mDensity = dm.density;         //得到密度

        // For example, 1920 px at density 3.0 gives 640 dp; this dp value is later compared with
        // the total width of the day columns.
        float mHeightDP = mHeight / mDensity;          //得到高度dp值

        int mHeightDp = (int) mHeightDP;              //高度dp值        取整

        String plan = "";
        String real = "";
        String min = "";
        String max = "";
        JSONArray shutdate = null;
        JSONArray labor = null;
        // One try covers the required keys: if any key is missing, the remaining assignments are
        // skipped and the defaults stay, so an empty min or max skips the whole grid. min and max
        // are read before shutdate, and shutdate falls back to an empty array on its own, so
        // whenever both dates are filled, shutdate is non-null for the loop below.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject base = data.getJSONObject("base");
            JSONObject baseLabor = base.getJSONObject("labor");
            plan = baseLabor.getString("plan");
            real = baseLabor.getString("real");
            JSONObject date = base.getJSONObject("date");

            min = date.getString("min");
            max = date.getString("max");
            try {
                shutdate = base.getJSONArray("shutdate");
            } catch (JSONException e) {
                shutdate = new JSONArray();
            }
            time_end = base.getString("end");
            JSONObject data2 = data.getJSONObject("data");
            try {
                labor = data2.getJSONArray("labor");
            } catch (JSONException e) {
                labor = new JSONArray();
            }
            // "line" is read last, so a failure on any earlier key leaves line_chart_obj
            // unchanged, and on a first load To_predict then reports nothing to predict.
            JSONObject line = data.getJSONObject("line");
            line_chart_obj = line;
        } catch (JSONException e) {

        }
        // Runs even when parsing failed, in which case plan and real are still "".
        mTitle_data.setText("计划累计：" + Util.keepDecimal_one(plan) + "人      实际累计：" + Util.keepDecimal_one(real) + "人");
        // org.json's getString returns the text "null" for a JSON null, so both the empty default
        // and that text count as missing dates.
        if (!min.equals("") && !min.equals("null") && !max.equals("") && !max.equals("null")) {

            //今天的时间值
            long mToday = System.currentTimeMillis();
            //日期格式
            SimpleDateFormat mFormatBegin_show = new SimpleDateFormat("yyyy-MM-dd");

            String mToDay = mFormatBegin_show.format(mToday);
            // One date string per day from min to max; each entry adds a column to mDatas_h and a
            // status to mData_line and counts toward a title band, so these lists stay
            // index-aligned.
            List<String> mData_title = Util.getDates(min, max, true);
            mDatas_h = new ArrayList<GridItem>();
            mDatas_h_title = new ArrayList<>();
            mData_line = new ArrayList<>();
            String time = "";
            int poistion_title = 0;
            for (int i = 0; i < mData_title.size(); i++) {
                boolean mIs_today = false;
                String status = "";
                String data = mData_title.get(i);
                int mIntego = Home_Fragment.getTimeCompareSize(mToDay, data);
                //拿到 1 - 31 天
                String mData = Util.DAY_OF_MONTH(data);
                String content_shut = "";

                // Every shutdate entry is checked against this day; if several entries match, the
                // content of the last one wins.
                for (int j = 0; j < shutdate.length(); j++) {
                    try {
                        JSONObject shutdate_obj = shutdate.getJSONObject(j);
                        String date1 = shutdate_obj.getString("date");
                        if (date1.equals(data)) {
                            status = "shut";
                            content_shut = shutdate_obj.getString("content");
                        }
                    } catch (JSONException e) {
                    }
                }
                // Statuses overwrite each other in the order shut, plan_end, today, so a shut day
                // that is also today ends up "today" while content_shut keeps the shut text.
                if (data.equals(time_end)) {
                    status = "plan_end";
                }
                //证明是同一天
                if (mIntego == 2) {
                    mIs_today = true;
                    status = "today";

                }


                GridItem mGridItem = new GridItem(mData, status, Util.getWeek(data, ""), data, mIs_today, content_shut);
                mDatas_h.add(mGridItem);
                // Groups consecutive days by year-month: poistion_title counts the days of the
                // current month, and a band of count * mDp is emitted when the month changes. For
                // example, dates Jan 30, Jan 31 and Feb 1 give bands (Jan, 120) and (Feb, 60).
                if (time.equals("")) {
                    time = Util.YEAR_MONTH(data);
                }
                if (time.equals(Util.YEAR_MONTH(data))) {
                    poistion_title++;
                } else {
                    mDatas_h_title.add(new Gantt_title_bean(time, poistion_title * mDp));
                    time = Util.YEAR_MONTH(data);
                    poistion_title = 1;
                }
                // The last band is added here because no later month change will flush it; with a
                // single date this emits one band of 60.
                if (i == mData_title.size() - 1) {
                    mDatas_h_title.add(new Gantt_title_bean(time, poistion_title * mDp));
                }
                mData_line.add(status);
            }

            mAdapter_h.updataList(mDatas_h);
            // For example, 8 days give 480 dp; on a 640 dp tall screen mBlack_data is 160,
            // otherwise it is 0, and it is passed to the title adapter together with the bands.
            int itmeWight = mDatas_h.size() * mDp;
            int mBlack_data = 0;
            //如果数据 总长度 < 屏幕高度(dp) 算出差值
            if (mHeightDp > itmeWight) {
                mBlack_data = mHeightDp - itmeWight;
            } else {
                mBlack_data = 0;
            }
            mAdapter_h_title.updataList(mDatas_h_title, mBlack_data);
            mDatas = new ArrayList<>();
            mData_artificial = new ArrayList<>();
            try {
                // labor is still null if parsing stopped before it was assigned, hence the guard.
                for (int i = 0; labor != null && i < labor.length(); i++) {
                    JSONObject topic = labor.getJSONObject(i);
                    JSONArray value = topic.getJSONArray("value");
                    String time_ = "";
                    try {
                        // The topic's first value gives its start date; an empty array leaves
                        // time_ as "" and the row at offset 0.
                        JSONObject o = value.getJSONObject(0);
                        time_ = o.getString("date");
                    } catch (JSONException e) {
                    }
                    int mPoistion = 0;
                    // Linear search for the start date among the day columns; a date outside min
                    // to max also leaves the offset at 0, while a match at index 2 gives 2 * 60 =
                    // 120.
                    for (int j = 0; j < mData_title.size(); j++) {
                        String s = mData_title.get(j);
                        if (time_.equals(s)) {
                            mPoistion = j;
                            break;
                        }
                    }
                    gantt_chart_bean mGantt_chart_bean = new gantt_chart_bean(topic.toString(), mPoistion * mDp);
                    mDatas.add(mGantt_chart_bean);
                    // The same topic JSON goes to both lists, one entry per topic in the same
                    // order, so the left column and the chart body line up row for row.
                    mData_artificial.add(topic.toString());



                }
            } catch (JSONException e) {
            }
            // A JSON error in any topic stops the loop above, but the topics added before it are
            // still shown.
            mAdapter.updataList(mDatas);
            mAdapter_artificial.updataList(mData_artificial);
            mAdapter_line.updataList(mData_line);

        }

    }


    /**
     * Turns the labor series into one segment per value, each spanning one day column
     * horizontally, with y positions measured down from the top of the chart area.
     */
    private void init_line_chart(JSONObject line) {
        mData_line_chart = new ArrayList<>();
        try {
            // 60 dp in pixels, the same width as a day column, used as the horizontal span of
            // every segment.
            int divider_ = Util.dp2px(getActivity(), 60);
            JSONObject labor = line.getJSONObject("labor");
            String max = labor.getString("max");
            if (max.equals("")) {
                max = "0";
            }
            // Axis labels: the top label shows max and the others show 20, 40, 60 and 80 percent
            // of it, e.g. max 50 gives 10, 20, 30 and 40. A non-numeric max only skips the labels
            // here; the parse below fails again and ends the loop through the outer catch.
            try {
                mTv_line_chart.setText(Util.keepDecimal_one(max));
                double maxDouble = Double.parseDouble(max);

                mTv_line_chart2.setText(Util.mul(maxDouble, 0.2) + "");
                mTv_line_chart4.setText(Util.mul(maxDouble, 0.4) + "");
                mTv_line_chart6.setText(Util.mul(maxDouble, 0.6) + "");
                mTv_line_chart8.setText(Util.mul(maxDouble, 0.8) + "");

            } catch (NumberFormatException e) {
            }
            JSONArray value = labor.getJSONArray("value");
            // Both lines start at the baseline, the y for a value of 0: the full area height plus
            // a 7 dp top offset.
            float m = (float) private_height + Util.dp2px(getActivity(), 7);
            float n = (float) private_height + Util.dp2px(getActivity(), 7);
            for (int i = 0; i < value.length(); i++) {
                JSONObject o = value.getJSONObject(i);
                String plan = o.getString("plan");
                if (plan.equals("")) {
                    plan = "0";
                }
                // Screen y grows downward, so the fraction is inverted. With max 50 and plan 25
                // the fraction is 0.5, and with private_height 400 the point sits at 200 px plus 7
                // dp; a plan equal to max reaches the top at 7 dp.
                double pesent = Util.sub(1, (Double.parseDouble(plan) / Double.parseDouble(max)));


                String real = o.getString("real");
                if (real.equals("")) {
                    real = "0";
                }
                double real_pesent = Util.sub(1, (Double.parseDouble(real) / Double.parseDouble(max)));

                double all_height = Util.mul(private_height, pesent) + Util.dp2px(getActivity(), 7);

                double all_height_real = Util.mul(private_height, real_pesent) + Util.dp2px(getActivity(), 7);
                // 每段折线从上一点连到当前点
                line_chart mLine_chart = new line_chart(0, m, divider_,
                        (float) all_height, 0, n,
                        divider_, (float) (all_height_real), o.toString(), time_end);
                // The first four coordinates form the plan segment from x 0 to divider_ and the
                // next four form the real segment; the row's JSON and time_end travel with each
                // segment.
                mData_line_chart.add(mLine_chart);
                // Carrying this point's y values into n and m makes the next segment start where
                // this one ended.
                n = (float) (all_height_real);
                m = (float) (all_height);
            }
        } catch (JSONException | NumberFormatException e) {
        }
        // Runs even after a parse error and shows the segments built before it; a labor object
        // with no values yields an empty list.
        mAdapter_line_chart.updataList(mData_line_chart);
    }

    @Override
    public void setHidden() {

    }

    @Override
    public void initViewOper() {
        // Each scroll view copies its position to the other; View.scrollTo does nothing when the
        // position is already the same, so the echoed callback stops instead of looping.
        mNsv_artificial_recycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mNsv_recycler.scrollTo(scrollX, scrollY);
            }
        });
        mNsv_recycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mNsv_artificial_recycler.scrollTo(scrollX, scrollY);

            }
        });
    }

    @Override
    public void initView() {

    }
}
