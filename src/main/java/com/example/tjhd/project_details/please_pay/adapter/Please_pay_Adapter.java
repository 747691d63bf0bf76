/*
 * Renders a payment-request detail list in which each Down_payment row picks its own layout
 * through getType(), so the data list alone decides which of four holder kinds appears at each
 * position. Title and header rows show getContent(). Image rows show getName() and a picture from
 * the row's FileBean. Show rows load a remote URL and open ShowImageActivity when tapped. Add rows
 * load a local path, let the user clear the picture with the delete icon, and call the registered
 * listener with the position when an empty slot is tapped, so the host can attach a new file.
 * updataList must run before any row appears, and the listener must be set before an empty add
 * slot is tapped.
 */
package com.example.tjhd.project_details.please_pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.please_pay.constructor.Down_payment;
import com.example.tjhd_hy.project.construction_of_the_log.bean.SquareLayout;
import com.example.tjhd_hy.project.utils.MyImageView;

import java.util.ArrayList;

public class Please_pay_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ViewHolder
    public class VH_TITLE extends RecyclerView.ViewHolder{

        TextView mTv_name,mTv_title;

        public VH_TITLE(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_please_pay_datails_bt_name);
            mTv_title = view.findViewById(R.id.adapter_please_pay_datails_bt_title);
        }
    }
    public class VH_HEAD extends  RecyclerView.ViewHolder{

        TextView mTv_title;

        public VH_HEAD(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.adapter_please_pay_datails_xq_title_name);
        }
    }

    public class VH_IMAGE_SHOW extends RecyclerView.ViewHolder{

        TextView mTv_name,mTv_star;
        SquareLayout mSquareLayout;
        MyImageView mImageview,mImage_delete;

        public VH_IMAGE_SHOW(View view) {
            super(view);
            // Read-only rows never use the star or the delete icon, so both are hidden once when
            // the holder is created rather than on every bind.
            mTv_star = view.findViewById(R.id.adapter_please_pay_image_star);
            mTv_star.setVisibility(View.INVISIBLE);

            mImage_delete = view.findViewById(R.id.adapter_please_pay_image_delete);
            mImage_delete.setVisibility(View.INVISIBLE);

            mTv_name = view.findViewById(R.id.adapter_please_pay_image_name);
            mImageview = view.findViewById(R.id.adapter_please_pay_image_imageView);
            mSquareLayout = view.findViewById(R.id.adapter_please_pay_image_square);
        }
    }
    public class VH_IMAGE_ADD extends RecyclerView.ViewHolder{

        TextView mTv_name,mTv_star;
        MyImageView mImageview,mImage_delete;
        /**
         * Extra view that is shown only under the last row of the list; see the position check at
         * the end of onBindViewHolder.
         */
        View mView;

        public VH_IMAGE_ADD(View view) {
            super(view);
            mTv_star = view.findViewById(R.id.adapter_please_pay_image_star);
            mImage_delete = view.findViewById(R.id.adapter_please_pay_image_delete);
            mTv_name = view.findViewById(R.id.adapter_please_pay_image_name);
            mImageview = view.findViewById(R.id.adapter_please_pay_image_imageView);
            mView = view.findViewById(R.id.adapter_please_pay_image_view);
        }
    }

    /**
     * These values must match what Down_payment.getType() returns, because getItemViewType passes
     * that value straight into onCreateViewHolder.
     */
    private final static int TYPE_TITLE = 1;
    private final static int TYPE_HEAD = 2;
    private final static int TYPE_IMAGE_SHOW = 3;//图片模式 不带删除按钮
    private final static int TYPE_IMAGE_ADD = 4;//图片模式 带删除按钮

    private ArrayList<Down_payment> mData;
    private Context mContext;

    // 点击事件
    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(Please_pay_Adapter.OnItemClickListener listener){
        this.mListener = listener;
    }

    public Please_pay_Adapter(Context mContext){

        this.mContext = mContext;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount reports 0 and nothing is bound. The
     * list is kept by reference, so the delete button's setFiles(null) changes the caller's own
     * objects.
     */
    public void updataList(ArrayList<Down_payment> mData){

        if (mData == null){
            mData = new ArrayList<>();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * The image show and image add types inflate the same layout. Only the holder class differs,
     * and that decides whether the star and delete icons stay hidden.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_TITLE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_bt, parent, false);
            viewHolder = new VH_TITLE(view);
        }else if(viewType == TYPE_HEAD){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_xq_title, parent, false);
            viewHolder = new VH_HEAD(view);
        }else if(viewType == TYPE_IMAGE_SHOW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_image, parent, false);
            viewHolder = new VH_IMAGE_SHOW(view);
        }else if(viewType == TYPE_IMAGE_ADD){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_image, parent, false);
            viewHolder = new VH_IMAGE_ADD(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The holder class, not the position, picks the branch. Each branch sets the texts and
        // visibilities it uses, because holders are recycled between rows of the same type.
        if (holder instanceof VH_HEAD){

            ((VH_HEAD)holder).mTv_title.setText(mData.get(position).getContent());

        }else if (holder instanceof VH_TITLE){

            ((VH_TITLE)holder).mTv_name.setText(mData.get(position).getContent());
            ((VH_TITLE)holder).mTv_name.setVisibility(View.VISIBLE);

        }else if (holder instanceof VH_IMAGE_SHOW){

            // Captured as final for the tap handler, which therefore opens the FileBean seen at
            // bind time.
            final task_item.FileBean files = mData.get(position).getFiles();
            ((VH_IMAGE_SHOW)holder).mTv_name.setText(mData.get(position).getName());

            // With no file the whole square is hidden and only the name remains visible.
            if (files == null){
                ((VH_IMAGE_SHOW)holder).mSquareLayout.setVisibility(View.INVISIBLE);
            }else {
                ((VH_IMAGE_SHOW)holder).mSquareLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(files.getUrl()).apply(Util.get_RequestOptions()).into(((VH_IMAGE_SHOW)holder).mImageview);
                ((VH_IMAGE_SHOW)holder).mImageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("url", files.getUrl());
                        mContext.startActivity(intent);
                    }
                });
            }
        }else if (holder instanceof VH_IMAGE_ADD){

            ((VH_IMAGE_ADD)holder).mTv_star.setVisibility(View.VISIBLE);
            ((VH_IMAGE_ADD)holder).mTv_name.setText(mData.get(position).getName());

            //---------------------------图片相关-------------------------------------
            final task_item.FileBean files = mData.get(position).getFiles();

            // An empty slot shows the add-picture drawable and hides the delete icon, so there is
            // nothing to remove.
            if (files == null){
                Glide.with(mContext).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(((VH_IMAGE_ADD)holder).mImageview);
                ((VH_IMAGE_ADD)holder).mImage_delete.setVisibility(View.GONE);
            }else {
                Glide.with(mContext).load("file://"+files.getUrl()).apply(Util.get_RequestOptions()).into(((VH_IMAGE_ADD)holder).mImageview);
                ((VH_IMAGE_ADD)holder).mImage_delete.setVisibility(View.VISIBLE);
            }

            ((VH_IMAGE_ADD)holder).mImage_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing the file on the data object is what sends the next tap on this
                    // image to the listener instead of the viewer. The views are updated directly,
                    // without notifying the adapter.
                    mData.get(position).setFiles(null);
                    Glide.with(mContext).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(((VH_IMAGE_ADD)holder).mImageview);
                    ((VH_IMAGE_ADD)holder).mImage_delete.setVisibility(View.GONE);
                }
            });

            ((VH_IMAGE_ADD)holder).mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the data again instead of the captured files. After a delete the slot
                    // counts as empty, and the listener gets the position so the host can set a
                    // file on mData.get(position).
                    if (mData.get(position).getFiles() == null){
                        mListener.onItemClick(position);
                    }else {

                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("url", files.getUrl());
                        mContext.startActivity(intent);
                    }
                }
            });

            // Only the final row shows mView. For example, in a 4-item list only position 3 shows
            // it, and every other row hides it so a recycled holder does not keep it.
            if (position == mData.size() - 1){
                ((VH_IMAGE_ADD)holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((VH_IMAGE_ADD)holder).mView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mData is null until updataList first runs. Reporting 0 keeps the RecyclerView from
        // calling getItemViewType or onBindViewHolder on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType() must return one of the TYPE_ constants above, or onCreateViewHolder builds no
        // holder.
        return mData.get(position).getType();
    }
}
