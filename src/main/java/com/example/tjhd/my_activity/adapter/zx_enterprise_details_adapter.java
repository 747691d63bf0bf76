/*
 * Lists an enterprise's details as RecyclerView rows whose layout follows each Detail's getType
 * value. Type 1 shows a name and detail text, type 2 shows a name plus an image grid built from a
 * JSON array in the detail, and type 100 shows a placeholder row. updataList replaces the data and
 * redraws, while getItemViewType passes each entry's type to onCreateViewHolder, which inflates
 * the matching holder.
 */
package com.example.tjhd.my_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.zx_enterprise_details_Activity;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zx_enterprise_details_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface  OnItemClickListener{
        void onItemClick(int p, String j);
    }

    private OnItemClickListener mListener;
    private Context context;
    private Activity act;
    private LayoutInflater inflater;
    private ArrayList<zx_enterprise_details_Activity.Detail> mData;

    /**
     * These values must match what Detail.getType returns, because getItemViewType passes that
     * value straight through.
     */
    private static final  int TYPE_TITLE_TEXT = 1;
    private static final  int TYPE_TITLE_TPSP = 2;
    private static final int Default_TYPE = 100;
    public zx_enterprise_details_adapter(Context context, Activity act) {
        this.context = context;
        this.act=act;
        inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<zx_enterprise_details_Activity.Detail> list) {

        // A null list becomes empty; getItemCount also copes with mData still being null before
        // the first call.
        mData = list == null ? new ArrayList<zx_enterprise_details_Activity.Detail>() : list;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_TITLE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_enterprise_details_zx, parent, false);
            TEXT_ViewHolder holder = new TEXT_ViewHolder(view);
            return holder;
        }else if(viewType ==TYPE_TITLE_TPSP){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_fragment_fwxc_tpsp, parent, false);
            TITLE_TPSP_ViewHolder holder = new TITLE_TPSP_ViewHolder(view);
            return holder;

        }else if(viewType == Default_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            DefaultHolder holder = new DefaultHolder(view);
            return holder;
        }else {
            return null;
        }

    }

    /**
     * The placeholder row shows its view when it is created and binds no data.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        View mView;

        public DefaultHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear_view);
            mView.setVisibility(View.VISIBLE);
        }
    }

    public class TEXT_ViewHolder extends RecyclerView.ViewHolder{
        TextView mName,mdetail ;
        public TEXT_ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName =itemView.findViewById(R.id.adapter_enterprise_details_zx_name);
            mdetail  =itemView.findViewById(R.id.adapter_enterprise_details_zx_detail);
        }
    }

    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder{
        NoScrollGridView gridview_wj;
        LinearLayout mLinear;
        TextView mtv_name;
        TextView mtv_name_tv;
        public TITLE_TPSP_ViewHolder(@NonNull View itemView) {
            super(itemView);
            gridview_wj =itemView.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj);
            mLinear =itemView.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_linear);
            mtv_name =itemView.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_name);
            mtv_name_tv =itemView.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_name_tv);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        zx_enterprise_details_Activity.Detail gy = mData.get(position);
        // Each view type maps to one holder class, so the branch is chosen by the holder's class;
        // a DefaultHolder falls through and nothing is bound.
        if (holder instanceof TEXT_ViewHolder){
            TEXT_ViewHolder zxViewholder = (TEXT_ViewHolder) holder;
            zxViewholder.mName.setText(gy.getName());

            zxViewholder.mdetail.setText(gy.getDetail());

        }else if(holder instanceof TITLE_TPSP_ViewHolder) {
            TITLE_TPSP_ViewHolder viewholder1 = (TITLE_TPSP_ViewHolder) holder;
            viewholder1.mtv_name.setText(gy.getName());
            // For type 2 the detail holds a JSON array of objects, each with a "url" field.
            String detail = gy.getDetail();

            ArrayList<String> images=new ArrayList<>();
            ArrayList<String> image_names=new ArrayList<>();

            // An empty detail or the literal "null" leaves both lists empty, so the grid is hidden
            // below.
            if (detail.equals("")||detail.equals("null")){


            }else {
                // A JSONException stops the loop but keeps the URLs already added. For example, if
                // the third element lacks "url", the first two images still show.
                try {
                    JSONArray array=new JSONArray(detail);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject ob = array.getJSONObject(i);
                        String url = ob.getString("url");
                        images.add(url);
                        // One fixed name is added per URL, keeping image_names the same length as
                        // images for the grid adapter.
                        image_names.add("android_gone");
                    }
                } catch (JSONException e) {

                }
            }

            // The grid is hidden when no URL was read, whether from an empty detail or a parse
            // failure at the first element.
            if(images.size()==0){
                viewholder1.gridview_wj.setVisibility(View.GONE);
            }else {
                viewholder1.gridview_wj.setVisibility(View.VISIBLE);
                // A transparent selector removes the grid's press highlight.
                viewholder1.gridview_wj.setSelector(new ColorDrawable(0));
                // A new grid adapter is built on every bind. The constructor's context is cast to
                // Activity here, not the stored act field, so that context has to be an Activity
                // once type 2 rows are shown.
                viewholder1.gridview_wj.setAdapter(new Image_File_GridAdapter(context,images,image_names, (Activity) context));
            }

        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 until updataList has run, so the list can be attached before the data arrives.
        return mData == null ? 0 : mData.size();
    }
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }
}
