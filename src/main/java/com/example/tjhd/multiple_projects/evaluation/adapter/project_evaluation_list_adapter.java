/*
 * Feeds a RecyclerView with one card per JSON object: a group name, a name followed by an inline
 * level badge, and either an overall score with three sub-scores or a hint when the score is "0".
 * The caller supplies rows through upDataList, which swaps in the list and redraws every row.
 * getItemCount and onBindViewHolder both read that same list. A row click passes its position,
 * partner_eid and mall_group to the listener set through setOnItemClickListener.
 */
package com.example.tjhd.multiple_projects.evaluation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.devnn.floatraingbar.library.FloatRatingBar;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.adapter.progress_list_acceptance_adapter;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONObject;

public class project_evaluation_list_adapter extends RecyclerView.Adapter<project_evaluation_list_adapter.Viewholder> {

    /**
     * Holds the list passed to upDataList by reference, so later changes the caller makes appear
     * on the next redraw.
     */
    private ArrayList<JSONObject>mDatas;
    private OnItemClickListener mListener;
    /**
     * Used by setNameText to load badge bitmaps, convert dp to pixels and read the highlight
     * color.
     */
    private Context context;

    public project_evaluation_list_adapter(Context context) {
        this.context = context;
    }

    public void upDataList(ArrayList<JSONObject> mDatas) {
        // A null list becomes an empty one, so getItemCount returns 0. notifyDataSetChanged then
        // rebinds every visible row.
        this.mDatas = mDatas == null? new ArrayList<>(): mDatas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_evaluation_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        JSONObject jo = mDatas.get(position);

        String name = Utils_Json.getStrVal(jo,"name");
        String point_level = Utils_Json.getStrVal(jo,"point_level");
        String group_name = Utils_Json.getStrVal(jo,"group_name");
        String mall_group = Utils_Json.getStrVal(jo,"mall_group");
        String score = Utils_Json.getStrVal(jo,"score");
        String rw_score = Utils_Json.getStrVal(jo,"rw_score");
        String zl_score = Utils_Json.getStrVal(jo,"zl_score");
        String fw_score = Utils_Json.getStrVal(jo,"fw_score");
        String partner_eid  = Utils_Json.getStrVal(jo,"partner_eid");

        holder.mTvType.setText(group_name);
        setNameText(holder.mTvName,name,point_level);

        // Only the exact string "0" counts as unrated, so "0.0" takes the else branch. Both
        // branches set all three visibilities because a recycled holder keeps whatever the
        // previous row left.
        if(score.equals("0")){
            holder.mLinearScoreHead.setVisibility(View.GONE);
            holder.mTvContent.setVisibility(View.GONE);
            holder.mTvHint.setVisibility(View.VISIBLE);
        }else{
            holder.mLinearScoreHead.setVisibility(View.VISIBLE);
            holder.mTvContent.setVisibility(View.VISIBLE);
            holder.mTvHint.setVisibility(View.GONE);

            // The bar gets the raw float (for example "4.5" gives 4.5). The label beside it goes
            // through Util.keepDecimal_one and gains the 分 suffix.
            holder.mScoreFloat.setRate(Float.parseFloat(score));
            holder.mTvScoreNumber.setText(Util.keepDecimal_one(score)+"分");

            // Sub-scores are joined in the fixed order rw, zl, fw, four spaces apart.
            String content = "进度: "+Util.keepDecimal_one(rw_score)+"    质量: "+Util.keepDecimal_one(zl_score)+"    服务: "+Util.keepDecimal_one(fw_score);
            holder.mTvContent.setText(content);
        }

        // The lambda captures this bind's position together with this row's partner_eid and
        // mall_group.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(position, partner_eid,mall_group));
    }

    /**
     * Rebuilds the whole text on each bind: the name plus three spaces, then one placeholder
     * character drawn as a badge. point_level "1" and "2" each pick their own drawable, and any
     * other value, including empty, falls through to the jj drawable.
     */
    private void setNameText(TextView textView, String name, String point_level) {
        textView.setText(name+ "   ");
        Bitmap bitmap;
        if(point_level.equals("1")){
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.adapter_project_evaluation_list_tj);
        }else if(point_level.equals("2")){
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.adapter_project_evaluation_list_yj);
        }else{
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.adapter_project_evaluation_list_jj);
        }
        // The bitmap is scaled to 45 by 20 dp through the static helpers on
        // progress_list_acceptance_adapter, so every badge has the same size whatever its source
        // image.
        progress_list_acceptance_adapter.CenteredImageSpan imageSpan = new progress_list_acceptance_adapter.CenteredImageSpan(this.context,progress_list_acceptance_adapter.imageScale(bitmap, Util.dip2px(this.context, 45), Util.dip2px(this.context, 20)));
        SpannableString builder = new SpannableString("0");
        // The span covers the single placeholder character (0 to 1), so the image replaces it on
        // screen.
        builder.setSpan(imageSpan, 0, "0".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append rather than setText keeps the name set above in front of the badge.
        textView.append(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(this.context.getResources().getColor(R.color.main_bg_color));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView mTvType,mTvName,mTvScoreNumber,mTvContent,mTvHint;
        FloatRatingBar mScoreFloat;
        LinearLayout mLinearScoreHead;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.adapter_project_evaluation_list_type);
            mTvName = itemView.findViewById(R.id.adapter_project_evaluation_list_name);
            mScoreFloat = itemView.findViewById(R.id.adapter_project_evaluation_list_score_float);
            mTvScoreNumber = itemView.findViewById(R.id.adapter_project_evaluation_list_score_number);
            mTvContent = itemView.findViewById(R.id.adapter_project_evaluation_list_content);
            mTvHint = itemView.findViewById(R.id.adapter_project_evaluation_list_hint);
            mLinearScoreHead = itemView.findViewById(R.id.adapter_project_evaluation_list_score_head_linear);
        }
    }

    /**
     * Receives the adapter position and the row's partner_eid and mall_group strings.
     */
    public interface OnItemClickListener{
        void onItemClick(int index ,String partner_eid,String mall_group);
    }
}
