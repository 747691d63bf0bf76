/*
 * Renders each change-detail entry of a list as an editable card. Each card has a content field
 * written straight into its bean, a draggable grid of attached files, a nested list of cost lines
 * and a pre-tax total. The list and a percentage markup arrive together through updataList and are
 * shared by every row. Row buttons and the nested cost list call back into the hosting
 * NewChangeActivity by position to delete an entry, add cost lines or recompute quantities. A
 * partial rebind with the "text" payload recomputes only the total from the cost lines.
 */
package com.example.tjhd.change_order.adapter;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.change_order.NewChangeActivity;
import com.example.tjhd.change_order.constructor.newChangeItemBean;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewChangeAdapter extends RecyclerView.Adapter<NewChangeAdapter.ViewHolder> {

    private Context context;
    private ArrayList<newChangeItemBean> mData;
    /**
     * Percentage markup applied to every unit price when totals are computed, so 10 gives a factor
     * of 1.1. It is also passed to each nested cost adapter.
     */
    private  int radio;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(NewChangeAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    private Activity activity;
    /**
     * Passed unchanged to every file grid adapter created in onBindViewHolder.
     */
    private ArrayList<String> mImagePaths;
    /**
     * mData stays null until updataList runs, and getItemCount reads it directly. The list must
     * therefore be supplied before the adapter is attached.
     */
    public NewChangeAdapter(Context context,Activity activity,ArrayList<String> mImagePaths) {
        this.context = context;
        this.activity=activity;
        this.mImagePaths=mImagePaths;
    }

    /**
     * Keeps the caller's list by reference, so edits made through the rows land in the caller's
     * beans; a null list becomes empty. Every row is rebound because the markup affects all
     * totals.
     */
    public void updataList(ArrayList<newChangeItemBean> mData,int radio) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        this.radio=radio;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_change, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. Otherwise only the total text is refreshed, so
        // the content field and file grid keep their current state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //payloads局部刷新
            newChangeItemBean current = mData.get(position);
            double quantity = 0;

            // The int sum is divided by a double literal, so radio 10 gives 110 / 100.00 = 1.1
            // rather than integer division.
            double PlusQuantities=(radio+100)/100.00;

            List<newChangeItemBean.ChangeEfftBean> cost = current.getCost();


            // Lines with an empty price or quantity are skipped, and any other non-numeric text
            // makes parseDouble throw. Each line adds price × factor × quantity: price 20,
            // quantity 3 and radio 10 give 20 × 1.1 × 3 = 66.
            if (cost != null) {
                for (int i = 0; i < current.getCost().size(); i++) {
                    if (!current.getCost().get(i).getPrice().equals("") && !current.getCost().get(i).getQuantity().equals("")) {
                        quantity = Util.add(quantity, Util.mul(Util.mul(Double.parseDouble(current.getCost().get(i).getPrice()),PlusQuantities), Double.parseDouble(current.getCost().get(i).getQuantity())));

                    }

                }
            }

            // Only the first payload is checked, and any other value leaves the view unchanged.
            // The total is stored in the bean as well as shown, so a later full bind displays the
            // same figure.
            if ("text".equals(payloads.get(0).toString())) {
                //只更新全部数量总和文本
                mData.get(position).setTotal(Util.keepDecimal(String.valueOf(quantity)));
                holder.txChangeNumPrice.setText("费用合计（除税）：￥" + Util.keepDecimal(String.valueOf(quantity)));
            }
        }
    }
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        newChangeItemBean changeitems = mData.get(position);
        holder.txChangeNum.setText("变更(洽商)明细 " + (position + 1));

        // With a single entry the delete button is hidden, so the last entry cannot be removed.
        // INVISIBLE keeps its layout space.
        if (mData.size() > 1) {
            holder.butChangeNumDelete.setVisibility(View.VISIBLE);
        } else {
            holder.butChangeNumDelete.setVisibility(View.INVISIBLE);
        }

        holder.butChangeNumDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when this row was bound. The activity
                // then reacts before every row is rebound and the titles renumber. The context
                // must be a NewChangeActivity, or the cast throws.
                mData.remove(position);
                ((NewChangeActivity) context).BGChange();
                notifyDataSetChanged();
            }
        });

        // A recycled holder still carries the watcher of the row it showed before. Removing that
        // watcher first stops the setText below from writing this entry's content into the
        // previous entry's bean.
        if (holder.ediChangeDetailQsnr.getTag() != null && holder.ediChangeDetailQsnr.getTag() instanceof TextWatcher) {
            holder.ediChangeDetailQsnr.removeTextChangedListener((TextWatcher) holder.ediChangeDetailQsnr.getTag());
        }
        holder.ediChangeDetailQsnr.setText(changeitems.getContent());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeitems.setContent(s.toString());
            }
        };
        holder.ediChangeDetailQsnr.addTextChangedListener(watcher);
        // The tag keeps the watcher so the next bind of this holder can detach it.
        holder.ediChangeDetailQsnr.setTag(watcher);

        List<task_item.FileBean> mFile_arr = changeitems.getFiles();

        holder.drgChangeDetailDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        final task_GridAdapter mAdapter=new task_GridAdapter(mFile_arr,context,activity,mImagePaths);
        mAdapter.update();

        holder.drgChangeDetailDragGridView.setAdapter(mAdapter);

        holder.drgChangeDetailDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {

                // The index equal to the file count is the trailing add cell used by the click
                // handler, so drags to or from it are ignored. Adjacent swaps shift the entries
                // between the two indices by one: [A,B,C,D] dragged from 1 to 3 becomes [A,C,D,B].
                // The final set then places the dragged entry at the target.
                if (to != mFile_arr.size() && from != mFile_arr.size()) {
                    //获取拖动的条目数据
                    task_item.FileBean temp = mFile_arr.get(from);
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
                    // Refreshes the grid after the list has been reordered in place.
                    mAdapter.update();
                }
            }
        });

        holder.drgChangeDetailDragGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {

                        // The extra cell after the last file reports an add-picture request for
                        // this entry to the listener. Reaching it needs mListener to have been
                        // set.
                        if (index == mFile_arr.size()) {
                            mListener.onItemClick(position, "添加图片");
                        }else {
                            boolean isImage = Util.Image(mFile_arr.get(index).getUrl());
                            if (isImage) {
                                // 图片浏览
                                ArrayList<String> imagePaths = new ArrayList<>();
                                // The viewer receives only image URLs, so the index is recounted
                                // among images. For [image A, document, image B] with B clicked,
                                // the paths are [A, B] and the index is 1. If URLs are duplicated,
                                // the last match wins.
                                int currentIndex = 0;
                                for (int i = 0; i < mFile_arr.size(); i++) {
                                    if(Util.Image(mFile_arr.get(i).getUrl())) {
                                        if(mFile_arr.get(i).getUrl().equals(mFile_arr.get(index).getUrl())) {
                                            currentIndex = imagePaths.size(); // 获取当前点击图片在 imagePaths 中的索引
                                        }
                                        imagePaths.add(mFile_arr.get(i).getUrl());
                                    }
                                }
                                imageBrower(currentIndex, imagePaths);
                            }
                            else if (Util.MP4(mFile_arr.get(index).getUrl())){
                                Intent intent = new Intent(activity, LocalVideoActivity.class);
                                intent.putExtra("path", mFile_arr.get(index).getUrl());
                                activity.startActivity(intent);
                            }
                            else { // 打开文档
                                // URLs starting with http are fetched by the loading utility, and
                                // anything else is opened as a local path. The URL needs at least
                                // four characters for the substring call.
                                String ima_doc_url = mFile_arr.get(index).getUrl();
                                String strUrl = ima_doc_url.substring(0, 4);
                                if(strUrl.equals("http")){ //网络文件
                                    PictureVideoFilesLoadingUtil.FileLoading(activity,ima_doc_url,mFile_arr.get(index).getName());
                                }else {//本地文件
                                    FileLoadingDialog.OpenFile(activity,ima_doc_url);
                                }
                            }
                        }
                    }
                });

        // A missing total or the literal text null shows as zero.
        if(changeitems.getTotal()!=null && !changeitems.getTotal().equals("null")){
            holder.txChangeNumPrice.setText("费用合计（除税）：￥" + Util.keepDecimal(changeitems.getTotal()));
        }else {
            holder.txChangeNumPrice.setText("费用合计（除税）：￥0.00");
        }



        // When the entry has cost lines, a nested adapter is built with the markup and this row's
        // position. Its refresh callback asks the activity to recompute quantities for this row.
        // Without cost lines, the list is removed from the layout.
        if (changeitems.getCost() != null) {
            holder.recyChangeEffect.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.recyChangeEffect.setLayoutManager(layoutManager);
            holder.recyChangeEffect.setNestedScrollingEnabled(false);
            holder.recyChangeEffect.setHasFixedSize(true);
            EffectChangeAdapter effectchangeAdapter=new EffectChangeAdapter(context,changeitems.getCost(),radio,position);
            holder.recyChangeEffect.setAdapter(effectchangeAdapter);
            effectchangeAdapter.setRefreshClickListener(new EffectChangeAdapter.OnRefreshListener() {
                @Override
                public void onRefreshClick() {
                    ((NewChangeActivity) context).QuantitiesChange(position);
                }
            });
        } else {
            holder.recyChangeEffect.setVisibility(View.GONE);
        }

        holder.butChangeNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the button focusable in touch mode and requesting focus pulls focus away
                // from any edit field before the activity adds a cost line for this entry.
                holder.butChangeNumAdd.setFocusable(true);
                holder.butChangeNumAdd.setFocusableInTouchMode(true);
                holder.butChangeNumAdd.requestFocus();
                ((NewChangeActivity) context).AddEffect(position);
            }
        });
        holder.butChangeNumAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Once focus moves on, touch-mode focusability is dropped, so the next tap acts as
                // a plain click rather than a focus request.
                if (hasFocus == false) {
                    holder.butChangeNumAdd.setFocusableInTouchMode(false);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Opens the image pager on the given URL list, starting at position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }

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
            txChangeNum = itemView.findViewById(R.id.tx_change_num);
            butChangeNumDelete = itemView.findViewById(R.id.but_change_num_delete);
            ediChangeDetailQsnr = itemView.findViewById(R.id.edi_change_detail_qsnr);
            drgChangeDetailDragGridView = itemView.findViewById(R.id.drg_change_detail_DragGridView);
            recyChangeEffect = itemView.findViewById(R.id.recy_change_effect);
            txChangeNumPrice = itemView.findViewById(R.id.tx_change_num_price);
            butChangeNumAdd = itemView.findViewById(R.id.but_change_num_add);

        }
    }

    /**
     * Reports clicks by row position with a type string. The only type sent here is the
     * add-picture request from the file grid.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }
}
