package com.example.utils;

import android.app.Activity;

import com.example.tjhd_hy.project.time.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Picks a date (and time) in a titled dialog and hands it back as text in the format asked for.
 */
public class selectTimeUtil {
    private static final String PICKER_FORMAT = "yyyy-MM-dd HH:mm";
    private final Activity activity;
    private onTimeCallback mListener;

    public selectTimeUtil(Activity activity) {
        this.activity = activity;
    }

    public interface onTimeCallback {
        void onTimeSelect(String time);
    }

    public void setOnTimeCallback(onTimeCallback listener) {
        this.mListener = listener;
    }

    /**
     * type says which of year, month, day, hour, minute, second can be chosen; the hour and minute
     * wheels show when type[3] is true (seconds are always 0). current, in format, is where the
     * dialog opens ("" opens on today). The choice goes to the callback in format. isLoop lets the
     * wheels run round.
     */
    public void showDateDialog(String title, boolean[] type, String format, String current, boolean isLoop) {
        SimpleDateFormat out = new SimpleDateFormat(format, Locale.ROOT);
        SimpleDateFormat picker = new SimpleDateFormat(PICKER_FORMAT, Locale.ROOT);
        CustomDatePicker datePicker = new CustomDatePicker(activity, time -> {
            if (mListener != null) {
                try {
                    mListener.onTimeSelect(out.format(picker.parse(time)));
                } catch (ParseException e) {
                    mListener.onTimeSelect(time);
                }
            }
        }, "1900-01-01 00:00", "2100-12-31 23:59");
        datePicker.setTitle(title);
        datePicker.showSpecificTime(type.length > 3 && type[3]);
        datePicker.setIsLoop(isLoop);
        String open = "";
        try {
            open = picker.format(out.parse(current));
        } catch (ParseException | NullPointerException e) {
            // Opens on now.
        }
        datePicker.show(open);
    }
}
