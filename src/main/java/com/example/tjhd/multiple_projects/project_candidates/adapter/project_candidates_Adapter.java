/*
 * Drives a RecyclerView that shows a tree of organisations and people as flat rows and lets the
 * user tick rows into a shared selection list. Each row carries its raw JSON. getItemViewType maps
 * the row's numeric type to a title, organisation or person layout, and onBindViewHolder parses
 * the JSON to fill the row. The selection list passed to updataList is the shared state: each bind
 * derives a row's tick from it, and each click edits it. Clicks walk nested children and user
 * arrays recursively so a whole subtree is added or removed at once, then report the position
 * through the second listener.
 */
package com.example.tjhd.multiple_projects.project_candidates.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-row selection flags of its own. A row's tick is recomputed from mDatas_select on
 * every bind and read back from the ImageView's drawable on every click.
 */
public class project_candidates_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<project_person> items; //数据全集
    /**
     * Selection list shared with the caller. Organisations are stored with type 组织 and their id in
     * the phone field; people are stored with type 人员 and their phone. Every lookup below matches
     * on that type and field pair.
     */
    private ArrayList<project_choose_person> mDatas_select;
    private Context mContext;
    /**
     * Compared with "so" when person rows bind; only that value shows the enterprise name line.
     * Stays empty when the one-argument constructor is used.
     */
    private String mType = "";
    private final static int TYPE_ITEM = 1;//正常条目
    private final static int TYPE_TITLE = 2;//标题条目
    private final static int TYPE_FOOTER = 3;//人员条目
    private OnItemClickListener mListener; //保存监听接口对象
    private OnItemClickListener2 mListener2; //保存监听接口对象

    /**
     * Set by the title row each time it binds, and then read while that row binds. It holds the
     * id of the title bound most recently, which is not always the title
     * above the clicked row.
     */
    private String person_title_id = "";


    /**
     * Must be set before an organisation row's text area is clicked, since that handler calls it
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be set before any tick icon is clicked, because the title, organisation and person
     * handlers all call it without a null check.
     */
    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        this.mListener2 = listener;
    }

    public project_candidates_Adapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public project_candidates_Adapter(Context mContext, String type) {
        this.mContext = mContext;
        this.mType = type;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps both lists by reference, not as copies, so the edits the click handlers make to the
     * selection appear in the caller's list. A null argument is replaced by an empty list, so the
     * loops in onBindViewHolder always have a list to walk.
     */
    public void updataList(ArrayList<project_person> name, ArrayList<project_choose_person> mDatas_select) {
        if (name == null){
            name = new ArrayList<>();
        }
        if (mDatas_select == null){
            mDatas_select = new ArrayList<>();
        }
        this.items = name;
        this.mDatas_select = mDatas_select;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(inflate);
            return viewHolder;
        } else if (viewType == TYPE_TITLE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_title, parent, false);
            TITLEViewHolder viewHolder = new TITLEViewHolder(inflate);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_name, parent, false);
            FootViewHolder viewHolder = new FootViewHolder(inflate);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TITLEViewHolder) {
            try {
                // If parsing or the id lookup fails, person_title_id keeps the value from the
                // previous title bind.
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                person_title_id = jsonObject.getString("id");
            } catch (JSONException e) {

            }
            // Copied so the click listener below keeps this row's id after later title binds
            // overwrite the field.
            String finalTitle_id = person_title_id;
            ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // A title counts as selected when an organisation entry carries its id. The icon is
            // reset first so a recycled view does not keep an old tick.
            for (int i = 0; i < mDatas_select.size(); i++) {
                if (mDatas_select.get(i).getType().equals("组织")) {
                    if (person_title_id.equals(mDatas_select.get(i).getPhone())) {
                        ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }
            ((TITLEViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current drawable is the selection state. Comparing constant states tells
                    // whether the selected icon is showing, for example after the bind loop above
                    // found a matching entry.
                    Drawable a = ((TITLEViewHolder) holder).mImage.getDrawable();
                    Drawable b = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    if (a.getConstantState().equals(b.getConstantState())) {
                        ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Deselecting clears the entries for every organisation and person beneath
                        // this title, recursing through nested children, and then removes the
                        // title's own entry.
                        deleteparsing_json_children(items.get(position).getJson());
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            // This match checks only the phone field, not the entry type.
                            if (finalTitle_id.equals(mDatas_select.get(i).getPhone())) {
                                mDatas_select.remove(i);
                            }
                        }
                    } else {
                        ((TITLEViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // Selecting adds the whole subtree first and then appends the title's own
                        // organisation entry, because addparsing_json_children only looks at the
                        // children and user arrays.
                        addparsing_json_children(items.get(position).getJson());
                        mDatas_select.add(new project_choose_person("组织", finalTitle_id));
                    }

                    mListener2.onItemClick2(position);
                    // Rebinds every row so the organisation and person rows under this title pick
                    // up the changed selection.
                    notifyDataSetChanged();

                }
            });
        } else if (holder instanceof ItemViewHolder) {
            String name = "";
            String person_id = "";
            String num = "";

            // isaBoolean decides whether the row's extra view is shown.
            if (items.get(position).isaBoolean()) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // Name falls back to e_name and id falls back to eid. A failed read of number leaves
            // person_id empty, because the id read comes after it in the same try.
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                try {
                    name = jsonObject.getString("name");
                } catch (JSONException e) {
                    name = jsonObject.getString("e_name");
                }
                // Feeds the label. For example, name Sales and number 4 give Sales(4人).
                num = jsonObject.getString("number");
                try {
                    person_id = jsonObject.getString("id");
                } catch (JSONException e) {
                    person_id = jsonObject.getString("eid");
                }

            } catch (JSONException e) {

            }

            ((ItemViewHolder) holder).mName.setText(name+"("+num+"人)");

            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the row's whole JSON string to the first listener, not only an id.
                    mListener.onItemClick(position, items.get(position).getJson());
                }
            });
            ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // Organisation rows match organisation entries by id, the same test the title rows
            // use.
            for (int i = 0; i < mDatas_select.size(); i++) {
                if (mDatas_select.get(i).getType().equals("组织")) {
                    if (person_id.equals(mDatas_select.get(i).getPhone())) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }
            String finalPerson_id = person_id;
            ((ItemViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable a = ((ItemViewHolder) holder).mImage.getDrawable();
                    Drawable b = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    // Deselecting removes this organisation's own entry and also the entry of the
                    // title above it, so that title no longer shows as fully selected.
                    if (a.getConstantState().equals(b.getConstantState())) {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Clears the entries for every child organisation and user below this row,
                        // recursively.
                        deleteparsing_json_children(items.get(position).getJson());
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (finalPerson_id.equals(mDatas_select.get(i).getPhone())) {
                                mDatas_select.remove(i);
                                i--;
                            } else if (title_id_above(position).equals(mDatas_select.get(i).getPhone())) {
                                mDatas_select.remove(i);
                                i--;
                            }
                        }
                        // Only the deselect branch requests a rebind here. The select branch
                        // updates this icon and the selection list, and other rows show the change
                        // when they next bind.
                        notifyDataSetChanged();
                    } else {
                        ((ItemViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // Selecting adds this organisation's whole subtree, then its own entry.
                        addparsing_json_children(items.get(position).getJson());
                        mDatas_select.add(new project_choose_person("组织", finalPerson_id));
                    }
                    mListener2.onItemClick2(position);

                }
            });

        } else if (holder instanceof FootViewHolder) {
            // Each value stays empty, or null for default_duty, when the JSON cannot be parsed at
            // all.
            String name = "";
            String phone = "";
            JSONArray default_duty = null;
            String eid = "";
            String enterprise_name = "";
            String type = "";
            String user_status = "";

            if (items.get(position).isaBoolean()) {
                ((FootViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // Reads stop at the first missing key among phone, enterprise_name, eid and type. Name
            // falls back to nickname, and a missing default_duty becomes an empty array without
            // stopping the reads. For example, a person without enterprise_name keeps name, phone
            // and default_duty but leaves eid, type and user_status empty.
            try {
                JSONObject jsonObject = new JSONObject(items.get(position).getJson());
                try {
                    name = jsonObject.getString("name");
                } catch (JSONException e) {
                    name = jsonObject.getString("nickname");
                }
                phone = jsonObject.getString("phone");
                try {
                    default_duty = jsonObject.getJSONArray("default_duty");
                } catch (JSONException e) {

                    default_duty = new JSONArray();

                }
                enterprise_name = jsonObject.getString("enterprise_name");
                eid = jsonObject.getString("eid");
                // 状态只在 type 也读取成功时才生效
                String status = Utils_Json.git_user_status(jsonObject, "disable");
                type = jsonObject.getString("type");
                user_status = status;
            } catch (JSONException e) {

            }
            // Copies for the click listener, frozen at bind time.
            String finalName = name;
            String finalPhone = phone;
            JSONArray finalDefault_duty = default_duty;
            String finalEid = eid;
            String finalEnterprise_name = enterprise_name;
            String finalType = type;
            String finalUser_status = user_status;
            // Only the so mode turns the enterprise name line on.
            if (mType.equals("so")) {
                ((FootViewHolder) holder).mLinear_enterprise_name.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mTv_enterprise_name.setText(enterprise_name);
            }
            ((FootViewHolder) holder).mTv_name.setText(name + "-" + phone);
            ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // People match person entries by phone.
            for (int i = 0; i < mDatas_select.size(); i++) {
                if (mDatas_select.get(i).getType().equals("人员")) {
                    if (phone.equals(mDatas_select.get(i).getPhone())) {
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                }
            }
            // A non-empty status replaces the tick with a distinct icon and greys the head icon
            // and name, overriding any selected state set above.
            if (!user_status.equals("")){
                ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person_hui);
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FFCCCCCC"));
            }else {
                ((FootViewHolder) holder).mImage_head.setImageResource(R.drawable.adapter_add_person);
                ((FootViewHolder) holder).mTv_name.setTextColor(Color.parseColor("#FF666666"));
            }

            ((FootViewHolder) holder).mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows with a non-empty status ignore clicks, so they cannot be added or
                    // removed here.
                    if (!finalUser_status.equals("")){
                        return;
                    }

                    Drawable a = ((FootViewHolder) holder).mImage.getDrawable();
                    Drawable b = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz);
                    // Deselecting removes the person's entries and the entry of the title above
                    // it, so that title no longer appears selected.
                    if (a.getConstantState().equals(b.getConstantState())) {
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Unlike organisation rows, this removes every entry whose phone field
                        // equals the person's phone regardless of type. It also removes entries
                        // for the nearest title above.
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            if (finalPhone.equals(mDatas_select.get(i).getPhone())) {
                                mDatas_select.remove(i);
                                i--;
                            } else if (title_id_above(position).equals(mDatas_select.get(i).getPhone())) {
                                mDatas_select.remove(i);
                                i--;
                            }
                        }
                    } else {
                        // The full person record goes in, so readers of the selection get eid,
                        // duties, name, enterprise name and type without reparsing.
                        mDatas_select.add(new project_choose_person("人员", finalPhone, finalEid, finalDefault_duty, finalName, finalEnterprise_name, finalType));
                        ((FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                    // The refresh is requested before the listener is called.
                    notifyDataSetChanged();
                    mListener2.onItemClick2(position);
                }
            });
        }

    }


    /**
     * Walks backwards from position, including the row itself, to the closest row of type 2 and
     * returns its id. With rows [title A, organisation, person], position 2 checks the person,
     * then the organisation, then finds title A and returns A. Returns an empty string when no
     * title lies above or the title's JSON cannot be read.
     */
    private String title_id_above(int position) {
        for (int p = position; p >= 0; p--) {
            if (items.get(p).getType() == 2) {
                try {
                    return new JSONObject(items.get(p).getJson()).getString("id");
                } catch (JSONException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Adds a node's whole subtree to mDatas_select: first each direct child organisation, by id or
     * else eid, then each user, then the same for every child. Entries already present are
     * skipped, so ticking overlapping subtrees adds no duplicates. Users with a non-empty status
     * are never added. A missing children or user array counts as empty.
     */
    private void addparsing_json_children(String json) {
        try {
            JSONObject jsonObject_select = new JSONObject(json);
            JSONArray children = new JSONArray();
            JSONArray user = new JSONArray();
            try {
                children = jsonObject_select.getJSONArray("children");
            } catch (JSONException e) {
                children = new JSONArray();
            }
            try {
                user = jsonObject_select.getJSONArray("user");
            } catch (JSONException e) {
                user = new JSONArray();
            }

            for (int m = 0; m < children.length(); m++) {
                JSONObject jsonObject_children = children.getJSONObject(m);
                String id = "";
                try {
                    id = jsonObject_children.getString("id");
                } catch (JSONException e) {
                    id = jsonObject_children.getString("eid");
                }
                boolean aBoolean = true;
                for (int l = 0; l < mDatas_select.size(); l++) {
                    if (mDatas_select.get(l).getType().equals("组织")) {
                        if (id.equals(mDatas_select.get(l).getPhone())) {
                            aBoolean = false;
                        }
                    }
                }

                if (aBoolean) {
                    mDatas_select.add(new project_choose_person("组织", id));
                }
            }
            // A user without phone throws out to the outer catch, which ends this call, including
            // the recursion into children below.
            for (int n = 0; n < user.length(); n++) {
                JSONObject jsonObject_user = user.getJSONObject(n);
                String phone = jsonObject_user.getString("phone");
                String name = "";
                try {
                    name = jsonObject_user.getString("name");
                } catch (JSONException e) {
                    name = jsonObject_user.getString("nickname");
                }
                JSONArray default_duty = new JSONArray();
                try {
                    default_duty = jsonObject_user.getJSONArray("default_duty");
                } catch (JSONException e) {

                    default_duty = new JSONArray();
                }
                String eid = "";
                String enterprise_name = "";
                String type = "";
                // These three reads share one try. A missing eid also leaves enterprise_name and
                // type empty, and a missing enterprise_name leaves type empty while eid is kept.
                try {
                    eid = jsonObject_user.getString("eid");
                    enterprise_name = jsonObject_user.getString("enterprise_name");
                    type = jsonObject_user.getString("type");
                } catch (JSONException e) {

                }
                boolean aBoolean = true;
                if (!Utils_Json.git_user_status(jsonObject_user, "disable").equals("")){
                    aBoolean = false;
                }else {
                    for (int i = 0; i < mDatas_select.size(); i++) {
                        if (mDatas_select.get(i).getType().equals("人员")) {
                            if (phone.equals(mDatas_select.get(i).getPhone())) {
                                aBoolean = false;
                            }
                        }
                    }
                }


                if (aBoolean) {
                    mDatas_select.add(new project_choose_person("人员", phone, eid, default_duty, name, enterprise_name, type));
                }
            }
            // Recursion runs after both loops, so a node's own children and users are in the list
            // before those of deeper levels.
            for (int m = 0; m < children.length(); m++) {

                addparsing_json_children(children.get(m).toString());
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 解析data的json数据 去掉最后一级甚至包括子节点
     */
    private void deleteparsing_json_children(String json) {
        // Mirrors addparsing_json_children: it removes the entries for each child organisation,
        // matched by id or else eid, and for each user, matched by phone, then recurses into every
        // child. The node's own entry is not touched; callers remove it themselves.
        try {
            JSONObject jsonObject_select = new JSONObject(json);
            JSONArray children = new JSONArray();
            JSONArray user = new JSONArray();
            try {
                children = jsonObject_select.getJSONArray("children");
            } catch (JSONException e) {
                children = new JSONArray();
            }
            try {
                user = jsonObject_select.getJSONArray("user");
            } catch (JSONException e) {
                user = new JSONArray();
            }

            for (int m = 0; m < children.length(); m++) {
                JSONObject jsonObject_children = children.getJSONObject(m);
                String id = "";
                try {
                    id = jsonObject_children.getString("id");
                } catch (JSONException e) {
                    id = jsonObject_children.getString("eid");
                }
                // Only organisation entries are matched here, and only person entries in the user
                // loop below.
                for (int i = 0; i < mDatas_select.size(); i++) {
                    if (mDatas_select.get(i).getType().equals("组织")) {
                        if (id.equals(mDatas_select.get(i).getPhone())) {
                            mDatas_select.remove(i);
                        }
                    }
                }
            }
            for (int n = 0; n < user.length(); n++) {
                JSONObject jsonObject_user = user.getJSONObject(n);
                String phone = jsonObject_user.getString("phone");

                for (int i = 0; i < mDatas_select.size(); i++) {
                    if (mDatas_select.get(i).getType().equals("人员")) {
                        if (phone.equals(mDatas_select.get(i).getPhone())) {
                            mDatas_select.remove(i);
                        }
                    }
                }
            }


            for (int m = 0; m < children.length(); m++) {
                deleteparsing_json_children(children.get(m).toString());
            }
        } catch (JSONException e) {

        }
    }


    @Override
    public int getItemCount() {
        // Zero until updataList has supplied a list, so no row binds before the selection list
        // exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an organisation row, 2 is a title and any other value is a person row.
        // title_id_above relies on the same value 2 to find titles.
        project_person mainModel = items.get(position);
        if (mainModel.getType() == 1) {
            return TYPE_ITEM;
        } else if (mainModel.getType() == 2) {
            return TYPE_TITLE;
        } else {
            return TYPE_FOOTER;
        }

    }

    /**
     * Holds only the tick icon; this adapter binds no other view of the title layout.
     */
    public class TITLEViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;

        public TITLEViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.project_candidates_person_title_image);
        }
    }

    /**
     * Views of an organisation row: the label, the clickable area that forwards to the first
     * listener, the optional extra view and the tick icon.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        LinearLayout mLinear;
        View mView;
        ImageView mImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_add_person_tv);
            mLinear = itemView.findViewById(R.id.adapter_add_person_linear);
            mView = itemView.findViewById(R.id.project_candidates_person_view);
            mImage = itemView.findViewById(R.id.project_candidates_person_image);
        }
    }

    /**
     * Views of a person row, including the enterprise name line shown in so mode and the head icon
     * that turns grey for rows with a status.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        View mView;
        ImageView mImage;
        ImageView mImage_head;
        LinearLayout mLinear_enterprise_name;
        TextView mTv_enterprise_name;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_add_person_person_name);
            mView = itemView.findViewById(R.id.adapter_add_person_person_view);
            mImage = itemView.findViewById(R.id.project_candidates_person_name_image);
            mImage_head = itemView.findViewById(R.id.project_candidates_person_name_image_head);
            mLinear_enterprise_name = itemView.findViewById(R.id.project_candidates_person_enterprise_name_linear);
            mTv_enterprise_name = itemView.findViewById(R.id.project_candidates_person_enterprise_name);
        }
    }


    /**
     * Receives the position and the row's full JSON string when an organisation row's text area is
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    /**
     * Called after any tick toggle on a title, organisation or person row, once mDatas_select has
     * been changed.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position);
    }
}
