package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.progress_item_acceptance;

import java.util.ArrayList;

/**
 * 进度达到 100% 时的验收项列表：每行是验收项名称与已上传的文件数。
 * 另有文字中居中显示图标的 CenteredImageSpan 与图标缩放 imageScale。
 */
public class progress_list_acceptance_adapter extends RecyclerView.Adapter<progress_list_acceptance_adapter.ViewHolder> {
    private final LayoutInflater inflater;
    private ArrayList<progress_item_acceptance> mData = new ArrayList<>();

    public progress_list_acceptance_adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void upDataList(ArrayList<progress_item_acceptance> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_progress_list_acceptance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        progress_item_acceptance item = mData.get(position);
        holder.mName.setText(item.getName());
        int files = item.getFile() == null ? 0 : item.getFile().size();
        holder.mFiles.setText(files == 0 ? "未上传" : "已上传" + files + "个文件");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mFiles;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_progress_list_acceptance_name);
            mFiles = itemView.findViewById(R.id.adapter_progress_list_acceptance_files);
        }
    }

    /** 把位图缩放到给定宽高。 */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) dst_w / bitmap.getWidth(), (float) dst_h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 与所在行文字垂直居中的图片 span。 */
    public static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
