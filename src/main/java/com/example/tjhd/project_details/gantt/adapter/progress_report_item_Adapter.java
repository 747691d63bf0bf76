/*
 * Renders a progress report as a list of mixed rows. Each details_constructor row carries a
 * numeric type, a tag string and a JSON or plain-text payload. getItemViewType maps the row type
 * to a layout; unknown types fall back to the default layout. onBindViewHolder dispatches on the
 * holder class. Progress rows parse one JSON object into a caption and a file grid. Worker and
 * info rows pick their format from the tag. Attachment rows parse the payload as a JSON array of
 * files. updataList must run before the list is shown, because getItemCount and the bind methods
 * read mData directly.
 */
package com.example.tjhd.project_details.gantt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class progress_report_item_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These values must equal what details_constructor.getType() returns. Type 10 reuses the
     * layout of type 1 but gets its own holder with different views hidden.
     */
    private static final int TYPE_sjjd = 1;
    private static final int TYPE_item_name = 2;
    private static final int TYPE_item_work = 3;
    private static final int Default_TYPE = 100;
    private static final int TYPE_beizhu_tpwj = 10;

    private LayoutInflater inflater;
    private OnItemTypeClickListener mListener;
    private ArrayList<details_constructor> mData;
    private Context context;

    public progress_report_item_Adapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so the count and bind calls never see null after
     * this call.
     */
    public void updataList(ArrayList<details_constructor> mData){
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each branch pairs a view type with its layout and holder class. A type not listed here
        // returns a null holder, but getItemViewType never produces such a type.
        if (viewType==TYPE_sjjd){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_progress_details_sjjd, parent, false);
            holder = new sjjd_ViewHolder(view);
        }else if (viewType==TYPE_beizhu_tpwj){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_progress_details_sjjd, parent, false);
            holder = new sjjd_ViewHolder_tpwj(view);
        }else if (viewType==TYPE_item_name){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_progress_details_item_name, parent, false);
            holder = new item_name_ViewHolder(view);
        }else if (viewType==TYPE_item_work){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_progress_details_item_work, parent, false);
            holder = new item_work_ViewHolder(view);
        }else if (viewType==Default_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.quality_records_look_adapter_item_default, parent, false);
            holder = new DefaultHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row is fetched before dispatch because every branch reads its payload or tag.
        details_constructor data = mData.get(position);
        if (holder instanceof item_name_ViewHolder){

            item_name_ViewHolder item = (item_name_ViewHolder) holder;

            item.mTv_name.setText(null_str(data.getJson()));

        }else if (holder instanceof sjjd_ViewHolder){
            sjjd_ViewHolder sjjdItem = (sjjd_ViewHolder) holder;

            // This layout also serves other screens; in this list its title and divider line are
            // always hidden.
            sjjdItem.mTv_sjjd_title.setVisibility(View.GONE);
            sjjdItem.mView.setVisibility(View.INVISIBLE);

            String name = "";
            String schedule = "";
            String fileList = "";
            String planSchedule = "";

            // The outer try reads only "name"; if the payload is not valid JSON, every field stays
            // "". In the inner try, a missing key stops the reads after it. For example, a missing
            // "file" also leaves "planProgress" as "".
            try {
                JSONObject jsonObject_one = new JSONObject(data.getJson());
                name = jsonObject_one.getString("name");

                try {
                    schedule = jsonObject_one.getString("progress");
                    fileList = jsonObject_one.getString("file");
                    planSchedule = jsonObject_one.getString("planProgress");
                }catch (org.json.JSONException e){

                }

            }catch (org.json.JSONException e){

            }

            String s = "";

            // A tag of "true" drops the planned percentage. Example: name A, progress 40,
            // planProgress 60 gives "A（已完成40%）" for "true", and otherwise "A（已完成40%，应完成60%）".
            if (data.getTag().equals("true")){
                s = name+"（已完成"+schedule+"%）";
            }else {
                s = name+"（已完成"+schedule+"%，应完成"+planSchedule+"%）";
            }

            sjjdItem.mTv_name.setText(s);

            ArrayList<String> fileUrl_list = new ArrayList<>();
            ArrayList<String> files_name = new ArrayList<>();


            // The payload may hold the text "null" instead of an array; both it and "" mean no
            // files.
            if (!fileList.equals("")&&!fileList.equals("null")){
                try {
                    JSONArray jsonArray = new JSONArray(fileList);

                    for (int a = 0;a<jsonArray.length();a++){

                        JSONObject json = jsonArray.getJSONObject(a);
                        // "url" is required. A file entry without it throws, ends the loop, and
                        // keeps only the files already added. "name" is optional and defaults to
                        // "", so both lists stay index-aligned.
                        String url = json.getString("url");

                        fileUrl_list.add(url);

                        String name_file = "";
                        try {
                            name_file = json.getString("name");
                        }catch (org.json.JSONException e){

                        }




                        files_name.add(name_file);

                    }


                }catch (org.json.JSONException e){

                }
            }

            // Visibility is set in both branches because the holder may be recycled from a row
            // whose file state was the opposite.
            if (fileUrl_list.size() == 0){
                sjjdItem.gridview_wj.setVisibility(View.GONE);
                sjjdItem.gridview_wj_linear.setVisibility(View.GONE);
            }else {
                sjjdItem.gridview_wj.setVisibility(View.VISIBLE);
                sjjdItem.gridview_wj_linear.setVisibility(View.VISIBLE);
                //去黄色
                sjjdItem.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));

                // The context is cast to Activity, so this adapter must be built with an Activity
                // context whenever a row has files.
                sjjdItem.gridview_wj.setAdapter(new Image_File_GridAdapter(context, fileUrl_list,files_name, (Activity) context));

            }


        }else if (holder instanceof item_work_ViewHolder){

            // For worker and info rows, the tag picks the format and the payload is the content. A
            // tag not matched below leaves the recycled views exactly as they were.
            String title = data.getTag();
            String content = data.getJson();

            if (title.equals("实际工种列表")){

                item_work_ViewHolder workItem = (item_work_ViewHolder) holder;

                // Both views are made visible again because the "工种列表" and "备注" branches may have
                // hidden the person view on this recycled holder.
                workItem.mTv_name.setVisibility(View.VISIBLE);
                workItem.mTv_person.setVisibility(View.VISIBLE);

                workItem.mTv_person.setTextColor(Color.parseColor("#666666"));
                //左边
                workItem.mTv_name.setTextColor(Color.parseColor("#666666"));

                String name = "";
                String number = "";

                try {
                    JSONObject jsonObject_one = new JSONObject(content);

                    name = jsonObject_one.getString("name");
                    number = jsonObject_one.getString("number");

                }catch (org.json.JSONException e){

                }

                String s = number;

                // Every name except "其他" gets the "人" unit. Example: number "3" gives "3人", but
                // for "其他" it stays "3".
                if (!name.equals("其他")){
                    s = number+"人";
                }

                workItem.mTv_name.setText(name+"：");
                workItem.mTv_person.setText(s);

            }else if (title.equals("工种列表")){

                item_work_ViewHolder workItem = (item_work_ViewHolder) holder;

                workItem.mTv_name.setVisibility(View.VISIBLE);
                workItem.mTv_person.setVisibility(View.VISIBLE);

                workItem.mTv_person.setTextColor(Color.parseColor("#666666"));
                //左边
                workItem.mTv_name.setTextColor(Color.parseColor("#666666"));

                // The plain value "无" is not JSON: it is shown alone and the count view is hidden.
                if (content.equals("无")){
                    workItem.mTv_name.setText(content);
                    workItem.mTv_person.setVisibility(View.GONE);
                }else {

                    String name = "";
                    String number = "";

                    try {
                        JSONObject jsonObject_one = new JSONObject(content);

                        name = jsonObject_one.getString("workName");
                        number = jsonObject_one.getString("num");

                    }catch (org.json.JSONException e){

                    }

                    String s = number;

                    // Only the exact text "0.0" is shortened; "2.0" is still shown as "2.0".
                    if (number.equals("0.0")){
                        s = "0";
                    }

                    workItem.mTv_name.setText(name+"：");
                    workItem.mTv_person.setText("应进场 "+s+" 人");
                }


            }else if (title.equals("备注")){
                //备注或 提交人 或 提交时间
                item_work_ViewHolder workItem = (item_work_ViewHolder) holder;

                workItem.mTv_person.setTextColor(Color.parseColor("#666666"));
                //左边
                workItem.mTv_name.setTextColor(Color.parseColor("#666666"));

                // Note rows use only the left view, so the person view is hidden and the content
                // fills the row.
                workItem.mTv_person.setVisibility(View.GONE);
                workItem.mTv_name.setVisibility(View.VISIBLE);
                workItem.mTv_name.setText(content);

            }else if (title.equals("提交时间")){
                //备注或 提交人 或 提交时间
                item_work_ViewHolder workItem = (item_work_ViewHolder) holder;

                workItem.mTv_name.setVisibility(View.VISIBLE);
                workItem.mTv_person.setVisibility(View.VISIBLE);
                workItem.mTv_person.setTextColor(Color.parseColor("#999999"));
                //左边
                workItem.mTv_name.setTextColor(Color.parseColor("#999999"));
                workItem.mTv_name.setText(title+"：");
                // init_time drops the last three characters of the submission time.
                workItem.mTv_person.setText(init_time(content));

            }else if (title.equals("提交人")){
                //备注或 提交人 或 提交时间
                item_work_ViewHolder workItem = (item_work_ViewHolder) holder;

                workItem.mTv_name.setVisibility(View.VISIBLE);
                workItem.mTv_person.setVisibility(View.VISIBLE);
                workItem.mTv_person.setTextColor(Color.parseColor("#999999"));
                //左边
                workItem.mTv_name.setTextColor(Color.parseColor("#999999"));
                workItem.mTv_name.setText(title+"：");
                workItem.mTv_person.setText(content);

            }
        }else if (holder instanceof sjjd_ViewHolder_tpwj){
            //备注图片文件
            String title = data.getJson();

            ArrayList<String> fileUrl_list = new ArrayList<>();
            ArrayList<String> files_name = new ArrayList<>();



            if (!title.equals("")&&!title.equals("null")){
                try {
                    JSONArray jsonArray = new JSONArray(title);

                    for (int a = 0;a<jsonArray.length();a++){

                        JSONObject json = jsonArray.getJSONObject(a);
                        String url = json.getString("url");

                        fileUrl_list.add(url);

                        String name_file = "";
                        try {
                            name_file = json.getString("name");
                        }catch (org.json.JSONException e){

                        }

                        files_name.add(name_file);

                    }


                }catch (org.json.JSONException e){

                }
            }

            // Both the grid and its container are toggled, mirroring the progress-row branch, so
            // recycled holders never keep a stale grid.
            if (fileUrl_list.size() == 0){
                //去掉gridview1
                sjjd_ViewHolder_tpwj mGridView = (sjjd_ViewHolder_tpwj) holder;

                mGridView.gridview_wj.setVisibility(View.GONE);
                mGridView.gridview_wj_linear.setVisibility(View.GONE);

            }else {
                //gridview1
                sjjd_ViewHolder_tpwj mGridView = (sjjd_ViewHolder_tpwj) holder;

                mGridView.gridview_wj.setVisibility(View.VISIBLE);
                mGridView.gridview_wj_linear.setVisibility(View.VISIBLE);

                //去黄色
                mGridView.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));


                mGridView.gridview_wj.setAdapter(new Image_File_GridAdapter(context, fileUrl_list, files_name, (Activity) context));

            }

        }

    }

    /**
     * Opens ImagePagerActivity with the URL list and the starting index passed as the "image_urls"
     * and "image_index" extras.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        // The ternary gives the same value as mData.size() in both branches. A null mData here
        // means updataList was never called.
        return (mData.size() == 0)? 0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Maps the row's type to one of the four known view types. Any other value, for example 4,
        // goes to Default_TYPE.
        details_constructor data = mData.get(position);
        if (data.getType()== TYPE_sjjd){
            return TYPE_sjjd;
        }else if (data.getType()== TYPE_item_name){
            return TYPE_item_name;
        }else if (data.getType()== TYPE_item_work){
            return TYPE_item_work;
        }else if (data.getType()== TYPE_beizhu_tpwj){
            return TYPE_beizhu_tpwj;
        }

        return Default_TYPE;

    }

    /**
     * Empty input and the text "null" both give "". Otherwise the last three characters are cut,
     * so an 8-character value keeps its first 5. Any other input must therefore be at least 3
     * characters long.
     */
    private String init_time(String content) {

        if (content.equals("")||content.equals("null")){
            content = "";
        }else {

            content = content.substring(0,((content.length()-3)));

        }

        return content;
    }

    /**
     * Left-pads a single character with "0", so "5" becomes "05". Longer or empty input is
     * returned unchanged.
     */
    private String time_zero(String number){
        String s = number;
        if (number.length() == 1){
            s = "0"+number;
        }
        return s;
    }

    /**
     * Only the exact text "null" becomes ""; all other values, including surrounding spaces, pass
     * through unchanged.
     */
    private String null_str(String str){
        if (str.equals("null")){
            str = "";
        }

        return str;
    }

    /**
     * The listener is stored by setOnItemTypeClickListener and receives a position and a string.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String edi);
    }

    /**
     * Holder for progress rows. The bind step hides mTv_sjjd_title and mView on every bind.
     */
    public class sjjd_ViewHolder extends RecyclerView.ViewHolder{

        TextView mTv_name;    //item值
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;
        TextView mTv_sjjd_title;
        View mView;    //线


        public sjjd_ViewHolder(View itemView) {
            super(itemView);


            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_name);
            gridview_wj = (NoScrollGridView) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj);
            gridview_wj_linear = (LinearLayout) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj_linear);
            mTv_sjjd_title = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_title);
            mView = (View) itemView.findViewById(R.id.adapter_progress_details_sjjd_view);


        }
    }

    /**
     * The name, its divider and the title are hidden once, at construction, so binds only deal
     * with the grid. mTv_title_two is INVISIBLE rather than GONE, so it still takes up its space.
     */
    public class sjjd_ViewHolder_tpwj extends RecyclerView.ViewHolder{

        TextView mTv_name;    //item值
        TextView mTv_title;    //item值
        TextView mTv_title_two;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;

        public sjjd_ViewHolder_tpwj(View itemView) {
            super(itemView);

            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_name);
            mTv_title = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_title);
            mTv_title_two = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_title_two);
            gridview_wj = (NoScrollGridView) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj);
            gridview_wj_linear = (LinearLayout) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj_linear);
            View mView = (View) itemView.findViewById(R.id.adapter_progress_details_sjjd_name_view);

            mTv_name.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            mTv_title.setVisibility(View.GONE);

            mTv_title_two.setVisibility(View.INVISIBLE);
        }
    }

    public class item_name_ViewHolder extends RecyclerView.ViewHolder{
        TextView mTv_name;    //item值

        public item_name_ViewHolder(View itemView) {
            super(itemView);

            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progress_details_item_name_name);

        }
    }
    /**
     * Shared by every tag-driven worker and info row. Each branch sets its own colors and
     * visibility because the holder is reused across tags.
     */
    public class item_work_ViewHolder extends RecyclerView.ViewHolder{
        TextView mTv_name;    //item值
        TextView mTv_person;    //item值

        public item_work_ViewHolder(View itemView) {
            super(itemView);

            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progress_details_item_work_name);
            mTv_person = (TextView) itemView.findViewById(R.id.adapter_progress_details_item_work_person);

        }
    }
    /**
     * Shown for unknown row types. onBindViewHolder has no branch for it, so it displays only its
     * layout.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder{
        LinearLayout mLinear;

        public DefaultHolder(View itemView) {
            super(itemView);


            mLinear = (LinearLayout) itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear);

        }
    }
}
