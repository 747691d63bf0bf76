package com.example.tjhd_hy.project.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.tjhd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog of wheels (year, month, day and, if shown, hour and minute) that picks a time
 * between a start and an end, both given and returned as "yyyy-MM-dd HH:mm". Each wheel offers
 * only the values that keep the time within the range.
 */
public class CustomDatePicker {
    /**
     * Used both to parse and to format the result. Locale.ROOT keeps the digits ASCII whatever the
     * device locale.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler handler;
    /**
     * All three calendars use the device's default time zone. Comparisons use their millisecond
     * values.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private final TextView titleView;
    private boolean loop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        // Parsed times already have zero seconds. The "now" fallback does not, and its seconds
        // would place it past a minute-precise end or break the equality tests in refresh.
        clearSeconds(start);
        clearSeconds(end);

        dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        titleView = dialog.findViewById(R.id.custom_date_picker_title);
        yearPicker = dialog.findViewById(R.id.custom_date_picker_year);
        monthPicker = dialog.findViewById(R.id.custom_date_picker_month);
        dayPicker = dialog.findViewById(R.id.custom_date_picker_day);
        hourPicker = dialog.findViewById(R.id.custom_date_picker_hour);
        minutePicker = dialog.findViewById(R.id.custom_date_picker_minute);
        // Pads to two digits: 3 shows as "03". The year wheel is left unformatted.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.ROOT, "%02d", value);
        for (NumberPicker picker : new NumberPicker[]{monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setFormatter(twoDigits);
        }
        yearPicker.setOnValueChangedListener((p, o, n) -> onWheel(Calendar.YEAR, n));
        // Calendar months start at 0 and the wheel shows 1 to 12. Wheel value 3 becomes 2, which
        // is March.
        monthPicker.setOnValueChangedListener((p, o, n) -> onWheel(Calendar.MONTH, n - 1));
        dayPicker.setOnValueChangedListener((p, o, n) -> onWheel(Calendar.DAY_OF_MONTH, n));
        hourPicker.setOnValueChangedListener((p, o, n) -> onWheel(Calendar.HOUR_OF_DAY, n));
        minutePicker.setOnValueChangedListener((p, o, n) -> onWheel(Calendar.MINUTE, n));
        dialog.findViewById(R.id.custom_date_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        // The result always has minute precision, in FORMAT. Cancel and back dismiss without
        // calling the handler.
        dialog.findViewById(R.id.custom_date_picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            handler.handle(new SimpleDateFormat(FORMAT, Locale.ROOT).format(selected.getTime()));
        });
    }

    /**
     * Whether the hour and minute wheels show. Hidden, the returned time keeps the hour and
     * minute it was shown with (within the range).
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels are still bounded and set by refresh.
        dialog.findViewById(R.id.custom_date_picker_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether a wheel runs on from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
        // refresh reapplies the wrap setting to every wheel.
        refresh();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Opens the dialog on the given time ("yyyy-MM-dd HH:mm"; another form, or an empty one, opens
     * on now), moved into the range if it lies outside.
     */
    public void show(String time) {
        // A null or unparsable time opens on now, and refresh then clamps it into the range.
        selected.setTime(parse(time));
        clearSeconds(selected);
        refresh();
        dialog.show();
    }

    /**
     * value is already in Calendar terms, with the month offset removed.
     */
    private void onWheel(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day valid in the new month: 31 March to February gives its last day.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // Setting the day to 1 first stops a lenient Calendar from rolling a 31st into the
            // next month when the new month is shorter.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            // Day, hour and minute come from wheels bounded to valid values, so no rollover
            // happens.
            selected.set(field, value);
        }
        refresh();
    }

    /**
     * Moves the selection into the range and sets each wheel's bounds: a wheel is bounded by the
     * start (end) only while every wheel above it is at the start's (end's) value.
     */
    private void refresh() {
        // Clamped before the bounds are computed, so every setValue below lies within its wheel's
        // bounds.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker, hourPicker, minutePicker};
        // Each flag stays true while every wheel above the current one matches start (end).
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Example with start 2024-03-15 10:00 and selected 2024-03-20. The day wheel runs from
            // 15 because the year and month match start. The hour wheel runs 0 to 23 because day
            // 20 is not 15.
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            // The day maximum follows the selected month: 29 for February 2024.
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            // The year wheel always spans start's year to end's year.
            if (field == Calendar.YEAR) {
                min = start.get(field);
                max = end.get(field);
            }
            NumberPicker picker = pickers[i];
            // Bounds are widened before they are narrowed, so that NumberPicker never sees
            // min > max on the way.
            picker.setMinValue(0);
            picker.setMaxValue(Integer.MAX_VALUE / 2);
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            // Set only after the bounds, so the value is never rejected against stale limits.
            picker.setValue(selected.get(field) + offset);
            picker.setWrapSelectorWheel(loop);
            // Updated after this wheel has used the flags, so they describe the wheels above the
            // next one.
            atStart = atStart && selected.get(field) == start.get(field);
            atEnd = atEnd && selected.get(field) == end.get(field);
        }
    }

    /**
     * A wrong form throws ParseException and null throws NullPointerException. Both give now. The
     * parser is lenient, so "2024-13-01 00:00" rolls over to January 2025 instead of failing.
     */
    private static java.util.Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.ROOT).parse(time);
        } catch (ParseException | NullPointerException e) {
            return new java.util.Date();
        }
    }

    private static void clearSeconds(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
