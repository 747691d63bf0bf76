/*
 * Robolectric cases for the quality records of a project and for the people pickers of the quality
 * screens. setUp signs in before each case, but seeds users, memberships and records only while
 * the static recorder id is still null. Those seeded rows and the two user ids are then shared by
 * every later case. The cases open Quality_HomeActivity, Those_responsibleActivity or
 * Cc_peopleActivity with intents built by the support helper, then wait for list counts and read
 * row texts. The list case also filters through the status drop-down. The time case drives
 * ListviewPopViewUtil_time directly through an anonymous subclass that captures the range it
 * reports.
 */
package com.example.tjhd_hy.project.quality;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.add;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.intent;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static com.example.tjhd.AppTestSupport.laidOut;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.row;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd_hy.project.TjhdHyTestSupport;
import com.example.tjhd_hy.project.quality.activity.Cc_peopleActivity;
import com.example.tjhd_hy.project.quality.activity.Quality_HomeActivity;
import com.example.tjhd_hy.project.quality.activity.Those_responsibleActivity;
import com.example.tjhd_hy.project.utils.ListviewPopViewUtil_time;
import com.example.utils.Utils_Sp;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The quality records of a project and the people pickers of the quality screens. */
@RunWith(RobolectricTestRunner.class)
public class QualityTest {
    /**
     * Ids returned by add for the two seeded users. Being static, they and the seeding they guard
     * last across cases.
     */
    private static String recorder, checker;

    @Before
    public void setUp() {
        // Sign-in happens in every case, even when seeding is skipped.
        TjhdHyTestSupport.login();
        // Seeding runs only once: after that, recorder holds an id and the rest of setUp is
        // skipped.
        if (recorder != null) return;
        // Two users, both made members of project 902.
        recorder = add("Enterprise.User", "nickname", "郑一", "phone", "13900000101");
        checker = add("Enterprise.User", "nickname", "吴十", "phone", "13900000102");
        add("Enterprise.Role.ProjectUser", "user_id", recorder, "project_id", "902");
        add("Enterprise.Role.ProjectUser", "user_id", checker, "project_id", "902");
        // The signed-in user (uid 10001) must rectify the first record.
        add("Enterprise.ProjectQa", "project_id", "902", "status", "0", "atime", "2024-03-01 10:00:00",
                "content", "墙面空鼓", "resdata", "", "user_id", recorder, "to_user_id", "10001");
        // The second 902 record has status 30 and one attached file. It is dated later than the
        // first, so it lists above it.
        add("Enterprise.ProjectQa", "project_id", "902", "status", "30", "atime", "2024-03-05 09:00:00",
                "content", "地面裂缝", "resdata", "{\"file\":[{\"url\":\"a.jpg\",\"type\":\"jpg\"}]}",
                "user_id", checker, "to_user_id", recorder);
        // A record of another project, 903, that no 902 list may show.
        add("Enterprise.ProjectQa", "project_id", "903", "status", "0", "atime", "2024-03-02 10:00:00", "content", "别的项目");
    }

    @Test
    public void listsTheRecordsNewestFirstAndFiltersThem() {
        // mAuth RW, the write right, in contrast with the read-only R used in the time case.
        Quality_HomeActivity activity = Robolectric.buildActivity(Quality_HomeActivity.class,
                intent(Quality_HomeActivity.class, "xmid", "902", "xmname", "二号工程", "mAuth", "RW")).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_quality__home_recycler);
        // Four rows are the count header, the two 902 records and one last row. The header then
        // reports two records, so the 903 record stays out.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list);
        assertEquals("当前共2条数据", text(list.getChildAt(0), R.id.listitemadapter_two_title_tv));
        // Newest first: the record of 2024-03-05 takes row 1, and status 30 shows as 已完成.
        assertEquals("地面裂缝", text(list.getChildAt(1), R.id.item_list_two_tv_shuoming));
        assertEquals("已完成", text(list.getChildAt(1), R.id.item_list_two_tv_title));
        // atime 2024-03-01 10:00:00 is shown as 2024.03.01 10:00.
        assertEquals("2024.03.01 10:00", text(list.getChildAt(2), R.id.item_list_two_tv_time));
        // Waited for, since the recorder's nickname is filled in after the row first shows.
        waitFor(() -> text(list.getChildAt(2), R.id.item_list_two_tv_jlr).equals("郑一"));

        // Second tab: the records the signed-in user is responsible for.
        activity.findViewById(R.id.activity_quality__home_lin2).performClick();
        // Only 墙面空鼓 has to_user_id 10001, the signed-in user, so three rows remain. Its status 0
        // shows as 待整改.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("待整改", text(row(list, R.id.item_list_two_tv_shuoming, "墙面空鼓"), R.id.item_list_two_tv_title));

