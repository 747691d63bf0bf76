// Stand-in for com.wz.caldroid (CalendarPickerView): a scrolling list of months between the two
// dates given to init (both included). Days are marked from the date_bean list given to
// Do_not_choose, and a tap on a day in range is handled by type:
// - type 1 (picking a day): the day is toggled in the selection (OnDateSelectedListener), then
//   OnMyClickListener.onMyClick(day, the day's status text, whether the day is allowed);
// - type 2 (setting stop-work days): a day in MonthView.set_shut_report_date gives
//   onMyClick(day, "提示弹窗", ...) and stays as it is; otherwise the day is switched into or out
//   of the stop-work days, with onMyClick(day, "add" or "delete", ...).
// Days are written "yyyy-MM-dd".
package com.wz.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CalendarPickerView extends ListView {
    private static final int COLOR_TEXT = Color.parseColor("#FF333333");
    private static final int COLOR_DISABLED = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_MARKED = Color.parseColor("#FF409DFE");
    private static final int COLOR_SHUT = Color.parseColor("#FFFF5050");
    private static final int COLOR_REPORTED = Color.parseColor("#FF999999");

    /**
     * Only MULTIPLE exists in this stub, and inMode just stores it: every tap in type 1 toggles
     * the day, whatever the mode.
     */
    public enum SelectionMode {
        MULTIPLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnMyClickListener {
        void onMyClick(String date, String text, boolean allowed);
    }

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final List<Calendar> mMonths = new ArrayList<>();
    private final Map<String, date_bean> mBeans = new HashMap<>();
    private final Set<String> mShut = new HashSet<>();
    private final Set<String> mSelected = new HashSet<>();
    private final MonthAdapter mAdapter = new MonthAdapter();
    private String mMin = "", mMax = "";
    private SelectionMode mMode = SelectionMode.MULTIPLE;
    private int mType = 1;
    private String mToday = "";
    private Context mMonthContext;
    private OnMyClickListener mOnMyClickListener;
    private OnDateSelectedListener mOnDateSelectedListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(mAdapter);
    }

    /** This stand-in has no cell decorators; the callers all pass an empty list. */
    public void setDecorators(List<?> decorators) {
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        mOnMyClickListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /** Shows the months from minDate to maxDate, both days included; a null end means today. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        Date today = new Date();
        Date min = minDate != null ? minDate : today;
        Date max = maxDate != null ? maxDate : today;
        // A null end becomes today and an end before the start becomes the start, so init never
        // throws in this stub.
        if (max.before(min)) max = min;
        mMin = mFormat.format(min);
        mMax = mFormat.format(max);
        mBeans.clear();
        mShut.clear();
        mSelected.clear();
        mMonths.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(min);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(max);
        while (month.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && month.get(Calendar.MONTH) <= last.get(Calendar.MONTH))) {
            mMonths.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        mAdapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            mMode = mode;
            return this;
        }

        /** The days the calendar marks; in type 2 they are the current stop-work days. */
        public FluentInitializer Do_not_choose(ArrayList<date_bean> days) {
            mBeans.clear();
            mShut.clear();
            if (days != null) {
                for (date_bean bean : days) {
                    mBeans.put(bean.getDate(), bean);
                    mShut.add(bean.getDate());
                }
            }
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer setType(int type) {
            mType = type;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        /** The context the month views are made with. */
        public FluentInitializer Context(Context context) {
            mMonthContext = context;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        /** Today, as "yyyy-MM-dd": marked in the grid, and its month is scrolled to when shown. */
        public FluentInitializer mToday(String today) {
            mToday = today == null ? "" : today;
            scrollTo(mToday);
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            String day = mFormat.format(date);
            if (inRange(day)) mSelected.add(day);
            scrollTo(day);
            mAdapter.notifyDataSetChanged();
            return this;
        }
    }

    private boolean inRange(String day) {
        return day.compareTo(mMin) >= 0 && day.compareTo(mMax) <= 0;
    }

    private void scrollTo(String day) {
        if (!inRange(day)) return;
        for (int i = 0; i < mMonths.size(); i++) {
            if (mFormat.format(mMonths.get(i).getTime()).substring(0, 7).equals(day.substring(0, 7))) {
                setSelection(i);
                return;
            }
        }
    }

    /** Fills in one day cell of a MonthView and wires its tap. */
    void bindCell(TextView cell, Date date, int dayOfMonth) {
        String day = mFormat.format(date);
        boolean enabled = inRange(day);
        date_bean bean = mBeans.get(day);
        String mark = "";
        int textColor = enabled ? COLOR_TEXT : COLOR_DISABLED;
        int fill = Color.TRANSPARENT;
        if (enabled && mType == 2) {
            if (mShut.contains(day)) {
                mark = "停";
                fill = COLOR_SHUT;
                textColor = Color.WHITE;
            } else if (MonthView.set_shut_report_date.contains(day)) {
                mark = "已报";
                textColor = COLOR_REPORTED;
            }
        } else if (enabled && bean != null) {
            mark = bean.getType() == null ? "" : bean.getType();
            if (bean.isIs_tb()) {
                fill = COLOR_MARKED;
                textColor = Color.WHITE;
            }
        }
        if (mark.isEmpty() && day.equals(mToday)) mark = "今天";
        String text = mark.isEmpty() ? String.valueOf(dayOfMonth) : dayOfMonth + "\n" + mark;
        SpannableString span = new SpannableString(text);
        if (!mark.isEmpty()) {
            span.setSpan(new RelativeSizeSpan(0.7f), text.length() - mark.length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cell.setText(span);
        cell.setTextColor(textColor);
        cell.setTypeface(null, day.equals(mToday) ? Typeface.BOLD : Typeface.NORMAL);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        background.setColor(fill);
        if (mSelected.contains(day)) {
            background.setStroke((int) (2 * getResources().getDisplayMetrics().density), COLOR_MARKED);
        }
        cell.setBackground(background);
        if (enabled) {
            cell.setOnClickListener(v -> onDayClicked(day, date));
        } else {
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
    }

    private void onDayClicked(String day, Date date) {
        date_bean bean = mBeans.get(day);
        boolean allowed = bean == null || bean.isIs_allowed();
        String text;
        if (mType == 2) {
            if (MonthView.set_shut_report_date.contains(day)) {
                text = "提示弹窗";
            } else if (mShut.remove(day)) {
                text = "delete";
                if (mOnDateSelectedListener != null) mOnDateSelectedListener.onDateUnselected(date);
            } else {
                mShut.add(day);
                text = "add";
                if (mOnDateSelectedListener != null) mOnDateSelectedListener.onDateSelected(date);
            }
        } else {
            text = bean == null || bean.getType() == null ? "" : bean.getType();
            if (mSelected.remove(day)) {
                if (mOnDateSelectedListener != null) mOnDateSelectedListener.onDateUnselected(date);
            } else {
                mSelected.add(day);
                if (mOnDateSelectedListener != null) mOnDateSelectedListener.onDateSelected(date);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mOnMyClickListener != null) mOnMyClickListener.onMyClick(day, text, allowed);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMonths.size();
        }

        @Override
        public Object getItem(int position) {
            return mMonths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView
                    : new MonthView(mMonthContext != null ? mMonthContext : getContext());
            view.bind(mMonths.get(position), CalendarPickerView.this);
            return view;
        }
    }
}
