/*
 * Shows order files as a list of thumbnails with their names. onBindViewHolder chooses each row's
 * picture from the file URL: images load a resized copy from the file host, videos load one frame,
 * and DWG, Excel, PPT, text and all other files get a fixed icon resource. Tapping the thumbnail
 * reports the row position to the listener from setOnItemClickListener, which is called without a
 * null check and so has to be set before rows can be tapped. The constructor keeps a reference to
 * the caller's list rather than a copy.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_tracking.adapter.bean.OrderFileBean;
import com.example.utils.FileTypeUtils;

import java.util.List;

public class OrderDeliverAdapter extends RecyclerView.Adapter<OrderDeliverAdapter.ViewHolder> {
    private Context context;
    private List<OrderFileBean> list;
    /**
     * These options are shared by every icon and image-thumbnail load: crop to fill, no fade-in,
     * RGB_565 decoding (2 bytes per pixel and no alpha instead of 4), and the generic file icon
     * both while loading and on failure.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.fragment_data_list_item_wz)
            .error(R.drawable.fragment_data_list_item_wz);
    private OnItemClickListener mOnItemClickListener;

    public OrderDeliverAdapter(Context context, List<OrderFileBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The checks run in order, so the first FileTypeUtils test that accepts the URL decides
        // the picture. A URL that no test accepts falls through to the generic icon in the final
        // else.
        if (FileTypeUtils.Image(list.get(position).getUrl())) {
            // The stored URL is appended to the file host prefix. The query string asks the host
            // for a fixed 100 by 100 pixel version instead of the full file.
            Glide.with(context)
                    .load("https://files.example/" + list.get(position).getUrl() + "?x-oss-process=image/resize,m_fixed,h_100,w_100")
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        } else if (FileTypeUtils.Dwg_dwg(list.get(position).getUrl()) || FileTypeUtils.Dwg(list.get(position).getUrl())) {
            // The Dwg_dwg and Dwg checks both lead to the same drawing icon.
            Glide.with(context).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.imaOrderFileType);
        } else if (FileTypeUtils.Excel(list.get(position).getUrl())) {
            Glide.with(context).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.imaOrderFileType);
        } else if (FileTypeUtils.MP4(list.get(position).getUrl())) {
            // Videos use the plain URL without the resize query.
            String videoUrl = "https://files.example/" + list.get(position).getUrl();
            holder.imaOrderFileType.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide's frame option is given in microseconds, so 1000000 asks for the frame at the
            // one-second mark. This load uses its own placeholder and error images instead of
            // mOptions.
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .placeholder(R.mipmap.icon_image_default)
                            .error(R.drawable.icon_image_error))
                    .load(videoUrl)
                    .into(holder.imaOrderFileType);
        } else if (FileTypeUtils.Ppt(list.get(position).getUrl())) {
            Glide.with(context).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.imaOrderFileType);
        } else if (FileTypeUtils.Txt(list.get(position).getUrl())) {
            Glide.with(context).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.imaOrderFileType);
        } else {
            Glide.with(context).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.imaOrderFileType);
        }
        holder.txOrderFilename.setText(list.get(position).getName());
        // Only the thumbnail is clickable, not the whole row. The position captured when the row
        // was bound is the value that gets reported.
        holder.imaOrderFileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ima_order_file_type)
        ImageView imaOrderFileType;
        @BindView(R.id.tx_order_filename)
        TextView txOrderFilename;


        public ViewHolder(View itemView) {
            super(itemView);
            //绑定控件
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
