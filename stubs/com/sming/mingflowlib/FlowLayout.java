// Stand-in for com.sming.mingflowlib (FlowLayout): a wrapping flow layout that inflates one item
// layout per list entry and hands each item to FlowSetData.getCover to fill in. Rows wrap when
// the next item does not fit; setAlignByCenter picks how each row sits: 0 left, 1 centred,
// 2 right.
package com.sming.mingflowlib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import standin.WrapLayout;

public class FlowLayout extends WrapLayout {

    public interface FlowSetData {
        void getCover(Object item, FlowViewHolder viewHolder, View view, int position);
    }

    /** Finds views inside one item, remembering each lookup. */
    public static class FlowViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public FlowViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlignByCenter(int align) {
        mAlign = align;
        requestLayout();
    }

    public void setAdapter(List<?> list, int layoutId, FlowSetData flowSetData) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(layoutId, this, false);
            flowSetData.getCover(list.get(i), new FlowViewHolder(view), view, i);
            addView(view);
        }
    }
}
