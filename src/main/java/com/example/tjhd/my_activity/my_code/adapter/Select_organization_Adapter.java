/*
 * Binds a list of JSON strings, each one an organization or a person, into rows that show a name,
 * a selection image and, when the entry has children, a drill-down area. The caller passes both
 * the rows and a list of selected ids through updataList. The adapter keeps that same list object
 * and adds or removes entries in it directly as selection images are tapped, so the caller sees
 * the changes. Each row is keyed by its "id" when present, otherwise by its "eid". Taps go to the
 * listener from setOnItemClickListener, marked "xia" for the drill-down area and empty for a
 * selection change.
 */
package com.example.tjhd.my_activity.my_code.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.my_activity.my_code.Select_organization_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_organization_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Each element is the text of one JSON object, read for its name, id or eid, and children.
     */
    private ArrayList<String> items;//需要显示的数据集
    private static final int TYPE_ITEM = 0;
    private OnItemClickListener mListener;
    /**
     * Selected entries, matched against each row's id or eid; this is the caller's list object
     * itself, so changes made here reach the caller.
     */
    private ArrayList<Select_organization_Activity.select_id> mDatas_select; //用来标记选择框

    public Select_organization_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces both lists and redraws every row; a null argument becomes an empty list, so later
     * binds and clicks never meet a null list.
     */
    public void updataList(ArrayList<String> items, ArrayList<Select_organization_Activity.select_id> list_select) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (list_select == null) {
            list_select = new ArrayList<>();
        }
        this.items = items;
        this.mDatas_select = list_select;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_ITEM, so this branch is always taken and the
        // returned holder is not null.
        if (TYPE_ITEM == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ItemViewHolder) {
            // Only the first row shows mView; the else branch is needed because holders are
            // recycled and one bound at position 0 may later be bound elsewhere.
            if (position == 0) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            //返回该组织下是否有人员
            JSONObject jsonObject = null;
            String name = "";
            // A row whose text fails to parse keeps an empty name.
            try {
                jsonObject = new JSONObject(items.get(position));
                name = jsonObject.getString("name");
            } catch (JSONException e) {
            }
            String zu_id = "";
            String eid = "";
            // A row is keyed by "id" when it has one, and "eid" is read only when "id" is missing,
            // so at most one of zu_id and eid is non-empty; for {"name":"A","id":"12"}, zu_id is
            // "12" and eid stays empty.
            try {
                zu_id = jsonObject.getString("id");
            } catch (JSONException e) {
                try {
                    eid = jsonObject.getString("eid");
                } catch (JSONException jsonException) {
                }
            }

            JSONArray children = null;
            // A missing children key counts as an empty array, so the drill-down text and area are
            // hidden for that row.
            try {
                children = jsonObject.getJSONArray("children");
            } catch (JSONException e) {
                children = new JSONArray();
            }
            if (children.length() == 0) {
                ((ItemViewHolder) holder).mTv_shu.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).mTv_shu.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
            }

            ((ItemViewHolder) holder).mName.setText(name);
            // Final copies of the row key for the click handlers below.
            final String finalZu_id = zu_id;
            final String finalEid = eid;
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's full JSON text with the mark "xia"; mListener is used
                    // without a check, so the listener must be set before the first click.
                    mListener.onItemClick(position, items.get(position), "xia");
                }
            });
            //选中状态判断
            ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // Starts from the unselected image and switches to the selected one if any entry in
            // mDatas_select has this row's key; with zu_id "12", a select_id whose getId() is "12"
            // marks the row selected.
            for (int i = 0; i < mDatas_select.size(); i++) {
                if (zu_id.equals("")) {
                    if (mDatas_select.get(i).getId().equals(finalEid)) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                } else if (mDatas_select.get(i).getId().equals(finalZu_id)) {
                    ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                }
            }
            //选中状态投影
            ((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image on screen holds the selection state: its constant state is
                    // compared with that of the selected drawable to decide whether this tap
                    // unselects or selects.
                    Drawable drawable1 = ((ItemViewHolder) holder).mImage.getDrawable();
                    Drawable.ConstantState constantState = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();

                    if (drawable1.getConstantState().equals(constantState)) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Unselecting removes entries whose id equals the row's key, the eid for a
                        // person row and the id for an organization row.
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (finalZu_id.equals("")) {
                                if (finalEid.equals(mDatas_select.get(i).getId())) {
                                    mDatas_select.remove(i);
                                }
                            } else {
                                if (finalZu_id.equals(mDatas_select.get(i).getId())) {
                                    mDatas_select.remove(i);
                                }
                            }
                        }
                    } else {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // Selecting appends a select_id labelled "eid" with the person's eid, or
                        // "id" with the organization's id, matching the key the row was bound by.
                        if (finalZu_id.equals("")) {    //人
                            Select_organization_Activity.select_id select_id = new Select_organization_Activity.select_id("eid", finalEid);
                            mDatas_select.add(select_id);
                        } else {                        //组织
                            Select_organization_Activity.select_id select_id = new Select_organization_Activity.select_id("id", finalZu_id);
                            mDatas_select.add(select_id);
                        }
                    }
                    // After either change, the listener receives the row's JSON text with an empty
                    // mark.
                    mListener.onItemClick(position, items.get(position), "");
                }
            });
        }
    }

    /**
     * ItemView点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name, String mark);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Zero rows until updataList has supplied a list.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Holds the row views found in project_candidates_person: the name text, the drill-down text
     * and area, the view shown only on the first row, and the selection image.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mTv_shu;
        View mView;
        ImageView mImage;
        LinearLayout mLinear;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_add_person_tv);
            mLinear = itemView.findViewById(R.id.adapter_add_person_linear);
            mView = itemView.findViewById(R.id.project_candidates_person_view);
            mImage = itemView.findViewById(R.id.project_candidates_person_image);
            mTv_shu = itemView.findViewById(R.id.project_candidates_person_shu);
        }
    }
}
