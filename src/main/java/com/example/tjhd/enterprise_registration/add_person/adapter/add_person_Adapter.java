/*
 * Shows a list of add_person rows, each holding JSON text. getItemViewType chooses the frame or
 * person layout from the row's type, and onBindViewHolder parses the row's JSON on every bind to
 * fill the matching holder. Taps on either kind go to one listener with the position and the raw
 * JSON. The whole list is swapped through updataList.
 */
package com.example.tjhd.enterprise_registration.add_person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.enterprise_registration.add_person.bean.add_person;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member list of an organisation: its sub-frames (type 1, "name(n人)", tap opens the frame) and
 * its people (type 0, name and phone). The first row of each kind shows a gap above it.
 */
public class add_person_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A row's getType is compared with TYPE_FRAME, so any type other than 1 is drawn as a person.
     */
    private static final int TYPE_FRAME = 1;
    private static final int TYPE_PERSON = 0;

    private Context mContext;
    /**
     * Null until updataList is called, and getItemCount reports 0 in that state. The caller's list
     * is kept by reference, not copied.
     */
    private ArrayList<add_person> items;
    private OnItemClickListener mListener;

    public add_person_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updataList(ArrayList<add_person> list) {
        // A null list becomes an empty one, so counting and binding work unchanged.
        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        // Rebinds everything; there is no per-row diff.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    public interface OnItemClickListener {
        /**
         * position is the one captured when the row was bound, and json is the row's unparsed
         * text.
         */
        void onItemClick(int position, String json);
    }

    @Override
    public int getItemViewType(int position) {
        add_person row = items.get(position);
        // A null row gets the person layout, and onBindViewHolder then returns before filling it.
        return row != null && row.getType() == TYPE_FRAME ? TYPE_FRAME : TYPE_PERSON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FRAME) {
            return new FrameViewHolder(inflater.inflate(R.layout.adapter_add_person, parent, false));
        }
        return new PersonViewHolder(inflater.inflate(R.layout.adapter_add_person_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        add_person row = items.get(position);
        if (row == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(row.getJson());
        } catch (JSONException e) {
            // Text that is not valid JSON gives an empty object, so the row still binds, with
            // every field read from that empty object.
            json = new JSONObject();
        }
        if (holder instanceof FrameViewHolder) {
            FrameViewHolder h = (FrameViewHolder) holder;
            // Visibility is set both ways because holders are recycled between rows.
            h.mView.setVisibility(row.isaBoolean() ? View.VISIBLE : View.GONE);
            String number = Utils_Json.getStrVal(json, "number");
            // Example: {"name":"Design","number":"4"} shows "Design(4人)"; an empty or missing
            // number shows the name alone.
            h.mName.setText(Utils_Json.getStrVal(json, "name") + (number.isEmpty() ? "" : "(" + number + "人)"));
            // For frames only the inner linear layout takes the tap, not the whole item view.
            h.mLinear.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position, row.getJson());
            });
        } else {
            PersonViewHolder h = (PersonViewHolder) holder;
            h.mView.setVisibility(row.isaBoolean() ? View.VISIBLE : View.GONE);
            String name = Utils_Json.getStrVal(json, "name");
            // When name is empty the row falls back to nickname.
            h.mName.setText(name.isEmpty() ? Utils_Json.getStrVal(json, "nickname") : name);
            h.mPhone.setText(Utils_Json.getStrVal(json, "phone"));
            // For people the whole row takes the tap.
            h.itemView.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position, row.getJson());
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The frame layout's ids differ from the person layout's, so each holder type binds only to
     * its own layout.
     */
    static class FrameViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        LinearLayout mLinear;
        View mView;

        FrameViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.adapter_add_person_tv);
            mLinear = view.findViewById(R.id.adapter_add_person_linear);
            mView = view.findViewById(R.id.adapter_add_person_view);
        }
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPhone;
        View mView;

        PersonViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.adapter_add_person_person_name);
            mPhone = view.findViewById(R.id.adapter_add_person_person_phone);
            mView = view.findViewById(R.id.adapter_add_person_person_view);
        }
    }
}
