/*
 * Shows process steps parsed from JSON strings in a RecyclerView, followed by a trailing footer
 * row. updataList stores the list and the footer count, then requests a full rebind; until it
 * runs, the adapter reports no rows. Each step row shows the name, practice, standard and checkout
 * texts from its JSON. The first row also shows a heading read from the static
 * Process_details_Activity.name, so that field must be set before binding. The footer's loading
 * text depends on the stored count.
 */
package com.example.tjhd.three_point_zero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.activity.Process_details_Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Process_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    //加载item条目
    private static final int TYPE_ITEM = 0;
    //底部foot条目
    private static final int TYPE_FOOTER = 1;
    //创建集合用于填充recyclerview
    private ArrayList<String> items;

    private OnItemClickListener mListener;

    private Context mContext;

    /**
     * Count from updataList, read only by the footer: 29 or more shows the loading text.
     */
    private int mCount;

    private boolean title;

    public Process_details_Adapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    //用来外面获取到数据源
    public void updataList(ArrayList<String> list,int data2,boolean title_show){
        // Null becomes an empty list, so the adapter then shows just the footer.
        if (list == null){
            list = new ArrayList<>();
        }
        mCount = data2;
        title = title_show;
        items = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    //用来创建View的View条目
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //判断创建的类型
        if (viewType == TYPE_ITEM){
            //加载item布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_process_details,parent,false);
            //这里传递的是布局view，去ItemViewHolder中findviewbyid
            return new ItemViewHolder(itemView);
        }else if(viewType == TYPE_FOOTER){
            //加载Foot布局
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot,parent,false);
            //传递FootView
            return new FootViewHolder(footView);
        }
        // Only reached for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    //绑定View(设置加载项)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //判断展示子布局还是底部加载刷新的布局
        if (holder instanceof ItemViewHolder){

            // Only position 0 shows the heading. Other rows hide it explicitly, because a recycled
            // holder may have been bound at position 0 before.
            if (position == 0){
                ((ItemViewHolder) holder).mTv_name.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_name.setText(Process_details_Activity.name);
            }else {
                ((ItemViewHolder) holder).mTv_name.setVisibility(View.GONE);
            }
            try{
                // Expects the keys name, practice, standard and checkout, read in that order; a
                // missing key throws at that getString and leaves that view and the later ones
                // with their previous text.
                JSONObject obj = new JSONObject(items.get(position));

                ((ItemViewHolder) holder).mTv_name_gx.setText(obj.getString("name"));
                ((ItemViewHolder) holder).mTv_gzff.setText(obj.getString("practice"));
                ((ItemViewHolder) holder).mTv_kzbz.setText(obj.getString("standard"));
                ((ItemViewHolder) holder).mTv_jyff.setText(obj.getString("checkout"));

            }
            catch (JSONException je){
                // Parse failures are only logged; the row stays on screen with whatever text it
                // already had.
                je.printStackTrace();
            }
        }else {
            // Under 29, for example 0, the text is blanked; 29 or more shows the loading text. The
            // progress bar is hidden in both cases.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder)holder).mTv.setText("");
                ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder)holder).mTv.setText("正在加载中...");
                ((FootViewHolder)holder).mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String item);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    //获取数据数量
    public int getItemCount() {
        // Item count plus one footer row; zero before updataList has run.
        return items == null ? 0 : items.size()+1;
    }

    @Override
    //通过判断显示类型，来创建不同的View
    public int getItemViewType(int position) {
        // The last position is the footer; with four steps, that is position 4.
        if (position+1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView mTv_name;
        TextView mTv_name_gx,mTv_gzff,mTv_kzbz,mTv_jyff;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Heading view, shown only in the first row.
            mTv_name = itemView.findViewById(R.id.adapter_process_details_name);
            mTv_name_gx= itemView.findViewById(R.id.adapter_process_details_name_gx);
            mTv_gzff = itemView.findViewById(R.id.adapter_process_details_gzff);
            mTv_kzbz = itemView.findViewById(R.id.adapter_process_details_kzbz);
            mTv_jyff = itemView.findViewById(R.id.adapter_process_details_jyff);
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

        public FootViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = view.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }
}
