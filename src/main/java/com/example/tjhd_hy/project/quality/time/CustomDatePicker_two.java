package com.example.tjhd_hy.project.quality.time;

import android.content.Context;

import com.example.tjhd_hy.project.time.CustomDatePicker;

/**
 * The date picker as the quality and progress screens open it: the same wheels, range and
 * result as CustomDatePicker.
 */
public class CustomDatePicker_two extends CustomDatePicker {

    /**
     * Passes everything straight on. startDate and endDate use "yyyy-MM-dd HH:mm".
     */
    public CustomDatePicker_two(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, resultHandler, startDate, endDate);
    }
}
