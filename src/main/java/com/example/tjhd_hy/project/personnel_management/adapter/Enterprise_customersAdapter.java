/*
 * Shows customers parsed from JSON strings as rows, each with a nickname, a phone line, and either
 * an add button or an added label. updataList supplies the JSON strings plus a parallel list of
 * "true"/"false" flags; notifyDataset swaps in new flags alone. Pressing a row's add button marks
 * its flag "true". It also appends a new Enterprise_customers, built from the row's nickname,
 * phone and id, to the static enterprise_customerses list, where callers can read the selection.
 * Creating an adapter empties that shared list by replacing it.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Enterprise_customersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is JSON object text with "phone", "nickname", "selected" and "id" string keys;
     * null until updataList runs.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mListener;
    /**
     * Flags read and written by position; "false" means the row can still be added.
     */
    private ArrayList<String> mArr_selected;
    /**
     * Collects customers added by button presses, in click order; static, so shared across
     * instances and replaced by each constructor call.
     */
    public static ArrayList<Enterprise_customers> enterprise_customerses;

    public Enterprise_customersAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        enterprise_customerses = new ArrayList<>();
    }

    /**
     * Nulls become empty lists; both lists are kept by reference, so flags set by clicks are
     * written into the caller's list.
     */
    public void updataList(ArrayList<String> data, ArrayList<String> arr_selected) {
        data = data == null ? new ArrayList<>() : data;
        arr_selected = arr_selected == null ? new ArrayList<>() : arr_selected;
        mData = data;
        mArr_selected = arr_selected;
        notifyDataSetChanged();
    }

    /**
     * Unlike updataList, this takes the list as given, so it must be non-null and at least as long
     * as mData when rows bind.
     */
    public void notifyDataset(ArrayList<String> mArr_selected) {
        this.mArr_selected = mArr_selected;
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
            return new Enterprise_customersAdapter.ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Enterprise_customersAdapter.ItemViewHolder) {
            if(position==0){
                ((Enterprise_customersAdapter.ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((Enterprise_customersAdapter.ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // These stay null when the text is not JSON or a key is missing before they are read;
            // the click handler then captures whatever was read.
            String phon = null, name = null, id = null;
            try {
                JSONObject Dclass = new JSONObject(mData.get(position));
                phon = Dclass.getString("phone");
                name = Dclass.getString("nickname");
                // the "selected" key is required; a missing one aborts the binding
                Dclass.getString("selected");
                id = Dclass.getString("id");
                // Exactly "false" shows the add button; "true" or any other value shows the added
                // label.
                if(mArr_selected.get(position).equals("false")){
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mButton.setVisibility(View.VISIBLE);
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mYtjTv.setVisibility(View.GONE);
                }else {
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mYtjTv.setVisibility(View.VISIBLE);
                }
                ((Enterprise_customersAdapter.ItemViewHolder) holder).mName.setText(name);
                ((Enterprise_customersAdapter.ItemViewHolder) holder).mPhone.setText("电话:  "+phon);
            } catch (JSONException e) {
                // A parse failure is only printed; the row's texts and visibility are not set in
                // this bind, so it keeps what its recycled holder showed.
                e.printStackTrace();
            }
            // Copies into effectively final locals so the anonymous click handler can capture
            // them.
            String finalPhon = phon;
            String finalName = name;
            String finalId = id;
            ((Enterprise_customersAdapter.ItemViewHolder) holder).mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mButton.setVisibility(View.GONE);
                    ((Enterprise_customersAdapter.ItemViewHolder) holder).mYtjTv.setVisibility(View.VISIBLE);
                    // Recording the flag keeps the row in the added state when it scrolls away and
                    // is bound again.
                    mArr_selected.set(position,"true");
                    // Argument order is name, phone, id; the record goes into the shared static
                    // list rather than to a listener.
                    Enterprise_customers mEnterprise_customers=new Enterprise_customers(finalName,finalPhon,finalId);
                    enterprise_customerses.add(mEnterprise_customers);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Both branches return the size, so there is one row per JSON entry.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String phone,String name,String id,String type,String tag);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mPhone,mName;
        Button mButton;
        View mView;
        TextView mYtjTv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView=itemView.findViewById(R.id.adapter_enterprise_customers_view);
            mPhone=itemView.findViewById(R.id.adapter_enterprise_customers_phone);
            mName=itemView.findViewById(R.id.adapter_enterprise_customers_name);
            mButton=itemView.findViewById(R.id.adapter_enterprise_customers_button);
            mYtjTv=itemView.findViewById(R.id.adapter_enterprise_customers_tv);
        }
    }
}
