/*
 * Renders a grouped, collapsible list from two lists of management entries: mDatas_qb holds every
 * entry, mDatas_xs holds the visible ones, and every position and count refers to mDatas_xs. An
 * entry's type picks the row kind: 0 is a plain member row, 1 and 11 are group headers, and any
 * other value is an indented member row. Tapping a header flips its expanded flag and either
 * removes its members from the visible list or copies them back from the full list, then rebinds
 * everything. Member taps report position, the entry's JSON and a fixed title string to the
 * OnItemClickListener.
 */
package com.example.tjhd.enterprise_registration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class management_user_gl_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mListener;

    /**
     * TYPE_ITEM and TYPE_ITEM_title both inflate the member layout; TYPE_FOOTER rows use the
     * management_user_title_adapter layout and act as group headers.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM_title = 2;

    /**
     * mDatas_xs is changed in place by header taps; mDatas_qb is only read, as the source that
     * collapsed members are restored from.
     */
    private ArrayList<management> mDatas_xs;
    private ArrayList<management> mDatas_qb;
    private LayoutInflater inflater;
    private Context context;

    public management_user_gl_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Argument order matters: the first list becomes the full list and the second the visible
     * list; null in either becomes an empty list.
     */
    public void updataList(ArrayList<management> mData_qb, ArrayList<management> mData_xs) {
        ArrayList<management> mDatas;
        if (mData_qb == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = mData_qb;
        }
        ArrayList<management> mDatas_ln;
        if (mData_xs == null) {
            mDatas_ln = new ArrayList<>();
        } else {
            mDatas_ln = mData_xs;
        }
        mDatas_qb = mDatas;
        mDatas_xs = mDatas_ln;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null, but getItemViewType only ever returns these three.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.management_user_adapter, parent, false);
            return  new ItemViewHolder(itemView);
        }else if(viewType == TYPE_ITEM_title){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.management_user_adapter, parent, false);
            return new ItemViewHolder_Title(itemView);
        }else if(viewType == TYPE_FOOTER){
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.management_user_title_adapter, parent, false);
            return new FootViewHolder(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder){
            String json=mDatas_xs.get(position).getMjosn();
            String name_str="";
            try {
                name_str = new JSONObject(json).getString("name");
            } catch (JSONException e) {
            }
            ((ItemViewHolder) holder).mName.setText(name_str);

            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain member rows report the title 甲方 with the entry's JSON.
                    mListener.onItemClick(position,json,"甲方");
                }
            });
        }else if(holder instanceof FootViewHolder){
            // For header rows, mjosn holds a plain label rather than JSON and mBoolean is the
            // expanded flag: expanded draws the arrow at 0 degrees, collapsed rotates it to 270.
            management data=mDatas_xs.get(position);
            ((FootViewHolder) holder).mTv_name.setText(data.getMjosn());
            if(data.ismBoolean()){
                ((FootViewHolder) holder).mImageview.setPivotX(((FootViewHolder) holder).mImageview.getWidth()/2);
                ((FootViewHolder) holder).mImageview.setPivotY(((FootViewHolder) holder).mImageview.getHeight()/2);
                ((FootViewHolder) holder).mImageview.setRotation(0);
            }else {
                ((FootViewHolder) holder).mImageview.setRotation(90*3);
            }

            // The flag is captured at bind time; the click stores its opposite, so true becomes
            // false and false becomes true.
            boolean bo_show=data.ismBoolean();
            ((FootViewHolder) holder).mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean bo_=true;
                    if(bo_show){
                        bo_=false;
                    }
                    mDatas_xs.get(position).setmBoolean(bo_);

                    // For the 施工方 header, collapsing removes every type-2 entry from the visible
                    // list, stepping i back after each removal so the element that shifted into
                    // slot i is still checked.
                    if(data.getMjosn().equals("施工方")){//施工单位 显示隐藏
                        if(bo_show)
                        {
                            for (int i = 0; i < mDatas_xs.size(); i++) {
                                if(mDatas_xs.get(i).getType()==2){
                                    mDatas_xs.remove(i);
                                    i--;
                                }
                            }
                        }else {
                            // Expanding inserts each type-2 entry at its full-list index: with
                            // full [h1(1), a(0), h2(1), b(2), c(2)] and visible [h1, a, h2], i=3
                            // inserts b at 3 and i=4 inserts c at 4, restoring order only when
                            // every earlier entry is visible.
                            for (int i = 0; i < mDatas_qb.size(); i++) {
                                if(mDatas_qb.get(i).getType()==2){
                                    mDatas_xs.add(i,mDatas_qb.get(i));
                                }
                            }
                        }

                    }else {
                        // Any other header collapses by removing type-22 entries in the same
                        // backward-stepping way.
                        if(bo_show){
                            for (int i = 0; i < mDatas_xs.size(); i++) {
                                if(mDatas_xs.get(i).getType()==22){
                                    mDatas_xs.remove(i);
                                    i--;
                                }
                            }
                        }else {
                            // Expanding this group appends its type-22 entries to the end of the
                            // visible list, so they reappear after every other visible row.
                            for (int i = 0; i < mDatas_qb.size(); i++) {
                                if(mDatas_qb.get(i).getType()==22){
                                    mDatas_xs.add(mDatas_qb.get(i));
                                }
                            }
                        }

                    }

                    // Changes are not reported per item, so the whole list is rebound, which also
                    // redraws each header's arrow.
                    notifyDataSetChanged();
                }
            });
        }else if(holder instanceof ItemViewHolder_Title){
            // Indented member rows parse "name" the same way and report the title 施工方供应商管理.
            String json=mDatas_xs.get(position).getMjosn();
            String name_str="";
            try {
                name_str = new JSONObject(json).getString("name");
            } catch (JSONException e) {
            }
            ((ItemViewHolder_Title) holder).mName.setText(name_str);

            ((ItemViewHolder_Title) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position,json,"施工方供应商管理");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 0 gives TYPE_ITEM, 1 or 11 gives TYPE_FOOTER, and anything else, including
        // 2 and 22, gives TYPE_ITEM_title.
        int type = mDatas_xs.get(position).getType();
        if(type==0){
            return TYPE_ITEM;
        }else if(type==1||type==11){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM_title;
    }

    @Override
    public int getItemCount() {
        return mDatas_xs.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        View mView;
        LinearLayout mLinear;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.management_user_adapter_name);
            mView = itemView.findViewById(R.id.management_user_adapter_view);
            mLinear = itemView.findViewById(R.id.management_user_adapter_linear);
        }
    }

    public class ItemViewHolder_Title extends RecyclerView.ViewHolder {
        TextView mName;
        View mView;
        LinearLayout mLinear;

        /**
         * Indented rows hide the divider and set an 80-pixel left margin on mLinear; the cast
         * requires mLinear's parent to be a LinearLayout.
         */
        public ItemViewHolder_Title(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.management_user_adapter_name);
            mView = itemView.findViewById(R.id.management_user_adapter_view);
            mView.setVisibility(View.GONE);
            mLinear = itemView.findViewById(R.id.management_user_adapter_linear);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mLinear.getLayoutParams();
            params.setMargins(80,0,0,0);
            mLinear.setLayoutParams(params);
        }
    }
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageview;
        TextView mTv_name;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mImageview=itemView.findViewById(R.id.management_user_title_adapter_image);
            mTv_name=itemView.findViewById(R.id.management_user_title_adapter_name);
            mLinearLayout=itemView.findViewById(R.id.management_user_title_adapter_linear);
        }
    }

    public class FootViewHolder_yc extends RecyclerView.ViewHolder {

        public FootViewHolder_yc(View itemView) {
            super(itemView);

        }
    }

    /**
     * One model serves headers and members: type selects row kind and group, mBoolean is a
     * header's expanded flag, and mjosn is a JSON object string for members or a plain label for
     * headers.
     */
    public static class management {
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean ismBoolean() {
            return mBoolean;
        }

        public void setmBoolean(boolean mBoolean) {
            this.mBoolean = mBoolean;
        }

        int type;
        boolean mBoolean;

        public String getMjosn() {
            return mjosn;
        }

        public void setMjosn(String mjosn) {
            this.mjosn = mjosn;
        }

        String mjosn;

        public management(int type, boolean mBoolean, String mjosn) {
            this.type = type;
            this.mBoolean = mBoolean;
            this.mjosn = mjosn;
        }


    }

    public interface OnItemClickListener {
        void onItemClick(int position, String json,String title);
    }
}
