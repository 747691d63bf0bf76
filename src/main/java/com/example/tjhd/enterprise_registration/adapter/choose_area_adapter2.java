/*
 * Lists areas from choose_area items and treats the first row as an "all" entry for the area,
 * shown as "全部" followed by its name. The first row's tag is set when mArea holds exactly name +
 * "-全部" + name. While the first row is tagged, the other rows keep tag-based colours. Otherwise
 * the first row is grey and the other rows turn blue when an mArea entry contains their name. Taps
 * are reported with type 1 for the row and 10 for the image, which only the first row shows.
 */
package com.example.tjhd.enterprise_registration.adapter;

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
import com.example.tjhd.enterprise_registration.bean.choose_area;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class choose_area_adapter2 extends RecyclerView.Adapter<choose_area_adapter2.Viewholder> {

    private ArrayList<choose_area> mData;
    private LayoutInflater inflater;

    private Context context;

    private ArrayList<String> mArea;

    private choose_area_adapter2.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String json,int type);
    }

    public choose_area_adapter2(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Area is stored as passed and iterated on every bind, so it must be non-null when rows bind.
     */
    public void updataList(ArrayList<choose_area> Datas, ArrayList<String> Area){
        if (Datas == null) {
            Datas = new ArrayList<>();
        }
        mData = Datas;
        mArea = Area;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(choose_area_adapter2.OnItemClickListener onItemClickListener){
        mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mData is set only by updataList, so that must run before layout.
        return mData.size();
    }

    @NonNull
    @Override
    public choose_area_adapter2.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_area_adapter,parent,false);
        return new choose_area_adapter2.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull choose_area_adapter2.Viewholder viewholder, final int position) {
        String name = "",id = "";
        try {
            JSONObject infoJson = new JSONObject(mData.get(position).getJson());
            name = infoJson.getString("name");
            id = infoJson.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (position == 0){
            viewholder.mImage.setVisibility(View.VISIBLE);
            for (int i = 0; i < mArea.size(); i++) {
                // Exact match. For a first item named "X", only the entry "X-全部X" sets the tag.
                // This code sets the tag but never clears it, so it stays 1 on later binds until
                // the caller replaces or resets the data.
                if (mArea.get(i).equals(name+"-全部"+name)){
                    mData.get(0).setTag(1);
                }
            }
            // The prefix is added after the check, so the match above uses the plain name.
            name = "全部" + name;
            viewholder.mName.setText(name);
        }else {
            viewholder.mImage.setVisibility(View.INVISIBLE);
            viewholder.mName.setText(name);
        }

        // Tag 1 shows mView and the first row's checked image, and colours the name blue.
        if (mData.get(position).getTag() == 1){
            viewholder.mName.setTextColor(Color.parseColor("#409dfe"));
            viewholder.mView.setVisibility(View.VISIBLE);
            if (position == 0){
                viewholder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
            }
        }else {
            if (position == 0){
                viewholder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }
            viewholder.mName.setTextColor(Color.parseColor("#666666"));
            viewholder.mView.setVisibility(View.GONE);
        }

        // These rules apply only while the first row is untagged, and they replace the tag-based
        // colour just set.
        if (mData.get(0).getTag() != 1){
            boolean b = false;
            for (int i = 0; i < mArea.size(); i++) {
                // This test uses the name as displayed, so for the first row it searches for
                // "全部X". The result is ignored there, because the first row is forced grey.
                if (mArea.get(i).contains(name)){
                    b = true;
                }
            }
            if (position == 0){
                viewholder.mName.setTextColor(Color.parseColor("#666666"));
            }else {
                if (b){
                    viewholder.mName.setTextColor(Color.parseColor("#409dfe"));
                }else {
                    viewholder.mName.setTextColor(Color.parseColor("#666666"));
                }
            }
        }


        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a tap on the row, with position captured at bind time.
                mListener.onItemClick(position,mData.get(position).getJson(),1);
            }
        });

        viewholder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 marks a tap on the image, which is visible only on the first row.
                mListener.onItemClick(position,mData.get(position).getJson(),10);
            }
        });
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView mName;
        View mView;
        ImageView mImage;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.choose_area_adapter_name);
            mImage = itemView.findViewById(R.id.choose_area_adapter_image);
            mView = itemView.findViewById(R.id.choose_area_adapter_view);
        }
    }
}
