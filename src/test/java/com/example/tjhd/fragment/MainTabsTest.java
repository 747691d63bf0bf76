/*
 * Checks the main screen's tabs against the test server: the to-do badge fed by the counts a to-do
 * list reports, tapping a to-do to reach its screen, the message tab's conversation list, and
 * scans started from the to-do tab and the project list. Data is created through StubCalls with
 * project ids made unique by System.nanoTime, so jobs from other tests never mix in. Tests find
 * rows by laying lists out and wait with waitFor, which runs the main looper until the answer has
 * reached the views. Started activities are read from the activity's queue of intents rather than
 * launched.
 */
package com.example.tjhd.fragment;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.fragment.backlog.BacklogDataProcessing;
import com.example.tjhd.fragment.backlog.adapter.BacklogListAdapter;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.example.tjhd.multiple_projects.multiple_project_Fragment;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs: their fragments, and badges fed by the counts the tabs load. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void login() {
        // Every test starts after the same StubCalls login step.
        StubCalls.login();
    }

    @Test
    public void openToDoCountReachesTheToDoTab() {
        String project = "badge-" + System.nanoTime();
        // Three open to-dos (two of type 变更, one of 验收) and one done; the expected badge is 3,
        // counting only the three with job_status "false".
        job(project, "变更", "false");
        job(project, "变更", "false");
        job(project, "验收", "false");
        job(project, "验收", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any to-do list has loaded, the to-do tab (index 1) carries no badge.
        assertNull(main.getTabBadge(1));

        List<List<String>> types = new ArrayList<>();
        // Loads the list outside the tab's fragment but reports to the main screen, so the badge
        // can only come from this load.
        BacklogDataProcessing toDo = load(main, project, types);
        waitFor(() -> main.getTabBadge(1) != null);

        assertEquals(3, main.getTabBadge(1).getBadgeNumber());
        // The first list of types handed to the click listener is "全部" followed by the two types
        // of the project's jobs.
        assertEquals(List.of("全部", "变更", "验收"), types.get(0));
        // The done list reports no count to the tab.
        toDo.setmJobItems_job_status("true");
        toDo.JobItems();
        waitFor(() -> types.size() == 2);
        // The badge keeps the open count of 3 after the done list loads, and tab 0 never gets a
        // badge.
        assertEquals(3, main.getTabBadge(1).getBadgeNumber());
        assertNull(main.getTabBadge(0));
    }

    @Test
    public void tappingAToDoWithoutContentOpensItsScreen() {
        // A to-do as the stand-in holds it: title, type and its jump params, no content or project name.
        StubCalls.data("service", "User.Job.Add", "global_project_id", "brief-" + System.nanoTime(), "type", "交底记录",
                "job_status", "false", "title", "交底记录待办", "params", "{\"redirect\":\"交底详情\",\"id\":\"71\"}");
        // The server holds this to-do with only a title, a type and a params JSON, no content or
        // project name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_backlog).performClick();
        // Idling runs the fragment transaction the tab click queued, so the to-do fragment is in
        // the content container.
        ShadowLooper.idleMainLooper();
        Fragment toDo = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        RecyclerView list = toDo.getView().findViewById(R.id.main_fragment_backlog_recyclerView);
        View[] row = new View[1];
        // The rows arrive only after the server answers, so each turn lays the list out again and
        // scans its children for the title; the one-element array lets the lambda hand back the
        // row it found.
        waitFor(() -> {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.adapter_backlog_list_item_title);
                if (title.getText().toString().equals("交底记录待办")) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });

        row[0].performClick();
        // getNextStartedActivity takes the intent off the queue, unlike peek; it must be non-null
        // for the tap to count.
        Intent brief = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the to-do opened nothing", brief);
        assertEquals("com.example.tjhd.project_details.brief.BriefDetailActivity", brief.getComponent().getClassName());
        // The id "71" from the to-do's params JSON travels as the extra "id".
        assertEquals("71", brief.getStringExtra("id"));
        // Delivers a canceled result for the brief screen, as coming back to the to-do list would.
        shadowOf(main).receiveResult(brief, Activity.RESULT_CANCELED, null); // back on the to-do list, which leaves the to-do mode
    }

    @Test
    public void messagesTabListsTheConversationsByNameAndOpensTheChat() {
        // The peers are users of the stand-in server, a seeded one and a registered one: chats carry their names.
        String me = "me" + System.nanoTime(), peer = "im10001", other = "im" + StubCalls.register("13924000006", "周九");
        AuthService auth = NIMClient.getService(AuthService.class);
        // Logs in as the peer to send "你好" to me, then as me to send "[图纸]" to the other user, so
        // me ends up with two conversations: one received, one sent.
        auth.login(new LoginInfo(peer, ""));
        send(me, "你好");
        auth.login(new LoginInfo(me, ""));
        send(other, "[图纸]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_message).performClick();
        ShadowLooper.idleMainLooper();

        // Tab index 3 is the message tab the click selected.
        assertEquals(3, main.getCurrentTab());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        assertTrue(shown instanceof mainFragmentIMmessage && shown.isVisible());
        RecyclerView list = shown.getView().findViewById(R.id.main_fragment_immessage_recycler);
        // measure(0, 0) passes unspecified size specs; the explicit layout to 1000 by 2000 then
        // binds the rows so view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 is the received chat, named 张三 with one unread message; row 0 is the sent one,
        // named 周九. Both show the names of the users, not the account ids.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("张三", ((TextView) row.findViewById(R.id.tx_immessage)).getText().toString());
        assertEquals("周九", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_immessage)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.tx_immessage_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tx_im_message_num)).getText().toString());

        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.tjhd.yunxin.ChatListActivity", chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("accId"));
        // Tapping the received chat opens ChatListActivity for the peer's account with sessionType
        // "1".
        assertEquals("1", chat.getStringExtra("sessionType"));

        // Long-pressing row 0 and confirming the dialog removes that conversation, leaving one.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        // Logs the IM client out, so a later test does not start already logged in as me.
        auth.logout();
    }

    @Test
    public void scansFromTheToDoTabOpenTheGroupAndTheWorkerJoinScreen() {
        // The team is created on the server first; its id becomes the scanned text after the "IM:"
        // prefix.
        String tid = StubCalls.data("service", "User.Im.CreateTeam", "name", "扫码群").optString("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_backlog).performClick();
        ShadowLooper.idleMainLooper();
        // The camera permission is granted so the scan button opens the scanner instead of asking
        // for it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Intent opened = scan(main, "IM:" + tid);
        assertEquals("com.example.tjhd.yunxin.ChatListActivity", opened.getComponent().getClassName());
        assertEquals(tid, opened.getStringExtra("accId"));
        assertEquals("扫码群", opened.getStringExtra("name"));
        // A worker's join link of 李四's team (uid 10002) opens the join screen with the leader's name.
        opened = scan(main, "https://app.example/constructor/worker/join/10002");
        // A worker's join link opens the join screen with the leader's name and the id from the
        // link's last segment.
        assertEquals("com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity",
                opened.getComponent().getClassName());
        assertEquals("李四", opened.getStringExtra("name"));
        assertEquals("10002", opened.getStringExtra("eid"));
    }

    /** The project list's scanner stays open for the answer: a worker's join link scanned there opens the join screen. */
    @Test
    public void aWorkerJoinLinkScannedOnTheProjectListOpensTheJoinScreen() {
        // A bare FragmentActivity hosts the project list fragment on its own; commitNow adds it at
        // once, so its scan button exists right after.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new multiple_project_Fragment()).commitNow();
        host.findViewById(R.id.home_fragment_multiple_project_scan).performClick();
        Intent scanner = shadowOf(host).getNextStartedActivity();
        // Building the scanner from the intent it was started with, plus CODED_CONTENT, stands in
        // for a scan; the result is expected to reach the host, which stays open.
        Robolectric.buildActivity(CaptureActivity.class, scanner.putExtra(CaptureActivity.CODED_CONTENT, "https://app.example/constructor/worker/join/10002")).setup();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity", opened.getComponent().getClassName());
        assertEquals("李四", opened.getStringExtra("name"));
        assertEquals("10002", opened.getStringExtra("eid"));
        // Destroys the host so the fragment does not outlive the test.
        controller.destroy();
    }

    /** Taps the to-do tab's scan button and scans the text on the scanner it opens; answers what the scan opened. */
    private static Intent scan(MainActivity main, String text) {
        // Expects the to-do fragment to be the one shown; both scans in the test above rely on the
        // earlier tab click.
        Fragment toDo = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        toDo.getView().findViewById(R.id.main_fragment_backlog_scan).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(CaptureActivity.class, scanner.putExtra(CaptureActivity.CODED_CONTENT, text)).setup();
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent the moment it appears;
        // getNextStartedActivity removes it, so each scan returns only what it opened.
        waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        return opened[0];
    }

    private static void send(String to, String text) {
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false);
    }

    /** Loads the to-do list of one project the way the to-do tab does, reporting to the main screen. */
    private static BacklogDataProcessing load(MainActivity main, String project, List<List<String>> types) {
        // The layout is inflated only to supply the views BacklogDataProcessing takes; it is never
        // attached to the screen.
        View v = LayoutInflater.from(main).inflate(R.layout.main_fragment_backlog, null);
        BacklogTabAdapter tabs = new BacklogTabAdapter(main, "待办");
        tabs.updataList(null);
        BacklogListAdapter list = new BacklogListAdapter(1, main);
        list.updataList(null, "", "");
        BacklogDataProcessing toDo = new BacklogDataProcessing(tabs, list,
                (SmartRefreshLayout) v.findViewById(R.id.main_fragment_backlog_smartRefresh),
                (LinearLayout) v.findViewById(R.id.main_fragment_backlog_newMessage),
                (LinearLayout) v.findViewById(R.id.main_fragment_backlog_noData),
                (TextView) v.findViewById(R.id.main_fragment_backlog_newMessage_tv), main,
                (TabLayout) v.findViewById(R.id.main_fragment_backlog_tabLayout), main, project);
        // Each list of types the loader reports is appended, so types.size() counts the loads that
        // reported.
        toDo.setOnItemClickListener(types::add);
        toDo.JobItems();
        return toDo;
    }

    /**
     * Adds one to-do for the project, titled with its type followed by "待办".
     */
    private static void job(String project, String type, String status) {
        StubCalls.data("service", "User.Job.Add", "global_project_id", project, "type", type,
                "job_status", status, "title", type + "待办");
    }
}
