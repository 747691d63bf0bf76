package com.example.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneEditTextTest {

    @Test
    public void numberIsGroupedThreeFourFour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginEditText name = new LoginEditText(activity);
        name.setText("13800138000");
        assertEquals("138 0013 8000", name.getText().toString());

        BasePhoneEditText phone = new BasePhoneEditText(activity);
        phone.setText("1380013");
        phone.getText().delete(phone.length() - 1, phone.length());
        assertEquals("138 001", phone.getText().toString());
        phone.append("38000");
        assertEquals("138 0013 8000", phone.getText().toString());
    }
}
