// Stand-in for com.zhy.view.flowlayout (FlowLayout): a ViewGroup that lays its children out left
// to right and wraps to a new row when the next child does not fit, honouring child margins
// (the wrapping itself is standin.WrapLayout's).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import standin.WrapLayout;

public class FlowLayout extends WrapLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        // tag_gravity is not read here, so rows always start at the left, unlike the library.
        super(context, attrs);
    }
}
