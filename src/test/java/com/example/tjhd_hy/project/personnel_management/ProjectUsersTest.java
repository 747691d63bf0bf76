package com.example.tjhd_hy.project.personnel_management;

import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.row;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.multiple_projects.project_candidates.Project_candidates_Activity;
import com.example.tjhd_hy.project.personnel_management.bean.project_choose_person;
import com.example.tjhd_hy.project.TjhdHyTestSupport;
import com.example.tjhd_hy.project.personnel_management.activity.Assign_permissionsActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Enterprise_customersActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Permissions_ListActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Personnel_managementActivity;
import com.example.tjhd_hy.project.personnel_management.activity.Project_permissionsActivity;
import com.example.tjhd_hy.project.personnel_management.activity.project_assign_permissions_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** A project's users and their enterprise roles (the older user-management screens). */
@RunWith(RobolectricTestRunner.class)
public class ProjectUsersTest {
    /** Seeded once: the server keeps its records for the whole test run. */
    private static String manager, inspector, member, leaver;

    /**
     * Seeds the data once and logs in before every test. The static ids let later tests refer to
     * the same records.
     */
    @Before
    public void setUp() {
        TjhdHyTestSupport.login();
        // Only the first test seeds. Later tests reuse the ids held in the static fields, because
        // the seeded records stay on the server.
        if (manager != null) return;
        manager = add("Enterprise.Role.Roles", "name", "项目经理");
        inspector = add("Enterprise.Role.Roles", "name", "质检员");
        member = add("Enterprise.User", "nickname", "钱七", "phone", "13900000091");
        add("Enterprise.User", "nickname", "孙八", "phone", "13900000092");
        leaver = add("Enterprise.User", "nickname", "周九", "phone", "13900000093");
        // Only the member and the leaver belong to project 901, so the user between them stays
        // free to be picked.
        add("Enterprise.Role.ProjectUser", "user_id", member, "project_id", "901");
        add("Enterprise.Role.ProjectUser", "user_id", leaver, "project_id", "901");
    }

    @Test
    public void picksAUserOfTheEnterpriseAndGivesHimARole() throws JSONException {
        Enterprise_customersActivity customers = Robolectric.buildActivity(Enterprise_customersActivity.class,
                intent(Enterprise_customersActivity.class, "xmid", "901", "xmname", "一号工程")).setup().get();
        RecyclerView list = customers.findViewById(R.id.activity_enterprise_customers_recycler);
        // The count is at least two rather than exactly two, because users added elsewhere in the
        // run may also be listed.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // A member of the project is marked added; nobody is picked yet.
        assertEquals(View.VISIBLE, row(list, R.id.adapter_enterprise_customers_name, "钱七")
                .findViewById(R.id.adapter_enterprise_customers_tv).getVisibility());
        // Confirming with nobody picked only raises a prompt and starts nothing.
        customers.findViewById(R.id.activity_enterprise_customers_button).performClick();
        assertEquals("请先添加用户", lastToast());

        row(list, R.id.adapter_enterprise_customers_name, "孙八").findViewById(R.id.adapter_enterprise_customers_button).performClick();
        customers.findViewById(R.id.activity_enterprise_customers_button).performClick();
        // Picking a user and confirming starts the assign screen. The captured intent is replayed
        // to build that screen with the same extras.
        Intent assign = Shadows.shadowOf(customers).getNextStartedActivity();
        assertEquals(Assign_permissionsActivity.class.getName(), assign.getComponent().getClassName());

        Assign_permissionsActivity activity = Robolectric.buildActivity(Assign_permissionsActivity.class, assign).setup().get();
        RecyclerView picked = laidOut(activity.findViewById(R.id.activity_assign_permissions_recycler));
        // Two rows are laid out, and row 1 carries the project name passed as "xmname".
        assertEquals(2, picked.getChildCount());
        assertEquals("一号工程", text(picked.getChildAt(1), R.id.adapter_assign_permissions_two_xmname));
        activity.findViewById(R.id.activity_assign_permissions_button).performClick();
        // Confirming before a role is chosen is refused with a prompt.
        assertEquals("请选择权限", lastToast());

        // The role comes from the role list with result code 100.
        picked.getChildAt(1).findViewById(R.id.adapter_assign_permissions_two_linear2).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent roles = shadow.getNextStartedActivity();
        assertEquals(Permissions_ListActivity.class.getName(), roles.getComponent().getClassName());
        shadow.receiveResult(roles, 100, new Intent().putExtra("id", inspector).putExtra("Name", "质检员"));
        activity.findViewById(R.id.activity_assign_permissions_button).performClick();
        waitFor(activity::isFinishing);
        // Saving finishes the screen with result code 123, and the chosen role id is then stored
        // on the picked user's record.
        assertEquals(123, shadow.getResultCode());
        assertEquals(inspector, TjhdHyTestSupport.items("Enterprise.User", "phone", "13900000092").getJSONObject(0).getString("role_id"));
    }

