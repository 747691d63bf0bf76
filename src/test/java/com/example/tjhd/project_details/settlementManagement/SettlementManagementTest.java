/*
 * Opens settlement management for project 51 and checks its two pages. The first lists only the
 * project's preliminary hearing bill, and a tap on it starts PreliminaryHearingActivity with that
 * bill's code. The second page, reached by paging, shows one row. Menu rights for both modules are
 * put in MyApplication.mGetMenu before the screen opens.
 */
package com.example.tjhd.project_details.settlementManagement;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettlementManagementTest {

    @Test
    public void listsTheProjectsSettlementsAndOpensAPreliminaryHearing() {
        StubCalls.login();
        // Of the three seeded records, only JS-51 is both for project 51 and of type JSCS, so the
        // first page must list just that one.
        StubCalls.data("service", "Task.Settlement.Add", "global_project_id", "51", "code", "JS-51", "type", "JSCS", "name", "初审一", "status", "待审批");
        StubCalls.data("service", "Task.Settlement.Add", "global_project_id", "52", "code", "JS-52", "type", "JSCS", "name", "别的项目", "status", "待审批");
        StubCalls.data("service", "Task.Settlement.Add", "global_project_id", "51", "code", "LX-51", "type", "JSLXH", "name", "联系函");
        // Both modules get "RW" rights, and the pager is expected to hold two pages.
        MyApplication.mGetMenu.put("516", new GetMenuAuth("516", "结算初审", "RW"));
        MyApplication.mGetMenu.put("430", new GetMenuAuth("430", "劳务结算", "RW"));
        // As the project details page opens module 428.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), settlementManagementActivity.class)
                .putExtra("global_id", "51").putExtra("project_name", "结算项目").putExtra("titleName", "结算管理")
                .putExtra("children", "[]").putExtra("project_id", "51").putExtra("duty", "[\"项目经理\"]");
        settlementManagementActivity act = Robolectric.buildActivity(settlementManagementActivity.class, intent).setup().get();
        ViewPager pager = act.findViewById(R.id.activity_settlement_management_viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView hearings = pager.getChildAt(0).findViewById(R.id.fragment_labor_settlement_recycler);
        waitFor(() -> hearings.getAdapter().getItemCount() == 1);
        // Spec 0 is UNSPECIFIED with size 0; the fixed layout that follows is what gives the rows
        // their bounds.
        hearings.measure(0, 0);
        hearings.layout(0, 0, 1000, 2000);
        // Tapping the only row must start the hearing screen with code JS-51.
        hearings.getChildAt(0).performClick();
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(PreliminaryHearingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("JS-51", opened.getStringExtra("code"));

        pager.setCurrentItem(1);
        // Waits until the second page is a child of the ViewPager before looking inside it.
        waitFor(() -> pager.getChildCount() == 2);
        RecyclerView labor = pager.getChildAt(1).findViewById(R.id.fragment_labor_settlement_recycler);
        waitFor(() -> labor.getAdapter().getItemCount() == 1);
    }
}
