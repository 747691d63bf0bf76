/*
 * A dialog that shows a calendar picker and reports a tapped day to a listener, then closes. The
 * constructor stores the context, the date_bean list and a date string. onCreate then runs
 * initView to bind the calendar and the two close icons, initData to work out the picker's range,
 * and initViewOper to attach the handlers. The picker's bounds come from the first and last
 * entries of the list, and selectedDate is the fallback for any bound that is empty. Every close
 * path, whether a day tap or either icon, calls the listener's onDismiss before dismiss().
 */
package com.example.tjhd.project_details.construction_process.progress.date_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.tjhd.R;
import com.wz.caldroid.CalendarPickerView;
import com.wz.caldroid.date_bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * 弹窗：日期选择
 */
public class add_date_Dialog extends AlertDialog {
    private Context mContext;
    private CalendarPickerView calendar;//日期样式
    /**
     * The first and last entries give the calendar range, and the whole list is also passed to the
     * picker's Do_not_choose.
     */
    private ArrayList<date_bean> mdatas;//不可选日期
    /**
     * Expected as yyyy-MM-dd. It must be non-null because isEmpty() is called on it, and it may be
     * empty or "null".
     */
    private String selectedDate;//当前日期
    private ImageView mFinish, mFinish_zz;
    private OnMyClickListener mListener;

    public add_date_Dialog(Context context, ArrayList<date_bean> data, String date) {
        super(context);
        mContext = context;
        mdatas = data;
        selectedDate = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_date_dialog);
        initView();
        initData();
        initViewOper();
    }

    public void initView() {
        //日历控件
        calendar = findViewById(R.id.add_date_dialog_calendar_view);
        mFinish = findViewById(R.id.add_date_dialog_finish);
        mFinish_zz = findViewById(R.id.add_date_dialog_finish_two);

    }

    public void initData() {
        Date today = new Date(System.currentTimeMillis());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //已选日期
        Calendar mcal = Calendar.getInstance();
        ArrayList<Date> dates = new ArrayList<>();
        if (!selectedDate.isEmpty() && !selectedDate.equals("null")) {
            try {
                Date time = dateFormat.parse(selectedDate);
                dates.add(time);
            } catch (ParseException e) {
                dates.add(mcal.getTime());
            }
        } else {
            dates.add(mcal.getTime());
        }

        //日历控件设置
        Date minDate = null, maxDate = null;
        try {
            String minDate_show = "", maxDate_show = "";
            // With entries A, B, C the range is A to C. With only A, both bounds are A. With an
            // empty list, both bounds fall back to selectedDate. The code does not sort, so the
            // list must already run from earliest to latest.
            if (!mdatas.isEmpty()) {
                minDate_show = mdatas.get(0).getDate();
                if (mdatas.size() > 1) maxDate_show = mdatas.get(mdatas.size() - 1).getDate();
                // A single-entry list leaves maxDate_show empty, so it copies the minimum and the
                // range becomes one day.
                if (maxDate_show.isEmpty()) maxDate_show = minDate_show;

            }
            if (minDate_show.isEmpty()) minDate_show = selectedDate;
            if (maxDate_show.isEmpty()) maxDate_show = selectedDate;

            // If a parse fails, the catch leaves that bound and any later one null. For example, a
            // good minimum with a bad maximum gives init a null maxDate.
            minDate = dateFormat.parse(minDate_show);
            maxDate = dateFormat.parse(maxDate_show);
        } catch (ParseException e) {
        }
        calendar.setDecorators(Collections.emptyList());
        // The picker is set to MULTIPLE selection with type 1, and today is passed as a yyyy-MM-dd
        // string.
        calendar.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE).Do_not_choose(mdatas).setType(1).Context(mContext).
                mToday(dateFormat.format(today));
    }

    public void initViewOper() {
        //日历点击事件
        calendar.setOnMyClickListener(new CalendarPickerView.OnMyClickListener() {
            @Override
            public void onMyClick(String date, String date_show, boolean isWork) {
                // The two strings from the picker arrive as the listener's start and end. isWork
                // is not forwarded. After reporting, the dialog notifies onDismiss and closes if
                // it is still showing.
                if (mListener != null) mListener.onMyClick(date, date_show);
                if (isShowing()) {
                    mListener.onDismiss();
                    dismiss();
                }
            }
        });
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
        //退出
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close icons behave the same way: they notify onDismiss and then dismiss,
                // but only while the dialog is showing.
                if (add_date_Dialog.this != null && add_date_Dialog.this.isShowing()) {
                    mListener.onDismiss();
                    add_date_Dialog.this.dismiss();
                }

            }
        });
        mFinish_zz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add_date_Dialog.this != null && add_date_Dialog.this.isShowing()) {
                    mListener.onDismiss();
                    add_date_Dialog.this.dismiss();
                }
            }
        });

    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onMyClick carries the tapped day's date and date_show. onDismiss fires before every close
     * this dialog makes itself.
     */
    public interface OnMyClickListener {
        void onMyClick(String start, String end);

        void onDismiss();
    }
}