    @Test
    public void listsTheRolesToPickFrom() {
        Permissions_ListActivity activity = Robolectric.buildActivity(Permissions_ListActivity.class,
                intent(Permissions_ListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_permissions__list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Tapping a role row answers at once with code 100 and the role's name and id, as asserted
        // below.
        row(list, R.id.adapter_permissions_list_name, "项目经理").performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        assertEquals("项目经理", shadow.getResultIntent().getStringExtra("Name"));
        assertEquals(manager, shadow.getResultIntent().getStringExtra("id"));
    }

    @Test
    public void changesAMembersRoleAndTakesHimOffTheProject() throws JSONException {
        // Gives the leaver the manager role on the stub server through the ChangeUserRole service
        // before the screen opens. The screen should therefore load showing that role.
        StubCalls.data("service", "Enterprise.Role.ChangeUserRole", "user_id", leaver, "role_id", manager);
        Project_permissionsActivity activity = Robolectric.buildActivity(Project_permissionsActivity.class,
                intent(Project_permissionsActivity.class, "xmid", "901", "xmname", "一号工程", "selUid", leaver,
                        "mId", leaver, "phone", "13900000093", "name", "周九")).setup().get();
        // The loaded role label starts with a space, but the label set after picking a role has
        // none, so each wait has to match its own form exactly.
        waitFor(() -> text(activity.findViewById(android.R.id.content), R.id.activity_project_permissions_qxname).equals(" 项目经理"));

        activity.findViewById(R.id.activity_project_permissions_linear2).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), 100, new Intent().putExtra("id", inspector).putExtra("Name", "质检员"));
        waitFor(() -> text(activity.findViewById(android.R.id.content), R.id.activity_project_permissions_qxname).equals("质检员"));
        // Changing the role leaves result code 100 for the screen that opened this one.
        assertEquals(100, shadow.getResultCode());

        activity.findViewById(R.id.activity_project_permissions_button).performClick();
        // The remove button asks for confirmation, and in this dialog it is the negative button
        // that goes ahead with the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        // The membership in project 901 is gone, while the role change made before it is kept on
        // the user.
        assertEquals(0, TjhdHyTestSupport.items("Enterprise.Role.ProjectUser", "project_id", "901", "user_id", leaver).length());
        assertEquals(inspector, TjhdHyTestSupport.items("Enterprise.User", "phone", "13900000093").getJSONObject(0).getString("role_id"));
    }

    /** Duties given to a picked person bring back the open personnel screen, reloaded with him. */
    @Test
    public void assigningDutiesReloadsThePersonnelScreen() throws Exception {
        // This is a role of the newer project-auth service, and it is attached to the candidate
        // below as their duty.
        String safety = add("V3En.ProjectAuth.Role", "name", "安全员");
        // The controller is kept, not only the activity, so that a later intent can be delivered
        // to this open instance through newIntent.
        ActivityController<Personnel_managementActivity> personnel = Robolectric.buildActivity(Personnel_managementActivity.class,
                intent(Personnel_managementActivity.class, "xmid", "2721", "xmname", "二七店", "global_id", "2721", "auth", "RW")).setup();
        // Replaces the static selection list with a fresh one holding a single candidate. The
        // assign screen is then opened with no person in its intent, and what it sends to the
        // server is checked below by this candidate's phone.
        Project_candidates_Activity.mDatas_select = new ArrayList<>();
        Project_candidates_Activity.mDatas_select.add(new project_choose_person("人员", "13927000001", "E27",
                new JSONArray().put(new JSONObject().put("id", safety).put("name", "安全员")), "吴十", "二七公司", ""));
        project_assign_permissions_Activity assign = Robolectric.buildActivity(project_assign_permissions_Activity.class,
                intent(project_assign_permissions_Activity.class, "xmid", "2721", "global_id", "2721")).setup().get();
        assign.findViewById(R.id.activity_project_assign_permissions_button).performClick();
        // The save is asynchronous, so the test waits until it has started the next activity
        // before taking its intent.
        waitFor(() -> Shadows.shadowOf(assign).peekNextStartedActivity() != null);
        Intent back = Shadows.shadowOf(assign).getNextStartedActivity();

        // As the system delivers it: singleTask hands the intent to the open screen, else a new one starts with it.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        Personnel_managementActivity shown = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK ? personnel.newIntent(back).get()
                : Robolectric.buildActivity(Personnel_managementActivity.class, back).setup().get();
        RecyclerView rows = shown.findViewById(R.id.activity_personnel_management_recycler);
        // Two items are expected once the reload finishes. Row 0 is the project title row built
        // from the "xmname" given when the personnel screen was first opened.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        laidOut(rows);
        assertEquals("项目名称：二七店", text(rows.getChildAt(0), R.id.adapter_managementactivity_personnel_title_name));
        // The candidate now appears as a member of the project, identified by phone.
        assertEquals("13927000001", TjhdHyTestSupport.items("V3En.ProjectAuth.Member", "global_id", "2721").getJSONObject(0).getString("phone"));
    }
}
