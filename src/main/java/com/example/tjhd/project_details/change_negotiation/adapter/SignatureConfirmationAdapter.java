/*
 * Shows a list of uploaded signature-confirmation files, each a JSONObject supplied through
 * upDataList. Binding reads id, url, name, created_at, size and created_name from the object;
 * image files get a thumbnail fetched through Glide, and other files get a fixed PDF icon. A
 * subtitle joins upload time, formatted size and uploader name. Tapping the row's secondary image
 * reports position, id and url to the listener, which must be set before any tap.
 */
package com.example.tjhd.project_details.change_negotiation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.FileSizeUtil;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureConfirmationAdapter extends RecyclerView.Adapter<SignatureConfirmationAdapter.ViewHolder> {

    private Activity act;
    private ArrayList<JSONObject> items;
    private OnItemClickListener mListener;


    public SignatureConfirmationAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Must be called before the list is shown, since items starts null and getItemCount reads it
     * directly; a null argument becomes an empty list.
     */
    public void upDataList(ArrayList<JSONObject> list){
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener iOnItemClickListener){
        this.mListener = iOnItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_signature_confirmation_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject json = items.get(position);
        String id = Utils_Json.getStrVal(json,"id");
        String url = Utils_Json.getStrVal(json,"url");
        String name = Utils_Json.getStrVal(json,"name");
        String created_at = Utils_Json.getStrVal(json,"created_at");
        // Size stays 0 when the key is missing or not a number, because the JSONException is
        // caught and ignored, so the subtitle still gets a size text.
        long size = 0;
        try {
            size = json.getLong("size");
        } catch (JSONException e) {
        }
        String created_name = Utils_Json.getStrVal(json,"created_name");

        // For image urls, a 100 by 100 resized thumbnail is requested by appending the url to a
        // fixed file host with a resize query.
        if (Util.Image(url)){
            Glide.with(act)
                    .load("https://files.example/"+url+"?x-oss-process=image/resize,m_fixed,h_100,w_100")
                    .into(holder.mImage);
        }else{
            holder.mImage.setImageResource(R.drawable.adapter_signature_confirmation_item_pdf);
        }
        holder.mTvName.setText(name);
        // Subtitle is time without seconds, formatted file size and uploader name, separated by
        // four spaces.
        holder.mTvContent.setText(DateUtils.DeleteSeconds(created_at)+"    "
                +FileSizeUtil.FormetFileSize(size)+"    "
                +created_name);

        // Only mImageGd reacts to taps; it reports the captured position together with the file's
        // id and url.
        holder.mImageGd.setOnClickListener(v->{
            mListener.onItemClick(position, id, url);
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImage, mImageGd;
        TextView mTvName, mTvContent;

        public ViewHolder(View view) {
            super(view);

            mImage = view.findViewById(R.id.adapter_signature_confirmation_item_image);
            mTvName = view.findViewById(R.id.adapter_signature_confirmation_item_name);
            mTvContent = view.findViewById(R.id.adapter_signature_confirmation_item_content);
            mImageGd = view.findViewById(R.id.adapter_signature_confirmation_item_gd);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, String id, String url);
    }
}
