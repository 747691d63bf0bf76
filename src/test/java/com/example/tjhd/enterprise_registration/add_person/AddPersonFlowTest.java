/*
 * Robolectric tests of the screens that list and add an enterprise's or partner's people. Each
 * test seeds data through StubCalls service calls and builds a screen with the extras its caller
 * would pass. It then waits until the RecyclerView's adapter reaches an expected count and reads
 * row text after forcing a layout. Moves between screens are followed by taking the
 * startActivityForResult Intent from the shadow, and results are fed back by hand with
 * receiveResult: 100 from the add and sync screens, and 11 from the invite screen to the list
 * screens. Names and partner ids carry System.nanoTime(), so rows seeded by earlier runs are not
 * counted.
 */
package com.example.tjhd.enterprise_registration.add_person;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.enterprise_registration.Invite_members_Activity;
import com.example.tjhd.enterprise_registration.Synchronizes_person_list_Activity;
import com.example.tjhd_hy.project.personnel_management.activity.Add_accountActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The add-person screen lists the enterprise's organisation, and a person added by hand through the invite screen is then listed. */
@RunWith(RobolectricTestRunner.class)
public class AddPersonFlowTest {
    /**
     * Each test runs logged in as the seeded user, before any service call or screen is built.
     */
    @Before
    public void login() {
        StubCalls.login();
    }

