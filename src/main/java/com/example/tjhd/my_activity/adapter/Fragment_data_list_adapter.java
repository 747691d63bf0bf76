/*
 * Binds a list of data_bean rows into a RecyclerView, drawing type 1 rows as folders and type 2
 * rows as files from each bean's JSON string, and adds one footer row after them. updataList
 * replaces the list and also sets the access string mAuth, which both row kinds check before
 * showing the action icon. Until updataList is called the adapter reports no items at all. Row
 * clicks go to OnItemClickListener, with a folder or a file variant. Taps on the action icon go to
 * OnItemClickListener2 together with the icon view, so the caller can change that view.
 */
package com.example.tjhd.my_activity.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.bean.data_bean;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_data_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show. This stays null until updataList runs, and getItemCount then reports zero
     * items, without even a footer.
     */
    private ArrayList<data_bean> mData;
    private OnItemClickListener mListener;
    private static final int TYPE_ITEM = 0;//普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView
    /**
     * Access string compared with "RW" to decide whether a row's action icon may be shown.
     */
    private String mAuth;

    public Fragment_data_list_adapter() {
    }

    /**
     * Null is replaced by an empty list so the footer still appears; otherwise the caller's list
     * itself is kept, and every row is redrawn.
     */
    public void updataList(ArrayList<data_bean> beans, String auth) {
        mData = beans == null ? new ArrayList<>() : beans;
        mAuth = auth;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickFile(int position, String filepath, String name);

        void onItemClickFolder(int position, String name, String id);
    }

    /**
     * Listener for taps on a row's action icon. Folders send type "wjj" with an empty suffix, and
     * files send "wj" with an empty canSetVisual.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, ImageView holder, String id, String type, String suffix, String canSetVisual);
    }

    private OnItemClickListener2 mListener2;

    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        this.mListener2 = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type comes from getItemViewType, which reserves the last position for it.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_data_list_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ItemViewHolder) {
            String name;
            String time;
            String size;
            String fallback;
            String oname;
            String id;
            String canSetVisual;

            // The footer never reaches this branch, so position is always a valid index into
            // mData.
            data_bean zbean = mData.get(position);

            // Type 1 rows are folders: they get the folder icon and no size, and a click goes to
            // onItemClickFolder. Rows whose type is neither 1 nor 2 get no binding and keep
            // whatever the recycled view last showed.
            if (zbean.getType() == 1) {
                ItemViewHolder hu = (ItemViewHolder) holder;
                hu.mTime_linear.setVisibility(View.VISIBLE);
                //获取单条资源具体信息
                String brandId;
                try {
                    JSONObject j2son = new JSONObject(zbean.getJson());
                    brandId = Utils_Json.getStrVal(j2son, "brand_id");
                    name = Utils_Json.getStrVal(j2son, "name");
                    size = Utils_Json.getStrVal(j2son, "prjid");
                    time = Utils_Json.getStrVal(j2son, "createtime");
                    fallback = Utils_Json.getStrVal(j2son, "creator_name");
                    id = Utils_Json.getStrVal(j2son, "id");
                    canSetVisual = Utils_Json.getStrVal(j2son, "canSetVisual");
                } catch (JSONException e) {
                    brandId = "";
                    name = "";
                    size = "";
                    time = "";
                    fallback = "";
                    id = "";
                    canSetVisual = "";
                }
                //设置内容，时间去掉末三位
                hu.mSize.setVisibility(View.GONE);
                hu.mSize_h.setVisibility(View.GONE);
                hu.mImageview.setImageResource(R.drawable.fragment_data_wjj);
                hu.mMz.setText(fallback);
                hu.mName.setText(name);
                String shortTime = "";
                // Drops the last three characters, so a 19-character value shows its first 16. A
                // value shorter than three characters makes substring throw, and shortTime stays
                // empty.
                try {
                    shortTime = time.substring(0, time.length() - 3);
                } catch (Exception e) {
                }
                hu.mTime.setText(shortTime);

                // The listeners need final copies because these locals are assigned in both the
                // try and the catch branch.
                final String finalName = name;
                final String finalId = id;
                final String finalCanSetVisual = canSetVisual;
                // The tap swaps in the ticked image before reporting, and passes the same
                // ImageView so the receiver can change it again. position is the value captured at
                // bind time.
                hu.mImage_gd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ItemViewHolder) holder).mImage_gd.setImageResource(R.drawable.fragment_data_list_item_gd_true);
                        mListener2.onItemClick2(position, ((ItemViewHolder) holder).mImage_gd, finalId, "wjj", "", finalCanSetVisual);
                    }
                });

                // With no listener set, no row handler is attached here, so a recycled view keeps
                // the handler from an earlier bind.
                if (mListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClickFolder(position, finalName, finalId);
                        }
                    });
                }

                //处理可见性
                if (!size.equals("") || brandId.equals("")) {
                    hu.mImage_gd.setVisibility(mAuth.equals("RW") ? View.VISIBLE : View.INVISIBLE);
                } else {
                    hu.mImage_gd.setVisibility(View.INVISIBLE);
                }
            } else if (zbean.getType() == 2) {
                ItemViewHolder hu = (ItemViewHolder) holder;
                hu.mTime_linear.setVisibility(View.VISIBLE);
                //获取单条资源具体信息
                String name3;
                String time3;
                String path3;
                String size3;
                String fallback3;
                String brandId3;
                String oname3;
                String id3;
                String type;
                try {
                    JSONObject j2son = new JSONObject(zbean.getJson());
                    brandId3 = Utils_Json.getStrVal(j2son, "brand_id");
                    name3 = Utils_Json.getStrVal(j2son, "name");
                    size3 = Utils_Json.getStrVal(j2son, "prjid");
                    time3 = Utils_Json.getStrVal(j2son, "createtime");
                    fallback3 = Utils_Json.getStrVal(j2son, "creator_name");
                    path3 = Utils_Json.getStrVal(j2son, "filepath");
                    id3 = Utils_Json.getStrVal(j2son, "id");
                    oname3 = Utils_Json.getStrVal(j2son, "view_size");
                    oname = Utils_Json.getStrVal(j2son, "file_suffix");
                    type = Utils_Json.getStrVal(j2son, "type");
                } catch (JSONException e) {
                    brandId3 = "";
                    name3 = "";
                    size3 = "";
                    time3 = "";
                    path3 = "";
                    fallback3 = "";
                    id3 = "";
                    oname3 = "0";
                    oname = "0";
                    type = "";
                }

                //设置内容，时间去掉末三位
                name = name3;
                id = id3;
                fallback = fallback3;
                //判断是否有修改权限
                if (!type.equals("1")) {
                    if (!size3.equals("") || brandId3.equals("")) {
                        hu.mImage_gd.setVisibility(mAuth.equals("RW") ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        hu.mImage_gd.setVisibility(View.INVISIBLE);
                    }
                } else {
                    hu.mImage_gd.setVisibility(View.INVISIBLE);
                }

                //大小
                if (!oname3.equals("0") && !oname3.equals("") && !oname3.equals("null")) {
                    hu.mSize.setVisibility(View.VISIBLE);
                    hu.mSize_h.setVisibility(View.VISIBLE);
                    hu.mSize.setText(oname3 + "");
                } else {
                    hu.mSize.setVisibility(View.GONE);
                    hu.mSize_h.setVisibility(View.GONE);
                }
                //图标
                if (Util.Image(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_img);
                } else if (Util.Dwg(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_dwg);
                } else if (Util.Excel(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_excel);
                } else if (Util.MP4(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_mpsi);
                } else if (Util.Ppt(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_ppt);
                } else if (Util.Txt(path3)) {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_txt);
                } else {
                    hu.mImageview.setImageResource(R.drawable.fragment_data_list_item_wz);
                }
                hu.mMz.setText(fallback);
                hu.mName.setText(name);
                String shortTime = "";
                try {
                    shortTime = time3.substring(0, time3.length() - 3);
                } catch (Exception ignored) {
                }
                hu.mTime.setText(shortTime);

                final String finalId = id;
                final String finalSuffix = oname;
                hu.mImage_gd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ItemViewHolder) holder).mImage_gd.setImageResource(R.drawable.fragment_data_list_item_gd_true);
                        mListener2.onItemClick2(position, ((ItemViewHolder) holder).mImage_gd, finalId, "wj", finalSuffix, "");
                    }
                });

                if (mListener != null) {
                    final String finalPath = path3;
                    final String finalName = name;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClickFile(position, finalPath, finalName);
                        }
                    });
                }
            }
        } else {
            // The footer shows no text when the list is empty and an end-of-list message
            // otherwise. Its progress bar is hidden in both cases.
            if (mData.size() == 0) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer, so an empty list still gives a count of 1, while
        // a null list gives 0.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 rows the count is 4, and position 3 is
        // TYPE_FOOTER.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Row views. mSize and mSize_h are always shown or hidden together, and mTime_linear is made
     * visible for both row types.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;
        TextView mMz;
        ImageView mImageview;
        ImageView mImage_gd;
        TextView mSize;
        TextView mSize_h;
        LinearLayout mTime_linear;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.fragment_data_list_name);
            mTime = itemView.findViewById(R.id.fragment_data_list_shijian);
            mMz = itemView.findViewById(R.id.fragment_data_list_zuozhe);
            mImageview = itemView.findViewById(R.id.fragment_data_list_item_image);
            mImage_gd = itemView.findViewById(R.id.fragment_data_list_item_gd);
            mSize = itemView.findViewById(R.id.fragment_data_list_item_m);
            mSize_h = itemView.findViewById(R.id.fragment_data_list_item_m_h);
            mTime_linear = itemView.findViewById(R.id.fragment_data_list_shijian_linear);
        }
    }

    /**
     * Footer views. onBindViewHolder changes only mTv and mProgressBar.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }
}
