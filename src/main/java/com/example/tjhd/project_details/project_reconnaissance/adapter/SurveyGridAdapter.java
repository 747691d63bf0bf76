/*
 * Shows a grid of attached files for a survey report: one tile per FileBean plus a trailing add
 * tile. Each tile's picture depends on the path: a remote or local image, a video with a play
 * badge, or a fixed icon for drawings, spreadsheets, slides, text and other files. A tile's path
 * comes from mImagePaths when that list matches mFile_arr in size, otherwise from the bean's URL.
 * Image loads go through the shared Util.mReportMap cache, and the holder's loadingPath keeps a
 * late load from landing on a recycled tile. Tapping delete notifies the listener, removes the
 * entry from both lists and redraws.
 */
package com.example.tjhd.project_details.project_reconnaissance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.progress_fill_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SurveyGridAdapter extends BaseAdapter {
    List<fwxc_data_classes.FileBean> mFile_arr;
    private Activity mActivity;
    /**
     * When state is 1, every file tile hides its delete button, so files can be viewed but not
     * removed from the grid.
     */
    private int state;//记录填报的状态1为显示
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Shared options for icon and video tiles: center-cropped, no animation, 16-bit RGB_565
     * decoding to save memory, with a default placeholder and an error image.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error)
            .skipMemoryCache(false);
    /**
     * Folder on internal storage where video frames are looked up by file name.
     */
    public static final String FILE_PATH = Util.getInnerSDCardPath() + "/唐吉诃德/";
    private int selectedPosition = -1;
    /**
     * Holds the caller's list itself, not a copy, so the removals made on delete also change the
     * caller's list.
     */
    private ArrayList<String> mImagePaths = new ArrayList<String>();
    /**
     * When true, the add tile is hidden once at least one file is present.
     */
    private boolean piece = false;

    public SurveyGridAdapter(List<fwxc_data_classes.FileBean> mFile_arr, Context context, Activity mActivity, ArrayList<String> mImagePaths, int state) {
        this.inflater = LayoutInflater.from(context);
        this.mFile_arr = mFile_arr;
        this.mContext = context;
        this.mActivity = mActivity;
        this.mImagePaths = mImagePaths;
        this.state = state;
    }

    /**
     * 回调接口
     */
    public interface OnDeletItemClickListener {
        void onDeleItemClick(int position);
    }

    /**
     * Must be set before any delete button is tapped, because the click handler calls it without a
     * null check.
     */
    private OnDeletItemClickListener mListener;

    public void setOnItemClickListener(OnDeletItemClickListener listener) {
        mListener = listener;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    private boolean shape;

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot holds the add tile, except at exactly 1000 files, where the count stays
        // 1000 and the add tile drops out. For example, 3 files give 4 tiles and 1000 files give
        // 1000.
        int count = mFile_arr.size() + 1 == 1001 ? 1000 : mFile_arr.size() + 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * ListView Item设置
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so the lookups run only when
        // a view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida_three, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_published_grida_three_image);
            holder.mVideo_bofang = convertView.findViewById(R.id.item_published_grida_three_video_bofang);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_published_grida_three_image_delete);
            holder.tvname = convertView.findViewById(R.id.item_published_grida_three_image_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears what a recycled view may carry from an earlier tile: the play badge, the name and
        // the pending path. Clearing the path means a late image load for the old tile is ignored.
        holder.mVideo_bofang.setVisibility(View.GONE);
        holder.tvname.setVisibility(View.GONE);
        holder.loadingPath = null;
        /*控制位置*/
        if (position == mFile_arr.size()) {
            Glide.with(mContext).load(R.drawable.icon_addpic_unfocused).
                    apply(new RequestOptions()
                            .dontAnimate().format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(R.drawable.icon_addpic_unfocused)
                    ).into(holder.image);
            holder.delete.setVisibility(View.GONE);
            holder.mVideo_bofang.setVisibility(View.GONE);
            if (position == 1000) {
                holder.image.setVisibility(View.GONE);
            }
            if (piece) {//只能传一个照片
                if (mFile_arr.size() >= 1) {
                    holder.image.setVisibility(View.GONE);
                }
            }
        } else {
            String str;
            // Takes the path from mImagePaths only when both lists have the same size, treating
            // them as index-aligned; otherwise it uses the bean's URL.
            if (mImagePaths.size() == mFile_arr.size()) {
                str = mImagePaths.get(position);
            } else {
                str = mFile_arr.get(position).getUrl();
            }
            holder.loadingPath = str;
            if (state == 1) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            /*http分类*/
            if (str.substring(0, 4).equals("http")) {
                if (Util.Image(str)) {//图片
                    // Reuses a drawable already loaded for this exact path from the shared
                    // Util.mReportMap cache.
                    if (Util.mReportMap.get(str) != null) {
                        holder.image.setImageDrawable(Util.mReportMap.get(str));
                    } else {
                        final ViewHolder itemHolder = holder;
                        final String path = str;
                        // Loads into a custom target so the result can be cached, and is applied
                        // only if the holder still expects this path; otherwise a recycled tile
                        // could show another tile's picture.
                        Glide.with(mContext).load(str).apply(new RequestOptions()
                                .dontAnimate().format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.mipmap.icon_image_default)
                        ).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (path.equals(itemHolder.loadingPath)) {
                                    itemHolder.image.setImageDrawable(resource);
                                }
                                // The drawable is cached even when the tile has since moved to
                                // another path, so the next bind of this path is served from the
                                // map.
                                Util.mReportMap.put(path, resource);
                            }
                        });
                    }
                } else if (Util.Dwg(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(str)) {
                    // Uses the bean's URL rather than str, even when str came from mImagePaths,
                    // and shows the play badge over the tile.
                    Glide.with(mContext).load(mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);

                } else if (Util.Ppt(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                } else if (Util.Txt(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            } else {
                /*可能为本地链接*/
                if (Util.Image(str)) {//图片
                    if (Util.mReportMap.get(str) != null) {
                        holder.image.setImageDrawable(Util.mReportMap.get(str));
                    } else {
                        final ViewHolder itemHolder = holder;
                        final String path = str;
                        Glide.with(mContext).load("file://" + str).apply(new RequestOptions()
                                .dontAnimate().format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.drawable.icon_addpic_unfocused)
                        ).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (path.equals(itemHolder.loadingPath)) {
                                    itemHolder.image.setImageDrawable(resource);
                                }
                                Util.mReportMap.put(path, resource);
                            }
                        });
                    }
                } else if (Util.Dwg(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(str)) {
                    // Local video is passed to Glide as a file Uri built from the bean's URL.
                    Glide.with(mContext).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl()))).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                } else if (Util.Txt(str)) {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else {
                    Glide.with(mContext).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
            }
        }
        // Set on every bind, including the add tile, whose delete button is hidden.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first, so it still sees the entry at this position in
                // mFile_arr.
                mListener.onDeleItemClick(position);
                // Removes each mImagePaths entry equal to the deleted bean's URL before the bean
                // itself is removed.
                for (int i = 0; i < mImagePaths.size(); i++) {
                    if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                        mImagePaths.remove(i);
                    }
                }
                mFile_arr.remove(position);
                // Redraws so that the positions captured by the click handlers match the shortened
                // list.
                SurveyGridAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds a tile's views; loadingPath is the path the tile currently expects, or null for the
     * add tile.
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView delete;
        public TextView tvname;
        public ImageView mVideo_bofang;
        public String loadingPath;
    }

    /*获取本地保存的截图*/
    public static File getBitmapFromLocal(String name) {
        // Returns the file with this name under FILE_PATH if it exists, otherwise null.
        try {
            File file = new File(FILE_PATH, name);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 视频截图
     */
    public static Bitmap getNetVideoBitmap(String name, String videoUrl) {
        // Reads one frame from videoUrl with no extra request headers, saves it under name through
        // progress_fill_Activity.saveBitmapToLocal, and returns it. An IllegalArgumentException
        // from the data source leaves the result null, and the retriever is released in every
        // case.
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            //根据Url获取网络图片

            retriever.setDataSource(videoUrl, new HashMap());

            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } finally {

            try { retriever.release(); } catch (java.io.IOException ignored) { }

        }

        //保存图片到本地
        progress_fill_Activity.saveBitmapToLocal(name, bitmap);
        return bitmap;

    }
}
