/*
 * Shows a list of rows in a RecyclerView, where each item's getType picks one of four row layouts:
 * a title row, an mVH_SQXX row, an mVH_YSXX row, or a blank row for view type 100. updataList
 * replaces the shared items list and redraws everything, and getItemCount, getItemViewType and
 * onBindViewHolder then all read that same list by position. The two detail rows parse the item's
 * JSON string into text fields and a trimmed time. Each also builds a file grid from the JSON
 * array in its "resdata" field.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binding is dispatched on the holder's class. The view type only decides which holder
 * onCreateViewHolder builds, so a type and its holder must stay paired.
 */
public class Quality_acceptance_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match what Quality_tool.getType returns for each row, because
     * getItemViewType passes that value straight through.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SQXX = 1;
    private static final int TYPE_YSXX = 2;

    /**
     * Kept for the file grids, which receive it both as a Context and cast to Activity, so this
     * adapter must be built with an Activity.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Stays null until updataList is first called; getItemCount treats null as zero rows, so no
     * other method reads it before then.
     */
    private ArrayList<Quality_tool> items;


    public Quality_acceptance_details_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    //数据刷新
    public void updataList(ArrayList<Quality_tool> list) {
        // A null list becomes an empty one, so later reads by position have a list to read. The
        // caller's list is kept by reference, and changes to it show on the next bind.
        items = list == null ? new ArrayList<>() : list;
        // Every position and view type may have changed, so the whole list is redrawn rather than
        // single rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder mVhHolder = null;
        // Each branch inflates with attachToRoot false, so the RecyclerView adds the view itself
        // while layout params still come from parent.
        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_title, parent, false);
            mVhHolder = new mVH_TITLE(view);
        } else if (viewType == TYPE_SQXX) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_details_adapter_sqxx, parent, false);
            mVhHolder = new mVH_SQXX(view);
        } else if (viewType == TYPE_YSXX) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_details_adapter_ysxx, parent, false);
            mVhHolder = new mVH_YSXX(view);
        } else if (viewType == 100) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            mVhHolder = new mVH_MR(view);
        }
        return mVhHolder;
    }

    //数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Quality_acceptance_details_Adapter.mVH_TITLE) {
            Quality_tool m_tool = items.get( position );


            // The title's inner block is shown or hidden per item by its visibility flag, not by
            // its content.
            if (m_tool.isVisibility()) {
                ((mVH_TITLE) holder).mLinear.setVisibility( View.VISIBLE );
            } else {
                ((mVH_TITLE) holder).mLinear.setVisibility( View.GONE);
            }
            // getStatus_name must not be null, since equals is called on it. An empty status skips
            // the color step, and any non-empty value other than "验收合格" gets the second color.
            String status_name = m_tool.getStatus_name();
            if(!status_name.equals( "" )) {
                if(status_name.equals( "验收合格" )) {
                    ((mVH_TITLE) holder).mTv_state.setTextColor( Color.parseColor( "#FF4DE8C8" ) );
                } else {
                    ((mVH_TITLE) holder).mTv_state.setTextColor( Color.parseColor( "#FFEB9F0B" ) );
                }
            }

            ((mVH_TITLE) holder).mTv_state.setText( status_name );
            ((mVH_TITLE) holder).mTv_name.setText( m_tool.getJson() );


        }else if (holder instanceof Quality_acceptance_details_Adapter.mVH_SQXX) {
            Quality_tool m_tool = items.get( position );


            //将字符串转换成JSONObject类型
            JSONObject  mJson_file = null;
            // Text that does not parse falls back to an empty object, so the "id" check below then
            // hides the block instead of the bind failing.
            try {
                mJson_file = new JSONObject(m_tool.getJson());
            } catch (JSONException e) {
                mJson_file = new JSONObject();
            }

            String name = "";
            String ctime = "";
            String user_phone = "";
            String resdata = "";
            String content = "";
            String involved = "";

            // isNull is true when "id" is absent or JSON null. The fields then keep their ""
            // defaults and are still written below, so for example the person label reads " - ".
            if (mJson_file.isNull("id")) {
                //没有数据
                ((mVH_SQXX)holder).mLinear.setVisibility( View.GONE );

            } else {
                //有数据
                ((mVH_SQXX)holder).mLinear.setVisibility( View.VISIBLE );
                //数据解析，缺失字段保持默认值
                // Each field is read on its own, and a missing field keeps its "" default.
                ctime = mJson_file.optString("ctime");
                // Android's optString turns a JSON null into the text "null", which is why resdata
                // and ctime are later compared with "null" as well as "".
                name = mJson_file.optString("name");
                user_phone = mJson_file.optString("user_phone");
                resdata = mJson_file.optString("resdata");
                content = mJson_file.optString("content");
                involved = mJson_file.optString("involved");

            }

            // init_time drops the last three characters, for example "09:45:30" becomes "09:45";
            // an empty or "null" ctime gives "".
            String time = init_time( ctime );
            ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).mTv_time.setText( time );
            ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).mTv_name.setText( m_tool.getName() );
            ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).mTv_person.setText( name+" - "+user_phone );

            // Only an involved value of exactly "1" hides this row. Any other value, including a
            // missing field, shows the fixed label.
            if (involved.equals( "1" )) {
                ((mVH_SQXX) holder).mTv_involving_linear.setVisibility( View.GONE );
            } else {
                ((mVH_SQXX) holder).mTv_involving_linear.setVisibility( View.VISIBLE );
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).mTv_involving.setText( "未涉及" );
            }

            // An empty or missing content hides the whole content block rather than showing a
            // blank label.
            if (content.equals( "" )) {
                ((mVH_SQXX) holder).mTv_content_linear.setVisibility( View.GONE );
            } else {
                ((mVH_SQXX) holder).mTv_content_linear.setVisibility( View.VISIBLE );
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).mTv_content.setText( content );
            }

            //将字符串转换成JSONArray类型
            JSONArray mJson_array = null;

            //文件
            ArrayList<String> arrayList_wj = new ArrayList<>();
            ArrayList<String> arrayList_wj_name = new ArrayList<>();
            // Parsing is skipped for an empty or "null" resdata, which leaves both lists empty and
            // hides the grid below.
            if (!resdata.equals( "" ) && !resdata.equals("null")){

                //将字符串转换成JSONArray类型
                try {
                    // Each element must be an object with a "url". Otherwise the outer catch ends
                    // the loop, and the files added before that element are kept.
                    mJson_array = new JSONArray(resdata);

                    for (int j = 0; j < mJson_array.length(); j++) {
                        JSONObject json = mJson_array.getJSONObject(j);
                        String path = json.getString("url");
                        arrayList_wj.add(path);
                        String file_name = "";
                        try {
                            // A missing "name" leaves "" but is still added, so the url and name
                            // lists stay the same length and index-aligned.
                            file_name = json.getString("name");
                        } catch (JSONException ignored) { }
                        arrayList_wj_name.add(file_name);
                    }
                } catch (JSONException ignored) { }

            }

            // An empty file list hides the grid. Otherwise a new grid adapter is built on each
            // bind, and the transparent selector removes the press highlight.
            if (arrayList_wj.size() == 0) {
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).gridview_wj_linear.setVisibility( View.GONE );
            } else {
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).gridview_wj_linear.setVisibility( View.VISIBLE );
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).gridview_wj.setSelector( new ColorDrawable(Color.TRANSPARENT) );
                ((Quality_acceptance_details_Adapter.mVH_SQXX) holder).gridview_wj.setAdapter( new Image_File_GridAdapter( mContext, arrayList_wj,arrayList_wj_name, (Activity) mContext ) );
            }


        }else if (holder instanceof Quality_acceptance_details_Adapter.mVH_YSXX) {
            // Unlike the application block there is no "id" check here. This block's mLinear is
            // never touched, so the row's content is shown whatever the JSON holds.
            Quality_tool m_tool = items.get( position );

            //将字符串转换成JSONObject类型
            JSONObject  mJson_file = null;
            try {
                mJson_file = new JSONObject(m_tool.getJson());
            } catch (JSONException e) {
                mJson_file = new JSONObject();
            }

            String name = "";
            String ctime = "";
            String user_phone = "";
            String resdata = "";
            String content = "";
            String status_name = "";
            //数据解析，缺失字段保持默认值
            // Same rule as the application block: each field is read on its own, and a missing
            // field keeps its "" default.
            ctime = mJson_file.optString("ctime");
            name = mJson_file.optString("name");
            user_phone = mJson_file.optString("user_phone");
            resdata = mJson_file.optString("resdata");
            content = mJson_file.optString("content");
            status_name = mJson_file.optString("status_name");

            ((mVH_YSXX) holder).mTv_name.setText( m_tool.getName() );

            String time = init_time( ctime );
            ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_time.setText( time );
            ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_person.setText( name+" - "+user_phone );

            // Only an exact "不合格" gets that result text and the red color. Every other
            // status_name, including "", shows "合格" in the other color.
            if (status_name.equals( "不合格" )) {
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_results.setText( "不合格" );
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_results.setTextColor( Color.parseColor( "#FFFF5050" ) );
            } else {
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_results.setText( "合格" );
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_results.setTextColor( Color.parseColor( "#FF28DDC4" ) );
            }

            if (content.equals( "" )) {
                ((mVH_YSXX) holder).mTv_content_linear.setVisibility( View.GONE );
            } else {
                ((mVH_YSXX) holder).mTv_content_linear.setVisibility( View.VISIBLE );
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).mTv_content.setText( content );
            }

            //将字符串转换成JSONArray类型
            JSONArray mJson_array = null;

            //文件
            ArrayList<String> arrayList_wj = new ArrayList<>();
            ArrayList<String> arrayList_wj_name = new ArrayList<>();
            // Same file parsing as the application block: an element without "url" ends the loop,
            // and a missing "name" is stored as "".
            if (!resdata.equals( "" ) && !resdata.equals("null")){

                //将字符串转换成JSONArray类型
                try {
                    mJson_array = new JSONArray(resdata);

                    for (int j = 0; j < mJson_array.length(); j++) {
                        JSONObject json = mJson_array.getJSONObject(j);
                        String path = json.getString("url");
                        arrayList_wj.add(path);
                        String file_name = "";
                        try {
                            file_name = json.getString("name");
                        } catch (JSONException ignored) { }
                        arrayList_wj_name.add(file_name);
                    }
                } catch (JSONException ignored) { }

            }

            // The grid is hidden when no file was parsed, and rebuilt with a fresh adapter
            // whenever there is at least one.
            if (arrayList_wj.size() == 0) {
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).gridview_wj_linear.setVisibility( View.GONE );
            } else {
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).gridview_wj_linear.setVisibility( View.VISIBLE );
                ((Quality_acceptance_details_Adapter.mVH_YSXX) holder).gridview_wj.setSelector( new ColorDrawable(Color.TRANSPARENT) );
                ((mVH_YSXX) holder).gridview_wj.setAdapter( new Image_File_GridAdapter( mContext, arrayList_wj,arrayList_wj_name, (Activity) mContext ) );
            }


        }
    }


    private Quality_acceptance_details_Adapter.OnItemClickListener mListener;

    //创建一个回调接口
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's position and an id string; setOnItemClickListener stores the
         * listener in mListener.
         */
        void onItemClick(int position, String id);
    }

    //定义一个设置点击监听器的方法
    public void setOnItemClickListener(Quality_acceptance_details_Adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so before updataList the RecyclerView asks for no view
        // types or bindings.
        return items == null ? 0 : items.size();
    }

    public int getItemViewType(int position) {
        // The value must be 0, 1, 2 or 100 to match a branch in onCreateViewHolder.
        return items.get(position).getType();
    }


    /**
     * Holds the title row's views, looked up by their ids in the title layout; the title branch of
     * onBindViewHolder fills them.
     */
    public class mVH_TITLE  extends RecyclerView.ViewHolder{

        TextView mTv_name;
        TextView mTv_state;
        LinearLayout mLinear;

        public mVH_TITLE(View itemView) {
            super(itemView);

            mLinear = itemView.findViewById(R.id.material_details_adapter_title_linear);
            mTv_name = itemView.findViewById(R.id.material_details_adapter_title_name);
            mTv_state = itemView.findViewById(R.id.material_details_adapter_title_state);
        }
    }

    /**
     * Holds the views of the quality_details_adapter_sqxx layout. The linear wrappers let whole
     * blocks be hidden when their field is empty.
     */
    public class mVH_SQXX  extends RecyclerView.ViewHolder{
        TextView mTv_name;
        LinearLayout mLinear;
        TextView mTv_time;
        TextView mTv_person;
        TextView mTv_involving;
        LinearLayout mTv_involving_linear;
        LinearLayout gridview_wj_linear;
        NoScrollGridView gridview_wj;
        LinearLayout mTv_content_linear;
        TextView mTv_content;

        public mVH_SQXX(View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.quality_details_adapter_sqxx_name);
            mLinear = itemView.findViewById(R.id.quality_details_adapter_sqxx_linear);
            mTv_time = itemView.findViewById(R.id.quality_details_adapter_sqxx_time);
            mTv_person = itemView.findViewById(R.id.quality_details_adapter_sqxx_person);
            mTv_involving = itemView.findViewById(R.id.quality_details_adapter_sqxx_involving);
            mTv_involving_linear = itemView.findViewById(R.id.quality_details_adapter_sqxx_involving_linear);

            gridview_wj_linear = itemView.findViewById(R.id.quality_details_adapter_sqxx_ScrollGridView_linear);
            gridview_wj = itemView.findViewById(R.id.quality_details_adapter_sqxx_ScrollGridView);
            mTv_content_linear = itemView.findViewById(R.id.quality_details_adapter_sqxx_content_linear);
            mTv_content = itemView.findViewById(R.id.quality_details_adapter_sqxx_content);

        }
    }

    /**
     * Holds the views of the quality_details_adapter_ysxx layout; mTv_results shows the pass or
     * fail text set from status_name.
     */
    public class mVH_YSXX  extends RecyclerView.ViewHolder{

        TextView mTv_name;
        LinearLayout mLinear;
        TextView mTv_time;
        TextView mTv_person;
        TextView mTv_results;
        LinearLayout gridview_wj_linear;
        NoScrollGridView gridview_wj;
        LinearLayout mTv_content_linear;
        TextView mTv_content;

        public mVH_YSXX(View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.quality_details_adapter_ysxx_name);
            mLinear = itemView.findViewById(R.id.quality_details_adapter_ysxx_linear);
            mTv_time = itemView.findViewById(R.id.quality_details_adapter_ysxx_time);
            mTv_person = itemView.findViewById(R.id.quality_details_adapter_ysxx_person);
            mTv_results = itemView.findViewById(R.id.quality_details_adapter_ysxx_results);
            gridview_wj_linear = itemView.findViewById(R.id.quality_details_adapter_ysxx_ScrollGridView_linear);
            gridview_wj = itemView.findViewById(R.id.quality_details_adapter_ysxx_ScrollGridView);
            mTv_content_linear = itemView.findViewById(R.id.quality_details_adapter_ysxx_content_linear);
            mTv_content = itemView.findViewById(R.id.quality_details_adapter_ysxx_content);
        }
    }


    /**
     * Holder for view type 100. It keeps no view references because nothing is bound to it.
     */
    public class mVH_MR extends RecyclerView.ViewHolder{


        public mVH_MR(View itemView) {
            super(itemView);

        }
    }

    // 去掉时间字符串末尾的秒部分
    public String init_time(String time) {
        // time must not be null, and a non-empty value other than "null" needs at least three
        // characters; such a value loses exactly its last three, for example "08:15:42" becomes
        // "08:15".
        String t = "";
        if( !time.equals( "" ) && !time.equals( "null" )) {
            t = time.substring( 0, time.length() - 3 );
        }
        return t;
    }


}
