/*
 * Renders a row of order-progress steps joined by connector images in a RecyclerView. Each entry
 * of the list passed to updataList supplies its view type, a tag and a light_show flag. Type 1
 * inflates a step sized to a fifth of the parent's width, and type 2 inflates a connector sized to
 * a fifteenth. Binding a step maps its tag to a lit or grey drawable and a dark or grey label,
 * with the two payment tags sharing one label. Binding a connector colours it by its own flag and
 * hides it at either end of the list. updataList replaces the whole list and redraws every row.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.adapter.bean.tracking_details_top;

import java.util.ArrayList;

/**
 *物料 - 跟踪详情 - 顶部适配器
 */
public class material_tracking_details_top_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RequestOptions mOptions;
    private ArrayList<tracking_details_top> mData;
    private OnItemClickListener mListener;
    /**
     * Values returned by each bean's getType(). onCreateViewHolder builds a step view for 1, a
     * connector view for 2, and returns null for any other value.
     */
    private static final int TYPE_ITEM = 1;// 普通条目
    private static final int TYPE_connection = 2;//连接图片

    public material_tracking_details_top_adapter(Context mContext) {

        mOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.drawable.icon_image_error);

        this.mContext = mContext;

    }

    //刷新界面
    public void updataList(ArrayList<tracking_details_top> list) {
        // A null list is swapped for an empty one. After the first update, getItemViewType and
        // onBindViewHolder, which index mData directly, never see null.
        if (list == null) {
            list = new ArrayList<>();
        }
        mData = list;

        // Redraws every row, since the whole list object has been replaced rather than edited in
        // place.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.material_tracking_details_top_adapter, parent, false);
            Vh_ITEM vhItem = new Vh_ITEM(view);

            // Widths come from the parent's current width. A 1080 px parent gives 216 px steps
            // here and 72 px connectors below, so five steps alone fill the width and each
            // connector adds to it.
            int width = parent.getWidth();
            vhItem.itemView.getLayoutParams().width = width / 5;
            return vhItem;
        } else if (viewType == TYPE_connection) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.material_tracking_details_top_adapter_connection, parent, false);
            Vh_connection vhRemarkConnection = new Vh_connection(view);
            int width = parent.getWidth();
            vhRemarkConnection.itemView.getLayoutParams().width = width / 15;

            return vhRemarkConnection;
        }


        return null;
    }

    public class Vh_ITEM extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTv_name;

        public Vh_ITEM(View itemView) {
            super(itemView);

            mImage = (ImageView) itemView.findViewById(R.id.material_tracking_details_top_adapter_image);
            mTv_name = (TextView) itemView.findViewById(R.id.material_tracking_details_top_adapter_text);
        }
    }

    //条目连接图片
    public class Vh_connection extends RecyclerView.ViewHolder {

        ImageView mImage;

        public Vh_connection(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.material_tracking_details_top_adapter_connection_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry's tag must be non-null, because equals is called on it below. The same entry
        // supplies the light_show flag for both view types.
        tracking_details_top vsb = mData.get(position);
        String s = vsb.getTag();
        boolean light_show= vsb.isLight_show();
        if (holder instanceof Vh_ITEM) {

            // Stays 0 when the tag matches none of the listed states, and that 0 is still passed
            // to setImageResource at the end of this branch.
            int image_First = 0;

            if (s.equals("待确认")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_dqr_true;//待确认【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dqr_false;//待确认
                }

            } else if (s.equals("待付款1")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfk_true;//待付款【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfk_false;//待付款
                }


            } else if (s.equals("测量中")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_clz_true;//测量中【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_clz_false;//测量中
                }

            } else if (s.equals("待付款2")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfk_two_true;//待付款【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfk_two_false;//待付款
                }


            } else if (s.equals("分期中")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_fqz_true;//分期中【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfk_two_false;//分期中 - 灰色待付款
                }

            } else if (s.equals("待发货")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfh_true;//待发货【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dfh_false;//待发货
                }

            } else if (s.equals("待收货")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_dsh_true;//待收货【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_dsh_false;//待收货
                }

            } else if (s.equals("已完成")) {
                if (light_show) {
                    image_First = R.drawable.material_tracking_details_top_adapter_ywc_true;//已完成【选中】
                } else {
                    image_First = R.drawable.material_tracking_details_top_adapter_ywc_false;//已完成
                }
            }

            String tag ="";
            //当 - 待付款 - 一样的图片，但是Tag名字不一样，所以这里需要判断，给他一个统一名字
            if (s.equals("待付款1")||s.equals("待付款2") ){
                tag="待付款";
            }else {
                tag=s;
            }

            Vh_ITEM vh_itemTop = (Vh_ITEM) holder;
            vh_itemTop.mTv_name.setText(tag);
            // Lit steps get the darker #333333 text and unlit ones the lighter #999999, matching
            // the coloured or grey icon chosen above.
            if (light_show){
                vh_itemTop.mTv_name.setTextColor(Color.parseColor("#FF333333"));
            }else {
                vh_itemTop.mTv_name.setTextColor(Color.parseColor("#FF999999"));
            }
            vh_itemTop.mImage.setImageResource(image_First);

        } else if (holder instanceof Vh_connection) {
            // A connector at the first or last position is made INVISIBLE, which keeps its width
            // in the row. With 9 entries, for example, only positions 0 and 8 are hidden.
            if (position==0||position==mData.size()-1) {
                Vh_connection vh_connection = (Vh_connection) holder;
                vh_connection.mImage.setVisibility(View.INVISIBLE);
            }else {//处理连接图片的颜色和显示隐藏
                Vh_connection vh_connection = (Vh_connection) holder;
                // Visibility is set back explicitly because a recycled holder may arrive still
                // hidden from an end position.
                vh_connection.mImage.setVisibility(View.VISIBLE);

                int imageConnection =0;
                // A connector's colour follows its own entry's light_show, not the flags of the
                // steps on either side.
                if (light_show){
                    imageConnection =R.drawable.material_tracking_details_top_adapter_connection_true;
                }else {
                    imageConnection = R.drawable.material_tracking_details_top_adapter_connection;
                }

                vh_connection.mImage.setImageResource(imageConnection);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has been called, so no row is bound while mData is still
        // null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the data, so list order alone decides where steps
        // and connectors appear.
        return mData.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String searchers,int switch_where);
    }
}
