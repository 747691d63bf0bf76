/*
 * Shows a mixed list of project_person entries in a RecyclerView, where each entry is either a
 * group row (type 1) or a person row (any other type), with its details parsed from the entry's
 * JSON string. updataList replaces the backing list, and getItemViewType picks a layout for each
 * entry. onBindViewHolder then parses the JSON and fills in the text, the visibility of mView,
 * role tags and a click handler. A group row click sends its position and raw JSON to
 * OnItemClickListener. A person row click sends name, eid, uid and mall_group to
 * OnItemClickListener2. Both listeners are read when the click happens, so they must be registered
 * before the user taps a row.
 */
package com.example.tjhd.change_order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.example.utils.Utils_Json;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class choose_person_single_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<project_person> items;
    /**
     * View-type codes returned by getItemViewType: an entry whose type is 1 maps to TYPE_ITEM, and
     * every other type maps to TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 3;
    /**
     * Built from the constructor's context and used only to inflate the tag chips inside
     * TagFlowLayout; the row layouts themselves are inflated with the parent's context.
     */
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;

    public choose_person_single_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list is replaced by an empty one, so later calls see zero rows instead of null. The
     * list is kept by reference, not copied, so the caller's later edits show up on the next
     * refresh.
     */
    public void updataList(ArrayList<project_person> list){
        if (list == null){
            list = new ArrayList<>();
        }
        items = list;
        // Rebinds every row, because any part of the list may have changed.
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two known codes get a holder, and getItemViewType never returns any other
        // value.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person, parent, false);
            choose_person_single_Adapter.ItemViewHolder vh = new choose_person_single_Adapter.ItemViewHolder(view);
            return vh;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_name_dingdan, parent, false);
            choose_person_single_Adapter.FootViewHolder vh = new choose_person_single_Adapter.FootViewHolder(view);
            return vh;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The entry's boolean flag decides whether this row's mView is shown or removed from
            // layout.
            if (items.get(position).isaBoolean()){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            JSONObject object = null;
            String name = "";
            String number = "";
            // If the JSON does not parse or has no "name", the name stays an empty string.
            try {
                object = new JSONObject(items.get(position).getJson());
                name = object.getString("name");
            } catch (JSONException e) {

            }
            // The "number" field is used if present. Otherwise the count is the length of the
            // "user" array, so an entry with no number and three users shows as name(3人). If
            // neither exists, the count is empty.
            try {
                number = object.getString("number");
            } catch (JSONException e) {
                try {
                    number =  "" + object.getJSONArray("user").length();
                } catch (JSONException ex) {
                }
            }
            ((ItemViewHolder) holder).mName.setText(name + "(" + number + "人)");
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, then passes the entry's
                    // unparsed JSON to the listener.
                    mListener.onItemClick(position,items.get(position).getJson());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            if (items.get(position).isaBoolean()){
                ((FootViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((FootViewHolder) holder).mView.setVisibility(View.GONE);
            }

            JSONObject object = null;
            String name = "";
            String mall_group = "";
            String uid = "";
            String eid = "";
            JSONArray duty = null;
            String e_role = "";
            try {
                object = new JSONObject(items.get(position).getJson());
            } catch (JSONException e) {
            }

            // Falls back from "name" to "nickname", and to an empty string if neither key is
            // present.
            try {
                name = object.getString("name");
            } catch (JSONException e) {
                try {
                    name = object.getString("nickname");
                } catch (JSONException ex) {
                }
            }

            String phone = Utils_Json.getStrVal(object, "phone");
            uid = Utils_Json.getStrVal(object, "uid");
            eid = Utils_Json.getStrVal(object, "eid");
            duty = Utils_Json.getJSONArrayVal(object, "duty");
            e_role = Utils_Json.getStrVal(object, "e_role");

            ((FootViewHolder) holder).mTv_name.setText(name);
            // For the role 施工方, the second line reads "phone - ori_enterprise_name"; any other
            // role shows only the phone.
            if (e_role.equals("施工方")){
                String ori_enterprise_name = Utils_Json.getStrVal(object, "ori_enterprise_name");
                ((FootViewHolder) holder).mTv_phone.setText(phone + " - " + ori_enterprise_name);
            }else {
                ((FootViewHolder) holder).mTv_phone.setText(phone);
            }

            // Final copies are needed because the click lambda can capture only effectively final
            // locals.
            final String finalName = name;
            mall_group = Utils_Json.getStrVal(object, "mall_group");
            final String finalUid = uid;
            final String finalEid = eid;
            final String finalMall_group = mall_group;
            ((FootViewHolder) holder).itemView.setOnClickListener(view -> mListener2.onItemClick2(position, finalName, finalEid, finalUid, finalMall_group));

            // Collects the "name" of each duty object except 请款审批人. An entry that is not an object
            // or lacks a name is skipped, so one bad entry does not drop the rest.
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < duty.length(); i++) {
                try {
                    String tag = duty.getJSONObject(i).getString("name");
                    if (!tag.equals("请款审批人")) {
                        strings.add(tag);
                    }
                } catch (JSONException e) {
                    continue;
                }
            }
            ((FootViewHolder) holder).mTagFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.orders_choose_person_label,
                            ((FootViewHolder) holder).mTagFlowLayout, false);
                    TextView owner_so_act_tv_chenge_tv = view.findViewById(R.id.owner_so_act_tv_chenge_tv);
                    LinearLayout orders_choose_person_label_linear = view.findViewById(R.id.orders_choose_person_label_linear);
                    owner_so_act_tv_chenge_tv.setText(tag);
                    // Each chip's text colour and 1-pixel stroke share one colour: 生产经理, 品牌方负责人
                    // and 项目访客 each get their own, and any other tag gets #409DFE.
                    GradientDrawable gongJian = (GradientDrawable) orders_choose_person_label_linear.getBackground();
                    if (tag.equals("生产经理")) {
                        owner_so_act_tv_chenge_tv.setTextColor(Color.parseColor("#28DDC4"));
                        gongJian.setStroke(1, Color.parseColor("#28DDC4"));
                    } else if (tag.equals("品牌方负责人")) {
                        owner_so_act_tv_chenge_tv.setTextColor(Color.parseColor("#FFA200"));
                        gongJian.setStroke(1, Color.parseColor("#FFA200"));
                    } else if (tag.equals("项目访客")) {
                        owner_so_act_tv_chenge_tv.setTextColor(Color.parseColor("#8B72FF"));
                        gongJian.setStroke(1, Color.parseColor("#8B72FF"));
                    } else {
                        owner_so_act_tv_chenge_tv.setTextColor(Color.parseColor("#409DFE"));
                        gongJian.setStroke(1, Color.parseColor("#409DFE"));
                    }
                    return view;
                }
            });
        }
    }

    /**
     * Group row holder; it hides project_candidates_person_image for every group row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mName;
        LinearLayout mLinear;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.adapter_add_person_tv);
            mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_add_person_linear);
            mView = itemView.findViewById(R.id.project_candidates_person_view);
            itemView.findViewById(R.id.project_candidates_person_image).setVisibility(View.GONE);
        }
    }

    /**
     * Person row holder; it hides project_candidates_person_name_image and holds the name, phone
     * and role-tag views that onBindViewHolder fills in.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTv_name;
        ImageView mImage_head;
        TextView mTv_phone;
        TagFlowLayout mTagFlowLayout;
        public FootViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_add_person_person_name);
            mTv_phone = itemView.findViewById(R.id.adapter_add_person_person_phone);
            mView = itemView.findViewById(R.id.adapter_add_person_person_view);
            itemView.findViewById(R.id.project_candidates_person_name_image).setVisibility(View.GONE);
            mImage_head = itemView.findViewById(R.id.project_candidates_person_name_image_head);
            mTagFlowLayout = itemView.findViewById(R.id.adapter_add_person_person_TagFlowLayout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public void setOnItemClickListener2(OnItemClickListener2 listener2) {
        mListener2 = listener2;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until updataList has supplied a list, so no binding happens before
        // then.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getType() == 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }

    /**
     * Receives the group row's position and the entry's raw JSON string.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String json);

    }
    /**
     * Receives the fields read from a person entry's JSON; a field missing from the JSON arrives
     * as whatever Utils_Json returns for it.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, String name, String eid, String uid, String mall_group);

    }
}
