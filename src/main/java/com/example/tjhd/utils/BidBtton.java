/*
 * Creates one round floating TextView in the constructor and attaches it to or detaches it from
 * the activity's content view on demand. show and hide both check the view's parent, so repeated
 * calls do nothing. destory also drops the click listener.
 */
package com.example.tjhd.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.base.Util;

/**
 * 首页悬浮的“招标”入口按钮：show 时加到页面右下角，hide/destory 时移除。
 */
public class BidBtton {
    private final Activity activity;
    private final TextView button;

    public BidBtton(Activity activity) {
        this.activity = activity;
        button = new TextView(activity);
        button.setText("招标");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#409dfe"));
        button.setBackground(bg);
    }

    public void show() {
        // A view can have only one parent, and adding it a second time would throw, so show
        // returns early when it is already attached.
        if (button.getParent() != null) {
            return;
        }
        // The size is given in dp and converted with Util.dip2px, so the button keeps one physical
        // size across screen densities.
        int size = Util.dip2px(activity, 56f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        // The margins place the button 16dp from the right and 80dp from the bottom of the content
        // view.
        lp.setMargins(0, 0, Util.dip2px(activity, 16f), Util.dip2px(activity, 80f));
        ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(button, lp);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void hide() {
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }

    public void destory() {
        hide();
        // Clearing the listener after hide releases whatever the listener references.
        button.setOnClickListener(null);
    }
}
