/*
 * Lists customers as name and phone rows, each with a button, then appends one footer row showing
 * a project name and an enterprise name. updataList sets the customers, both names and a type
 * string; upXmname later changes just the project name. Every click is reported through
 * OnItemClickListener as a position plus a code: "1" for a row button, "2" for the footer's
 * enterprise area, "3" for the footer's project picker. getItemViewType uses getItemCount to place
 * the footer after the last customer.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.personnel_management.entity.Enterprise_customers;

import java.util.ArrayList;

public class Assign_permissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Enterprise_customers> mData;
    private OnItemClickListener mListener;
    private int mCount;
    /**
     * Footer texts and the caller type; mType decides whether the project picker appears and must
     * be non-null once the footer binds.
     */
    private String mXmname,mType,qy_name;

    public Assign_permissionsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes empty, which leaves zero rows and no footer. The names and type are
     * stored as given and all rows are rebound.
     */
    public void updataList(ArrayList<Enterprise_customers> data,String mXmname,String qy_name,String type) {
        data = data == null ? new ArrayList<>() : data;
        mData = data;
        this.mXmname=mXmname;
        mType=type;
        this.qy_name=qy_name;
        notifyDataSetChanged();
    }
    /**
     * Changes the project name shown in the footer and rebinds all rows so the new name appears.
     */
    public void upXmname(String mXmname) {
        this.mXmname=mXmname;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assign_permissions, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assign_permissions_two, parent, false);
            return new Assign_permissionsAdapter.FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first row shows the top divider and every other row hides it, since holders are
        // recycled.
        if (holder instanceof Assign_permissionsAdapter.ItemViewHolder) {
            if(position==0){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            Enterprise_customers enterprise_customers=mData.get(position);
            ((ItemViewHolder) holder).mName.setText(enterprise_customers.getName());
            ((ItemViewHolder) holder).mPhone.setText(enterprise_customers.getPhone());
            ((ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position indexes mData directly, because the footer comes after all
                    // customers and never shifts them.
                    mListener.onItemClick(position,"1");
                }
            });
        }else if (holder instanceof Assign_permissionsAdapter.FootViewHolder) {
            ((FootViewHolder) holder).mLinearLayout1.setVisibility(View.GONE);
            if(mType.equals("the_user_managementActivity")){
                ((FootViewHolder) holder).mLinearLayout1.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position here is the footer's own, which equals mData.size(), e.g. 3 for
                        // three customers.
                        mListener.onItemClick(position,"3");
                    }
                });
                ((FootViewHolder) holder).mLinearLayout1_tv.setText("选择项目");
                ((FootViewHolder) holder).mLinearLayout1_image.setVisibility(View.VISIBLE);
            }
            ((FootViewHolder) holder).mXmname_tv.setText(mXmname);
            ((FootViewHolder) holder).mLinearLayout2_tv.setText(qy_name);
            ((FootViewHolder) holder).mLinearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener tells this click from a row button by the code "2", not by the
                    // position.
                    mListener.onItemClick(position,"2");
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The footer adds one row, e.g. 3 customers give 4 rows; an empty list gives 0, so no
        // footer is drawn either.
        return mData.size() == 0 ? 0 : 1+mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 customers, position 3 gives 3+1 == 4 and is
        // TYPE_FOOTER, while positions 0 to 2 are TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mPhone,mName;
        Button mButton;
        View mView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView=itemView.findViewById(R.id.adapter_assign_permissions_view);
            mName=itemView.findViewById(R.id.adapter_assign_permissions_name);
            mPhone=itemView.findViewById(R.id.adapter_assign_permissions_phone);
            mButton=itemView.findViewById(R.id.adapter_assign_permissions_but);
        }
    }
    public class FootViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mLinearLayout2;
        TextView mXmname_tv;
        TextView mLinearLayout2_tv;
        LinearLayout mLinearLayout1;
        TextView mLinearLayout1_tv;
        ImageView mLinearLayout1_image;
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinearLayout2=itemView.findViewById(R.id.adapter_assign_permissions_two_linear2);
            mXmname_tv=itemView.findViewById(R.id.adapter_assign_permissions_two_xmname);
            mLinearLayout2_tv=itemView.findViewById(R.id.adapter_assign_permissions_two_linear2_tv);
            mLinearLayout1=itemView.findViewById(R.id.adapter_assign_permissions_twolinear1);
            mLinearLayout1_tv=itemView.findViewById(R.id.adapter_assign_permissions_twolinear1_tv);
            mLinearLayout1_image=itemView.findViewById(R.id.adapter_assign_permissions_two_image);
        }
    }
    /**
     * Position is the adapter position of the clicked row, so for footer clicks it is the footer's
     * position, not a customer index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }
}
