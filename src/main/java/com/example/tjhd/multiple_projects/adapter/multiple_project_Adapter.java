/*
 * Renders a list of projects, each wrapping a JSON object, in one of two row layouts picked by the
 * item's own getType value. Type 0 rows show plan dates, a deadline banner and bars for planned
 * versus actual progress. Type 1 rows show a deadline time and whether a stamp is needed.
 * updataList replaces the list and redraws, and row taps and star taps go to the listener set
 * through setOnItemClickListener. Bars are sized from screen_width, a pixel width kept in
 * SharedPreferences. Until one is stored, the first bound progress row measures its bar container
 * after layout, saves the width, and only then sizes the bars through setView and
 * setViewLayoutParams.
 */
package com.example.tjhd.multiple_projects.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.fragment.project.projectItem;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 多工程
 *
 */

public class multiple_project_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value getType must return for the progress-style row inflated from adapter_multiple_project.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Value getType must return for the compact row inflated from adapter_multiple_project_sj.
     */
    private static final int TYPE_SJ = 1;
    private Activity mActivity;
    private ArrayList<projectItem> items;
    /**
     * A value of 0 means no width is known yet, which makes onBindViewHolder measure the container
     * before drawing the bars.
     */
    private int screen_width = 0;  // 进度条的父布局宽度


    /**
     * Null becomes an empty list, so binding never reads a null list after this call.
     */
    public void updataList(ArrayList<projectItem> mProjectItems) {
        if (mProjectItems == null) {
            mProjectItems = new ArrayList<projectItem>();
        }
        items = mProjectItems;
        notifyDataSetChanged();
    }

    /**
     * Loads a width saved by an earlier measurement, even one from another adapter instance, so
     * bars can be sized at once without waiting for layout.
     */
    public multiple_project_Adapter(Activity mContenxt) {
        mActivity = mContenxt;
        SharedPreferences sp = mActivity.getSharedPreferences("screenWidthProject", Context.MODE_PRIVATE);
        screen_width = sp.getInt("width", 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType here comes from getItemViewType, which passes through each item's getType.
        if (viewType == TYPE_ITEM) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_multiple_project,parent,false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_SJ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_multiple_project_sj, parent, false);
            return new ItemSJViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Rows are recycled, so the last-row bar is set in both directions; otherwise a holder
            // reused from the last position would keep showing it.
            if (position == items.size() - 1) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            projectItem item = items.get(position);
            JSONObject object = item.getJsonObject();

            String project_name = Utils_Json.getStrVal(object,"project_name");
            String plan_start = Utils_Json.getStrVal(object,"plan_start");
            String plan_end = Utils_Json.getStrVal(object,"plan_end");
            String plan_cycle = Utils_Json.getStrVal(object,"plan_cycle");
            String plan_progress = Utils_Json.getStrVal(object,"plan_progress");
            String real_progress = Utils_Json.getStrVal(object,"real_progress");
            String stage = Utils_Json.getStrVal(object,"stage");
            String global_id = Utils_Json.getStrVal(object,"global_id");
            String enterprise_id = Utils_Json.getStrVal(object,"enterprise_id");
            String enterprise_eid = Utils_Json.getStrVal(object,"enterprise_eid");
            String construction_type = Utils_Json.getStrVal(object,"construction_type");

            // A missing progress value becomes "0" so the bars and labels have a number; setView
            // also maps the literal string "null" to "0".
            if(plan_progress.isEmpty()) {
                plan_progress = "0";
            }
            if(real_progress.isEmpty()) {
                real_progress = "0";
            }
            // auth takes the auth string of the first role whose id is "105". A missing role array
            // or key throws JSONException, which is ignored, leaving auth empty. In that case no
            // star is shown, since only "RW" shows it.
            String auth = "";
            try {
                JSONArray jsonArray = object.getJSONArray("role");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(jsonArray.getJSONObject(i).getString("id").equals("105")){
                        auth = jsonArray.getJSONObject(i).getString("auth");
                        break;
                    }
                }
            } catch (JSONException e) {

            }

            // These copies are what the row click listener below captures.
            final String enterpriseIds = enterprise_id,enterpriseEids = enterprise_eid,globalIds = global_id,construction_types = construction_type;
            ((ItemViewHolder) holder).mName.setText(project_name);

            //施工权限――收藏（只有RW才能显示收藏功能）
            if(auth.equals("RW")) {
                ((ItemViewHolder) holder).mImageStars.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mImageStars.setImageResource(item.getConcern().equals("1")?R.drawable.adapter_favor_project_item_stars_true:R.drawable.adapter_favor_project_item_stars_false);
            }
            else {
                ((ItemViewHolder) holder).mImageStars.setVisibility(View.GONE);
            }

            // For stage P3 the date line is INVISIBLE rather than GONE, so it still takes up its
            // space in the layout.
            if(stage.equals("P3")) {
                ((ItemViewHolder) holder).mTime.setVisibility(View.INVISIBLE);
            } else {
                ((ItemViewHolder) holder).mTime.setVisibility(View.VISIBLE);
                // A plan_start that is empty or the literal "null" clears the text; otherwise both
                // dates go through Util.nYr_HH with a 月日 pattern, and plan_cycle is shown as the
                // day count.
                if (plan_start.equals("null") || plan_start.equals("")) {
                    ((ItemViewHolder) holder).mTime.setText("");
                } else {
                    ((ItemViewHolder) holder).mTime.setText(Util.nYr_HH(plan_start, "月日") + "至" + Util.nYr_HH(plan_end, "月日") + "共" + plan_cycle + "天");
                }
            }

            String progress_status = Utils_Json.getStrVal(object,"progress_status");


            // The banner and progress views are set in every branch because holders are recycled
            // between rows of different stages.
            if(stage.equals("B2")||stage.equals("B3")||stage.equals("M1")||stage.equals("M2")) {
                //处于这些阶段时，隐藏进度，顶部显示待开工
                ((ItemViewHolder) holder).mRelativeProgressTotal.setVisibility(View.GONE);

                ((ItemViewHolder) holder).mTopLinear.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTopLinear.setBackgroundResource(R.drawable.a_grey_round_top);
                ((ItemViewHolder) holder).mTopText2.setText("待开工");
                ((ItemViewHolder) holder).mTopText2.setTextColor(mActivity.getResources().getColor(R.color.cB8C3CE));
                ((ItemViewHolder) holder).mTopImage2.setImageResource(R.drawable.adapter_multiple_project_grey_icon2);
                ((ItemViewHolder) holder).mTopImage1.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mTopText1.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mTopTextDay.setVisibility(View.GONE);
            } else {
                // The banner is shown only when wg_deadline holds a real value. An empty value or
                // the literal "null" hides the whole banner.
                String wg_deadline = Utils_Json.getStrVal(object,"wg_deadline");
                //完工时间是否为空
                boolean isEmpty = wg_deadline.isEmpty();
                if (!isEmpty && !wg_deadline.equals("null")) {
                    ((ItemViewHolder) holder).mTopLinear.setVisibility(View.VISIBLE);
                    // The sign of this number picks the style. For example, "5" gives the blue
                    // style with the text 5, and "-3" gives the yellow 已延期 style with 3 from
                    // Math.abs.
                    int day = Util.convertInt(wg_deadline);  //距完工时间值
                    ((ItemViewHolder) holder).mTopImage1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTopText1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mTopTextDay.setVisibility(View.VISIBLE);
                    // Zero counts as not overdue. The blue branch shows the raw wg_deadline
                    // string, not the parsed number.
                    if (day >= 0) {
                        String wg_check_time = Utils_Json.getStrVal(object,"wg_check_time");
                        // A completion check time that is present switches the label to 已完工; the
                        // day count is still shown beside it.
                        if (!wg_check_time.isEmpty() && !wg_check_time.equals("null")) {  //完工验收时间是否有值
                            ((ItemViewHolder) holder).mTopText1.setText("已完工");
                        } else {
                            ((ItemViewHolder) holder).mTopText1.setText("距完工还剩");
                        }
                        ((ItemViewHolder) holder).mTopLinear.setBackgroundResource(R.drawable.a_blue_round_top);
                        ((ItemViewHolder) holder).mTopImage1.setImageResource(R.drawable.adapter_multiple_project_bule_icon1);
                        ((ItemViewHolder) holder).mTopText1.setTextColor(mActivity.getResources().getColor(R.color.c409dfe));
                        ((ItemViewHolder) holder).mTopText2.setText("天");
                        ((ItemViewHolder) holder).mTopText2.setTextColor(mActivity.getResources().getColor(R.color.c409dfe));
                        ((ItemViewHolder) holder).mTopImage2.setImageResource(R.drawable.adapter_multiple_project_bule_icon2);
                        ((ItemViewHolder) holder).mTopTextDay.setText(wg_deadline);
                        ((ItemViewHolder) holder).mTopTextDay.setBackgroundResource(R.drawable.adapter_multiple_project_sj_bg);
                    } else {
                        ((ItemViewHolder) holder).mTopLinear.setBackgroundResource(R.drawable.a_yellow_round_top);
                        ((ItemViewHolder) holder).mTopImage1.setImageResource(R.drawable.adapter_multiple_project_yellow_icon1);
                        ((ItemViewHolder) holder).mTopText1.setText("已延期");
                        ((ItemViewHolder) holder).mTopText1.setTextColor(mActivity.getResources().getColor(R.color.cFF5050));
                        ((ItemViewHolder) holder).mTopText2.setText("天");
                        ((ItemViewHolder) holder).mTopText2.setTextColor(mActivity.getResources().getColor(R.color.cFF5050));
                        ((ItemViewHolder) holder).mTopImage2.setImageResource(R.drawable.adapter_multiple_project_yellow_icon2);
                        ((ItemViewHolder) holder).mTopTextDay.setText(Math.abs(day) + "");
                        ((ItemViewHolder) holder).mTopTextDay.setBackgroundResource(R.drawable.adapter_multiple_project_yellow_bg);
                    }
                } else {
                    ((ItemViewHolder) holder).mTopLinear.setVisibility(View.GONE);
                }

            ((ItemViewHolder) holder).mRelativeProgressTotal.setVisibility(View.VISIBLE);
                // 是否完工
                if(stage.equals("P3")) {
                    ((ItemViewHolder) holder).mImage_complete.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mRelativeProgress.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).mImage_complete.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mRelativeProgress.setVisibility(View.VISIBLE);

                    //存储进度条父布局的宽度值
                    if(screen_width == 0) {
                        // plan_progress and real_progress are reassigned above, so they are not
                        // effectively final. These copies let the Runnable capture them.
                        String finalPlan_progress = plan_progress;
                        String finalReal_progress = real_progress;
                        ((ItemViewHolder) holder).mViewProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                // The posted Runnable runs after the container has been laid out,
                                // so getWidth returns its real width here instead of 0.
                                screen_width = ((ItemViewHolder) holder).mViewProgress.getWidth();
                                SharedPreferences sp = mActivity.getSharedPreferences("screenWidthProject", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("width", screen_width);
                                // commit writes the width synchronously. Rows bound later, and
                                // adapters built later, read the stored width and skip this
                                // measuring path.
                                editor.commit();
                                // The bars are sized only after the width is known, because
                                // setViewLayoutParams scales them by screen_width.
                                setView(((ItemViewHolder) holder).mJh_view, ((ItemViewHolder) holder).mJh_tv, finalPlan_progress, ((ItemViewHolder) holder).mSj_view, ((ItemViewHolder) holder).mSj_tv, finalReal_progress, progress_status);
                            }
                        });
                    } else {
                        // With a cached width the bars are sized immediately during binding.
                        setView(((ItemViewHolder) holder).mJh_view, ((ItemViewHolder) holder).mJh_tv, plan_progress, ((ItemViewHolder) holder).mSj_view, ((ItemViewHolder) holder).mSj_tv, real_progress, progress_status);
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {  //第二步 对item小项设置点击监听
                @Override
                public void onClick(View v) {
                    // Sends the ids captured at bind time. The position is the one this row had
                    // when it was bound.
                    mListener.onItemClick(position, enterpriseIds, enterpriseEids, globalIds, construction_types);
                }
            });

            ((ItemViewHolder) holder).mImageStars.setOnClickListener(view -> {
                // The toggle runs only when Util.isFastClick() returns true.
                if (Util.isFastClick()) {  // 防点击处理
                    //收藏方法
                    String befoConcern = item.getConcern();
                    // Flips the stored flag: "1" becomes "0", and any other value, including "0",
                    // becomes "1".
                    String concern = befoConcern.equals("1")?"0":"1";
                    ((ItemViewHolder) holder).mImageStars.setImageResource(concern.equals("1")?R.drawable.adapter_favor_project_item_stars_true:R.drawable.adapter_favor_project_item_stars_false);
                    // The new flag is written back to the item, so a rebind or the next tap starts
                    // from the toggled state. The icon is changed right away, before the listener
                    // hears of it.
                    item.setConcern(concern);
                    mListener.onFavorClick(globalIds,concern);
                }
            });
        } else if (holder instanceof ItemSJViewHolder) {
            // The compact row repeats the type 0 row's last-row bar and star logic against its own
            // views.
            ItemSJViewHolder sjItem = ((ItemSJViewHolder) holder);
            if (position == items.size() - 1) {
                sjItem.mView.setVisibility(View.VISIBLE);
            } else {
                sjItem.mView.setVisibility(View.GONE);
            }
            projectItem item = items.get(position);
            JSONObject object = item.getJsonObject();

            String project_name = Utils_Json.getStrVal(object,"project_name");
            String global_id = Utils_Json.getStrVal(object,"global_id");
            String the_time = Utils_Json.getStrVal(object,"the_time");
            String need_mark = Utils_Json.getStrVal(object,"need_mark");
            String enterprise_id = Utils_Json.getStrVal(object,"enterprise_id");
            String enterprise_eid = Utils_Json.getStrVal(object,"enterprise_eid");
            String constructionType = Utils_Json.getStrVal(object,"construction_type");

            String times = "";
            // The time is passed to DateUtils.DeleteSeconds only when present; otherwise the label
            // shows only its prefix.
            if (!the_time.equals("null") && !the_time.isEmpty()) {
                times = DateUtils.DeleteSeconds(the_time);
            }
            // The else below belongs to the inner if. So needtext stays empty when need_mark is
            // empty or "null", "1" gives 需要, and any other present value, such as "0", gives 不需要.
            String needtext = "";
            if(!need_mark.equals("null") && !need_mark.isEmpty())
            if(need_mark.equals("1")) {
                needtext = "需要";
            }else {
                needtext = "不需要";
            }
            sjItem.mTimeTv.setText("设计截止时间："+times);
            sjItem.mChapterTv.setText("设计盖章："+needtext);
            String auth = "";
            // Same role lookup as the type 0 row: the first role with id "105" supplies auth, and
            // a JSONException leaves auth empty.
            try {
                JSONArray jsonArray = object.getJSONArray("role");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(jsonArray.getJSONObject(i).getString("id").equals("105")){
                        auth = jsonArray.getJSONObject(i).getString("auth");
                        break;
                    }
                }
            } catch (JSONException e) {

            }

            final String enterprise_eids = enterprise_eid,enterprise_ids = enterprise_id,construction_type=constructionType;
            sjItem.mNameTv.setText(project_name);
            // Only "RW" shows the star. Both branches set visibility so a recycled holder does not
            // keep the previous row's state.
            if(auth.equals("RW")) {
                sjItem.mImageStars.setVisibility(View.VISIBLE);
                sjItem.mImageStars.setImageResource(item.getConcern().equals("1")?R.drawable.adapter_favor_project_item_stars_true:R.drawable.adapter_favor_project_item_stars_false);
            }
            else {
                sjItem.mImageStars.setVisibility(View.GONE);
            }

            // Same toggle as the type 0 row. The new flag is stored on the item and sent with this
            // row's global_id.
            sjItem.mImageStars.setOnClickListener(view -> {
                if (Util.isFastClick()) {
                    String beforConcern = item.getConcern();
                    //收藏方法
                    String concern = beforConcern.equals("1")?"0":"1";
                    ((ItemSJViewHolder) holder).mImageStars.setImageResource(concern.equals("1")?R.drawable.adapter_favor_project_item_stars_true:R.drawable.adapter_favor_project_item_stars_false);
                    item.setConcern(concern);
                    mListener.onFavorClick(global_id,concern);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {  //第二步 对item小项设置点击监听
                @Override
                public void onClick(View v) {
                    // Sends the ids captured at bind time for this compact row.
                    mListener.onItemClick(position, enterprise_ids, enterprise_eids, global_id, construction_type);
                }
            });
        }
    }

    /**
     * Draws the planned bar and the actual bar, each with its percentage label, at a fixed height
     * of 6dp, scaled by the cached screen_width. progress_status chooses only the actual bar's
     * colour. A status other than the four listed cases sets no background, so the view keeps
     * whatever it had before.
     */
    private void setView(View jh_view, TextView jh_tv, String plan_progress, View sj_view, TextView sj_tv, String real_progress, String progress_status) {
        //计划进度
        if(plan_progress.isEmpty() || plan_progress.equals("null")) {
            plan_progress = "0";
        }
        // The bar keeps a fixed 6dp height, and its width is the planned share of screen_width.
        setViewLayoutParams(jh_view,plan_progress,Util.dp2px(mActivity,6),screen_width);
        jh_tv.setText("计划" + plan_progress + "%");

        //实际进度
        if(real_progress.isEmpty() || real_progress.equals("null")) {
            real_progress = "0";
        }
        // Same sizing for the actual bar, using real_progress.
        setViewLayoutParams(sj_view,real_progress,Util.dp2px(mActivity,6),screen_width);
        sj_tv.setText("实际" + real_progress + "%");
        switch (progress_status) {
            case "延迟":
                sj_view.setBackgroundResource(R.drawable.progress_yellow);
                break;
            case "超期":
                sj_view.setBackgroundResource(R.drawable.progress_red);
                break;
            case "正常":
                sj_view.setBackgroundResource(R.drawable.progress_green);
                break;
            case "提前":
                sj_view.setBackgroundResource(R.drawable.progress_blue);
                break;
        }

    }

    /**
     * Sets the view's width to progress percent of screen_width and its height to height. For
     * example, screen_width 600 and progress "50" give 0.5 × 600 = 300 pixels. The value is
     * truncated by intValue, and a result of 0 is raised to 1 pixel. The progress string must
     * parse as a float once empty and "null" are mapped to "0".
     */
    public static void setViewLayoutParams(View VIEW,String progress, int height,int screen_width) {
        if(progress.isEmpty() || progress.equals("null")) {
            progress = "0";
        }
        BigDecimal decimal = new BigDecimal(screen_width);
        float f = Float.parseFloat(progress);
        BigDecimal decimal1 = new BigDecimal(f/100f);
        BigDecimal decimal2 = decimal1.multiply(decimal);
        int bfb = decimal2.intValue();
        // A 0% bar becomes 1 pixel wide instead of 0.
        if(bfb == 0) {
            bfb = 1;
        }
        ViewGroup.LayoutParams layoutParams = VIEW.getLayoutParams();
        int width = layoutParams.width;
        int height_lay = layoutParams.height;
        // New layout params are applied only when the width or height actually changes, which
        // avoids asking for layout on an unchanged bar.
        if(height_lay != height || width != bfb) {
            layoutParams.width = bfb;
            layoutParams.height = height;
            VIEW.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the views of a type 0 row; the JSON fields are read afresh on every bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTime,mName,mJh_tv,mSj_tv,mTopText1,mTopText2,mTopTextDay;
        View mSj_view,mJh_view,mViewProgress,mView;
        ImageView mImage_complete,progress_image_jh,progress_image_sj,mImageStars,mTopImage1,mTopImage2;
        LinearLayout mTopLinear;
        RelativeLayout mRelativeProgress,mRelativeProgressTotal;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mTime = (TextView)itemView.findViewById(R.id.adapter_multiple_project_time);  // 工程时间
            mName = (TextView)itemView.findViewById(R.id.adapter_multiple_project_name);  // 工程名称
            mSj_view = itemView.findViewById(R.id.adapter_multiple_project_sj_progress_view); //实际进度
            mJh_view = itemView.findViewById(R.id.adapter_multiple_project_jh_progress_view); //计划进度
            mJh_tv = (TextView)itemView.findViewById(R.id.adapter_multiple_project_jh_progress_tv);  //左移的字体
            mSj_tv = (TextView)itemView.findViewById(R.id.adapter_multiple_project_sj_progress_tv);
            mImage_complete = (ImageView) itemView.findViewById(R.id.adapter_multiple_project_complete_image);    // 完工图片
            progress_image_jh = (ImageView) itemView.findViewById(R.id.adapter_multiple_project_jh_progress_image); // 计划进度图片
            progress_image_sj = (ImageView) itemView.findViewById(R.id.adapter_multiple_project_sj_progress_image); // 实际进度图片
            mImageStars = (ImageView) itemView.findViewById(R.id.adapter_multiple_project_stars); //星
            mViewProgress = itemView.findViewById(R.id.adapter_multiple_project_progress_view);  //进度条父布局
            mView = itemView.findViewById(R.id.adapter_multiple_project_view);  // 为最后一条item时显示的灰色长条
            mTopLinear = itemView.findViewById(R.id.adapter_multiple_project_top_linear);
            mTopImage1 = itemView.findViewById(R.id.adapter_multiple_project_top_icon1);
            mTopText1 = itemView.findViewById(R.id.adapter_multiple_project_top_text1);
            mTopTextDay = itemView.findViewById(R.id.adapter_multiple_project_top_text_day);  // 天数字
            mTopText2 = itemView.findViewById(R.id.adapter_multiple_project_top_text2);
            mTopImage2 = itemView.findViewById(R.id.adapter_multiple_project_top_icon2);
            mRelativeProgress = itemView.findViewById(R.id.adapter_multiple_project_progress_relative);
            mRelativeProgressTotal = itemView.findViewById(R.id.adapter_multiple_project_progress_relative_total);
        }
    }

    /**
     * Holds the views of a type 1 row.
     */
    public class ItemSJViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv,mTimeTv,mChapterTv;
        View mView;
        ImageView mImageStars;
        public ItemSJViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.adapter_multiple_project_sj_name);
            mImageStars = itemView.findViewById(R.id.adapter_multiple_project_sj_stars);
            mTimeTv = itemView.findViewById(R.id.adapter_multiple_project_sj_time);
            mChapterTv = itemView.findViewById(R.id.adapter_multiple_project_sj_chapter);
            mView = itemView.findViewById(R.id.adapter_multiple_project_sj_view);
        }
    }


    /**
     * Called on every row tap and star tap, so it must be set before rows can be clicked.
     */
    private OnItemClickListener mListener;

    //第一步 定义接口
    public interface OnItemClickListener {
        /**
         * Receives the ids read from the row's JSON, so the caller can open that project.
         */
        void onItemClick(int position, String enterprise_id, String enterprise_eid, String global_id, String constructionType);
        /**
         * concern is the flag after the toggle, "1" or "0", already stored on the item and shown
         * on the star.
         */
        void onFavorClick(String global_id,String concern);
    }
    //第三步  写设置点击的方法
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }


    @Override
    public int getItemCount() {
        // No rows are reported until updataList has supplied a list.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so onCreateViewHolder inflates a layout only
        // for TYPE_ITEM or TYPE_SJ.
        return items.get(position).getType();
    }
}
