/*
 * Seeds four projects whose names carry a unique tag. It then drives My_project_Activity's
 * enterprise and state filters, the hide button, the hidden-projects screen and the search screen
 * with its history. row lays a RecyclerView out and scans its bound rows for a text, and pick
 * opens a filter popup and clicks one option. Every item count asserted includes one footer row.
 */
package com.example.tjhd.my_activity.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My projects (opened from the mine tab with type "VISIBLE"): filters, hiding a project, the search. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectActivityTest {
    /**
     * The nanoTime suffix keeps these projects apart from any others the logged-in user can see,
     * so filters and searches on the tag match only this test's data.
     */
    private final String tag = "我的项目" + System.nanoTime();

    @Before
    public void seed() {
        StubCalls.login();
        // 一, 二 and 三 share the enterprise with an empty suffix and 四 belongs to 乙; 二 has status 0
        // and 三 has enable 2, which the tests treat as pending and as hidden.
        String[][] projects = {{"一", "1", "1", ""}, {"二", "0", "1", ""}, {"三", "1", "2", ""}, {"四", "1", "1", "乙"}};
        for (String[] p : projects) { // name, status, enable, enterprise
            // An empty enterprise suffix yields the name "企业"+tag, which is the option the
            // enterprise filter picks.
            StubCalls.data("service", "V3En.Polymerized.Add", "global_id", tag + p[0], "project_name", tag + p[0],
                    "enterprise_eid", "E" + tag + p[3], "enterprise_name", "企业" + tag + p[3], "status", p[1], "enable", p[2]);
        }
    }

    /** The row of the list whose text view textId shows text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        // The 20000-pixel height lets many rows bind in one pass; the loop still re-lays each
        // position in case a row lies beyond it.
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.layout(0, 0, 1000, 20000);
            // findViewHolderForAdapterPosition is used right after the layout; tv is null for a
            // row without textId, such as the footer, and that row is skipped.
            TextView tv = list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId);
            // The first matching row is returned; null means no row shows the text.
            if (tv != null && tv.getText().toString().equals(text)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    private static My_project_Activity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My_project_Activity.class).putExtra("type", type);
        return Robolectric.buildActivity(My_project_Activity.class, intent).setup().get();
    }

    private void pick(My_project_Activity screen, int filter, String choice) {
        screen.findViewById(filter).performClick();
        // The popup is found as the application's latest one, so it must be read right after the
        // click that opened it.
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.my_project_popview_recycler);
        // If the choice is absent, row answers null and the click throws.
        row(options, R.id.adapter_supplier_popupwindows_linear_tv, choice).performClick();
    }

    @Test
    public void anEnterprisesProjectsAreFilteredByStateAndOneIsHidden() {
        My_project_Activity screen = open("VISIBLE");
        RecyclerView list = screen.findViewById(R.id.activity_my_project_recycler);
        // More than three items means the unfiltered list has loaded, so the filter applies to
        // data that has arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        pick(screen, R.id.activity_my_project_linear1, "企业" + tag);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // 一 and 二 (not the hidden 三, nor 四 of 乙) and the footer
        pick(screen, R.id.activity_my_project_linear2, "待开始");
        // Only 二 has status 0, so it and the footer remain.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("待开始", ((TextView) row(list, R.id.adapter_my_project_project_name, tag + "二")
                .findViewById(R.id.adapter_my_project_status)).getText().toString());

        pick(screen, R.id.activity_my_project_linear2, "全部状态");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, R.id.adapter_my_project_project_name, tag + "一").findViewById(R.id.adapter_my_project_button).performClick();
        // The negative button is the one that confirms hiding here: the count then drops from 3 to
        // 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Hiding sets the result code to 1 on the screen.
        assertEquals(1, shadowOf(screen).getResultCode());

        screen.findViewById(R.id.activity_my_project_title_invisible).performClick();
        // The hidden list is opened from the for-result intent captured from the screen.
        My_project_Activity hidden = Robolectric.buildActivity(My_project_Activity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView hiddenList = hidden.findViewById(R.id.activity_my_project_recycler);
        // 一 appearing shows the just-hidden project; 三 was hidden from the start and offers 设为显示.
        waitFor(() -> row(hiddenList, R.id.adapter_my_project_project_name, tag + "一") != null);
        assertEquals("设为显示", ((TextView) row(hiddenList, R.id.adapter_my_project_project_name, tag + "三")
                .findViewById(R.id.adapter_my_project_button)).getText().toString());
    }

    @Test
    public void searchListsTheShownProjectsHoldingTheTermAndKeepsIt() {
        My_project_Activity screen = open("VISIBLE");
        screen.findViewById(R.id.activity_my_project_relative_so).performClick();
        // The search screen is also started for result, so its intent is read from the for-result
        // queue.
        Intent toSearch = shadowOf(screen).getNextStartedActivityForResult().intent;
        So_my_project_Activity search = Robolectric.buildActivity(So_my_project_Activity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.activity_so_my_project_edit)).setText(tag);
        search.findViewById(R.id.activity_so_my_project_so).performClick();
        RecyclerView list = search.findViewById(R.id.activity_so_my_project_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 4); // 一, 二, 四 (not the hidden 三) and the footer
        // Search rows show the enterprise name, which here is "企业"+tag.
        assertEquals("企业" + tag, ((TextView) row(list, R.id.adapter_my_project_project_name, tag + "二")
                .findViewById(R.id.adapter_my_project_enterprise_name)).getText().toString());

        // A second search screen built from the same intent shows the term as its first history
        // tag, proving the term was kept after the first screen.
        TagFlowLayout history = Robolectric.buildActivity(So_my_project_Activity.class, toSearch).setup().get()
                .findViewById(R.id.activity_the_owner_flowlayout);
        assertEquals(tag, history.getAdapter().getItem(0));
    }
}
