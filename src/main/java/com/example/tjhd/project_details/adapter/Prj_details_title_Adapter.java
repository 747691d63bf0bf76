/*
 * Shows a list of project_auth entries as tiles, each with an icon and its name, and reports taps
 * to a listener. The constructor fills a map from entry id to drawable, updataList replaces the
 * backing list and redraws, and onBindViewHolder looks up each entry's icon by its id, falling
 * back to one fixed drawable when the id has no entry. A tap hands the entry's name, auth, id and
 * children strings to the listener set through setOnItemClickListener, which must be set before
 * the first tap.
 */
package com.example.tjhd.project_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.fragment.project_auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Prj_details_title_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //普通Item View
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<project_auth> items;
    private OnItemClickListener mListener;
    /**
     * Built per adapter instance in the constructor and only read afterwards; keys are entry ids
     * as strings, so an id must match a key exactly, with no trimming or number parsing.
     */
    private Map<String,Integer> mMap;

    public Prj_details_title_Adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        mMap = new HashMap<>();
        mMap.put("86",R.drawable.adapter_prj_details_title_grgl);
        mMap.put("87",R.drawable.adapter_prj_details_title_xmxx);
        mMap.put("84",R.drawable.adapter_prj_details_title_rygl);
        mMap.put("88",R.drawable.adapter_prj_details_title_tkgl);
        mMap.put("89",R.drawable.adapter_prj_details_title_qklb);
        mMap.put("90",R.drawable.adapter_prj_details_title_kgl);
        mMap.put("91",R.drawable.adapter_prj_details_title_sztg);
        mMap.put("92",R.drawable.adapter_prj_details_title_dhkb);
        mMap.put("93",R.drawable.adapter_prj_details_title_sgrz);
        mMap.put("94",R.drawable.adapter_prj_details_title_sggk);
        mMap.put("95",R.drawable.adapter_prj_details_title_spqd);
        mMap.put("96",R.drawable.adapter_prj_details_title_cldd);
        mMap.put("97",R.drawable.adapter_prj_details_title_bgqs);
        mMap.put("98",R.drawable.adapter_prj_details_title_wttb);
        mMap.put("99",R.drawable.adapter_prj_details_title_xxzg);
        mMap.put("100",R.drawable.adapter_prj_details_title_gcys);
        mMap.put("102",R.drawable.adapter_prj_details_title_zlgl);
        mMap.put("101",R.drawable.adapter_prj_details_title_mxgl);
        mMap.put("103",R.drawable.adapter_prj_details_title_qjt);
        mMap.put("104",R.drawable.adapter_prj_details_title_xmpj);
        mMap.put("387",R.drawable.adapter_prj_details_title_clgk);
        mMap.put("388",R.drawable.adapter_prj_details_title_clrz);
        mMap.put("393",R.drawable.adapter_prj_details_title_qdgl);
        mMap.put("407",R.drawable.adapter_prj_details_title_zlys);
        mMap.put("428",R.drawable.adapter_prj_details_title_jsgl);
    }

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 rather than failing; a
     * non-null list is stored by reference, so the caller's later changes to it are not drawn
     * until another update or notify call.
     */
    public void updataList(ArrayList<project_auth> items){
        if(items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_ITEM, so this branch is always taken and the
        // returned holder is never null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_prj_details_title, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final project_auth project_auth = items.get(position);
            String name = project_auth.getName();
            String id = project_auth.getId();
            int drawable;
            // Ids missing from mMap, including a null id, get the same icon as id "87"; for
            // example an entry with id "999" shows that fallback icon next to its own name.
            if(mMap.get(id) != null){
                drawable = mMap.get(id);
            }else {
                drawable = R.drawable.adapter_prj_details_title_xmxx;
            }
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mImage.setImageResource(drawable);
            itemViewHolder.mTextview.setText(name);
            // A new listener is set on each bind so that a recycled row reports the entry now at
            // this position, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(name,project_auth.getAuth(),project_auth.getId(),project_auth.getChildren());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView mTextview;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_prj_details_title_image);
            mTextview = itemView.findViewById(R.id.adapter_prj_details_title_tv);
        }
    }

    public interface OnItemClickListener{
        /**
         * The third argument receives the entry's id from getId(), and auth and children are
         * passed through as the strings the entry holds.
         */
        void onItemClick(String name,String auth,String faterId,String children);
    }
}
