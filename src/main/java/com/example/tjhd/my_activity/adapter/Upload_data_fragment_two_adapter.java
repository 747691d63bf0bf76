/*
 * Lists JSON strings that describe files, each with name, time, leng and path, and lets the user
 * tick them. Ticked entries live in the static list Upload_data_fragmenttwo.mjson_arr, which this
 * adapter reads when binding and changes on each tap, so the fragment and the adapter share one
 * selection. A row counts as ticked when its exact string is in that list. Each tap reports the
 * whole list to OnItemClickListener.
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

import com.example.tjhd.R;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmenttwo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_data_fragment_two_adapter extends RecyclerView.Adapter<Upload_data_fragment_two_adapter.Viewholder> {
    private LayoutInflater inflater;
    /**
     * Raw JSON strings, one per row. getItemCount reads this field directly, so updataList must
     * run before the list is laid out.
     */
    private ArrayList<String> mData;
    private OnItemClickListener mListener;
    private Context context;

    public Upload_data_fragment_two_adapter(Context cc) {
        this.context = cc;
        inflater = LayoutInflater.from(cc);
    }

    /**
     * Null is stored as an empty list; otherwise the caller's list itself is kept.
     */
    public void updataList(ArrayList<String> datas) {
        mData = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<String> jsonarray);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_data_fragment_two, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        // The mView image is shown only on the first row.
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }
        //判断资源类型
        String name = "";
        String leng = "";
        String time = "";
        // Keys are read in order, and a missing key throws into the catch, so values read earlier
        // stay set. With "leng" absent, name and time are shown and leng stays empty. The path
        // value is read and discarded, so its absence also ends the reads, after name, time and
        // leng are set.
        try {
            JSONObject jsonObject = new JSONObject(mData.get(position));
            name = jsonObject.getString("name");
            time = jsonObject.getString("time");
            leng = jsonObject.getString("leng");
            jsonObject.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The checks run in this order on the name, and the first match picks the icon. An empty
        // name matches none of them and gets the generic icon.
        if (Image(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_img);
        } else if (Dwg(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_dwg);
        } else if (Excel(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_excel);
        } else if (MP4(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_mpsi);
        } else if (Ppt(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_ppt);
        } else if (Txt(name)) {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_txt);
        } else {
            holder.mImageview.setImageResource(R.drawable.fragment_data_list_item_wz);
        }
        holder.mMz.setText(leng);
        holder.mName.setText(name);
        holder.mTime.setText(time);

        // The tick reflects membership. The first loop unticks the row if any entry differs from
        // it, and the second ticks it if any entry equals it. So with selection [A, B], row B ends
        // ticked and row C unticked.
        if ((Upload_data_fragmenttwo.mjson_arr.size()) == 0) {
            holder.mImage_gd.setImageResource(R.drawable.checked_false);
        } else {
            for (int j = 0; j < (Upload_data_fragmenttwo.mjson_arr.size()); j++) {
                if (!mData.get(position).equals(Upload_data_fragmenttwo.mjson_arr.get(j))) {
                    holder.mImage_gd.setImageResource(R.drawable.checked_false);
                }
            }
            for (int i = 0; i < (Upload_data_fragmenttwo.mjson_arr.size()); i++) {
                if (mData.get(position).equals(Upload_data_fragmenttwo.mjson_arr.get(i))) {
                    holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                }
            }
        }

        // The tick state is read back from the image itself, by comparing drawable constant states
        // with the ticked resource. The image set during binding therefore has to match mjson_arr.
        holder.mImage_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断图片
                Drawable drawable = holder.mImage_gd.getDrawable();
                Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.adapter_upload_data_fragment_two_true);
                Drawable.ConstantState checkedState = checkedDrawable.getConstantState();
                if (drawable.getConstantState().equals(checkedState)) {
                    holder.mImage_gd.setImageResource(R.drawable.checked_false);
                    // remove drops only the first equal string, and add appends the row's string
                    // even if an equal one is already there. mListener must be set before any tap.
                    Upload_data_fragmenttwo.mjson_arr.remove(mData.get(position));
                    mListener.onItemClick(position, Upload_data_fragmenttwo.mjson_arr);
                } else {
                    Upload_data_fragmenttwo.mjson_arr.add(mData.get(position));
                    holder.mImage_gd.setImageResource(R.drawable.adapter_upload_data_fragment_two_true);
                    mListener.onItemClick(position, Upload_data_fragmenttwo.mjson_arr);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;
        TextView mMz;
        ImageView mView;
        ImageView mImageview;
        ImageView mImage_gd;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_upload_data_fragment_two_name);
            mTime = itemView.findViewById(R.id.adapter_upload_data_fragment_two_shijian);
            mMz = itemView.findViewById(R.id.adapter_upload_data_fragment_two_zuozhe);
            mView = itemView.findViewById(R.id.adapter_upload_data_fragment_two_view);
            mImageview = itemView.findViewById(R.id.adapter_upload_data_fragment_two_image);
            mImage_gd = itemView.findViewById(R.id.adapter_upload_data_fragment_two_gd);
        }
    }

    // 判断文件类型Image
    private boolean Image(String b) {
        Pattern p = Pattern.compile(".+(.JPEG|.jpeg|.JPG|.jpg|.PNG|.png)$");
        Matcher n = p.matcher(b);
        return n.find();
    }

    // 判断文件类型Dwg
    private boolean Dwg(String b) {
        // DOC and DOCX names get the same drawing icon as DWG.
        Pattern p = Pattern.compile(".+(.DWG|.dwg|.DOC|.doc|.DOCX|.docx)$");
        Matcher n = p.matcher(b);
        return n.find();
    }

    // 判断文件类型Excel
    private boolean Excel(String b) {
        Pattern p = Pattern.compile(".+(.XLS|.xls|.XLSX|.xlsx)$");
        Matcher n = p.matcher(b);
        return n.find();
    }

    // 判断文件类型Ppt
    private boolean Ppt(String b) {
        Pattern p = Pattern.compile(".+(.PPT|.ppt|.PPTX|.pptx|.PPS|.pps|.PDF|.pdf)$");
        Matcher n = p.matcher(b);
        return n.find();
    }

    // 判断文件类型Txt
    private boolean Txt(String b) {
        // Only .TXT and .txt match. Because onBindViewHolder runs this check last, a name matched
        // by an earlier check never reaches it.
        Pattern p = Pattern.compile(".+(.TXT|.txt)$");
        Matcher n = p.matcher(b);
        return n.find();
    }

    // 判断文件类型MP4
    private boolean MP4(String b) {
        // TS names are matched here as video, along with AVI, MKV, MOV, MP4 and RMVB.
        Pattern p = Pattern.compile(".+(.AVI|.avi|.MKV|.mkv|.MOV|.mov|.MP4|.mp4|.RMVB|.rmvb|.TS|.ts)$");
        Matcher n = p.matcher(b);
        return n.find();
    }
}
