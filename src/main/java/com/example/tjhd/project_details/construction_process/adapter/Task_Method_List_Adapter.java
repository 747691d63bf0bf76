/*
 * Lists entries that each arrive as JSON text with a "name" and a semicolon-separated "img" string
 * of relative file paths, showing the name above a grid of those files. Tapping an image opens a
 * pager over all image files of that entry, starting at the tapped one; tapping a video path opens
 * a video player. Every path gets a fixed base URL prefix only when it leaves the adapter.
 * getItemCount reads mData directly, so updataList has to run before the list is shown.
 */
package com.example.tjhd.project_details.construction_process.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.three_point_zero.utils.NoScrollGridAdapter_xygj;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Task_Method_List_Adapter extends RecyclerView.Adapter<Task_Method_List_Adapter.Viewholder> {
    private Activity mActivity;
    /**
     * Each element is JSON text, parsed again on every bind.
     */
    private ArrayList<String> mData;

    public Task_Method_List_Adapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void updataList(ArrayList<String> mData) {
        // A null list becomes an empty one so getItemCount never reads null.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        NoScrollGridView mGridview;


        public Viewholder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.construction_order_details_adapter_xygj_item_name);
            mGridview = itemView.findViewById(R.id.construction_order_details_adapter_xygj_item_gridview);
        }
    }

    @Override
    public Task_Method_List_Adapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.construction_order_details_adapter_xygj_item, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Task_Method_List_Adapter.Viewholder holder, int position) {
        // Built fresh per bind and captured by the grid's click listener, so each row's taps index
        // its own files.
        ArrayList<String> imageUrls = new ArrayList<>();
        String strName = "";
        try {
            JSONObject jsonObject = new JSONObject(mData.get(position));
            // If the text is not JSON or lacks "name", strName stays "" and no files are read; if
            // only "img" is missing, the name is kept and the grid is hidden.
            strName = jsonObject.getString("name");
            String mImgs = jsonObject.getString("img");
            try {
                // Example: "a.jpg;b.mp4;" yields "a.jpg" and "b.mp4", since split drops trailing
                // empty strings.
                String[] mData = mImgs.split(";");
                for (int i = 0; i < mData.length; i++) {
                    imageUrls.add(mData[i]);
                }
            } catch (Exception e) {

            }
        } catch (JSONException e) {
        }

        holder.mTv_name.setText(strName);
        if (imageUrls.size() == 0) {
            holder.mGridview.setVisibility(View.GONE);
        } else {
            holder.mGridview.setVisibility(View.VISIBLE);
            // A transparent selector removes the grid's default press highlight.
            holder.mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.mGridview.setAdapter(new NoScrollGridAdapter_xygj(mActivity, imageUrls, mActivity));

            holder.mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the tapped cell's index in imageUrls and shadows the
                    // adapter position of the row.
                    String path = imageUrls.get(position);
                    if (Util.Image(path)) {
                        ArrayList<String> data = new ArrayList<>();
                        int index = 0;
                        // Only image paths go into data, so index is the tapped file's place among
                        // images: for "a.mp4","b.jpg","c.jpg", tapping c.jpg gives two URLs and
                        // index 1.
                        for (int i = 0; i < imageUrls.size(); i++) {
                            if (Util.Image(imageUrls.get(i))) {
                                // When the same path appears twice, the later match wins because
                                // index is overwritten.
                                if (path.equals(imageUrls.get(i))) {    //点击那张图片预览
                                    index = data.size();
                                }
                                String url = "https://files.example/" + imageUrls.get(i);
                                data.add(url);
                            }
                        }
                        imageBrower(index, data);     //查看大图
                    } else if (Util.MP4(path)) {
                        Intent intent = new Intent(mActivity, LocalVideoActivity.class);
                        intent.putExtra("path", "https://files.example/" + path);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Hands the full URL list and start index to the pager under "image_urls" and "image_index".
     */
    protected void imageBrower(int index, ArrayList<String> urls) {
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        mActivity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
