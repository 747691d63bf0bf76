/*
 * Shows a tree of acceptance entries, flattened into one RecyclerView list of group rows (type 1)
 * and leaf rows (type 2). Each row's data comes from a JSON string in its Quality_tool, which is
 * parsed again on every bind. Expanding a group inserts its direct JSON children right after it
 * with a deeper indent, and collapsing removes all its descendants by id. Checked rows are kept in
 * mDatas_select, keyed by id, and leaf "not involved" toggles in mDatas_involved, which outlives
 * collapse and re-expand. Binding relies on updataList having set the row list and both maps.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.quality_acceptance.tool.Quality_tool;
import com.example.tjhd.project_details.quality_acceptance.tool.Select_quality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量新增选择页面
 */
public class Batch_add_acceptance_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Quality_tool> items;
    private LayoutInflater inflater;
    /**
     * These values match Quality_tool.getType(); addObj creates type 1 for JSON "type" "1" and
     * type 2 for "2".
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Maps a leaf id to "0" once the user marks it not involved. A missing id counts as "1". The
     * map is replaced with an empty one on every updataList call.
     */
    private Map<String, String> mDatas_involved;
    /**
     * Maps the id of every checked row to its Select_quality. It is the caller's map object, so
     * checks made here change the caller's map directly.
     */
    private Map<String, Select_quality> mDatas_select;

    public Batch_add_acceptance_Adapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Null arguments become empty collections. The list is kept by reference, and addObj and
     * removeObj change it in place.
     */
    public void updataList(ArrayList<Quality_tool> list1
            , Map<String, Select_quality> map) {
        if (list1 == null) {
            list1 = new ArrayList<>();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        mDatas_involved = new HashMap<>();
        this.items = list1;
        mDatas_select = map;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_material_title_adapter, parent, false);
            return new TITLEViewHolder(view);
        }
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_batch_add_acceptance_item, parent, false);
            return new ITEM_ViewHolder(view);
        }
        // Any other view type gets no holder. The types come only from getItemViewType, which
        // returns each row's own type.
        return null;
    }

    public class TITLEViewHolder extends RecyclerView.ViewHolder {
        View mTop_view;
        View mLeft_view;
        ImageView mImage_xia;
        ImageView mImage;
        TextView mTv_name;

        public TITLEViewHolder(View inflate) {
            super(inflate);
            mTop_view = (View) inflate.findViewById(R.id.select_material_title_adapter_top_view);
            mLeft_view = (View) inflate.findViewById(R.id.select_material_title_adapter_left_view);
            mImage = (ImageView) inflate.findViewById(R.id.select_material_title_adapter_image);
            mTv_name = (TextView) inflate.findViewById(R.id.select_material_title_adapter_name);
            mImage_xia = (ImageView) inflate.findViewById(R.id.select_material_title_adapter_xia);
        }
    }

    public class ITEM_ViewHolder extends RecyclerView.ViewHolder {
        Button mButton;
        ImageView mImage;
        TextView mTv_name;

        public ITEM_ViewHolder(View inflate) {
            super(inflate);
            mImage = (ImageView) inflate.findViewById(R.id.adapter_batch_add_acceptance_item_image);
            mTv_name = (TextView) inflate.findViewById(R.id.adapter_batch_add_acceptance_item_name);
            mButton = (Button) inflate.findViewById(R.id.adapter_batch_add_acceptance_item_button);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TITLEViewHolder) {

            final Quality_tool Quality = items.get(position);

            // isVisibility decides whether the top spacer above the group row is shown.
            if (Quality.isVisibility()) {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.VISIBLE);
            } else {
                ((TITLEViewHolder) holder).mTop_view.setVisibility(View.GONE);
            }

            // The arrow is turned 180 degrees while the group is expanded.
            if (Quality.isShow()) {
                ((TITLEViewHolder) holder).mImage_xia.setRotation(180);
            } else {
                ((TITLEViewHolder) holder).mImage_xia.setRotation(0);
            }

            // The left spacer's width is the row's indent in pixels. Each level of expansion adds
            // dip2px(37).
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((TITLEViewHolder) holder).mLeft_view.getLayoutParams();
            layoutParams.width = Quality.getLeft_number();
            ((TITLEViewHolder) holder).mLeft_view.setLayoutParams(layoutParams);
            JSONArray children;
            String name = "";
            String id = "";
            String main_id = "";

            // If any key is missing, the parse stops at that key and children becomes empty.
            // Fields not yet read stay "", so a missing name also leaves id and main_id empty.
            try {
                JSONObject obj = new JSONObject(Quality.getJson());
                name = obj.getString("name");
                id = obj.getString("id");
                main_id = obj.getString("main_id");
                children = obj.getJSONArray("children");
            } catch (JSONException e) {
                children = new JSONArray();
            }

            ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // The unchecked image is set first because holders are recycled. The checked image is
            // used only when id is a key in mDatas_select.
            for (String key : mDatas_select.keySet()) {
                if (key.equals(id)) {
                    ((TITLEViewHolder) holder).mImage.setImageResource
                            (R.drawable.activity_create_enterprise_xz);
                    break;
                }
            }
            ((TITLEViewHolder) holder).mTv_name.setText(name);

            final JSONArray finalChildren = children;
            ((TITLEViewHolder) holder).mImage_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing removes every descendant row. Expanding inserts only the direct
                    // children below this row, indented 37dp further: a group at left 0 gives
                    // children at dip2px(37) and grandchildren at twice that. The full
                    // notifyDataSetChanged rebinds every row so positions captured in listeners
                    // stay current.
                    if (Quality.isShow()) {
                        Quality.setShow(false);
                        removeObj(finalChildren);//会递归删除转成JSON的数据
                    } else {
                        Quality.setShow(true);
                        addObj(finalChildren, position, Quality.getLeft_number() + Util.dip2px(mContext, 37));
                    }
                    notifyDataSetChanged();
                }
            });
            final String finalId = id;
            final String finalMain_id = main_id;
            ((TITLEViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state is read from the drawable on screen. If it matches the
                    // unchecked image, the tap checks the group and all its JSON descendants;
                    // otherwise it unchecks them. The group itself is stored with type "1" and
                    // involved "1".
                    Drawable drawable = ((TITLEViewHolder) holder).mImage.getDrawable();
                    Drawable.ConstantState constantState = mContext.getResources()
                            .getDrawable(R.drawable.adapter_add_inspection_results_title_noxz).getConstantState();
                    if (drawable.getConstantState().equals(constantState)) {
                        select_material(finalChildren, "add");
                        mDatas_select.put(finalId, new Select_quality("1", "1", finalMain_id));
                    } else {
                        select_material(finalChildren, "delete");
                        mDatas_select.remove(finalId);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ITEM_ViewHolder) {

            final Quality_tool Quality = items.get(position);
            String family_name = "";
            String id = "";
            String main_id = "";

            try {
                JSONObject obj = new JSONObject(Quality.getJson());
                family_name = obj.getString("name");
                id = obj.getString("id");
                main_id = obj.getString("main_id");
            } catch (JSONException e) {

            }

            ((ITEM_ViewHolder) holder).mImage.setImageResource
                    (R.drawable.adapter_add_inspection_results_title_noxz);
            for (String key : mDatas_select.keySet()) {
                if (key.equals(id)) {
                    ((ITEM_ViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    break;
                }
            }
            ((ITEM_ViewHolder) holder).mTv_name.setText(family_name);

            // With involved "1", the button is outlined and labeled 未涉及. With any other value it
            // is solid and labeled 取消未涉及.
            if (Quality.getInvolved().equals("1")) {
                ((ITEM_ViewHolder) holder).mButton.setBackgroundResource(R.drawable.btn_bg_border);
                ((ITEM_ViewHolder) holder).mButton.setTextColor(Color.parseColor("#409DFE"));
                ((ITEM_ViewHolder) holder).mButton.setText("未涉及");
            } else {
                ((ITEM_ViewHolder) holder).mButton.setBackgroundResource(R.drawable.btn_bg_border_solid);
                ((ITEM_ViewHolder) holder).mButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                ((ITEM_ViewHolder) holder).mButton.setText("取消未涉及");
            }

            final String finalId = id;
            ((ITEM_ViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle updates the row, mDatas_involved and any existing selection. This
                    // lets the value survive when addObj later rebuilds the row. If the id is not
                    // checked, get returns null, and the resulting NullPointerException is
                    // swallowed.
                    if (Quality.getInvolved().equals("1")) {
                        mDatas_involved.put(finalId, "0");
                        Quality.setInvolved("0");
                        try {
                            mDatas_select.get(finalId).setInvolved("0");
                        } catch (Exception e) {

                        }
                    } else {
                        mDatas_involved.remove(finalId);
                        Quality.setInvolved("1");
                        try {
                            mDatas_select.get(finalId).setInvolved("1");
                        } catch (Exception e) {

                        }
                    }
                    notifyDataSetChanged();
                }
            });
            final String finalMain_id = main_id;
            ((ITEM_ViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable = ((ITEM_ViewHolder) holder).mImage.getDrawable();
                    Drawable.ConstantState constantState = mContext.getResources().getDrawable(R.drawable.adapter_add_inspection_results_title_noxz).getConstantState();
                    if (drawable.getConstantState().equals(constantState)) {
                        // A checked leaf is stored with type "2" and its current involved value.
                        // Changing involved afterwards updates this entry through the button
                        // listener.
                        mDatas_select.put(finalId, new Select_quality("2", Quality.getInvolved(), finalMain_id));
                    } else {
                        mDatas_select.remove(finalId);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 递归删除方法
     */
    private void removeObj(JSONArray children) {
        for (int h = 0; h < children.length(); h++) {
            try {
                JSONObject Obj = children.getJSONObject(h);
                String id = "";
                try {
                    id = Obj.getString("id");
                } catch (JSONException e) {
                }
                // Every matching row is removed, not only the first. The k-- rechecks the element
                // that slides into slot k.
                for (int k = 0; k < items.size(); k++) {
                    if (id.equals(items.get(k).getId())) {
                        items.remove(k);
                        k--;
                    }
                }
                JSONArray children1 = null;
                try {
                    children1 = Obj.getJSONArray("children");
                } catch (JSONException e) {
                    children1 = new JSONArray();
                }
                removeObj(children1);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 增加下一级数据
     */
    private void addObj(JSONArray children, int position, int left) {
        JSONObject Obj;
        // insert moves forward after each add, so the children keep their JSON order directly
        // under the parent. For example, parent at 3 with two children gives rows 4 and 5. A child
        // missing "type" or "id", or with another type, is skipped. New groups start collapsed.
        int insert = position + 1;
        for (int h = 0; h < children.length(); h++) {
            try {
                Obj = children.getJSONObject(h);
                String type = Obj.getString("type");
                String id = Obj.getString("id");
                if (type.equals("1")) {
                    items.add(insert++, new Quality_tool(1, Obj.toString()
                            , false, false, left, id));
                } else if (type.equals("2")) {
                    String Y_N = "";
                    try {
                        // The leaf's involved value is restored from mDatas_involved if present,
                        // else it defaults to "1".
                        if (mDatas_involved.get(id) != null) {
                            Y_N = mDatas_involved.get(id);
                        } else {
                            Y_N = "1";
                        }
                    } catch (Exception e) {
                        Y_N = "1";
                    }
                    items.add(insert++, new Quality_tool(2, Obj.toString(), id, Y_N));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 递归更新选中的数据
     */
    private void select_material(JSONArray children, String type) {
        JSONObject Obj;
        for (int h = 0; h < children.length(); h++) {
            try {
                Obj = children.getJSONObject(h);
                String types = Obj.getString("type");
                String id = Obj.getString("id");
                String main_id = Obj.getString("main_id");
                if (type.equals("delete")) {
                    mDatas_select.remove(id);
                } else {
                    String involved = mDatas_involved.get(id) != null ? mDatas_involved.get(id) : "1";
                    mDatas_select.put(id, new Select_quality(types, involved, main_id));
                }
                JSONArray array = null;
                try {
                    array = Obj.getJSONArray("children");
                } catch (JSONException e) {
                    array = new JSONArray();
                }
                select_material(array, type);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the row, so it must be 1 or 2 for onCreateViewHolder
        // to return a holder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


}
