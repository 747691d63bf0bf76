/*
 * Shows a list of phone contacts as rows, each with a name, a "电话:" phone line, and either an add
 * button or an already-added label. updataList supplies the contacts and a parallel list of
 * "true"/"false" flags indexed by the same position. It must run before the RecyclerView asks for
 * a count, since mData starts null. Each row's button click goes to the registered
 * OnItemClickListener together with that row's button and label, so the listener can switch them
 * itself. Constructing an adapter replaces the static mEnterprise_customers list with an empty
 * one.
 */
package com.example.tjhd_hy.project.personnel_management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.personnel_management.entity.Enterprise_customers;
import com.example.tjhd_hy.project.personnel_management.entity.PhoneDto;

import java.util.ArrayList;
import java.util.List;

public class Add_addressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Contacts in display order; null until updataList runs.
     */
    private List<PhoneDto> mData;
    private OnItemClickListener mListener;
    /**
     * Selection flags parallel to mData: position i reads flag i, so this list must be at least as
     * long as mData.
     */
    private ArrayList<String> mArr_selected;
    /**
     * Static, so every instance reaches the same list through the class; each constructor call
     * swaps in a new empty list.
     */
    public static ArrayList<Enterprise_customers> mEnterprise_customers;
    private int mCount;
    public Add_addressBookAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mEnterprise_customers = new ArrayList<>();
    }

    /**
     * Null arguments become empty lists, so a null contact list yields zero rows instead of
     * failing in getItemCount. Both lists are kept by reference, and every row is rebound.
     */
    public void updataList(List<PhoneDto> data, ArrayList<String> arr_selected) {
        data = data == null ? new ArrayList<>() : data;
        arr_selected = arr_selected == null ? new ArrayList<>() : arr_selected;
        mData = data;
        mArr_selected = arr_selected;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_enterprise_customers, parent, false);
            return new Add_addressBookAdapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Add_addressBookAdapter.ItemViewHolder) {
            // The top divider shows on the first row; every other row hides it explicitly because
            // holders are recycled.
            if(position==0){
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // On the last row the second divider is shown when there are more than ten contacts,
            // e.g. 11 contacts make row 10 show it; rows that are not last hide it.
            if(position+1==mData.size()){
                if(mData.size()>10){
                    ((ItemViewHolder) holder).mView_two.setVisibility(View.VISIBLE);
                }
            }else {
                ((ItemViewHolder) holder).mView_two.setVisibility(View.GONE);
            }
            PhoneDto phoneDto=mData.get(position);
            String phone=phoneDto.getTelPhone();
            String name=phoneDto.getName();
            ((ItemViewHolder) holder).mName.setText(name);
            ((ItemViewHolder) holder).mPhone.setText("电话:  "+phone);
            // Together with the next check, the flag decides the row state: exactly "false" ends
            // with the add button shown, and any other string, such as "true", ends with the added
            // label shown.
            if(mArr_selected.get(position).equals("true")){
                ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYtj_tv.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).mButton.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mYtj_tv.setVisibility(View.GONE);
            }
            if(mArr_selected.get(position).equals("false")){
                ((ItemViewHolder) holder).mButton.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mYtj_tv.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mYtj_tv.setVisibility(View.VISIBLE);
            }

            ((ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position, phone and name are captured at bind time; mListener must be set
                    // before any click, and it receives the button and label so it can toggle
                    // them.
                    mListener.onItemClick(position, phone,name,((ItemViewHolder) holder).mButton,((ItemViewHolder) holder).mYtj_tv);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Both branches return the size, so the count equals the number of contacts.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String phone,String name,Button button, TextView mYtj_tv);

    }

    /**
     * Holds the six views looked up once per inflated row of the contact-row layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mPhone,mName,mYtj_tv;
        Button mButton;
        View mView,mView_two;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView=itemView.findViewById(R.id.adapter_enterprise_customers_view);
            mView_two=itemView.findViewById(R.id.adapter_enterprise_customers_view_two);
            mName=itemView.findViewById(R.id.adapter_enterprise_customers_name);
            mPhone=itemView.findViewById(R.id.adapter_enterprise_customers_phone);
            mButton=itemView.findViewById(R.id.adapter_enterprise_customers_button);
            mYtj_tv=itemView.findViewById(R.id.adapter_enterprise_customers_tv);
        }
    }
}
