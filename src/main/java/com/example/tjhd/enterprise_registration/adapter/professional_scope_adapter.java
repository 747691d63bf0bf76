/*
 * Renders a multi-select list in which each row shows a name and a checked or unchecked icon
 * according to whether mStr_name contains that name. Rows are plain names when the two-argument
 * constructor is given true, and JSON objects whose "name" is read otherwise. Icon taps send
 * position and name to the OnItemClickListener; the adapter never changes the selection itself. It
 * reuses the job-list row layout but hides mLinear in every holder.
 */
package com.example.tjhd.enterprise_registration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class professional_scope_adapter extends RecyclerView.Adapter<professional_scope_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;

    private OnItemClickListener mListener;
    /**
     * The selected names, matched against row names with exact string equality through contains.
     */
    private ArrayList<String> mStr_name;
    /**
     * True means each entry is already a plain name; false, the default, means each entry is a
     * JSON string.
     */
    private boolean is_ofwork=false;

    public professional_scope_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public professional_scope_adapter(Context context, boolean is_ofwork) {
        this.context = context;
        this.is_ofwork=is_ofwork;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null lists become empty ones, so binding never meets null; both are kept by reference, so
     * caller edits to the selection show after the next notify.
     */
    public void updataList(ArrayList<String> mDatas, ArrayList<String> str_name) {
        mData = mDatas == null ? new ArrayList<String>() : mDatas;
        mStr_name = str_name == null ? new ArrayList<String>() : str_name;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jobs, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }
        String job_name="";
        if(is_ofwork){
            job_name = mData.get(position);
        } else {
            try {
                // A string that is not a JSON object with "name" prints its stack trace and shows
                // an empty name.
                job_name = new JSONObject(mData.get(position)).getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        holder.mName.setText(job_name);
        // Example: with mStr_name [A, C], rows A and C get the checked icon and B the unchecked
        // one; both branches set the image because recycled holders keep their last one.
        if(mStr_name.contains(job_name))
        {
            holder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
        }else
        {
            holder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
        }

        final String finalJob_name = job_name;
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, finalJob_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        View mView;
        LinearLayout mLinear;
        ImageView mImage;
        EditText mEdittext;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_jobs_tv);
            mView = itemView.findViewById(R.id.adapter_jobs_view);
            mLinear=itemView.findViewById(R.id.adapter_jobs_linear);
            mImage=itemView.findViewById(R.id.adapter_jobs_image);
            mEdittext=itemView.findViewById(R.id.adapter_jobs_edittext);
            // Hidden once per holder at creation; no bind shows it again, so it stays hidden
            // through recycling.
            mLinear.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String str_name);
    }
}
