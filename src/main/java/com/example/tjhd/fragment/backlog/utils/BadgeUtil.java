/*
 * Shows a numeric badge on a view through one shared QBadgeView, created from the first context
 * passed in and then bound to each new target view with the given count, a white stroke and a red
 * background.
 */
package com.example.tjhd.fragment.backlog.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtil {
    public static QBadgeView mQBadgeStrokeOffset;

    //角标数字
    public static void setBadgeStrokeOffset(Context mContext, View view, int count) {
        if (mQBadgeStrokeOffset == null) mQBadgeStrokeOffset = new QBadgeView(mContext);
        mQBadgeStrokeOffset.bindTarget(view);
        mQBadgeStrokeOffset.setBadgeNumber(count);
        mQBadgeStrokeOffset.setShowShadow(false);
        mQBadgeStrokeOffset.setGravityOffset(0, 10, false);
        mQBadgeStrokeOffset.stroke(Color.parseColor("#FFFFFF"), 1, true);
        mQBadgeStrokeOffset.setBadgeBackgroundColor(Color.parseColor("#FF5050"));
    }
}
