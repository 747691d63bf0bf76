/*
 * Drives Screening_Dialog directly on a bare Activity. Each test builds the dialog with a title
 * and a JSON array of preselected tag names, then taps tags through the tag helper. It presses
 * confirm and reads what the listener received. The title decides which groups appear and what the
 * answer holds, and the duty list decides whether the cost-type group is built.
 */
package com.example.tjhd.project_details.construction_process.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Screening_DialogTest {
    /**
     * A plain Activity is enough to host the dialog; JUnit makes a new test instance, and so a new
     * host and result array, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slots that the listeners copy their arguments into, so the assertions can run after the
     * click returns.
     */
    private final String[] result = new String[4];

    /**
     * Idling the main looper runs the work that show() posts, so the group views exist before
     * tag() looks them up.
     */
    private Screening_Dialog show(Screening_Dialog dialog) {
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theStateSelectsTagsAndConfirmSendsTheirCodes() {
        Screening_Dialog dialog = show(new Screening_Dialog(activity, "完工验收", "[\"待验收\",\"验收合格\"]"));
        boolean[] check = {true};
        dialog.setOnMyClickListener((first, second, c, json) -> {
            result[0] = first;
            result[1] = second;
            check[0] = c;
            result[3] = json;
        });
        // A further tag is picked in the multiple-choice group.
        tag(dialog, 0, "进行中").performClick();
        dialog.findViewById(R.id.screening_dialog_confirm).performClick();
        // The codes of the three picked states, joined by commas; for this title the second value
        // comes back empty and the flag false.
        assertEquals("0,5,20", result[0]);
        assertEquals("", result[1]);
        assertFalse(check[0]);
        // The names come back in the dialog's own order, not in the order they were picked.
        assertEquals("[\"待验收\",\"进行中\",\"验收合格\"]", result[3]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceKeepsOneTagAndTheOnOffTagGivesTheBoolean() {
        Screening_Dialog dialog = show(new Screening_Dialog(activity, "施工任务", "[\"开始时间升序\",\"优先显示进行中\"]"));
        boolean[] check = {false};
        dialog.setOnMyClickListener((first, second, c, json) -> {
            result[0] = first;
            result[1] = second;
            check[0] = c;
        });
        // In group 0 the picked state is returned by its code, "2".
        tag(dialog, 0, "进行中").performClick();
        // Group 1 is single-choice: 创建时间降序 replaces the preselected 开始时间升序 and is returned by
        // name.
        tag(dialog, 1, "创建时间降序").performClick();
        dialog.findViewById(R.id.screening_dialog_confirm).performClick();
        assertEquals("2", result[0]);
        assertEquals("创建时间降序", result[1]);
        // The preselected on/off tag 优先显示进行中 is still on, so the flag is true.
        assertTrue(check[0]);
    }

    @Test
    public void theCostTypeIsOfferedToTheCostDutiesOnly() {
        Screening_Dialog worker = show(new Screening_Dialog(activity, "洽商", "[]", new ArrayList<>(Arrays.asList("施工员"))));
        // With the 施工员 duty alone, only the status group is built.
        assertEquals(1, groups(worker).getChildCount());
        // The 项目经理 duty also gets the cost-type group, and this dialog answers through
        // setOnMyClickListener2.
        Screening_Dialog manager = show(new Screening_Dialog(activity, "洽商", "[\"待提交\"]", new ArrayList<>(Arrays.asList("项目经理"))));
        manager.setOnMyClickListener2((status, cost, type, json) -> {
            result[0] = status;
            result[1] = cost;
            result[2] = type;
        });
        tag(manager, 1, "劳务").performClick();
        manager.findViewById(R.id.screening_dialog_confirm).performClick();
        assertEquals("待提交", result[0]);
        // Picking 劳务 yields its code, "1"; no type was picked, so the third value is empty.
        assertEquals("1", result[1]);
        assertEquals("", result[2]);
    }

    private static ViewGroup groups(Screening_Dialog dialog) {
        return dialog.findViewById(R.id.screening_dialog_groups);
    }

    /**
     * Measuring and laying out the group's recycler makes it create its rows, which are then
     * searched by their text; a tag that is not found fails the test with an AssertionError.
     */
    private static TextView tag(Screening_Dialog dialog, int group, String name) {
        RecyclerView recycler = groups(dialog).getChildAt(group).findViewById(R.id.screening_dialog_group_recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 900, 2000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView tv = recycler.getChildAt(i).findViewById(R.id.screening_grid_adapter_tv);
            if (tv.getText().toString().equals(name)) {
                return tv;
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
