/*
 * Shows a flat list of group header rows and person rows and keeps a list of selected people that
 * is shared with the caller. Each project_person item has a type (2 means header) and a JSON
 * payload. A header holds a JSON array of people, and a person row holds one object with nickname,
 * phone, status and id. Headers and rows both read and change mDatas_select, matching entries by
 * "id". After each toggle they call notifyDataSetChanged, so every visible row re-derives its
 * checked image from that list, and then they report the click to the listener. updataList must
 * run before any binding, because it is the only place the lists are set.
 */
package com.example.tjhd.enterprise_registration.adapter;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Synchronizes_person_list_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<project_person> items;
    /**
     * Selected people, each stored as a JSON object string. updataList stores the caller's list
     * itself, so toggles here also change the caller's list.
     */
    private ArrayList<String> mDatas_select;

    private static final int TYPE_TITLE = 2;
    private static final int TYPE_FOOTER = 3;

    private LayoutInflater inflater;

    private Synchronizes_person_list_Adapter.OnItemClickListener mListener;

    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(int position,String json);
    }

    public Synchronizes_person_list_Adapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null arguments become empty lists so that binding and getItemCount can iterate them. Both
     * lists are stored by reference, then every row is redrawn.
     */
    public void updataList(ArrayList<project_person> Datas,ArrayList<String> xiangmuyuan){
        if (Datas == null) {
            Datas = new ArrayList<>();
        }
        if (xiangmuyuan == null) {
            xiangmuyuan = new ArrayList<>();
        }
        items = Datas;
        mDatas_select = xiangmuyuan;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns these two types: header layout for TYPE_TITLE, person
        // layout for TYPE_FOOTER.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_title,parent,false);
            return new TITLEViewHolder(view);
        }else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_candidates_person_name,parent,false);
            return new FootViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Synchronizes_person_list_Adapter.TITLEViewHolder){
            JSONArray parsedArray;
            try {
                // A header payload that does not parse as an array becomes an empty group, so its
                // checkbox stays unchecked.
                parsedArray = new JSONArray(items.get(position).getJson());
            } catch (JSONException e) {
                parsedArray = new JSONArray();
            }
            final JSONArray jsonArray = parsedArray;
            final Synchronizes_person_list_Adapter.TITLEViewHolder viewHolder = (Synchronizes_person_list_Adapter.TITLEViewHolder) holder;

            // Reset to unchecked first, because a recycled holder may still show the previous
            // row's checked image.
            viewHolder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            // The header shows as checked only when every selectable person of this group is
            // selected. Rows with status "1" are never added by select-all, so they are not counted.
            int selectable = 0;
            boolean allSelected = true;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject person = jsonArray.getJSONObject(i);
                    // getString throws when "status" is missing, and the catch then skips that
                    // person, so it is neither counted nor checked.
                    if (!person.getString("status").equals("1")) {
                        selectable++;
                        if (!isSelected(person.optString("id"))) {
                            allSelected = false;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // selectable > 0 keeps a group whose people all have status "1" unchecked, since
            // allSelected would otherwise stay true with nothing checked. Example: three people,
            // one with status "1", the other two selected; selectable is 2 and allSelected is
            // true, so the header shows checked.
            if (selectable > 0 && allSelected){
                viewHolder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
            }

            viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state lives only in the image: the current drawable's
                    // ConstantState is compared with the checked drawable's.
                    Drawable drawable = viewHolder.mImage.getDrawable();
                    Drawable.ConstantState rawDrawable = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    if (drawable.getConstantState().equals(rawDrawable)){
                        viewHolder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // Unchecking a header clears the whole selection list, including people
                        // from other groups.
                        mDatas_select.clear();
                    }else {
                        viewHolder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                        // Each added entry is the person object's toString(), which is the form
                        // isSelected and the person rows parse back by "id".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                if (!jsonArray.getJSONObject(i).getString("status").equals("1")
                                        && !isSelected(jsonArray.getJSONObject(i).optString("id"))) {
                                    // People already selected are not added again.
                                    mDatas_select.add(jsonArray.get(i).toString());
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    // Redraw everything so this group's person rows and other headers show the
                    // changed selection.
                    notifyDataSetChanged();
                    // The listener receives the header's whole array JSON, not a single person.
                    mListener.onItemClick(position,items.get(position).getJson());
                }
            });

        }else if (holder instanceof Synchronizes_person_list_Adapter.FootViewHolder){
            // The row's mView is shown only when the item's isaBoolean flag is true.
            if (items.get(position).isaBoolean()){
                ((Synchronizes_person_list_Adapter.FootViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((Synchronizes_person_list_Adapter.FootViewHolder) holder).mView.setVisibility(View.GONE);
            }
            JSONObject jsonObject = null;
            // The fields default to empty strings. getString stops at the first missing key, so
            // later fields stay empty; if "phone" is missing, the row reads "name-" and the status
            // and id are "".
            String name = "",status = "",id = "",phone = "";
            try {
                jsonObject = new JSONObject(items.get(position).getJson());
                name = jsonObject.getString("nickname");
                phone = jsonObject.getString("phone");
                status = jsonObject.getString("status");
                id = jsonObject.getString("id");
            } catch (JSONException e) {
            }
            final String finalStatus = status;
            final String finalId = id;
            final Synchronizes_person_list_Adapter.FootViewHolder viewHolder = (Synchronizes_person_list_Adapter.FootViewHolder) holder;
            // Displayed as "nickname-phone".
            viewHolder.mTv_name.setText(name + "-" + phone);

            // Reset before re-deriving from the selection list, for the same recycling reason as
            // the header.
            viewHolder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            //比较选中人员的id，相同则选中
            for (int i = 0; i < mDatas_select.size(); i++) {
                try {
                    JSONObject jsonObject1 = new JSONObject(mDatas_select.get(i));
                    if (finalId.equals(jsonObject1.getString("id"))) {
                        ((Synchronizes_person_list_Adapter.FootViewHolder) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                } catch (JSONException e) {
                }
            }

            //status为1时不可选，置灰
            if (status.equals("1")){
                // Status "1" replaces whatever checked image the loop set, so a disabled person
                // looks disabled even if its id is in the selection.
                viewHolder.mImage.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
                viewHolder.mImage_head.setImageResource(R.drawable.adapter_add_person_hui);
                viewHolder.mTv_name.setTextColor(Color.parseColor("#FFCCCCCC"));
            }else {
                viewHolder.mImage_head.setImageResource(R.drawable.adapter_add_person);
                viewHolder.mTv_name.setTextColor(Color.parseColor("#FF666666"));
            }

            viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled rows ignore taps and leave the selection unchanged.
                    if (finalStatus.equals("1"))return;
                    Drawable drawable = viewHolder.mImage.getDrawable();
                    Drawable.ConstantState rawDrawable = mContext.getResources().getDrawable(R.drawable.activity_create_enterprise_xz).getConstantState();
                    // The state is read from the drawable, as in the header's handler.
                    if (drawable.getConstantState().equals(rawDrawable)){
                        viewHolder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        //取出选中人员的id，比较，一样则删除
                        for (int i = 0; i < mDatas_select.size(); i++) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(mDatas_select.get(i));
                                String id = jsonObject1.getString("id");
                                if (finalId.equals(id)) {
                                    // Removing at i without stepping back skips the following
                                    // entry, so a second adjacent copy of the same id survives.
                                    mDatas_select.remove(i);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }else {
                        // The row's own JSON string is appended as is. This branch is reached only
                        // when the row displays unchecked, and binding derives that from the
                        // selection list.
                        mDatas_select.add(items.get(position).getJson());
                        viewHolder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                    // Redraw everything so the group header re-evaluates whether all of its people
                    // are now selected.
                    notifyDataSetChanged();
                    mListener.onItemClick(position,items.get(position).getJson());
                }
            });
        }
    }

    /**
     * Linear scan that parses each selected entry and compares its "id". Entries that fail to
     * parse or have no "id" are skipped. A header bind calls this once per person, so its cost is
     * the group size times the selection size.
     */
    private boolean isSelected(String id) {
        for (int i = 0; i < mDatas_select.size(); i++) {
            try {
                if (id.equals(new JSONObject(mDatas_select.get(i)).getString("id"))) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public void setOnItemClickListener(Synchronizes_person_list_Adapter.OnItemClickListener onItemClickListener){
        mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Before the first updataList, items is null and the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is a header, and every other type is drawn as a person row.
        if (items.get(position).getType() == 2 ){
            return TYPE_TITLE;
        }
        return TYPE_FOOTER;
    }

    /**
     * Holder for a person row: name text, the flag-controlled mView, the checkbox image and the
     * head image.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder{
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
     * Holder for a header row, which has only the group checkbox image.
     */
    public class TITLEViewHolder extends RecyclerView.ViewHolder{
        ImageView mImage;
        public TITLEViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.project_candidates_person_title_image);
        }
    }
}
