/*
 * Binds a list of rectification items to rows, each with a numbered title, a delete button, a
 * content box capped at 500 characters and a draggable grid of attached files. updataList supplies
 * both the item list and the tag, and must run before binding, because getItemCount and
 * onBindViewHolder read mData and tag. Text edits and drag reorders write straight back into the
 * bound RectificationItem and its file list. A tap on the grid cell whose index equals the file
 * count reports "添加图片" to the registered listener. A tap on a file opens an image pager, a video
 * player or a file loader, chosen by its URL.
 */
package com.example.tjhd.project_details.completion_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.completion_acceptance.constructor.RectificationItem;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RectificationItemAdapter extends RecyclerView.Adapter<RectificationItemAdapter.Viewholder>{
    /**
     * Handed unchanged to every task_GridAdapter created for a row; this adapter only passes it
     * on.
     */
    private ArrayList<String> mImagePaths;//全局的图片路径
    private ArrayList<RectificationItem> mData;
    private OnItemClickListener mListener;
    private Context context;
    private Activity activity;
    /**
     * Controls the delete button: "整改验收" always shows it, and any other value hides it when only
     * one item is left. onBindViewHolder calls equals on it, so it must be set by updataList
     * before the first bind.
     */
    public String tag;

    //传入List
    public void updataList(ArrayList<RectificationItem> data,String tag) {
        // A null list becomes an empty one, so getItemCount returns 0.
        if (data == null) data = new ArrayList<RectificationItem>();
        mData = data;
        this.tag = tag;
        notifyDataSetChanged();
    }

    public RectificationItemAdapter(Context context, Activity activity, ArrayList<String> mImagePaths) {
        this.context = context;
        this.activity = activity;
        this.mImagePaths = mImagePaths;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView mTv_title;
        Button mDelete;
        DragGridView mDragGridView;
        EditText mEdContent;


        public Viewholder(View itemView) {
            super(itemView);
            mTv_title=itemView.findViewById(R.id.adapter_rectification_item_title);
            mDelete=itemView.findViewById(R.id.adapter_rectification_item_delete);
            mDragGridView=itemView.findViewById(R.id.adapter_rectification_item_DragGridView);
            mEdContent=itemView.findViewById(R.id.adapter_rectification_item_content);
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        Viewholder holder = new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rectification_item, parent, false));
        return holder;
    }



    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        RectificationItem mItem = mData.get(position);
        // Titles count from 1, so position 0 shows "整改项 1".
        holder.mTv_title.setText("整改项 "+(position+1));

        if (tag.equals("整改验收")){
            holder.mDelete.setVisibility(View.VISIBLE);
        }else {
            // With a single item the button is INVISIBLE, so it still keeps its space and the last
            // item cannot be deleted on these screens.
            holder.mDelete.setVisibility(mData.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
        //删除
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the position captured when the row was bound, then rebinds every row so the
                // titles renumber.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });
        //整改内容
        if (holder.mEdContent.getTag() != null && holder.mEdContent.getTag() instanceof TextWatcher) {
            holder.mEdContent.removeTextChangedListener((TextWatcher) holder.mEdContent.getTag());
        }
        holder.mEdContent.setText(mItem.getContent());
        TextWatcher inputtitle_text = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start,int before,int count){
                // Text over 500 characters is cut to its first 500 and the cursor is moved to the
                // end. That setText fires this watcher again with length 500, so the trimming
                // stops there.
                if (s.length() > 500) {
                    String editable = s.toString();
                    String str = editable.toString().substring(0, 500);
                    holder.mEdContent.setText(str);
                    holder.mEdContent.setSelection(500);
                    Util.showToast(activity,"输入字数已达上限");
                }

            }
            @Override
            public void afterTextChanged(Editable edt){
                // Stores at most 500 characters; for example, a 503-character edit saves only its
                // first 500.
                int count = 500;
                int selectionEnd = edt.toString().length();
                String content = edt.toString();
                if (selectionEnd > count) {
                    content = edt.toString().substring(0, 500);
                }

                mItem.setContent(content);
            }
        };
        //绑定 内容监听
        holder.mEdContent.addTextChangedListener(inputtitle_text);
        // Kept in the tag so the next bind of this holder can detach it.
        holder.mEdContent.setTag(inputtitle_text);

        //图片
        final List<task_item.FileBean> mFile_arr = mItem.getFiles();
        // A transparent selector removes the default highlight on grid cells.
        holder.mDragGridView.setSelector(new ColorDrawable(0));
        final task_GridAdapter task_GridAdapter = new task_GridAdapter( mFile_arr ,context , activity,mImagePaths);
        task_GridAdapter.update();
        holder.mDragGridView.setAdapter(task_GridAdapter);
        //监听移动-START
        holder.mDragGridView.setOnChangeListener( new DragGridView.OnChanageListener(){
            public void onChange( int from , int to ) {
                // The index equal to the file count is the cell that reports "添加图片" on click, so
                // it is never moved and never a drop target.
                if (to!=mFile_arr.size()&&from!=mFile_arr.size()){
                    task_item.FileBean temp = mFile_arr.get(from);
                    // Adjacent swaps bubble the dragged file along and shift the files in between
                    // by one. For example, dragging from 1 to 3 on [a,b,c,d] gives [a,c,d,b];
                    // set(to, temp) then writes b at index 3, which already holds it.
                    if (from < to) {
                        for ( int i = from ; i < to ; i++ ) {
                            Collections.swap(mFile_arr ,i ,i+1 );
                        }
                    } else if (from > to) {
                        for ( int i = from ; i > to ; i-- ) {
                            Collections.swap(mFile_arr ,i ,i-1 );
                        }
                    }
                    mFile_arr.set(to ,temp );
                    task_GridAdapter.update();
                }
            }
        });
        //监听移动-END

        //监听点击
        holder.mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View MView, int i, long arg3) {
                // The cell past the last file sends an add request carrying this row's position.
                if(i==mFile_arr.size()){
                    mListener.onItemClick( position ,"添加图片" );
                }else {
                    if (Util.Image(mFile_arr.get(i).getUrl())) {
                        ArrayList<String> abc = new ArrayList<String>();
                        // Builds a list of image URLs only and finds the tapped file's index in
                        // it. For example, files [img1, video, img2] with img2 tapped give [img1,
                        // img2] and index 1. Matching is by URL, so when URLs repeat, the last
                        // match sets the index.
                        int position_image = 0;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (Util.Image(mFile_arr.get(j).getUrl())){
                                if (mFile_arr.get(j).getUrl().equals(mFile_arr.get(i).getUrl())){
                                    position_image = abc.size();
                                }
                                abc.add(mFile_arr.get(j).getUrl());
                            }
                        }
                        imageBrower(position_image ,abc);
                    } else {
                        if (Util.MP4(mFile_arr.get(i).getUrl())){
                            Intent intent = new Intent( activity, LocalVideoActivity.class);
                            intent.putExtra("path",mFile_arr.get(i).getUrl());
                            activity.startActivity(intent);
                        }else {
                            String str = mFile_arr.get(i).getUrl();
                            // URLs starting with "http" go to the remote loader; anything else is
                            // opened as a local file.
                            if (str.substring( 0 , 4 ).equals("http")){
                                PictureVideoFilesLoadingUtil.FileLoading(activity ,str,mFile_arr.get( i ).getName());
                            }else {
                                FileLoadingDialog.OpenFile(activity,str);
                            }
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

    //打开图片浏览
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }


    /**
     * Row-level callback; within this adapter the only status sent is "添加图片", together with the
     * row position.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, String status);
    }
}
