/*
 * Shows a vertical list of product detail images, each given as a JSON string holding the image
 * path, width and height. Before loading, each row is sized to the content width (screen width
 * minus 40dp) using the declared width and height. Once Glide delivers the bitmap, the ImageView's
 * size is set from the bitmap's real ratio. Every holder keeps its pending Glide target so the
 * load can be cancelled when the holder is rebound. Tapping any image opens
 * Commodity_details_Image_PagerActivity with the whole list and the tapped index.
 */
package com.example.tjhd.project_details.procurement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.image.Commodity_details_Image_PagerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Commodity_details_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_IMAGE = 1;
    private OnItemClickListener mListener;//点击事件监听器
    private ArrayList<String> mData;
    private Context mContext;


    public Commodity_details_adapter(Context context) {
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String id, int number);
    }

    public void updataList(ArrayList<String> Data) {
        this.mData = null == Data ? new ArrayList<String>() : Data;
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(Commodity_details_adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        //判断创建条目的类型  若是条目则创建条目的ViewHolder
        if (viewtype == TYPE_IMAGE) {
            return new Commodity_details_adapter.Vh_IMAGE(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_details_adapter_image, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Vh_IMAGE) {

            // Defaults used when a key is missing: a width of 0 sends the sizing below to wrap
            // content instead of dividing by zero.
            String image_url = "";
            int image_width = 0;
            int image_height = 0;

            JSONObject object;
            try {
                object = new JSONObject(mData.get(position));
                image_url = object.getString("image_q_url");
                // Width and height arrive as strings; a non-numeric value throws
                // NumberFormatException, which this catch also handles.
                image_width = Integer.parseInt(object.getString("image_width"));
                image_height = Integer.parseInt(object.getString("image_height"));

            } catch (JSONException | NumberFormatException e) {
            }

            // Scales height to the content width, e.g. 800x1200 at width 1000 gives 1500. A zero
            // or missing width leaves the height to wrap the content.
            int image_height_px = image_width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : image_height * getScreenWidth() / image_width;
            //按屏幕宽度等比设置条目尺寸
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getScreenWidth(), image_height_px);
            // Setting the row size before the bitmap arrives keeps the list from jumping as images
            // finish loading.
            holder.itemView.setLayoutParams(param);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives the raw JSON strings, not plain addresses, under
                    // "image_url", plus the tapped index.
                    imageBrower(position, mData, mContext);
                }
            });

            // Clearing the holder's previous target cancels a load still pending for an earlier
            // position, so its bitmap cannot land in this recycled row.
            Glide.with(mContext).clear(((Vh_IMAGE) holder).mTarget);
            ((Vh_IMAGE) holder).mTarget = Glide.with(mContext).asBitmap().apply(new RequestOptions().centerCrop().dontAnimate()).load("https://files.shop.example/" + image_url).into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL){
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int heigh = resource.getHeight();
                    // The real bitmap ratio decides the final height; for example, a 500x750
                    // bitmap at a content width of 1000 gets a height of 1500.
                    int changeheigh = heigh * getScreenWidth() / width;
                    ViewGroup.LayoutParams para = ((Vh_IMAGE) holder).mImage.getLayoutParams();
                    // The existing layout params object is changed in place rather than replaced.
                    para.height=changeheigh;
                    para.width=getScreenWidth();
                    ((Vh_IMAGE) holder).mImage.setImageBitmap(resource);
                }
            });
        }
    }


    /**
     * The method is static, so any caller with a Context and the JSON list can open the pager at a
     * given index.
     */
    public static void imageBrower(int position, ArrayList<String> urls, Context mContext) {
        Intent intent = new Intent(mContext, Commodity_details_Image_PagerActivity.class);
        intent.putExtra("image_url", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private int getScreenWidth() {
        final int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        // The 40dp margin is converted to pixels by Util.dp2px; if that returns 120 on a
        // 1080px-wide screen, the content width is 960.
        int dp2px = Util.dp2px(mContext, 40);
        return widthPixels - dp2px;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_IMAGE;
    }

    /**
     * 条目的viewholder
     */
    public class Vh_IMAGE extends RecyclerView.ViewHolder {
        ImageView mImage;
        /**
         * This holds the last Glide target started for this holder, so the next bind can clear it
         * first.
         */
        SimpleTarget<Bitmap> mTarget;

        public Vh_IMAGE(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.commodity_details_adapter_image_image);
        }
    }
}
