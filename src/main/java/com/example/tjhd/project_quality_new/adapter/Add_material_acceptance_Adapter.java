/*
 * Shows each material in an acceptance list as a card. It records the inspector's pass or fail
 * choice, the fail reason and the attached files back into the acceptance_material objects held in
 * mData. onBindViewHolder fills the text from the item's JSON and wires the pass/fail images, the
 * reason field and a draggable file grid. A tap on the grid's trailing add cell is passed to
 * OnItemClickListener with the row index. Taps on files open an image pager, a video player, a
 * download or a local file. setOnItemClickListener must be called before the add cell is tapped.
 */
package com.example.tjhd.project_quality_new.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item.FileBean;
import com.example.tjhd.project_quality_new.structure.acceptance_material;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//验收配置 材料
public class Add_material_acceptance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always builds a materialViewHolder.
     */
    private static final int TYPE_material = 0;
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<acceptance_material> mData;

    /**
     * Passed as is to each row's task_GridAdapter.
     */
    private ArrayList<String> mImagePaths;
    private Activity act;

    private OnItemClickListener mListener;

    /**
     * A null list is replaced by an empty one so that getItemCount and onBindViewHolder can call
     * size and get on mData. The caller's list is kept by reference, so pass/fail choices and
     * reasons entered in the rows land in its items.
     */
    public void updataList(ArrayList<acceptance_material> mData) {
        this.mData = mData == null ? new ArrayList<acceptance_material>() : mData;
        notifyDataSetChanged();
    }

    public Add_material_acceptance_Adapter(Context context, Activity act, ArrayList<String> mImagePaths) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mImagePaths = mImagePaths;
        this.act = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_material:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_material_acceptance, parent, false);
                holder = new materialViewHolder(v);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int itemPosition) {
        if (holder instanceof materialViewHolder) {
            final materialViewHolder mholder = (materialViewHolder) holder;

            // Rows are recycled, so the watcher added for the previous item is removed first.
            // Otherwise typing here, or the setText below, would also write into that earlier
            // item's reason.
            if (mholder.mEdit_why.getTag() != null && mholder.mEdit_why.getTag() instanceof TextWatcher) {
                mholder.mEdit_why.removeTextChangedListener((TextWatcher) mholder.mEdit_why.getTag());
            }

            final acceptance_material acceptance_material = mData.get(itemPosition);
            final List mFile_arr = acceptance_material.getFile();

            String name = "", brand_name = "", model = "", gg = "", unit = "", number = "", remark = "";
            // Fields are read in order and getString throws on a missing key. One absent key
            // therefore leaves that field and every later one as the empty string, while earlier
            // ones keep their values; the exception is swallowed.
            try {
                JSONObject jsonObject = new JSONObject(acceptance_material.getJson());
                name = jsonObject.getString("product_name");
                brand_name = jsonObject.getString("brand_name");
                model = jsonObject.getString("model");
                gg = jsonObject.getString("stander");
                unit = jsonObject.getString("commodity_unit");
                number = jsonObject.getString("product_quantity");
                remark = jsonObject.getString("remark");

            } catch (JSONException e) {
            }

            mholder.mTv_name.setText(name);//产品名称

            mholder.mTv_brand_name.setText(brand_name);//品牌名称
            mholder.mTv_model.setText(model);

            mholder.mTv_gg.setText(gg);//产品规格
            mholder.mTv_unit.setText(unit);//单位
            // The quantity is formatted by Util.keepDecimal and prefixed with x.
            mholder.mTv_number.setText("x" + Util.keepDecimal(number));//数量

            // An empty remark hides the whole remark row instead of showing a blank label.
            if (remark.equals("")) {//备注
                mholder.remark_linear.setVisibility(View.GONE);
            } else {
                mholder.remark_linear.setVisibility(View.VISIBLE);
                mholder.mTv_remark.setText(remark);
            }
            //是否验收合格  否则 为不合格的原因
            String results = acceptance_material.getResults();

            // Hidden first so that a recycled row which showed a fail reason hides it again,
            // unless this item's result is also 30.
            mholder.why_linear.setVisibility(View.GONE);

            //20 合格 30 不合格
            if (results.equals("20")) {
                mholder.mImage_yes.setImageResource(R.drawable.activity_cost_details_yes_image);
                mholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }else if (results.equals("30")) {
                mholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                mholder.mImage_no.setImageResource(R.drawable.material_details_adapter_nobg_no_image);
                mholder.why_linear.setVisibility(View.VISIBLE);
                mholder.mEdit_why.setText(acceptance_material.getNo_why());//不合格原因
            }else{
                // Any other result, such as none chosen yet, shows both options unselected.
                mholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                mholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }

            // Copies every edit into the item's no_why. It is added only after the setText above,
            // so filling the field does not write back into the item.
            TextWatcher mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    acceptance_material.setNo_why(editable.toString());
                }
            };

            mholder.mEdit_why.addTextChangedListener(mWatcher);
            // The tag keeps the watcher so that the next bind of this holder can remove it.
            mholder.mEdit_why.setTag(mWatcher);

            // Choosing pass or fail stores the code on the item and redraws all rows, which is how
            // the icons and the reason row change.
            mholder.mImage_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptance_material.setResults("20");
                    notifyDataSetChanged();
                }
            });

            mholder.mImage_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptance_material.setResults("30");
                    notifyDataSetChanged();
                }
            });


            //为了去掉默认的灰色的背景
            mholder.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            //图片选择
            //适配器
            final task_GridAdapter zzAdapter = new task_GridAdapter(mFile_arr, context, act, mImagePaths);
            // A new grid adapter is built on each bind over this item's file list, and update() is
            // called again after each reorder.
            zzAdapter.update();
            mholder.noScrollgridview.setAdapter(zzAdapter);
            //拖拽
            mholder.noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
                // The grid has one extra add cell after the files, at index mFile_arr.size(), and
                // moves to or from it are ignored. A move bubbles the item along: for [A,B,C,D]
                // moving from 0 to 2, the swaps give [B,A,C,D] and then [B,C,A,D]. Moving from 2
                // to 0 gives [C,A,B,D].
                @Override
                public void onChange(int from, int to) {
                    //添加的数据不需要更换位置
                    if (to != mFile_arr.size() && from != mFile_arr.size()) {
                        //获取移动的图片
                        FileBean wzz = (FileBean) mFile_arr.get(from);

                        //更换位置
                        if (from < to) {
                            for (int i = from; i < to; i++) {
                                Collections.swap(mFile_arr, i, i + 1);
                            }
                        } else if (from > to) {
                            for (int i = from; i > to; i--) {
                                Collections.swap(mFile_arr, i, i - 1);
                            }
                        }
                        mFile_arr.set(to, wzz);
                        zzAdapter.update();
                    }


                }
            });
            mholder.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The add cell reports this row's adapter index and a type string to the
                    // listener, which does the picking.
                    if (position == mFile_arr.size()) {
                        //添加图片
                        mListener.onItemClick(itemPosition, "添加图片");
                    } else {

                        //图片点击事件
                        if (Util.Image((((FileBean) mFile_arr.get(position)).getUrl()))) {
                            // Collects only image URLs, and index becomes the tapped image's place
                            // among them. For files [image1, pdf, image2] and a tap on position 2,
                            // the list is [image1, image2] and index is 1. Matching is by URL, so
                            // if URLs repeat, the place of the last copy is used.
                            ArrayList<String> img_url = new ArrayList<>();
                            int index = 0;
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (Util.Image((((FileBean) mFile_arr.get(j)).getUrl()))) {
                                    if (((FileBean) mFile_arr.get(j)).getUrl().equals((((FileBean) mFile_arr.get(position)).getUrl()))) {
                                        index = img_url.size();
                                    }

                                    img_url.add(((FileBean) mFile_arr.get(j)).getUrl());
                                }
                            }
                            //放大图片
                            imageBrower(index, img_url);
                        } else if (Util.MP4((((FileBean) mFile_arr.get(position)).getUrl()))) {
                            //如果是视频则进行播放
                            Intent intent6 = new Intent(act, LocalVideoActivity.class);
                            // The file URL goes to LocalVideoActivity under the path extra.
                            intent6.putExtra("path", (((FileBean) mFile_arr.get(position)).getUrl()));
                            act.startActivity(intent6);
                        } else {

                            //对文件的下载

                            String file_url = ((FileBean) mFile_arr.get(position)).getUrl();
                            //判断如果url是网页则进行下载工作，如果是本地地址则进行打开
                            if (file_url.substring(0, 4).equals("http")) {

                                // A URL starting with http is downloaded with the file's name.
                                // Anything else is treated as a local path and opened through
                                // FileLoadingDialog.
                                PictureVideoFilesLoadingUtil.FileLoading(act, file_url, ((FileBean) mFile_arr.get(position)).getName());


                            } else {

                                //打开本地文件
                                FileLoadingDialog.OpenFile(act, file_url);
                            }


                        }


                    }
                }
            });

        }
    }

    /**
     * Opens the image viewer at the given position within urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // The launch uses the adapter's context rather than act; the list goes under image_urls
        // and the start position under image_index.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_material;
    }


    /**
     * Holds one card's views, found once per holder. The reason row and its edit field are shown
     * only for a fail result.
     */
    public class materialViewHolder extends RecyclerView.ViewHolder  {
        TextView mTv_name;//材料名
        TextView mTv_brand_name;//品牌名称

        TextView mTv_model;
        TextView mTv_gg;//规格
        TextView mTv_unit;//单位
        TextView mTv_number;//数量

        LinearLayout remark_linear;//备注
        TextView mTv_remark;//备注

        ImageView mImage_yes;//结果
        ImageView mImage_no;//结果


        LinearLayout why_linear;
        EditText mEdit_why;//原因

        /**
         * Draggable file grid; drag order is written back into the item's file list.
         */
        DragGridView noScrollgridview;

        public materialViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_add_material_acceptance_name);
            mTv_brand_name=itemView.findViewById(R.id.adapter_add_material_acceptance_brand_name);
            mTv_model=itemView.findViewById(R.id.adapter_add_material_acceptance_model);
            mTv_gg = itemView.findViewById(R.id.adapter_add_material_acceptance_gg);
            mTv_unit = itemView.findViewById(R.id.adapter_add_material_acceptance_unit);
            mTv_number = itemView.findViewById(R.id.adapter_add_material_acceptance_number);

            remark_linear = itemView.findViewById(R.id.adapter_add_material_acceptance_remark_linear);
            mTv_remark = itemView.findViewById(R.id.adapter_add_material_acceptance_remark);

            mImage_yes = itemView.findViewById(R.id.adapter_add_material_acceptance_yes);
            mImage_no = itemView.findViewById(R.id.adapter_add_material_acceptance_no);

            why_linear = itemView.findViewById(R.id.adapter_add_material_acceptance_no_why_linear);
            mEdit_why = itemView.findViewById(R.id.adapter_add_material_acceptance_no_why);

            noScrollgridview = itemView.findViewById(R.id.adapter_add_material_acceptance_no_noScrollgridview);
        }

    }


    /**
     * Receives a row index and a type string. In this adapter it is called only from the grid's
     * add cell, with the add-picture text.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
