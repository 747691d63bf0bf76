/*
 * Backs the area grid of the filter dialog, where one flat range of positions mixes full-width
 * header rows, kept in titles by position, with city cells from dataList. getItemViewType gives
 * each header its position as view type and each cell position+100000, so onCreateViewHolder can
 * tell headers by looking the view type up in titles. onBindViewHolder turns a position into a
 * dataList index through titlePosition and highlights cells whose name appears in the chosen area
 * string. Taps are reported to the listener as header-city text, and the dialog answers by calling
 * updataList.
 */
package com.example.tjhd.multiple_projects.alert;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.List;

public class Home_sx_dialog_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Home_sx_data> dataList;
    private String mXz_dq;
    /**
     * Keys are the row positions of headers; values are their texts.
     */
    private SparseArray<String> titles = new SparseArray<>();
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_grid_item_title);
        }
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.home_sx_dialog_adapter_tv);
        }
    }
    public static class Home_sx_data{
        String city_title;
        String city;

        public String getCity_title() {
            return city_title;
        }

        public void setCity_title(String city_title) {
            this.city_title = city_title;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Home_sx_data(String _city_title, String _city){
            city_title = _city_title;
            city = _city;
        }
    }
    public Home_sx_dialog_Adapter(Context _mContext,List<Home_sx_data> _dataList,String _mXz_dq) {
        mContext = _mContext;
        dataList=_dataList;
        mXz_dq = _mXz_dq;
    }
    public void updataList(String _mXz_dq){
        mXz_dq = _mXz_dq;
        notifyDataSetChanged();
    }
    /**
     * Item的点击监听方法
     */
    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }
    private OnItemTypeClickListener mListener;
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String _dq);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For headers the view type equals the position, so isTitle works on it; cell types start
        // at 100000 and miss every key while the list stays under 100000 rows.
        if (isTitle(viewType)){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title,
                    parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_sx_dialog_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (isTitle(position)){
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tv.setText(titles.get(position));
            titleViewHolder.tv.setTextColor(Color.parseColor("#333333"));
        }else{
            int[] posArr = titlePosition(position);
            if (holder instanceof MyViewHolder){
                final String s = dataList.get(posArr[0]).getCity();
                final String title = dataList.get(posArr[0]).getCity_title();
                final MyViewHolder mMyHolder = (MyViewHolder) holder;
                mMyHolder.mTv_name.setText(s);
                // Highlighting uses contains, so after choosing "A-B" a cell named B under another
                // header also lights up.
                if (mXz_dq.contains(s)){
                    mMyHolder.mTv_name.setBackgroundResource(R.drawable.act_send_shape_xz);
                    mMyHolder.mTv_name.setTextColor(Color.parseColor("#409DFE"));
                }else{
                    mMyHolder.mTv_name.setBackgroundResource(R.drawable.act_send_shape);
                    mMyHolder.mTv_name.setTextColor(Color.parseColor("#333333"));
                }
                mMyHolder.mTv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener must be set; the index passed is the dataList index, not
                        // the row position.
                        mListener.onItemTypeClick(posArr[0],title+"-"+s);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rows are all data cells plus all headers.
        return dataList.size()+titles.size();
    }
    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)){
            return position;
        }
        // Every row gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position+100000;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A GridLayoutManager must already be set; headers take the full span count and cells take
        // one column.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isTitle(position)){
                    return layoutManager.getSpanCount();
                }else {
                    return 1;
                }
            }
        });
    }
    private boolean isTitle(int position) {
        return titles.get(position) != null;
    }
    public void addTitle(int position, String title) {
        titles.put(position, title);
    }
    // Maps a list position to its index in dataList by subtracting the titles placed before it
    private int[] titlePosition(int position) {
        int titleAmount = 0;
        // Headers are scanned in key order, counting those at or before the position, with an
        // early return once the position falls between two headers. With headers at 1 and 5,
        // position 3 gives 3-1=2, position 6 gives 6-2=4, and position 0 breaks at once and stays
        // 0.
        for (int i = 0; i < titles.size(); i++) {
            int key = titles.keyAt(i);
            if (key > position) break;
            titleAmount = i + 1;
            if (i < titles.size() - 1 && key < position && position < titles.keyAt(i + 1)) {
                return new int[]{position - titleAmount};
            }
        }
        return new int[]{position - titleAmount};
    }
}
