/*
 * Bubble-style popup that shows three texts passed to the constructor, in the time, plan and
 * actual views of its inflated layout. calBar and the transparent background are set before the
 * content is added, then the three views are filled. Only the time view is clickable: a tap passes
 * its current text to the listener set through setClickListener, and does nothing when none is
 * set.
 */
package com.example.tjhd_hy.project.quality.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.tjhd.R;
import com.xujiaji.happybubble.BubbleDialog;

public class CustomOperateDialog extends BubbleDialog implements View.OnClickListener{

    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;

    public CustomOperateDialog(Context context, String time, String plan, String actual) {
        super(context);
        //先调用calBar(true), 再设置位置，动画等属性
        this.calBar(true);
        //设置透明背景
        this.setTransParentBackground();
        //设置内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bubbkle_view, null);
        mViewHolder = new ViewHolder(contentView);
        this.addContentView(contentView);

        //设置文字和监听
        mViewHolder.mTv_time.setText(time);
        mViewHolder.mTv_plan.setText(plan);
        mViewHolder.mTv_actual.setText(actual);
        mViewHolder.mTv_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast to TextView holds because the dialog registers itself as click listener only on
        // the time view.
        if (mListener != null) mListener.onClick(((TextView) v).getText().toString());

    }

    public interface OnClickCustomButtonListener {
        void onClick(String string);
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        this.mListener = listener;
    }

    /**
     * Caches the three TextViews looked up by id in the inflated content view so the constructor
     * can fill them.
     */
    private static class ViewHolder {
        TextView mTv_time, mTv_plan, mTv_actual;

        public ViewHolder(View view) {
            mTv_time = view.findViewById(R.id.dialog_bubbkle_view_time);
            mTv_plan = view.findViewById(R.id.dialog_bubbkle_view_plan);
            mTv_actual = view.findViewById(R.id.dialog_bubbkle_view_actual);
        }
    }


}
