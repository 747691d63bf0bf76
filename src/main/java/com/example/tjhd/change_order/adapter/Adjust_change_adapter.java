/*
 * Binds each add_change_item to a card with a numbered title, a delete button, a content field
 * capped at 500 characters, a quantity field and a draggable grid of attached files. Every edit is
 * written back into the bound item through TextWatchers. Drag reorders rearrange the item's own
 * file list, so the list given to updataList is the state the caller reads back. A tap on the
 * grid's trailing add cell is forwarded to the listener from setOnItemClickListener, and a tap on
 * a file opens an image pager, a video player or a file loader.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.add_change_item;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust_change_adapter extends RecyclerView.Adapter<Adjust_change_adapter.Viewholder> {
    /**
     * Stays null until updataList runs, so updataList must come first. Edits, deletes and file
     * reorders change this caller-owned list in place.
     */
    private ArrayList<add_change_item> mData;
    private Context context;
    private Activity activity;
    /**
     * Only passed on to every task_GridAdapter created in onBindViewHolder.
     */
    private ArrayList<String> mImagePaths;
    private Adjust_change_adapter.OnItemClickListener mListener;
    public Adjust_change_adapter(Context context, Activity activity, ArrayList<String> mImagePaths){
        this.context=context;
        this.activity=activity;
        this.mImagePaths=mImagePaths;
    }
    public void updataList(ArrayList<add_change_item>mData){
        // A null argument becomes an empty list, so getItemCount returns 0 instead of failing.
        this.mData=mData==null? new ArrayList<>():mData;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(Adjust_change_adapter.OnItemClickListener OnItemClickListener){
        mListener=OnItemClickListener;
    }
    @NonNull
    @Override
    public Adjust_change_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_change_detail,parent,false);
        Adjust_change_adapter.Viewholder viewholder=new Adjust_change_adapter.Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Adjust_change_adapter.Viewholder viewholder, final int itemPosition) {
        final add_change_item item=mData.get(itemPosition);
        // Titles count from 1, so position 2 shows 洽商明细 3.
        viewholder.mTv_title.setText("洽商明细 "+(itemPosition+1));
        // The delete button shows only when there are at least two items, so the last one can't be
        // removed here.
        if (mData.size()>1)viewholder.mDelete.setVisibility(View.VISIBLE);
        else viewholder.mDelete.setVisibility(View.INVISIBLE);
        viewholder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The full refresh rebinds every row, so
                // titles and captured positions are renumbered after a delete.
                mData.remove(itemPosition);
                notifyDataSetChanged();
            }
        });


        // A recycled holder keeps the previous item's watcher in its tag. It must be removed
        // before setText, or the new text and later typing would be written into that earlier
        // item.
        if (viewholder.mEd_qsnr.getTag() != null && viewholder.mEd_qsnr.getTag() instanceof TextWatcher) {
            viewholder.mEd_qsnr.removeTextChangedListener((TextWatcher) viewholder.mEd_qsnr.getTag());
        }
        viewholder.mEd_qsnr.setText(item.getContent());
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 500 characters is cut to its first 500, the cursor moves to the
                // end and a toast reports the limit. The setText call runs this watcher again with
                // exactly 500 characters, which fails the check, so the nesting stops after one
                // level. For example, pasting 520 characters keeps characters 0 to 499.
                if (s.length()>500){
                    viewholder.mEd_qsnr.setText(s.toString().substring(0,500));
                    viewholder.mEd_qsnr.setSelection(500);
                    Toast.makeText(context,"输入字数已达上限",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current text instead of s, so after the truncation above the
                // item stores the cut text.
                item.setContent(viewholder.mEd_qsnr.getText().toString());
            }
        };
        viewholder.mEd_qsnr.addTextChangedListener(watcher);
        // Kept in the tag so a later bind of this holder can detach it.
        viewholder.mEd_qsnr.setTag(watcher);



        // The quantity field has no length cap but follows the same detach, set, reattach order.
        if (viewholder.mEd_gcl.getTag() != null && viewholder.mEd_gcl.getTag() instanceof TextWatcher) {
            viewholder.mEd_gcl.removeTextChangedListener((TextWatcher) viewholder.mEd_gcl.getTag());
        }
        viewholder.mEd_gcl.setText(item.getQuantity());
        TextWatcher watcher1=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setQuantity(s.toString());
            }
        };
        viewholder.mEd_gcl.addTextChangedListener(watcher1);
        viewholder.mEd_gcl.setTag(watcher1);


        // The grid works on the item's own file list, so every reorder persists in the item.
        final List<task_item.FileBean> mFile_arr =item.getFiles();
        viewholder.mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final task_GridAdapter task_GridAdapter = new task_GridAdapter(mFile_arr,context,activity,mImagePaths);
        task_GridAdapter.update();
        viewholder.mDragGridView.setAdapter(task_GridAdapter);
        // Index mFile_arr.size() is the add cell after the files, so drags to or from it are
        // ignored.
        viewholder.mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int iFrom, int iTo) {
                // 交换数据源并且刷新
                if (iTo != mFile_arr.size() && iFrom != mFile_arr.size()) {
                    // Shifts the dragged file toward iTo one swap at a time. For example, iFrom 2
                    // and iTo 0 on [A,B,C] gives [A,C,B] and then [C,A,B]. Storing temp at iTo
                    // re-places the dragged file, and update redraws the grid.
                    task_item.FileBean temp ;
                    temp= mFile_arr.get(iFrom);
                    if (iFrom < iTo) {
                        for (int i = iFrom; i < iTo; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (iFrom > iTo) {
                        for (int i = iFrom; i > iTo; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    mFile_arr.set(iTo, temp);
                    task_GridAdapter.update();
                }
            }
        });
        viewholder.mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==mFile_arr.size()){
                    // The caller adds files itself and gets the row position to know which item to
                    // add to.
                    mListener.onItemClick(itemPosition,"添加图片");
                }else {
                    if (Util.Image(mFile_arr.get(position).getUrl())){
                        // Builds a list of image URLs only, with index set to the tapped image's
                        // place in it. For example, with [img1, pdf, img2] and img2 tapped, index
                        // is 1. A repeated URL takes the index of its last occurrence.
                        ArrayList<String> urls=new ArrayList<>();
                        int index=0;
                        for (int i=0;i<mFile_arr.size();i++){
                            if (Util.Image(mFile_arr.get(i).getUrl())){
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl()))index=urls.size();
                                urls.add(mFile_arr.get(i).getUrl());
                            }
                        }

                        imageBrower(index,urls);
                    }else if (Util.MP4(mFile_arr.get(position).getUrl())){
                        // Files that Util.MP4 accepts open in LocalVideoActivity with the URL as
                        // the path extra.
                        Intent intent = new Intent(activity, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(position).getUrl());
                        activity.startActivity(intent);
                    }else {
                        // Other files are fetched with PictureVideoFilesLoadingUtil when the URL
                        // starts with http. Otherwise the URL is handed to
                        // FileLoadingDialog.OpenFile.
                        String fileKey=mFile_arr.get(position).getUrl();
                        String header=mFile_arr.get(position).getUrl().substring(0,4);
                        if (header.equals("http")){
                            PictureVideoFilesLoadingUtil.FileLoading(activity,fileKey,mFile_arr.get(position).getName());
                        }else {
                            FileLoadingDialog.OpenFile(activity,fileKey);
                        }
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Holds the views of adapter_add_change_detail, the same layout used for new change details.
     * Each EditText's tag holds its attached TextWatcher.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView mTv_title;
        Button mDelete;
        EditText mEd_qsnr;
        EditText mEd_gcl;
        DragGridView mDragGridView;
        public Viewholder(@NonNull View view) {
            super(view);
            mTv_title=(TextView)view.findViewById(R.id.adapter_add_change_detail_title);
            mDelete=(Button)view.findViewById(R.id.adapter_add_change_detail_delete);
            mEd_qsnr=(EditText)view.findViewById(R.id.adapter_add_change_detail_qsnr);
            mEd_gcl=(EditText)view.findViewById(R.id.adapter_add_change_detail_gcl);
            mDragGridView=(DragGridView)view.findViewById(R.id.adapter_add_change_detail_DragGridView);
        }
    }
    /**
     * Receives the row position and a message. This adapter only ever sends 添加图片, when the add
     * cell is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String msg);
    }
    /**
     * Opens the image pager at the given index within urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // The image list and start position travel as the image_urls and image_index extras.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }
}
