/*
 * setUp switches to the stub server, logs in, creates a unique project id and two enterprise users
 * with generated phone numbers, and adds only user a as a member of that project. The first test
 * opens the candidates screen and compares its rows with the server's role tree: b must be listed
 * and a, already on the project, must not. The second test calls the handover service directly and
 * expects it to refuse handing a's project work to a.
 */
package com.example.tjhd.multiple_projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.multiple_projects.project_candidates.Project_candidates_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Candidates for a project and the handover of a member's work. */
@RunWith(RobolectricTestRunner.class)
public class ProjectCandidatesTest {
    /**
     * Each test gets a project id built from nanoTime, so members added for earlier tests do not
     * change the counts.
     */
    private String global;
    private String a;
    private String b;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.useStubServer();
        StubCalls.login();
        global = "g" + System.nanoTime();
        // Each phone number is a prefix followed by nanoTime modulo 100000000, so the numbers vary
        // between runs and the users can be inserted again.
        a = user("员工甲", "139" + (System.nanoTime() % 100000000));
        b = user("员工乙", "137" + (System.nanoTime() % 100000000));
        StubCalls.data("service", "V3En.ProjectAuth.Member.Add", "global_id", global, "uid", a, "nickname", "员工甲");
    }

    /**
     * Creates an enterprise user and returns the id the server assigns. getString throws
     * JSONException if the response has no id.
     */
    private static String user(String name, String phone) throws Exception {
        return StubCalls.data("service", "Enterprise.User.Insert", "nickname", name, "phone", phone).getString("id");
    }

    /**
     * Builds and sets up any activity with the project id under both xmid and global_id, along
     * with the uid and nickname extras.
     */
    private <T extends android.app.Activity> T open(Class<T> cls, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("xmid", global);
        intent.putExtra("global_id", global);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", "员工甲");
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    @Test
    public void candidatesLeaveOutTheStaff() throws Exception {
        Project_candidates_Activity act = open(Project_candidates_Activity.class, a);
        RecyclerView list = act.findViewById(R.id.activity_project_candidates_recycler);
        // Waits for more than one adapter item and for more than one child view to be laid out,
        // not only for data to arrive.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        JSONArray users = StubCalls.data("service", "Enterprise.ProjectUserRel.Roles", "project_id", global)
                .getJSONObject("mine_tree").getJSONArray("user");
        // The list has one item more than the server's user array; for example, 5 users give 6
        // items.
        assertEquals(1 + users.length(), list.getAdapter().getItemCount());
        // b's id only has to appear somewhere in the JSON, while a must not appear as a "uid"
        // value.
        assertTrue(users.toString().contains("\"" + b + "\"") && !users.toString().contains("\"uid\":\"" + a + "\""));
        // Nothing has been picked yet, so the button's count is 0.
        assertEquals("下一步(0)", ((Button) act.findViewById(R.id.activity_project_candidates_but)).getText().toString());
    }

    @Test
    public void handingToOneselfIsRefused() {
        try {
            // hand_uid and user_uid are both a, with the new unique project as the only module to
            // hand over.
            StubCalls.data("service", "V3En.HandWork.Hand", "hand_module", "[{\"module\":\"PROJECT\",\"id\":\"" + global + "\"}]",
                    "hand_uid", a, "user_uid", a, "user_eid", "");
            // This is reached only if the server accepted the handover. The IllegalStateException
            // is not an AssertionError, so the catch below does not swallow it and the test fails.
            throw new IllegalStateException("accepted");
        } catch (AssertionError e) {
            // The test expects StubCalls.data to turn a server refusal into an AssertionError
            // whose message carries the server's text.
            assertTrue(e.getMessage().contains("不能交接给自己"));
        }
    }
}
