package com.example.tjhd_hy.project.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.fragment.constructor.Message_two_data;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists messages parsed from JSON strings and adds one footer row that offers "load more"; the
 * footer exists only when the list is non-empty.
 */
public class MessageActivity_twoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 4;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener mListener;
    private Activity mActivity;

    private ArrayList<Message_two_data> mData;
    private int mCount;
    private String mtype;

    public MessageActivity_twoAdapter(Context context, Activity activity) {
        this.context = context;
        mActivity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list wholesale; a null list becomes empty, so getItemCount returns 0 and no
     * footer row is shown. The type string picks which param keys are read during binding.
     */
    public void updataList(ArrayList<Message_two_data> list, int count, String type) {
        this.mData = list == null ? new ArrayList<>() : list;
        this.mCount = count;
        this.mtype = type;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_messageactivity_two_item, parent, false);
            return new TYPE_ITEMViewHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.projectmainactivity_adapter_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String obj_exists = "";
        String name;
        String ifread;
        String id;
        String ctime_s;
        String s_date;
        String e_date;
        String plan_cycle;
        String global_id;
        String project_id;
        String eid;
        if (holder instanceof TYPE_ITEMViewHolder) {
            // "今日待办" rows read task_s_date, task_e_date and global_id; all other types read
            // gantt_s_date, gantt_e_date and task_global_id.
            if (mtype.equals("今日待办")) {
                name = "";
                ifread = "";
                id = "";
                ctime_s = "";
                s_date = "";
                e_date = "";
                plan_cycle = "";
                global_id = "";
                project_id = "";
                eid = "";
                Message_two_data message_two_data = mData.get(position);
                try {
                    JSONObject jsonObject = new JSONObject(message_two_data.getData());
                    name = jsonObject.getString("title");
                    ifread = jsonObject.getString("ifread");
                    id = jsonObject.getString("id");
                    ctime_s = jsonObject.getString("ctime");

                    JSONObject jsonObject_params = jsonObject.getJSONObject("params");
                    s_date = jsonObject_params.getString("task_s_date");
                    e_date = jsonObject_params.getString("task_e_date");
                    plan_cycle = jsonObject_params.getString("plan_cycle");
                    global_id = jsonObject_params.getString("global_id");
                    // The enterprise_id and date lookups keep no value, but a missing key still
                    // throws and skips obj_exists and eid, which are read after them.
                    jsonObject_params.getString("enterprise_id");
                    project_id = jsonObject_params.getString("project_id");
                    String date = jsonObject_params.getString("date");
                    obj_exists = jsonObject.getString("obj_exists");
                    // eid is optional; when it is absent the row still gets its other fields and
                    // eid stays empty.
                    try {
                        eid = jsonObject_params.getString("eid");
                    } catch (JSONException e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((TYPE_ITEMViewHolder) holder).mTv_Name.setText(name);

                // Only ifread equal to "0" shows the red unread dot. Rows that failed to parse
                // show no dot.
                if (ifread.equals("0")) {
                    ((TYPE_ITEMViewHolder) holder).mView_hong.setVisibility(View.VISIBLE);
                } else {
                    ((TYPE_ITEMViewHolder) holder).mView_hong.setVisibility(View.INVISIBLE);
                }
                // The server may send the literal text "null" for a missing date, so it is treated
                // the same as empty.
                if (s_date.equals("null") || s_date.equals("")) {
                    ((TYPE_ITEMViewHolder) holder).mTv_s_e_time.setText("");
                } else {
                    // Cuts the last 8 characters, which removes a " HH:mm:ss" time part, for
                    // example "2020-01-05 00:00:00" becomes "2020-01-05". A date shorter than 8
                    // characters would throw here.
                    s_date = s_date.substring(0, s_date.length() - 8);//从头截取到长度-8
                    e_date = e_date.substring(0, e_date.length() - 8);//从头截取到长度-8
                    ((TYPE_ITEMViewHolder) holder).mTv_s_e_time.setText(s_date + "至" + e_date + "共" + plan_cycle + "天");
                }
                String s = "yyyy-MM-dd HH:mm:ss";
                DateFormat df = new SimpleDateFormat(s);
                try {
                    // An empty or badly formed ctime throws ParseException. The catch leaves the
                    // time text unchanged, so a recycled holder may keep the previous row's time.
                    Date d1 = df.parse(ctime_s);
                    String s2 = showTime(d1, s);
                    ((TYPE_ITEMViewHolder) holder).mTv_time.setText(s2);
                } catch (ParseException e) {

                }

            } else {
                name = "";
                ifread = "";
                id = "";
                ctime_s = "";
                s_date = "";
                e_date = "";
                plan_cycle = "";
                global_id = "";
                project_id = "";
                eid = "";

                Message_two_data message_two_data = mData.get(position);
                try {
                    JSONObject jsonObject = new JSONObject(message_two_data.getData());
                    name = jsonObject.getString("title");
                    ifread = jsonObject.getString("ifread");
                    id = jsonObject.getString("id");
                    ctime_s = jsonObject.getString("ctime");

                    JSONObject jsonObject_params = jsonObject.getJSONObject("params");
                    s_date = jsonObject_params.getString("gantt_s_date");
                    e_date = jsonObject_params.getString("gantt_e_date");
                    plan_cycle = jsonObject_params.getString("plan_cycle");
                    jsonObject_params.getString("enterprise_id");
                    project_id = jsonObject_params.getString("project_id");
                    global_id = jsonObject_params.getString("task_global_id");
                    String date = jsonObject_params.getString("date");
                    obj_exists = jsonObject.getString("obj_exists");
                    try {
                        eid = jsonObject_params.getString("eid");
                    } catch (JSONException e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((TYPE_ITEMViewHolder) holder).mTv_Name.setText(name);

                if (ifread.equals("0")) {
                    ((TYPE_ITEMViewHolder) holder).mView_hong.setVisibility(View.VISIBLE);
                } else {
                    ((TYPE_ITEMViewHolder) holder).mView_hong.setVisibility(View.INVISIBLE);
                }
                // Gantt dates are shown as sent, without cutting off the time part.
                if (s_date.equals("null") || s_date.equals("")) {
                    ((TYPE_ITEMViewHolder) holder).mTv_s_e_time.setText("");
                } else {
                    ((TYPE_ITEMViewHolder) holder).mTv_s_e_time.setText(s_date + "至" + e_date + "共" + plan_cycle + "天");
                }
                String s = "yyyy-MM-dd HH:mm:ss";
                DateFormat df = new SimpleDateFormat(s);
                try {
                    Date d1 = df.parse(ctime_s);
                    String s2 = showTime(d1, s);
                    ((TYPE_ITEMViewHolder) holder).mTv_time.setText(s2);
                } catch (ParseException e) {

                }
            }

            // Copies into final locals so the click listener and the callback can capture the
            // values parsed for this row.
            final String finalObj_exists = obj_exists;
            final String finalEid = eid;
            final String finalProject_id = project_id;
            final String finalGlobal_id = global_id;

            final String finalId = id;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obj_exists "0" means the project was deleted, so no auth check is made.
                    if (finalObj_exists.equals("0")) {
                        ToastUi.getToastEmail().ToastShow_tv(context, null, "项目已删除,无法查看详情");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("itemId", finalGlobal_id);
                        // The read mark is sent only after the auth check returns code 200 with
                        // data other than "false"; a body that cannot be parsed also counts as
                        // "false".
                        ApiManager.getInstance().create(ApiService.class)
                                .postV3Tj_Polymerized_Messages_AuthCheck("V3Tj.Polymerized_Messages.AuthCheck", finalEid, finalProject_id, "build", map)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String body_data = responseCode.getBodyString(response);
                                        String code_result = Utils_Json.getCode_result(body_data);
                                        if (code_result.equals("200")) {
                                            String data = "false";
                                            try {
                                                JSONObject jsonObject = new JSONObject(body_data);
                                                data = jsonObject.getString("data");
                                            } catch (JSONException e) {

                                            }

                                            if (data.equals("false")) {
                                                return;
                                            }

                                            // A row with an empty id, or one already marked read
                                            // (dot not visible), sends no mark-read request.
                                            if (!finalId.equals("")) {
                                                if (((TYPE_ITEMViewHolder) holder).mView_hong.getVisibility() == View.VISIBLE) {
                                                    init(finalId, ((TYPE_ITEMViewHolder) holder).mView_hong, position);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                    }
                }
            });

        } else {
            // Counts below 29, zero included, hide the "load more" text.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setVisibility(View.VISIBLE);
            }
            ((FootViewHolder) holder).mTv.setText("点击加载更多");
            ((FootViewHolder) holder).mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a load that added nothing, the footer shows "已显示全部" and further clicks
                    // do nothing.
                    if (((FootViewHolder) holder).mTv.getText().toString().equals("已显示全部")) {
                        return;
                    }
                    // Saves the count before asking the listener for the next page. One second
                    // later an unchanged mCount means nothing new arrived.
                    final int int_mCount = mCount;
                    ((FootViewHolder) holder).mTv.setText("正在加载中...");
                    // The listener must be set before the footer is clicked, or this call throws.
                    mListener.onItemClick(position, "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (int_mCount == mCount) {
                                        ((FootViewHolder) holder).mTv.setText("已显示全部");
                                    } else {
                                        ((FootViewHolder) holder).mTv.setText("点击加载更多");
                                    }
                                }
                            });

                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Marks one message read. On code 200 it hides the dot, posts a red-dot refresh event and asks
     * the listener to refresh the unread count.
     */
    private void init(String id, final View view, final int position) {
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Polymerized_DailyNotice_SetReaded("V3Tj.Polymerized_DailyNotice.SetReaded", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body_data = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body_data);
                        if (code.equals("200")) {
                            view.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post(new Refresh_the_red_dot("刷新红点_MessageActivity_two"));
                            mListener.onItemClick(0, "刷新未读消息条数");
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(context);
                            ActivityCollectorTJ.finishAll(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            String msg = Utils_Json.getCode_msg(body_data);
                            Util.showToast(context, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // The footer adds one row after the data, for example 3 messages give 4 rows. An empty
        // list gives 0 rows, so the footer is not shown either.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public class TYPE_ITEMViewHolder extends RecyclerView.ViewHolder {

        View mView_hong;
        TextView mTv_Name;
        TextView mTv_type;
        TextView mTv_time;
        TextView mTv_s_e_time;


        public TYPE_ITEMViewHolder(View itemView) {
            super(itemView);
            mView_hong = itemView.findViewById(R.id.projectmainactivity_adapter_view_hong);
            mTv_Name = ((TextView) itemView.findViewById(R.id.projectmainactivity_adapter_name));
            mTv_type = ((TextView) itemView.findViewById(R.id.projectmainactivity_adapter_type));
            mTv_time = ((TextView) itemView.findViewById(R.id.projectmainactivity_adapter_time));
            mTv_s_e_time = ((TextView) itemView.findViewById(R.id.projectmainactivity_adapter_s_e_time));
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public FootViewHolder(View itemView) {
            super(itemView);
            mTv = ((TextView) itemView.findViewById(R.id.projectmainactivity_adapter_foot_tv));
        }
    }

    /**
     * 设置回调监听
     *
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    /**
     * Turns the gap between now and date into a relative label, for example 90 seconds gives
     * "1分钟前". The absolute value means future times are labelled the same way. The s parameter is
     * not used.
     */
    public static String showTime(Date date, String s) {
        if (date == null) {
            return "";
        }
        // 以毫秒为单位计算时间差

        String showtime = null;
        long timediff = Math.abs(System.currentTimeMillis() - date.getTime());
        if (timediff < DateUtils.MINUTE_IN_MILLIS) {
            long temp = timediff / 1000;
            // Gaps under one second show "刚刚".
            showtime = temp == 0 ? "刚刚" : temp + "秒前";
        } else if (timediff >= DateUtils.MINUTE_IN_MILLIS
                && timediff < DateUtils.HOUR_IN_MILLIS) {
            long temp = timediff / DateUtils.MINUTE_IN_MILLIS;
            showtime = temp + "分钟前";
        } else if (timediff >= DateUtils.HOUR_IN_MILLIS
                && timediff < DateUtils.DAY_IN_MILLIS) {
            long temp = timediff / DateUtils.HOUR_IN_MILLIS;
            showtime = temp + "小时前";
        } else if (timediff >= DateUtils.DAY_IN_MILLIS
                && timediff < 1702967296L) {
            long temp = timediff / DateUtils.DAY_IN_MILLIS;
            showtime = temp + "天前";
        } else {
            // older entries show the plain date
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            showtime = sf.format(date).toString();
        }

        return showtime;
    }

}
