/*
 * Renders read-only acceptance records, each given as a JSON string. Each row shows the fill time
 * cut to minutes, the uploader, the item name, the remark, the notified names and a grid of photos
 * and files. onBindViewHolder parses each string, keeps empty values for fields it cannot read,
 * and passes the merged photo and file lists to Image_File_GridAdapter. init_time and time_zero
 * format a timestamp as year-month-day hours:minutes. mListener is only ever set, through
 * setOnItemTypeClickListener.
 */
package com.example.tjhd.project_quality_new.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class project_quality_look_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type. getItemViewType returns 4 for every position, and onCreateViewHolder
     * builds a jdtbViewHolder for it.
     */
    private static final int TYPE_jdtb = 4;

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> mData;


    private OnItemTypeClickListener mListener;


    /**
     * A null list becomes an empty one so that getItemCount can read its size.
     */
    public void updataList(ArrayList<String> mData) {
        this.mData = mData == null ? new ArrayList<String>() : mData;
        notifyDataSetChanged();
    }

    public project_quality_look_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case TYPE_jdtb:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapterproject_quality_look, parent, false);
                holder = new jdtbViewHolder(view);
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof jdtbViewHolder) {

            String creat_time = "", uploader = "", ysmc = "", bz = "", img_url = "", file_url = "", notifier = "";
            // getString throws on a missing key, so parsing stops at the first absent field, and
            // it and all later fields stay empty. A missing notifier array, for example, leaves
            // only notifier empty. Names are joined with space, comma, space, so P and Q give P ,
            // Q.
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                creat_time = jsonObject.getString("creat_time");
                uploader = jsonObject.getString("uploader");
                ysmc = jsonObject.getString("name");
                bz = jsonObject.getString("remark");
                img_url = jsonObject.getString("img_url");
                file_url = jsonObject.getString("file_url");

                JSONArray notifiers = jsonObject.getJSONArray("notifier");

                if (notifiers != null) {
                    for (int i = 0; i < notifiers.length(); i++) {
                        String sname = notifiers.getJSONObject(i).getString("name");
                        if (notifier.equals("")) {
                            notifier = sname;
                        } else {
                            notifier = notifier + " , " + sname;
                        }
                    }
                }


            } catch (JSONException e) {
            }

            // Drops the last three characters, so a time ending in 12:30:45 shows as 12:30.
            if (!creat_time.equals("")) {
                //去掉秒
                creat_time = creat_time.substring(0, creat_time.length() - 3);
            }

            final jdtbViewHolder zzviewHolder = (jdtbViewHolder) holder;

            zzviewHolder.mTime.setText(creat_time);//填报

            zzviewHolder.mName_tjr.setText(uploader);//填报人
            zzviewHolder.mTv_ysmc.setText(ysmc);//验收物品名

            // org.json's getString turns a JSON null into the text null, so both that and an empty
            // remark hide the remark row.
            if (bz.equals("") || bz.equals("null")) {
                zzviewHolder.mLinear_bz.setVisibility(View.GONE);
            } else {
                zzviewHolder.mLinear_bz.setVisibility(View.VISIBLE);
                zzviewHolder.mBz.setText(bz);//备注
            }

             zzviewHolder.mName_tzr.setText(notifier);//通知人


            ArrayList<String> img_url_arr = new ArrayList<>();
            ArrayList<String> img_name_arr = new ArrayList<>();
            // Photos are added first and then files, into two parallel lists in which index i of
            // the URLs matches index i of the names.
            if (!img_url.equals("") && !img_url.equals("null")) {//照片
                try {
                    JSONArray zpArray = new JSONArray(img_url);
                    for (int i = 0; i < zpArray.length(); i++) {
                        JSONObject jsonObject = zpArray.getJSONObject(i);
                        img_url_arr.add(jsonObject.getString("url"));
                        img_name_arr.add(jsonObject.getString("name"));
                    }
                } catch (JSONException e) {

                }
            }

            // file_url is parsed even when empty. An empty or unparsable value throws, is logged
            // and adds nothing.
            try {
                JSONArray zpArray = new JSONArray(file_url);
                for (int i = 0; i < zpArray.length(); i++) {
                    JSONObject jsonObject = zpArray.getJSONObject(i);
                    img_url_arr.add(jsonObject.getString("url"));
                    img_name_arr.add(jsonObject.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With no photos and no files, the grid and its wrapper are hidden. Otherwise a new
            // grid adapter is set, which casts context to Activity, so this adapter needs an
            // Activity context.
            if (img_url_arr.size() == 0) {
                zzviewHolder.gridview_wj.setVisibility(View.GONE);
                zzviewHolder.mLinear_wj.setVisibility(View.GONE);
            } else {
                zzviewHolder.gridview_wj.setVisibility(View.VISIBLE);
                zzviewHolder.mLinear_wj.setVisibility(View.VISIBLE);
                zzviewHolder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter zzAdapter = new Image_File_GridAdapter(context, img_url_arr, img_name_arr, (Activity) context);
                zzviewHolder.gridview_wj.setAdapter(zzAdapter);
            }

        }
    }


    /**
     * Opens ImagePagerActivity on urls, starting at position.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Launches the same activity with the same two extras as imageBrower.
     */
    protected void imageBrower_two(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // 图片的路径数组
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        // 第一个是非缩略图的当前第几张图片
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * Views for one record, looked up once per holder.
     */
    public class jdtbViewHolder extends RecyclerView.ViewHolder {
        /*进度填报*/
        TextView mTime;//时间
        TextView mName_tjr;//填报人
        TextView mTv_ysmc;//验收名称
        TextView mBz;//备注

        TextView mName_tzr;//通知人
        LinearLayout mLinear_bz;//备注

        LinearLayout mLinear_wj;
        NoScrollGridView gridview_wj;


        public jdtbViewHolder(View view) {
            super(view);

            gridview_wj = view.findViewById(R.id.adapterproject_quality_look_gridview_wj);//文件


            mTime = view.findViewById(R.id.adapterproject_quality_look_time);//时间

            mName_tjr = view.findViewById(R.id.adapterproject_quality_look_tjr);//填报人
            mTv_ysmc = view.findViewById(R.id.adapterproject_quality_look_ysmc);//验收名称
            mBz = view.findViewById(R.id.adapterproject_quality_look_bz);//备注

            mName_tzr = view.findViewById(R.id.adapterproject_quality_look_tzr);//通知人

            mLinear_bz = view.findViewById(R.id.adapterproject_quality_look_bz_linear);

            mLinear_wj = view.findViewById(R.id.adapterproject_quality_look_gridview_wj_linear);
        }
    }

    /**
     * Callback for a row position and a type string, stored by setOnItemTypeClickListener.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String type);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }


    /**
     * 修改时间
     */
    private String init_time(String time) {
        String TIME = "";

        // Empty text or the text null returns the empty string.
        if (time.equals("") || time.equals("null")) {

        } else {


            // Parses with the 12-hour hh pattern and rebuilds the text as year-MM-dd, two spaces,
            // hh:mm. Calendar.MONTH is zero based, so 1 is added: a stored month value of 2 prints
            // as 03. Calendar.HOUR is the 12-hour field, from 0 to 11.
            DateFormat datef = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date = null;
            try {
                date = datef.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(date);
            TIME = c.get(Calendar.YEAR) + "-" + time_zero((c.get(Calendar.MONTH) + 1) + "") + "-" + time_zero(c.get(Calendar.DAY_OF_MONTH) + "") + "  " + time_zero(c.get(Calendar.HOUR) + "") + ":" + time_zero(c.get(Calendar.MINUTE) + "");
        }

        return TIME;
    }

    /**
     * 小于10在时间前添0
     */
    private String time_zero(String time) {
        // Pads one-digit text only: 7 becomes 07, while 12 stays 12.
        if (time.length() == 1) {
            time = ("0" + time);
        }
        return time;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_jdtb;
    }

}
