/*
 * Renders historical_record entries as RecyclerView rows in one of two layouts, chosen by each
 * record's getType() value. Each record carries a JSON string with "before" and "after" objects,
 * and a tag that picks which side the row shows. On the "after" side each field is compared with
 * its "before" counterpart: equal values are painted grey and differing ones red. updataList must
 * be called to supply the list, header counts and header strings, because getItemCount reports
 * zero until then. In the detail layout, rows numbered "1" also show a header line built from
 * those counts and strings.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.historical_record;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  change_historical_record_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<historical_record> mData;

    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * View-type values compared against historical_record.getType(); onCreateViewHolder inflates
     * the matching layout for each.
     */
    private static final int TYPE_BGMX = 1;
    private static final int TYPE_GQYX = 2;
    /**
     * Item counts for the after and before sides, shown in the header of rows numbered "1". When
     * they differ the after count is drawn red; for example, after 3 versus before 2 gives a red
     * 3.
     */
    private int after_sum=0;
    private int before_sum=0;
    /**
     * Text placed in front of the header wording: created_user on the before header, updated_user
     * on the after header.
     */
    private String created_user="";
    private String updated_user="";

    public change_historical_record_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the whole dataset and the header values at once, then redraws every row. A null
     * list becomes an empty one, so getItemCount and binding do not see null afterwards.
     */
    public void updataList(ArrayList<historical_record> data,int after_sum,int before_sum,String created_user,String updated_user) {
        if (data == null)
            data = new ArrayList<>();
        mData = data;
        this.after_sum=after_sum;
        this.before_sum=before_sum;
        this.created_user=created_user;
        this.updated_user=updated_user;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BGMX) {
            return new mVH_BGMX(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_historical_record, parent, false));

        } else if (viewType == TYPE_GQYX) {
            return new mVH_GQYX(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_historical_record_gqyx, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both layouts read the same record; the holder's class, fixed by getItemViewType, decides
        // which branch runs.
        historical_record what=mData.get(position);
        // mView is reset to GONE first because a recycled holder may still show it from a
        // before-header row; only that row turns it back on.
        if(holder instanceof mVH_BGMX){
            ((mVH_BGMX)holder).mView.setVisibility(View.GONE);
            // Only entries numbered "1" show the section header; entries with any other number
            // hide it.
            if(what.getNumber().equals("1")){
                ((mVH_BGMX)holder).mTv_title.setVisibility(View.VISIBLE);
                if(what.getTag().equals("after")){
                    String after_sum2="";
                    // Html.fromHtml renders the font tag, so the after count is grey #333333 when
                    // the counts match and red #FF5050 when they differ.
                    if(after_sum==before_sum){
                        after_sum2="<font color='#333333'>"+after_sum+"</font>";
                    }else {
                        after_sum2="<font color='#FF5050'>"+after_sum+"</font>";
                    }
                    ((mVH_BGMX)holder).mTv_title.setText(Html.fromHtml(updated_user+"调整内容为 "+after_sum2+" 条"));
                }else {
                    ((mVH_BGMX)holder).mView.setVisibility(View.VISIBLE);
                    ((mVH_BGMX)holder).mTv_title.setText(created_user+"洽商内容为 "+before_sum+" 条");
                }
            }else {
                ((mVH_BGMX)holder).mTv_title.setVisibility(View.GONE);
            }
            ((mVH_BGMX)holder).mTv_name.setText("洽商明细 "+what.getNumber());
            // Each starts as "" so a missing side or key leaves empty text rather than null, which
            // keeps the equals comparisons below from throwing.
            String content_after="";
            String quantities_after="";
            String gridview_wj_after="";
            String content_before="";
            String quantities_before="";
            String gridview_wj_before="";
            ArrayList<String> images=new ArrayList<>();
            ArrayList<String> images_name=new ArrayList<>();
            JSONObject jsonObject=null;
            try{
                jsonObject=new JSONObject(what.getJson());
            }catch (JSONException e){
                jsonObject=new JSONObject();
            }
            // If the record JSON failed to parse, jsonObject is empty here and the lookups below
            // throw JSONException, which leaves the fields empty.
            try{
                JSONObject object=jsonObject.getJSONObject("after");
                content_after=object.getString("content");
                quantities_after=object.getString("quantity");
                gridview_wj_after=object.getString("files");
            }catch (JSONException e){

            }
            try{
                JSONObject object=jsonObject.getJSONObject("before");
                content_before=object.getString("content");
                quantities_before=object.getString("quantity");
                gridview_wj_before=object.getString("files");
            }catch (JSONException e){

            }
            // On the after side each field is compared with the before side. For example, content
            // "3 m" before and "4 m" after shows red, while identical text shows grey. A missing
            // before object compares as "", so any non-empty after text is red.
            if(what.getTag().equals("after")){
                ((mVH_BGMX)holder).mTv_content.setText(content_after);
                if(content_after.equals(content_before)){
                    ((mVH_BGMX)holder).mTv_content.setTextColor(Color.parseColor("#FF666666"));
                }else {
                    ((mVH_BGMX)holder).mTv_content.setTextColor(Color.parseColor("#FFFF5050"));
                }
                // The quantity row is hidden when the value is empty, which also covers a missing
                // quantity key.
                if(quantities_after.equals("")){
                    ((mVH_BGMX)holder).mTv_quantities_linar.setVisibility(View.GONE);
                }else {
                    ((mVH_BGMX)holder).mTv_quantities_linar.setVisibility(View.VISIBLE);
                    ((mVH_BGMX)holder).mTv_quantities.setText(quantities_after);
                    if(quantities_after.equals(quantities_before)){
                        ((mVH_BGMX)holder).mTv_quantities.setTextColor(Color.parseColor("#FF666666"));
                    }else {
                        ((mVH_BGMX)holder).mTv_quantities.setTextColor(Color.parseColor("#FFFF5050"));
                    }
                }
                // The files label is coloured by comparing the raw JSON text of both file lists,
                // so the same files in a different order still count as changed.
                if(gridview_wj_after.equals(gridview_wj_before)){
                    ((mVH_BGMX)holder).gridview_wj_tv.setTextColor(Color.parseColor("#FF666666"));
                }else {
                    ((mVH_BGMX)holder).gridview_wj_tv.setTextColor(Color.parseColor("#FFFF5050"));
                }
            }else {
                ((mVH_BGMX)holder).mTv_content.setText(content_before);
                ((mVH_BGMX)holder).mTv_content.setTextColor(Color.parseColor("#FF666666"));
                ((mVH_BGMX)holder).mTv_quantities.setTextColor(Color.parseColor("#FF666666"));
                ((mVH_BGMX)holder).gridview_wj_tv.setTextColor(Color.parseColor("#FF666666"));
                if(quantities_before.equals("")){
                    ((mVH_BGMX)holder).mTv_quantities_linar.setVisibility(View.GONE);
                }else {
                    ((mVH_BGMX)holder).mTv_quantities_linar.setVisibility(View.VISIBLE);
                    ((mVH_BGMX)holder).mTv_quantities.setText(quantities_before);
                }
                // The before side reuses the shared file parsing below by copying its list into
                // gridview_wj_after.
                gridview_wj_after=gridview_wj_before;
            }

            try {
                // Skips both "" and the text "null" so neither is parsed as an array.
                if (!gridview_wj_after.equals("") && !gridview_wj_after.equals("null")) {
                    JSONArray array = new JSONArray(gridview_wj_after);
                    for (int i = 0; i < array.length(); i++) {
                        // A missing url throws and ends the loop, keeping the entries already
                        // added. A missing name adds "" so images_name stays index-aligned with
                        // images.
                        JSONObject projJson = array.getJSONObject(i);
                        images.add(projJson.getString("url"));
                        try {
                            images_name.add(projJson.getString("name"));
                        }catch (JSONException e){
                            images_name.add("");
                        }
                    }
                }
            } catch (JSONException e) {

            }
            // With no parsed files the whole files block is hidden; otherwise a new grid adapter
            // is set on every bind. The cast requires the Context given to this adapter to be an
            // Activity.
            if (images.size() == 0) {
                ((mVH_BGMX)holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX)holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_BGMX)holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_BGMX)holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, images,images_name, (Activity) mContext));
            }


        }else if(holder instanceof mVH_GQYX){
            // Same before/after pattern as the detail layout, but with only the affect and content
            // keys.
            String affect_after="";
            String content_after="";
            String affect_before="";
            String content_before="";
            String affect_text="";

            JSONObject jsonObject=null;
            try{
                jsonObject=new JSONObject(what.getJson());
            }catch (JSONException e){
                jsonObject=new JSONObject();
            }
            try{
                JSONObject object=jsonObject.getJSONObject("after");
                affect_after=object.getString("affect");
                content_after=object.getString("content");
            }catch (JSONException e){

            }
            try{
                JSONObject object=jsonObject.getJSONObject("before");
                content_before=object.getString("content");
                affect_before=object.getString("affect");
            }catch (JSONException e){

            }
            // affect codes: 1 normal, 2 ahead of schedule, 3 delayed; anything else shows nothing
            if(what.getTag().equals("after")){
                // The affect colour compares the raw codes; for example, "1" before and "3" after
                // shows red.
                if(affect_after.equals(affect_before)){
                    ((mVH_GQYX)holder).mTv_gqyx.setTextColor(Color.parseColor("#FF666666"));
                }else {
                    ((mVH_GQYX)holder).mTv_gqyx.setTextColor(Color.parseColor("#FFFF5050"));
                }
                ((mVH_GQYX)holder).mTv_content.setText(content_after);
                if(content_after.equals(content_before)){
                    ((mVH_GQYX)holder).mTv_content.setTextColor(Color.parseColor("#FF666666"));
                }else {
                    ((mVH_GQYX)holder).mTv_content.setTextColor(Color.parseColor("#FFFF5050"));
                }
                if(affect_after.equals("1")){
                    affect_text="正常";
                }else if(affect_after.equals("2")){
                    affect_text="提前";
                }else if(affect_after.equals("3")){
                    affect_text="延期";
                }

            }else {
                ((mVH_GQYX)holder).mTv_content.setText(content_before);
                ((mVH_GQYX)holder).mTv_content.setTextColor(Color.parseColor("#FF666666"));
                ((mVH_GQYX)holder).mTv_gqyx.setTextColor(Color.parseColor("#FF666666"));
                if(affect_before.equals("1")){
                    affect_text="正常";
                }else if(affect_before.equals("2")){
                    affect_text="提前";
                }else if(affect_before.equals("3")){
                    affect_text="延期";
                }
            }

            ((mVH_GQYX)holder).mTv_gqyx.setText(affect_text);

        }

    }




    @Override
    public int getItemCount() {
        // Zero until updataList is first called.
        return mData == null ? 0 : mData.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback shape taking a position, a type and an id; setOnItemClickListener stores it in
     * mListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String type, String id);
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the record's own type, which must be TYPE_BGMX or TYPE_GQYX for
        // onCreateViewHolder to inflate a row.
        historical_record testEntity = mData.get(position);
        return testEntity.getType();
    }

    /**
     * Holds the detail layout's views, looked up once per inflated row so each bind avoids
     * repeated findViewById calls.
     */
    public class mVH_BGMX extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_title;
        TextView mTv_content;
        LinearLayout mTv_quantities_linar;
        TextView mTv_quantities;
        LinearLayout gridview_wj_linear;
        TextView gridview_wj_tv;
        NoScrollGridView gridview_wj;
        View mView;

        public mVH_BGMX(@NonNull View itemView) {
            super(itemView);
            mTv_title =itemView.findViewById(R.id.adapter_change_historical_record_title);
            mTv_name = itemView.findViewById(R.id.adapter_change_historical_record_name);
            mTv_content = itemView.findViewById(R.id.adapter_change_historical_record_content);
            mTv_quantities=itemView.findViewById(R.id.adapter_change_historical_record_quantities);
            mTv_quantities_linar=itemView.findViewById(R.id.adapter_change_historical_record_quantities_linear);
            gridview_wj_linear=itemView.findViewById(R.id.adapter_change_historical_record_gridView_linear);
            gridview_wj_tv=itemView.findViewById(R.id.adapter_change_historical_record_gridView_tv);
            gridview_wj=itemView.findViewById(R.id.adapter_change_historical_record_gridView);
            mView=itemView.findViewById(R.id.adapter_change_historical_record_view);
        }
    }

    /**
     * Holds the two text views of the affect layout, looked up once per inflated row.
     */
    public class mVH_GQYX extends RecyclerView.ViewHolder {
        TextView mTv_gqyx;
        TextView mTv_content;

        public mVH_GQYX(@NonNull View itemView) {
            super(itemView);
            mTv_gqyx = itemView.findViewById(R.id.adapter_change_historical_record_gqyx);
            mTv_content  = itemView.findViewById(R.id.adapter_change_historical_record_gqyx_content);
        }
    }
}
