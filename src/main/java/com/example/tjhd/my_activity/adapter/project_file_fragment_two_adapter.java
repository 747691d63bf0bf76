/*
 * Shows a project's folders and files in a RecyclerView and lets the user tick files for
 * selection. updataList supplies the rows and the selection counters, and it has to run before the
 * list is drawn. Each row's JSON is parsed at bind time: type 1 rows become folders and every
 * other type becomes a file with an icon and a checkbox. A file's checked state lives in three
 * static lists on project_file_fragment_one, kept in parallel by index: paths, names and "size,id"
 * keys. Ticking or unticking a box edits those lists, updates the count in `number`, may post a
 * file_qx_act EventBus event, and then reports the path list to OnItemClickListener, while row
 * taps go to OnItemClickListener2.
 */
package com.example.tjhd.my_activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.bean.data_bean;
import com.example.tjhd.my_activity.bean.file_qx_act;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class project_file_fragment_two_adapter extends RecyclerView.Adapter<project_file_fragment_two_adapter.Viewholder> {
    /**
     * Called after every checkbox toggle with the row position and the shared path list as it
     * stands after the change.
     */
    public interface  OnItemClickListener{
        void onItemClick(int p, ArrayList<String> mjson_arr);
    }
    private OnItemClickListener mListener;
    /**
     * Receives row taps: file rows pass their path and name, folder rows pass their id and name.
     */
    public interface  OnItemClickListener2{
        void onItemClickFile(int p, String fp, String name);
        void onItemClickFolder(int p, String id, String name);
    }

    private OnItemClickListener2 mListener2;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<data_bean> mData;
    private String mType="";
    /**
     * Target count set by updataList: when `number` reaches exactly this value after a tick, the
     * second kind of file_qx_act event is posted.
     */
    private int wj_number=0;
    /**
     * Count of ticks made through this adapter, seeded by updataList; it is reset to 0 when
     * single-select mode clears the lists.
     */
    private int number=0;
    /**
     * When false, ticking a file first empties all three shared lists, so at most one file stays
     * selected.
     */
    private boolean isMultiple;
    public project_file_fragment_two_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * A null list is swapped for an empty one, so later mData.size() calls work; every counter is
     * replaced and all rows are redrawn.
     */
    public void updataList(ArrayList<data_bean> list,String type,int wj_number,int n,boolean isMultiple) {
        mData = list == null ? new ArrayList<data_bean>() : list;
        this.mType=type;
        this.wj_number=wj_number;
        this.number=n;
        this.isMultiple=isMultiple;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 listener){
        this.mListener2=listener;
    }
    @NonNull
    @Override
    public  project_file_fragment_two_adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_file_fragment_two, parent, false);
        project_file_fragment_two_adapter.Viewholder holder = new project_file_fragment_two_adapter.Viewholder(view);
        return holder;
    }
    public class     Viewholder extends RecyclerView.ViewHolder{

        TextView mName,mMz;
        TextView mTime,mSize,mSize_h;
        ImageView mImageview;
        ImageView mImage_gd;
        ImageView mView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName=itemView.findViewById(R.id.adapter_project_file_fragment_two_name);
            mTime=itemView.findViewById(R.id.adapter_project_file_fragment_two_shijian);
            mMz=itemView.findViewById(R.id.adapter_project_file_fragment_two_zuozhe);
            mView=itemView.findViewById(R.id.adapter_project_file_fragment_two_view);
            mImage_gd=itemView.findViewById(R.id.adapter_project_file_fragment_two_gd);
            mImageview=itemView.findViewById(R.id.adapter_project_file_fragment_two_image);
            mSize=itemView.findViewById(R.id.adapter_project_file_fragment_two_size);
            mSize_h=itemView.findViewById(R.id.adapter_project_file_fragment_two_size_heng);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull  project_file_fragment_two_adapter.Viewholder holder, int position) {

        // Hidden on every bind, for both folder and file rows.
        holder.mView.setVisibility(View.GONE);
        data_bean gy = mData.get(position);
        int type = gy.getType();
        // Only type 1 is a folder; any other value is drawn as a file.
        if(type==1){
            holder.mImageview.setImageResource(R.drawable.fragment_data_wjj);
            String  name="";
            String  createtime="";
            String  creator="";
            String  id="";
            // getString throws on the first missing key, so the keys read before it keep their
            // values and the rest stay "". For example, a row without "creator_name" still shows
            // its name and time but has an empty creator and id.
            try {
                JSONObject jsonshuzu=new JSONObject(gy.getJson());
                name=jsonshuzu.getString("name");
                createtime=jsonshuzu.getString("createtime");
                creator=jsonshuzu.getString("creator_name");
                id=jsonshuzu.getString("id");
            } catch (JSONException e) {

            }
            // Folders have no checkbox and no size text.
            holder.mImage_gd.setVisibility(View.GONE);


            holder.mSize.setVisibility(View.GONE);
            holder.mSize_h.setVisibility(View.GONE);

            holder.mMz.setText(creator);
            holder.mName.setText(name);
            try {
                // The last three characters are dropped, e.g. "10:15:30" becomes "10:15". A string
                // shorter than three characters makes substring throw, and the catch leaves the
                // time blank.
                String saf_time_finally =createtime.substring(0,createtime.length()-3);
                holder.mTime.setText(saf_time_finally);
            } catch (Exception e) {
                holder.mTime.setText("");
            }

            // These are copied into effectively final locals so the anonymous click listener can
            // capture them.
            String finalName = name;
            String finalId = id;
            if(mListener2!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener2.onItemClickFolder(position, finalId, finalName);
                    }
                });
            }

        }else {
            String  name="";
            String  createtime="";
            String  creator="";
            String  filepath="";
            String  id="";
            String  view_path="";
            // Defaults to "0", so a row without "file_size" yields the key "0,<id>".
            String  file_size="0";
            try {
                JSONObject jsonshuzu=new JSONObject(gy.getJson());
                name=jsonshuzu.getString("name");
                createtime=jsonshuzu.getString("createtime");
                creator=jsonshuzu.getString("creator_name");
                filepath=jsonshuzu.getString("filepath");
                id=jsonshuzu.getString("id");
                view_path=jsonshuzu.getString("view_size");
                file_size=jsonshuzu.getString("file_size");
            } catch (JSONException e) {

            }

            String finalFilepath = filepath;
            String finalName1 = name;

            // The size text and its divider are hidden for "0", for an empty value and for the
            // literal text "null".
            if(view_path.equals("0")|| view_path.equals("")||view_path.equals("null")){
                holder.mSize.setVisibility(View.GONE);
                holder.mSize_h.setVisibility(View.GONE);
            }else {
                holder.mSize.setVisibility(View.VISIBLE);
                holder.mSize_h.setVisibility(View.VISIBLE);
                holder.mSize.setText(view_path);
            }

            String finalFile_size = file_size;
            String finalId = id;

            // The first Util check that matches the path picks the icon, in this order; a path
            // that matches none gets the generic icon.
            if (Util.Image(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_img);
            }else if (Util.Dwg(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_dwg);
            }else if (Util.Excel(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_excel);
            }else if (Util.MP4(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_mpsi);
            }else if (Util.Ppt(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_ppt);
            }else if (Util.Txt(finalFilepath)){
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_txt);
            }else {
                holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_wz);
            }

            holder.mMz.setText(creator);
            holder.mName.setText(name);
            try {
                String saf_time_finally =createtime.substring(0,createtime.length()-3);
                holder.mTime.setText(saf_time_finally);
            } catch (Exception e) {
                holder.mTime.setText("");
            }

            holder.mImage_gd.setVisibility(View.VISIBLE);
            // The first loop sets the box unchecked if any entry differs, and the second sets it
            // checked if any entry matches, so it ends checked only when the path is in the list.
            // For example, with ["a","b"] and path "b", the first loop unchecks at "a" and the
            // second checks at "b".
            if(project_file_fragment_one.mjson_arr.size()==0){
                holder.mImage_gd.setImageResource(R.drawable.checked_false);
            }else {
                for (int i = 0; i < project_file_fragment_one.mjson_arr.size(); i++) {
                    if(!finalFilepath.equals(project_file_fragment_one.mjson_arr.get(i))){
                        holder.mImage_gd.setImageResource(R.drawable.checked_false);
                    }
                }
                for (int i = 0; i < project_file_fragment_one.mjson_arr.size(); i++) {
                    if(finalFilepath.equals(project_file_fragment_one.mjson_arr.get(i))){
                        holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                    }
                }
            }

            holder.mImage_gd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image itself holds the checked state: the box counts as checked when its
                    // drawable shares a ConstantState with the checked resource.
                    Drawable drawable = holder.mImage_gd.getDrawable();
                    Drawable constantState = context.getResources().getDrawable(R.drawable.adapter_upload_data_fragment_two_true);

                    if (drawable.getConstantState().equals(constantState.getConstantState())) {
                        holder.mImage_gd.setImageResource(R.drawable.checked_false);
                        // The three shared lists are kept in parallel: path, name, and the
                        // "size,id" key. All three must be removed or added together.
                        // The name goes at the path's index, since two files may share a name.
                        int index = project_file_fragment_one.mjson_arr.indexOf(finalFilepath);
                        if (index != -1) {
                            project_file_fragment_one.mjson_arr.remove(index);
                            project_file_fragment_one.mjson_name.remove(index);
                        }

                        // The key is rebuilt exactly as it was added; ArrayList.remove(Object)
                        // drops the first equal entry.
                        String finalKey=finalFile_size+","+ finalId;
                        project_file_fragment_one.mjson_size.remove(finalKey);
                        // On every untick the count goes down by one and the first kind of event
                        // is posted.
                        number--;
                        EventBus.getDefault().post(new file_qx_act("取消"));
                    }else {
                        // Single-select mode: the lists are emptied and all rows are redrawn, so
                        // every other box shows unchecked; this holder is then set checked below.
                        if(!isMultiple){
                            project_file_fragment_one.mjson_arr.clear();
                            project_file_fragment_one.mjson_name.clear();
                            project_file_fragment_one.mjson_size.clear();
                            number=0;
                            notifyDataSetChanged();
                        }
                        // The path, name and key are appended together so that the three lists
                        // keep matching indexes.
                        project_file_fragment_one.mjson_arr.add(finalFilepath);
                        project_file_fragment_one.mjson_name.add(finalName1);

                        String finalKey=finalFile_size+","+ finalId;
                        project_file_fragment_one.mjson_size.add(finalKey);

                        holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                        number++;
                        // The event fires only on an exact match, not when the count passes the
                        // target.
                        if( number==wj_number ){
                            EventBus.getDefault().post(new file_qx_act("选中"));
                        }
                    }
                    // Runs after either branch, so the listener always sees the updated list.
                    mListener.onItemClick(position, project_file_fragment_one.mjson_arr);
                }
            });

            // The row click for files is separate from the checkbox click, so tapping the row
            // opens the file without changing the selection.
            if(mListener2!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener2.onItemClickFile(position, finalFilepath, finalName1);
                }
            });
            }
        }
    }

    @Override
    public int getItemCount() {
        // This has no null check, so updataList must have set mData before the RecyclerView asks
        // for the count.
        return mData.size();
    }

}
