/*
 * Lists areas as checkable rows, where each row's image and text colour follow its choose_area
 * tag. The first row is an "all" entry shown as "全部" plus the name. It is tagged when an mArea
 * entry contains name + "-全部" + name. While the first row is untagged, binding rewrites each row's
 * tag from whether any mArea entry contains its displayed name, so the tags track mArea rather
 * than earlier taps. Only image taps reach the listener, always with type 1.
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

public class choose_area_adapter3 extends RecyclerView.Adapter<choose_area_adapter3.Viewholder> {

    private ArrayList<choose_area> mData;
    private LayoutInflater inflater;

    private Context context;

    private ArrayList<String> mArea;

    private choose_area_adapter3.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String json,int type);
    }

    public choose_area_adapter3(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Area is stored as passed and iterated on every bind, so it must be non-null by then.
     */
    public void updataList(ArrayList<choose_area> Datas, ArrayList<String> Area){
        if (Datas == null) {
            Datas = new ArrayList<>();
        }
        mData = Datas;
        mArea = Area;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(choose_area_adapter3.OnItemClickListener onItemClickListener){
        mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mData is set only by updataList, so that must run before layout.
        return mData.size();
    }

    @NonNull
    @Override
    public choose_area_adapter3.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_area_adapter,parent,false);
        return new choose_area_adapter3.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull choose_area_adapter3.Viewholder viewholder, final int position) {
        String name = "",id = "";
        try {
            JSONObject infoJson = new JSONObject(mData.get(position).getJson());
            name = infoJson.getString("name");
            id = infoJson.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (position == 0){
            for (int i = 0; i < mArea.size(); i++) {
                // Substring test. For a first item "X", an entry such as "X-全部X" sets the tag,
                // which this code never clears on later binds.
                if (mArea.get(i).contains(name+"-全部"+name)){
                    mData.get(0).setTag(1);
                }
            }
            name = "全部" + name;
            viewholder.mName.setText(name);
        }else {

            viewholder.mName.setText(name);
        }

        // Tag 1 means checked: blue text and the checked image. Any other tag means grey text and
        // the unchecked image.
        if (mData.get(position).getTag() == 1){
            viewholder.mName.setTextColor(Color.parseColor("#409dfe"));
            viewholder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
        }else {
            viewholder.mName.setTextColor(Color.parseColor("#666666"));
            viewholder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
        }

        // Whether this block runs depends on the first row's tag at the moment this row binds, and
        // binding the first row can change that tag.
        if (mData.get(0).getTag() != 1){
            boolean b = false;
            for (int i = 0; i < mArea.size(); i++) {
                // The first row's name already carries the "全部" prefix here, so it matches entries
                // containing "全部X".
                if (mArea.get(i).contains(name)){
                    b = true;
                }
            }
            if (b){
                // The tag is written back so that later binds and the first-row test read the
                // state derived from mArea.
                mData.get(position).setTag(1);
                viewholder.mName.setTextColor(Color.parseColor("#409dfe"));
                viewholder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
            }else {
                mData.get(position).setTag(0);
                viewholder.mName.setTextColor(Color.parseColor("#666666"));
                viewholder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }

        }

        viewholder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is the only tap target, reported as type 1 with the position captured
                // at bind time.
                mListener.onItemClick(position,mData.get(position).getJson(),1);
            }
        });
    }

    /**
     * Holder with only the name and the checkbox image; this layout's mView is not used here.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView mName;
        ImageView mImage;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.choose_area_adapter_name);
            mImage = itemView.findViewById(R.id.choose_area_adapter_image);
        }
    }
}
