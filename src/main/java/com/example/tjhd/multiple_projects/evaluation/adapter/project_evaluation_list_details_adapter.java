/*
 * Renders each JSON evaluation as a card with a title, three rated sections, an optional text
 * comment and an optional grid of attached files. The sections read the key pairs
 * rw_score/rw_label, zl_score/zl_label and fw_score/fw_label. Each section shows a rating bar, a
 * word from getType and a row of tags that setTagFlowLayout builds from the comma-separated label.
 * upDataList replaces the list and redraws. Each view's visibility is set in both branches on
 * every bind, because holders are recycled and would otherwise keep the previous row's state.
 */
package com.example.tjhd.multiple_projects.evaluation.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.devnn.floatraingbar.library.FloatRatingBar;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.utils.Utils_Json;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class project_evaluation_list_details_adapter extends RecyclerView.Adapter<project_evaluation_list_details_adapter.Viewholder> {

    private ArrayList<JSONObject>mDatas;
    /**
     * Serves as the inflater context for tags and is passed to Image_File_GridAdapter.
     */
    private Activity act;

    public project_evaluation_list_details_adapter(Activity act) {
        this.act = act;
    }

    public void upDataList(ArrayList<JSONObject> mDatas) {
        // A null list becomes empty so getItemCount can read it, and every row is then rebound.
        this.mDatas = mDatas == null? new ArrayList<>(): mDatas;
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_evaluation_details_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        JSONObject jo = mDatas.get(position);

        String is_self  = Utils_Json.getStrVal(jo,"is_self");
        String duty = Utils_Json.getStrVal(jo,"duty");
        String rw_score = Utils_Json.getStrVal(jo,"rw_score");
        String rw_label = Utils_Json.getStrVal(jo,"rw_label");
        String zl_score = Utils_Json.getStrVal(jo,"zl_score");
        String zl_label = Utils_Json.getStrVal(jo,"zl_label");
        String fw_score = Utils_Json.getStrVal(jo,"fw_score");
        String fw_label = Utils_Json.getStrVal(jo,"fw_label");

        // Only "1" marks the viewer's own evaluation. Any other value, including empty, shows duty
        // followed by 评价.
        if(is_self.equals("1")){
            holder.mTitleTv.setText("我的评价");
        }else{
            holder.mTitleTv.setText(duty+" 评价");
        }

        // The bar uses the parsed float, while the wording goes through Util.convertInt and
        // getType, so the two are derived separately from the same string.
        holder.mJdRatingBar.setRate(Float.parseFloat(rw_score));
        holder.mJdContentTv.setText(getType(Util.convertInt(rw_score)));
        // Label splitting works like this: "a,b" gives two tags and "a" gives one. String.split
        // drops trailing empties, so "a," also gives one tag, but ",a" keeps an empty leading tag.
        // Arrays.asList returns a fixed-size list, which setTagFlowLayout only reads.
        if(rw_label.isEmpty()){
            holder.mJdFlowLayout.setVisibility(View.GONE);
        }else{
            List<String> list = new ArrayList<>();
            if(rw_label.contains(",")){
                String[] split = rw_label.split(",");
                list = Arrays.asList(split);
            }else{
                list.add(rw_label);
            }
            holder.mJdFlowLayout.setVisibility(View.VISIBLE);
            setTagFlowLayout(holder.mJdFlowLayout,list);
        }

        // Same steps as the rw section, applied to zl_score and zl_label.
        holder.mZlRatingBar.setRate(Float.parseFloat(zl_score));
        holder.mZlContentTv.setText(getType(Util.convertInt(zl_score)));
        if(zl_label.isEmpty()){
            holder.mZlFlowLayout.setVisibility(View.GONE);
        }else{
            List<String> list = new ArrayList<>();
            if(zl_label.contains(",")){
                String[] split = zl_label.split(",");
                list = Arrays.asList(split);
            }else{
                list.add(zl_label);
            }
            holder.mZlFlowLayout.setVisibility(View.VISIBLE);
            setTagFlowLayout(holder.mZlFlowLayout,list);
        }

        // Same steps again for fw_score and fw_label.
        holder.mFwRatingBar.setRate(Float.parseFloat(fw_score));
        holder.mFwContentTv.setText(getType(Util.convertInt(fw_score)));
        if(fw_label.isEmpty()){
            holder.mFwFlowLayout.setVisibility(View.GONE);
        }else{
            List<String> list = new ArrayList<>();
            if(fw_label.contains(",")){
                String[] split = fw_label.split(",");
                list = Arrays.asList(split);
            }else{
                list.add(fw_label);
            }
            holder.mFwFlowLayout.setVisibility(View.VISIBLE);
            setTagFlowLayout(holder.mFwFlowLayout,list);
        }

        // content is checked twice: here to show the comment block, and below to decide whether
        // mView is visible.
        final String content = Utils_Json.getStrVal(jo,"content");
        if(content.isEmpty()){
            holder.mContentLinear.setVisibility(View.GONE);
        }else{
            holder.mContentLinear.setVisibility(View.VISIBLE);
            holder.mContentTv.setText(content);
        }

        final JSONArray jsonArray = Utils_Json.getJSONArrayVal(jo, "file");
        final ArrayList<String> filelist = new ArrayList<>();
        final ArrayList<String> namelist = new ArrayList<>();
        // An entry is added only after both url and name are read, so a missing key skips the
        // whole entry and filelist and namelist keep matching indexes.
        for (int i = 0; i < jsonArray.length(); i++)
        {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString("url");
                String name = jsonObject.getString("name");
                filelist.add(url);
                namelist.add(name);
            } catch (JSONException e) {
            }
        }

        if(filelist.isEmpty()){
            holder.mGridViewLinear.setVisibility(View.GONE);
        }else{
            holder.mGridViewLinear.setVisibility(View.VISIBLE);
            // The transparent selector removes the grid's press highlight. A new grid adapter is
            // built on each bind and replaces whatever a recycled holder showed.
            holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.mGridView.setAdapter(new Image_File_GridAdapter(this.act, filelist, namelist, this.act));
        }


        // mView stays visible if either a comment or files exist, and hides only when both are
        // empty.
        if(content.isEmpty() && filelist.isEmpty()){
            holder.mView.setVisibility(View.GONE);
        }else {
            holder.mView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Setting a fresh TagAdapter replaces the previous tags. Each tag is inflated with
     * attachToRoot false so the flow layout adds it itself, using it only as the parent for layout
     * parameters.
     */
    private void setTagFlowLayout(TagFlowLayout mTagFlowLayout, List<String> list) {
        mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.add_project_evaluation_tag, mTagFlowLayout,false);
                TextView textView =(TextView)linearLayout.findViewById(R.id.add_project_evaluation_tag_tv);
                textView.setText(s);
                return linearLayout;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Values outside 1 to 5 return the empty string, which blanks the text view.
     */
    private String getType(int value){
        String content = "";
        // 1:非常差 2:差 3:一般 4:满意 5:非常满意
        if(value == 1){
            content = "非常差";
        }else if(value == 2){
            content = "差";
        }else if(value == 3){
            content = "一般";
        }else if(value == 4){
            content = "满意";
        }else if(value == 5){
            content = "非常满意";
        }
        return content;
    }

    /**
     * Field prefixes map to JSON keys: Jd fields show rw_*, Zl fields zl_* and Fw fields fw_*.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        TextView mTitleTv,mJdContentTv,mZlContentTv,mFwContentTv,mContentTv;
        LinearLayout mContentLinear,mGridViewLinear;
        FloatRatingBar mJdRatingBar,mZlRatingBar,mFwRatingBar;
        TagFlowLayout mJdFlowLayout,mZlFlowLayout,mFwFlowLayout;

        NoScrollGridView mGridView;
        View mView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.adapter_project_evaluation_details_item_title);

            mJdRatingBar = itemView.findViewById(R.id.adapter_project_evaluation_details_item_jd_float);
            mJdContentTv  = itemView.findViewById(R.id.adapter_project_evaluation_details_item_jd_content);
            mJdFlowLayout = itemView.findViewById(R.id.adapter_project_evaluation_details_item_jd_tag);

            mZlRatingBar = itemView.findViewById(R.id.adapter_project_evaluation_details_item_zl_float);
            mZlContentTv  = itemView.findViewById(R.id.adapter_project_evaluation_details_item_zl_content);
            mZlFlowLayout = itemView.findViewById(R.id.adapter_project_evaluation_details_item_zl_tag);

            mFwRatingBar = itemView.findViewById(R.id.adapter_project_evaluation_details_item_fw_float);
            mFwContentTv  = itemView.findViewById(R.id.adapter_project_evaluation_details_item_fw_content);
            mFwFlowLayout = itemView.findViewById(R.id.adapter_project_evaluation_details_item_fw_tag);

            mView = itemView.findViewById(R.id.adapter_project_evaluation_details_item_content_view);
            mContentLinear = itemView.findViewById(R.id.adapter_project_evaluation_details_item_content_lienar);
            mContentTv = itemView.findViewById(R.id.adapter_project_evaluation_details_item_content);
            mGridViewLinear = itemView.findViewById(R.id.adapter_project_evaluation_details_item_gridview_linear);
            mGridView = itemView.findViewById(R.id.adapter_project_evaluation_details_item_gridview);

        }
    }
}
