/*
 * Shows a question's history as a RecyclerView list in which each row describes one round of
 * handling and the confirmation that followed it. Each Historical_question carries a JSON string
 * that onBindViewHolder parses on every bind into two sections, plus two attachment grids built
 * from nested JSON arrays. The tag passed to updataList picks the wording: "problem" gives
 * handling/confirmation labels, and any other value gives rectification/acceptance labels. Each
 * row's expanded state is kept on its model object, so it stays correct when rows are recycled.
 * updataList must run before the list is laid out, because mData and tag start out null.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.questions_submitted.constructor.Historical_question;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Historical_question_Adapter extends RecyclerView.Adapter<Historical_question_Adapter.Viewholder> {
    private Context context;
    /**
     * Starts out null and is only assigned in updataList, so getItemCount and onBindViewHolder
     * depend on that call having been made first.
     */
    private ArrayList<Historical_question> mData;
    /**
     * Read with tag.equals(...) throughout binding, so it must be non-null; only the exact value
     * "problem" selects the handling wording.
     */
    public String tag;

    public Historical_question_Adapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is replaced with an empty one so getItemCount returns 0. notifyDataSetChanged
     * then rebinds every row, so the new tag wording also reaches rows that are already on screen.
     */
    public  void updataList(ArrayList<Historical_question> data,String tag){
        this.mData = data == null ? new ArrayList<Historical_question>() : data;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_historical_question, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // Every field defaults to "". If parsing stops early, the remaining views show empty text
        // instead of values left over from a recycled row.
        String created_group_name ="";
        String created_name ="";
        String created_at ="";
        String manage ="";
        String deadline ="";
        String deadline_next ="";
        String process_status ="";
        String opinion ="";
        String confirm_at ="";
        String confirm_group_name ="";
        String confirm_name ="";
        String safe_manage_files ="";
        String confirm_files ="";
        try {
            JSONObject json = new JSONObject(mData.get(position).getJson());

            // getString throws when a key is missing. For the keys read outside the inner try
            // blocks (created_name, manage, process_status, opinion), that jumps to the outer
            // catch and leaves every later field at "".
            created_name = json.getString("created_name");
             created_group_name = Utils_Json.getStrVal(json, "created_group_name");
            if (!created_group_name.isEmpty()){
                // A non-empty group name is put in front in parentheses, so group "A" and name "B"
                // become "(A)B".
                created_name = "("+created_group_name+")"+created_name;
            }
            try {
                created_at = json.getString("created_at");
                // Drops the last 3 characters, so a 19-character value keeps its first 16. If the
                // key is missing, the value stays "". If the value is shorter than 3 characters,
                // substring throws and the catch keeps the untrimmed string, because it was
                // assigned before trimming.
                created_at = created_at.substring(0,created_at.length()-3);
            }catch (Exception e){

            }
             manage = json.getString("manage");
            try {
                deadline = json.getString("deadline");
                // Drops the last 8 characters; a 19-character value keeps 11. The same catch rules
                // as created_at apply, and deadline_next below is trimmed in the same way.
                deadline = deadline.substring(0,deadline.length()-8);
            }catch (Exception e){

            }
            try {
                deadline_next = json.getString("deadline_next");
                deadline_next = deadline_next.substring(0,deadline_next.length()-8);
            }catch (Exception e){

            }
             process_status = json.getString("process_status");
              opinion = json.getString("opinion");
            try {
                confirm_at = json.getString("confirm_at");
                confirm_at = confirm_at.substring(0,confirm_at.length()-3);
            }catch (Exception e){

            }
            // The confirmation fields and both attachment keys are read in one block. A missing
            // key here stops the rest of the block, so confirm_files stays "" if it was not
            // reached.
            try {
                confirm_name = json.getString("confirm_name");
                confirm_group_name = Utils_Json.getStrVal(json, "confirm_group_name");
                if (!confirm_group_name.isEmpty()){
                    confirm_name = "("+confirm_group_name+")"+confirm_name;
                }
                safe_manage_files = json.getString("manage_file");
                confirm_files = json.getString("confirm_file");
            } catch (JSONException e) {
                //确认信息不完整时清空确认人和处理文件
                confirm_name = "";
                safe_manage_files = "";
            }

        } catch (JSONException e) {
        }
        // For example, round number 2, tag "problem" and creator "(A)B" give "(A)B第2次处理情况". The
        // handling title below repeats this text without the creator.
        holder.mTv_title.setText(created_name+"第"+mData.get(position).getNumber()+"次"+(tag.equals("problem") ? "处理" : "整改")+"情况");
        holder.mTv_time.setText(created_at);
        holder.mTv_handle_title.setText("第"+mData.get(position).getNumber()+"次"+(tag.equals("problem") ? "处理" : "整改")+"情况");
        holder.mTv_handle_content_head.setText(tag.equals("problem") ? "处理说明：" : "整改说明：");
        holder.mTv_handle_content.setText(manage);
        holder.mTv_handle_time_head.setText(tag.equals("problem") ? "处理期限：" : "整改期限：");
        holder.mTv_handle_time.setText(deadline);
        holder.mTv_handle_sub_time_head.setText(tag.equals("problem") ? "处理日期：" : "整改日期：");
        // Keeps only the first 10 characters of the trimmed creation time as the handling date.
        // Shorter values are shown whole.
        holder.mTv_handle_sub_time.setText(created_at.length() >= 10 ? created_at.substring(0,10) : created_at);
        holder.mTv_handle_sub_name_head.setText(tag.equals("problem") ? "处理人：    " : "整改人：    ");
        holder.mTv_handle_sub_name.setText(created_name);

        holder.mTv_confirm_title.setText("第"+mData.get(position).getNumber()+"次"+(tag.equals("problem") ? "确认" : "验收")+"情况");
        // Only status "3" counts as finished: the next-deadline row is hidden and a green result
        // is shown. Any other value, including "" after a parse failure, shows the red continue
        // result together with deadline_next.
        if (process_status.equals("3")){
            holder.mTv_confirm_time_linear.setVisibility(View.GONE);
            holder.mTv_confirm_results.setText(tag.equals("problem") ? "处理完成" : "验收通过");
            holder.mTv_confirm_results.setTextColor(Color.parseColor("#4DE8C8"));
        }else {
            holder.mTv_confirm_time_linear.setVisibility(View.VISIBLE);
            holder.mTv_confirm_results.setText(tag.equals("problem") ? "继续处理" : "继续整改");
            holder.mTv_confirm_results.setTextColor(Color.parseColor("#FF5050"));
            holder.mTv_confirm_time_head.setText(tag.equals("problem") ? "下次处理期限：" : "下次整改期限：");
            holder.mTv_confirm_time.setText(deadline_next);
        }
        holder.mTv_confirm_content.setText(opinion);
        holder.mTv_confirm_sub_time_head.setText(tag.equals("problem") ? "确认时间：" : "验收时间：");
        holder.mTv_confirm_sub_time.setText(confirm_at);
        holder.mTv_confirm_sub_name_head.setText(tag.equals("problem") ? "确认人：    " : "验收人：    ");
        holder.mTv_confirm_sub_name.setText(confirm_name);

        // The expanded state comes from the model rather than the holder, so a recycled holder
        // always shows the state of the row it is bound to.
        if (mData.get(position).ismTag()){
            holder.mLinear_historical.setVisibility(View.VISIBLE);
            holder.mLinear_tv.setText("收起详情");
            holder.mLinear_image.setRotation(180);
        }else {
            holder.mLinear_historical.setVisibility(View.GONE);
            holder.mLinear_tv.setText("展开详情");
            holder.mLinear_image.setRotation(0);
        }
        // The listener captures the position from this bind. It flips the model flag and updates
        // the views directly, without notifying the adapter. Collapsing also sets both attachment
        // grids clickable, pressed and enabled.
        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(position).ismTag()){
                    mData.get(position).setmTag(false);
                    holder.mLinear_historical.setVisibility(View.GONE);
                    holder.mLinear_tv.setText("展开详情");
                    holder.mLinear_image.setRotation(0);
                    holder.mHandle_gridview.setClickable(true);
                    holder.mHandle_gridview.setPressed(true);
                    holder.mHandle_gridview.setEnabled(true);
                    holder.mConfirm_gridview.setClickable(true);
                    holder.mConfirm_gridview.setPressed(true);
                    holder.mConfirm_gridview.setEnabled(true);
                }else {
                    mData.get(position).setmTag(true);
                    holder.mLinear_historical.setVisibility(View.VISIBLE);
                    holder.mLinear_tv.setText("收起详情");
                    holder.mLinear_image.setRotation(180);
                }
            }
        });

        // The trailing view is shown only under the last row, so for a list of 3 it appears at
        // position 2.
        if (position == mData.size()-1){
            holder.mView.setVisibility(View.VISIBLE);
        }else {
            holder.mView.setVisibility(View.GONE);
        }

        //处理/整改图片、文件
        ArrayList<String> manageDatas_url = new ArrayList<>();
        ArrayList<String> manageDatas_fileName = new ArrayList<>();
        // When safe_manage_files is "", the JSONArray constructor throws, the lists stay empty and
        // the grid is hidden. If a later element lacks url or name, the loop stops there, and the
        // entries added before it are kept.
        try {
            JSONArray jsonArray = new JSONArray(safe_manage_files);
            for (int j = 0;j < jsonArray.length();j++){
                JSONObject json = jsonArray.getJSONObject(j);
                manageDatas_url.add(json.getString("url"));
                manageDatas_fileName.add(json.getString("name"));
            }
        } catch (JSONException e) {
        }
        if (manageDatas_url.size() == 0){
            holder.mHandle_gridview_linear.setVisibility(View.GONE);
        }else {
            holder.mHandle_gridview_linear.setVisibility(View.VISIBLE);
            // A transparent selector removes the grid's default press highlight.
            holder.mHandle_gridview.setSelector(new ColorDrawable(0));
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context or binding a row with attachments will fail.
            holder.mHandle_gridview.setAdapter(new Image_File_GridAdapter(context,manageDatas_url,manageDatas_fileName,(Activity)context,"#F4F4F4"));
        }
        //确认/验收图片、文件
        ArrayList<String> confirmDatas_url = new ArrayList<>();
        ArrayList<String> confirmDatas_fileName = new ArrayList<>();
        // The same parsing as for the handling files, applied to confirm_files. A missing or empty
        // value hides the confirmation grid.
        try {
            JSONArray jsonArray = new JSONArray(confirm_files);
            for (int j = 0;j < jsonArray.length();j++){
                JSONObject json = jsonArray.getJSONObject(j);
                confirmDatas_url.add(json.getString("url"));
                confirmDatas_fileName.add(json.getString("name"));
            }
        } catch (JSONException e) {
        }
        if (confirmDatas_url.size() == 0){
            holder.mConfirm_gridview_linear.setVisibility(View.GONE);
        }else {
            holder.mConfirm_gridview_linear.setVisibility(View.VISIBLE);
            holder.mConfirm_gridview.setSelector(new ColorDrawable(0));
            holder.mConfirm_gridview.setAdapter(new Image_File_GridAdapter(context,confirmDatas_url,confirmDatas_fileName,(Activity)context,"#F4F4F4"));
        }

    }

    @Override
    public int getItemCount() {
        // Throws if updataList has not yet been called, since mData is still null.
        return mData.size();
    }


    /**
     * Holds the row's views, looked up once when the row is inflated, so each bind only sets their
     * text, visibility and adapters.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTv_title,
                mTv_time,
                mLinear_tv,
                mTv_handle_title,
                mTv_handle_content,
                mTv_handle_content_head,
                mTv_handle_time,
                mTv_handle_time_head,
                mTv_handle_sub_time,
                mTv_handle_sub_time_head,
                mTv_handle_sub_name,
                mTv_handle_sub_name_head,
                mTv_confirm_title,
                mTv_confirm_results,
                mTv_confirm_content,
                mTv_confirm_time,
                mTv_confirm_time_head,
                mTv_confirm_sub_time,
                mTv_confirm_sub_time_head,
                mTv_confirm_sub_name,
                mTv_confirm_sub_name_head;
        ImageView mLinear_image;
        LinearLayout mLinear;
        LinearLayout mLinear_historical;
        LinearLayout mHandle_gridview_linear;
        LinearLayout mConfirm_gridview_linear;
        LinearLayout mTv_confirm_time_linear;
        NoScrollGridView mHandle_gridview;
        NoScrollGridView mConfirm_gridview;
        View mView;

        /**
         * Each id is looked up in the adapter_historical_question layout that onCreateViewHolder
         * inflates, so renaming an id there requires changing the matching lookup here.
         */
        public Viewholder(View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.adapter_historical_question_title);
            mTv_time = itemView.findViewById(R.id.adapter_historical_question_time);
            mLinear = itemView.findViewById(R.id.adapter_historical_question_linear);
            mLinear_tv = itemView.findViewById(R.id.adapter_historical_question_linear_tv);
            mLinear_image = itemView.findViewById(R.id.adapter_historical_question_linear_image);

            mLinear_historical = itemView.findViewById(R.id.adapter_historical_question_historical);

            mTv_handle_title = itemView.findViewById(R.id.adapter_historical_question_handle_title);
            mTv_handle_content = itemView.findViewById(R.id.adapter_historical_question_handle_content);
            mTv_handle_content_head = itemView.findViewById(R.id.adapter_historical_question_handle_content_head);
            mHandle_gridview = itemView.findViewById(R.id.adapter_historical_question_handle_gridview);
            mHandle_gridview_linear = itemView.findViewById(R.id.adapter_historical_question_handle_gridview_linear);
            mTv_handle_time = itemView.findViewById(R.id.adapter_historical_question_handle_time);
            mTv_handle_time_head = itemView.findViewById(R.id.adapter_historical_question_handle_time_head);
            mTv_handle_sub_time = itemView.findViewById(R.id.adapter_historical_question_handle_sub_time);
            mTv_handle_sub_time_head = itemView.findViewById(R.id.adapter_historical_question_handle_sub_time_head);
            mTv_handle_sub_name = itemView.findViewById(R.id.adapter_historical_question_handle_sub_name);
            mTv_handle_sub_name_head = itemView.findViewById(R.id.adapter_historical_question_handle_sub_name_head);

            mTv_confirm_title = itemView.findViewById(R.id.adapter_historical_question_confirm_title);
            mTv_confirm_results = itemView.findViewById(R.id.adapter_historical_question_confirm_results);
            mTv_confirm_content = itemView.findViewById(R.id.adapter_historical_question_confirm_content);
            mConfirm_gridview = itemView.findViewById(R.id.adapter_historical_question_confirm_gridview);
            mConfirm_gridview_linear = itemView.findViewById(R.id.adapter_historical_question_confirm_gridview_linear);
            mTv_confirm_time = itemView.findViewById(R.id.adapter_historical_question_confirm_time);
            mTv_confirm_time_head = itemView.findViewById(R.id.adapter_historical_question_confirm_time_head);
            mTv_confirm_time_linear = itemView.findViewById(R.id.adapter_historical_question_confirm_time_linear);
            mTv_confirm_sub_time = itemView.findViewById(R.id.adapter_historical_question_confirm_sub_time);
            mTv_confirm_sub_time_head = itemView.findViewById(R.id.adapter_historical_question_confirm_sub_time_head);
            mTv_confirm_sub_name = itemView.findViewById(R.id.adapter_historical_question_confirm_sub_name);
            mTv_confirm_sub_name_head = itemView.findViewById(R.id.adapter_historical_question_confirm_sub_name_head);

            // This is the spacer whose visibility onBindViewHolder sets by whether the row is the
            // last one.
            mView = itemView.findViewById(R.id.adapter_historical_question_view);
        }
    }
}
