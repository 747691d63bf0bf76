/*
 * Renders one operating record as a mixed list of headings, check items, a filler row and check
 * items with attached files. Each OperatingBean carries a view type, which getItemViewType hands
 * to onCreateViewHolder to inflate one of four layouts. onBindViewHolder then parses the bean's
 * JSON string to fill that holder. Data arrives only through updataList, which swaps the whole
 * list and refreshes every row. Status codes become colored labels, a remark row appears only when
 * there is remark text, and file entries feed a grid adapter.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.starts.bean.OperatingBean;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatingDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until updataList is first called; getItemCount treats that as zero rows, so no bind or
     * type lookup runs before data arrives.
     */
    ArrayList<OperatingBean> mData;

    public OperatingDetailsAdapter(Context context){
        this.context=context;
    }
    /**
     * These values must match the type stored in each OperatingBean, because getItemViewType
     * returns that field unchanged.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_SELECT = 2;
    private static final int TYPE_USER = 3;
    private static final int TYPE_IMAGE = 4;
    //更改list
    public void updataList(ArrayList<OperatingBean> upDataList) {
        // A null argument becomes an empty list, so later size and get calls need no null check.
        mData = upDataList == null ? new ArrayList<>() : upDataList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each of the four constants selects its own layout and holder class, and onBindViewHolder
        // later tests that holder class with instanceof.
        if (viewType == TYPE_TITLE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operating_title, parent, false);
            return new mVH_TITLE(view);
        } else if (viewType == TYPE_SELECT) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operatingdetail_select, parent, false);
            return new mVH_SELECT(view);
        }else if (viewType==TYPE_USER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operatingdetail_user,parent,false);
            return new mVH_USER(view);
        }else if (viewType==TYPE_IMAGE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_operatingdetail_image,parent,false);
            return new mVH_IMAGE(view);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder's class rather than on the view type. The JSON fields
        // read therefore depend on which layout was built for this position, and the filler row
        // shows updated_at cut to its first 16 characters.
        OperatingBean item=mData.get(position);

        if (holder instanceof mVH_TITLE){
            try {
                // Title rows read only the name field of the bean's JSON.
                JSONObject jsonObject=new JSONObject(item.getJson());
                ((mVH_TITLE) holder).mTitleTv.setText(Utils_Json.getStrVal(jsonObject,"name"));
            }catch (JSONException e){
            }
        }else if (holder instanceof mVH_USER){
            ((mVH_USER) holder).tx_operatingdetails_time.setText("填报时间："+item.getUpdated_at().substring(0,16));
            ((mVH_USER) holder).tx_operatingdetails_user.setText("填报人："+item.getNickname());
        }else if (holder instanceof mVH_SELECT){
            try {
                JSONObject jsonObject=new JSONObject(item.getJson());
                String status=Utils_Json.getStrVal(jsonObject,"status");
                String result_remark=Utils_Json.getStrVal(jsonObject,"result_remark");

                ((mVH_SELECT) holder).tx_operating_details_name.setText(Utils_Json.getStrVal(jsonObject,"name"));
                // Status codes map to labels: 1 shows the in-progress text, 2 the completed text
                // and 3 the not-applicable text, each in its own color.
                if (status.equals("1")){
                    ((mVH_SELECT) holder).tx_operating_details_status.setTextColor(Color.parseColor("#FFA200"));
                    ((mVH_SELECT) holder).tx_operating_details_status.setText("处理中");
                }else if (status.equals("2")){
                    ((mVH_SELECT) holder).tx_operating_details_status.setTextColor(Color.parseColor("#00C49D"));
                    ((mVH_SELECT) holder).tx_operating_details_status.setText("已完成");
                }else if (status.equals("3")){
                    ((mVH_SELECT) holder).tx_operating_details_status.setTextColor(Color.parseColor("#999999"));
                    ((mVH_SELECT) holder).tx_operating_details_status.setText("不涉及");
                }
                // The remark row is hidden when the value is empty or is the literal text null;
                // otherwise it is shown with the remark text.
                if (result_remark.equals("null") || result_remark.isEmpty()){
                    ((mVH_SELECT) holder).rela_operating_details_mark.setVisibility(View.GONE);
                }else{
                    ((mVH_SELECT) holder).rela_operating_details_mark.setVisibility(View.VISIBLE);
                    ((mVH_SELECT) holder).tx_operating_select.setText(result_remark);
                }
            }catch (JSONException e){
            }
        }else if (holder instanceof mVH_IMAGE){
            try {
                JSONObject jsonObject=new JSONObject(item.getJson());
                String status=Utils_Json.getStrVal(jsonObject,"status");
                String result_remark=Utils_Json.getStrVal(jsonObject,"result_remark");
                // files holds a JSON array string of objects with url and name keys, which is
                // parsed below into two lists.
                String files=Utils_Json.getStrVal(jsonObject,"files");

                ((mVH_IMAGE) holder).tx_operating_ima_name.setText(Utils_Json.getStrVal(jsonObject,"name"));
                if (status.equals("1")){
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setTextColor(Color.parseColor("#FFA200"));
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setText("处理中");
                }else if (status.equals("2")){
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setTextColor(Color.parseColor("#00C49D"));
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setText("已完成");
                }else if (status.equals("3")){
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setTextColor(Color.parseColor("#999999"));
                    ((mVH_IMAGE) holder).tx_operating_ima_status.setText("不涉及");
                }
                // Same remark rule as the check-item branch, applied to this holder's own views.
                if (result_remark.equals("null") || result_remark.isEmpty()){
                    ((mVH_IMAGE) holder).rela_operating_ima_mark.setVisibility(View.GONE);
                }else{
                    ((mVH_IMAGE) holder).rela_operating_ima_mark.setVisibility(View.VISIBLE);
                    ((mVH_IMAGE) holder).tx_operating_select.setText(result_remark);
                }

                // Two parallel lists: index i of each comes from the same file object, so the grid
                // adapter can pair each URL with its name.
                ArrayList<String> photo_list_history = new ArrayList<>();
                ArrayList<String> name_list = new ArrayList<>();
                // Skips parsing when the field is empty or is the text null; both cases leave the
                // lists empty and hide the photo area below.
                if (!files.equals("") && !files.equals("null")) {
                    // An error in the middle of the array is caught here, and whatever was read
                    // before it is kept.
                    try {
                        JSONArray ja = new JSONArray(files);
                        //照片图
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject js = ja.getJSONObject(i);
                            photo_list_history.add(js.getString("url"));
                            name_list.add(js.getString("name"));
                        }
                    } catch (JSONException e) {
                    }
                }
                // With no URLs the whole photo area is hidden; otherwise a new grid adapter is
                // built on every bind.
                if (photo_list_history.size()==0){
                    ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.GONE);
                }else{
                    ((mVH_IMAGE) holder).lin_operating_image_photo.setVisibility(View.VISIBLE);
                    ((mVH_IMAGE) holder).grid_operating_image.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    // The context is cast to Activity here, so rows that carry files need this
                    // adapter to have been created with an Activity context.
                    Image_File_GridAdapter adapter=new Image_File_GridAdapter(context,photo_list_history,name_list,(Activity) context);
                    ((mVH_IMAGE) holder).grid_operating_image.setAdapter(adapter);
                }
            }catch (JSONException e){
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's stored type, which must be one of TYPE_TITLE through TYPE_IMAGE for
        // onCreateViewHolder to build a holder.
        return mData.get(position).getType();
    }

    /**
     * Holder for heading rows: one text view for the name.
     */
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        public mVH_TITLE(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.tx_operating_title);
        }
    }

    /**
     * Holder for check items: the name, the status label, and a remark row that wraps the remark
     * text.
     */
    public class mVH_SELECT extends RecyclerView.ViewHolder {
        TextView tx_operating_details_name;
        TextView tx_operating_details_status;

        RelativeLayout rela_operating_details_mark;
        TextView tx_operating_select;

        public mVH_SELECT(View v) {
            super(v);
            tx_operating_details_name = (TextView) v.findViewById(R.id.tx_operating_details_name);
            tx_operating_details_status = (TextView) v.findViewById(R.id.tx_operating_details_status);
            rela_operating_details_mark=v.findViewById(R.id.rela_operating_details_mark);
            tx_operating_select=v.findViewById(R.id.tx_operating_select);
        }
    }

    /**
     * Holder for the filler row: the fill time and the filler's name.
     */
    public class mVH_USER extends RecyclerView.ViewHolder {
        TextView tx_operatingdetails_time;
        TextView tx_operatingdetails_user;

        public mVH_USER(View v) {
            super(v);
            tx_operatingdetails_time = (TextView) v.findViewById(R.id.tx_operatingdetails_time);
            tx_operatingdetails_user = (TextView) v.findViewById(R.id.tx_operatingdetails_user);
        }
    }

    /**
     * Holder for check items with files: the same views as mVH_SELECT plus a photo area that wraps
     * a NoScrollGridView of the files.
     */
    public class mVH_IMAGE extends RecyclerView.ViewHolder{
        TextView tx_operating_ima_name;
        TextView tx_operating_ima_status;
        RelativeLayout rela_operating_ima_mark;
        TextView tx_operating_select;
        LinearLayout lin_operating_image_photo;
        NoScrollGridView grid_operating_image;

        public mVH_IMAGE(View v) {
            super(v);
            tx_operating_ima_name = (TextView) v.findViewById(R.id.tx_operating_ima_name);
            tx_operating_ima_status = (TextView) v.findViewById(R.id.tx_operating_ima_status);
            rela_operating_ima_mark = (RelativeLayout) v.findViewById(R.id.rela_operating_ima_mark);
            tx_operating_select = (TextView) v.findViewById(R.id.tx_operating_select);
            lin_operating_image_photo = (LinearLayout) v.findViewById(R.id.lin_operating_image_photo);
            grid_operating_image = (NoScrollGridView) v.findViewById(R.id.grid_operating_image);
        }
    }
}
