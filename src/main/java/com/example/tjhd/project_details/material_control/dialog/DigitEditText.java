package com.example.tjhd.project_details.material_control.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a quantity or price: it takes only digits and one decimal point, with at most
 * MAX_DECIMALS digits after the point, so its text always parses as a number (or is empty).
 */
public class DigitEditText extends AppCompatEditText {
    private static final int MAX_DECIMALS = 4;

    public DigitEditText(Context context) {
        super(context);
        init();
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The input type only picks the keyboard. Pasted text bypasses it, which is why the filter
        // below checks every edit.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // This builds the text as it would be after the edit. For example, typing "4" at
                // the end of "12.3" gives "12.34".
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit, and "" drops all of it, so a paste is taken whole
                // or not at all.
                return accepts(result) ? null : "";
            }
        }});
    }

    /**
     * Whether text may stand in the field: empty, or digits with at most one point, not starting
     * with the point, and at most MAX_DECIMALS digits after it ("12", "12.", "0.3333").
     */
    private static boolean accepts(String text) {
        // matches tests the whole string. "12.34567" (five decimals), ".5" and "-1" are all
        // refused.
        return text.matches("(\\d+(\\.\\d{0," + MAX_DECIMALS + "})?)?");
    }
}
