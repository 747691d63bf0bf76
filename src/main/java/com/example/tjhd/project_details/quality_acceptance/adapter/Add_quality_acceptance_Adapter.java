/*
 * Shows one card per quality-acceptance item in a RecyclerView and writes the user's edits
 * straight back into the add_acceptance objects passed to updataList. Each card shows the item
 * name, optional inspection details parsed from the item's JSON, a yes/no result toggle, a reason
 * field and a draggable grid of attached files. The grid's extra trailing cell forwards an
 * add-image request to the registered OnItemClickListener. Tapping an image file opens
 * ImagePagerActivity on only the item's image files. Callers should call updataList and
 * setOnItemClickListener before the list is shown.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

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
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.quality_acceptance.tool.add_acceptance;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every position uses the same view type, so only materialViewHolder instances are created and
 * bound.
 */
public class Add_quality_acceptance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //材料进场
    private static final int TYPE_material = 0;
    /**
     * Context used to build each card's grid adapter and to start the image pager activity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so result, reason and file changes made here are
     * visible to the caller holding the same objects.
     */
    private ArrayList<add_acceptance> mData;
    /**
     * The same path list is handed to every card's task_GridAdapter.
     */
    private ArrayList<String> mImagePaths;
    private OnItemClickListener mListener;
    private Activity act;


    /**
     * Receives the adapter position of the card and the label "添加图片" when that card's add cell is
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,String list);
    }

    public Add_quality_acceptance_Adapter(Context context,Activity act,ArrayList<String> mImagePaths) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mImagePaths=mImagePaths;
        this.act=act;
    }

    /**
     * A null list is replaced with an empty one, so a null argument shows no cards.
     */
    public void updataList(ArrayList<add_acceptance> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_material;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_material) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_quality_acceptance, parent, false);
            return new materialViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof materialViewHolder) {
            materialViewHolder materialViewholder = (materialViewHolder) holder;
            // A recycled holder still has the watcher from its previous item in its tag. If it is
            // not removed, typing here would also overwrite that earlier item's reason.
            if (materialViewholder.mEdit_why.getTag() != null && materialViewholder.mEdit_why.getTag() instanceof TextWatcher) {
                //移除上一个监听器
                materialViewholder.mEdit_why.removeTextChangedListener((TextWatcher) materialViewholder.mEdit_why.getTag());
            }
            add_acceptance acceptance=mData.get(position);

            materialViewholder.mTv_name.setText(acceptance.getName());
            String json = acceptance.getJson();
            String ctime = "";
            String name = "";
            String user_phone = "";
            String involved = "";
            // An empty JSON string hides the whole details block. Otherwise ctime, name,
            // user_phone and involved are read from it, and each stays "" if parsing fails.
            if (json.equals("")) {
                materialViewholder.mLinear1.setVisibility(View.GONE);
            } else {
                materialViewholder.mLinear1.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(acceptance.getJson());
                    ctime = jsonObject.getString("ctime");
                    name = jsonObject.getString("name");
                    user_phone = jsonObject.getString("user_phone");
                    involved = jsonObject.getString("involved");
                } catch (JSONException e) {

                }
                materialViewholder.mTv_time.setText(init_time(ctime));
                materialViewholder.mTv_person.setText(name + " - " + user_phone);

                // The "未涉及" row appears only when involved is exactly "0". Any other value,
                // including "" after a parse failure, hides it.
                if (involved.equals("0")) {
                    materialViewholder.situation_linear.setVisibility(View.VISIBLE);
                    materialViewholder.mTv_situation.setText("未涉及");
                } else {
                    materialViewholder.situation_linear.setVisibility(View.GONE);

                }
            }

            // "30" selects the yes image and hides the reason panel. "20" selects the no image and
            // shows the panel filled with the saved reason. Any other value leaves both images
            // unselected.
            String results = acceptance.getResults();
            if (results.equals("30")) {
                materialViewholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                materialViewholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                materialViewholder.mLinear2.setVisibility(View.GONE);
            } else if (results.equals("20")) {
                materialViewholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                materialViewholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);

                materialViewholder.mLinear2.setVisibility(View.VISIBLE);
                // This setText runs before the new watcher is attached below, so filling the field
                // does not write back into the item.
                materialViewholder.mEdit_why.setText(acceptance.getNo_why());

            } else {
                materialViewholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                materialViewholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                materialViewholder.mLinear2.setVisibility(View.GONE);
            }
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit replaces the item's reason with the field's full text.
                    acceptance.setNo_why(s.toString());
                }
            };
            materialViewholder.mEdit_why.addTextChangedListener(mTextWatcher);
            // The watcher is stored in the tag so the next bind of this holder can find and remove
            // it.
            materialViewholder.mEdit_why.setTag(mTextWatcher);
            // Choosing yes sets result "30", empties the item's file list and clears its reason.
            // The images and panel are then updated directly, without a rebind.
            materialViewholder.mImage_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    acceptance.setResults("30");
                    List<task_item.FileBean> mFile_arr = acceptance.getFile();
                    mFile_arr.clear();
                    acceptance.setNo_why("");
                    materialViewHolder viewholder = (materialViewHolder) holder;
                    viewholder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    viewholder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                    viewholder.mLinear2.setVisibility(View.GONE);
                }
            });

            // Choosing no sets result "20" and empties the files and reason in the same way. The
            // reason field is then cleared, which also runs the attached watcher with "".
            materialViewholder.mImage_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    acceptance.setResults("20");
                    List<task_item.FileBean> mFile_arr = acceptance.getFile();
                    mFile_arr.clear();
                    acceptance.setNo_why("");
                    materialViewHolder viewHolder = (materialViewHolder) holder;
                    viewHolder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                    viewHolder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    viewHolder.mLinear2.setVisibility(View.VISIBLE);
                    viewHolder.mEdit_why.setText("");

                }
            });

            // The grid adapter is given this same list, so reordering or clearing it changes the
            // item's own files.
            final List<task_item.FileBean> mFile_arr=acceptance.getFile();

            materialViewholder.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final task_GridAdapter task_GridAdapter = new task_GridAdapter(mFile_arr, context,act,mImagePaths);
            // The grid adapter is updated before it is attached to the grid.
            task_GridAdapter.update();
            materialViewholder.noScrollgridview.setAdapter(task_GridAdapter);
            //调整顺序
            materialViewholder.noScrollgridview.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {
                    // Index size is the trailing add cell, so a drag that starts or ends there
                    // leaves the list unchanged.
                    if (to != mFile_arr.size() && from != mFile_arr.size()) {
                        task_item.FileBean temp = mFile_arr.get(from);
                        // Adjacent swaps move the dragged file to index to and shift the files
                        // between one step. For example, from=0 and to=2 on [A,B,C] gives [B,A,C]
                        // and then [B,C,A]. The set call then puts the saved element at index to.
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
            //点击事件
            materialViewholder.noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    // The grid shows one cell more than there are files, so position2 equal to
                    // size is the add cell.
                    if (position2 == mFile_arr.size()) {
                        // Passes the card's position captured at bind time, not the grid cell's
                        // position.
                        mListener.onItemClick(position,"添加图片");
                    } else {
                        // Only image files respond to a tap. The pager gets a list of image URLs
                        // only, in grid order, and num is the tapped URL's index within that
                        // filtered list. For example, files [img1, doc, img2] with position2=2
                        // give list [img1, img2] and num=1. If a URL appears twice, num points to
                        // its last occurrence.
                        if (Util.Image(mFile_arr.get(position2).getUrl())) {
                            ArrayList<String> list = new ArrayList<>();
                            int num = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position2).getUrl())) {
                                        num = list.size();
                                    }
                                    list.add(mFile_arr.get(i).getUrl());
                                }
                            }
                            imageBrower(num, list);
                        }
                    }
                }
            });

        }
    }

    /**
     * Opens the image pager at the given index into urls; the index must fall within urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Holds the card's views, which are looked up once per inflated card and reused for every item
     * bound to it.
     */
    public class materialViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name,mTv_time,mTv_person,mTv_situation;
        LinearLayout mLinear1,situation_linear,mLinear2;
        ImageView mImage_no,mImage_yes;
        DragGridView noScrollgridview;
        EditText mEdit_why;


        public materialViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name=itemView.findViewById(R.id.adapter_add_quality_acceptance_name);
            mLinear1=itemView.findViewById(R.id.adapter_add_quality_acceptance_linear1);
            mTv_time=itemView.findViewById(R.id.adapter_add_quality_acceptance_time);
            mTv_person=itemView.findViewById(R.id.adapter_add_quality_acceptance_person);
            situation_linear=itemView.findViewById(R.id.adapter_add_quality_acceptance_situation_linear);
            mTv_situation=itemView.findViewById(R.id.adapter_add_quality_acceptance_situation);
            mImage_yes=itemView.findViewById(R.id.adapter_add_quality_acceptance_yes);
            mImage_no=itemView.findViewById(R.id.adapter_add_quality_acceptance_no);
            mLinear2=itemView.findViewById(R.id.adapter_add_quality_acceptance_linear2);
            noScrollgridview=itemView.findViewById(R.id.adapter_add_quality_acceptance_noScrollgridview);
            mEdit_why=itemView.findViewById(R.id.adapter_add_quality_acceptance_why);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // Returns the item count, which is zero for an empty list.
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * Returns "" for "" or the literal string "null". Otherwise it drops the last three
     * characters, for example "10:15:30" becomes "10:15".
     */
    public String init_time(String time) {
        String time1 = "";
        if (time.equals("") || time.equals("null")) {
            return time1;
        } else {
            time1 = time.substring(0, time.length() - 3);
        }
        return time1;
    }
}
