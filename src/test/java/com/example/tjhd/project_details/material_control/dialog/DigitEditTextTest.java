/*
 * Checks that DigitEditText only accepts text forming a number with at most four decimals: a fifth
 * decimal, a second point, letters and a leading point are all dropped, while normal digits and
 * one point are kept.
 */
package com.example.tjhd.project_details.material_control.dialog;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitEditTextTest {

    @Test
    public void onlyANumberWithFourDecimalsAtMostCanBeTyped() {
        DigitEditText edit = new DigitEditText(RuntimeEnvironment.getApplication());
        edit.setText("1.0000");
        assertEquals("1.0000", edit.getText().toString());
        // A fifth decimal, a second point and letters are refused.
        edit.getText().append("5");
        edit.getText().append(".");
        edit.getText().append("a");
        assertEquals("1.0000", edit.getText().toString());
        edit.setText("");
        // On empty text a lone point is refused, so the field never starts with ".".
        edit.getText().append(".");
        assertEquals("", edit.getText().toString());
        edit.getText().append("12");
        edit.getText().append(".");
        edit.getText().append("5");
        // "12", then ".", then "5" each pass the filter one at a time, giving 12.5.
        assertEquals("12.5", edit.getText().toString());
    }
}
