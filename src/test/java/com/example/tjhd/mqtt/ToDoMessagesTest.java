/*
 * Logs a registered user in through LoginActivity, builds MainActivity from the Intent that login
 * starts, and watches the badge on tab index 1 while a to-do is added and then marked done on the
 * server through StubCalls. The badge must follow both changes without the screen being rebuilt,
 * so it depends on updates arriving over the connection made at login. All counts are compared
 * with the badge value read at the start, never with fixed numbers.
 */
package com.example.tjhd.mqtt;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.example.tjhd.LoginActivity;
import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The user's message connection, made at login: the to-do tab's count follows the server's to-dos. */
@RunWith(RobolectricTestRunner.class)
public class ToDoMessagesTest {

    @Test
    public void aToDoAddedAndThenDoneMovesTheToDoCountWithoutARefresh() throws InterruptedException {
        StubCalls.register("13939000002", "郑二");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_name)).setText("13939000002");
        ((EditText) login.findViewById(R.id.act_login_pass)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.act_login_policy_check)).setChecked(true);
        waitFor(() -> true);
        login.findViewById(R.id.act_login_but).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Opening the backlog tab and idling the main looper lets the tab load; the test then
        // polls until a badge exists on tab 1.
        main.findViewById(R.id.activity_main_tab_backlog).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> main.getTabBadge(1) != null);
        int open = main.getTabBadge(1).getBadgeNumber();

        // Messages count only when stamped later than the list (whole seconds).
        Thread.sleep(1000);
        // The project id is made unique with nanoTime so that each run adds a new to-do.
        // job_status "false" leaves it open, and the returned id is kept to close it later.
        String job = StubCalls.data("service", "User.Job.Add", "global_project_id", "M" + System.nanoTime(),
                "type", "变更", "job_status", "false", "title", "变更待办").optString("id");
        // For example, if the badge read 3 before, it must reach 4 after the add and return to 3
        // after the edit.
        waitFor(() -> main.getTabBadge(1).getBadgeNumber() == open + 1);
        StubCalls.data("service", "User.Job.Edit", "id", job, "job_status", "true");
        waitFor(() -> main.getTabBadge(1).getBadgeNumber() == open);
        assertEquals(open, main.getTabBadge(1).getBadgeNumber());
    }
}
