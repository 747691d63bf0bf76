/*
 * Binds a list of JSON-encoded progress tasks to a RecyclerView as one card per task, followed by
 * a trailing footer row. updataList replaces the task strings, a parallel list of display names, a
 * footer count and the button caption, then asks for a full rebind. Until updataList is first
 * called, the adapter reports zero rows. onBindViewHolder parses each row's JSON and fills in the
 * plan span, status, percentage and warning flag, using null_int and null_str for placeholder
 * values. It also wires the row button to the listener given to setOnItemClickListener.
 * getItemCount and getItemViewType together reserve the last position for the footer, whose text
 * depends on the stored count.
 */
package com.example.tjhd.three_point_zero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Fill_progress_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    //加载item条目
    private static final int TYPE_ITEM = 0;
    //底部foot条目
    private static final int TYPE_FOOTER = 1;
    //创建集合用于填充recyclerview
    private ArrayList<String> items;
    /**
     * Display names read by position alongside items; it must hold at least as many entries as
     * items, since each bound row calls items_name.get(position).
     */
    private ArrayList<String> items_name;

    private OnItemClickListener mListener;

    private Context mContext;

    /**
     * Count handed in by updataList; only the footer reads it, showing the loading text when it is
     * 29 or more.
     */
    private int mCount;

    /**
     * Caption written onto every row button; the click handler reads it back from the button and
     * passes it to the listener.
     */
    private String but_name;

    public Fill_progress_Adapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    //用来外面获取到数据源
    public void updataList(ArrayList<String> list,ArrayList<String> name_list,int data2,String button_show){
        // A null list becomes empty, so getItemCount then reports one row, the footer alone,
        // instead of zero.
        if (list == null){
            list = new ArrayList<>();
        }
        mCount = data2;
        but_name = button_show;
        items = list;
        items_name = name_list;

        // RecyclerView does not watch these fields, so this call is what makes it re-query
        // getItemCount and rebind the visible rows.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    //用来创建View的View条目
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //判断创建的类型
        if (viewType == TYPE_ITEM){
            //加载item布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fill_progress,parent,false);
            //这里传递的是布局view，去ItemViewHolder中findviewbyid
            return new ItemViewHolder(itemView);
        }else if(viewType == TYPE_FOOTER){
            //加载Foot布局
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot,parent,false);
            //传递FootView
            return new FootViewHolder(footView);
        }
        // Only reached for a view type other than TYPE_ITEM or TYPE_FOOTER, which getItemViewType
        // never returns.
        return null;
    }

    @Override
    //绑定View(设置加载项)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //判断展示子布局还是底部加载刷新的布局
        if (holder instanceof ItemViewHolder){
            String name = "";
            // These defaults survive if parsing fails; gantt_id then stays empty, and that empty
            // id is what the click handler passes on.
            String status = "",gantt_id = "";
            try{
                // Each element of items is one JSON object string; getString throws JSONException
                // for any missing key, skipping every later line of the try block but not the
                // button setup after it.
                JSONObject obj = new JSONObject(items.get(position));

                name = obj.getString("name");
                status = obj.getString("status");
                String planed_start = obj.getString("planed_start");
                String planed_end = obj.getString("planed_end");
                String planed_duration = obj.getString("planed_duration");
                String real_start = obj.getString("real_start");
                String real_end = obj.getString("real_end");
                String progress = obj.getString("progress");
                String warntask = obj.getString("warntask");

                gantt_id = obj.getString("gantt_id");

                ((ItemViewHolder) holder).mTv_Name.setText(items_name.get(position));
                ((ItemViewHolder) holder).mTv_timeday.setText(planed_start+"至"+planed_end+",共"+planed_duration+"天");
                ((ItemViewHolder) holder).mTv_s_time.setText(null_str(real_start));
                ((ItemViewHolder) holder).mTv_e_time.setText(null_str(real_end));
                // Status codes map to a label and colour: 0 is normal in grey, 10 early start and
                // 30 early finish in green, 20 late start and 40 late finish in red. Any other
                // code leaves the label's text and colour as the holder last had them.
                if(status.equals("0")){
                    ((ItemViewHolder) holder).mTv_type.setText("正常");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#666666"));
                }else if(status.equals("10")){
                    ((ItemViewHolder) holder).mTv_type.setText("提前开始");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                }else if(status.equals("20")){
                    ((ItemViewHolder) holder).mTv_type.setText("延迟开始");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                }else if(status.equals("30")){
                    ((ItemViewHolder) holder).mTv_type.setText("提前结束");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                }else if(status.equals("40")){
                    ((ItemViewHolder) holder).mTv_type.setText("延迟结束");
                    ((ItemViewHolder) holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                }
                // null_int turns the literal "null" into "0"; the fraction is scaled by 100 and
                // truncated by the int cast, so "0.456" shows 45% and "null" shows 0%.
                Double pro = Double.parseDouble(null_int(progress));
                ((ItemViewHolder) holder).mTv_progress.setText((int)(pro*100)+"%");
                // The warning text is cleared explicitly otherwise, because holders are recycled
                // and would keep a previous row's text.
                if (warntask.equals("1")){
                    ((ItemViewHolder) holder).mTv_yj.setText("已开启预警");
                }else {
                    ((ItemViewHolder) holder).mTv_yj.setText("");
                }
            }
            catch (JSONException je){
                // The failure is only logged; the row keeps whatever the recycled holder showed
                // before, and the button is still captioned and wired below.
                je.printStackTrace();
            }
            ((ItemViewHolder) holder).mbut_jdtb.setText(but_name);
            // A separate copy is needed because gantt_id is reassigned above, and the anonymous
            // listener can only capture effectively final locals.
            String finalGantt_id = gantt_id;
            ((ItemViewHolder) holder).mbut_jdtb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caption is read back from the button rather than from but_name, so it is
                    // the text as bound, trimmed of surrounding spaces.
                    String name = ((ItemViewHolder) holder).mbut_jdtb.getText().toString().trim();
                    // position is the one captured at bind time; mListener is dereferenced without
                    // a check, so setOnItemClickListener must have been called before any click.
                    mListener.onItemClick(position,name,items.get(position), finalGantt_id);
                }
            });
        }else {
            // The first test is covered by the second. A count under 29, say 10, blanks the text,
            // while 29 or more, say 30, shows the loading text; the progress bar is hidden either
            // way.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder)holder).mTv.setText("");
                ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder)holder).mTv.setText("正在加载中...");
                ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the row position, the button caption, that row's raw JSON string and its gantt_id,
     * which is empty if parsing stopped before reaching that key.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,String name,String item, String gantt_id);
    }

    /**
     * Parses time with the pattern yyyy-MM-dd hh:mm:ss and rebuilds it as year-month-day; empty
     * input and the literal "null" give an empty string.
     */
    private String init_time(String time){
        String time_date;
        if (!time.equals("") && !time.equals("null")){
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date dates = null;
            try {
                dates = formatter.parse(time);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(dates);
            // Calendar.MONTH counts from zero, hence the +1. Fields are joined without zero
            // padding, so the ninth month appears as 9, not 09.
            time_date = gc.get(Calendar.YEAR)+"-"+(gc.get(Calendar.MONTH)+1)+"-"+gc.get(Calendar.DAY_OF_MONTH);

        }else {
            time_date = "";
        }
        return time_date;
    }

    /**
     * Maps the literal text "null" to "0" so it can be parsed as a number; everything else,
     * including an empty string, passes through unchanged.
     */
    private String null_int(String string){
        String data;
        if (string.equals("null")){
            data = "0";
        }else {
            data = string;
        }
        return data;
    }

    /**
     * Blanks values that are empty, the literal "null", or start with "0000", such as "0000-00-00
     * 00:00:00"; others pass through. Any other value shorter than four characters makes substring
     * throw, so inputs are expected to be full-length date strings.
     */
    private String null_str(String string){
        String data;
        if (string.equals("null") || string.equals("")){
            data = "";
        }else {
            if (string.substring(0,4).equals("0000")){
                data = "";
            }else {
                data = string;
            }
        }
        return data;
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    //获取数据数量
    public int getItemCount() {
        // Adds one extra position for the footer once updataList has run; before that there are
        // zero rows and no footer. For example, three tasks give four rows.
        return items == null ? 0 : items.size()+1;
    }

    @Override
    //通过判断显示类型，来创建不同的View
    public int getItemViewType(int position) {
        // The last position, equal to items.size(), is the footer: with three tasks, positions 0
        // to 2 are cards and 3 is the footer.
        if (position+1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * Holds one card's views, looked up once per inflated adapter_fill_progress layout and reused
     * across binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        Button mbut_jdtb;
        TextView mTv_Name,mTv_type,mTv_timeday,mTv_s_time,mTv_e_time,mTv_progress,mTv_yj;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mbut_jdtb = itemView.findViewById(R.id.adapter_fill_progress_but);
            mTv_Name = itemView.findViewById(R.id.adapter_fill_progress_name);//进度名
            mTv_type = itemView.findViewById(R.id.adapter_fill_progress_type);//类型
            mTv_timeday = itemView.findViewById(R.id.adapter_fill_progress_time_day);//时间
            mTv_s_time = itemView.findViewById(R.id.adapter_fill_progress_s_time);//开始时间
            mTv_e_time = itemView.findViewById(R.id.adapter_fill_progress_e_time);//结束时间
            mTv_progress = itemView.findViewById(R.id.adapter_fill_progress_progress);//进度%
            mTv_yj = itemView.findViewById(R.id.adapter_fill_progress_yj);//预警
        }
    }

    //创建足布局，提供数据刷新
    public class FootViewHolder extends RecyclerView.ViewHolder{
        //创建可滚动的进度条
        ProgressBar mProgressBar;
        //提示文案
        TextView mTv;
        //整体布局
        LinearLayout mLinearLayout;

        /**
         * Looks up the views of the footer layout that all three adapters here inflate.
         */
        public FootViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }
}
