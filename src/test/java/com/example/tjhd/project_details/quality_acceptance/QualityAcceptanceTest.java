/*
 * Robolectric cases for the quality acceptance screen, Quality_acceptance_Act. Each case first
 * seeds roots and items for one project through StubCalls.data. It then opens the screen with an
 * intent carrying that project's global_id and an empty type. Finally it waits on the acceptance
 * line list of a root's page until the list holds the expected rows. The three cases cover the
 * apply button for a root's manager, the page coming back after the activity is recreated, and a
 * pull to refresh after a first load that failed offline.
 */
package com.example.tjhd.project_details.quality_acceptance;

import static com.example.tjhd.AppTestSupport.answered;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd.AppTestSupport.withoutNetwork;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.utils.Utils_Sp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QualityAcceptanceTest {
    /**
     * Runs before each case, so the seeding inside the case itself happens while signed in.
     */
    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * Seeds one top-level item under root r1 of project 71, with pid, type and project fixed. Only
     * the first case calls it, and it pairs with the r1 root seeded there.
     */
    private static void item(String mainId, String name, String status) {
        StubCalls.data("service", "V3En.QualityInspect.Item.Add", "global_project_id", "71", "root_main_id", "r1",
                "main_id", mainId, "pid", "0", "type", "2", "name", name, "status", status);
    }

    /** Opened as the work table opens 验收管理 for a project of data_version below 2. */
    @Test
    public void showsTheItemsOfTheFirstRootWithTheApplyButtonForItsManager() {
        // The uid is read after login so that the root's users.main list holds the signed-in user,
        // which makes that user the root's manager.
        String uid = Utils_Sp.get_uid(RuntimeEnvironment.getApplication());
        StubCalls.data("service", "V3En.QualityInspect.Root.Add", "global_project_id", "71", "main_id", "r1",
                "name", "基础工程", "show_type", "1", "users", "{\"main\":[{\"uid\":\"" + uid + "\"}],\"check\":[]}");
        // Items at two different statuses, so not every item of the root is at one status.
        item("q1", "钢筋验收", "0");
        item("q2", "模板验收", "10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quality_acceptance_Act.class);
        intent.putExtra("global_id", "71");
        intent.putExtra("project_name", "测试项目");
        intent.putExtra("titleName", "验收管理");
        // An empty type, the same as the other cases pass.
        intent.putExtra("type", "");
        Quality_acceptance_Act act = Robolectric.buildActivity(Quality_acceptance_Act.class, intent).setup().get();

        // Three rows are the two seeded items plus the footer. The null checks are there because
        // the page's view and its adapter only appear once the load has run.
        waitFor(() -> act.findViewById(R.id.fragment_acceptance_line_recyclerView) != null
                && ((RecyclerView) act.findViewById(R.id.fragment_acceptance_line_recyclerView)).getAdapter() != null
                && ((RecyclerView) act.findViewById(R.id.fragment_acceptance_line_recyclerView)).getAdapter().getItemCount() == 3); // two items and the footer
        // Not every item is applied for and the user is the manager: the apply button shows, the check one not.
        waitFor(() -> act.findViewById(R.id.fragment_acceptance_line_button2).getVisibility() == View.GONE);
        // The button row as a whole is visible, not only its hidden second button.
        assertEquals(View.VISIBLE, act.findViewById(R.id.fragment_acceptance_line_button_linear).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.fragment_acceptance_line_button1).getVisibility());
    }

    /** The system recreates the screen (a rotation): its restored page shows the root's items again. */
    @Test
    public void theRootsPageComesBackWhenTheScreenIsRecreated() {
        // Project 72 has one root whose main and check user lists are both empty.
        StubCalls.data("service", "V3En.QualityInspect.Root.Add", "global_project_id", "72", "main_id", "r2",
                "name", "装饰工程", "show_type", "1", "users", "{\"main\":[],\"check\":[]}");
        StubCalls.data("service", "V3En.QualityInspect.Item.Add", "global_project_id", "72", "root_main_id", "r2",
                "main_id", "q3", "pid", "0", "type", "2", "name", "吊顶验收", "status", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quality_acceptance_Act.class);
        intent.putExtra("global_id", "72");
        intent.putExtra("type", "");
        // The controller is kept because recreate is called on it later.
        ActivityController<Quality_acceptance_Act> controller = Robolectric.buildActivity(Quality_acceptance_Act.class, intent).setup();
        // Waits for the first page to be built before recreating, so the restore starts from a
        // page that already existed.
        waitFor(() -> controller.get().findViewById(R.id.fragment_acceptance_line_recyclerView) != null);

        // recreate hands back a new activity instance, and act names that new one, not the one
        // before.
        Quality_acceptance_Act act = controller.recreate().get();
        // Two rows are the single item q3 plus the footer.
        waitFor(() -> act.findViewById(R.id.fragment_acceptance_line_recyclerView) != null
                && ((RecyclerView) act.findViewById(R.id.fragment_acceptance_line_recyclerView)).getAdapter().getItemCount() == 2); // the item and the footer
    }

    /** The second root's first load finds no network; pulled to refresh once it is back, its page shows its items. */
    @Test
    public void aPullAfterAFailedFirstLoadShowsTheItems() throws Exception {
        // Two roots for project 73, and only the second one, r4, gets an item.
        StubCalls.data("service", "V3En.QualityInspect.Root.Add", "global_project_id", "73", "main_id", "r3",
                "name", "主体工程", "show_type", "1", "users", "{\"main\":[],\"check\":[]}");
        StubCalls.data("service", "V3En.QualityInspect.Root.Add", "global_project_id", "73", "main_id", "r4",
                "name", "安装工程", "show_type", "1", "users", "{\"main\":[],\"check\":[]}");
        StubCalls.data("service", "V3En.QualityInspect.Item.Add", "global_project_id", "73", "root_main_id", "r4",
                "main_id", "q4", "pid", "0", "type", "2", "name", "管线验收", "status", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quality_acceptance_Act.class);
        intent.putExtra("global_id", "73");
        intent.putExtra("type", "");
        Quality_acceptance_Act act = Robolectric.buildActivity(Quality_acceptance_Act.class, intent).setup().get();
        ViewPager pager = act.findViewById(R.id.act_quality_acceptance_viewpager);
        // A count of two means one page for each seeded root.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The second root's page view is taken before switching to it, so list is the RecyclerView
        // that later receives the items.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = page.findViewById(R.id.fragment_acceptance_line_recyclerView);

        // The switch to page 1 and its first request both happen with the network off.
        // idleMainLooper runs what the switch posted.
        withoutNetwork(() -> {
            pager.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            answered(); // the first load has failed
        });
        // After the failed load the list has no rows at all, not even a footer.
        assertEquals(0, list.getAdapter().getItemCount());

        // The user pulls the list down: the spinner hands the pull to the page's refresh listener.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout. Reading it by reflection lets the case call
        // onRefresh directly, without a touch gesture.
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(page.findViewById(R.id.fragment_acceptance_line_SwipeRefreshLayout))).onRefresh();
        // Two rows are q4 plus the footer, now loaded with the network back.
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the item and the footer
    }
}
