package com.example.base;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * Account (phone number) field of the login screen: a clearable field whose text is grouped 3-4-4
 * like BasePhoneEditText. As a TextWatcher it groups any Editable it is attached to.
 */
public class LoginEditText extends BaseEditTextClear {
    /**
     * Its own guard, since BaseEditTextClear's afterTextChanged has none.
     */
    private boolean formatting;

    public LoginEditText(Context context) {
        super(context);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces BaseEditTextClear's empty afterTextChanged; the clear icon is still updated in
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        formatting = true;
        BasePhoneEditText.formatPhone(s);
        formatting = false;
    }
}
