package com.example.tjhd.socket;

import static com.example.tjhd.AppTestSupport.texts;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.LoginActivity;
import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.ProjectWorkTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's socket, started by the main screen: the server tells it of removals. */
@RunWith(RobolectricTestRunner.class)
public class UserSocketTest {

    @Test
    public void removalFromAProjectAndThenFromTheEnterpriseReachTheMainScreen() {
        // nanoTime makes the project id and enterprise eid unique, so rows and messages from other
        // tests cannot match.
        String phone = "13939000001", tag = "S" + System.nanoTime(), eid = "E" + tag;
        StubCalls.register(phone, "吴一");
        project(tag, eid);
        // Membership makes the project visible to this user. duty "1" is passed as is.
        StubCalls.data("service", "V3En.ProjectAuth.Member.Add", "global_id", tag, "phone", phone, "duty", "1");
        // The enterprise user id is kept for the removal at the end.
        String person = StubCalls.data("service", "Enterprise.User.Insert", "phone", phone, "nickname", "吴一",
                "frame_ids", eid).optString("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.main_fragment_project_recyclerview);
        waitFor(() -> texts(list).contains(tag));
        row(list, R.id.adapter_multiple_project_sj_name, tag).performClick();
        // The work table is opened so that its closing on removal can be checked.
        ProjectWorkTableActivity work = Robolectric.buildActivity(ProjectWorkTableActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Taken off the project's staff: the project screens close and the list shows what the server holds now.
        project(tag + "新", eid);
        // A second project was added just before, so its appearing in the list shows the list
        // reloaded from the server after the push.
        StubCalls.data("service", "V3En.ProjectAuth.SetRoleUser", "global_project_id", tag, "delete", phone);
        // The push arrives over the socket asynchronously, so both the toast and the reload are
        // waited for.
        waitFor(() -> "你已被移出项目".equals(lastToast()) && texts(list).contains(tag + "新"));
        assertTrue(work.isFinishing());
        // Removal from a project closes only the project screens. The main screen stays.
        assertFalse(main.isFinishing());

        // Taken out of the enterprise the opened project belongs to: signed out to the login screen.
        StubCalls.data("service", "Enterprise.User.Delete", "id", person, "eid", eid);
        // Removal from the enterprise starts the login screen and finishes the main screen.
        waitFor(() -> "你已被移出当前企业".equals(lastToast()) && shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A design project of the enterprise eid, followed by the user so the project tab lists it. */
    private static void project(String id, String eid) {
        StubCalls.data("service", "V3En.Polymerized.Add", "global_id", id, "project_name", id,
                "construction_type", "设计项目", "enterprise_eid", eid);
        StubCalls.data("service", "V3En.Favorite.SetCollect", "global_project_id", id, "status", "1");
    }
}
