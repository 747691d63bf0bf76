/*
 * Shows a progress-details list in which each item supplies its own view type and a JSON string,
 * and picks a layout from that type. Title and name rows show the string as text. Progress rows
 * parse name, planned and actual percentages and a file array into a label and an image grid. The
 * holiday and shutdown strings passed to updataList change how progress rows are labelled.
 * updataList must run before the RecyclerView asks for the item count, because mData is only
 * assigned there.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.details_constructor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row types 0, 1, 2, 6 and 100 are the values an item's getType must return to get a layout.
 */
public class new_progress_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_title = 0;
    private static final int TYPE_title_name = 1;
    private static final int TYPE_sjjd = 2;
    private static final int TYPE_tgxj_title = 6;
    private static final int Default_TYPE = 100;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by updataList; a non-empty holiday_status takes precedence over a non-empty
     * shutdate_status when labelling completed progress rows.
     */
    private String holiday_status, shutdate_status;
    private ArrayList<details_constructor> mData;

    public new_progress_details_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one, so the list shows nothing instead of failing on size. The
     * given list is kept as passed, not copied.
     */
    public void updataList(ArrayList<details_constructor> data, String holiday_status, String shutdate_status) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        this.holiday_status=holiday_status;
        this.shutdate_status=shutdate_status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_title, parent, false);
            return new titleViewHolder(view);
        } else if (viewType == TYPE_title_name) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_title_name, parent, false);
            return new title_name_ViewHolder(view);
        } else if (viewType == TYPE_sjjd) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_sjjd, parent, false);
            return new sjjd_ViewHolder(view);
        } else if (viewType == Default_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(view);
        } else if (viewType == TYPE_tgxj_title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_details_tgxj_title, parent, false);
            return new TYPE_tgxj_title_ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        details_constructor item = mData.get(position);
        if (holder instanceof titleViewHolder) {
            final titleViewHolder viewHolder = (titleViewHolder) holder;
            // A stored "null" text shows as blank rather than the word null.
            viewHolder.mtitle_tv.setText(null_str(item.getJson()));


            // Title taps report the adapter position and an empty string to the listener set
            // through setOnItemTypeClickListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemTypeClick(position, "");
                }
            });
            // The shutdown strip inside the title layout is always hidden here.
            viewHolder.mLinear_shut.setVisibility(View.GONE);
        } else if (holder instanceof title_name_ViewHolder) {
            final title_name_ViewHolder viewHolder = (title_name_ViewHolder) holder;
            viewHolder.mtv_name.setText(null_str(item.getJson()));
        } else if (holder instanceof sjjd_ViewHolder) {
            //解析json
            String name = "", plan_progress = "", real_progress = "", file = "";
            try {
                // The fields are read in order, so a missing key leaves it and every later field
                // as "". For example, a missing plan_progress also leaves real_progress and file
                // empty.
                JSONObject jsonObject = new JSONObject(item.getJson());
                name = jsonObject.getString("name");
                plan_progress = jsonObject.getString("plan_progress");
                real_progress = jsonObject.getString("real_progress");
                file = jsonObject.getString("file");
            } catch (JSONException e) {
            }


            //设置项目
            if (item.getTag().equals("true")) {
                String s;
                if(!holiday_status.equals("")){
                    s = "，应休假)";
                }else if(!shutdate_status.equals("")){
                    s = "，应停工)";
                }else {
                    s = "，应完成" + plan_progress + "%)";
                }

                ((sjjd_ViewHolder) holder).mTv_name.setText(name + "(已完成" + real_progress + "%" + s);
            } else {
                ((sjjd_ViewHolder) holder).mTv_name.setText(name + "(应完成" + plan_progress + "%)");
            }

            //设置文件图片
            ArrayList<String> image = new ArrayList<>();
            ArrayList<String> file_name = new ArrayList<>();
            // Skips parsing when the field was absent ("") or held JSON null, which getString
            // returns as the text "null".
            if (!file.equals("") && !file.equals("null")) {
                try {
                    JSONArray jsonArray = new JSONArray(file);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing url throws and ends the loop, keeping the entries added so
                        // far. A missing name only stores "".
                        image.add(jsonObject.getString("url"));
                        String name1 = "";
                        try {
                            name1 = jsonObject.getString("name");
                        } catch (JSONException e) {
                        }
                        file_name.add(name1);
                    }
                } catch (JSONException e) {
                }
            }

            // The grid area is hidden when no file parsed, so rows without attachments take no
            // space.
            if (image.size() == 0) {
                ((sjjd_ViewHolder) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((sjjd_ViewHolder) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((sjjd_ViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((sjjd_ViewHolder) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(context, image, file_name, (Activity) context));
            }


        }
    }

    /**
     * Only the exact text "null" is replaced. Other strings, including empty ones, pass through
     * unchanged.
     */
    private String null_str(String str) {
        if (str.equals("null")) {
            str = "";
        }
        return str;
    }

    /**
     * The views for view type 0: the title text, plus a shutdown strip and its text.
     */
    public class titleViewHolder extends RecyclerView.ViewHolder {
        TextView mtitle_tv, mLinear_shut_tv;
        LinearLayout mLinear_shut;

        public titleViewHolder(View itemView) {
            super(itemView);
            mtitle_tv = (TextView) itemView.findViewById(R.id.adapter_progress_look_title_tv);
            mLinear_shut = (LinearLayout) itemView.findViewById(R.id.adapter_progress_look_title_shut_linear);
            mLinear_shut_tv = (TextView) itemView.findViewById(R.id.adapter_progress_look_title_shut_linear_tv);
        }
    }

    public class title_name_ViewHolder extends RecyclerView.ViewHolder {
        TextView mtv_name;

        public title_name_ViewHolder(View itemView) {
            super(itemView);
            mtv_name = (TextView) itemView.findViewById(R.id.adapter_progress_look_title_name_name);
        }
    }

    /**
     * The views for view type 2: the progress label and the attachment grid with its container.
     */
    public class sjjd_ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;

        public sjjd_ViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.adapter_progress_details_sjjd_name);
            gridview_wj = (NoScrollGridView) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj);
            gridview_wj_linear = (LinearLayout) itemView.findViewById(R.id.adapter_progress_details_sjjd_gridview_wj_linear);
        }
    }

    /**
     * View type 6 inflates a layout that onBindViewHolder leaves unchanged.
     */
    public class TYPE_tgxj_title_ViewHolder extends RecyclerView.ViewHolder {

        public TYPE_tgxj_title_ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * View type 100 uses a default layout. Its container is looked up but not bound.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinear;

        public DefaultHolder(View itemView) {
            super(itemView);
            mLinear = (LinearLayout) itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear);

        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        if (mData.size() == 0) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own getType chooses which layout onCreateViewHolder inflates.
        return mData.get(position).getType();
    }

    /*条目点击监听*/
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String json);
    }

    private OnItemTypeClickListener mListener;

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }
}
