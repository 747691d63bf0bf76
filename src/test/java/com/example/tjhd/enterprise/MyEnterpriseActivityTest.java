/*
 * Checks MyEnterpriseActivity and the screens around it: the caller's enterprise rows, the apply
 * row that leads to the adjustment screen, the pending-application state, the success screen and
 * the apply-records list. Before each test seed registers a fresh enterprise, makes it the
 * caller's current one and stores its settled-in data. Every screen opened afterwards therefore
 * reads that enterprise without being handed its id. apply files an adjustment application and
 * returns the id of the first entry in the application list.
 */
package com.example.tjhd.enterprise;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My enterprise (opened from the mine tab with type "1"): the settled-in data of the caller's enterprise. */
@RunWith(RobolectricTestRunner.class)
public class MyEnterpriseActivityTest {
    /**
     * Set by seed before every test to the enterprise just registered.
     */
    private String eid;

    @Before
    public void seed() {
        StubCalls.login();
        // System.nanoTime keeps the registered name different from any earlier one; the new eid is
        // what the later calls act on.
        eid = StubCalls.data("service", "Tj.Enterprise.Register", "name", "企业" + System.nanoTime(), "role", "施工方")
                .optString("eid");
        // Switching makes this enterprise the caller's current one, which MyEnterpriseActivity
        // loads when opened with type "1".
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        StubCalls.data("service", "App.EnterpriseAdjust.Enterprise.Add", "enterprise_eid", eid,
                "personalInfo", "{\"contact\":\"张三\",\"contact_number\":\"13800000001\"}",
                "serviceInfo", "{\"work_type\":\"水电工程\"}", "enterpriseInfo", "{\"enterprise_name\":\"张三装饰\"}",
                "behalfInfo", "[]");
    }

    @Test
    public void showsTheCallersEnterpriseAndOpensTheAdjustment() {
        MyEnterpriseActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recy_my_enterprise);
        // Four rows are expected with no application pending; row 0 shows the contact and row 3
        // holds the apply button clicked below.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list);
        assertEquals("张三", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tx_enter_userinfo_name)).getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tx_enter_apply).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyAdjustmentEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        // The adjustment screen receives this enterprise's eid as its "eid" extra.
        assertEquals(eid, next.getStringExtra("eid"));
    }

    @Test
    public void aPendingApplicationTakesTheApplyRowAway() {
        StubCalls.data("service", "App.EnterpriseAdjust.Apply", "enterprise_eid", eid,
                "content", "{\"personalInfo\":{\"contact\":\"李四\"},\"serviceInfo\":{},\"enterpriseInfo\":{}}");
        RecyclerView list = open().findViewById(R.id.recy_my_enterprise);
        // With an application pending, one row fewer is shown, since the apply row is dropped.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    private String apply(String contact) throws Exception {
        StubCalls.data("service", "App.EnterpriseAdjust.Apply", "enterprise_eid", eid, "content",
                "{\"personalInfo\":{\"contact\":\"" + contact + "\"},\"serviceInfo\":{},\"enterpriseInfo\":{}}");
        // Returns the first entry of ApplyList. Since that list answers newest first, as the
        // records test checks, this is the application just filed.
        return StubCalls.data("service", "App.EnterpriseAdjust.ApplyList", "enterprise_eid", eid)
                .getJSONArray("items").getJSONObject(0).getString("id");
    }

    @Test
    public void theSuccessScreenOpensTheSubmittedApplication() throws Exception {
        Intent intent = new Intent().putExtra("id", apply("王五")); // as the adjustment screen opens it
        ApplicationSuccessfulActivity done = Robolectric.buildActivity(ApplicationSuccessfulActivity.class, intent).setup().get();
        // Back is ignored on the success screen and it stays open.
        done.onBackPressed();
        assertFalse(done.isFinishing());
        done.findViewById(R.id.activity_application_successful_find_more).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        // "Find more" opens the enterprise screen with type "2", which shows the under-review
        // prompt instead of the apply row.
        assertEquals("2", next.getStringExtra("type"));
        MyEnterpriseActivity detail = Robolectric.buildActivity(MyEnterpriseActivity.class, next).setup().get();
        waitFor(() -> detail.findViewById(R.id.lin_enter_prompt).getVisibility() == View.VISIBLE);
        assertEquals("您的调整申请正在审核中，请耐心等待",
                ((TextView) detail.findViewById(R.id.tx_enter_prompt)).getText().toString());
    }

    @Test
    public void applyRecordsListTheEnterprisesApplicationsNewestFirst() throws Exception {
        String refused = apply("赵六");
        StubCalls.data("service", "App.EnterpriseAdjust.Update", "id", refused, "status", "不通过",
                "remark", "资料不全", "audit_name", "审核员", "audit_time", "2024-05-02 10:00:00");
        apply("钱七");
        MyEnterpriseActivity mine = open();
        RecyclerView rows = mine.findViewById(R.id.recy_my_enterprise);
        waitFor(() -> rows.getAdapter().getItemCount() == 3); // eid known once the detail is in
        mine.findViewById(R.id.tx_my_enterprise_apply).performClick();
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recy_apply_record);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张三装饰", ((TextView) records.findViewById(R.id.tx_apply_enterprise_name)).getText().toString());
        laidOut(list);
        // Newest first: the still-pending later application is row 0 and the refused one is row 1,
        // its remark shown after a fixed prefix.
        assertEquals("审核中", text(list, 0, R.id.tx_apply_record_type));
        assertEquals("不通过", text(list, 1, R.id.tx_apply_record_type));
        assertEquals("原因：   资料不全", text(list, 1, R.id.tx_apply_approved_remark));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        // Clicking the refused row starts the next screen with that application's id.
        assertEquals(refused, next.getStringExtra("id"));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Expects the row to be laid out already; findViewHolderForAdapterPosition returns null
        // otherwise and this throws NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static MyEnterpriseActivity open() {
        Intent intent = new Intent().putExtra("type", "1");
        return Robolectric.buildActivity(MyEnterpriseActivity.class, intent).setup().get();
    }
}
