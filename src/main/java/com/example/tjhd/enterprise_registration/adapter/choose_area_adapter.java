/*
 * Lists areas from choose_area items whose JSON has "name" and "id", and reports taps to the
 * listener with a type code. A tap on the row sends 1 and a tap on the image sends 10, and only
 * the first row shows that image. The item tag controls the mView and the first row's checked
 * image, while the text colour depends on whether any mArea entry contains the area name.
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

public class choose_area_adapter extends RecyclerView.Adapter<choose_area_adapter.Viewholder> {

    private ArrayList<choose_area> mData;
    private LayoutInflater inflater;

    private Context context;

    private ArrayList<String> mArea;

    private choose_area_adapter.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String json,int type);
    }

    public choose_area_adapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Area is stored as passed and is iterated on every bind, so it must be non-null before rows
     * bind.
     */
    public void updataList(ArrayList<choose_area> Datas, ArrayList<String> Area){
        if (Datas == null) {
            Datas = new ArrayList<>();
        }
        mData = Datas;
        mArea = Area;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(choose_area_adapter.OnItemClickListener onItemClickListener){
        mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mData is only set by updataList, so that must run before the list is laid out.
        return mData.size();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_area_adapter,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, final int position) {
        String name = "",id = "";
        try {
            JSONObject infoJson = new JSONObject(mData.get(position).getJson());
            name = infoJson.getString("name");
            id = infoJson.getString("id");
        } catch (JSONException e) {
            // After a parse failure, name and id stay empty and the row shows blank text.
            e.printStackTrace();
        }
        viewholder.mName.setText(name);
        boolean b = false;
        // This is a substring test, not equality. For example, name "Haidian" matches an entry
        // "Beijing-Haidian".
        for (int i = 0; i < mArea.size(); i++) {
            if (mArea.get(i).contains(name)){
                b = true;
            }
        }

        // INVISIBLE, not GONE, so rows without the image keep its space and names stay aligned.
        if (position == 0){
            viewholder.mImage.setVisibility(View.VISIBLE);
        }else {
            viewholder.mImage.setVisibility(View.INVISIBLE);
        }

        // Tag 1 shows mView and, on the first row, the checked image; any other tag hides mView.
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

        // This overrides the colour set from the tag just above, so the text colour depends only
        // on the mArea match.
        if (b){
            viewholder.mName.setTextColor(Color.parseColor("#409dfe"));
        }else {
            viewholder.mName.setTextColor(Color.parseColor("#666666"));
        }

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a tap on the row. position is the value captured at bind time.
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
