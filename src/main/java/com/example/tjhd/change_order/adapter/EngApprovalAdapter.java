/*
 * Shows a list of editable change detail entries, each with a free-text content field, a draggable
 * grid of attached files, a price total and a nested list of cost lines handled by
 * EngApprovalEffectAdapter. updataList supplies the entries and the markup percentage, and it must
 * run before the list is shown because mData is only assigned there. Edits in the content field
 * and drag reordering write straight into the bound bean and its file list, so the caller reads
 * the results from the same list it passed in. A partial rebind with the payload "text" recomputes
 * one entry's total from its cost lines and stores it in the bean.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.newChangeItemBean;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//变更记录适配
public class EngApprovalAdapter extends RecyclerView.Adapter<EngApprovalAdapter.ViewHolder>  {
    /**
     * Used to inflate item views and handed to the nested grid and cost-line adapters.
     */
    private Context context;
    /**
     * Starts the image, video and file viewers, and is passed to each file grid adapter.
     */
    private Activity activity;
    private ArrayList<newChangeItemBean> mData;
    private OnItemClickListener mListener;
    /**
     * Passed as received to every file grid adapter this class creates.
     */
    private ArrayList<String> mImagePaths;
    /**
     * Markup percentage: a value of 10 gives a multiplier of (10+100)/100 = 1.1 on every price.
     */
    private int  radio;

    /**
     * Must be set before a user taps the add slot of a file grid, because that tap calls the
     * listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public  EngApprovalAdapter(Context context, Activity activity, ArrayList<String> mImagePaths) {
        this.context = context;
        this.activity = activity;
        this.mImagePaths=mImagePaths;
    }


    /**
     * Replaces the whole list and the markup, then redraws every row. A null list becomes an empty
     * one, so getItemCount returns 0. A non-null list is kept by reference, so later edits land in
     * the caller's list.
     */
    public  void updataList( ArrayList<newChangeItemBean> data,int  radio) {
        this.mData = data == null ? new ArrayList<newChangeItemBean>() : data;
        this.radio=radio;
        notifyDataSetChanged();
    }


    @Override
    public EngApprovalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EngApprovalAdapter.ViewHolder holder = new EngApprovalAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_change, parent, false));
        return holder;
    }

    /**
     * Payload bind: with no payload it falls back to a full bind. Otherwise it sums the marked-up
     * cost of the entry's cost lines. Only when the first payload's text is "text" does it store
     * the rounded total in the bean and update the price label, leaving the rest of the row
     * untouched.
     */
    @Override
    public void onBindViewHolder(EngApprovalAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
                final newChangeItemBean changeitems = mData.get(position);
                // Example: radio 10 gives 1.1, and a cost line with price 20 and quantity 3 adds
                // 20 × 1.1 × 3 = 66 to the total.
                double chejia=(radio+100)/100.0;
                double total=0;
                if (changeitems.getCost()!=null) {
                    for (int i = 0; i < changeitems.getCost().size(); i++) {
                        // Lines with an empty price or quantity are skipped, so parseDouble never
                        // sees an empty string. Any other text is parsed as is.
                        if (!changeitems.getCost().get(i).getPrice().equals("") && !changeitems.getCost().get(i).getQuantity().equals("")) {
                            total = Util.add(total, Util.mul(Util.mul(Double.parseDouble(changeitems.getCost().get(i).getPrice()), chejia), Double.parseDouble(changeitems.getCost().get(i).getQuantity())));
                        }

                    }
                }

                if ("text".equals(payloads.get(0).toString())) {
                    // The total is written back so that a later full bind, which reads getTotal,
                    // shows the same figure.
                    mData.get(position).setTotal(Util.keepDecimal(String.valueOf(total)));
                    holder.txChangeNumPrice.setText("合价： "+"￥"+  Util.keepDecimal(String.valueOf(total)));
                }


        }
    }
    /**
     * Full bind: sets the entry heading, the content field, the file grid, the stored total and
     * the nested cost-line list, and wires the delete, add and focus handlers.
     */
    @Override
    public void onBindViewHolder(final EngApprovalAdapter.ViewHolder holder, final int position) {//绑定
                final newChangeItemBean changeitems = mData.get(position);
                 holder.txChangeNum.setText("变更(洽商)明细 "+(position+1));
                // Delete is offered only when more than one entry exists, so at least one entry
                // stays in the list.
                if (mData.size()>1) {
                    holder.butChangeNumDelete.setVisibility(View.VISIBLE);
                }else {
                    holder.butChangeNumDelete.setVisibility(View.INVISIBLE);
                }
                holder.butChangeNumDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. The full refresh that
                        // follows rebinds every row, so each handler captures its new position.
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // The holder may be recycled from another entry. Its old watcher is removed first
                // so that the setText below does not write this entry's text into the previous
                // entry's bean.
                if (holder.ediChangeDetailQsnr.getTag() != null && holder.ediChangeDetailQsnr.getTag() instanceof TextWatcher) {
                    holder.ediChangeDetailQsnr.removeTextChangedListener((TextWatcher) holder.ediChangeDetailQsnr.getTag());
                }
                holder.ediChangeDetailQsnr.setText(changeitems.getContent());
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        changeitems.setContent(editable.toString());
                    }
                };
                 // The watcher is attached after setText so that binding does not trigger a
                 // write-back. It is kept in the tag so the next bind can remove it.
                 holder.ediChangeDetailQsnr.addTextChangedListener(textWatcher);
                holder.ediChangeDetailQsnr.setTag(textWatcher);
                final List<task_item.FileBean> fileList=changeitems.getFiles();
                holder.drgChangeDetailDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置选择器
                // A new grid adapter is built on every bind over the bean's own file list, so the
                // reordering below changes the bean directly.
                final task_GridAdapter  task_GridAdapter=new task_GridAdapter(fileList,context,activity,mImagePaths);//设置适配器数据
                task_GridAdapter.update();
                 holder.drgChangeDetailDragGridView.setAdapter(task_GridAdapter);
                holder.drgChangeDetailDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() { //监听
                    @Override
                    public void onChange(int from, int to) {
                        // Index fileList.size() is the extra add slot after the last file, so
                        // drags to or from it are ignored.
                        if (to == fileList.size() || from == fileList.size() ) {
                            return;
                        }
                        // Moves the dragged file to index to by adjacent swaps, shifting the
                        // others by one. Example: [A,B,C] with from 0 and to 2 becomes [B,A,C],
                        // then [B,C,A], and set(to, temp) leaves A at index 2.
                        task_item.FileBean temp = fileList.get(from);
                        //直接交互item
                        if (from < to) {
                            for (int i = from; i < to; i++) {
                                Collections.swap(fileList, i, i + 1);
                            }
                        } else if (from > to) {
                            for (int i = from; i > to; i--) {
                                Collections.swap(fileList, i, i - 1);
                            }
                        }
                        fileList.set(to, temp);
                       task_GridAdapter.update();
                    }
                });

                holder.drgChangeDetailDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,//arg1子视图
                                            int arg2, long arg3) {

                        // A tap on the add slot is passed up with this entry's position and the
                        // text "添加图片", so the caller can attach files to this entry.
                        if (arg2 == fileList.size()) {
                            mListener.onItemClick(position,"添加图片");
                        }else {
                            if (Util.Image(fileList.get(arg2).getUrl())) {//图片
                                //图片浏览
                                ArrayList<String> url = new ArrayList<String>();
                                // The viewer only gets image URLs, so the start index is the
                                // clicked file's place among the images, not its grid index.
                                // Example: files [doc, img1, img2] with a tap on index 2 give urls
                                // [img1, img2] and change 1. If the same URL appears twice, the
                                // last match wins.
                                int change = 0;
                                for (int i = 0; i < fileList.size(); i++) {
                                    if (Util.Image(fileList.get(i).getUrl())) {
                                        if (fileList.get(i).getUrl().equals(fileList.get(arg2).getUrl())) {
                                            change = url.size();
                                        }
                                        url.add(fileList.get(i).getUrl());
                                    }
                                }
                                imageBrower(change, url);

                            }else if(Util.MP4(fileList.get(arg2).getUrl())) {//视频
                                Intent intent = new Intent(activity, LocalVideoActivity.class);
                                intent.putExtra("path", fileList.get(arg2).getUrl());
                                activity.startActivity(intent);
                            }else {//其他
                                String url=fileList.get(arg2).getUrl();
                                // A URL starting with "http" is fetched through the loading
                                // utility with the file's name. Anything else is opened as a local
                                // path.
                                if(url.substring(0,4).equals("http")){//网络文件
                                    PictureVideoFilesLoadingUtil.FileLoading(activity,url,fileList.get(arg2).getName());
                                }else {//本地文件
                                    FileLoadingDialog.OpenFile(activity,url);
                                }
                            }
                        }
                    }
                });

                //判断合价
                if (changeitems.getTotal()==null) {
                    // Without a stored total the label shows zero. The total is filled in only by
                    // the "text" payload bind, never computed here.
                    holder.txChangeNumPrice.setText("合价： "+"￥0.00");
                }else {
                    holder.txChangeNumPrice.setText("合价： "+"￥"+  Util.keepDecimal(changeitems.getTotal()));
                }

                //工效
                if (changeitems.getCost() != null) {//工效
                    holder.recyChangeEffect.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    holder.recyChangeEffect.setLayoutManager(layoutManager);
                    // Nested scrolling is turned off so the inner list moves with the outer one.
                    holder.recyChangeEffect.setNestedScrollingEnabled(false);//去除滑动
                    holder.recyChangeEffect.setHasFixedSize(true);//固定宽高
                    // Cost lines get a fresh EngApprovalEffectAdapter on every bind. It shares the
                    // bean's cost list and this adapter's markup, so its edits land in the same
                    // list the payload bind sums.
                    EngApprovalEffectAdapter   EngApprovalEffectAdapter=new EngApprovalEffectAdapter(context,changeitems.getCost(),radio,position);
                    holder.recyChangeEffect.setAdapter(EngApprovalEffectAdapter);
                } else {
                    // An entry with no cost list hides the nested list entirely.
                    holder.recyChangeEffect.setVisibility(View.GONE);
                }

                holder.butChangeNumAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Making the button focusable and requesting focus pulls focus out of any
                        // edit field. Their focus-loss handlers then run, such as the unit price
                        // reformatting in the cost-line rows.
                        holder.butChangeNumAdd.setFocusable(true);
                        holder.butChangeNumAdd.setFocusableInTouchMode(true);
                        holder.butChangeNumAdd.requestFocus();
                    }
                });

            //设置不获取焦点
            holder.butChangeNumAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        // Once focus leaves, touch focus is turned off again, so the next tap acts
                        // as a plain click instead of first taking focus.
                        holder.butChangeNumAdd.setFocusableInTouchMode(false);
                    }

                }

            });

    }



    @Override
    public int getItemCount() {
        // Relies on updataList having set mData.
        return mData.size();
    }

    /**
     * 启动图片浏览器
     *
     * @param position
     * @param urls
     */
    protected void imageBrower ( int position, ArrayList<String> urls){
        // Opens the image pager on the given URL list, starting at index position within that
        // list.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);

        activity.startActivity(intent);
    }



    /**
     * Holds the views of one item_new_change row, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txChangeNum;
        private Button butChangeNumDelete;
        private EditText ediChangeDetailQsnr;
        private DragGridView drgChangeDetailDragGridView;
        private RecyclerView recyChangeEffect;
        private TextView txChangeNumPrice;
        private Button butChangeNumAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            txChangeNum = (TextView) itemView.findViewById(R.id.tx_change_num);
            butChangeNumDelete = (Button) itemView.findViewById(R.id.but_change_num_delete);
            ediChangeDetailQsnr = (EditText) itemView.findViewById(R.id.edi_change_detail_qsnr);
            drgChangeDetailDragGridView = (DragGridView) itemView.findViewById(R.id.drg_change_detail_DragGridView);
            recyChangeEffect = (RecyclerView) itemView.findViewById(R.id.recy_change_effect);
            txChangeNumPrice = (TextView) itemView.findViewById(R.id.tx_change_num_price);
            butChangeNumAdd = (Button) itemView.findViewById(R.id.but_change_num_add);
        }
    }

    /**
     * Callback for actions the host screen must handle. The string names the action, and the shown
     * code sends only "添加图片" along with the entry position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String str);
    }

}
