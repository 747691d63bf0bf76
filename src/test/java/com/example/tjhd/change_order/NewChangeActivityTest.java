/*
 * Builds a change order on NewChangeActivity with one detail and one cost line, checks that the
 * running total includes the project's uplift ratio, submits, and reads the stored order back from
 * Task.Change.Items for project 9302. The reason is not picked on its own screen: the result that
 * screen would return is handed straight to the activity.
 */
package com.example.tjhd.change_order;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewChangeActivityTest {
    @Test
    public void pricesTheCostLinesWithTheProjectUpliftAndSubmits() throws JSONException {
        StubCalls.login();
        // The ratio "10" stored for project 9302 is the uplift the screen applies to unit prices
        // in the total checked below.
        StubCalls.data("service", "Task.Change.Config.Add", "global_project_id", "9302", "ratio", "10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChangeActivity.class);
        intent.putExtra("xm_id", "11");
        intent.putExtra("mglobal_id", "9302");
        intent.putExtra("type", "new");
        NewChangeActivity activity = Robolectric.buildActivity(NewChangeActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.activity_new_change_total);
        waitFor(() -> true);

        // The reason comes back from the reason list with result code 3.
        activity.findViewById(R.id.activity_new_change_reason).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        // Hands the reason list's answer back with result code 3, as that screen returns it,
        // without running the list itself.
        Shadows.shadowOf(activity).receiveResult(pick, 3, new Intent().putExtra("name", "设计变更"));

        RecyclerView details = activity.findViewById(R.id.activity_new_change_recycler);
        // Rows exist only after measure and layout. The outer detail list is laid out first, then
        // the cost list nested in its first row, before any EditText can be reached.
        details.measure(0, 0);
        details.layout(0, 0, 1000, 4000);
        ((EditText) details.getChildAt(0).findViewById(R.id.edi_change_detail_qsnr)).setText("墙面改色");
        RecyclerView costs = details.getChildAt(0).findViewById(R.id.recy_change_effect);
        costs.measure(0, 0);
        costs.layout(0, 0, 1000, 2000);
        ((EditText) costs.getChildAt(0).findViewById(R.id.edi_effect_name)).setText("乳胶漆");
        ((EditText) costs.getChildAt(0).findViewById(R.id.edi_effect_unit_price)).setText("20");
        ((EditText) costs.getChildAt(0).findViewById(R.id.edi_effect_quantities)).setText("3");
        // The project has a 10% uplift: 20 * 1.1 * 3.
        waitFor(() -> total.getText().toString().equals("合计（除税）：￥66"));

        activity.findViewById(R.id.activity_new_change_submit).performClick();
        waitFor(activity::isFinishing);

        JSONArray held = StubCalls.data("service", "Task.Change.Items", "global_project_id", "9302").getJSONArray("items");
        // Exactly one order exists for 9302, which shows the submit created one order and did not
        // duplicate it.
        assertEquals(1, held.length());
        JSONObject order = held.getJSONObject(0);
        assertEquals("设计变更", order.getString("reason"));
        JSONObject after = new JSONArray(order.getString("change_other")).getJSONObject(0).getJSONObject("after");
        assertEquals("墙面改色", after.getString("content"));
        // The stored quantity is "3" as typed; the uplift affects the price total, not the
        // quantity.
        assertEquals("3", after.getJSONArray("cost").getJSONObject(0).getString("quantity"));
    }
}
