/*
 * Lays out a grid that mixes full-width section titles with day cells. Titles live in a
 * SparseArray keyed by adapter position through addTitle, and every other position maps to a
 * GridItem in dataList by subtracting the number of titles before it. onAttachedToRecyclerView
 * requires a GridLayoutManager and makes each title span the whole row. A day cell shows the day,
 * the week, a today marker, a status label and a background for appended plans. Tapping a cell
 * shows a toast for holidays, or fetches a shutdown reason from the server for shut days not yet
 * reported, or otherwise passes the data index plus one and the date to the
 * OnItemTypeClickListener. Titles must be added at their final adapter positions before binding,
 * because getItemCount counts them.
 */
package com.example.tjhd.progress_fill.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class progtess_plan_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and indexed by data position, not by adapter position.
     */
    private java.util.List<GridItem> dataList;


    public progtess_plan_Adapter(Context context, List<GridItem> data,
                                     String prjid) {
        this.mContext = context;
        this.dataList = data;
        // Passed as the second argument of the shut-reason request in the click handler.
        this.mPrjid=prjid;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This works on viewType because getItemViewType returns a title's own position as its
        // type, while cells use 100000 plus the position, which never matches a title key below
        // 100000.
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, parent, false);
            return new progtess_plan_Adapter.TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_management, parent, false);
            return new progtess_plan_Adapter.MyViewHolder(view);
        }

    }

    /**
     * Maps the adapter position to a data index. With titles at 0 and 8, position 5 lies between
     * keys 0 and 8, so it becomes 5 - 1 = 4; position 10 lies past the last key, so it becomes 10
     * - 2 = 8.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //所在位置和标题的index之差，就是对应数据列表中的 position
        if (isTitle(position)) {
            ((progtess_plan_Adapter.TitleViewHolder) holder).tv.setText("施工日志  " + titles.get(position));
        } else {
            //遍历查找该 position对应数据列表中的 position
            for (int i = 0; i < titles.size(); i++) {
                int key = titles.keyAt(i);
                // Past the last title, every title comes before the position, so the whole title
                // count is subtracted.
                if (position > titles.keyAt(titles.size() - 1)) {
                    position = position - titles.size();
                    break;
                }
                // Between the keys at i and i+1, exactly i+1 titles come before the position.
                if (key < position && position < titles.keyAt(i + 1)) {
                    position = position - (i + 1);
                    break;
                }
            }
        }
        // A final copy is needed for the anonymous click listener. For title rows it keeps the
        // adapter position and is not used, because the MyViewHolder branch is skipped.
        final int finalPosition = position;

        if (holder instanceof progtess_plan_Adapter.MyViewHolder) {
            final GridItem dataBean = dataList.get(finalPosition);
            ((progtess_plan_Adapter.MyViewHolder) holder).mday.setText(dataBean.getDay());
            ((progtess_plan_Adapter.MyViewHolder) holder).mweek.setText(dataBean.getWeek());
            final String reported = dataBean.getReported();
            // The today marker is cleared for other cells because holders can be recycled. The
            // background set here is replaced again by the type_two check below.
            if (dataBean.isToday()) {
                ((progtess_plan_Adapter.MyViewHolder) holder).mtoday.setText("今天");
                ((progtess_plan_Adapter.MyViewHolder) holder).mweek.setTextColor(Color.parseColor("#999999"));
                ((progtess_plan_Adapter.MyViewHolder) holder).mday.setTextColor(Color.parseColor("#666666"));
                ((progtess_plan_Adapter.MyViewHolder) holder).mtoday.setTextColor(Color.parseColor("#409dfe"));
            } else {
                ((progtess_plan_Adapter.MyViewHolder) holder).mLinearlayout.setBackgroundResource(R.drawable.project_hui);
                ((progtess_plan_Adapter.MyViewHolder) holder).mtoday.setText("");
                ((progtess_plan_Adapter.MyViewHolder) holder).mweek.setTextColor(Color.parseColor("#999999"));
                ((progtess_plan_Adapter.MyViewHolder) holder).mday.setTextColor(Color.parseColor("#666666"));
            }

            // type must be non-null. An unmatched type keeps the label bound earlier. Holiday
            // grays out the day and week, and shut grays them only when the day is not reported.
            final String type = dataBean.getType();
            if (type.equals("normal")) {
                ((MyViewHolder) holder).mtype.setText("正常");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#999999"));
            } else if (type.equals("delay")) {
                ((MyViewHolder) holder).mtype.setText("延迟");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#ff2828"));
            } else if (type.equals("complete")) {
                ((MyViewHolder) holder).mtype.setText("完工");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#999999"));
            } else if (type.equals("ahead")) {
                ((MyViewHolder) holder).mtype.setText("提前");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#14c045"));
            } else if (type.equals("holiday")) {
                ((MyViewHolder) holder).mtype.setText("休假");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#ffae00"));
                ((MyViewHolder) holder).mweek.setTextColor(Color.parseColor("#CCCCCC"));
                ((MyViewHolder) holder).mday.setTextColor(Color.parseColor("#CCCCCC"));
            } else if (type.equals("shut")) {
                ((MyViewHolder) holder).mtype.setText("停工");
                ((MyViewHolder) holder).mtype.setTextColor(Color.parseColor("#ff2828"));
                if (!reported.equals("true")) {
                    ((MyViewHolder) holder).mweek.setTextColor(Color.parseColor("#CCCCCC"));
                    ((MyViewHolder) holder).mday.setTextColor(Color.parseColor("#CCCCCC"));
                }
            } else if (type.equals("none")) {
                ((MyViewHolder) holder).mtype.setText("");
            }

            // "append" selects the project_hong background and anything else selects project_hui,
            // overriding the background set in the today check.
            String type_two = dataBean.getType_two();
            if (type_two.equals("append")) {//追加计划改变颜色
                ((MyViewHolder) holder).mLinearlayout.setBackgroundResource(R.drawable.project_hong);
            } else {
                ((MyViewHolder) holder).mLinearlayout.setBackgroundResource(R.drawable.project_hui);
            }

            // Captured for the listener and used as the key into the "data" object of the
            // shut-reason response.
            final String mStr_date = dataBean.getDate();

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Click routing: holiday shows a toast and stops; shut with reported "true"
                    // goes to the listener; shut without it asks the server; every other type
                    // falls through to the listener below.
                    if (type.equals("holiday")) {
                        ToastUi.getToastEmail().ToastShow_tv(mContext, null, "今日休假，没有工作内容");
                        return;
                    } else if (type.equals("shut")) {

                        if (reported.equals("true")) {
                            if (mListener != null) {
                                // Reports the data index plus one, so the first GridItem is
                                // reported as 1.
                                mListener.onItemTypeClick(finalPosition + 1, dataBean.getDate());
                            }
                        } else {

                            ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                            // Sent again on every tap of an unreported shut day; enqueue returns
                            // at once and the callback later builds UI from mContext.
                            Call<ResponseBody> call = apiService.postV3En_Task_GetShutReason("V3En.Task.GetShutReason", mPrjid);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    String return_json = responseCode.getBodyString(response);
                                    // "200" shows the reason, "10101" ends the session, and any
                                    // other code shows the server's message.
                                    String mStr_code_result = Utils_Json.getCode_result(return_json);

                                    if (mStr_code_result.equals("200")) {


                                        JSONObject jsonObject = null;
                                        String reason = "";
                                        // Expects a "data" object keyed by date. Bad JSON or a
                                        // missing key leaves reason as "", which shows the no-work
                                        // toast instead of a dialog.
                                        try {
                                            jsonObject = new JSONObject(return_json);
                                            jsonObject = jsonObject.getJSONObject("data");
                                            reason = jsonObject.getString(mStr_date);
                                        } catch (JSONException e) {
                                        }
                                        if (reason.equals("")) {
                                            ToastUi.getToastEmail().ToastShow_textview(mContext, null, "今日停工，没有工作内容");
                                        } else {
                                            // Not cancelable, so only the single negative button
                                            // closes it; its handler does nothing beyond the
                                            // dialog's own dismiss.
                                            AlertDialog mDg = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                                    .setTitle("停工原因")
                                                    .setMessage(reason)
                                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            return;
                                                        }
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                            // getButton only returns the button after show(),
                                            // which is why the recolor comes after it.
                                            mDg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                                        }

                                    } else if (mStr_code_result.equals("10101")) {
                                        // Order matters: stored preferences are cleared and open
                                        // activities finished before LoginActivity starts.
                                        Utils_Sp.DeleteAll(mContext);
                                        ActivityCollectorTJ.finishAll(mContext);
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        Util.showToast(mContext, Utils_Json.getCode_msg(return_json));
                                    }
                                }

                                // A failed request ends quietly, with no message shown.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                }
                            });
                        }
                        // Keeps shut days from also reaching the listener call below.
                        return;
                    }
                    if (mListener != null) {
                        mListener.onItemTypeClick(finalPosition + 1, dataBean.getDate());
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Cells plus titles; 30 items with 2 titles give 32 positions.
        return dataList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isTitle(position)) {
            return position;
        } else {
            // RecyclerView only reuses holders of the same view type, so cells at different
            // positions never share holders.
            return 100000 + position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already have a GridLayoutManager when the adapter is attached, or
        // this cast and the call on it fail.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isTitle(position)) {
                    // A title fills the row; with 7 columns it spans 7 while each cell spans 1.
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Keys are adapter positions and values are title text, read by isTitle, getItemCount,
     * getItemViewType and the span lookup.
     */
    private SparseArray<String> titles = new SparseArray<>();

    private boolean isTitle(int position) {
        return titles.get(position) != null;
    }

    /**
     * position is the final adapter position, counting earlier titles; reusing a position replaces
     * its text. A caller adding titles after binding must trigger a refresh itself.
     */
    public void addTitle(int position, String title) {
        titles.put(position, title);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_grid_item_title);
        }
    }

    private OnItemTypeClickListener mListener;

    private String mPrjid;

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }

    //define interface
    public static interface OnItemTypeClickListener {
        /**
         * position is the data index plus one, and date is the tapped GridItem's getDate.
         */
        void onItemTypeClick(int position,String date);

    }
    /**
     * Caches the cell's text views and background container so that binding does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mday, mtoday, mtype, mweek;
        View myItemView;
        RelativeLayout mLinearlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mday = (TextView) itemView.findViewById(R.id.item_grid_management_day);
            mtoday = (TextView) itemView.findViewById(R.id.item_grid_management_today);
            mtype = (TextView) itemView.findViewById(R.id.item_grid_management_type);
            mweek = (TextView) itemView.findViewById(R.id.item_grid_management_week);
            mLinearlayout = (RelativeLayout) itemView.findViewById(R.id.item_grid_management_linearlayout);
            myItemView = itemView;
        }
    }
}
