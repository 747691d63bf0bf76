/*
 * Shows panorama thumbnails from JSON strings. The item whose "mid" equals the default mid passed
 * to updataList gets a thick blue border, and every other item gets a thin white one. Thumbnails
 * load through Universal Image Loader with memory and disk caching. A tap reports the position,
 * mid, "titile", host and thumbnail URL to an optional listener, and updataList replaces the data
 * and the default mid together before redrawing every row.
 */
package com.example.tjhd.panorama.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Panorama_RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw item JSON strings, replaced as a whole by updataList.
     */
    private ArrayList<String> mData;
    /**
     * Mid of the item to highlight; it is compared with each item's mid on bind.
     */
    private String mDefault_mid;
    private static final int TYPE_ITEM = 0;// 中间数据部分

    public Panorama_RecyclerAdapter(){

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ItemViewHolder(View paramView) {
            super(paramView);
            //2、创建ViewHolder
            imageView = paramView.findViewById(R.id.act_panoramaactivity_item_img);
        }
    }

    /**
     * 更新数据源，不用每次更新ag直接new一个
     * @param items 集合
     */
    public void updataList(ArrayList<String> items,String mid){
        mDefault_mid = mid;
        mData = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_panoramaactivity_item,viewGroup, false);
            holder = new Panorama_RecyclerAdapter.ItemViewHolder(view);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        if (holder instanceof Panorama_RecyclerAdapter.ItemViewHolder) {
            //3、绑定数据（数据数组，但是一般都封装过后用其内部类）
            String mImage =null,mmid=null,mTitile =null,mhost=null;
            try {
                // Fields are read in order, so the first missing key leaves it and every later
                // field null. For example, with no "mid", mImage is set but mmid, mTitile and
                // mhost stay null.
                JSONObject jsonObject = new JSONObject(mData.get(position));
                mImage = jsonObject.getString("thumb_img");
                mmid = jsonObject.getString("mid");
                mTitile = jsonObject.getString("titile");
                mhost = jsonObject.getString("host");
            } catch (JSONException e) {
                // fields that could not be read stay null
            }
            final String  finalMhost = mhost;
            final String  finalMImage = mImage;
            final String  finalMTitile = mTitile;
            final String  finalMmid = mmid;

            GradientDrawable vg = new GradientDrawable();
            // A null item mid never equals the default mid, so that item gets the white border.
            // With mid "7" and a default of "7", the border is a 5 px blue stroke; any other mid
            // gets a 2 px white stroke.
            if (mDefault_mid.equals(finalMmid)) {
                vg.setStroke(5, Color.parseColor("#409dfe"));
            }else {
                vg.setStroke(2, Color.parseColor("#ffffff"));
            }


            ((ItemViewHolder) holder).imageView.setBackgroundDrawable(vg);
            // The tag records which URL the view last loaded, so a recycled view already showing
            // the same URL is not reloaded. A null URL fails this check and is always handed to
            // displayImage.
            if (finalMImage == null || !finalMImage.equals(((ItemViewHolder) holder).imageView.getTag())) {
                ((ItemViewHolder) holder).imageView.setTag(finalMImage);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(finalMImage, ((ItemViewHolder) holder).imageView, options);
            }
            ((ItemViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is registered.
                    if (mListener != null) {
                        mListener.onItemClick(position, finalMmid, finalMTitile,finalMhost,finalMImage);
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, String mid,String title,String host,String url);
    }
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Depends on updataList having run first, because mData is only assigned there.
        return mData.size();
    }

}
