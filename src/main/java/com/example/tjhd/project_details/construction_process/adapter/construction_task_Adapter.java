/*
 * Binds a list of construction tasks, each held as a JSON string, into a RecyclerView, with one
 * footer row added after the last task. updataList supplies the rows and the project context.
 * onBindViewHolder parses each row into status, time and quality labels and wires its detail and
 * rectify buttons. Tapping a row toggles it in the static mMap. An expanded row calls
 * init_taskrepordates, which fetches the project's calendar and fills the row's nested grid with
 * day cells and month headers. The static mMap keeps expand state per global_id across rebinds and
 * across every instance of this adapter.
 */
package com.example.tjhd.project_details.construction_process.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.adapter.progtess_plan_Adapter;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.progress_fill.model.title_bean;
import com.example.tjhd.project_details.construction_process.progress.new_progress_details_Activity;
import com.example.tjhd.questions_submitted.Add_question_Activity;
import com.example.tjhd.three_point_zero.activity.Construction_order_details_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Positions 0 to mData.size()-1 are task rows and the last position is the footer. getItemCount
 * and getItemViewType must agree on that single extra item.
 */
public class construction_task_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Each entry is one task serialised as a JSON object string; it is parsed afresh on every
     * bind.
     */
    private ArrayList<String> mData;//数据
    private Context context;
    private OnItemClickListener mListener;
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Compared against 29 in the footer branch to choose between the "loading" and "end of list"
     * texts.
     */
    private int mCount = 0;//数据数量，用来控制底部是否显示加载中
    /**
     * Only the exact value "RW" shows the rectify button. The constructor turns null into "", so
     * the equals call in onBindViewHolder never meets null.
     */
    private String mXxzgAuth;
    private String mProj_id;//项目id
    private String mproject_name;//项目名称
    /**
     * Shared by every row: the rectify button sends this adapter-level id, not the row's own
     * global_id.
     */
    private String mGlobal_id;//新建整改需要带过去的id
    private String data_version;//数据版本

    /**
     * Keyed by a task's global_id; the value "1" marks an expanded row, and a missing key means
     * collapsed. Being static, the state survives adapter re-creation and is seen by every
     * instance.
     */
    public static Map<String, String> mMap = new HashMap<>();//记录展开哪些

    public construction_task_Adapter(Context context, Activity mActivity, String mXxzgAuth) {
        this.context = context;
        this.mActivity = mActivity;
        if (mXxzgAuth == null) {
            this.mXxzgAuth = "";
        } else {
            this.mXxzgAuth = mXxzgAuth;
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the data and project context in one call, then redraws everything. A null list
     * becomes an empty list, so getItemCount returns 1 (footer only) rather than 0. data_version
     * set here decides whether init_taskrepordates fetches anything.
     */
    public void updataList(ArrayList<String> list, int mCount, String mProj_id, String data_version, String mproject_name, String mGlobal_id) {
        if (null == list)
            mData = new ArrayList<>();
        else
            this.mData = list;
        this.mCount = mCount;
        this.mProj_id = mProj_id;
        this.data_version = data_version;
        this.mproject_name = mproject_name;
        this.mGlobal_id = mGlobal_id;
        notifyDataSetChanged();
    }

    /**
     * Inflates the task layout or the footer layout according to the type chosen by
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_orders_adapter_item, parent, false);
            ItemViewHolder mHolder = new ItemViewHolder(view);
            return mHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            FootViewHolder mHolder = new FootViewHolder(view);
            return mHolder;
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an ItemViewHolder is the footer, handled in the else branch at
        // the end.
        if (holder instanceof ItemViewHolder) {

            // position is always below mData.size() here, because the last position is typed as
            // the footer.
            String jsonS = mData.get(position);
            // Defaults apply when a key is missing. progress_real starts at "0" so the status
            // label still shows a number.
            String name = "", plan_start = "", plan_end = "", plan_cycle = "", final_status = "", price_status = "", check_status = "", issue_status = "", trace_status = "", global_id = "",
                    task_id = "", eid = "", code = "", progress_status = "", progress_type = "", is_check = "", warntask = "",
                    progress_real = "0", project_id = "";
            JSONArray user_role = null;
            // Keys are read in order inside one try block. A missing key throws, and every field
            // read after it keeps its default. Only user_role has its own fallback, an empty
            // array.
            try {
                JSONObject jsonObject = new JSONObject(jsonS);

                name = jsonObject.getString("name");
                plan_start = jsonObject.getString("plan_start");
                plan_end = jsonObject.getString("plan_end");
                plan_cycle = jsonObject.getString("plan_cycle");
                final_status = jsonObject.getString("final_status");
                price_status = jsonObject.getString("price_status");
                check_status = jsonObject.getString("check_status");
                issue_status = jsonObject.getString("issue_status");
                trace_status = jsonObject.getString("trace_status");
                global_id = jsonObject.getString("global_id");
                task_id = jsonObject.getString("task_id");
                project_id = jsonObject.getString("project_id");
                eid = jsonObject.getString("eid");
                code = jsonObject.getString("code");
                progress_type = jsonObject.getString("progress_type");
                is_check = jsonObject.getString("is_check");
                try {
                    user_role = jsonObject.getJSONArray("user_role");
                } catch (JSONException e) {
                    user_role = new JSONArray();
                }
                progress_status = jsonObject.getString("progress_status");
                progress_real = jsonObject.getString("progress_real");
                warntask = jsonObject.getString("warntask");
            } catch (org.json.JSONException e) {
            }

            // warntask is compared as the text "true", the form getString gives for a JSON
            // boolean.
            if (warntask.equals("true")) {
                ((ItemViewHolder) holder).mImage_yj.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mImage_yj.setVisibility(View.GONE);
            }
            // Shows the delay tag when progress_status is either of the two listed status words.
            if (progress_status.equals("延迟") || progress_status.equals("预警")) {
                ((ItemViewHolder) holder).mTv_yc.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mTv_yc.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).mTv_name.setText(null_str(name));
            // JSON null arrives from getString as the text "null", so both it and an empty value
            // clear the time. Otherwise start A, end B and cycle 10 render as "A至B共10天".
            if (plan_start.equals("") || plan_start.equals("null")) {
                ((ItemViewHolder) holder).mTv_time.setText("");
            } else {
                ((ItemViewHolder) holder).mTv_time.setText(plan_start + "至" + plan_end + "共" + plan_cycle + "天");
            }
            // final_status "1" marks the task finished, shown as 100% in grey whatever
            // progress_real holds. Only trace_status "4" (pass) or "5" (fail) then shows the
            // quality row.
            if (final_status.equals("1")) {
                ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_type.setText("已完成100%");
                ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#999999"));
                if (trace_status.equals("4")) {
                    ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTv_zl.setText("验收通过");
                    ((ItemViewHolder) holder).mTv_zl.setTextColor(Color.parseColor("#4DE8C8"));
                } else if (trace_status.equals("5")) {
                    ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTv_zl.setText("不通过");
                    ((ItemViewHolder) holder).mTv_zl.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    ((ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mTv_zl.setText("");//质量管理
                }

            } else {
                // Unfinished tasks: trace_status "0" reads as not started and hides the quality
                // row. Any other value reads as in progress. For example, trace_status "2" with
                // progress_real "40" gives "进行中40%" with the quality row hidden.
                if (trace_status.equals("0")) {
                    ((ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mTv_zl.setText("");//质量管理
                    ((ItemViewHolder) holder).mTv_type.setText("待开始" + progress_real + "%");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#FCB625"));
                } else {
                    ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTv_type.setText("进行中" + progress_real + "%");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#4DE8C8"));
                    if (trace_status.equals("4")) {
                        ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).mTv_zl.setText("验收通过");
                        ((ItemViewHolder) holder).mTv_zl.setTextColor(Color.parseColor("#4DE8C8"));

                    } else if (trace_status.equals("5")) {
                        ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).mTv_zl.setText("不通过");
                        ((ItemViewHolder) holder).mTv_zl.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        ((ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).mTv_zl.setText("");//质量管理
                    }

                }

            }
            // Each row's nested grid uses five columns. Its tag records which task currently owns
            // the holder, and the async calendar callback checks this tag before filling the grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            ((ItemViewHolder) holder).mRecyclerview.setLayoutManager(gridLayoutManager);
            ((ItemViewHolder) holder).mRecyclerview.setTag(global_id);

            //判断是否展开
            String value = mMap.get(global_id);
            // A recycled holder may still show another task's grid, so a collapsed row gets an
            // empty adapter and a hidden grid. An expanded row refetches its calendar on every
            // bind.
            if (value == null) {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
                ArrayList<GridItem> mlist = new ArrayList<>();
                progtess_plan_Adapter adapter = new progtess_plan_Adapter(context, mlist, project_id);
                ((ItemViewHolder) holder).mRecyclerview.setAdapter(adapter);
            } else if (value.equals("1")) {
                //添加指定日期的数据

                init_taskrepordates(global_id, ((ItemViewHolder) holder).mRecyclerview, ((ItemViewHolder) holder).mView, user_role, trace_status, final_status, check_status, project_id, task_id, name, progress_type, is_check);

            }


            //点击
            String finalTask_id = task_id;
            // Effectively final copies, so the anonymous listeners below can capture the parsed
            // values.
            String finalProject_id1 = project_id;
            String finalName1 = name;
            String finalProgress_type = progress_type;
            String finalIs_check = is_check;
            JSONArray finalUser_role = user_role;
            String finalTrace_status = trace_status;
            String finalFinal_status = final_status;
            String finalCheck_status = check_status;
            String finalGlobal_id1 = global_id;
            // Tapping a row toggles its entry in mMap. Expanding starts the calendar fetch, and
            // the grid becomes visible only once the response arrives. Collapsing hides the grid
            // at once and swaps in an empty adapter.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is read at click time, not bind time, so the toggle follows the
                    // current state even if the row was not rebound.
                    String value = mMap.get(finalGlobal_id1);
                    if (value == null) {
                        mMap.put(finalGlobal_id1, "1");
                        init_taskrepordates(finalGlobal_id1, ((ItemViewHolder) holder).mRecyclerview, ((ItemViewHolder) holder).mView, finalUser_role, finalTrace_status, finalFinal_status, finalCheck_status, finalProject_id1, finalTask_id, finalName1, finalProgress_type, finalIs_check);
                    } else if (value.equals("1")) {
                        mMap.remove(finalGlobal_id1);
                        ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
                        ArrayList<GridItem> mlist = new ArrayList<>();
                        progtess_plan_Adapter adapter = new progtess_plan_Adapter(context, mlist, finalProject_id1);
                        ((ItemViewHolder) holder).mRecyclerview.setAdapter(adapter);
                    }
                }
            });
            String finalPrice_status = price_status;
            String finalGlobal_id = global_id;
            String finalFinal_status1 = final_status;

            // The details screen gets the adapter-level project id plus this row's code,
            // price_status, global_id and final_status. xmname and mAuth are passed as empty
            // strings.
            String finalCode = code;
            ((ItemViewHolder) holder).mButton_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Construction_order_details_Activity.class);
                    intent.putExtra("xmname", "");
                    intent.putExtra("xm_id", mProj_id);
                    intent.putExtra("mAuth", "");

                    intent.putExtra("code", finalCode);
                    intent.putExtra("price_status", finalPrice_status);
                    intent.putExtra("global_id", finalGlobal_id);
                    intent.putExtra("final_status", finalFinal_status1);
                    context.startActivity(intent);
                }
            });
            // Set on every bind so a recycled holder does not keep the previous visibility.
            if (mXxzgAuth.equals("RW")) {
                ((ItemViewHolder) holder).mButton_rectify.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mButton_rectify.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).mButton_rectify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the question form with the project id and the adapter-level
                    // mGlobal_id. The code extra is empty and the title is fixed.
                    Intent intent;
                    intent = new Intent(context, Add_question_Activity.class);

                    intent.putExtra("project_id", mProj_id);
                    intent.putExtra("title", "新建销项整改");
                    intent.putExtra("global_id", mGlobal_id);
                    intent.putExtra("code", "");

                    context.startActivity(intent);
                }
            });


        } else {
            // The footer shows the spinner only when mCount is 29 or more. For example, 10 gives
            // the end text at once, while 30 shows "loading" first.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");//已经到底啦
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                // The Handler is created during binding, on the main thread, so it posts to the
                // main looper. After 1000 ms the footer switches to the end text.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The work is passed through the activity's UI thread; the same footer
                        // holder captured at bind time is updated.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");//已经到底啦
                                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1000);

            }
        }
    }

    /**
     * 这个类是Item的ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * mRecyclerview is the nested day grid and mView is its container. These two are the only
         * views that init_taskrepordates changes.
         */
        RecyclerView mRecyclerview;
        View mView;
        TextView mTv_name, mTv_type, mTv_time, mTv_zl, mTv_yc;
        LinearLayout mLinear;
        Button mButton_details, mButton_rectify;
        ImageView mImage_yj;

        /**
         * Looks up every view once per holder, so onBindViewHolder only sets their state.
         */
        @SuppressLint("WrongViewCast")
        public ItemViewHolder(View view) {
            super(view);
            mRecyclerview = view.findViewById(R.id.project_orders_adapter_item_recycler);
            mView = view.findViewById(R.id.project_orders_adapter_item_view);                      //view
            mTv_name = view.findViewById(R.id.project_orders_adapter_item_name);                      //名称
            mTv_type = view.findViewById(R.id.project_orders_adapter_item_type);                      //状态
            mTv_time = view.findViewById(R.id.project_orders_adapter_item_time);                      //时间
            mTv_zl = view.findViewById(R.id.project_orders_adapter_item_zl);                      //质量
            mLinear = view.findViewById(R.id.project_orders_adapter_item_zl_linear);                      //质量
            mButton_details = view.findViewById(R.id.project_orders_adapter_item_button_details);                      //详情
            mButton_rectify = view.findViewById(R.id.project_orders_adapter_item_button_rectify);                      //整改
            mTv_yc = view.findViewById(R.id.project_orders_adapter_item_yc);
            mImage_yj = view.findViewById(R.id.project_orders_adapter_item_image_yj);
        }
    }

    /**
     * 这个类是Foot的ViewHolder
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer views; mLinearLayout is looked up but not changed in this adapter.
         */
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View view) {
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }

    /**
     * Callback type taking a row position; the setter below stores it in mListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //设置回调监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * With mData null before the first updataList there are no rows at all, footer included.
     * Otherwise the count is size + 1, e.g. 3 tasks give 4 items.
     */
    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size() + 1;//追加了1个item
    }


    /**
     * The final position (count minus one) is the footer; every earlier position is a task row.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断是普通的item , 还是 Foot的item
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Builds the expanded calendar for one task. Only data_version "1" issues a request. The reply
     * is parsed into GridItem cells plus month title positions and handed to a
     * construcion_of_the_log_Adapter. Cells open the progress details for their date.
     */
    private void init_taskrepordates(String global_id, RecyclerView recyclerView, View view,
                                     JSONArray user_role, String trace_status,
                                     String final_status, String check_status,
                                     String project_id, String task_id, String mTask_name,
                                     String progress_type, String is_check) {
        if (data_version.equals("1")) {
            //V3En.Construction.Calendar
            Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Construction_Calendar("V3En.Construction.Calendar", project_id);
            // Asynchronous: onResponse runs later, possibly after the row was collapsed or its
            // holder rebound to another task.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The result code is read from the body text. "200" builds the grid, "10101"
                    // forces a fresh login, and any other code shows the server's message as a
                    // toast.
                    String json_str = responseCode.getBodyString(response);
                    String code = Utils_Json.getCode_result(json_str);
                    if (code.equals("200")) {
                        List<GridItem> gridItems = new ArrayList<>();
                        ArrayList<title_bean> titles = new ArrayList<>();

                        // Today's date in the same yyyy-MM-dd form as each row's date, used to
                        // mark future days.
                        String yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd")
                                .format(System.currentTimeMillis());
                        JSONArray rows = new JSONArray();
                        try {
                            // The days of the project's log calendar, as the log screens read
                            // this answer; without "data" the list falls back to empty.
                            rows = new JSONObject(json_str).getJSONArray("data");
                        } catch (JSONException e) {
                            rows = new JSONArray();
                        }

                        //循环放入列表
                        String item_type = "";
                        String item_year = "";

                        int item_title_num = 0;
                        // A row missing date, or a bad row, is skipped by the outer catch. A
                        // missing status array becomes empty, so the cell still appears.
                        for (int i = 0; i < rows.length(); i++) {
                            GridItem gridItem;

                            try {
                                JSONObject row = rows.getJSONObject(i);
                                String date = row.getString("date");

                                JSONArray status_array;
                                try {
                                    status_array = row.getJSONArray("status");
                                } catch (JSONException e) {
                                    status_array = new JSONArray();
                                }
                                // Only a result of 2 from Util.getTimeCompareSize, comparing today
                                // with the row's date, marks the cell as future.
                                boolean future = false;
                                int Compare_size = Util.getTimeCompareSize(yyyy_mm_dd, date);
                                if (Compare_size == 2) {
                                    future = true;
                                }
                                // Each cell carries the day number, the status array as text, the
                                // weekday with the "周" prefix, the full date and the future flag.
                                gridItem = new GridItem(Util.DAY_OF_MONTH(date),
                                        status_array.toString(),
                                        Util.getWeek(date, "周"),
                                        date,
                                        future, "");
                                gridItems.add(gridItem);

                                // A new month label is added whenever the year-month differs from
                                // the previous row's, so rows must arrive grouped by month.
                                if (!item_year.equals(Util.YEAR_MONTH(date))) {
                                    item_year = Util.YEAR_MONTH(date);
                                    // The first month's header sits at position 0, ahead of its
                                    // days.
                                    if (i == 0) {
                                        title_bean indxs = new title_bean(0, item_year);
                                        titles.add(indxs);
                                    } else {
                                        // Later headers sit after all cells so far plus the
                                        // headers inserted before them. For example, three days of
                                        // month A then month B at i=3: size 4, count 1, position
                                        // 4+1-1=4. This gives A at 0, days at 1 to 3, B at 4.
                                        item_title_num++;
                                        title_bean indxs = new title_bean(gridItems.size() + item_title_num - 1, item_year);
                                        titles.add(indxs);
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }

                        // All headers are registered before the adapter is attached, so positions
                        // are final when the grid first draws.
                        construcion_of_the_log_Adapter mAdapter = new construcion_of_the_log_Adapter(context, gridItems);
                        for (int i = 0; i < titles.size(); i++) {
                            title_bean title = titles.get(i);
                            mAdapter.addTitle(title.getPosition(), title.getTitle());
                        }
                        // Drops the result if the row has since been collapsed, or if the holder's
                        // tag now names a different task, so a late reply cannot fill another
                        // row's grid.
                        if (!"1".equals(mMap.get(global_id)) || !global_id.equals(recyclerView.getTag())) {
                            return;
                        }
                        // The grid becomes visible only after data arrives, so an expanded row
                        // stays hidden until then.
                        view.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(mAdapter);


                        // Tapping a day opens the progress details for this task, with the project
                        // id, task id, task name and the tapped date.
                        mAdapter.setOnItemTypeClickListener(new construcion_of_the_log_Adapter.OnItemTypeClickListener() {
                            @Override
                            public void onItemTypeClick(int position, String date_time) {
                                Intent intent = new Intent(context, new_progress_details_Activity.class);
                                intent.putExtra("prjid", project_id);
                                intent.putExtra("task_id", task_id);
                                intent.putExtra("date", date_time);
                                intent.putExtra("task_name", mTask_name);
                                context.startActivity(intent);
                            }
                        });

                        // Scans the roles and stops updating item_type once it holds "验收人". A
                        // JSONException on one entry leaves the value unchanged.
                        if (user_role != null) {
                            for (int i = 0; i < user_role.length(); i++) {
                                //判断是不是验收人
                                try {
                                    if (!item_type.equals("验收人")) {
                                        item_type = user_role.getString(i);
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        }

                    } else if (code.equals("10101")) {
                        //清除账户密码
                        Utils_Sp.DeleteAll(context);
                        //跳转登录
                        ActivityCollectorTJ.finishAll(context);

                        // Reached after the stored preferences are cleared and all tracked
                        // activities are finished, so the login screen starts with no session.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Util.showToast(context, Utils_Json.getCode_msg(json_str));
                    }
                }

                // A network failure leaves the row as it is: an expanded row keeps its grid
                // hidden.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Maps the text "null", which getString gives for a JSON null, to "". Any other text,
     * including "", passes through. The argument must not itself be null.
     */
    private String null_str(String name) {
        if (name.equals("null")) {
            name = "";
        }
        return name;
    }

    //根据日期得到“某年某月”
    private String YEAR_MONTH(String date_time) {

        // Parses yyyy-MM-dd into a "year年month月" label. An unparsable date returns "", as does the
        // ParseException path.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt2 = null;
        try {
            dt2 = simpleDateFormat.parse(date_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt2);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March yields 2 and is printed as 3月.
            int month = calendar.get(Calendar.MONTH);
            return year + "年" + (month + 1) + "月";
        } catch (ParseException e) {
            return "";
        }
    }

    //根据时间得到“某日”
    private String DAY_OF_MONTH(String date_time) {
        // Returns the day of the month without leading zeros, e.g. "05" becomes "5". An unparsable
        // date returns "".
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt2 = null;
        try {
            dt2 = simpleDateFormat.parse(date_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt2);
            int DAY_OF_MONTH = calendar.get(Calendar.DAY_OF_MONTH);
            return "" + DAY_OF_MONTH;
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Appends one weekday character to "周". If parsing fails, the stack trace is printed and the
     * Calendar keeps the current time.
     */
    private String getWeek(String pTime) {
        String Week = "周";

        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch matches
        // and adds its character.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

}
