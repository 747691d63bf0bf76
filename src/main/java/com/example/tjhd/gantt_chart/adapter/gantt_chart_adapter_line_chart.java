/*
 * Binds a list of line_chart rows to a RecyclerView, one item per row, each drawing up to two line
 * segments, plan and real. Segment endpoints come from the bean's getters, and the values come
 * from a JSON string in the same bean. onBindViewHolder parses type, date, plan and real from that
 * JSON and hides a segment and its marker when its value is empty. It shows a dashed marker line
 * when the row's date compared with today gives 2, or when the date equals the bean's end time.
 * Tapping a row, or the first qualifying row after each updataList call, opens a bubble dialog
 * through show_window. mBubbleShown is shared by all rows, so the automatic bubble opens at most
 * once per list.
 */
package com.example.tjhd.gantt_chart.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.gantt_chart.bean.line_view;
import com.example.tjhd.progress_fill.Home_Fragment;
import com.example.tjhd.project_details.gantt.bean.line_chart;
import com.example.tjhd.project_details.gantt.view.Dotted_line_view;
import com.example.tjhd_hy.project.quality.bubble.CustomOperateDialog;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class gantt_chart_adapter_line_chart extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by updataList, which turns a null argument into an empty list; getItemCount reads
     * it directly.
     */
    private ArrayList<line_chart> items;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;
    private Context mContext;
    /**
     * Today's date as yyyy-MM-dd, fixed when the adapter is built and compared with each row's
     * date during binding.
     */
    private String timeNow="";//当前时间
    /**
     * Chooses the popup text: "施工进度" gives percentage lines, and any other value gives the
     * 计划累计/实际累计 lines.
     */
    private String mTag;
    /**
     * Shared by every row: set by the first delayed auto-bubble that runs and cleared in
     * updataList.
     */
    private boolean mBubbleShown = false;

    public gantt_chart_adapter_line_chart(Context mContext, String tag) {
        this.mContext = mContext;
        mTag=tag;
        inflater = LayoutInflater.from(mContext);

        //获取现在时间
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        timeNow = simpleDateFormat.format(currentTime);
    }

    public void updataList(ArrayList<line_chart> arrayList){
        // Resetting the flag lets the new list open its own automatic bubble once.
        items = arrayList == null ? new ArrayList<>() : arrayList;
        // Each new list opens today's bubble once again.
        mBubbleShown = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        // getItemViewType only returns TYPE_ITEM, so this branch is the one taken.
        if (viewType==TYPE_ITEM){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gantt_chart_adapter_line_chart, parent, false);
            return new ItemViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder full_holder, int position) {
        if(full_holder instanceof ItemViewHolder){
            line_chart line_chart_bean = items.get(position);

            String modle="",Time_begin="",plan="",real="";
            // The keys are read in order, so an exception leaves every later field empty. For
            // example, JSON without "plan" keeps plan and real as "", which hides both segments.
            try {
                JSONObject jsonObject = new JSONObject(line_chart_bean.getJson());
                modle = jsonObject.getString("type");
                Time_begin=jsonObject.getString("date");
                plan=jsonObject.getString("plan");
                real=jsonObject.getString("real");
            } catch (JSONException e) {

            }
            String Time_end = line_chart_bean.getTime_end();
            // Copies used by the delayed Runnable and the click listener, which need effectively
            // final locals.
            String finalReal = real;
            String finalPlan = plan;
            String finalTime = Time_begin;
            // 2dp in pixels, subtracted from each segment's end y so its marker layout starts 2dp
            // above that point.
            int dp = Util.dip2px(mContext, 2);

            if (finalPlan.equals("")){
                ((ItemViewHolder)full_holder).mline_view_plan.setVisibility(View.GONE);
                ((ItemViewHolder)full_holder).mRv_plan.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder)full_holder).mline_view_plan.setVisibility(View.VISIBLE);
                ((ItemViewHolder)full_holder).mRv_plan.setVisibility(View.VISIBLE);

                (((ItemViewHolder)full_holder)).mline_view_plan.set_Paint(Color.parseColor("#FF6900EC"),2,false);
                (((ItemViewHolder)full_holder)).mline_view_plan.set_Path(line_chart_bean.getP_moveTo_x(),line_chart_bean.getP_moveTo_y(),line_chart_bean.getP_lineTo_x(),line_chart_bean.getP_lineTo_y());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Example: an end y of 100 px with dp = 6 px (density 3) gives a top margin of 94
                // px.
                layoutParams.setMargins(0,(int)line_chart_bean.getP_lineTo_y() - dp,0,0);
                ((ItemViewHolder)full_holder).mRv_plan.setLayoutParams(layoutParams);
            }
            // A "forecast" row draws the real segment dashed; the plan segment is always passed
            // false and stays solid.
            boolean mDotted_line = modle.equals("forecast");

            if (real.equals("")){
                ((ItemViewHolder)full_holder).mline_view_real.setVisibility(View.GONE);
                ((ItemViewHolder)full_holder).mRv_real.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder)full_holder).mline_view_real.setVisibility(View.VISIBLE);
                ((ItemViewHolder)full_holder).mRv_real.setVisibility(View.VISIBLE);

                (((ItemViewHolder)full_holder)).mline_view_real.set_Paint(Color.parseColor("#FFCB0000"),2,mDotted_line);
                (((ItemViewHolder)full_holder)).mline_view_real.set_Path(line_chart_bean.getR_moveTo_x(),line_chart_bean.getR_moveTo_y(),line_chart_bean.getR_lineTo_x(),line_chart_bean.getR_lineTo_y());

                RelativeLayout.LayoutParams layoutParams_real = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_real.setMargins(0,(int)line_chart_bean.getR_lineTo_y() - dp,0,0);
                ((ItemViewHolder)full_holder).mRv_real.setLayoutParams(layoutParams_real);
            }

            // Today goes first and the row date second; only a result of 2 is handled specially
            // below.
            int timeCompareSize = Home_Fragment.getTimeCompareSize(timeNow, Time_begin);

            //虚线
            if (timeCompareSize == 2){
                ((ItemViewHolder)full_holder).mDotted_line_view.setLineAttribute(Color.parseColor("#FFFE9040"),2,new float[]{5, 2, 5});
                ((ItemViewHolder)full_holder).mDotted_line_view.setVisibility(View.VISIBLE);
                //创建延时对象
                Handler handler = new Handler();
                // Runs 100 ms after binding. It does nothing if another row already opened the
                // automatic bubble, or if the holder now shows a different position.
                Runnable runnable = new Runnable(){
                    @Override
                    public void run() {
                        if (mBubbleShown || full_holder.getAdapterPosition() != position) return;
                        mBubbleShown = true;
                        show_window(full_holder,finalTime, finalPlan, finalReal,timeCompareSize,Time_end);
                    }
                };
                //执行一个操作 延时
                handler.postDelayed(runnable,100);

            }else if (line_chart_bean.getTime_end().equals(Time_begin)){
                ((ItemViewHolder)full_holder).mDotted_line_view.setLineAttribute(Color.parseColor("#FFFF5050"),2,new float[]{5, 2, 5});
                ((ItemViewHolder)full_holder).mDotted_line_view.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder)full_holder).mDotted_line_view.setVisibility(View.GONE);
            }


            ((ItemViewHolder)full_holder).mRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows that already show a marker (compare result 2 or end date match) keep
                    // its color. Other rows get a temporary marker that the dismiss listener hides
                    // again.
                    if (timeCompareSize == 2||line_chart_bean.getTime_end().equals(finalTime)){

                    }else {
                        ((ItemViewHolder)full_holder).mDotted_line_view.setLineAttribute(Color.parseColor("#FF000000"),2,new float[]{5, 2, 5});
                        ((ItemViewHolder)full_holder).mDotted_line_view.setVisibility(View.VISIBLE);
                    }

                    show_window(full_holder,finalTime, finalPlan, finalReal,timeCompareSize,Time_end);
                }
            });

        }


    }

    //带小箭头的浮窗
    private void show_window(RecyclerView.ViewHolder full_holder,String finalTime,String finalPlan, String finalReal,int timeCompareSize,String Time_end){
        ((ItemViewHolder)full_holder).mView_plan.setBackgroundResource(R.drawable.line_chart_round_purple);
        ((ItemViewHolder)full_holder).mView_real.setBackgroundResource(R.drawable.line_chart_round_red);

        // Bubble frame with a 4dp by 4dp arrow and square corners, handed to the dialog below.
        BubbleLayout bubbleLayout = new BubbleLayout(mContext);
        bubbleLayout.setBubbleColor(Color.parseColor("#B3000000"));
        bubbleLayout.setLookWidth(Util.dip2px(mContext,4));
        bubbleLayout.setLookLength(Util.dip2px(mContext,4));
        bubbleLayout.setBubbleRadius(0);

        String title = Util.nYr_HH(finalTime, "年月日");
        String plan="";
        // In 施工进度 mode a value is a ratio shown as a whole percent, and the int cast drops the
        // fraction, so 0.456 shows as 45%. An empty value shows 100%, and a non-numeric one leaves
        // the line empty.
        if (mTag.equals("施工进度")){
            if (finalPlan.equals("")){
                plan="计划：100%";
            }else {
                try {
                    Double planRatio = Double.parseDouble(finalPlan);
                    int pro_plan = (int)Util.mul(planRatio,100);
                    plan="计划："+pro_plan+"%";
                } catch (NumberFormatException e) {
                    plan="";
                }
            }
        }else {

            // Outside 施工进度 mode the raw value is passed to Util.keepDecimal_one, with no empty
            // check.
            plan = "计划累计："+Util.keepDecimal_one(finalPlan)+"人";
        }
        String real="";
        if (mTag.equals("施工进度")){
            if (finalReal.equals("")){
                real="实际：100%";
            }else {
                try {
                    Double realRatio = Double.parseDouble(finalReal);
                    int pro_real = (int)Util.mul(realRatio,100);
                    real="实际："+pro_real+"%";
                } catch (NumberFormatException e) {
                    real="";
                }
            }
        }else {
            real = "实际累计："+Util.keepDecimal_one(finalReal) +"人";
        }
        // Anchor choice: with only one value present, that value's marker is used. With both
        // present, the plan marker is used when Util.compare(plan, real) is positive, otherwise
        // the real one. With both empty, the real marker is used.
        View view;
        if (finalPlan.equals("")){
            view = ((ItemViewHolder) full_holder).mView_real;
        }else {
            if (finalReal.equals("")){
                view = ((ItemViewHolder) full_holder).mView_plan;
            }else {
                if (Util.compare(finalPlan,finalReal)>0){
                    view = ((ItemViewHolder) full_holder).mView_plan;
                }else {
                    view = ((ItemViewHolder) full_holder).mView_real;
                }
            }
        }

        CustomOperateDialog customOperateDialog = new CustomOperateDialog(mContext, title, plan, real);
        // Auto.LEFT_AND_RIGHT lets the bubble pick a side of the anchor, shifted by the offsets
        // below.
        customOperateDialog.autoPosition(Auto.LEFT_AND_RIGHT)
                .setRelativeOffset(-10)//水平偏移量
                .setOffsetY(-5)//垂直偏移量
                .setLayout(Util.dip2px(mContext,120),Util.dip2px(mContext,70), Util.dip2px(mContext,0))
                .setBubbleLayout(bubbleLayout)
                .setClickedView(view)
        ;
        //设置点击事件回调
        customOperateDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
            @Override
            public void onClick(String operate) {

            }
        });
        //设置隐藏时回调
        customOperateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Mirrors the tap rule, so only a marker added by a tap is hidden. Both markers
                // then return to their hollow backgrounds.
                if (timeCompareSize == 2||Time_end.equals(finalTime)){

                }else {
                    ((ItemViewHolder)full_holder).mDotted_line_view.setVisibility(View.GONE);
                }
                ((ItemViewHolder)full_holder).mView_plan.setBackgroundResource(R.drawable.line_chart_round_hollow_purple);
                ((ItemViewHolder)full_holder).mView_real.setBackgroundResource(R.drawable.line_chart_round_hollow_red);

            }
        });
        customOperateDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the item's views once per holder; mRelative is the tappable area and
     * mDotted_line_view the date marker.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        line_view mline_view_plan,mline_view_real;
        RelativeLayout mRelative,mRv_plan,mRv_real;
        View mView_plan,mView_real;
        Dotted_line_view mDotted_line_view;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mline_view_plan = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_plan);
            mline_view_real = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_real);
            mRv_plan = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_relat_plan);
            mRv_real = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_relat_real);
            mView_plan = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_image_plan);
            mView_real = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_image_real);
            mRelative = itemView.findViewById(R.id.gantt_chart_adapter_line_chart);
            mDotted_line_view = itemView.findViewById(R.id.gantt_chart_adapter_line_chart_dotted_line_view);
        }
    }
}
