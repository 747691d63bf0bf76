/*
 * Renders one card per row, showing the row's method_name and a grid of file URLs built from its
 * "quality" array. Each quality entry with a non-empty img adds its URL, then the checkarr JSON is
 * searched under the child with the same method_code for entries with the same sub_id, and their
 * images are added right after it. A blank cell is inserted before the next image when the
 * previous one found no match. Tapping a cell opens an image pager over the image URLs only, a
 * video activity for MP4 files, or the file loader for anything else.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 质量验收 验收结果
* */
public class quality_acceptance_results_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Each entry is a JSON object string holding "method_name", "method_code" and a "quality"
     * array. The list stays null until updataList is first called.
     */
    private ArrayList<String> items;
    /**
     * This must be a JSON object string with a "children" array, and it is parsed again for every
     * quality image that is not empty.
     */
    private String checkarr = "";


    /**
     * This is the only view type, because getItemViewType always returns it, so onCreateViewHolder
     * never reaches its null result.
     */
    private static final int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        public void onItemClick(int position, String id);
    }

    public quality_acceptance_results_Adapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void updataList(ArrayList<String> mData, String checkarr) {
        // A null row list becomes an empty one, while checkarr is stored exactly as passed.
        this.items = mData == null ? new ArrayList<String>() : mData;
        this.checkarr = checkarr;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 加载布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_acceptance_results_adapter, parent, false);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    /**
     * 遍历
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            try {
                // Any JSONException here, including one from checkarr, skips the rest of this
                // method, so the title, grid and click listener are not set for this row.
                JSONObject jsonObject = new JSONObject(items.get(position));

                String method_name = jsonObject.getString("method_name");
                String method_code = jsonObject.getString("method_code");

                // wj_url and wj_name run in parallel by index, and every name is added as "", so
                // the file loader always receives an empty name.
                ArrayList<String> wj_url = new ArrayList<>(); //缩略图
                ArrayList<String> wj_name = new ArrayList<>(); //原文件名

                JSONArray quality = jsonObject.getJSONArray("quality");

                // zd is true while the last quality image has no matched result image yet. For
                // quality [a with sub 1, b with sub 2] where only sub 2 matches an image c, the
                // grid becomes [a, "", b, c].
                boolean zd = false;

                for (int j = 0; j < quality.length(); j++){
                    JSONObject quality1 = quality.getJSONObject(j);
                    String img = quality1.getString("img");
                    String sub_id = quality1.getString("sub_id");

                    // A quality entry with an empty img adds no cell and is not looked up in
                    // checkarr.
                    if (!img.equals("")){
                        if (zd == true){
                            wj_url.add("");
                            wj_name.add("");
                        }

                        wj_url.add("https://oss.example/" + img);
                        wj_name.add("");

                        JSONObject jsonObject1 = new JSONObject(checkarr);
                        JSONArray children = jsonObject1.getJSONArray("children");

                        zd = true;

                        for (int k = 0; k < children.length(); k++){
                            JSONObject n = children.getJSONObject(k);

                            String method_code1 = n.getString("method_code");

                            // Only the checkarr group whose method_code equals this row's
                            // method_code is searched for sub_id matches.
                            if (method_code1.equals(method_code)){
                                JSONArray children1 = n.getJSONArray("children");

                                for (int l = 0; l < children1.length(); l++){
                                    JSONObject n1 = children1.getJSONObject(l);

                                    String sub_id1 = n1.getString("sub_id");
                                    String img1 = n1.getString("img");

                                    // Every matching sub_id appends its image, so several matches
                                    // add several cells after the quality image.
                                    if (sub_id1.equals(sub_id)){
                                        zd = false;
                                        wj_url.add("https://oss.example/" + img1);
                                        wj_name.add("");
                                    }
                                }
                            }
                        }
                    }
                }

                ((FootViewHolder) holder).mTv_name.setText(method_name);

                // The grid is hidden when it has no URLs, but the click listener below is still
                // attached.
                if (wj_url.size() == 0){
                    ((FootViewHolder) holder).gridview_wj.setVisibility(View.GONE);
                }else {
                    ((FootViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((FootViewHolder) holder).gridview_wj.setAdapter(new NoScrollGridAdapter(mContext, wj_url));
                }

                ((FootViewHolder) holder).gridview_wj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position2, long l) {
                        // position2 indexes wj_url directly, because the grid adapter is built
                        // from that same list.
                        String urlString = wj_url.get(position2);
                        int indexImg = 0;
                        // Only URLs accepted by Util.Image go to the pager, and indexImg is the
                        // tapped URL's place in that filtered list. If only the 1st and 4th of
                        // four URLs pass and the 4th is tapped, the index is 1. With duplicate
                        // URLs, the last equal one sets the index.
                        if (Util.Image(urlString)) {
                            ArrayList<String> imageList = new ArrayList<>();
                            for (int i = 0; i < wj_url.size(); i++) {
                                if (Util.Image(wj_url.get(i))) {
                                    if (wj_url.get(position2).equals(wj_url.get(i))) {
                                        indexImg = imageList.size();
                                    }
                                    imageList.add(wj_url.get(i));
                                }
                            }
                            //调用imageview打开图片
                            imageBrower(indexImg, imageList);
                        } else if (Util.MP4(urlString)) {
                            //打开视频播放
                            Intent intent = new Intent(mContext, LocalVideoActivity.class);
                            // urlString already holds the base address, so it is passed as is.
                            // The same is true for the file-loading call below.
                            intent.putExtra("path", urlString);
                            // mContext is used to start activities, and the file loader below
                            // casts it to Activity, so the adapter expects to be created with an
                            // Activity context.
                            mContext.startActivity(intent);
                        } else {
                            //调用文件打开工具
                            PictureVideoFilesLoadingUtil.FileLoading((Activity) mContext, urlString,wj_name.get(position2));
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //浏览大图
    protected void imageBrower(int position, ArrayList<String> urls) {
        // The pager receives the whole URL list under "image_urls" and the page to open first
        // under "image_index".
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // This guards the period before updataList has ever run.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_FOOTER;
    }

    /**
     * 自定义布局
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are bound inside the try block in onBindViewHolder, so a parse failure leaves
         * them unchanged.
         */
        TextView mTv_name;
        NoScrollGridView gridview_wj;

        public FootViewHolder(View itemView) {
            super(itemView);

            gridview_wj = itemView.findViewById(R.id.quality_acceptance_results_adapter_gridview);
            mTv_name = itemView.findViewById(R.id.quality_acceptance_results_adapter_title);
        }
    }

}
