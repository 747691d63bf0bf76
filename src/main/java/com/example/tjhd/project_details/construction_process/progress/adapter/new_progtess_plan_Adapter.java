/*
 * Shows a calendar grid of day cells split into sections by full-width title rows. The title rows
 * live in a SparseArray keyed by adapter position, and the day items live in a separate list.
 * onBindViewHolder maps an adapter position back to a list index by subtracting the titles before
 * it. Tapping a day cell either shows a holiday notice, fetches and shows the shutdown reason from
 * the server, or reports the day to the listener. The first title can open a date dialog whose
 * success result is forwarded through a second listener. Titles must be added with addTitle before
 * the grid is bound, and the RecyclerView must use a GridLayoutManager.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.example.tjhd.project_details.construction_process.progress.date_dialog.add_date_Dialog;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.wz.caldroid.date_bean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class new_progtess_plan_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GridItem> dataList;
    private Activity mActivity;
    /**
     * Keys are adapter positions that count earlier titles too. For example, titles at 0 and 8
     * with seven days between them.
     */
    private SparseArray<String> titles = new SparseArray<>(); // item索引 - 标题内容 对应集合
    private Context mContext;
    private ArrayList<date_bean> mdatas;
    private String s_date, mPrjid, mEid, taskId, final_status, person_type;

    /**
     * mActivity supplies the screen width for the date dialog. mPrjid identifies the project in
     * the shutdown-reason request. mdatas and s_date are handed to that dialog.
     */
    public new_progtess_plan_Adapter(Context mContext, Activity mActivity, List<GridItem> dataList, String mPrjid, String mEid, ArrayList<date_bean> mdatas, String s_date, String taskId, String final_status, String person_type) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.dataList = dataList;
        this.mPrjid = mPrjid;
        this.mEid = mEid;
        this.mdatas = mdatas;
        this.s_date = s_date;
        this.taskId = taskId;
        this.final_status = final_status;
        this.person_type=person_type;
    }


    // 标题 ViewHolder
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv, mTitle_add_date;

        public TitleViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_grid_item_title);
            mTitle_add_date = view.findViewById(R.id.tv_grid_item_title_button);
        }
    }

    // 内容 ViewHolder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mday, mtype, mweek, mtoday;
        RelativeLayout mLinearlayout;
        ImageView mImageview;
        View myItemView;

        public MyViewHolder(View view) {
            super(view);
            mday = view.findViewById(R.id.item_grid_management_day);
            mtoday = view.findViewById(R.id.item_grid_management_today);
            mtype = view.findViewById(R.id.item_grid_management_type);
            mweek = view.findViewById(R.id.item_grid_management_week);

            mLinearlayout = view.findViewById(R.id.item_grid_management_linearlayout);
            mImageview = view.findViewById(R.id.item_grid_management_imageview);
            myItemView = view;
        }
    }

    // 点击监听接口
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String riqi);
    }

    private OnItemTypeClickListener mListener;

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }

    // 创建 ViewHolder 的时候，根据不同的 viewType 创建不同的布局
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // This works because getItemViewType returns a title's own position as its view type. Day
        // rows are offset by 100000, so they never collide with title keys below 100000.
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_management, parent, false);
            return new MyViewHolder(view);
        }
    }

    // 绑定 ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (isTitle(position)) {
            final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // The section heading is "施工日志" followed by the title text stored for this position.
            titleViewHolder.tv.setText("施工日志" + "  " + titles.get(position));
            // The add-date button appears only on the title at position 0 and only for person_type
            // "责任人". It is grey when final_status is "1" and blue otherwise.
            if(person_type.equals("责任人")){
                if(position==0){
                    titleViewHolder.mTitle_add_date.setVisibility(View.VISIBLE);
                    if(final_status.equals("1")){
                        titleViewHolder.mTitle_add_date.setTextColor(Color.parseColor("#999999"));
                    }else {
                        titleViewHolder.mTitle_add_date.setTextColor(Color.parseColor("#409DFE"));
                    }
                }else {
                    titleViewHolder.mTitle_add_date.setVisibility(View.GONE);
                }
            }else {
                titleViewHolder.mTitle_add_date.setVisibility(View.GONE);
            }
            titleViewHolder.mTitle_add_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text colour serves as the enabled flag: only the blue state opens the
                    // dialog. Changing either colour above changes whether taps work.
                    if(titleViewHolder.mTitle_add_date.getCurrentTextColor()==Color.parseColor("#409DFE")){
                        init_date();
                    }
                }
            });
        } else {

            int goalPosition = position;
            // 循环一次，修正 position，刨除掉 title 后的内容在数据集合(gridData)中的位置
            for (int i = 0; i < titles.size(); i++) {
                int startPosition = titles.keyAt(i);
                if (goalPosition > titles.keyAt(titles.size() - 1)) {
                    // 已到达最后一组
                    // 刨除所有标题所占的位置
                    goalPosition = goalPosition - titles.size();
                    break;
                }
                // keyAt(i + 1) stays in range: a position not past the last title lies below it,
                // so some earlier i matches before i reaches the last index.
                if (startPosition < goalPosition && goalPosition < titles.keyAt(i + 1)) {
                    // 比对最近的一个标题索引位置，判断其所属的分组
                    // 1.判断 goalPosition 所属分组比 startPosition 大
                    // 2.判断 goalPosition 所属分组比 下一个startPosition 小
                    // 刨除之前标题所占的位置
                    goalPosition = goalPosition - (i + 1);
                    break;
                }
            }


            if (holder instanceof MyViewHolder) {
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                final GridItem gridItem = dataList.get(goalPosition);
                final int finalPosition = goalPosition;

                viewHolder.mday.setText(gridItem.getDay());
                viewHolder.mweek.setText(gridItem.getWeek());
                if (gridItem.isToday()) {
                    viewHolder.mtoday.setText("今天");
                    viewHolder.mtoday.setTextColor(Color.parseColor("#409dfe"));
                } else {
                    viewHolder.mtoday.setText("");
                }
                // getType decides the corner image: "0" hides it, and any other value shows it.
                final String status = gridItem.getType();
                //判断是否显示右上图片
                if (status.equals("0")) {
                    viewHolder.mImageview.setVisibility(View.GONE);
                } else {
                    viewHolder.mImageview.setVisibility(View.VISIBLE);
                }

                // getType_two "0", "1" and "2" mean a normal day, a holiday (orange 休假) and a
                // shutdown (red 停工).
                final String type = gridItem.getType_two();
                //判断显示情况
                if (type.equals("0")) {
                    viewHolder.mtype.setText("");
                } else if (type.equals("1")) {
                    viewHolder.mtype.setText("休假");
                    viewHolder.mtype.setTextColor(Color.parseColor("#ffae00"));
                } else if (type.equals("2")) {
                    viewHolder.mtype.setText("停工");
                    viewHolder.mtype.setTextColor(Color.parseColor("#ff2828"));
                }
                final String mStr_date = gridItem.getDate();
                // 处理 item 点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Holiday cells only show a toast. The listener is not told.
                        if (type.equals("1")) {
                            ToastUi.getToastEmail().ToastShow_tv(mContext, null, "今日休假，没有工作内容");
                        } else if (type.equals("2")) {
                            // For shutdown cells, status "1" still reports the day to the
                            // listener. Otherwise the shutdown reason is fetched from the server.
                            if (status.equals("1")) {
                                if (mListener != null) {
                                    // The listener gets a one-based index into dataList, not the
                                    // adapter position, along with the cell's date.
                                    mListener.onItemTypeClick(finalPosition + 1, gridItem.getDate());
                                }
                            } else {
                                Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetShutReason("V3En.Task.GetShutReason", mPrjid);
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String result = responseCode.getBodyString(response);
                                        String code_result = Utils_Json.getCode_result(result);
                                        if (code_result.equals("200")) {
                                            String reason = "";
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                // The response data is read as an object keyed by
                                                // date string. A missing date or a malformed body
                                                // leaves reason as "", which shows the plain
                                                // shutdown toast instead of a dialog.
                                                reason = data.getString(mStr_date);
                                            } catch (JSONException e) {
                                            }

                                            if (reason.equals("")) {
                                                ToastUi.getToastEmail().ToastShow_textview(mContext, null, "今日停工，没有工作内容");
                                            } else {
                                                new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("停工原因").setMessage(reason).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).setCancelable(false).show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                                            }
                                        } else if (code_result.equals("10101")) {
                                            // Code 10101 clears stored preferences, finishes every
                                            // tracked activity and opens the login screen.
                                            Utils_Sp.DeleteAll(mContext);
                                            ActivityCollectorTJ.finishAll(mContext);
                                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        } else {
                                            Util.showToast(mContext, Utils_Json.getCode_msg(result));
                                        }
                                    }

                                    // A network failure leaves the tap with no visible result.
                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onItemTypeClick(finalPosition + 1, gridItem.getDate());
                            }
                        }
                    }
                });
            }
        }
    }

    // 得到总条目数量
    @Override
    public int getItemCount() {
        // Titles and days are counted together, which is why positions must be mapped back before
        // indexing dataList.
        return dataList.size() + titles.size();
    }

    // 得到 条目 类型
    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return position;
        } else {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position + 100000;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast requires a GridLayoutManager to be set before the adapter is attached.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // 设置 title 所占的布局单位为 GridLayoutManager布局起始列数(即 spanCount)
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles span the whole row, and each day takes one column.
                if (isTitle(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    // 是否标题
    private boolean isTitle(int position) {
        return titles.get(position) != null;
    }

    // 提供方法加入标题数据
    public void addTitle(int index, String title) {
        titles.put(index, title);
    }

    private void init_date() {
        // The dialog receives the date list and start date given to the constructor, and it cannot
        // be dismissed by tapping outside.
        add_date_Dialog mdialog = new add_date_Dialog(mContext, mdatas, s_date);
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();

        mdialog.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String mtype, String riqi) {
                // Only the result "200" is forwarded, and only the status reaches mListener2; the
                // chosen date is dropped.
                if (mtype.equals("200")) {
                    if (mListener2 != null) {
                        mListener2.onMyClick(mtype);
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        // The window settings are applied after show. They give a transparent background, the
        // activity's full display width and full height.
        final Window dialogWindow = mdialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        final WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }


    /* 点击监听 */
    private OnMyClickListener mListener2;

    public interface OnMyClickListener {
        void onMyClick(String status);
    }

    public void setOnMyClickListener(OnMyClickListener listener2) {
        this.mListener2 = listener2;
    }
}
