/*
 * Renders one calendar cell per dateBean and decides from the bean's plan, today and submitted
 * flags and its realType text which tick image, status label and background the cell shows.
 * upDataList replaces the list. For each non-null bean, onBindViewHolder sets the visibility of
 * the image and both labels on every branch, so a recycled cell keeps no earlier state. Tapping a
 * cell passes the bean's date string to the listener given to setOnItemClickListener.
 */
package com.example.tjhd.project_details.builder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.builder.data.dateBean;

import java.util.ArrayList;
import java.util.List;

public class BuilderDiaryDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries may be null; a null entry is bound as a hidden cell.
     */
    private List<dateBean> items;
    private Context mContext;
    private static final int TYPE_ITEM = 0;
    // 条目的点击事件
    private OnItemClickListener mListener;

    public BuilderDiaryDayAdapter(Context context){
        this.mContext = context;
    }

    //修改数据
    public void upDataList(List<dateBean> items) {
        // A null argument becomes an empty list, so binding and counting always see a list.
        if (items == null)
            items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM: {
                // Inflated against the parent without attaching, so the layout's own layout params
                // are kept.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_builder_diary_item_day, parent, false);
                return new ItemViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            dateBean bean = items.get(position);
            // GONE hides the cell but it still occupies its position in the list.
            if (bean == null){
                holder.itemView.setVisibility(View.GONE);
            }else {
                // Reset to VISIBLE because this holder may last have shown a null entry and been
                // left GONE.
                holder.itemView.setVisibility(View.VISIBLE);
                boolean isPlan = bean.isPlan();
                boolean isToday = bean.isToday();
                boolean isSubmit = bean.isSubmit();
                // Compared with equals() below, so a non-null bean needs a non-null realType.
                String realType = bean.getRealType();         // 实际   提前 正常 延迟 确认停工 未填报

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.mTvDay.setText(bean.getDay());
                // White text on today's cell matches the today background chosen further down.
                itemViewHolder.mTvDay.setTextColor(isToday ? Color.parseColor("#FFFFFF") : Color.parseColor("#222222"));
                // The planType label appears only on non-plan days; its text comes from the layout
                // and is not set here.
                itemViewHolder.mTvPlanType.setVisibility(isPlan ? View.GONE : View.VISIBLE);

                // Plan days show the tick for "提前" or "正常" and a text label for "延迟" or "确认停工";
                // any other value, such as "未填报", shows neither unless the today branch below adds
                // one.
                if (isPlan){
                    if (realType.equals("提前") || realType.equals("正常")){
                        // Two variants of the tick drawable, chosen by whether the cell is today.
                        itemViewHolder.mImage.setImageResource(isToday ? R.drawable.adapter_builder_diary_item_day_yes :
                                R.drawable.adapter_builder_diary_item_day_yes2);
                        itemViewHolder.mImage.setVisibility(View.VISIBLE);
                    }else {
                        itemViewHolder.mImage.setVisibility(View.GONE);
                    }

                    if (realType.equals("延迟") || realType.equals("确认停工")){
                        // "延迟" and "确认停工" get different text colours on other days; on today both
                        // are white.
                        if (realType.equals("延迟")) itemViewHolder.mTvRealType.setTextColor(isToday ? Color.parseColor("#FFFFFF") : Color.parseColor("#FFA800"));
                        else itemViewHolder.mTvRealType.setTextColor(isToday ? Color.parseColor("#FFFFFF") : Color.parseColor("#D90C0C"));

                        // Only the local copy is shortened, so the bean keeps "确认停工" while the
                        // label reads "停工".
                        if (realType.equals("确认停工")) realType = "停工";

                        itemViewHolder.mTvRealType.setText(realType);
                        itemViewHolder.mTvRealType.setVisibility(View.VISIBLE);
                    }else {
                        itemViewHolder.mTvRealType.setVisibility(View.GONE);
                    }
                }else {
                    // On non-plan days, a submitted day shows the tick unless it is "确认停工", which
                    // shows the "停工" label instead. An unsubmitted day shows neither.
                    if (isSubmit){
                        if (realType.equals("确认停工")){
                            itemViewHolder.mTvRealType.setVisibility(View.VISIBLE);
                            itemViewHolder.mImage.setVisibility(View.GONE);
                            itemViewHolder.mTvRealType.setText("停工");
                            itemViewHolder.mTvRealType.setTextColor(isToday ? Color.parseColor("#FFFFFF") : Color.parseColor("#D90C0C"));
                        }else {
                            itemViewHolder.mTvRealType.setVisibility(View.GONE);
                            itemViewHolder.mImage.setVisibility(View.VISIBLE);
                            itemViewHolder.mImage.setImageResource(isToday ? R.drawable.adapter_builder_diary_item_day_yes :
                                    R.drawable.adapter_builder_diary_item_day_yes2);
                        }
                    }else {
                        itemViewHolder.mTvRealType.setVisibility(View.GONE);
                        itemViewHolder.mImage.setVisibility(View.GONE);
                    }
                }

                // Today's background replaces whatever the plan branches set. With realType "未填报",
                // the label hidden above is shown again as "今日" in white. A plan day today with
                // "未填报" therefore ends with the image hidden and the "今日" label visible.
                if (isToday){
                    itemViewHolder.mRelative.setBackgroundResource(R.drawable.diary_item_day_blue);
                    if (realType.equals("未填报")){
                        itemViewHolder.mTvRealType.setVisibility(View.VISIBLE);
                        itemViewHolder.mTvRealType.setText("今日");
                        itemViewHolder.mTvRealType.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    // On other days, non-plan cells get the red drawable and plan cells a plain
                    // white background.
                    if (!isPlan) itemViewHolder.mRelative.setBackgroundResource(R.drawable.diary_item_day_red);
                    else itemViewHolder.mRelative.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bean's full date string, not the day text shown in the cell.
                    mListener.onItemClick(bean.getDate());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    //item布局id赋值
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDay;
        RelativeLayout mRelative;
        TextView mTvPlanType;
        ImageView mImage;
        TextView mTvRealType;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDay = itemView.findViewById(R.id.adapter_builder_diary_item_day_tv);
            mRelative = itemView.findViewById(R.id.adapter_builder_diary_item_day_relative);
            mTvPlanType = itemView.findViewById(R.id.adapter_builder_diary_item_day_planType);
            mImage = itemView.findViewById(R.id.adapter_builder_diary_item_day_image);
            mTvRealType = itemView.findViewById(R.id.adapter_builder_diary_item_day_realType);
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(String date);
    }

    /**
     * BuilderDiaryAdapter calls this on every bind of a month row, replacing the previous
     * listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
