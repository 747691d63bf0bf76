/*
 * Binds a list of task items into rows that take one of two forms. Default items in the type "编辑"
 * get read-only plan-versus-actual bars; every other item gets a progress editor with a seek bar,
 * plus/minus buttons and an optional delete button. updataList supplies the items and the type.
 * Progress edits are written straight into each task_item, and showAcceptance shows the nested
 * acceptance list only when progress is 100. Each row also holds a draggable file grid that
 * reorders the item's own file list in place and opens files on tap. Row actions go back to the
 * host through OnItemClickListener, and view_width is shared by all rows and cached through
 * KvDataUtil.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.BaseSeekBar;
import com.example.tjhd.project_details.construction_process.progress.constructor.progress_item_acceptance;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class progress_list_adapter extends RecyclerView.Adapter<progress_list_adapter.Viewholder> {
    private Context context;
    private Activity act;
    private LayoutInflater inflater;
    /**
     * Stays null until updataList runs, so updataList must be called before the RecyclerView asks
     * for getItemCount or binds a row.
     */
    private ArrayList<task_item> mDatas;
    /**
     * Handed unchanged to every task_GridAdapter created in onBindViewHolder, so all rows share
     * this one list.
     */
    private ArrayList<String> mImagePaths;
    private OnItemClickListener mListener;
    /**
     * Compared against "编辑" on each bind; together with task_item.isDefault() it picks which of
     * the two row layouts is shown.
     */
    private String mType;
    /**
     * Pixel width that setView passes on for the plan and actual bars; zero means it has not been
     * measured yet, and the first measured row stores it back through KvDataUtil.
     */
    private int view_width;

    public progress_list_adapter(Context context, Activity act, ArrayList<String> mImagePath) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.act = act;
        this.mImagePaths = mImagePath;
        view_width = KvDataUtil.GetBuilderProgressWidth();
    }

    /**
     * A null list is replaced by an empty one so getItemCount returns 0 instead of failing; the
     * whole list is then redrawn because any row's layout may depend on the new type.
     */
    public void updataList(ArrayList<task_item> datas, String type) {
        this.mDatas = datas == null ? new ArrayList<task_item>() : datas;
        this.mType = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Row actions come back by row position: the String form carries an action label (the delete
     * and add-picture taps here), and the int form relays a nested acceptance adapter's (g, i)
     * pair.
     */
    public interface OnItemClickListener{

        void onItemClick(int position, String time);

        void onItemClick(int position, int g, int i);
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_list, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int p) {
        // Captured at bind time, so every listener below reports the position the row had when it
        // was last bound.
        final int position_name = p;
        final task_item item = mDatas.get(position_name);
        List<task_item.FileBean> mFile_arr = item.getFile();

        if (mType.equals("编辑") && item.isDefault()){
            holder.mLinearDefault.setVisibility(View.GONE);
            holder.mLinearEdit.setVisibility(View.VISIBLE);
            String status = item.getStatus();
            String progress = item.getProgress();
            String jh = item.getPlanProgress();
            String planed_start = item.getPlaned_start();
            String planed_end = item.getPlaned_end();
            // An empty or "null" text counts as 0 percent for both values so they can be shown and
            // parsed.
            if (progress.isEmpty() || progress.equals("null")) {
                progress = "0";
            }
            if (jh.isEmpty() || jh.equals("null")) {
                jh = "0";
            }
            holder.mTvName.setText(item.getName());
            holder.mTvTime.setText("计划工期 ："+planed_start+" 至 "+planed_end);
            String finalJh = jh;
            String finalProgress = progress;
            // A zero width means no row has been measured. The bars are drawn in a post() so they
            // run after layout, when mView has a real width. That width is saved for later rows
            // and later sessions.
            if (view_width == 0){
                 holder.mView.post(new Runnable() {
                     @Override
                     public void run() {
                         view_width = holder.mView.getWidth();
                         KvDataUtil.PutBuilderProgressWidth(view_width);
                         setView(holder.mViewPlan,holder.mTvPlan, finalJh,  holder.mViewActual, holder.mTvActual, finalProgress,status);
                     }
                 });
            }else {
                setView(holder.mViewPlan,holder.mTvPlan, finalJh,  holder.mViewActual, holder.mTvActual, finalProgress,status);
            }
        }else {
            String progress = item.getProgress();
            if (progress.isEmpty() || progress.equals("null")) {
                progress = "0";
            }
            // Progress must be integer text once the empty and "null" cases are mapped to 0, since
            // parseInt throws on anything else.
            holder.mSeekBar.setProgress(Integer.parseInt(progress));
            holder.mLinearDefault.setVisibility(View.VISIBLE);
            holder.mLinearEdit.setVisibility(View.GONE);
            // The delete button is hidden only when the item's flag is exactly "false"; any other
            // text, including empty, shows it.
            if (!item.getDelete_allow().equals("false")) {
                holder.mBut_delete.setVisibility(View.VISIBLE);
            } else {
                holder.mBut_delete.setVisibility(View.GONE);
            }

            int max;
            int min;

            String jh = item.getPlanProgress();
            if (jh.equals("null") || jh.isEmpty()) {
                jh = "0";
            }

            // The name is shown with the planned percentage in grey after it, rendered as HTML.
            holder.mTv_name.setText(Html.fromHtml(item.getName() + "<font color='#666666'>(应完成" + jh + "%)</font>"));

            // Missing or non-numeric bounds fall back to 0..100; these bounds limit all three ways
            // of editing progress below.
            try {
                max = Integer.parseInt(item.getMax());
            } catch (NumberFormatException ex) {
                max = 100;
            }
            try {
                min = Integer.parseInt(item.getMin());
            } catch (NumberFormatException ex) {
                min = 0;
            }
            int finalMax = max;
            holder.mImage_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item's current progress at click time rather than the bound value,
                    // so repeated taps build on each other.
                    String progress = item.getProgress();
                    if (progress.isEmpty() || progress.equals("null")) {
                        progress = "0";
                    }
                    int o = Integer.parseInt(progress);
                    // Steps up by one only while below max. For example, with max 60 and progress
                    // "59" a tap sets 60 on both bar and item, and the next tap shows the toast.
                    // At 100 nothing is shown.
                    if (finalMax > o) {
                        int p = o + 1;
                        holder.mSeekBar.setProgress(p);
                        item.setProgress("" + p);
                        showAcceptance(holder.mRecycler,p,item.getCheck(),holder.mAdapter);
                    } else {
                        if (o != 100) {
                            Util.showToast(context, "不可以大于之后日期填报值");
                        }
                    }
                }
            });
            int finalMin = min;
            holder.mImage_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String progress = item.getProgress();
                    if (progress.isEmpty() || progress.equals("null")) {
                        progress = "0";
                    }
                    int o = Integer.parseInt(progress);
                    // Mirror of the plus button: steps down only while above min, and stays silent
                    // at 0.
                    if (o > finalMin) {
                        int p = o - 1;
                        holder.mSeekBar.setProgress(p);
                        item.setProgress("" + p);
                        showAcceptance(holder.mRecycler,p,item.getCheck(),holder.mAdapter);
                    } else {
                        if (o != 0) {
                            Util.showToast(context, "不可以小于之前日期填报值");
                        }
                    }
                }
            });

            // A single LayoutParams object is mutated and reapplied on every change, moving the
            // percentage label with the thumb.
            LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) holder.mSeekBar_tv.getLayoutParams();
            holder.mSeekBar.setOnSeekBarChangeListener(new BaseSeekBar.OnIndicatorSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                    String tv_seekBar = progress +"%";
                    holder.mSeekBar_tv.setText(tv_seekBar);
                    // The float that BaseSeekBar passes in is used directly as the label's left
                    // margin in pixels.
                    params.leftMargin = (int) progressFloat;
                    holder.mSeekBar_tv.setLayoutParams(params);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release the value is clamped into min..max. Both the seek bar and the
                    // item get the clamped value, and showAcceptance is then called again. For
                    // example, with min 30, a drag to 10 snaps back to 30.
                    int progress = seekBar.getProgress();
                    if (progress < finalMin) {
                        if (finalMin != 0) {
                            Util.showToast(context, "不可以小于之前日期填报值");
                        }
                        holder.mSeekBar.setProgress(finalMin);
                        item.setProgress("" + finalMin);
                        showAcceptance(holder.mRecycler,finalMin,item.getCheck(),holder.mAdapter);
                    } else if (progress > finalMax) {
                        if (finalMin != 100) {
                            Util.showToast(context, "不可以大于之后日期填报值");
                        }
                        holder.mSeekBar.setProgress(finalMax);
                        item.setProgress("" + finalMax);
                        showAcceptance(holder.mRecycler,finalMax,item.getCheck(),holder.mAdapter);
                    } else {
                        item.setProgress("" + progress);
                        showAcceptance(holder.mRecycler,progress,item.getCheck(),holder.mAdapter);
                    }
                }
            });

            holder.mBut_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button labelled "确认" is set as the negative button and is the one that
                    // reports a delete. "取消" only closes the dialog, and setCancelable(false)
                    // means one of the two must be pressed.
                    AlertDialog dialog = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("").setMessage("是否删除？删除后将不记忆已编辑内容").setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mListener.onItemClick(position_name,"删除");
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).show();
                    // getButton returns the buttons only after show(), which is why the colours
                    // are set after the dialog is displayed.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
                }
            });
        }
        holder.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new grid adapter is made on each bind over the item's own file list, so reordering in
        // the grid changes the task_item directly.
        task_GridAdapter task_Adapter = new task_GridAdapter(mFile_arr, context, act,mImagePaths);
        task_Adapter.update();
        holder.noScrollgridview.setAdapter(task_Adapter);
        holder.noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Position mFile_arr.size() is the cell after the last file, which the tap handler
                // treats as "add"; moves from or onto that cell are ignored.
                if (to != mFile_arr.size() && from != mFile_arr.size()) {
                    task_item.FileBean temp = mFile_arr.get(from);
                    // Adjacent swaps carry the dragged file to its target and shift the others by
                    // one. For example, [A,B,C] from 0 to 2 becomes [B,A,C], then [B,C,A], and the
                    // set() puts A at index 2 again.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (from > to) {
                        for (int i = from; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    mFile_arr.set(to, temp);
                    task_Adapter.update();
                }
            }
        });

        holder.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int Imagesposition_name, long id) {
                // Tapping the cell after the last file asks the host to add a picture for this
                // row.
                if (Imagesposition_name == mFile_arr.size()) {
                    mListener.onItemClick(position_name,"添加图片");
                } else {
                    // The viewer gets only the image files, so the tapped index is remapped to its
                    // place among them. For example, files [doc, img1, img2] with img2 tapped give
                    // pic [img1, img2] and position 1. When two images share a URL, the later
                    // one's index is used.
                    if (Util.Image(mFile_arr.get(Imagesposition_name).getUrl())) {
                        ArrayList<String> pic = new ArrayList<>();
                        int position = 0;
                        int p = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(Imagesposition_name).getUrl())) {
                                    position = p;
                                }
                                pic.add(mFile_arr.get(i).getUrl());
                                p = p + 1;
                            }
                        }
                        imageBrower(position, pic);
                    } else if (Util.MP4(mFile_arr.get(Imagesposition_name).getUrl())) {
                        //准备播放视频数据
                        Intent intent = new Intent(act, LocalVideoActivity.class);//启动本地视频播放
                        // Videos are opened by their URL in LocalVideoActivity under the "path"
                        // extra.
                        intent.putExtra("path", mFile_arr.get(Imagesposition_name).getUrl());
                        act.startActivity(intent);
                    } else {
                        String path = mFile_arr.get(Imagesposition_name).getUrl();
                        // Any other file whose path starts with "http" goes through the remote
                        // loader with its name; all other paths are opened as local files.
                        if (path.substring(0, 4).equals("http")) {
                            PictureVideoFilesLoadingUtil.FileLoading(act, path, mFile_arr.get(Imagesposition_name).getName());
                        } else {
                            FileLoadingDialog.OpenFile(act, path);
                        }
                    }
                }
            }
        });

        // Loads this item's acceptance entries into the holder's nested adapter, then applies the
        // current progress so they are hidden and cleared unless it is 100.
        holder.mAdapter.upDataList(item.getCheck());
        String progress = item.getProgress();
        if (progress.isEmpty() || progress.equals("null")) {
            progress = "0";
        }
        int finalProgress = Integer.parseInt(progress);
        showAcceptance(holder.mRecycler,finalProgress,item.getCheck(),holder.mAdapter);
        // Acceptance taps are tagged with this row's bind-time position before going to the host.
        holder.mAdapter.setOnItemClickListener((g,i)->{
            mListener.onItemClick(position_name,g,i);
        });
    }

    /**
     * Sizes both bars through multiple_project_Adapter.setViewLayoutParams using the shared
     * view_width and a 6 dp value, and sets their percentage labels. Only the actual bar is
     * coloured by status.
     */
    public void setView(View view_jh, TextView tv_jh, String jh, View view_sj,TextView tv_sj,String sj,String status){
        multiple_project_Adapter.setViewLayoutParams(view_jh, jh, Util.dp2px(context, 6),view_width);
        tv_jh.setText("计划"+jh+"%");
        multiple_project_Adapter.setViewLayoutParams(view_sj, sj, Util.dp2px(context, 6),view_width);
        tv_sj.setText("实际"+sj+"%");
        // A status outside these cases leaves the actual bar's background as it was, which on a
        // recycled view may be a colour from an earlier item.
        switch (status){
            case "超期":
            case "延迟关键":
                view_sj.setBackgroundResource(R.drawable.progress_red);
                break;
            case "延迟非关键":
                view_sj.setBackgroundResource(R.drawable.progress_yellow);
                break;
            case "正常":
                view_sj.setBackgroundResource(R.drawable.progress_green);
                break;
            case "提前":
                view_sj.setBackgroundResource(R.drawable.progress_blue);
                break;
            case "未填报":
                view_sj.setBackgroundResource(R.drawable.progress_gray);
                break;
        }
    }

    /**
     * Shows the acceptance list only at exactly 100. Below 100, every acceptance entry with files
     * has its files cleared, so stepping back from 100 discards them. The nested adapter is
     * refreshed only when something was cleared.
     */
    private void showAcceptance(RecyclerView mRecycler, int progress, ArrayList<progress_item_acceptance> now_check, progress_list_acceptance_adapter mAdapter) {
        mRecycler.setVisibility(progress == 100 ?View.VISIBLE: View.GONE);
        boolean notify = false;
        for (int j=0;j<now_check.size();j++){
            if (progress != 100 && now_check.get(j).getFile().size()!=0){
                now_check.get(j).getFile().clear();
                notify = true;
            }
        }
        if (notify){
            mAdapter.upDataList(now_check);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the views of both row layouts at once; onBindViewHolder toggles mLinearDefault and
     * mLinearEdit to show one.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        BaseSeekBar mSeekBar;
        TextView mTv_name;
        ImageView mImage_add;
        ImageView mImage_subtract;
        DragGridView noScrollgridview;
        TextView mBut_delete;
        TextView mSeekBar_tv;
        RecyclerView mRecycler;
        progress_list_acceptance_adapter mAdapter;

        LinearLayout mLinearDefault;
        LinearLayout mLinearEdit;
        TextView mTvName;
        TextView mTvTime;
        View mViewActual;
        View mViewPlan;
        TextView mTvPlan;
        TextView mTvActual;
        View mView;

        public Viewholder(View itemView) {
            super(itemView);
            mSeekBar = itemView.findViewById(R.id.adapter_progress_list_seekbar);
            mSeekBar_tv = itemView.findViewById(R.id.adapter_progress_list_seekbar_tv);
            mTv_name = itemView.findViewById(R.id.adapter_progress_list_name);
            mImage_add = itemView.findViewById(R.id.adapter_progress_list_add);
            mImage_subtract = itemView.findViewById(R.id.adapter_progress_list_subtract);
            noScrollgridview = itemView.findViewById(R.id.adapter_progress_list_noScrollgridview);
            mBut_delete = itemView.findViewById(R.id.adapter_progress_list_delete);

            mRecycler = itemView.findViewById(R.id.adapter_progress_list_recycler);
            // Vertical scrolling is turned off so the nested list does not scroll inside the outer
            // RecyclerView.
            mRecycler.setLayoutManager(new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each holder creates its nested acceptance adapter once, starting with a null list;
            // every bind then refills it with the bound item's entries.
            mAdapter = new progress_list_acceptance_adapter(act);
            mAdapter.upDataList(null);
            mRecycler.setAdapter(mAdapter);

            mLinearDefault = itemView.findViewById(R.id.adapter_progress_list_default);
            mLinearEdit = itemView.findViewById(R.id.adapter_progress_list_edit);
            mTvName = itemView.findViewById(R.id.adapter_progress_list_edit_progress_name);
            mTvTime = itemView.findViewById(R.id.adapter_progress_list_edit_progress_time);
            mViewActual = itemView.findViewById(R.id.adapter_progress_list_edit_sj_progress_view);
            mViewPlan = itemView.findViewById(R.id.adapter_progress_list_edit_jh_progress_view);
            mTvPlan = itemView.findViewById(R.id.adapter_progress_list_edit_jh_progress_tv);
            mTvActual = itemView.findViewById(R.id.dapter_progress_list_edit_sj_progress_tv);
            mView = itemView.findViewById(R.id.dapter_progress_list_edit_sjjd_progress_progress_view);
        }
    }

    /**
     * Starts the image pager with the full list of image URLs and the index to open first, using
     * the "image_urls" and "image_index" extras.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
}
