/*
 * Shows a list of change (negotiation) detail entries, each with editable text, a draggable
 * attachment grid, a nested cost list and a taxed subtotal. The constructor used fixes a mode
 * string, and that string picks how subtotals are worked out and which cost adapter is built.
 * upDataList supplies the entries and tax rates, then rebinds everything. Text edits, attachment
 * reordering and deletions change the supplied list in place. File selection, adding or editing
 * costs and total refreshes go to the OnItemClickListener, so setOnItemClickListener must be
 * called before the user can tap anything.
 */
package com.example.tjhd.project_details.change_negotiation.adapter;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses a single view type; each row holds one NewChangeBean and builds its own grid and cost
 * adapters on every bind.
 */
public class NewChangeNegotiationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 附件类型
    private static final int TYPE_FILE = 1;

    /**
     * item点击监听
     */
    public interface OnItemClickListener {

        //选择文件
        void onItemSelectFile(int position, List<task_item.FileBean> files);

        //添加费用
        void onAddCosts(int position);

        //编辑费用
        void onEditCosts(int position, int cosPosition, NewChangeBean.CostsBean costsBean);

        //重新计算费用总价
        void onRefreshCostsTotal();

    }//点击监听

    /**
     * Null until upDataList runs, and getItemCount reports 0 until then; afterwards it is the
     * caller's own list, not a copy.
     */
    private ArrayList<NewChangeBean> items;
    private Activity act;

    //项目经理
    private boolean isProjectManager = false;
    /**
     * Holds one of the two literal mode strings set by the constructors; onBindViewHolder compares
     * against these same literals.
     */
    private String type;//类型  审核界面_调整/新建变更
    /**
     * In the review mode, "0" shows only the brand subtotal; any other value brings in the labour
     * subtotal.
     */
    private String cost_type;
    /**
     * Only checked for the two role strings "项目经理" and "成本负责人", which control whether the labour
     * lines are shown.
     */
    private ArrayList<String> arrayListDuty;

    //税率1、（2）
    private double rate = 0.00;
    /**
     * Read only by the review-mode subtotal, as the labour tax rate.
     */
    private double rate2 = 0.00;

    private OnItemClickListener mListener;

    //审核页面_调整变更
    public NewChangeNegotiationAdapter(Activity act, String cost_type, ArrayList<String> arrayListDuty) {
        this.act = act;
        this.cost_type = cost_type;
        this.arrayListDuty = arrayListDuty;
        // Review mode leaves isProjectManager false, so only the six-argument refreshSubtotal is
        // used in this mode.
        type = "审核页面_调整变更";
    }

    //新建变更
    public NewChangeNegotiationAdapter(Activity act, boolean isProjectManager) {
        this.act = act;
        this.isProjectManager = isProjectManager;
        // New-change mode leaves cost_type and arrayListDuty null, which is safe only because the
        // subtotal that reads them is never called in this mode.
        type = "新建变更";
    }

    /**
     * A null list is replaced by an empty one; rate2 keeps its earlier value, so this overload
     * suits the new-change mode, which never reads rate2.
     */
    public void upDataList(ArrayList<NewChangeBean> items, double rate) {
        this.items = null == items ? new ArrayList<NewChangeBean>() : items;
        this.rate = rate;
        notifyDataSetChanged();
    }

    /**
     * Sets both rates for the review mode before the full rebind recomputes every subtotal.
     */
    public void upDataList(ArrayList<NewChangeBean> items, double rate, double rate2) {
        this.items = null == items ? new ArrayList<NewChangeBean>() : items;
        this.rate = rate;
        this.rate2 = rate2;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType always returns TYPE_FILE, so this branch always inflates the row.
        if (viewType == TYPE_FILE)
            viewHolder = new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_change_negotiation_file, null, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // All row text and callbacks below capture this bound position and are set up again on
        // each bind.
        if (holder instanceof FileViewHolder) {
            //变更明细
            NewChangeBean mItemBean = items.get(position);

            // Recycled rows still carry the watcher from their previous item in the tag; it must
            // be removed before setText, or the new text would be written into that other entry.
            FileViewHolder fileHolder = (FileViewHolder) holder;

            //移除内容监听
            if (null != fileHolder.mEditText.getTag()
                    && fileHolder.mEditText.getTag() instanceof TextWatcher) {

                // Removing the old watcher here means setText below fires no watcher at all.
                fileHolder.mEditText.removeTextChangedListener((TextWatcher) fileHolder.mEditText.getTag());
            }

            //明细标题
            fileHolder.mTvTitle.setText("变更（洽商）明细" + (position + 1));

            //删除按钮
            fileHolder.mTvDelete.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            // The first entry hides its delete button with INVISIBLE, so the layout keeps its
            // space. Deleting by the captured index and rebinding renumbers the titles: if entry 2
            // of 3 is removed, the old entry 3 is rebound as 明细2.
            fileHolder.mTvDelete.setOnClickListener(v -> {
                //删除（回调）
                items.remove(position);
                // Totals are refreshed first so the listener sees the list with the entry already
                // gone.
                mListener.onRefreshCostsTotal();
                notifyDataSetChanged();
            });

            //编辑内容
            fileHolder.mEditText.setText(items.get(position).getContent());
            // Added only after setText, so loading an entry's content does not write it back to
            // the bean.
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes into the entry at the captured position, keeping the bean in step
                    // with each keystroke.
                    items.get(position).setContent(editable.toString());
                }
            };
            fileHolder.mEditText.addTextChangedListener(textWatcher);
            // The tag is how the next bind of this recycled view finds this watcher and removes
            // it.
            fileHolder.mEditText.setTag(textWatcher);

            //附件列表
            List<task_item.FileBean> mFile_arr = mItemBean.getItem_files();


            // A transparent selector hides the default press highlight on grid cells.
            fileHolder.dragGridView.setSelector(new ColorDrawable(0));
            // The grid adapter is handed the bean's own file list, so reordering here changes the
            // entry's attachments directly.
            final task_GridAdapter mAdapter = new task_GridAdapter(mFile_arr, act, act, new ArrayList<String>());

            mAdapter.update();
            fileHolder.dragGridView.setAdapter(mAdapter);

            fileHolder.dragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {


                    // An index equal to the file count is the add cell, as the click handler below
                    // also treats it; drags to or from it are ignored.
                    if (to != mFile_arr.size() && from != mFile_arr.size()) {


                        // Moves the dragged file by adjacent swaps. For example, [A,B,C] with from
                        // 0 and to 2 becomes [B,A,C], then [B,C,A]; the set call then puts A at
                        // index 2.
                        task_item.FileBean bean = mFile_arr.get(from);
                        if (from < to) {
                            for (int i = from; i < to; i++) {

                                java.util.Collections.swap(mFile_arr, i, i + 1);
                            }
                        } else if (from > to) {
                            for (int i = from; i > to; i--) {
                                java.util.Collections.swap(mFile_arr, i, i - 1);
                            }
                        }
                        mFile_arr.set(to, bean);
                        mAdapter.update();

                    }

                }
            });

            fileHolder.dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView < ? > parent, View view, int position1, long id) {

                    // Tapping the add cell passes this entry's position and its live file list, so
                    // files the host adds land in this bean.
                    if (position1 == mFile_arr.size()) {
                        mListener.onItemSelectFile(position, mFile_arr);
                    } else {
                        // Builds a list of image URLs only and finds the tapped one's index in it.
                        // For example, with [doc, img1, img2] and img2 tapped, the list is [img1,
                        // img2] and the start index is 1. If a URL appears twice, the last match
                        // wins.
                        if (Util.Image(mFile_arr.get(position1).getUrl())) {

                            //点击的是图片
                            ArrayList<String> photoArray = new ArrayList<>();
                            int positionxHC = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position1).getUrl())) {
                                        positionxHC = photoArray.size();
                                    }
                                    photoArray.add(mFile_arr.get(i).getUrl());
                                }
                            }

                            Util.imageBrower(positionxHC, photoArray, act);

                        } else if (Util.MP4(mFile_arr.get(position1).getUrl())) {

                            // MP4 files play in LocalVideoActivity, which receives the URL under
                            // the "path" extra.
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(position1).getUrl());
                            act.startActivity(intent);

                        } else {
                            String http = mFile_arr.get(position1).getUrl();

                            // A URL that starts with "http" is loaded from the network; anything
                            // else is opened as a local path.
                            if (http.substring(0, 4).equals("http")) {
                                PictureVideoFilesLoadingUtil.FileLoading(act, http, mFile_arr.get(position1).getName());
                            } else {
                                FileLoadingDialog.OpenFile(act, http);

                            }
                        }
                    }

                }
            });


            //新建变更
            NewChangeNegotiationExpenseAdapter negotiationExpenseAdapter = null;
            // New-change mode always hides the labour lines and uses the single-rate subtotal.
            if (type.equals("新建变更")) {

                fileHolder.mTvTaxRateLabor.setVisibility(View.GONE);
                fileHolder.mTvPriceTotalLabor.setVisibility(View.GONE);

                refreshSubtotal(fileHolder.mTvSubtotalLinear, fileHolder.mTvTaxRate, fileHolder.mTvPriceTotal, mItemBean.getCosts());

                //费用
                negotiationExpenseAdapter = new NewChangeNegotiationExpenseAdapter(act, isProjectManager);
            }
            //审核页面_调整变更
            else if (type.equals("审核页面_调整变更")) {

                // Review mode uses the brand/labour subtotal; because type is always one of the
                // two strings, the cost adapter is never left null.
                refreshSubtotal(fileHolder.mTvSubtotalLinear, fileHolder.mTvTaxRate, fileHolder.mTvPriceTotal, mItemBean.getCosts(), fileHolder.mTvTaxRateLabor, fileHolder.mTvPriceTotalLabor);

                //费用
                negotiationExpenseAdapter = new NewChangeNegotiationExpenseAdapter(act, cost_type, arrayListDuty);
            }

            //费用数据
            negotiationExpenseAdapter.upDataList(mItemBean.getCosts());

            //费用列表
            fileHolder.mRecycler.setAdapter(negotiationExpenseAdapter);
            // The cost adapter reports only the cost index, so the entry position captured here is
            // added before forwarding the edit.
            negotiationExpenseAdapter.setOnItemClickListener(new NewChangeNegotiationExpenseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int cosPosition, NewChangeBean.CostsBean costsBean) {
                    mListener.onEditCosts(position, cosPosition, costsBean);
                }

                @Override
                public void onRefreshCostsTotal() {
                    //费用（回调）
                    mListener.onRefreshCostsTotal();

                    //新建变更
                    if (type.equals("新建变更")) {

                        ((FileViewHolder) holder).mTvTaxRateLabor.setVisibility(View.GONE);
                        ((FileViewHolder) holder).mTvPriceTotalLabor.setVisibility(View.GONE);

                        // Recomputes this row's subtotal through the holder captured at bind,
                        // matching the mode branch above.
                        refreshSubtotal(((FileViewHolder) holder).mTvSubtotalLinear
                                , ((FileViewHolder) holder).mTvTaxRate
                                , ((FileViewHolder) holder).mTvPriceTotal, mItemBean.getCosts());

                    }
                    //审核页面_调整变更
                    else if (type.equals("审核页面_调整变更")) {

                        // Same review-mode recompute, so a changed cost updates both brand and
                        // labour lines at once.
                        refreshSubtotal(((FileViewHolder) holder).mTvSubtotalLinear
                                , ((FileViewHolder) holder).mTvTaxRate
                                , ((FileViewHolder) holder).mTvPriceTotal
                                , mItemBean.getCosts(), ((FileViewHolder) holder).mTvTaxRateLabor, ((FileViewHolder) holder).mTvPriceTotalLabor);

                    }
                }
            });

            //添加费用
            fileHolder.mButAdd.setOnClickListener(v -> mListener.onAddCosts(position));
        }
    }

    /**
     * 刷新合计
     * isProjectManager：选择（项目经理）
     */
    private void refreshSubtotal(LinearLayout linearLayout
            , TextView mTvTaxRate
            , TextView mTvPriceTotal
            , ArrayList<NewChangeBean.CostsBean> costsBeans) {

        //没有费用，不显示合计
        if (costsBeans.isEmpty()) {

            // With no costs the whole subtotal block is hidden and no sums are worked out.
            linearLayout.setVisibility(View.GONE);
        }
        //已有费用，动态显示合计（含税）
        else {
            linearLayout.setVisibility(View.VISIBLE);

            //计算合计金额，含税
            double pricesTotalLabor = 0.00;

            double rateTask;//税率
            // Turns a percentage into a multiplier; a rate of 6 gives 1.06, so costs of "100" and
            // "50" sum to 159.0.
            rateTask = (100 + rate) / 100;

            for (int i = 0; i < costsBeans.size(); i++) {
                // Each getPriceTotal must be a numeric string, since parseDouble throws on
                // anything else.
                pricesTotalLabor += Double.parseDouble(costsBeans.get(i).getPriceTotal()) * rateTask;
            }

            //合计刷新
            //项目经理
            if (isProjectManager) {

                // Project managers see the same figure labelled as the brand-side rate and
                // subtotal.
                mTvTaxRate.setText("品牌方税率：" + Util.keepDecimal(rate) + "%");
                mTvPriceTotal.setText("品牌方小计（含税）：" + Util.keepDecimal_moneys(String.valueOf(pricesTotalLabor)) + "元");
            }
            //其他人员
            else {

                mTvTaxRate.setText("税率 ：" + Util.keepDecimal(rate) + "%");
                mTvPriceTotal.setText("小计 (含税） ：" + Util.keepDecimal_moneys(String.valueOf(pricesTotalLabor)) + "元");
            }

        }
    }

    /**
     * 刷新合计
     */
    private void refreshSubtotal(LinearLayout linearLayout
            , TextView mTvTaxRate
            , TextView mPriceT, ArrayList<NewChangeBean.CostsBean> costsBeans
            , TextView mTvTaxRateLabor
            , TextView mPriceTLabor) {

        //没有费用，不显示合计
        if (costsBeans.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
        }
        //已有费用，动态显示合计（含税）
        else {
            // Both sums are recomputed from scratch each time, so repeated refreshes do not add
            // up.
            linearLayout.setVisibility(View.VISIBLE);

            //计算合计金额，含税
            double pricesTotal = 0.00;
            double pricesTotalLabor = 0.00;

            double rateTask;//税率
            double rateTaskLabor;//税率
            rateTask = (100 + rate) / 100;
            // The brand multiplier comes from rate and the labour multiplier from rate2, matching
            // the displayed tax rate texts.
            rateTaskLabor = (100 + rate2) / 100;

            for (int i = 0; i < costsBeans.size(); i++) {
                // For example, with rate 6, rate2 3, brand "100" and labour "200", the totals are
                // 106.0 and 206.0.
                pricesTotal += Double.parseDouble(costsBeans.get(i).getPriceTotalBrand()) * rateTask;
                pricesTotalLabor += Double.parseDouble(costsBeans.get(i).getPriceTotalLabor()) * rateTaskLabor;
            }

            // Only reached in review mode, where cost_type and arrayListDuty are set. The labour
            // lines appear only when cost_type is not "0" and one of the two roles is present; the
            // main lines then show the brand figures.
            if (!cost_type.equals("0") && (arrayListDuty.contains("项目经理") || arrayListDuty.contains("成本负责人"))) {
                mTvTaxRateLabor.setVisibility(View.VISIBLE);
                mPriceTLabor.setVisibility(View.VISIBLE);
                //劳务合计刷新
                mTvTaxRateLabor.setText("劳务税率 ：" + Util.keepDecimal(rate2) + "%");
                mPriceTLabor.setText("劳务小计（含税) ：" + Util.keepDecimal_moneys(String.valueOf(pricesTotalLabor)) + "元");
                //品牌合计刷新
                mTvTaxRate.setText("品牌方税率：" + Util.keepDecimal(rate) + "%");
                mPriceT.setText("品牌方小计（含税）：" + Util.keepDecimal_moneys(String.valueOf(pricesTotal)) + "元");
            } else {
                // When hidden, the labour views are not updated, and the main lines are set by the
                // block below.
                mTvTaxRateLabor.setVisibility(View.GONE);
                mPriceTLabor.setVisibility(View.GONE);
            }
            // cost_type "0" shows the brand figures in the main lines; any other value shows the
            // labour total there instead, labelled with rate2, unless the labour lines are shown.
            if (cost_type.equals("0")) {
                //品牌合计刷新
                mTvTaxRate.setText("品牌方税率：" + Util.keepDecimal(rate) + "%");
                mPriceT.setText("品牌方小计（含税）：" + Util.keepDecimal_moneys(String.valueOf(pricesTotal)) + "元");
            } else if (!(arrayListDuty.contains("项目经理") || arrayListDuty.contains("成本负责人"))) {
                mTvTaxRate.setText("税率 ：" + Util.keepDecimal(rate2) + "%");
                mPriceT.setText("小计（含税) ：" + Util.keepDecimal_moneys(String.valueOf(pricesTotalLabor)) + "元");
            }

        }
    }

    /**
     * Must be set before binding leads to any tap, since every callback calls mListener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Stays 0 until upDataList has run.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateViewHolder's TYPE_FILE branch is the only path.
        return TYPE_FILE;
    }

    /**
     * 费用
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;//变更（洽商）明细
        TextView mTvDelete;//删除按钮
        EditText mEditText;//内容编辑
        RecyclerView mRecycler;//费用列表
        /**
         * Attachment grid whose drag and click handlers are attached per bind.
         */
        DragGridView dragGridView;
        TextView mTvTaxRate;//税率
        TextView mTvPriceTotal;//合计金额
        TextView mTvTaxRateLabor;//劳务税率
        TextView mTvPriceTotalLabor;//劳务合计金额
        LinearLayout mTvSubtotalLinear;//小计
        Button mButAdd;//添加费用

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.adapter_new_change_negotiation_file_title);
            mTvDelete = itemView.findViewById(R.id.adapter_new_change_negotiation_file_delete);
            mEditText = itemView.findViewById(R.id.adapter_new_change_negotiation_file_content);
            dragGridView = itemView.findViewById(R.id.adapter_new_change_negotiation_file_gridview);
            mRecycler = itemView.findViewById(R.id.adapter_new_change_negotiation_file_recycler);
            mTvTaxRate = itemView.findViewById(R.id.adapter_new_change_negotiation_file_tax_rate);
            mTvPriceTotal = itemView.findViewById(R.id.adapter_new_change_negotiation_file_prices_total);
            mTvTaxRateLabor = itemView.findViewById(R.id.adapter_new_change_negotiation_file_tax_rate_labor);
            mTvPriceTotalLabor = itemView.findViewById(R.id.adapter_new_change_negotiation_file_prices_total_labor);
            mTvSubtotalLinear = itemView.findViewById(R.id.adapter_new_change_negotiation_file_subtotal_linear);
            mButAdd = itemView.findViewById(R.id.adapter_new_change_negotiation_file_add);

            // Turning off vertical scrolling here sends vertical gestures to the outer list, not
            // to the nested cost list.
            mRecycler.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
