/*
 * Lists candidate tasks and lets the user tick or untick them; each task is held as a JSON string
 * with gantt_id, name, planed_start and planed_end. Ticked tasks are tracked in a selection list
 * that the caller passes to updataList and that the adapter changes in place, so the caller reads
 * the result from that same list. When a row is bound, its tick icon shows whether its gantt_id
 * appears in the selection; when it is clicked, the icon it currently shows decides whether the
 * task is removed or added.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.Add_tasks_item;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_tasks_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private Context mContext;
    private ArrayList<String> mData;
    /**
     * Holds Add_tasks_item entries keyed by gantt_id; when the caller passes a non-null list, this
     * field refers to that same object, not a copy.
     */
    private ArrayList<Add_tasks_item> mDatas_select;
    private int mCount;

    private LayoutInflater inflater;

    public Add_tasks_Adapter(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<String> data, ArrayList<Add_tasks_item> selectdata, int count) {
        mData = data == null ? new ArrayList<>() : data;
        mDatas_select = selectdata == null ? new ArrayList<>() : selectdata;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        if (ViewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_tasks_item, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only the first row shows this view; every later row hides it.
            if (position == 0) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            String name = "";
            String time_start = "";
            String time_end = "";
            String gantt_id = "";
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                gantt_id = jsonObject.getString("gantt_id");
                name = jsonObject.getString("name");
                time_start = jsonObject.getString("planed_start");
                time_end = jsonObject.getString("planed_end");
            } catch (JSONException e) {
                // fields not yet read keep their empty defaults
            }
            ((ItemViewHolder) holder).mTv_name.setText(name);
            // For a start S and an end E the row reads "S至E". If parsing fails, the parts not yet
            // read stay empty, giving just "至" when nothing was read.
            String time = time_start + "至" + time_end;
            ((ItemViewHolder) holder).mTv_time.setText(time);

            ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            //判断选中的数据
            for (int i = 0; i < mDatas_select.size(); i++) {
                // The icon was just reset to unticked because a recycled holder may still show an
                // earlier row's tick; it switches to ticked if any selection entry has this row's
                // gantt_id.
                if (mDatas_select.get(i).getId().equals(gantt_id)) {
                    ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.activity_create_enterprise_xz);
                }
            }
            // Copied into an effectively final local so that the click listener can capture the id
            // parsed above.
            String finalGantt_id = gantt_id;
            ((ItemViewHolder) holder).mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable = ((ItemViewHolder) holder).mImageview.getDrawable();
                    Drawable.ConstantState selectedState = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    // The icon itself holds the selection state: comparing constant states tells
                    // whether the ticked drawable is currently shown, and the bind step set that
                    // drawable from the selection list.
                    boolean tag = drawable.getConstantState().equals(selectedState);//判断是否选中
                    if (tag) {//选中
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        //移除
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (mDatas_select.get(i).getId().equals(finalGantt_id)) {
                                mDatas_select.remove(i);
                            }
                        }
                    } else {//未选中
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.activity_create_enterprise_xz);
                        //添加
                        Add_tasks_item add_tasks_item = new Add_tasks_item(finalGantt_id, mData.get(position));
                        // The stored entry keeps the gantt_id and the row's full JSON string, so
                        // the caller gets the whole task data back.
                        mDatas_select.add(add_tasks_item);
                    }
                }
            });
        }
    }


    //item的viewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_name;
        ImageView mImageview;
        TextView mTv_time;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_add_tasks_item_name);
            mImageview = itemView.findViewById(R.id.adapter_add_tasks_item_image);
            mTv_time = itemView.findViewById(R.id.adapter_add_tasks_item_time);
            mView = itemView.findViewById(R.id.adapter_add_tasks_item_view);
        }
    }

    private static final int TYPE_ITEM = 0;  //普通Item View

    @Override
    public int getItemViewType(int position) {
        // Every position uses the single item type, so onCreateViewHolder always takes its
        // inflating branch.
        int getItemViewType = TYPE_ITEM;
        return getItemViewType;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String project_id);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero until updataList is first called.
        return mData == null ? 0 : mData.size();
    }

}
