/*
 * Renders the project information rows built by the activity: each row shows a label, a full-width
 * colon and its value. All rows share one view type. Divider views above and below a row are
 * switched on by the label text alone, which groups the list into the manager block and the
 * project set-up block. updataList replaces the data as a whole.
 */
package com.example.tjhd.project_details.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

/**
 * 项目信息页面适配器
 */

public class project_information_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;//获取layoutInflater
    private Context mContext;//上下文对象
    private ArrayList<information_data> mData;//数据

    private static final int TYPE_ITEM = 1;// 数据下标
    private OnItemClickListener mListener;

    public project_information_adapter(Context context){
        mContext = context;
        inflater=LayoutInflater.from(context);

    }
    // 更新数据
    public void updataList(ArrayList<information_data> mData_){
        // Null becomes an empty list, so after this call getItemCount and onBindViewHolder never
        // see a null list.
        if(mData_ == null)
            mData_ = new ArrayList<>();
        this.mData = mData_;
        notifyDataSetChanged();
    }
    /*
   * 点击事件监听
   * */
    public interface OnItemClickListener{
        void onItemClick(int position, String name, int son_position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_ITEM, so this is the branch that runs.
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.project_information_adapter, viewGroup, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }
    /***
     * 绑定 recyclerView item 的数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            //获取元素
            information_data data = mData.get(position);
            String name = data.getName();
            String value = data.getValue();
            //绑定数据
            ItemViewHolder item_holder=(ItemViewHolder)holder;
            item_holder.mTv_name.setText(name+"：");
            // Repeats the "null" cleanup so rows whose value was changed through setValue, which
            // skips the constructor check, also show as empty.
            if(value.equals("null"))
                value = "";
            item_holder.mTv_value.setText(value);

            // The top divider marks the start of the manager block (品牌方负责人) and of the set-up
            // block (立项人). Both visibility states are set every time because a recycled holder
            // keeps the previous row's visibility.
            if(name.equals("品牌方负责人") || name.equals("立项人")){
                item_holder.mView_top.setVisibility(View.VISIBLE);
            }else{
                item_holder.mView_top.setVisibility(View.GONE);
            }
            // The bottom divider closes the list under the set-up time row, which the activity
            // always adds last.
            if(name.equals("立项时间")){
                item_holder.mView_bottom.setVisibility(View.VISIBLE);
            }else{
                item_holder.mView_bottom.setVisibility(View.GONE);
            }
        }
    }
    /***
     * 获得 recyclerView 的 数量
     * @return
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    // 点击事件  监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /***
     * 获取不同类型的数据下标
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /***
     * 创建 item的ViewHolder
     *
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does not repeat findViewById.
         */
        TextView mTv_name;
        TextView mTv_value;
        View  mView_top;
        View  mView_bottom;//定义控件变量
        public ItemViewHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.project_information_adapter_name);
            mTv_value = view.findViewById(R.id.project_information_adapter_value);
            mView_top = view.findViewById(R.id.project_information_adapter_top);
            mView_bottom = view.findViewById(R.id.project_information_adapter_bottom);
        }
    }
}
