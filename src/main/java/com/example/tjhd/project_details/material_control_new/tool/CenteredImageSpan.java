package com.example.tjhd.project_details.material_control_new.tool;

import android.graphics.drawable.Drawable;

/**
 * The cost-type icon put before a material's name, centred on the text line.
 */
public class CenteredImageSpan extends com.example.tjhd.yunxin.bean.CenteredImageSpan {

    /**
     * Adds no behaviour; the centring is all done by the superclass.
     */
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }
}