        // Back to all records, filtered by status through the drop-down.
        activity.findViewById(R.id.activity_quality__home_lin1).performClick();
        // Back on all records, the list returns to four rows.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Opens the status drop-down as a popup window, then picks an option and confirms with the
        // second button.
        activity.findViewById(R.id.activity_quality__home_lin5).performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.listview_pop_layout_linear3).performClick();
        pop.findViewById(R.id.listview_pop_layout_but2).performClick();
        // The filter leaves a single record, 地面裂缝, the one at status 30.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("地面裂缝", text(laidOut(list).getChildAt(1), R.id.item_list_two_tv_shuoming));
    }

    @Test
    public void timeRangeRefusesAStartAfterItsEnd() {
        // With the read-only right R, the title button is invisible.
        Quality_HomeActivity activity = Robolectric.buildActivity(Quality_HomeActivity.class,
                intent(Quality_HomeActivity.class, "xmid", "902", "xmname", "二号工程", "mAuth", "R")).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_quality__home_title_but).getVisibility());
        String[] range = new String[2];
        // The anonymous subclass records the start and end that the popup hands to
        // onGridviewOnclick.
        ListviewPopViewUtil_time pop = new ListviewPopViewUtil_time(activity, activity.findViewById(R.id.activity_quality__home_lin6),
                "2024-01-01 00:00", "2024-06-30 23:59") {
            @Override
            public void onGridviewOnclick(View view, String start, String end) {
                range[0] = start;
                range[1] = end;
            }
        };
        // A dismiss listener that does nothing is set before show.
        pop.setMyOnDismissListener(() -> { });
        // Shown with an empty start and an end of 2024-03-01 10:00.
        pop.show("", "2024-03-01 10:00");
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The start picker opens on the latest time, which lies after the chosen end.
        window.getContentView().findViewById(R.id.listview_pop_layout_time_start).performClick();
        // Confirming the picker unchanged keeps its opening time, which lies after the end, so it
        // is refused with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        assertEquals("开始时间不能大于结束时间", lastToast());
        // Confirming the popup reports the refused start as still empty and the end unchanged.
        window.getContentView().findViewById(R.id.listview_pop_layout_time_but2).performClick();
        assertEquals("", range[0]);
        assertEquals("2024-03-01 10:00", range[1]);
    }

    @Test
    public void picksTheResponsiblePersonAndTheCopiedOnes() throws JSONException {
        // Opens the responsible-person picker for project 902.
        Those_responsibleActivity pick = Robolectric.buildActivity(Those_responsibleActivity.class,
                intent(Those_responsibleActivity.class, "xmid", "902")).setup().get();
        RecyclerView people = pick.findViewById(R.id.activity_those_responsible_recycler);
        // Three rows are the two members plus the footer.
        waitFor(() -> people.getAdapter().getItemCount() == 3);
        row(people, R.id.those_responsibleadapter_tv, "吴十").performClick();
        ShadowActivity shadow = Shadows.shadowOf(pick);
        // Picking a person finishes with result code 1. The name extra is a JSON object whose id
        // is the picked user's id.
        assertEquals(1, shadow.getResultCode());
        assertEquals(checker, new JSONObject(shadow.getResultIntent().getStringExtra("name")).getString("id"));

        // Empty tag and name, so no one is picked yet and no one is left out.
        Cc_peopleActivity copy = Robolectric.buildActivity(Cc_peopleActivity.class,
                intent(Cc_peopleActivity.class, "xmid", "902", "tag", "", "name", "")).setup().get();
        RecyclerView list = copy.findViewById(R.id.activity_cc_people_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, R.id.cc_peopleadapter_tv, "郑一").findViewById(R.id.cc_peopleadapter_linear).performClick();
        // After one of the two members is picked, the select-all mark is hidden.
        assertEquals(View.GONE, copy.findViewById(R.id.activity_cc_people_image2).getVisibility());
        row(list, R.id.cc_peopleadapter_tv, "吴十").findViewById(R.id.cc_peopleadapter_linear).performClick();
        // Both members picked: the select-all mark shows.
        assertEquals(View.VISIBLE, copy.findViewById(R.id.activity_cc_people_image2).getVisibility());
        // Going back returns the picks with result code 2, and the name extra carries both
        // nicknames.
        copy.onBackPressed();
        String names = Shadows.shadowOf(copy).getResultIntent().getStringExtra("name");
        assertEquals(2, Shadows.shadowOf(copy).getResultCode());
        assertTrue(names.contains("郑一") && names.contains("吴十"));
    }

    @Test
    public void copyingFromARecordLeavesOutTheSignedInUser() {
        // The recorder's own account is signed in.
        Utils_Sp.setUserInfo(RuntimeEnvironment.getApplication(), "uid", recorder);
        Cc_peopleActivity copy = Robolectric.buildActivity(Cc_peopleActivity.class,
                intent(Cc_peopleActivity.class, "xmid", "902", "tag", "1", "name", "")).setup().get();
        RecyclerView list = copy.findViewById(R.id.activity_cc_people_recycler);
        // One member and the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("吴十", text(laidOut(list).getChildAt(0), R.id.cc_peopleadapter_tv));
    }
}
