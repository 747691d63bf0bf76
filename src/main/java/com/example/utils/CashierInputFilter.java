package com.example.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额/数量输入过滤：最多两位小数，结果须在 [min, max] 之间；只输入 "-"（min 为负时）或 "." 开头的过程值放行。
 */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;
    private final double max;
    private final double min;

    public CashierInputFilter(double max, double min) {
        this.max = max;
        this.min = min;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || (result.equals("-") && min < 0)) {
            return null;
        }
        if (!result.matches("-?\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        if (result.equals("-") || result.equals("-.") || result.equals(".")) {
            return "";
        }
        double value = Double.parseDouble(result);
        if (value > max || value < min) {
            return "";
        }
        return null;
    }
}
