// Stand-in for com.zhy.view.flowlayout (TagFlowLayout): a FlowLayout whose tags come from a
// TagAdapter; each tag is wrapped in a frame and a tap on it is reported to the
// OnTagClickListener with the tag's position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // A plain FrameLayout wraps each tag in this stub, unlike the library's checkable
            // TagView, so tags have no selected state and a tap only reaches the
            // OnTagClickListener without selecting anything.
            FrameLayout tagView = new FrameLayout(getContext());
            // The tag's margins move to its frame; a MATCH_PARENT side becomes WRAP_CONTENT.
            ViewGroup.LayoutParams given = tag.getLayoutParams();
            MarginLayoutParams outer = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int w = LayoutParams.WRAP_CONTENT, h = LayoutParams.WRAP_CONTENT;
            if (given != null) {
                if (given.width != LayoutParams.MATCH_PARENT) w = given.width;
                if (given.height != LayoutParams.MATCH_PARENT) h = given.height;
            }
            if (given instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) given;
                outer.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            tagView.addView(tag, new FrameLayout.LayoutParams(w, h));
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, this);
            });
            addView(tagView, outer);
        }
    }
}
