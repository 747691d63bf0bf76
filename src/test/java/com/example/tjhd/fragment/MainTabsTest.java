package com.example.tjhd.fragment;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.fragment.backlog.BacklogDataProcessing;
import com.example.tjhd.fragment.backlog.adapter.BacklogListAdapter;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tab badges, fed by the to-do list's counts as the to-do tab loads them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    @Test
    public void openToDoCountReachesTheToDoTab() {
        String project = "badge-" + System.nanoTime();
        job(project, "变更", "false");
        job(project, "变更", "false");
        job(project, "验收", "false");
        job(project, "验收", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.getTabBadge(1));

        List<List<String>> types = new ArrayList<>();
        BacklogDataProcessing toDo = load(main, project, types);
        waitFor(() -> main.getTabBadge(1) != null);

        assertEquals(3, main.getTabBadge(1).getBadgeNumber());
        assertEquals(List.of("全部", "变更", "验收"), types.get(0));
        // The done list reports no count to the tab.
        toDo.setmJobItems_job_status("true");
        toDo.JobItems();
        waitFor(() -> types.size() == 2);
        assertEquals(3, main.getTabBadge(1).getBadgeNumber());
        assertNull(main.getTabBadge(0));
    }

    /** Loads the to-do list of one project the way the to-do tab does, reporting to the main screen. */
    private static BacklogDataProcessing load(MainActivity main, String project, List<List<String>> types) {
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
        toDo.setOnItemClickListener(types::add);
        toDo.JobItems();
        return toDo;
    }

    private static void job(String project, String type, String status) {
        StubCalls.data("service", "User.Job.Add", "global_project_id", project, "type", type,
                "job_status", status, "title", type + "待办");
    }
}
