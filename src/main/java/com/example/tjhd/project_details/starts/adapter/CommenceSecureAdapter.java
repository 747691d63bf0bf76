/*
 * Shows up to three attached files from a list of OrderFileBean as thumbnails in a RecyclerView.
 * onBindViewHolder picks a thumbnail from the file URL. Images load the URL itself, and videos
 * load a single frame from a remote address. Known document types, plus a fallback, get a fixed
 * drawable. getItemCount caps the rows at three, and the third row overlays the full list size so
 * the user sees how many files exist in total. Taps on a thumbnail are passed by position to the
 * listener set through setOnItemClickListener.
 */
package com.example.tjhd.project_details.starts.adapter;

import android.annotation.SuppressLint;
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

public class CommenceSecureAdapter extends RecyclerView.Adapter<CommenceSecureAdapter.ViewHolder> {
    private Context context;
    private List<OrderFileBean> list;
    /**
     * Shared options for the image and icon loads: center-crop, no fade animation, and RGB_565
     * decoding, which uses two bytes per pixel instead of four.
     */
    private RequestOptions mOptions=new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565);

    private OnItemClickListener mOnItemClickListener;
    /**
     * The listener is invoked from every thumbnail click set up in onBindViewHolder, so it has to
     * be set before the user can tap a row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    public CommenceSecureAdapter(Context context, List<OrderFileBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CommenceSecureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_commence_file,parent,false);
        CommenceSecureAdapter.ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommenceSecureAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Type tests run in order and the first match wins; a URL that matches none of them falls
        // through to the generic icon in the last branch.
        if (FileTypeUtils.Image(list.get(position).getUrl())) {
            Glide.with(context).load(list.get(position).getUrl()).apply(mOptions).into(holder.imaOrderFileType);
        }else if (FileTypeUtils.Dwg_dwg(list.get(position).getUrl()) || FileTypeUtils.Dwg(list.get(position).getUrl())){
            Glide.with(context).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.imaOrderFileType);
        }else if (FileTypeUtils.Excel(list.get(position).getUrl())) {
            Glide.with(context).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.imaOrderFileType);
        }else if (FileTypeUtils.MP4(list.get(position).getUrl())){
            String mUrl = "https://files.example/" + list.get(position).getUrl();
            holder.imaOrderFileType.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Video rows ask Glide for the frame at 1,000,000 microseconds, one second into the
            // clip, with a placeholder while loading and an error icon if loading fails.
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                    .frame(1000000)
                    .centerCrop()
                    .placeholder(R.mipmap.icon_image_default)
                    .error(R.drawable.icon_image_error))
                    .load(mUrl).into(holder.imaOrderFileType);
        }else if (FileTypeUtils.Ppt(list.get(position).getUrl())){
            Glide.with(context).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.imaOrderFileType);
        }else if (FileTypeUtils.Txt(list.get(position).getUrl())){
            Glide.with(context).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.imaOrderFileType);
        }else{
            Glide.with(context).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.imaOrderFileType);
        }

        //显示最后一张的图片总数
        if (position==2){
            // Only the third row, index 2, shows the count badge; with five files the list shows
            // three thumbnails and the badge on the last one reads 5, the full list size rather
            // than the number shown.
            holder.lin_shop_evaluat_photonum.setVisibility(View.VISIBLE);
            holder.tx_shop_evaluat_photonum.setText(list.size()+"");
        }else{
            holder.lin_shop_evaluat_photonum.setVisibility(View.GONE);
        }

        holder.imaOrderFileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: a list of 5 gives 3, a list of 2 gives 2, and an empty list
        // gives 0.
        if (list.size()>3){
            return 3;
        } else {
            return list.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ima_order_file_type)
        RoundImageView imaOrderFileType;
        @BindView(R.id.lin_shop_evaluat_photonum)
        LinearLayout lin_shop_evaluat_photonum;
        @BindView(R.id.tx_shop_evaluat_photonum)
        TextView tx_shop_evaluat_photonum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
