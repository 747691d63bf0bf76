/*
 * Seeds four stub materials for project 9301, opens the daily state screen for 2024-05-06, and
 * checks the count shown on each state row. It then taps one state row and checks that the record
 * list is started with that state plus the date and auth from the launch intent. The adapter
 * positions the test reads only exist after the recycler has been measured and laid out by hand.
 */
package com.example.tjhd.project_details.material_control.dailyRecord;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class materialDailyStateActivityTest {
    /**
     * getChildAt indexes laid-out child views, not adapter items, so this only works after the
     * measure and layout calls below.
     */
    private static String label(RecyclerView recycler, int position) {
        return ((TextView) recycler.getChildAt(position).findViewById(R.id.adapter_material_daily_state_item_content)).getText().toString();
    }

    @Test
    public void countsTheDaysMaterialsByStateAndOpensAState() {
        StubCalls.login();
        // Three entries fall on 2024-05-06 (two 待送样, one 待下单) and one 已到验 falls on 2024-05-07.
        for (String[] m : new String[][]{{"2024-05-06", "待送样"}, {"2024-05-06", "待送样"}, {"2024-05-06", "待下单"}, {"2024-05-07", "已到验"}}) {
            StubCalls.data("service", "Task.Material.Add", "global_project_id", "9301", "date", m[0], "status", m[1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), materialDailyStateActivity.class);
        intent.putExtra("global_id", "9301");
        intent.putExtra("date", "2024-05-06");
        intent.putExtra("project_name", "示例项目");
        intent.putExtra("address", "示例地址");
        intent.putExtra("duty", "");
        intent.putExtra("auth", "R");
        materialDailyStateActivity activity = Robolectric.buildActivity(materialDailyStateActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.activity_material_daily_state_recycler);
        // Rows arrive after setup returns, so the test waits until the adapter holds items before
        // laying the list out.
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // The 1000x4000 box is tall enough for child index 9 to be bound, which the last assertion
        // below needs.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);

        // Two 待送样 and one 待下单 that day; the next day's entry is not counted.
        assertEquals("全部   3", label(recycler, 0));
        // Indices 2, 5 and 9 are where these states sit in the adapter's fixed order, with other
        // states in between.
        assertEquals("待送样   2", label(recycler, 2));
        assertEquals("待下单   1", label(recycler, 5));
        // 已到验 still has a row but reads 0, because its only entry is on the other date.
        assertEquals("已到验   0", label(recycler, 9));

        // Child 2 is the 待送样 row, so that state is what the next screen should receive.
        recycler.getChildAt(2).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(materialDailyStateActivity.class.getPackage().getName() + ".materialDailyRecordListActivity", next.getComponent().getClassName());
        assertEquals("待送样", next.getStringExtra("status"));
        assertEquals("2024-05-06", next.getStringExtra("date"));
        // The "R" auth from the launch intent is passed on unchanged.
        assertEquals("R", next.getStringExtra("auth"));
    }
}