    /**
     * Without a measure and layout the RecyclerView binds no rows and
     * findViewHolderForAdapterPosition returns null. A 1000 by 20000 layout is tall enough to bind
     * every row these tests read.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void organisationIsListedAndAnAddedPersonJoinsIt() throws Exception {
        String name = "组织企业" + System.nanoTime();
        // Registers a fresh enterprise, makes it the current one, then adds one frame whose parent
        // is the enterprise itself. The screen should therefore list exactly that one frame.
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "role", "甲方", "name", name,
                "mall_group", "1").getString("eid");
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        StubCalls.data("service", "V3En.UserFrame.Add", "name", "工程部", "enterprise_eid", eid, "parent_id", eid);

        // The extras are those the screen's caller passes: RW permission, type 甲方, an empty joined
        // flag, and the enterprise as JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), add_person_Activity.class)
                .putExtra("mQyzhgl_qx", "RW").putExtra("type", "甲方").putExtra("joined", "")
                .putExtra("json", new JSONObject().put("name", name).put("eid", eid).toString());
        add_person_Activity screen = Robolectric.buildActivity(add_person_Activity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_add_person_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A frame row shows its name and member count, zero for the new frame.
        assertEquals("工程部(0人)", text(list, 0, R.id.adapter_add_person_tv));

        // This button opens the invite screen for a result, passing the enterprise eid as
        // mFrame_id.
        screen.findViewById(R.id.activity_add_person_linear_button).performClick();
        Intent toInvite = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(eid, toInvite.getStringExtra("mFrame_id"));
        Invite_members_Activity invite = Robolectric.buildActivity(Invite_members_Activity.class, toInvite).setup().get();
        // The first invite option opens the manual add-account screen, and it must forward both
        // the type and the frame id.
        invite.findViewById(R.id.activity_invite_members_linaer1).performClick();
        Intent toAdd = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(Add_accountActivity.class.getName(), toAdd.getComponent().getClassName());
        assertEquals("甲方", toAdd.getStringExtra("mType"));
        assertEquals(eid, toAdd.getStringExtra("mFrame_id"));
        Add_accountActivity add = Robolectric.buildActivity(Add_accountActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_account_name)).setText("李四");
        ((EditText) add.findViewById(R.id.activity_add_account_phone)).setText("13912345678");
        add.findViewById(R.id.activity_add_account_button).performClick();
        // Saving the person sets result 100, and the test waits for it because the save is
        // asynchronous.
        waitFor(() -> shadowOf(add).getResultCode() == 100);

        // Result 100 from the add screen makes the invite screen set 11. Handing 11 to the
        // add-person screen makes it reload, so the new person appears in row 1 below the frame
        // row.
        shadowOf(invite).receiveResult(toAdd, 100, null);
        assertEquals(11, shadowOf(invite).getResultCode());
        shadowOf(screen).receiveResult(toInvite, 11, null);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(list, 1, R.id.adapter_add_person_person_name));
    }

    @Test
    public void personSearchListsThePartnersPeopleMatchingTheTerm() {
        String partner = "P" + System.nanoTime();
        // Three partner users are seeded, and only the first two match the search term "搜索王".
        StubCalls.data("service", "Enterprise.User.Insert", "nickname", "搜索王一", "phone", "13766601001", "partner_eid", partner);
        StubCalls.data("service", "Enterprise.User.Insert", "nickname", "搜索王二", "phone", "13766601002", "partner_eid", partner);
        StubCalls.data("service", "Enterprise.User.Insert", "nickname", "赵六", "phone", "13766601003", "partner_eid", partner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), person_so_Activity.class)
                .putExtra("type", "施工方供应商管理").putExtra("partner_eid", partner); // as add_person_list_Activity opens it
        person_so_Activity search = Robolectric.buildActivity(person_so_Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.activity_project_search_edit)).setText("搜索王");
        search.findViewById(R.id.activity_project_search_button).performClick();
        RecyclerView list = search.findViewById(R.id.activity_project_search_recycler);
        // Both matches are listed, and row 1 holds the second one inserted.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("13766601002", text(list, 1, R.id.adapter_add_person_person_phone));
        // A second instance of the screen, built from the same Intent, shows the earlier term
        // first in its history. This shows the term outlives the activity that searched it.
        com.zhy.view.flowlayout.TagFlowLayout history = Robolectric.buildActivity(person_so_Activity.class, intent)
                .setup().get().findViewById(R.id.activity_project_search_flowlayout);
        assertEquals("搜索王", history.getAdapter().getItem(0)); // the term is kept and offered next time
    }

    @Test
    public void aPartnersPeopleAreListedAndSyncedOnesJoinThem() throws Exception {
        String partner = "P" + System.nanoTime();
        // The partner has one member, and two proprietors are available to sync. One proprietor
        // has that member's phone.
        StubCalls.data("service", "Enterprise.User.Insert", "nickname", "周一", "phone", "13966600001", "partner_eid", partner);
        StubCalls.data("service", "V3Tj.Proprietor.Add", "nickname", "周一", "phone", "13966600001", "partner_eid", partner);
        StubCalls.data("service", "V3Tj.Proprietor.Add", "nickname", "吴二", "phone", "13966600002", "partner_eid", partner);

        Intent intent = new Intent().putExtra("mQyzhgl_qx", "RW") // as the account management list opens a partner
                .putExtra("json", new JSONObject().put("name", "协作单位").put("eid", partner).put("joined", "1").toString());
        add_person_list_Activity people = Robolectric.buildActivity(add_person_list_Activity.class, intent).setup().get();
        RecyclerView list = people.findViewById(R.id.activity_add_person_recycler);
        // Only the existing member is listed before any sync.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周一", text(list, 0, R.id.adapter_add_person_person_name));

        people.findViewById(R.id.activity_add_person_linear_button).performClick();
        Intent toInvite = shadowOf(people).getNextStartedActivityForResult().intent;
        Invite_members_Activity invite = Robolectric.buildActivity(Invite_members_Activity.class, toInvite).setup().get();
        // The second invite option opens the sync list.
        invite.findViewById(R.id.activity_invite_members_linaer2).performClick();
        Synchronizes_person_list_Activity sync = Robolectric.buildActivity(Synchronizes_person_list_Activity.class,
                shadowOf(invite).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = sync.findViewById(R.id.activity_project_candidates_recycler);
        // Row 0 is a header whose title image selects all, followed by the two proprietors, so 3
        // rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        Button confirm = sync.findViewById(R.id.activity_project_candidates_but);
        // With nothing chosen, confirming leaves the loading view hidden, so no request started.
        confirm.performClick(); // nothing chosen: nothing is sent
        assertEquals(android.view.View.GONE, sync.findViewById(R.id.activity_project_candidates_loading).getVisibility());
        // Row 1 is the proprietor who is already a member, so the click leaves the count
        // unchanged. Ticking row 2 brings the button label to 1.
        row(rows, 1).findViewById(R.id.project_candidates_person_name_image).performClick(); // already in: not selectable
        row(rows, 2).findViewById(R.id.project_candidates_person_name_image).performClick();
        assertEquals("确定(1)", confirm.getText().toString());
        confirm.performClick();
        // Sending the selection finishes the sync screen with 100.
        waitFor(sync::isFinishing);
        assertEquals(100, shadowOf(sync).getResultCode());

        // Result 11 goes straight to the list screen, which reloads and now shows the synced
        // proprietor in row 1.
        shadowOf(people).receiveResult(toInvite, 11, null);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("吴二", text(list, 1, R.id.adapter_add_person_person_name));
    }

    @Test
    public void selectAllAfterOneTickCountsEachPersonOnce() {
        String partner = "P" + System.nanoTime();
        // Three proprietors are seeded, and one of them is already a member, so the sync list has
        // a header plus three rows.
        StubCalls.data("service", "Enterprise.User.Insert", "nickname", "周一", "phone", "13966600001", "partner_eid", partner);
        StubCalls.data("service", "V3Tj.Proprietor.Add", "nickname", "周一", "phone", "13966600001", "partner_eid", partner);
        StubCalls.data("service", "V3Tj.Proprietor.Add", "nickname", "吴二", "phone", "13966600002", "partner_eid", partner);
        StubCalls.data("service", "V3Tj.Proprietor.Add", "nickname", "郑三", "phone", "13966600003", "partner_eid", partner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Invite_members_Activity.class)
                .putExtra("type", "施工方供应商管理").putExtra("partner_eid", partner).putExtra("joined", "1"); // as add_person_list_Activity opens it
        Invite_members_Activity invite = Robolectric.buildActivity(Invite_members_Activity.class, intent).setup().get();
        invite.findViewById(R.id.activity_invite_members_linaer2).performClick();
        Synchronizes_person_list_Activity sync = Robolectric.buildActivity(Synchronizes_person_list_Activity.class,
                shadowOf(invite).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = sync.findViewById(R.id.activity_project_candidates_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Row 2 is ticked first, then select-all is pressed. Only the two proprietors not yet in
        // are selectable, and the earlier tick must not be counted again, so the label reads 2,
        // not 3.
        row(rows, 2).findViewById(R.id.project_candidates_person_name_image).performClick();
        row(rows, 0).findViewById(R.id.project_candidates_person_title_image).performClick(); // select all
        assertEquals("确定(2)", ((Button) sync.findViewById(R.id.activity_project_candidates_but)).getText().toString());
    }

    /**
     * Uses the same layout step as text, but returns the whole row so a click can reach any of its
     * children.
     */
    private static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
