/*
 * Drives the custom date picker dialog through a bare activity. It checks that confirming returns
 * the shown time, that a time past the end is clamped to the end, and that the year and month
 * wheels only offer values inside the start–end range. The chosen time is caught by the callback
 * into a shared one-slot array.
 */
package com.example.tjhd_hy.project.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {
    /**
     * A one-slot array so the lambda passed to the picker can store the confirmed time, which each
     * test then reads.
     */
    private final String[] picked = new String[1];

    /**
     * Builds the picker with the given range, shows it at the requested time, and returns the
     * dialog that Robolectric recorded as the most recent one.
     */
    private Dialog open(String start, String end, String time) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDatePicker picker = new CustomDatePicker(activity, t -> picked[0] = t, start, end);
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        picker.show(time);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmReturnsTheShownTime() {
        Dialog dialog = open("1900-01-01 00:00", "2100-01-01 00:00", "2024-05-06 13:45");
        dialog.findViewById(R.id.custom_date_picker_confirm).performClick();
        // The hour and minute come back unchanged even though showSpecificTime was given false.
        assertEquals("2024-05-06 13:45", picked[0]);
    }

    @Test
    public void aTimeAfterTheEndIsMovedToTheEnd() {
        Dialog dialog = open("2020-01-01 00:00", "2024-03-15 08:30", "2030-01-01 00:00");
        dialog.findViewById(R.id.custom_date_picker_confirm).performClick();
        // 2030 lies after the end, so the dialog opens on the end time, and confirming returns it
        // exactly.
        assertEquals("2024-03-15 08:30", picked[0]);
    }

    @Test
    public void wheelsOfferOnlyValuesInsideTheRange() {
        // The range runs from October 2023 to March 2024, and the picker opens inside it, at
        // November 2023.
        Dialog dialog = open("2023-10-20 00:00", "2024-03-15 00:00", "2023-11-01 00:00");
        NumberPicker year = dialog.findViewById(R.id.custom_date_picker_year);
        NumberPicker month = dialog.findViewById(R.id.custom_date_picker_month);
        assertEquals(2023, year.getMinValue());
        assertEquals(2024, year.getMaxValue());
        // In the start year the months begin at October.
        assertEquals(10, month.getMinValue());
        assertEquals(12, month.getMaxValue());

        // Turning the year wheel to the end year: 1 November 2024 lies past the end, so the
        // time becomes the end itself and the months stop at March.
        year.setValue(2024);
        // NumberPicker.setValue does not notify listeners, so the change listener is invoked by
        // hand, as a user's turn would invoke it.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2023, 2024);
        assertEquals(1, month.getMinValue());
        assertEquals(3, month.getMaxValue());
        dialog.findViewById(R.id.custom_date_picker_confirm).performClick();
        // The day and time are also clamped to the end, giving 15 March at 00:00.
        assertEquals("2024-03-15 00:00", picked[0]);
    }
}
