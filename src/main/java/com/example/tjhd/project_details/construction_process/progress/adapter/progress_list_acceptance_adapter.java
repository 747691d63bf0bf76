/*
 * Shows a list of acceptance checks, one row per check, each with its name, its hint, a strip of
 * sample-image thumbnails and a grid of the photos attached to it. upDataList replaces the whole
 * list and redraws every row. A thumbnail tap opens ImagePagerActivity on all of that row's
 * samples, starting at the tapped one. The grid is built by task_GridAdapter from the item's
 * files, with the sample count as its last argument. A tap on the cell just after the last file
 * reports the row position and that same count to the listener. The two static helpers at the end
 * take no part in binding.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.progress_item_acceptance;

import java.util.ArrayList;

/**
 * Acceptance checks of one task at 100%: name, hint, the sample images, and the photos taken for
 * the check, as many as there are sample images. A tap on the add cell reports the check's index
 * and that number to the listener.
 */
public class progress_list_acceptance_adapter extends RecyclerView.Adapter<progress_list_acceptance_adapter.Viewholder> {
    private final Activity act;
    /**
     * Never null: it starts empty and upDataList turns a null list into an empty one, so
     * getItemCount and get have a list to read.
     */
    private ArrayList<progress_item_acceptance> mDatas = new ArrayList<>();
    /**
     * May stay null; taps on the add cell are then ignored.
     */
    private OnItemClickListener mListener;

    public progress_list_acceptance_adapter(Activity act) {
        this.act = act;
    }

    public void upDataList(ArrayList<progress_item_acceptance> datas) {
        // Keeps the caller's list itself, not a copy, so later changes to it show only after the
        // next notify.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /** position: index of the check; maximum: how many photos it takes. */
        void onItemClick(int position, int maximum);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_list_acceptance, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        progress_item_acceptance item = mDatas.get(position);
        holder.mName.setText(item.getName());
        holder.mHint.setText(item.getHint());
        ArrayList<String> samples = item.getSampleImage();
        // Holders are recycled, so the thumbnails of the row bound before must be removed first,
        // or they would pile up on each bind.
        holder.mSamples.removeAllViews();
        // Every thumbnail is 60dp square, converted to pixels once per bind, with a 6dp gap to its
        // right.
        int size = Util.dp2px(act, 60);
        for (int i = 0; i < samples.size(); i++) {
            ImageView image = new ImageView(act);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = Util.dp2px(act, 6);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(act).load(samples.get(i)).apply(Util.get_RequestOptions()).into(image);
            // The loop index is copied into an effectively final local for the lambda; the third
            // thumbnail opens the pager at image_index 2.
            int index = i;
            image.setOnClickListener(v -> {
                Intent intent = new Intent(act, ImagePagerActivity.class);
                // The whole sample list goes to the pager so the user can swipe through all
                // samples, not only the tapped one.
                intent.putExtra("image_urls", samples);
                intent.putExtra("image_index", index);
                act.startActivity(intent);
            });
            holder.mSamples.addView(image, params);
        }
        // A new grid adapter is built on every bind; the sample count given as its last argument
        // is the same number later reported to the listener as maximum.
        task_GridAdapter grid = new task_GridAdapter(item.getFile(), act, act, new ArrayList<>(), samples.size());
        // A transparent selector hides the grid's default press highlight.
        holder.mGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.mGrid.setAdapter(grid);
        holder.mGrid.setOnItemClickListener((parent, view, cell, id) -> {
            // Only the cell whose index equals the file count reacts: with 2 files, a tap on cell
            // 2 is reported, and taps on cells 0 and 1 do nothing here.
            if (cell == item.getFile().size() && mListener != null) {
                // getAdapterPosition gives the row's current index even if rows moved since
                // binding; it is -1 when the holder is no longer attached.
                mListener.onItemClick(holder.getAdapterPosition(), samples.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mHint;
        LinearLayout mSamples;
        NoScrollGridView mGrid;

        Viewholder(View view) {
            super(view);
            mName = view.findViewById(R.id.adapter_progress_list_acceptance_name);
            mHint = view.findViewById(R.id.adapter_progress_list_acceptance_hint);
            mSamples = view.findViewById(R.id.adapter_progress_list_acceptance_samples);
            mGrid = view.findViewById(R.id.adapter_progress_list_acceptance_grid);
        }
    }

    /** A bitmap scaled to the given size in pixels. */
    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        // The result has exactly the given width and height, so the aspect ratio may change;
        // passing true turns on bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** An image span centred on the text line. */
    public static class CenteredImageSpan extends com.example.tjhd.yunxin.bean.CenteredImageSpan {
        public CenteredImageSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }
    }
}
