// Stand-in for com.wz.caldroid (MonthView): one month of CalendarPickerView: a title, the
// weekday names and six rows of day cells (Sunday first). set_shut_report_date holds the days
// ("yyyy-MM-dd") that already have a construction report; the stop-work calendar (type 2) will
// not let them be set as stop-work days.
package com.wz.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class MonthView extends LinearLayout {
    public static final Set<String> set_shut_report_date = new HashSet<>();
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView mTitle;
    private final LinearLayout[] mRows = new LinearLayout[6];
    private final TextView[] mCells = new TextView[42];

    MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(0, pad, 0, pad);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(16);
        mTitle.setTextColor(Color.parseColor("#FF333333"));
        mTitle.setPadding(0, 0, 0, pad);
        addView(mTitle);
        LinearLayout header = newRow(context);
        for (String day : WEEKDAYS) {
            TextView tv = newCell(context);
            tv.setText(day);
            tv.setTextColor(Color.parseColor("#FF999999"));
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        int cellHeight = (int) (46 * density);
        for (int r = 0; r < 6; r++) {
            mRows[r] = newRow(context);
            for (int d = 0; d < 7; d++) {
                TextView cell = newCell(context);
                mCells[r * 7 + d] = cell;
                LayoutParams lp = new LayoutParams(0, cellHeight, 1);
                lp.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
                mRows[r].addView(cell, lp);
            }
            addView(mRows[r]);
        }
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView newCell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        return tv;
    }

    /** Shows the month that month falls in; owner fills in and wires each day cell. */
    void bind(Calendar month, CalendarPickerView owner) {
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        mTitle.setText(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月");
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setBackground(null);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            owner.bindCell(cell, day.getTime(), dayOfMonth);
        }
        for (int r = 0; r < mRows.length; r++) {
            mRows[r].setVisibility(r * 7 < offset + days ? VISIBLE : GONE);
        }
    }
}
