/*
 * Robolectric tests for the material tracking list of one project, opened with global_id,
 * order_state and titleName extras. Orders are seeded through MallSeed or fed straight into the
 * adapter. The tests check state tabs, cancelling with a required reason and an unknown
 * order_state. They also check that reloading after load-more or a restart starts again from page
 * 1. The last test uses the main looper clock to check the reload when an unpaid order's time to
 * pay runs out, and that no reload follows once the screen is destroyed.
 */
package com.example.tjhd.project_details.material_tracking;

import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.material_tracking.adapter.BuyWholeAdapter;
import com.example.tjhd.project_details.procurement.MallSeed;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MaterialTrackingActivityTest {
    @Test
    public void listsTheProjectsOrdersByStateAndCancelsOneForAReason() throws JSONException {
        StubCalls.login();
        String project = MallSeed.project("跟踪项目");
        MallSeed.buyOrder(project, "T100", "1", "瓷砖");
        MallSeed.buyOrder(project, "T101", "1", "涂料");
        MallSeed.buyOrder(project, "T102", "3", "灯具");
        // This order belongs to another project. The expected count of 3, not 4, shows that it is
        // filtered out.
        MallSeed.buyOrder("other", "T103", "1", "地板");

        // Opened as the project details menu does (module 96).
        Intent intent = new Intent().putExtra("global_id", project).putExtra("order_state", "").putExtra("titleName", "材料跟踪");
        Activity tracking = MallSeed.open(material_tracking_Activity.class, intent);
        RecyclerView list = tracking.findViewById(R.id.activity_material_tracking_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        TabLayout tabs = tracking.findViewById(R.id.activity_material_tracking_tabLayout);
        // Tab 1 narrows the list to the two state "1" orders, T100 and T101.
        tabs.getTabAt(1).select();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The newest unpaid order comes first; cancelling asks for a reason.
        waitFor(() -> MallSeed.withText(list, "取消订单") != null);
        // Taps closer than a second apart (in real time) are ignored.
        MallSeed.waitASecond();
        MallSeed.withText(list, "取消订单").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Confirming before a reason is picked is refused with a toast.
        content.findViewById(R.id.lin_shopcart_delete).performClick();
        assertEquals("请选择取消原因", MallSeed.toast());

        // The popup content is measured and laid out by hand at 1080×1350. Without that, the
        // reasons RecyclerView would have no child rows for getChildAt(0) to return.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1350, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1350);
        RecyclerView reasons = content.findViewById(R.id.recy_cancle_reson);
        reasons.getChildAt(0).performClick();
        content.findViewById(R.id.lin_shopcart_delete).performClick();
        // The cancelled order leaves the tab, which drops from 2 rows to 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // T101, the newer unpaid order, is the one cancelled. Its stored order_status.state now
        // reads "26".
        assertEquals("26", StubCalls.data("service", "MallTj.Product.GetMallData", "mall_service", "App.Order.GetInfo",
                "ordersn", "T101").getJSONObject("order_status").getString("state"));
    }

    @Test
    public void showsAnUnpaidOrderThatCameWithoutItsTimeToPay() {
        StubCalls.login();
        String project = MallSeed.project("跟踪项目");
        Intent intent = new Intent().putExtra("global_id", project).putExtra("order_state", "").putExtra("titleName", "材料跟踪");
        Activity tracking = MallSeed.open(material_tracking_Activity.class, intent);
        RecyclerView list = tracking.findViewById(R.id.activity_material_tracking_recycler);
        // Nothing is seeded, so the empty-state view shows first. The order is then handed to the
        // adapter directly.
        waitFor(() -> tracking.findViewById(R.id.activity_material_tracking_recycler_noData).getVisibility() == View.VISIBLE);

        // An unpaid order whose entry stops before cancel_time.
        ((BuyWholeAdapter) list.getAdapter()).updataList(new ArrayList<>(Collections.singletonList(
                "{\"ordersn\":\"T400\",\"state\":\"1\",\"sname\":\"供应商1\",\"total_actual_amount\":\"120.00\",\"payment_amount\":\"0.00\"}")), project);
        // The row still binds without cancel_time: the supplier name and the cancel button are
        // both shown.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("供应商1"));
        assertTrue(texts(list).contains("取消订单"));
    }

    @Test
    public void opensOnTheWholeListForAnOrderStateWithoutItsOwnTab() {
        StubCalls.login();
        String project = MallSeed.project("跟踪项目");
        MallSeed.buyOrder(project, "T200", "1", "瓷砖");
        MallSeed.buyOrder(project, "T201", "3", "灯具");

        // A to-do can open the screen with order state "5", which has no tab.
        Intent intent = new Intent().putExtra("global_id", project).putExtra("order_state", "5").putExtra("titleName", "材料跟踪");
        // State "5" falls back to the whole list, so orders in states 1 and 3 both appear.
        Activity tracking = MallSeed.open(material_tracking_Activity.class, intent);
        RecyclerView list = tracking.findViewById(R.id.activity_material_tracking_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void comingBackAfterLoadingMoreListsEachOrderOnce() {
        StubCalls.login();
        String project = MallSeed.project("跟踪项目");
        // Seeds 21 orders, T310 through T330. That is one more than the 20 rows the first page
        // shows, so load-more adds exactly one.
        for (int i = 0; i < 21; i++) {
            MallSeed.buyOrder(project, "T3" + (10 + i), "1", "瓷砖");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), material_tracking_Activity.class)
                .putExtra("global_id", project).putExtra("order_state", "").putExtra("titleName", "材料跟踪");
        // Built through an ActivityController so that the test can later drive pause, stop and
        // restart itself.
        ActivityController<material_tracking_Activity> controller = Robolectric.buildActivity(material_tracking_Activity.class, intent).setup();
        material_tracking_Activity tracking = controller.get();
        RecyclerView list = tracking.findViewById(R.id.activity_material_tracking_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Calls the load-more callback directly instead of simulating a pull-up gesture.
        tracking.onLoadMore((SmartRefreshLayout) tracking.findViewById(R.id.activity_material_tracking_smartRefresh));
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Back from another screen the list starts again from page 1.
        controller.pause().stop().restart().start().resume();
        // After the restart the list holds 20 rows, not 41 (21 + 20). The reload replaced the rows
        // instead of appending to them.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void anUnpaidOrdersTimeRunningOutReloadsTheListOnceAndNotAfterTheScreenCloses() {
        StubCalls.login();
        String project = MallSeed.project("跟踪项目");
        MallSeed.buyOrder(project, "T500", "1", "瓷砖");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), material_tracking_Activity.class)
                .putExtra("global_id", project).putExtra("order_state", "").putExtra("titleName", "材料跟踪");
        ActivityController<material_tracking_Activity> controller = Robolectric.buildActivity(material_tracking_Activity.class, intent).setup();
        material_tracking_Activity tracking = controller.get();
        RecyclerView list = tracking.findViewById(R.id.activity_material_tracking_recycler);
        waitFor(() -> list.getChildCount() == 1);
        // Counts notifyDataSetChanged-style changes, which the test takes as list reloads.
        AtomicInteger reloads = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads.incrementAndGet();
            }
        });
        // Pulled to refresh twice while the order waits to be paid (30 minutes left).
        for (int i = 1; i <= 2; i++) {
            // A copy of the loop variable that the waitFor lambda may capture.
            int reload = i;
            tracking.onRefresh((SmartRefreshLayout) tracking.findViewById(R.id.activity_material_tracking_smartRefresh));
            // Each pull to refresh is expected to cause exactly one change while the single row
            // stays.
            waitFor(() -> reloads.get() == reload && list.getChildCount() == 1);
        }

        // The counter starts from zero, so the refreshes above are not counted against the expiry.
        reloads.set(0);
        // 1801 seconds is the 30 minutes (1800 s) left to pay plus one, so any timer set for the
        // expiry has fired.
        ShadowLooper.idleMainLooper(1801, TimeUnit.SECONDS);
        waitFor(() -> reloads.get() > 0 && list.getChildCount() == 1);
        // Waiting a real second and idling again gives any extra reload a chance to run. The
        // assert then proves there was exactly one.
        MallSeed.waitASecond();
        ShadowLooper.idleMainLooper();
        assertEquals(1, reloads.get());

        // Closed before the time is up, the screen loads nothing more.
        controller.pause().stop().destroy();
        // After destroy, the same 1801-second advance must cause no change at all.
        reloads.set(0);
        ShadowLooper.idleMainLooper(1801, TimeUnit.SECONDS);
        MallSeed.waitASecond();
        ShadowLooper.idleMainLooper();
        assertEquals(0, reloads.get());
    }
}
