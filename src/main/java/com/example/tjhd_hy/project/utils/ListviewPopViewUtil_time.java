package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.quality.activity.Quality_HomeActivity;
import com.example.tjhd_hy.project.time.CustomDatePicker;

/**
 * Drop-down filter for a time range: a start and an end row, each picked with a CustomDatePicker
 * between the earliest and the latest time given to the constructor ("yyyy-MM-dd HH:mm"). The
 * subclass receives the range through onGridviewOnclick ("" for an end left open), on confirm and
 * again when the popup is dismissed, like ListviewPopViewUtil.
 */
public abstract class ListviewPopViewUtil_time {
    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private String mEarliest, mLatest;
    private String mStart = "", mEnd = "";
    private boolean mSpecificTime = true, mLoop = true;
    private TextView mStart_tv, mEnd_tv;
    private OnclickListener mListener;

    public ListviewPopViewUtil_time(Context context, View view, String earliest, String latest) {
        this.context = context;
        this.view = view;
        this.mEarliest = earliest;
        this.mLatest = latest;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.listview_pop_layout_time, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mStart_tv = contentView.findViewById(R.id.listview_pop_layout_time_start);
        mEnd_tv = contentView.findViewById(R.id.listview_pop_layout_time_end);
        Button mReset = contentView.findViewById(R.id.listview_pop_layout_time_but1);
        Button mConfirm = contentView.findViewById(R.id.listview_pop_layout_time_but2);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        mStart_tv.setOnClickListener(v -> pick(true));
        mEnd_tv.setOnClickListener(v -> pick(false));
        popupWindow.setOnDismissListener(() -> {
            onGridviewOnclick(view, mStart, mEnd);
            mListener.OnDismissListener();
        });
        mReset.setOnClickListener(v -> {
            mStart = "";
            mEnd = "";
            mStart_tv.setText("");
            mEnd_tv.setText("");
        });
        mConfirm.setOnClickListener(v -> {
            Quality_HomeActivity.mZhou = 1;
            onGridviewOnclick(v, mStart, mEnd);
        });
    }

    /**
     * Opens the picker for one end of the range; a start after the end (or an end before the
     * start) is refused with a toast and leaves the range as it was.
     */
    private void pick(final boolean start) {
        CustomDatePicker picker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (start && !mEnd.equals("") && time.compareTo(mEnd) > 0) {
                    Util.showToast(context, "开始时间不能大于结束时间");
                } else if (!start && !mStart.equals("") && mStart.compareTo(time) > 0) {
                    Util.showToast(context, "结束时间不能小于开始时间");
                } else if (start) {
                    mStart = time;
                    mStart_tv.setText(time);
                } else {
                    mEnd = time;
                    mEnd_tv.setText(time);
                }
            }
        }, mEarliest, mLatest);
        picker.showSpecificTime(mSpecificTime);
        picker.setIsLoop(mLoop);
        String current = start ? mStart : mEnd;
        picker.show(current.equals("") ? mLatest : current);
    }

    /**
     * Whether the pickers show hours and minutes.
     */
    public void showSpecificTime(boolean show) {
        mSpecificTime = show;
    }

    /**
     * Whether the pickers' wheels wrap around.
     */
    public void setIsLoop(boolean isLoop) {
        mLoop = isLoop;
    }

    /**
     * Shows the popup under the anchor with the range applied before ("" for an open end).
     */
    public void show(String start, String end) {
        mStart = start;
        mEnd = end;
        mStart_tv.setText(start);
        mEnd_tv.setText(end);
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMyOnDismissListener(OnclickListener listener) {
        this.mListener = listener;
    }

    public interface OnclickListener {
        void OnDismissListener();
    }

    public abstract void onGridviewOnclick(View view, String date_start, String date_end);
}
