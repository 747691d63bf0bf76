/*
 * Binds a flat list of please_pay records into a RecyclerView that shows an approval screen. The
 * screen has a heading, approver rows, approval history results and rectification entries, an
 * editable approval or change form with a draggable attachment grid, linked schedule and quality
 * entries, and an image preview. Each record's getType value picks the layout and holder in
 * onCreateViewHolder. onBindViewHolder then reads the record's title, tag and content, where
 * content is often a JSON string that is read field by field into text. The form rows write user
 * input straight back into the same please_pay objects, and taps on a grid's add cell go to the
 * listener given to setOnItemClickListener.
 */
package com.example.tjhd.project_details.please_pay.adapter;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.please_pay.constructor.please_pay;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.construction_of_the_log.bean.SquareLayout;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.tjhd_hy.project.utils.MyImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders are inner classes so their binding code can reach mContext, activity, mListener and
 * mImagePaths directly; the list itself arrives only through updataList.
 */
public class Please_pay_list_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Toasts, Glide loads and the preview intent, and cast to Activity for
     * Image_File_GridAdapter, so history rows with attachments need it to be an Activity.
     */
    private Context mContext;
    /**
     * Starts the video, file and image pager screens and is handed to each task_GridAdapter built
     * for the form rows.
     */
    private Activity activity;
    /**
     * Receives add-attachment taps from the form rows' grids, with the row's adapter position and
     * the text "添加图片".
     */
    private OnItemClickListener mListener;
    /**
     * Null until updataList runs; getItemCount treats null as an empty list.
     */
    private ArrayList<please_pay> items;
    private LayoutInflater inflater;
    /**
     * The same list object is handed to every task_GridAdapter built in the form rows, so they all
     * share it.
     */
    private ArrayList<String> mImagePaths;
    /**
     * View type codes returned by please_pay.getType; onCreateViewHolder maps each one to one
     * layout and one holder class.
     */
    private static final int TYPE_SPBT = 1;
    private static final int TYPE_SPXX = 2;
    private static final int TYPE_SPLS = 3;
    private static final int TYPE_SPLSJG = 4;
    private static final int TYPE_SPLSXQ = 5;
    private static final int TYPE_ZGNR = 6;
    private static final int TYPE_SP = 7;
    private static final int TYPE_BG = 8;
    private static final int TYPE_XQ_TITLE = 9;
    private static final int TYPE_XQ_TASK = 10;
    private static final int TYPE_XQ_Quality_ITEM = 11;
    private static final int TYPE_IMAGE_SHOW = 12;
    //Default
    private static final int Default_TYPE = 100;//默认类型的item类型

    /**
     * mImagePaths is stored by reference, so later changes the caller makes to that list reach the
     * grids built from it.
     */
    public Please_pay_list_details_Adapter(Context mContext, Activity activity, ArrayList<String> mImagePaths) {
        this.mContext = mContext;
        this.activity = activity;
        this.mImagePaths = mImagePaths;
        this.inflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the whole list and redraws every row. A null argument becomes an empty list, so
     * getItemCount then returns 0. The list is kept by reference, and the form rows write edits
     * into its items.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updataList(ArrayList<please_pay> items){
        this.items = items == null ? new ArrayList<please_pay>() : items;
        notifyDataSetChanged();
    }

    /**
     * Chooses the layout and holder by view type, always inflating with attachToRoot false as
     * RecyclerView requires. TYPE_XQ_TASK and TYPE_XQ_Quality_ITEM inflate the same layout but get
     * different holders.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SPBT) {//标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_bt, parent, false);
            return new SPBT_Holder(view);
        } else if (viewType == TYPE_SPXX) {//审批信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_person, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_SPLS) {//审批流水的那个标题啊
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_spls_title, parent, false);
            return new SPLS_Holder(view);
        } else if (viewType == TYPE_SPLSJG) {//审批流水的结果
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_spls_jg, parent, false);
            return new SPLSJG_Holder(view);
        } else if (viewType == TYPE_SPLSXQ) {//审批流水的详情
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_spls_xq, parent, false);
            return new SPLSXQ_Holder(view);
        } else if (viewType == TYPE_ZGNR) {//整改内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_spls_zgnr, parent, false);
            return new ZGNR_Holder(view);
        } else if (viewType == TYPE_SP) {//审批
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_sp, parent, false);
            return new SP_Holder(view);
        } else if (viewType == TYPE_BG) {//变更
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_bg, parent, false);
            return new BG_Holder(view);
        } else if (viewType == TYPE_XQ_TITLE) {//详情_标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_xq_title, parent, false);
            return new XQ_TITLE_Holder(view);
        } else if (viewType == TYPE_XQ_TASK) {//详情_关联进度计划
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_xq_task, parent, false);
            return new XQ_TASK_Holder(view);
        } else if (viewType == TYPE_XQ_Quality_ITEM) {//详情_关联质量验收
            // Same layout as the schedule row; XQ_Quality_ITEM_Holder binds only the name, status
            // and empty-state views and hides the time view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_datails_xq_task, parent, false);
            return new XQ_Quality_ITEM_Holder(view);
        } else if (viewType == Default_TYPE) {//其他类型
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(view);
        } else if (viewType == TYPE_IMAGE_SHOW) {//图片展示
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_please_pay_image, parent, false);
            return new VH_IMAGE_SHOW(view);
        } else {//其他类型
            return null;
        }
    }

    /**
     * Dispatches on holder class rather than on view type, so each branch assumes make carries the
     * content shape its type expects. Branches set visibility, colours and texts explicitly on
     * each call because RecyclerView reuses holders, and values left from another record would
     * otherwise stay on screen.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listeners created below capture make, so taps and text edits act on this record
        // until the holder is bound again.
        please_pay make = items.get(position);
        if (holder instanceof SPBT_Holder) {//标题
            // A title equal to "标题" shows the content alone in mTv_name. Any other title is joined
            // with the content into one sentence in mTv_title, e.g. title "A" and content "B" give
            // "A生产经理申请B，请审批！".
            if (make.getTitle().equals("标题")) {
                ((SPBT_Holder) holder).mTv_name.setVisibility(View.VISIBLE);
                ((SPBT_Holder) holder).mTv_title.setVisibility(View.GONE);
                ((SPBT_Holder) holder).mTv_name.setText(make.getContent());
            } else {
                ((SPBT_Holder) holder).mTv_name.setVisibility(View.GONE);
                ((SPBT_Holder) holder).mTv_title.setVisibility(View.VISIBLE);
                ((SPBT_Holder) holder).mTv_title.setText(make.getTitle() + "生产经理申请" + make.getContent() + "，请审批！");
            }
        } else if (holder instanceof SPLS_Holder) {//审批流水的那个标题啊
            // Tag "分割线" shows the heading block and hides mView, and any other tag does the
            // reverse; mTv_big gets the same title-plus-content text either way.
            if (make.getTag().equals("分割线")) {
                ((SPLS_Holder) holder).mTv_title_linear.setVisibility(View.VISIBLE);
                ((SPLS_Holder) holder).mView.setVisibility(View.GONE);
            } else {
                ((SPLS_Holder) holder).mTv_title_linear.setVisibility(View.GONE);
                ((SPLS_Holder) holder).mView.setVisibility(View.VISIBLE);
            }
            ((SPLS_Holder) holder).mTv_big.setText(make.getTitle() + "生产经理申请" + make.getContent());
        } else if (holder instanceof ItemViewHolder) {//审批信息
            String title = make.getTitle();
            String content = make.getContent();
            String tag = make.getTag();
            // The tag picks which connector views show: "头底" hides both, "头" shows both with one
            // background for mView_two, "底" shows only mView_two with another, and any other tag
            // shows both. INVISIBLE rather than GONE keeps their space, so the rows stay aligned.
            if (tag.equals("头底")) {
                ((ItemViewHolder) holder).mView_two.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
            } else if (tag.equals("头")) {
                ((ItemViewHolder) holder).mView_two.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mView_two.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else if (tag.equals("底")) {
                ((ItemViewHolder) holder).mView_two.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mView_two.setBackgroundColor(Color.parseColor("#EDEDED"));
                ((ItemViewHolder) holder).mView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemViewHolder) holder).mView_two.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mView_two.setBackgroundColor(Color.parseColor("#EDEDED"));
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }
            // 字段依次读取，前面的缺失时后面的都保持为空
            String name = "";
            String status = "";
            String ctime = "";
            // content is expected to be a JSON object with name, status and ctime. If parsing
            // fails at the start, status stays empty, and an empty status matches none of the
            // status branches below.
            try {
                JSONObject jsonObject = new JSONObject(content);
                name = jsonObject.getString("name");
                status = jsonObject.getString("status");
                ctime = jsonObject.getString("ctime");
            } catch (JSONException e) {
            }
            ((ItemViewHolder) holder).mTv_name_head.setTextColor(Color.parseColor("#666666"));
            ((ItemViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#666666"));
            ((ItemViewHolder) holder).mTv_name.setText(name);
            String time = "";
            try {
                // Drops the last three characters of ctime, so a 19-character value shows its
                // first 16. An empty value or one shorter than three characters makes substring
                // throw, and the catch then shows no time.
                time = ctime.substring(0, ctime.length() - 3);
            } catch (Exception e) {
                time = "";
            }
            ((ItemViewHolder) holder).mTv_time.setText(time);
            ((ItemViewHolder) holder).mLinear_results.setVisibility(View.GONE);
            // The text colours and the result line are reset above because holders are reused.
            // Statuses "20" and "30" then show the result line with "不通过" or "通过". Status "10"
            // shows no result line, and status "0" sets the same icon that "整改" rows get for "10".
            if (status.equals("20")) {
                ((ItemViewHolder) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_no);
                ((ItemViewHolder) holder).mLinear_results.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_results.setText("不通过");
                ((ItemViewHolder) holder).mTv_results.setTextColor(Color.parseColor("#FF2828"));
            } else if (status.equals("30")) {
                ((ItemViewHolder) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_yes);
                ((ItemViewHolder) holder).mLinear_results.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mTv_results.setText("通过");
                ((ItemViewHolder) holder).mTv_results.setTextColor(Color.parseColor("#0AD500"));
            } else if (status.equals("10")) {
                // For status "10", only rows whose title is not "整改" get the highlight colour and
                // the xz icon; rectification rows keep the colour set above.
                if (title.equals("整改")) {
                    ((ItemViewHolder) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_wd);
                } else {
                    ((ItemViewHolder) holder).mTv_name_head.setTextColor(Color.parseColor("#409DFE"));
                    ((ItemViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#409DFE"));
                    ((ItemViewHolder) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_xz);
                }
            } else if (status.equals("0")) {
                ((ItemViewHolder) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_wd);
            }
        } else if (holder instanceof SP_Holder) {//审批
            // The record's title doubles as the chosen decision. "30" marks the yes image and sets
            // a notes label, "20" marks the no image and sets a required-reason label, and any
            // other title, such as an empty one, marks neither.
            if (make.getTitle().equals("30")) {
                ((SP_Holder) holder).mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                ((SP_Holder) holder).mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                ((SP_Holder) holder).mTv_content_title.setText("说明：");
                ((SP_Holder) holder).mTv_content.setHint("请输入说明");
            } else if (make.getTitle().equals("20")) {
                ((SP_Holder) holder).mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                ((SP_Holder) holder).mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                ((SP_Holder) holder).mTv_content_title.setText("不通过原因：");
                ((SP_Holder) holder).mTv_content.setHint("必填，请输入不通过原因");
            } else {
                ((SP_Holder) holder).mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                ((SP_Holder) holder).mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }
            ((SP_Holder) holder).mImage_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a decision stores "30" in the record and empties the typed text. It
                    // then rebinds the whole list, so both images, the label and the hint follow
                    // the new title.
                    make.setTitle("30");
                    make.setContent("");
                    ((SP_Holder) holder).mTv_content.clearFocus();
                    notifyDataSetChanged();
                }
            });
            ((SP_Holder) holder).mImage_no.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the yes image but with "20"; text typed under one decision is
                    // discarded when the user switches to the other.
                    make.setTitle("20");
                    make.setContent("");
                    ((SP_Holder) holder).mTv_content.clearFocus();
                    notifyDataSetChanged();
                }
            }));
            // The EditText may still carry the watcher made for another record, kept in its view
            // tag. It is removed before setText, because otherwise setText would write this
            // record's text into that earlier record.
            if (((SP_Holder) holder).mTv_content.getTag() != null && ((SP_Holder) holder).mTv_content.getTag() instanceof TextWatcher) {
                ((SP_Holder) holder).mTv_content.removeTextChangedListener((TextWatcher) ((SP_Holder) holder).mTv_content.getTag());
            }
            ((SP_Holder) holder).mTv_content.setText(make.getContent());
            // Bound to this record and added only after setText, so loading the saved text does
            // not pass through it.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caps input at 500 characters: pasting 520 characters leaves the first 500
                    // with the cursor at the end. The setText inside the callback calls the
                    // watcher again, but the text is then exactly 500 long, so it does not loop.
                    if (s.length() > 500) {
                        // 截取字符串，保留前500个字符
                        String truncatedString = s.toString().substring(0, 500);
                        ((SP_Holder) holder).mTv_content.setText(truncatedString);
                        ((SP_Holder) holder).mTv_content.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the field's text into the record after each edit, including after
                    // truncation, so the record holds what the field shows.
                    make.setContent(((SP_Holder) holder).mTv_content.getText().toString());
                }
            };
            ((SP_Holder) holder).mTv_content.addTextChangedListener(textWatcher);
            ((SP_Holder) holder).mTv_content.setTag(textWatcher);
            // mFile_arr is the list that getWpsdata returns. The grid adapter is built on it, and
            // the drag handler reorders it in place.
            List<task_item.FileBean> mFile_arr = make.getWpsdata();
            ((SP_Holder) holder).noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // A new grid adapter is built on each bind; update() runs before setAdapter and again
            // after each drag.
            task_GridAdapter task_GridAdapter = new task_GridAdapter(mFile_arr, mContext, activity, mImagePaths);
            task_GridAdapter.update();
            ((SP_Holder) holder).noScrollgridview.setAdapter(task_GridAdapter);
            ((SP_Holder) holder).noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {
                    // 末尾的添加项不参与拖动排序
                    if (to != mFile_arr.size() && from != mFile_arr.size()) {
                        // Moves the dragged entry by adjacent swaps. For [A,B,C,D], moving from 1
                        // to 3 swaps 1-2 then 2-3, giving [A,C,D,B]. Moving from 3 to 1 swaps 3-2
                        // then 2-1, giving [A,D,B,C].
                        task_item.FileBean temp = mFile_arr.get(from);
                        //判断是(向前/向后)移动，进行(前/后)移逻辑处理
                        if (from < to) {
                            for (int i = from; i < to; i++) {
                                Collections.swap(mFile_arr, i, i + 1);
                            }
                        } else if (from > to) {
                            for (int i = from; i > to; i--) {
                                Collections.swap(mFile_arr, i, i - 1);
                            }
                        }
                        // After the swaps the dragged entry already sits at index to, so this
                        // writes the same object there; when from equals to, both loops are
                        // skipped and the list is unchanged.
                        mFile_arr.set(to, temp);
                        task_GridAdapter.update();
                    }
                }
            });
            ((SP_Holder) holder).noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                    // A position equal to the list size is the cell after the last file. It goes
                    // to mListener with this row's bound position and the text "添加图片", and the
                    // caller picks the attachment.
                    if (position_ == mFile_arr.size()) {
                        mListener.onItemClick(position, "添加图片");
                    } else {
                        //打开文件
                        if (Util.Image(mFile_arr.get(position_).getUrl())) {
                            // Collects the image URLs in grid order and finds the tapped one's
                            // index among them. For files [a, b, c], where Util.Image accepts a
                            // and c, tapping c gives path [a, c] and current 1. If two images
                            // share the tapped URL, the later one's index wins.
                            ArrayList<String> path = new ArrayList<>();
                            int current = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position_).getUrl())) {
                                        current = path.size();
                                    }
                                    path.add(mFile_arr.get(i).getUrl());
                                }
                            }
                            imageBrower(current, path);
                        } else if (Util.MP4(mFile_arr.get(position_).getUrl())) {
                            // Entries that Util.MP4 accepts open in LocalVideoActivity, with the
                            // URL passed as the "path" extra.
                            Intent intent = new Intent(activity, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(position_).getUrl());
                            activity.startActivity(intent);
                        } else {
                            // Other files go two ways: a URL starting with "http" goes to
                            // PictureVideoFilesLoadingUtil.FileLoading together with the file
                            // name, and any other URL is opened as a local path through
                            // FileLoadingDialog.OpenFile.
                            String url = mFile_arr.get(position_).getUrl();
                            if (url.substring(0, 4).equals("http")) {
                                PictureVideoFilesLoadingUtil.FileLoading(activity, url, mFile_arr.get(position_).getName());
                            } else {
                                FileLoadingDialog.OpenFile(activity, url);
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof BG_Holder) {//变更
            // Change rows use the same watcher swap, 500-character cap, draggable grid and file
            // opening as the approval form, but have no decision images; the typed text again goes
            // into the record's content.
            if (((BG_Holder) holder).mTv_content.getTag() != null && ((BG_Holder) holder).mTv_content.getTag() instanceof TextWatcher) {
                ((BG_Holder) holder).mTv_content.removeTextChangedListener((TextWatcher) ((BG_Holder) holder).mTv_content.getTag());
            }
            ((BG_Holder) holder).mTv_content.setText(make.getContent());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        // 截取字符串，保留前500个字符
                        String truncatedString = s.toString().substring(0, 500);
                        ((BG_Holder) holder).mTv_content.setText(truncatedString);
                        ((BG_Holder) holder).mTv_content.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    make.setContent(((BG_Holder) holder).mTv_content.getText().toString());
                }
            };
            ((BG_Holder) holder).mTv_content.addTextChangedListener(textWatcher);
            ((BG_Holder) holder).mTv_content.setTag(textWatcher);
            List<task_item.FileBean> mFile_arr = make.getWpsdata();
            ((BG_Holder) holder).noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            task_GridAdapter task_GridAdapter = new task_GridAdapter(mFile_arr, mContext, activity, mImagePaths);
            task_GridAdapter.update();
            ((BG_Holder) holder).noScrollgridview.setAdapter(task_GridAdapter);
            ((BG_Holder) holder).noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {
                    // Same guard and adjacent-swap reordering as the approval form, applied to
                    // this record's file list.
                    if (to != mFile_arr.size() && from != mFile_arr.size()) {
                        task_item.FileBean temp = mFile_arr.get(from);
                        //判断是(向前/向后)移动，进行(前/后)移逻辑处理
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
                        task_GridAdapter.update();
                    }
                }
            });
            ((BG_Holder) holder).noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                    // As in the approval form, the cell after the last file reports an add request
                    // to mListener with this row's position.
                    if (position_ == mFile_arr.size()) {
                        mListener.onItemClick(position, "添加图片");
                    } else {
                        //打开文件
                        if (Util.Image(mFile_arr.get(position_).getUrl())) {
                            ArrayList<String> path = new ArrayList<>();
                            int current = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position_).getUrl())) {
                                        current = path.size();
                                    }
                                    path.add(mFile_arr.get(i).getUrl());
                                }
                            }
                            imageBrower(current, path);
                        } else if (Util.MP4(mFile_arr.get(position_).getUrl())) {
                            Intent intent = new Intent(activity, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(position_).getUrl());
                            activity.startActivity(intent);
                        } else {
                            String url = mFile_arr.get(position_).getUrl();
                            if (url.substring(0, 4).equals("http")) {
                                PictureVideoFilesLoadingUtil.FileLoading(activity, url, mFile_arr.get(position_).getName());
                            } else {
                                FileLoadingDialog.OpenFile(activity, url);
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof SPLSJG_Holder) {
            // History result rows read name, status_name, ctime, content and resdata from the
            // record's JSON content in that order. A missing key stops the reading and leaves
            // every later field empty.
            String content = make.getContent();
            String name = "";
            String status_name = "";
            String ctime = "";
            String content_ = "";
            String resdata = "";
            try {
                JSONObject jsonObject = new JSONObject(content);
                name = jsonObject.getString("name");
                status_name = jsonObject.getString("status_name");
                ctime = jsonObject.getString("ctime");
                content_ = jsonObject.getString("content");
                resdata = jsonObject.getString("resdata");
            } catch (JSONException e) {
            }
            ((SPLSJG_Holder) holder).mTv_name.setText(name);
            String time = "";
            try {
                time = ctime.substring(0, ctime.length() - 3);
            } catch (Exception e) {
                time = "";
            }
            ((SPLSJG_Holder) holder).mTv_time.setText(time);
            // Only the exact text "不通过" gets the failure colour and reason label. Any other
            // status_name, including an empty one, gets the pass colour and the notes label.
            if (status_name.equals("不通过")) {
                ((SPLSJG_Holder) holder).mTv_results.setTextColor(Color.parseColor("#FF7070"));
                ((SPLSJG_Holder) holder).mTv_why_title.setText("不通过原因：");
            } else {
                ((SPLSJG_Holder) holder).mTv_results.setTextColor(Color.parseColor("#0AD500"));
                ((SPLSJG_Holder) holder).mTv_why_title.setText("说明：            ");
            }
            ((SPLSJG_Holder) holder).mTv_results.setText(status_name);
            // The remarks block is hidden when content is empty, so a result without remarks shows
            // no label either.
            if (content_.equals("")) {
                ((SPLSJG_Holder) holder).mTv_why_linear.setVisibility(View.GONE);
            } else {
                ((SPLSJG_Holder) holder).mTv_why_linear.setVisibility(View.VISIBLE);
                ((SPLSJG_Holder) holder).mTv_why.setText(content_);
            }
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // resdata is a JSON array stored as text. Empty text, or the text "null" that
            // getString gives for a JSON null, skips parsing and leaves no attachments.
            if (!resdata.equals("") && !resdata.equals("null")) {
                try {
                    JSONArray array = new JSONArray(resdata);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Each element needs a url; if one is missing, the outer catch ends the
                        // loop but keeps the entries read before it.
                        String url = jsonObject.getString("url");
                        urls.add(url);
                        String fileName = "";
                        try {
                            fileName = jsonObject.getString("name");
                        } catch (JSONException e) {
                            fileName = "";
                        }
                        // A missing name is added as an empty string, so urls and names keep the
                        // same length and stay index-aligned for Image_File_GridAdapter.
                        names.add(fileName);
                    }
                } catch (JSONException e) {

                }
            }
            // With no attachments the grid block is hidden. Otherwise a new Image_File_GridAdapter
            // is set on each bind.
            if (urls.size() == 0) {
                ((SPLSJG_Holder) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((SPLSJG_Holder) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((SPLSJG_Holder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(mContext, urls, names, (Activity) mContext);
                ((SPLSJG_Holder) holder).gridview_wj.setAdapter(adapter);
            }

        } else if (holder instanceof ZGNR_Holder) {//整改内容
            // Rectification rows read the same JSON fields as history results except status_name,
            // and show content_ as given, even when it is empty.
            String content = make.getContent();
            String name = "";
            String ctime = "";
            String content_ = "";
            String resdata = "";
            try {
                JSONObject jsonObject = new JSONObject(content);
                name = jsonObject.getString("name");
                ctime = jsonObject.getString("ctime");
                content_ = jsonObject.getString("content");
                resdata = jsonObject.getString("resdata");
            } catch (JSONException e) {
            }
            ((ZGNR_Holder) holder).mTv_name.setText(name);
            String time = "";
            try {
                time = ctime.substring(0, ctime.length() - 3);
            } catch (Exception e) {
                time = "";
            }
            ((ZGNR_Holder) holder).mTv_time.setText(time);
            ((ZGNR_Holder) holder).mTv_content.setText(content_);
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // Attachments are read as in the history result row: an element without url ends the
            // loop, and entries read before it are kept.
            if (!resdata.equals("") && !resdata.equals("null")) {
                try {
                    JSONArray array = new JSONArray(resdata);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        urls.add(url);
                        String fileName = "";
                        try {
                            fileName = jsonObject.getString("name");
                        } catch (JSONException e) {
                            fileName = "";
                        }
                        names.add(fileName);
                    }
                } catch (JSONException e) {

                }
            }
            if (urls.size() == 0) {
                ((ZGNR_Holder) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((ZGNR_Holder) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((ZGNR_Holder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(mContext, urls, names, (Activity) mContext);
                ((ZGNR_Holder) holder).gridview_wj.setAdapter(adapter);
            }
        } else if (holder instanceof SPLSXQ_Holder) {//审批流水的详情
            // Detail rows join two parts. The record's own JSON holds the rectification fields,
            // and the first element of its children array holds the approval fields shown below
            // them.
            String content = make.getContent();
            ((SPLSXQ_Holder) holder).mTv_title.setText(make.getTitle());
            String name_zg = "";
            String ctime_zg = "";
            String content_ = "";
            String resdata_ = "";
            String name_sp = "";
            String ctime_sp = "";
            String status_name = "";
            String content_sp = "";
            String resdata_sp = "";
            // 只有整改部分完整时才读取审批(children)部分
            try {
                JSONObject jsonObject = new JSONObject(content);
                name_zg = jsonObject.getString("name");
                ctime_zg = jsonObject.getString("ctime");
                content_ = jsonObject.getString("content");
                resdata_ = jsonObject.getString("resdata");
                // children must be an array with at least one element. A missing key or an empty
                // array throws here and leaves every approval field empty.
                JSONArray jsonArray = jsonObject.getJSONArray("children");
                JSONObject jsonObject_ = jsonArray.getJSONObject(0);
                name_sp = jsonObject_.getString("name");
                ctime_sp = jsonObject_.getString("ctime");
                status_name = jsonObject_.getString("status_name");
                content_sp = jsonObject_.getString("content");
                resdata_sp = jsonObject_.getString("resdata");
            } catch (JSONException e) {

            }
            ((SPLSXQ_Holder) holder).mTv_name_zg.setText(name_zg);
            String time = "";
            try {
                // The rectification time is trimmed like the other rows: three trailing characters
                // are dropped, and a value too short for that shows empty.
                time = ctime_zg.substring(0, ctime_zg.length() - 3);
            } catch (Exception e) {
                time = "";
            }
            ((SPLSXQ_Holder) holder).mTv_time_zg.setText(time);
            ((SPLSXQ_Holder) holder).mTv_content.setText(content_);
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            if (!resdata_.equals("") && !resdata_.equals("null")) {
                try {
                    JSONArray array = new JSONArray(resdata_);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        urls.add(url);
                        String fileName = "";
                        try {
                            fileName = jsonObject.getString("name");
                        } catch (JSONException e) {
                            fileName = "";
                        }
                        names.add(fileName);
                    }
                } catch (JSONException e) {

                }
            }
            // The rectification grid is hidden when its resdata gives no URLs, independent of the
            // approval grid below.
            if (urls.size() == 0) {
                ((SPLSXQ_Holder) holder).gridview_wj_linear_zg.setVisibility(View.GONE);
            } else {
                ((SPLSXQ_Holder) holder).gridview_wj_linear_zg.setVisibility(View.VISIBLE);
                ((SPLSXQ_Holder) holder).gridview_wj_zg.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(mContext, urls, names, (Activity) mContext);
                ((SPLSXQ_Holder) holder).gridview_wj_zg.setAdapter(adapter);
            }
            ((SPLSXQ_Holder) holder).mTv_name_sp.setText(name_sp);
            String time_sp = "";
            try {
                // The approval time is trimmed the same way as the rectification time.
                time_sp = ctime_sp.substring(0, ctime_sp.length() - 3);
            } catch (Exception e) {
                time_sp = "";
            }
            ((SPLSXQ_Holder) holder).mTv_time_sp.setText(time_sp);
            // Approval result styling follows the history result rule: only "不通过" gets the failure
            // colour and reason label.
            if (status_name.equals("不通过")) {
                ((SPLSXQ_Holder) holder).mTv_results.setTextColor(Color.parseColor("#FF7070"));
                ((SPLSXQ_Holder) holder).mTv_why_title.setText("不通过原因：");
            } else {
                ((SPLSXQ_Holder) holder).mTv_results.setTextColor(Color.parseColor("#0AD500"));
                ((SPLSXQ_Holder) holder).mTv_why_title.setText("说明：            ");
            }
            ((SPLSXQ_Holder) holder).mTv_results.setText(status_name);
            // The approval remarks block hides when the approval's content is empty.
            if (content_sp.equals("")) {
                ((SPLSXQ_Holder) holder).mTv_why_linear.setVisibility(View.GONE);
            } else {
                ((SPLSXQ_Holder) holder).mTv_why_linear.setVisibility(View.VISIBLE);
                ((SPLSXQ_Holder) holder).mTv_why.setText(content_sp);
            }
            ArrayList<String> urls_sp = new ArrayList<>();
            ArrayList<String> names_sp = new ArrayList<>();
            // The approval part's attachments are read separately from the rectification ones, so
            // each part gets its own grid, and either one can be hidden.
            if (!resdata_sp.equals("") && !resdata_sp.equals("null")) {
                try {
                    JSONArray array = new JSONArray(resdata_sp);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        urls_sp.add(url);
                        String fileName = "";
                        try {
                            fileName = jsonObject.getString("name");
                        } catch (JSONException e) {
                            fileName = "";
                        }
                        names_sp.add(fileName);
                    }
                } catch (JSONException e) {

                }
            }
            if (urls_sp.size() == 0) {
                ((SPLSXQ_Holder) holder).gridview_wj_linear_sp.setVisibility(View.GONE);
            } else {
                ((SPLSXQ_Holder) holder).gridview_wj_linear_sp.setVisibility(View.VISIBLE);
                ((SPLSXQ_Holder) holder).gridview_wj_sp.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(mContext, urls_sp, names_sp, (Activity) mContext);
                ((SPLSXQ_Holder) holder).gridview_wj_sp.setAdapter(adapter);
            }
        } else if (holder instanceof XQ_TITLE_Holder) {//详情_标题
            ((XQ_TITLE_Holder) holder).mTv_title.setText(make.getContent());
        } else if (holder instanceof XQ_TASK_Holder) {//详情_关联进度计划
            String content = make.getContent();
            // A title of "无" shows only the fixed empty message. Otherwise content is read as a
            // JSON task with name, planed_start, planed_end, planed_duration, status and warntask,
            // in that order.
            if (make.getTitle().equals("无")) {
                ((XQ_TASK_Holder) holder).mTv_notask.setVisibility(View.VISIBLE);
                ((XQ_TASK_Holder) holder).mTv_notask.setText("暂无关联进度计划");
                ((XQ_TASK_Holder) holder).mLinear_task.setVisibility(View.GONE);
            } else {
                ((XQ_TASK_Holder) holder).mTv_notask.setVisibility(View.GONE);
                ((XQ_TASK_Holder) holder).mLinear_task.setVisibility(View.VISIBLE);
                //正常显示数据
                String name = "";
                String planed_start = "";
                String planed_end = "";
                String planed_duration = "";
                String status = "";
                String warntask = "";
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    name = jsonObject.getString("name");
                    planed_start = jsonObject.getString("planed_start");
                    planed_end = jsonObject.getString("planed_end");
                    planed_duration = jsonObject.getString("planed_duration");
                    status = jsonObject.getString("status");
                    warntask = jsonObject.getString("warntask");
                } catch (JSONException e) {
                }
                // warntask "1" shows mImage_yj. Any other value, including an empty one after a
                // failed parse, hides it.
                if (warntask.equals("1")) {
                    ((XQ_TASK_Holder) holder).mImage_yj.setVisibility(View.VISIBLE);
                } else {
                    ((XQ_TASK_Holder) holder).mImage_yj.setVisibility(View.GONE);
                }
                ((XQ_TASK_Holder) holder).mTv_name.setText(name);
                // Status "0" shows the pending text. Any other value, including an empty one,
                // shows the done text.
                if (status.equals("0")) {
                    ((XQ_TASK_Holder) holder).mTv_type.setText("待完成");
                    ((XQ_TASK_Holder) holder).mTv_type.setTextColor(Color.parseColor("#FFFCB625"));
                } else {
                    ((XQ_TASK_Holder) holder).mTv_type.setText("已完成");
                    ((XQ_TASK_Holder) holder).mTv_type.setTextColor(Color.parseColor("#FF4DE8C8"));
                }
                // The time line needs a planned start that is neither empty nor "null". For
                // example, start S, end E and duration 5 give "S至E共5天". The end and duration are
                // not checked.
                if (!planed_start.equals("") && !planed_start.equals("null")) {
                    ((XQ_TASK_Holder) holder).mTv_time.setText(planed_start + "至" + planed_end + "共" + planed_duration + "天");
                } else {
                    ((XQ_TASK_Holder) holder).mTv_time.setText("");
                }
            }
        } else if (holder instanceof XQ_Quality_ITEM_Holder) {//详情_关联质量验收
            // Unlike the schedule row, name and status are read and set even when the title is
            // "无", while their container stays hidden.
            if (make.getTitle().equals("无")) {
                ((XQ_Quality_ITEM_Holder) holder).mTv_notask.setVisibility(View.VISIBLE);
                ((XQ_Quality_ITEM_Holder) holder).mTv_notask.setText("暂无关联验收项");
                ((XQ_Quality_ITEM_Holder) holder).mLinear_task.setVisibility(View.GONE);
            } else {
                ((XQ_Quality_ITEM_Holder) holder).mTv_notask.setVisibility(View.GONE);
                ((XQ_Quality_ITEM_Holder) holder).mLinear_task.setVisibility(View.VISIBLE);
            }
            String name = "";
            String status = "";
            try {
                JSONObject jsonObject = new JSONObject(make.getContent());
                name = jsonObject.getString("name");
                status = jsonObject.getString("status");
            } catch (JSONException e) {
            }
            ((XQ_Quality_ITEM_Holder) holder).mTv_name.setText(name);
            // Status "0" shows the awaiting-acceptance text. Any other value, including an empty
            // one, shows the accepted text.
            if (status.equals("0")) {
                ((XQ_Quality_ITEM_Holder) holder).mTv_type.setText("待验收合格");
                ((XQ_Quality_ITEM_Holder) holder).mTv_type.setTextColor(Color.parseColor("#FFFCB625"));
            } else {
                ((XQ_Quality_ITEM_Holder) holder).mTv_type.setText("验收合格");
                ((XQ_Quality_ITEM_Holder) holder).mTv_type.setTextColor(Color.parseColor("#FF4DE8C8"));
            }
        } else if (holder instanceof VH_IMAGE_SHOW) {
            ((VH_IMAGE_SHOW) holder).mTv_name.setText(make.getTitle());
            String url = make.getContent();
            // content holds a JSON array of files. Empty text or "null" hides the square image
            // area and leaves url empty, so the tap below does nothing.
            if (url.equals("") || url.equals("null")) {
                ((VH_IMAGE_SHOW) holder).mSquareLayout.setVisibility(View.GONE);
                url = "";
            } else {
                ((VH_IMAGE_SHOW) holder).mSquareLayout.setVisibility(View.VISIBLE);
                try {
                    JSONArray array = new JSONArray(url);
                    // Each element overwrites url with the fixed base address plus its url field,
                    // so after the loop url points to the last element. If content is not a JSON
                    // array, url keeps the raw text, and Glide loads that.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        url = "https://files.example/" + jsonObject.getString("url");
                    }
                } catch (JSONException e) {
                }
                Glide.with(mContext).load(url).apply(Util.get_RequestOptions()).into(((VH_IMAGE_SHOW) holder).mImageview);
            }
            // url is reassigned above, so it is copied into a final local that the anonymous click
            // listener can capture.
            String finalUrl = url;
            ((VH_IMAGE_SHOW) holder).mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ShowImageActivity with the full URL only when this row has an image.
                    if (!finalUrl.equals("")) {
                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("url", finalUrl);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 设置item点击
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener. In the code shown, only the form rows' grid add cells
        // call it.
        this.mListener = listener;
    }

    /**
     * 设置item监听器接口
     */
    public interface OnItemClickListener {
        /**
         * In the shown calls, type is always "添加图片" and position is the adapter position the row
         * had when it was bound.
         */
        void onItemClick(int position, String type);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before updataList runs, so RecyclerView never asks getItemViewType about a
        // null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's own type is the view type, so it has to be one of the TYPE_ constants or
        // Default_TYPE for onCreateViewHolder to pick a layout.
        return items.get(position).getType();
    }

    /**
     * Read-only image row. The constructor hides the star and delete views once, and binding never
     * shows them again.
     */
    public class VH_IMAGE_SHOW extends RecyclerView.ViewHolder {
        TextView mTv_star;
        MyImageView mImage_delete;
        TextView mTv_name;
        MyImageView mImageview;
        /**
         * Wraps the image and is hidden when the record has no file.
         */
        SquareLayout mSquareLayout;

        public VH_IMAGE_SHOW(@NonNull View itemView) {
            super(itemView);
            mTv_star = itemView.findViewById(R.id.adapter_please_pay_image_star);
            mTv_star.setVisibility(View.INVISIBLE);
            mImage_delete = itemView.findViewById(R.id.adapter_please_pay_image_delete);
            mImage_delete.setVisibility(View.INVISIBLE);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_image_name);
            mImageview = itemView.findViewById(R.id.adapter_please_pay_image_imageView);
            mSquareLayout = itemView.findViewById(R.id.adapter_please_pay_image_square);
        }
    }

    /**
     * 审批标题显示部分
     */
    public class SPBT_Holder extends RecyclerView.ViewHolder {
        TextView mTv_name;//名称
        TextView mTv_title;//标题

        public SPBT_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_bt_name);
            mTv_title = itemView.findViewById(R.id.adapter_please_pay_datails_bt_title);
        }
    }

    /**
     * 审批信息
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        /**
         * mView and mView_two are the connector views that the record's tag shows, hides or
         * recolours.
         */
        View mView;
        View mView_two;
        TextView mTv_name;
        TextView mTv_name_head;
        TextView mTv_time;
        TextView mTv_results;
        /**
         * Wraps mTv_results and is shown only for status "20" and "30".
         */
        LinearLayout mLinear_results;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.adapter_please_pay_datails_person_image);
            mView = itemView.findViewById(R.id.adapter_please_pay_datails_person_view);
            mView_two = itemView.findViewById(R.id.adapter_please_pay_datails_person_view_two);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_person_name);
            mTv_name_head = itemView.findViewById(R.id.adapter_please_pay_datails_person_name_tv);
            mTv_time = itemView.findViewById(R.id.adapter_please_pay_datails_person_time);
            mTv_results = itemView.findViewById(R.id.adapter_please_pay_datails_person_results);
            mLinear_results = itemView.findViewById(R.id.adapter_please_pay_datails_person_results_linear);
        }
    }

    /**
     * 审批流水标题
     */
    public class SPLS_Holder extends RecyclerView.ViewHolder {
        TextView mTv_big;
        TextView mTv_small;
        TextView mTv_title;
        /**
         * Heading container shown only for records tagged "分割线".
         */
        LinearLayout mTv_title_linear;
        View mView;

        public SPLS_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_big = itemView.findViewById(R.id.adapter_please_pay_datails_spls_title_big);
            mTv_small = itemView.findViewById(R.id.adapter_please_pay_datails_spls_title_small);
            mTv_title = itemView.findViewById(R.id.adapter_please_pay_datails_spls_title_tv);
            mTv_title_linear = itemView.findViewById(R.id.adapter_please_pay_datails_spls_title_tv_linear);
            mView = itemView.findViewById(R.id.adapter_please_pay_datails_spls_view);
        }
    }

    /**
     * 审批流水_结果
     */
    public class SPLSJG_Holder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_time;
        TextView mTv_results;
        TextView mTv_why;
        /**
         * Hidden when the result has no remarks.
         */
        LinearLayout mTv_why_linear;
        TextView mTv_why_title;
        NoScrollGridView gridview_wj;
        /**
         * Wraps gridview_wj and is hidden when resdata gives no URLs.
         */
        LinearLayout gridview_wj_linear;

        public SPLSJG_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_name);
            mTv_time = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_time);
            mTv_results = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_results);
            mTv_why = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_why);
            mTv_why_linear = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_why_linear);
            mTv_why_title = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_why_title);
            gridview_wj = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_NoScrollGridView);
            gridview_wj_linear = itemView.findViewById(R.id.adapter_please_pay_datails_spls_jg_NoScrollGridView_linear);
        }
    }

    /**
     * 审批流水_详情
     */
    public class SPLSXQ_Holder extends RecyclerView.ViewHolder {
        /**
         * Set from the record's title; the other fields come from the two JSON parts.
         */
        TextView mTv_title;

        //整改
        TextView mTv_name_zg;
        TextView mTv_time_zg;
        TextView mTv_content;
        /**
         * Hidden when the rectification part has no attachments.
         */
        LinearLayout gridview_wj_linear_zg;
        NoScrollGridView gridview_wj_zg;

        //审批
        TextView mTv_name_sp;
        TextView mTv_time_sp;
        TextView mTv_results;
        TextView mTv_why;
        LinearLayout mTv_why_linear;
        TextView mTv_why_title;
        /**
         * Hidden when the approval part has no attachments.
         */
        LinearLayout gridview_wj_linear_sp;
        NoScrollGridView gridview_wj_sp;

        public SPLSXQ_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_title);

            mTv_name_zg = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_name_zg);
            mTv_time_zg = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_time_zg);
            mTv_content = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_content);
            gridview_wj_linear_zg = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_NoScrollGridView_linear_zg);
            gridview_wj_zg = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_NoScrollGridView_zg);

            mTv_name_sp = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_name_sp);
            mTv_time_sp = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_time_sp);
            mTv_results = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_results);
            mTv_why = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_why);
            mTv_why_linear = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_why_linear);
            mTv_why_title = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_why_title);
            gridview_wj_linear_sp = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_NoScrollGridView_linear_sp);
            gridview_wj_sp = itemView.findViewById(R.id.adapter_please_pay_datails_spls_xq_NoScrollGridView_sp);
        }
    }

    /**
     * 整改内容
     */
    public class ZGNR_Holder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        TextView mTv_time;
        TextView mTv_content;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;

        public ZGNR_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_spls_zgnr_name);
            mTv_time = itemView.findViewById(R.id.adapter_please_pay_datails_spls_zgnr_time);
            mTv_content = itemView.findViewById(R.id.adapter_please_pay_datails_spls_zgnr_content);
            gridview_wj = itemView.findViewById(R.id.adapter_please_pay_datails_spls_zgnr_NoScrollGridView);
            gridview_wj_linear = itemView.findViewById(R.id.adapter_please_pay_datails_spls_zgnr_NoScrollGridView_linear);
        }
    }

    /**
     * 审批
     */
    public class SP_Holder extends RecyclerView.ViewHolder {
        ImageView mImage_yes;
        ImageView mImage_no;
        TextView mTv_content_title;
        EditText mTv_content;
        /**
         * Lets the user reorder attachments; its change callback reorders the record's file list,
         * and its item taps open files or ask for a new one.
         */
        DragGridView noScrollgridview;

        public SP_Holder(@NonNull View itemView) {
            super(itemView);
            mImage_yes = itemView.findViewById(R.id.adapter_please_pay_datails_sp_yes);
            mImage_no = itemView.findViewById(R.id.adapter_please_pay_datails_sp_no);
            mTv_content_title = itemView.findViewById(R.id.adapter_please_pay_datails_sp_content_title);
            mTv_content = itemView.findViewById(R.id.adapter_please_pay_datails_sp_content);
            noScrollgridview = itemView.findViewById(R.id.adapter_please_pay_datails_sp_noScrollgridview);
        }
    }

    /**
     * 变更
     */
    public class BG_Holder extends RecyclerView.ViewHolder {

        EditText mTv_content;
        /**
         * Same draggable attachment grid as the approval form, bound to the change record's file
         * list.
         */
        DragGridView noScrollgridview;

        public BG_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.adapter_please_pay_datails_bg_content);
            noScrollgridview = itemView.findViewById(R.id.adapter_please_pay_datails_bg_noScrollgridview);
        }
    }

    /**
     * 详情_标题
     */
    public class XQ_TITLE_Holder extends RecyclerView.ViewHolder {
        TextView mTv_title;

        public XQ_TITLE_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.adapter_please_pay_datails_xq_title_name);
        }
    }

    /**
     * 详情_关联进度计划和质量验收共用布局！
     */
    public class XQ_TASK_Holder extends RecyclerView.ViewHolder {
        /**
         * Shown only when the task's warntask is "1".
         */
        ImageView mImage_yj;
        TextView mTv_name;
        TextView mTv_type;
        TextView mTv_time;
        /**
         * Empty-state text shown instead of mLinear_task when the title is "无".
         */
        TextView mTv_notask;
        LinearLayout mLinear_task;

        public XQ_TASK_Holder(@NonNull View itemView) {
            super(itemView);
            mImage_yj = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_image_yj);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_name);
            mTv_type = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_type);
            mTv_time = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_time);
            mTv_notask = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_notask);
            mLinear_task = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_task);
        }
    }

    /**
     * 详情_关联质量验收
     */
    public class XQ_Quality_ITEM_Holder extends RecyclerView.ViewHolder {

        TextView mTv_name;
        TextView mTv_type;
        TextView mTv_notask;
        LinearLayout mLinear_task;

        public XQ_Quality_ITEM_Holder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_name);
            mTv_type = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_type);
            mTv_notask = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_notask);
            mLinear_task = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_task);
            // The shared layout's time view is hidden for quality rows and kept only as a local,
            // since binding never sets it.
            TextView mTv_time = itemView.findViewById(R.id.adapter_please_pay_datails_xq_task_time);
            mTv_time.setVisibility(View.GONE);
        }
    }

    /**
     * 默认类型
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        /**
         * Default_TYPE rows have no branch in onBindViewHolder, so this container is only looked
         * up.
         */
        LinearLayout mLinear;

        public DefaultHolder(@NonNull View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear);
        }
    }

    /**
     * Opens ImagePagerActivity with the URL list as "image_urls" and the start index as
     * "image_index". Callers pass the index within urls, not the grid position, because urls
     * leaves out non-image files.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }

}
