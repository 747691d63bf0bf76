package com.example.base;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field that shows the number grouped 3-4-4 ("138 0013 8000"); readers strip the
 * spaces. It is also a TextWatcher that groups any Editable it is attached to.
 */
public class BasePhoneEditText extends AppCompatEditText implements TextWatcher {
    /**
     * replace inside afterTextChanged calls afterTextChanged again; this flag stops that second
     * pass.
     */
    private boolean formatting;

    public BasePhoneEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public BasePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public BasePhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        formatting = true;
        formatPhone(s);
        formatting = false;
    }

    /** "13800138000" -> "138 0013 8000"; spaces already in the text are ignored. */
    static String groupPhone(CharSequence text) {
        // Only spaces are dropped; any other character is grouped as if it were a digit.
        String digits = text.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digit only: "138001380001" gives "138 0013 80001".
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Rewrites s grouped 3-4-4 when it is not already, keeping the cursor after the same digit. */
    static void formatPhone(Editable s) {
        String grouped = groupPhone(s);
        // Already grouped: nothing changes, which also ends the round trip through
        // afterTextChanged.
        if (grouped.equals(s.toString())) return;
        // -1 when the text has no selection; the count loop clamps it, and then no selection is
        // set.
        int cursor = Selection.getSelectionEnd(s);
        int digitsBefore = 0;
        // Digits before the cursor: in "1380" with the cursor at 4 there are 4, which puts it at 5
        // in "138 0".
        for (int i = 0; i < Math.max(0, Math.min(cursor, s.length())); i++) {
            if (s.charAt(i) != ' ') digitsBefore++;
        }
        s.replace(0, s.length(), grouped);
        int pos = 0;
        for (int seen = 0; pos < grouped.length() && seen < digitsBefore; pos++) {
            if (grouped.charAt(pos) != ' ') seen++;
        }
        if (cursor >= 0) Selection.setSelection(s, pos);
    }
}
