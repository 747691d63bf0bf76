package com.example.tjhd_hy.project.activity;

import static com.example.tjhd.AppTestSupport.answered;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd.AppTestSupport.withoutNetwork;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd_hy.project.TjhdHyTestSupport;
import com.example.tokenutils.Token_Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The project messages screen: its first page lists the projects with their unread messages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectMessagesTest {
    private boolean longerList;

    @Test
    public void listsTheProjectsAndOpensTheMessagesOfOne() {
        TjhdHyTestSupport.login();
        add("V3Tj.Polymerized_Messages", "project_id", "21", "project_name", "静安店", "keep", "0", "m_type", "report",
                "msg_title", "新的问题提报", "evt_code", "OP_301", "ctime", "2026-03-02 10:00:00", "obj_exists", "1");
        add("V3Tj.Polymerized_Messages", "project_id", "21", "project_name", "静安店", "keep", "1", "m_type", "report",
                "msg_title", "问题已处理", "evt_code", "OP_302", "ctime", "2026-03-01 10:00:00", "obj_exists", "1");
        add("V3Tj.Polymerized_Messages", "project_id", "22", "project_name", "徐汇店", "keep", "0", "m_type", "report",
                "msg_title", "整改到期", "evt_code", "OP_303", "ctime", "2026-02-01 10:00:00", "obj_exists", "1");
        // Opened as the home page's message button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("xmid", "21").putExtra("xmname", "静安店").putExtra("mType", "");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView projects = activity.findViewById(R.id.messageactivity_one_main_recycler);
        waitFor(() -> projects.getAdapter().getItemCount() == 2);
        laidOut(projects);
        View first = projects.getChildAt(0);
        assertEquals("静安店", text(first, R.id.messageactivity_one_adapter_prj_name));
        // One of its two messages is unread.
        assertEquals("1", text(first, R.id.messageactivity_one_adapter_prj_count));

        first.findViewById(R.id.messageactivity_one_adapter_prj_head).performClick();
        waitFor(() -> {
            RecyclerView messages = laidOut(projects).getChildAt(0).findViewById(R.id.messageactivity_one_adapter_prj_recycler);
            return messages.getAdapter() != null && messages.getAdapter().getItemCount() == 3;
        });
        RecyclerView messages = laidOut(projects).getChildAt(0).findViewById(R.id.messageactivity_one_adapter_prj_recycler);
        assertEquals("新的问题提报", text(laidOut(messages).getChildAt(0), R.id.projectmainactivity_adapter_name));
    }

    /** A next page whose request failed comes with the next scroll to the end of the list. */
    @Test
    public void aNextPageThatFailedToLoadComesWithTheNextScroll() throws Exception {
        RecyclerView projects = firstPage(moreThanAPage().get());
        withoutNetwork(() -> {
            toTheEnd(projects);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next page is asked for
        });
        answered();
        toTheEnd(projects);
        waitFor(() -> projects.getAdapter().getItemCount() > 30);
    }

    /** Left while its next page is still to come, the screen takes a lapsed sign-in's answer without failing. */
    @Test
    public void aLapsedSignInAnsweredAfterTheScreenWasLeftIsTaken() {
        ActivityController<MessageActivity> screen = moreThanAPage();
        toTheEnd(firstPage(screen.get()));
        screen.pause().stop().destroy();
        Token_Utils.save_token(RuntimeEnvironment.getApplication(), "lapsed", "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next page is asked for
        answered();
    }

    /** The projects of the longer list go again, so that each case lists only its own. */
    @After
    public void removeTheLongerList() {
        if (longerList) {
            TjhdHyTestSupport.login(); // a case may have left its sign-in lapsed
            StubCalls.data("service", "V3Tj.Polymerized_Messages.Delete", "msg_title", "门店消息");
        }
    }

    /** The screen opened with 31 projects that have messages. */
    private ActivityController<MessageActivity> moreThanAPage() {
        TjhdHyTestSupport.login();
        longerList = true;
        for (int i = 130; i <= 160; i++) {
            add("V3Tj.Polymerized_Messages", "project_id", "" + i, "project_name", "门店" + i, "keep", "0", "m_type", "report",
                    "msg_title", "门店消息", "evt_code", "OP_301", "ctime", "2025-01-01 10:00:00", "obj_exists", "1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("xmid", "130").putExtra("xmname", "门店130").putExtra("mType", "");
        return Robolectric.buildActivity(MessageActivity.class, intent).setup();
    }

    /** The list of projects once its first page of 30 is shown. */
    private static RecyclerView firstPage(MessageActivity activity) {
        RecyclerView projects = activity.findViewById(R.id.messageactivity_one_main_recycler);
        waitFor(() -> projects.getAdapter().getItemCount() == 30);
        return projects;
    }

    /** A finger drags the list to its end, then back a little and on again. */
    private static void toTheEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
    }
}
