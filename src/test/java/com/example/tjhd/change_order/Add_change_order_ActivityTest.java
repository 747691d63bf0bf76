/*
 * Creates a change order on Add_change_order_Activity and then reopens it in edit mode. The stub's
 * Task.Change.Items list for project 9312 must still hold one order after the edit, with the
 * changed content. open builds the intent the screen reads and adds the "code" extra only when
 * editing an existing order.
 */
package com.example.tjhd.change_order;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Add_change_order_ActivityTest {
    private static Add_change_order_Activity open(String type, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_change_order_Activity.class)
                .putExtra("xm_id", "12").putExtra("mglobal_id", "9312").putExtra("type", type);
        // An empty code means a new order, and the extra is then left out entirely instead of
        // being sent empty.
        if (!code.isEmpty()) intent.putExtra("code", code);
        return Robolectric.buildActivity(Add_change_order_Activity.class, intent).setup().get();
    }

    private static void type(Add_change_order_Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JSONArray orders() throws JSONException {
        // open always passes mglobal_id 9312, so this is the project the form writes to.
        return StubCalls.data("service", "Task.Change.Items", "global_project_id", "9312").getJSONArray("items");
    }

    @Test
    public void createsAnOrderThenEditsItUnderItsCode() throws Exception {
        StubCalls.login();
        Add_change_order_Activity form = open("new", "");
        type(form, R.id.activity_add_change_order_content, "墙面改色");
        form.findViewById(R.id.activity_add_change_order_submit).performClick();
        // Without a reason nothing is sent.
        assertEquals("请输入变更原因", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the form open, so the same screen can be filled in and
        // submitted again below.
        assertFalse(form.isFinishing());

        Thread.sleep(1000);
        type(form, R.id.activity_add_change_order_reason, "业主要求");
        type(form, R.id.activity_add_change_order_quantity, "30");
        form.findViewById(R.id.activity_add_change_order_submit).performClick();
        waitFor(form::isFinishing);
        // Takes the first item as the order just created, which relies on project 9312 holding no
        // other order.
        JSONObject order = orders().getJSONObject(0);
        String code = order.getString("code");
        assertEquals("业主要求", order.getString("reason"));

        Thread.sleep(1000);
        // Edit mode uses type "编辑" plus the order's code. The form loads the stored order, so the
        // wait on the content field puts the edit after that load.
        Add_change_order_Activity edit = open("编辑", code);
        EditText content = edit.findViewById(R.id.activity_add_change_order_content);
        waitFor(() -> content.getText().toString().equals("墙面改色"));
        assertEquals("30", ((EditText) edit.findViewById(R.id.activity_add_change_order_quantity)).getText().toString());
        content.setText("墙面改为浅灰色");
        edit.findViewById(R.id.activity_add_change_order_submit).performClick();
        waitFor(edit::isFinishing);

        // Still one order: the edit was saved under the existing code rather than as a new order.
        assertEquals(1, orders().length());
        // change_other is stored as a JSON string, so it is parsed again to reach the first
        // detail's "after" object.
        JSONObject after = new JSONArray(orders().getJSONObject(0).getString("change_other")).getJSONObject(0).getJSONObject("after");
        assertEquals("墙面改为浅灰色", after.getString("content"));
    }
}
