/*
 * Shows a list of JSON-encoded strings as rows, each displaying the entry's "name" and marking the
 * row whose name equals the selected name with a blue color and a visible image. `updataList`
 * supplies both the list and the selected name. It must run before the RecyclerView asks for the
 * item count, since `mData` has no value until then. A tapped row hands its position, name and eid
 * to the listener registered with `setOnItemClickListener`.
 */
package com.example.tjhd.my_activity.popupwindow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class my_project_popupwindows_adapter extends RecyclerView.Adapter<my_project_popupwindows_adapter.Viewholder> {

    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;
    /**
     * Compared against each row's parsed name; starts empty until `updataList` replaces it.
     */
    private String selectedName ="";

    /**
     * 内部类 _接口_
     */
    public  interface OnItemClickListener{
        void onItemClick(int pos,String name,String eid);
    }

    private my_project_popupwindows_adapter.OnItemClickListener mListener;

    public my_project_popupwindows_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list instead of merging. A null list becomes empty, so `getItemCount`
     * returns 0; `selectedName` is stored as given and later used as the receiver of `equals`.
     */
    public void updataList(ArrayList<String> data,String selectedName) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        this.selectedName = selectedName;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(my_project_popupwindows_adapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public my_project_popupwindows_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplier_popupwindows, parent, false);
        return new my_project_popupwindows_adapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull my_project_popupwindows_adapter.Viewholder viewholder,@SuppressLint("RecyclerView") int position) {
        String name = "";
        String eid = "";
        try {
            // Each entry is a JSON object string. If "name" parses but "eid" is missing, the catch
            // leaves name set and eid as "". If the string is not JSON at all, both stay "".
            JSONObject object = new JSONObject(mData.get(position));
            name = object.getString("name");
            eid = object.getString("eid");
        } catch (JSONException e) {
        }

        viewholder.mName.setText(name);

        // Exact, case-sensitive match, so at most the rows sharing that exact name are
        // highlighted.
        if (selectedName.equals(name)){
            viewholder.mName.setTextColor(Color.parseColor("#409DFE"));
            viewholder.mImageview.setVisibility(View.VISIBLE);
        }else{
            viewholder.mName.setTextColor(Color.parseColor("#666666"));
            viewholder.mImageview.setVisibility(View.GONE);
        }




        // Copies into effectively final locals so the anonymous click listener can capture them.
        String finalName = name;
        String finalEid = eid;
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. The listener must be registered
                // before any row is tapped.
                mListener.onItemClick(position, finalName,finalEid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImageview;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_supplier_popupwindows_linear_tv);
            mImageview = itemView.findViewById(R.id.adapter_supplier_popupwindows_linear_image);
        }
    }
}
