/*
 * Lists up to three file attachments as thumbnails and behaves the same as CommenceKgAdapter. For
 * each cell, the file URL is classified by a chain of FileTypeUtils checks. An image URL loads
 * directly, a video loads one frame from a prefixed address, and every other recognised type, or
 * an unknown type, gets a fixed icon. The third cell also reveals a counter with the full list
 * length. Each thumbnail reports its position through OnItemClickListener, which has to be
 * registered before any tap.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import org.raphets.roundimageview.RoundImageView;

public class CommenceProAdapter extends RecyclerView.Adapter<CommenceProAdapter.ViewHolder> {

    private Context context; // 上下文
    /**
     * Not copied. The adapter reads this list again on each bind and count query, so callers that
     * change it must notify the adapter.
     */
    private List<OrderFileBean> list; // 数据
    private OnItemClickListener mOnItemClickListener;
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565);


    public CommenceProAdapter(Context context, List<OrderFileBean> list) {
        this.context = context;
        this.list = list;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and RecyclerView attaches the view, which is why
        // attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commence_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //判断图片格式
        if(FileTypeUtils.Image(list.get(position).getUrl())){
            //图片
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            // The chain stops at the first type test that succeeds. Only here and in the video
            // branch is the stored URL itself loaded; every other branch loads a local drawable.
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        } else if(FileTypeUtils.Dwg_dwg(list.get(position).getUrl())||FileTypeUtils.Dwg(list.get(position).getUrl())){
            //.dwg格式
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(R.drawable.fragment_data_list_item_dwg)
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        } else if(FileTypeUtils.Excel(list.get(position).getUrl())){
            //excel
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(R.drawable.fragment_data_list_item_excel)
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        }
        else if(FileTypeUtils.MP4(list.get(position).getUrl())){
            //视频
            String loadUrl = "https://files.example/" + list.get(position).getUrl();
            // For video, the stored URL is treated as a relative path and prefixed with a fixed
            // base address. Centre-crop scaling is set on the view first.
            holder.imaOrderFileType.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide reads frame in microseconds, so 1000000 selects the frame at one second.
            // Placeholder and error drawables cover the time while the frame loads and the case
            // where loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .placeholder(R.mipmap.icon_image_default)
                    .error(R.drawable.icon_image_error);
            // The options become the defaults of the request manager from Glide.with(context),
            // rather than being applied to this load only.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(loadUrl).into(holder.imaOrderFileType);
        }
        else if(FileTypeUtils.Ppt(list.get(position).getUrl())){
            //ppt
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(R.drawable.fragment_data_list_item_ppt)
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        }
        else if(FileTypeUtils.Txt(list.get(position).getUrl())){
            //文本
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(R.drawable.fragment_data_list_item_txt)
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        }
        else{
            RequestOptions mOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565);
            // Used when the URL matched none of the earlier type tests.
            Glide.with(context)
                    .load(R.drawable.fragment_data_list_item_wz)
                    .apply(mOptions)
                    .into(holder.imaOrderFileType);
        }
        // With at most three cells, index 2 is the final one. It carries the total count: a list
        // of 4 shows three thumbnails, and the third is labelled "4". Other positions must hide
        // the counter, since a recycled view could still be showing it.
        if (position==2){
            holder.lin_shop_evaluat_photonum.setVisibility(View.VISIBLE);
            holder.tx_shop_evaluat_photonum.setText(list.size()+"");
        }else {
            holder.lin_shop_evaluat_photonum.setVisibility(View.GONE);
        }

        // The click handler keeps the position from this bind, so after an unrebound shift it
        // refers to the old index.
        holder.imaOrderFileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of cells never exceeds three: a list of 1 gives 1, a list of 3 gives 3, and a
        // list of 10 gives 3.
        return Math.min(list.size(), 3);
    }

    /**
     * ButterKnife fills the three annotated views in the constructor, before any bind call reads
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ima_order_file_type)
        RoundImageView imaOrderFileType;
        @BindView(R.id.lin_shop_evaluat_photonum)
        LinearLayout lin_shop_evaluat_photonum;
        @BindView(R.id.tx_shop_evaluat_photonum)
        TextView tx_shop_evaluat_photonum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Position of the tapped thumbnail within the list given to the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
