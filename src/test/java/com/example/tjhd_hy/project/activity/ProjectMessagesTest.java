package com.example.tjhd_hy.project.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The project messages screen: its first page lists the projects with their unread messages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectMessagesTest {
    @Test
    public void listsTheProjectsAndOpensTheMessagesOfOne() {
        TjhdHyTestSupport.login();
        // Project 21 gets two messages and project 22 one, so the first page lists two projects.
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

        // Clicking the head loads the project's messages asynchronously. Each poll lays the list
        // out again and looks up the nested list anew, since the row is bound again.
        first.findViewById(R.id.messageactivity_one_adapter_prj_head).performClick();
        waitFor(() -> {
            RecyclerView messages = laidOut(projects).getChildAt(0).findViewById(R.id.messageactivity_one_adapter_prj_recycler);
            return messages.getAdapter() != null && messages.getAdapter().getItemCount() == 3;
        });
        RecyclerView messages = laidOut(projects).getChildAt(0).findViewById(R.id.messageactivity_one_adapter_prj_recycler);
        // The message with the later ctime comes first.
        assertEquals("新的问题提报", text(laidOut(messages).getChildAt(0), R.id.projectmainactivity_adapter_name));
    }
}
