/*
 * Each test logs in, adds its server data through StubCalls.data, builds MainActivity and opens a
 * tab by clicking it and idling the main looper. It then waits for the asynchronously loaded list
 * and inspects its rows. rows, names and row bind every adapter item into a fresh view holder, so
 * text and click targets are found without laying the list out. Names carry the per-instance tag,
 * so rows left by earlier tests neither match nor interfere.
 */
package com.example.tjhd.fragment;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.enterprise.MyEnterpriseActivity;
import com.example.tjhd.examination.AssessmentTitleActivity;
import com.example.tjhd.fragment.mine.school.schoolListActivity;
import com.example.tjhd.project_details.ProjectNavigationActivity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs after login, each showing what the stand-in server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class TabListsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own tag.
     */
    private final String tag = "T" + System.nanoTime();

    @Before
    public void login() {
        StubCalls.login();
    }

    @Test
    public void projectTabListsTheFollowedProjectsAndOpensOne() {
        // Three projects are added but only the first two are followed. The tab has to show
        // followed projects and leave out 三.
        for (String n : new String[]{"一", "二", "三"}) {
            StubCalls.data("service", "V3En.Polymerized.Add", "global_id", tag + n, "project_name", tag + n,
                    "construction_type", "施工项目", "stage", "施工");
        }
        follow(tag + "一");
        follow(tag + "二");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.main_fragment_project_recyclerview);
        // Waiting for 二, the second project followed, before reading the list.
        waitFor(() -> names(list, R.id.adapter_multiple_project_name).contains(tag + "二"));

        List<String> shown = names(list, R.id.adapter_multiple_project_name);
        assertTrue(shown.contains(tag + "一"));
        assertFalse(shown.contains(tag + "三"));
        // The click posts its work to the main looper. Idling runs it, so the
        // ProjectNavigationActivity start is recorded with the project's global_id.
        row(list, R.id.adapter_multiple_project_name, tag + "一").performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tag + "一", next.getStringExtra("global_id"));
    }

    @Test
    public void bidTabListsTheBidsOfTheChosenState() {
        // A new enterprise is registered and the user switches to it, so the bid tab lists only
        // the bids made below for this eid.
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "name", tag, "role", "施工方").optString("eid");
        StubCalls.data("service", "V3En.User.ChangeEnterprise", "target_eid", eid);
        // Two bids in 投标中 and one won; the default tab should show the first two.
        bid(eid, "投标中", tag + "甲");
        bid(eid, "投标中", tag + "乙");
        bid(eid, "已中标", tag + "丙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_bid).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.main_fragment_bid_list_recyclerview);
        // Two items means the 投标中 bids are loaded and 丙 is not among them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(List.of(tag + "甲", tag + "乙"), names(list, R.id.adapter_fragment_bid_list_item_name));

        RecyclerView tabs = main.findViewById(R.id.main_fragment_bid_list_recycler_tab);
        // State tabs are themselves rows, found by their text.
        row(tabs, R.id.main_fragment_project_tab_item_content, "已中标").performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of(tag + "丙"), names(list, R.id.adapter_fragment_bid_list_item_name));
    }

    @Test
    public void mineTabOpensMyEnterprise() {
        // Adding menu entry func_id 659 makes a 我的企业 row appear in the mine tab's menu.
        StubCalls.data("service", "Enterprise.User.Menu.Add", "func_id", "659", "name", "我的企业",
                "attribute", "ROUTE", "auth", "ALL", "type", "app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = main.findViewById(R.id.recy_information);
        waitFor(() -> names(menu, R.id.person_information_adapter_button_text).contains("我的企业"));

        row(menu, R.id.person_information_adapter_button_text, "我的企业").performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        // The enterprise screen is opened with type "1".
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void mineTabInvitesWorkersOnACardWithTheUsersNameAndPhone() {
        // The registered user's name and phone are expected on the invite card.
        StubCalls.register("13924000008", "孙八");
        StubCalls.data("service", "Enterprise.User.Menu.Add", "func_id", "106", "name", "邀请工人" + tag,
                "attribute", "ROUTE", "auth", "ALL", "type", "app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = main.findViewById(R.id.recy_information);
        waitFor(() -> names(menu, R.id.person_information_adapter_button_text).contains("邀请工人" + tag));
        row(menu, R.id.person_information_adapter_button_text, "邀请工人" + tag).performClick();

        InviteWorkersCodeActivity invite = Robolectric.buildActivity(InviteWorkersCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = invite.findViewById(R.id.activity_inviteworkerscode_name);
        // The name and the phone are joined by an em space (U+2003).
        assertEquals("孙八\u200313924000008", name.getText().toString());
        // on the card that is saved as the picture
        assertEquals(invite.findViewById(R.id.activity_inviteworkerscode_linear), name.getParent());
    }

    @Test
    public void mineTabSchoolShowsTheArticlesOfEachCategory() {
        // Two categories with one article each. Their tabs have to be adjacent, 规范 before 安全.
        StubCalls.data("service", "App.Content.AddContent", "type_id", tag + "1", "type_name", "规范" + tag, "name", "防水" + tag);
        StubCalls.data("service", "App.Content.AddContent", "type_id", tag + "2", "type_name", "安全" + tag, "name", "高处作业" + tag);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_fragment_mine_school).performClick();
        schoolListActivity school = Robolectric.buildActivity(schoolListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = school.findViewById(R.id.activity_school_list_tabLayout);
        RecyclerView list = school.findViewById(R.id.activity_school_list_recycler);
        waitFor(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        int first = titles.indexOf("规范" + tag);
        // 安全 must come right after 规范; indexOf gives -1 if either is absent, and the assert then
        // fails.
        assertEquals(first + 1, titles.indexOf("安全" + tag));

        // Selecting a tab reloads the list with that category's articles alone, which the negative
        // asserts check.
        tabs.getTabAt(first).select();
        waitFor(() -> names(list, R.id.adapter_school_list_item_name).contains("防水" + tag));
        assertFalse(names(list, R.id.adapter_school_list_item_name).contains("高处作业" + tag));
        tabs.getTabAt(first + 1).select();
        waitFor(() -> names(list, R.id.adapter_school_list_item_name).contains("高处作业" + tag));
        assertFalse(names(list, R.id.adapter_school_list_item_name).contains("防水" + tag));
    }

    @Test
    public void toDoTabAsksForAPendingExamUntilItIsPassed() {
        // The logged-in user's uid, so the exam added next is assigned to this user.
        String uid = StubCalls.data("service", "User.Login.GetUserInfo").optString("uid");
        JSONObject question = StubCalls.data("service", "App.QuestionBank.AddItem", "form_id", tag,
                "layout_type", "单选", "name", "题", "filter_value", "[\"对\",\"错\"]", "answer", "[\"对\"]");
        // A type "1" exam on form tag, whose one question is answered by 对.
        String exam = StubCalls.data("service", "App.Exam.Add", "uid", uid, "exam_id", tag, "form_id", tag,
                "type", "1", "exam_name", "平台规则").optString("exam_id");
        // A weak-password login before (another test's) would hold the check back behind its dialog.
        MyApplication.isPasswordLevel = false;
        // Opening the to-do tab runs the pending-exam check, which shows a dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_backlog).performClick();
        ShadowLooper.idleMainLooper();
        // Waits for the dialog by its title, since the latest dialog may at first be a different
        // one.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && "平台规则学习".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString()));

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens AssessmentTitleActivity for this exam's id.
        ShadowLooper.idleMainLooper();
        Intent study = shadowOf(main).getNextStartedActivity();
        assertEquals(AssessmentTitleActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(exam, study.getStringExtra("exam_id"));

        // Once passed, the check has nothing left to ask (data [] instead of an exam).
        StubCalls.data("service", "App.QuestionBank.Submit", "form_id", tag, "obj_id", exam,
                "data", "[{\"item_id\":\"" + question.optString("id") + "\",\"select\":[\"对\"]}]");
        // After the correct answer is submitted, CheckExam returns no data object.
        assertNull(StubCalls.data("service", "App.Exam.CheckExam"));
    }

    private static void follow(String globalId) {
        // status "1" makes the project followed, so it appears on the project tab.
        StubCalls.data("service", "V3En.Favorite.SetCollect", "global_project_id", globalId, "status", "1");
    }

    /** An open tender the enterprise is invited to; a won one carries the enterprise's answer "4". */
    private static void bid(String eid, String tab, String name) {
        // main_status "0" with a far deadline keeps the tender open.
        String id = StubCalls.data("service", "V3En.Bid.Create", "partner_eid", eid, "name", name,
                "main_status", "0", "deadline", "2030-01-01 12:00:00").optString("id");
        // A won bid also gets the enterprise's partner record with status "4"; an open one gets
        // none.
        if (tab.equals("已中标")) {
            StubCalls.data("service", "V3En.Bid.Partner.Add", "bid_id", id, "partner_eid", eid, "status", "4");
        }
    }

    /** Each row of the list as its adapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<View> rows(RecyclerView list) {
        // Raw types are used because the adapter's holder type is not known here. A holder is
        // created and bound for each position, independent of which rows are attached.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            TextView t = row.findViewById(id);
            // Rows without a view of this id, such as other view types, are skipped.
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            TextView t = row.findViewById(id);
            if (t != null && t.getText().toString().equals(text)) return row;
        }
        // Failing with the missing text makes the test failure point at the absent row.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void projectTabShowsSeveralProjectsOnOneScreen() {
        // The ids are used both as global ids and follow targets; only the names carry the tag.
        for (String id : new String[]{"2806", "2807"}) {
            StubCalls.data("service", "V3En.Polymerized.Add", "global_id", id, "project_name", tag + id, "construction_type", "施工项目", "stage", "施工");
            follow(id);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.main_fragment_project_recyclerview);
        // At least two, because projects followed in other tests may also be listed.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        ShadowLooper.idleMainLooper();
        // More than one attached child means at least two rows fit within the laid-out screen.
        assertTrue(list.getChildCount() > 1);
    }
}
