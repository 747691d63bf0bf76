/*
 * Drives the project-details screens in Robolectric against the server that
 * AppTestSupport.useStubServer selects, signing in with a password login before every test. Test
 * data is created through post, which sends any service name with a key/value form through one
 * ApiService method and returns the new record's id. Direct ApiService calls are used where a test
 * needs the raw answer. Screens are built with the extras their callers pass. Their RecyclerViews
 * are measured and laid out by hand in rowValue, tile, clickDay and firstTap, because row views
 * exist only after layout. Several tests also read the server state back after acting on the UI.
 */
package com.example.tjhd.project_details;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.base.MD5Util;
import com.example.application.MyApplication;
import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.utils.BadgeUtil;
import com.example.tjhd.location.CoordinateConverter;
import com.example.tjhd.project_details.adapter.ProjectWorkTableItemAdapter;
import com.example.tjhd.project_details.adapter.WorkTableData;
import com.example.tjhd.project_details.attendance.AllStaffMonthAttendanceActivity;
import com.example.tjhd.project_details.attendance.AttendanceManagementActivity;
import com.example.tjhd.project_details.backlog.ProjectBacklogActivity;
import com.example.tjhd.project_details.brief.BriefDetailActivity;
import com.example.tjhd.project_details.brief.BriefListActivity;
import com.example.tjhd.project_details.change_negotiation.ChangeNegotiationActivity;
import com.example.tjhd.project_details.attendance.AttendanceStatisticsActivity;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.attendance.PersonalMonthAttendanceActivity;
import com.example.tjhd.project_details.information.project_information_Activity;
import com.example.tjhd.project_details.material_control.dailyRecord.materialDailyRecordActivity;
import com.example.tjhd.project_details.material_control.material_control_Activity;
import com.example.tjhd.project_details.module.module_project_Activity;
import com.example.tjhd.project_details.project_reconnaissance.SurveyManagementActivity;
import com.example.tjhd.project_details.project_data.screening_material.material_p_screening_Activity;
import com.example.tjhd.project_details.set_shut.setShutDateActivity;
import com.example.tjhd.project_details.set_shut.showShutListActivity;
import com.example.tokenutils.Token_Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Project details screens that open on their own, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsScreensTest {

    @Before
    public void signIn() throws Exception {
        // The stub server must be selected before any ApiManager call in this method builds a
        // client.
        AppTestSupport.useStubServer();
        // The password is sent MD5-hashed; data.access_token from the answer is then saved with an
        // empty second value, so every later call runs as this user.
        JSONObject login = new JSONObject(responseCode.getBodyString(api().postLogin("User.Auth.PasswordLogin",
                "13800000001", MD5Util.encrypt("123456"), new HashMap<>()).execute())).getJSONObject("data");
        Token_Utils.save_token(RuntimeEnvironment.getApplication(), login.getString("access_token"), "");
    }

    @Test
    public void projectInformationListsTheProject() throws Exception {
        // proprietor_manager_name is sent empty on purpose: the expected count of 6 relies on an
        // empty field being skipped.
        String id = post("Enterprise.Project.AddProject", "name", "一号店装修", "area", "120", "city", "上海",
                "address", "南京路1号", "proprietor_manager_name", "", "project_manager_name", "王经理");
        project_information_Activity act = Robolectric.buildActivity(project_information_Activity.class,
                new Intent().putExtra("global_project_id", id).putExtra("titleName", "项目信息")).setup().get();
        RecyclerView list = act.findViewById(R.id.activity_project_information_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("项目信息", ((TextView) act.findViewById(R.id.activity_project_information_title)).getText().toString());
        // name, area, city, address, project manager (the empty brand manager is left out; the
        // missing design manager ends the parse) and the creation time, which is always shown
        assertEquals(6, list.getAdapter().getItemCount());
        // Positions follow the listed order: 0 is the name, 1 is the area with m² appended to 120,
        // and 4 is the project manager after city and address.
        assertEquals("一号店装修", rowValue(list, 0));
        assertEquals("120m²", rowValue(list, 1));
        assertEquals("王经理", rowValue(list, 4));
    }

    /** Opened as the work table opens 资料管理 (module 102, RW): two picked photos go up into the folder shown. */
    @Test
    public void dataManagementUploadsTwoPickedPhotosAndListsThem() throws Exception {
        // DataManagementAuth is a static field, so this value stays set for any later test in the
        // same process.
        MyApplication.DataManagementAuth = "RW";
        module_project_Activity screen = Robolectric.buildActivity(module_project_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                module_project_Activity.class).putExtra("type", "102").putExtra("titleName", "资料管理").putExtra("global_id", "g2301")).setup().get();
        ArrayList<String> picked = new ArrayList<>();
        // Writes two small files in the screen's cache directory, each holding its own name, and
        // collects their paths as a picker would return them.
        for (String name : new String[]{"plan1.jpg", "plan2.jpg"}) {
            File photo = new File(screen.getCacheDir(), name);
            Files.write(photo.toPath(), name.getBytes());
            picked.add(photo.getPath());
        }
        // Records a started activity with request code 222, so receiveResult below can match that
        // request and deliver the paths to the screen under the selectItems key.
        screen.startActivityForResult(new Intent(), 222);
        shadowOf(screen).receiveResult(new Intent(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        RecyclerView rows = screen.findViewById(R.id.fragment_data_file_recycler);
        // Both uploads run asynchronously; the folder list shows two rows only once both are
        // stored.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        JSONArray held = StubCalls.data("service", "Enterprise.ProjectMaterial.GetMaterialList", "global_project_id", "g2301", "folder_id", "0")
                .getJSONArray("items");
        Set<String> names = new HashSet<>();
        // The server's order is not fixed, so names are collected into a set before comparing.
        for (int i = 0; i < 2; i++) {
            names.add(held.getJSONObject(i).getString("name"));
            // A stored path is 32 word characters plus .jpg, so the file is kept under a generated
            // name while its display name stays plan1.jpg or plan2.jpg.
            assertTrue(held.getJSONObject(i).getString("path").matches("\\w{32}\\.jpg"));
        }
        assertEquals(Set.of("plan1.jpg", "plan2.jpg"), names);
    }

    @Test
    public void unknownProjectShowsTheServersMessage() {
        // An id the server does not know; the toast must carry the server's message unchanged.
        Robolectric.buildActivity(project_information_Activity.class,
                new Intent().putExtra("global_project_id", "no-such")).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("项目不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthStatisticsCountTheCheckIns() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "签到项目");
        // The centre is given as longitude then latitude, with a radius of 300.
        post("V3Tj.Clock.SetConfig", "global_project_id", project, "qrcode", "QR1", "center", "121.47,31.23", "radius", "300");
        // Two check-ins on the same day: the personal page below still shows 1 day, so repeated
        // check-ins on one day count once.
        post("V3Tj.Clock.Insert", "global_project_id", project, "clock_method", "1");
        post("V3Tj.Clock.Insert", "global_project_id", project, "clock_method", "1");
        // This intent is reused for both month pages, which open on the current month from
        // DateUtils.newYearsMoon.
        Intent intent = new Intent().putExtra("global_project_id", project).putExtra("project_name", "签到项目")
                .putExtra("mYearsMoon", DateUtils.newYearsMoon());

        // The statistics page (opened from check-in with the project) tags today and opens the month pages.
        AttendanceStatisticsActivity stats = Robolectric.buildActivity(AttendanceStatisticsActivity.class, new Intent()
                .putExtra("global_project_id", project).putExtra("project_name", "签到项目")).setup().get();
        RecyclerView strip = stats.findViewById(R.id.activity_attendance_statistics_recycler);
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        // The last cell is today. Scrolling to it and laying the strip out 3000 wide makes sure
        // its view exists for findViewByPosition.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        strip.measure(0, 0);
        strip.layout(0, 0, 3000, 200);
        View todayCell = strip.getLayoutManager().findViewByPosition(strip.getAdapter().getItemCount() - 1);
        assertEquals("正常", ((TextView) todayCell.findViewById(R.id.item_grid_management_the_log_dj_type)).getText().toString());
        stats.findViewById(R.id.activity_attendance_statistics_personal).performClick();
        Intent opened = shadowOf(stats).getNextStartedActivity();
        assertEquals(PersonalMonthAttendanceActivity.class.getName(), opened.getComponent().getClassName());
        // The personal page is opened on the same month string the statistics page uses.
        assertEquals(DateUtils.newYearsMoon(), opened.getStringExtra("mYearsMoon"));

        PersonalMonthAttendanceActivity mine = Robolectric.buildActivity(PersonalMonthAttendanceActivity.class, intent).setup().get();
        TextView days = mine.findViewById(R.id.activity_personal_month_attendance_data_tv1);
        waitFor(() -> days.getText().length() > 0);
        assertEquals("签到天数  1天", days.getText().toString());
        assertEquals("正常签到天数  1天", ((TextView) mine.findViewById(R.id.activity_personal_month_attendance_data_tv2)).getText().toString());
        // One record row, matching the single counted day.
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.activity_personal_month_attendance_recycler)).getAdapter().getItemCount());

        AllStaffMonthAttendanceActivity all = Robolectric.buildActivity(AllStaffMonthAttendanceActivity.class, intent).setup().get();
        RecyclerView names = all.findViewById(R.id.activity_all_staff_month_attendance_Recycler_left);
        // Only the signed-in user has checked in, so the name column holds exactly one row.
        waitFor(() -> names.getAdapter().getItemCount() == 1);
        names.measure(0, 0);
        names.layout(0, 0, 300, 300);
        assertEquals("张三", ((TextView) names.getChildAt(0).findViewById(R.id.adapter_all_staff_month_attendance_name_tv)).getText().toString());

        // Moving to next month, after the current one, shows the empty view without asking.
        all.findViewById(R.id.activity_all_staff_month_attendance_nextMonth).performClick();
        // The empty view is visible straight after the click, so no server answer is awaited for a
        // future month.
        assertEquals(View.VISIBLE, all.findViewById(R.id.activity_all_staff_month_attendance_noData).getVisibility());
    }

    /**
     * Sets the GPS last known location the app sees, stamped with the current time. Calling it
     * again replaces the fix, which is how the range test moves the user.
     */
    private static void standAt(double lat, double lng) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lng);
        at.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    /** Inside the project's range the round clock-in button turns active and checks in; far off it is out of range. */
    @Test
    public void checksInInsideTheRangeOnly() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "二七签到");
        // The configured centre is the BD-09 form of a WGS-84 point close to the one standAt
        // reports below.
        double[] site = CoordinateConverter.wgs84ToBd09(31.2300, 121.4700); // longitude, latitude
        post("V3Tj.Clock.SetConfig", "global_project_id", project, "qrcode", "QR27", "center", site[0] + "," + site[1], "radius", "300");
        // Without the location permissions and an enabled GPS provider, the screen would get no
        // position to compare with the range.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // About 0.0005° of latitude (≈56 m) and 0.0002° of longitude (≈19 m at 31°N) from the
        // centre, roughly 58 m away, well inside the 300 m radius.
        standAt(31.2305, 121.4702);
        // Opened as the work table opens it, with the configuration's answer.
        String config = responseCode.getBodyString(api().postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", project).execute());
        AttendanceManagementActivity act = Robolectric.buildActivity(AttendanceManagementActivity.class,
                new Intent().putExtra("response", config).putExtra("titleName", "签到")).setup().get();
        TextView range = act.findViewById(R.id.activity_attendance_management_positioning_tv);
        View clockIn = act.findViewById(R.id.activity_attendance_management_ClockIn);
        waitFor(() -> range.getText().toString().equals("已进入签到范围"));
        // The active state is the solid #409DFE fill of the button's GradientDrawable.
        assertEquals(Color.parseColor("#409DFE"), ((GradientDrawable) clockIn.getBackground()).getColor().getDefaultColor());
        clockIn.performClick();
        // Clocking in starts another screen. Once it has started, the config detail on the server
        // must show a non-empty clock_in_time.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertTrue(new JSONObject(responseCode.getBodyString(api().postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", project).execute()))
                .getJSONObject("data").getJSONObject("clock_info").getString("clock_in_time").length() > 0);

        // 0.02° of latitude (≈2.2 km) and 0.03° of longitude (≈2.9 km) away, about 3.6 km in all,
        // far beyond the 300 m radius.
        standAt(31.2500, 121.5000);
        // The same open screen updates its label when the location changes; nothing is rebuilt.
        waitFor(() -> range.getText().toString().equals("未进入签到范围"));
        // Out of range, the button falls back to the paler #A0CFFF.
        assertEquals(Color.parseColor("#A0CFFF"), ((GradientDrawable) clockIn.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void checkInWithoutAConfiguredRangeIsRefused() throws Exception {
        // The project is created inline with no V3Tj.Clock.SetConfig call, so the check-in has no
        // range to test against.
        JSONObject answer = new JSONObject(responseCode.getBodyString(api().postV3Tj_Clock_Insert("V3Tj.Clock.Insert", "1",
                post("Enterprise.Project.AddProject", "name", "无签到范围"), "121.47,31.23", "test").execute()));
        assertEquals("该项目未设置签到范围", answer.getString("msg"));
    }

    @Test
    public void materialTypeScreeningExpandsTheChosenPathAndReturnsIt() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "物资项目");
        // The id of 木作 becomes the parent of 木门 below, giving the path A → A-A1.
        String wood = post("Enterprise.ProjectEarliest.AddProjectResType", "project_id", project, "parent_id", "0", "code", "A", "name", "木作");
        post("Enterprise.ProjectEarliest.AddProjectResType", "project_id", project, "parent_id", "0", "code", "B", "name", "油漆");
        post("Enterprise.ProjectEarliest.AddProjectResType", "project_id", project, "parent_id", wood, "code", "A-A1", "name", "木门");
        material_p_screening_Activity act = Robolectric.buildActivity(material_p_screening_Activity.class,
                new Intent().putExtra("xm_id", project).putExtra("P12_code", "A-A1")).setup().get();
        RecyclerView list = act.findViewById(R.id.activity_material_screening_p_recyclerView);
        // header, 木作 (expanded), 木门 (selected), 油漆, footer
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        act.findViewById(R.id.activity_material_screening_p_save).performClick();
        // Saving returns result code 6 with the selected name and code.
        assertEquals(6, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals("木门", result.getStringExtra("name"));
        assertEquals("A-A1", result.getStringExtra("code"));

        // Clearing and saving again returns an empty code, not the previous selection.
        act.findViewById(R.id.activity_material_screening_p_clear).performClick();
        act.findViewById(R.id.activity_material_screening_p_save).performClick();
        assertEquals("", shadowOf(act).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void stopWorkDaysArePickedSubmittedAndListed() throws Exception {
        // The plan runs from 2030-03-02 to 2030-03-20, so day 1 of March falls before the start.
        String project = post("Enterprise.Project.AddProject", "name", "停工项目", "plan_start", "2030-03-02", "plan_end", "2030-03-20");
        setShutDateActivity act = Robolectric.buildActivity(setShutDateActivity.class,
                new Intent().putExtra("project_id", project).putExtra("titleName", "施工计划")).setup().get();
        TextView month = act.findViewById(R.id.activity_set_shut_date_title_date);
        // The month title is filled once the project's plan has loaded, and only then is the grid
        // usable.
        waitFor(() -> month.getText().length() > 0);
        // No day picked yet: the submit is refused before asking the server.
        act.findViewById(R.id.activity_set_shut_date_button).performClick();
        assertEquals("请选择停工日期", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = act.findViewById(R.id.activity_set_shut_date_recycler);
        // A click on a day that cannot be selected is ignored; only the 5th and 6th end up in the
        // submitted list below.
        clickDay(grid, "1");      // before plan_start: not selectable
        clickDay(grid, "5");
        clickDay(grid, "6");
        ((EditText) act.findViewById(R.id.activity_set_shut_date_edit)).setText("暴雨");
        act.findViewById(R.id.activity_set_shut_date_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(act::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        showShutListActivity list = Robolectric.buildActivity(showShutListActivity.class,
                new Intent().putExtra("project_id", project)).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_show_shut_list_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The stopped days come back in date order, joined by a full-width comma.
        assertEquals("2030-03-05，2030-03-06", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_show_shut_list_item_date)).getText().toString());
        assertEquals("暴雨", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_show_shut_list_item_reason)).getText().toString());

        // A stopped day is shown as such and can't be stopped again.
        JSONObject again = new JSONObject(responseCode.getBodyString(api().postV3En_Construction_SetShutDate(
                "V3En.Construction.SetShutDate", project, "2030-03-06", "再次").execute()));
        assertEquals("2030-03-06已停工", again.getString("msg"));
    }

    @Test
    public void briefsAreListedNewestFirstAndTheCalledUserConfirmsOne() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "交底项目");
        // Only the first brief has a called user, 张三 with status 0. The second brief is added
        // later and so is listed first.
        post("V3Tj.Brief.AddBrief", "global_project_id", project, "name", "水电交底", "type", "技术交底",
                "start_time", "2030-03-01 09:00:00", "end_time", "2030-03-01 10:00:00", "publish_uid", "10002",
                "call_user", "[{\"uid\":\"10001\",\"nickname\":\"张三\",\"status\":\"0\"}]", "in_user", "[]");
        post("V3Tj.Brief.AddBrief", "global_project_id", project, "name", "消防交底", "call_user", "[]", "in_user", "[]");
        BriefListActivity list = Robolectric.buildActivity(BriefListActivity.class,
                new Intent().putExtra("global_id", project).putExtra("titleName", "交底记录")).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_brief_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("消防交底", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_brief_list_item_title)).getText().toString());
        // Row 1 is the older brief, 水电交底, which carries the called user shown as 知会人.
        assertEquals("知会人：张三", ((TextView) rows.getChildAt(1).findViewById(R.id.adapter_brief_list_item_person2)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BriefDetailActivity.class.getName(), opened.getComponent().getClassName());

        BriefDetailActivity detail = Robolectric.buildActivity(BriefDetailActivity.class, opened).setup().get();
        RecyclerView buttons = detail.findViewById(R.id.activity_brief_detail_recycler_button);
        // The button adapter may be null until the detail has loaded, hence the null check.
        // Exactly one button is offered before confirming.
        waitFor(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == 1);
        assertEquals("水电交底", ((TextView) detail.findViewById(R.id.activity_brief_detail_title)).getText().toString());
        buttons.measure(0, 0);
        buttons.layout(0, 0, 1000, 200);
        buttons.getChildAt(0).findViewById(R.id.adapter_details_button_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirmed: the detail reloads without the button and marks the called user.
        waitFor(() -> buttons.getAdapter().getItemCount() == 0);
        assertTrue(((TextView) detail.findViewById(R.id.activity_brief_detail_call_user)).getText().toString().contains("已知晓"));
    }

    @Test
    public void constructionProjectOpensOnItsNavigationWithTheWorkTableBehind() throws Exception {
        // Dates are built from today, so the plan and the task always span the day the test runs.
        java.time.LocalDate today = java.time.LocalDate.now();
        String project = post("Enterprise.Project.AddProject", "name", "导航项目", "creator_uid", "10001",
                "plan_start", today.minusDays(2).toString(), "plan_end", today.plusDays(2).toString());
        // The task runs from yesterday to tomorrow, inside the plan of today ± 2 days.
        post("V3En.Construction.Gantt.Add", "project_id", project, "name", "砌墙",
                "planed_start", today.minusDays(1).toString(), "planed_end", today.plusDays(1).toString());
        ProjectNavigationActivity act = Robolectric.buildActivity(ProjectNavigationActivity.class,
                new Intent().putExtra("global_id", project)).setup().get();
        TextView name = act.findViewById(R.id.fragment_navigation_project_name);
        RecyclerView path = act.findViewById(R.id.fragment_navigation_recyclerView);
        // Calendar, then header, then the critical path: one row a day of the plan.
        waitFor(() -> path.getAdapter().getItemCount() == 5);
        assertEquals("导航项目", name.getText().toString());
        // The calendar label shows today in ISO format, the same form LocalDate.toString gives.
        assertEquals(today.toString(), ((TextView) act.findViewById(R.id.fragment_navigation_calendar_tv)).getText().toString());
        // The work table page behind it lists the menu's five sections.
        RecyclerView table = act.findViewById(R.id.fragment_work_table_recyclerview);
        // The work table sits behind the navigation page in the same activity, so its list is
        // reachable by id without opening another screen.
        waitFor(() -> table.getAdapter().getItemCount() == 5);
    }

    @Test
    public void workTableTilesOpenTheirModules() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "设计项目", "creator_uid", "10001");
        ProjectWorkTableActivity act = Robolectric.buildActivity(ProjectWorkTableActivity.class,
                new Intent().putExtra("global_id", project)).setup().get();
        RecyclerView table = act.findViewById(R.id.activity_project_work_table_recyclerview);
        // firstTap retries until the project has loaded. After that the table is laid out, so the
        // 待办事项 tile can be clicked once.
        Intent briefs = firstTap(act, table, "交底记录");
        assertEquals(com.example.tjhd.project_details.brief.BriefListActivity.class.getName(), briefs.getComponent().getClassName());
        assertEquals(project, briefs.getStringExtra("global_id"));
        tile(table, "待办事项").performClick();
        Intent toDo = shadowOf(act).getNextStartedActivity();
        assertEquals(ProjectBacklogActivity.class.getName(), toDo.getComponent().getClassName());
        assertEquals(project, toDo.getStringExtra("global_id"));
    }

    @Test
    public void aWorkTableTileReboundFromTheToDoEntryLosesItsBadge() {
        // A bare activity with a five-column grid tests the adapter's binding without any project
        // screen or server.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView tiles = new RecyclerView(act);
        tiles.setLayoutManager(new GridLayoutManager(act, 5));
        ProjectWorkTableItemAdapter adapter = new ProjectWorkTableItemAdapter(act);
        tiles.setAdapter(adapter);
        ArrayList<WorkTableData.Item> items = new ArrayList<>();
        items.add(new WorkTableData.Item("待办事项", "445", "RW"));
        // The second argument, 3, is the count the test expects on the 待办事项 tile's badge.
        adapter.upDataList(items, 3);
        AppTestSupport.laidOut(tiles);
        // mQBadgeStrokeOffset is a static badge on BadgeUtil, so its number reflects the most
        // recent binding.
        assertEquals(3, BadgeUtil.mQBadgeStrokeOffset.getBadgeNumber());
        // The section list changes and the same tile now shows another module.
        items.set(0, new WorkTableData.Item("交底记录", "648", "RW"));
        // The same position is rebound with module 648. Its badge must drop to 0, otherwise the
        // reused view would keep the to-do count.
        adapter.upDataList(items, 3);
        AppTestSupport.laidOut(tiles);
        assertEquals(0, BadgeUtil.mQBadgeStrokeOffset.getBadgeNumber());
    }

    @Test
    public void workTableOffersTheOlderModulesAndTheButtonsItsMembersHold() throws Exception {
        // Stage M2 is sent so that the older modules appear on the work table.
        String project = post("Enterprise.Project.AddProject", "name", "全模块项目", "creator_uid", "10001", "stage", "M2");
        ProjectNavigationActivity act = Robolectric.buildActivity(ProjectNavigationActivity.class,
                new Intent().putExtra("global_id", project)).setup().get();
        RecyclerView table = act.findViewById(R.id.fragment_work_table_recyclerview);
        Intent tasks = firstTap(act, table, "施工管控");
        assertEquals(module_project_Activity.class.getName(), tasks.getComponent().getClassName());
        // 施工管控 opens the module screen with type 94.
        assertEquals("94", tasks.getStringExtra("type"));
        tile(table, "材料管理").performClick();
        assertEquals(material_control_Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // A project without older reports opens the reconnaissance management.
        tile(table, "项目考察").performClick();
        // The 项目考察 tile decides its target only after asking the server, so the started activity
        // is polled.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(SurveyManagementActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Its creator may start a change and fill the material log.
        tile(table, "变更洽商").performClick();
        ChangeNegotiationActivity changes = Robolectric.buildActivity(ChangeNegotiationActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        // The change screen's button becomes visible only after the server confirms that the user
        // may start a change.
        waitFor(() -> changes.findViewById(R.id.activity_change_negotiation_button).getVisibility() == View.VISIBLE);
        tile(table, "材料日报").performClick();
        materialDailyRecordActivity daily = Robolectric.buildActivity(materialDailyRecordActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        // The daily log's button row is checked straight after setup, with no wait.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.activity_material_daily_record_button_linear).getVisibility());
    }

    @Test
    public void toDoPageListsTheProjectsOpenItems() throws Exception {
        String project = post("Enterprise.Project.AddProject", "name", "待办项目");
        String other = post("Enterprise.Project.AddProject", "name", "别的项目");
        // Three open jobs, two in this project and one in another. The list must show only the two
        // that belong to this project.
        post("User.Job.Add", "global_project_id", project, "type", "变更", "job_status", "false", "title", "变更待办");
        post("User.Job.Add", "global_project_id", project, "type", "验收", "job_status", "false", "title", "验收待办");
        post("User.Job.Add", "global_project_id", other, "type", "验收", "job_status", "false", "title", "别处待办");
        ProjectBacklogActivity act = Robolectric.buildActivity(ProjectBacklogActivity.class,
                new Intent().putExtra("global_id", project).putExtra("origin_name", "待办项目")).setup().get();
        RecyclerView list = act.findViewById(R.id.activity_project_backlog_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Waits for the work table's five sections and taps the tile until it opens its screen (taps
     * do nothing before the project's answer); that screen's intent.
     */
    private static Intent firstTap(android.app.Activity act, RecyclerView table, String name) {
        // The table is laid out 4000 tall so that every section's row view exists for tile to
        // search.
        waitFor(() -> table.getAdapter().getItemCount() == 5);
        table.measure(0, 0);
        table.layout(0, 0, 1000, 4000);
        // Started activities are cleared before each tap, so an intent left by an earlier tap
        // cannot satisfy the check; waitFor repeats the tap until one starts.
        waitFor(() -> { shadowOf(act).clearNextStartedActivities(); tile(table, name).performClick();
            return shadowOf(act).peekNextStartedActivity() != null; });
        return shadowOf(act).getNextStartedActivity();
    }

    /** The tile of a work-table module, by its name, in the nested section lists. */
    private static View tile(RecyclerView table, String name) {
        // Only attached children are searched, so a section that has not been laid out cannot be
        // found.
        for (int i = 0; i < table.getChildCount(); i++) {
            RecyclerView tiles = table.getChildAt(i).findViewById(R.id.adapter_project_work_table_recyclerview);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1000, 1000);
            for (int j = 0; j < tiles.getChildCount(); j++) {
                TextView tv = tiles.getChildAt(j).findViewById(R.id.adapter_project_work_table_item_tv);
                // startsWith lets a tile match when its text continues after the module name.
                if (tv != null && tv.getText().toString().startsWith(name)) return tiles.getChildAt(j);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static void clickDay(RecyclerView grid, String day) {
        grid.measure(0, 0);
        grid.layout(0, 0, 700, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Hidden cells are skipped, so text in a cell that is not shown cannot be clicked by
            // mistake.
            if (cell.getVisibility() == View.VISIBLE
                    && day.equals(((TextView) cell.findViewById(R.id.adapter_set_shut_day_item_tv)).getText().toString())) {
                cell.performClick();
                return;
            }
        }
        // A day with no visible cell fails the test at once instead of silently doing nothing.
        throw new AssertionError("no day " + day);
    }

    private static String rowValue(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // findViewByPosition returns null for a row that is not laid out, which the assertion
        // turns into a clear failure.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertTrue(row != null);
        return ((TextView) row.findViewById(R.id.project_information_adapter_value)).getText().toString();
    }

    /** Posts a service to the stand-in as the signed-in user (through a method of ApiService that
     * sends the service name and a field map); answers the stored record's id. */
    private static String post(String service, String... keyValues) throws Exception {
        Map<String, String> form = new HashMap<>();
        // keyValues is read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        JSONObject answer = new JSONObject(responseCode.getBodyString(api().postV3En_PenalizeSet(service, form).execute()));
        // On failure the whole answer is the assertion message, so the server's reason shows up in
        // the test report.
        assertEquals(answer.toString(), "200", answer.getString("ret"));
        // optString gives an empty string when the answer has no id.
        return answer.getJSONObject("data").optString("id");
    }

    private static ApiService api() {
        // A new ApiService is created on each call from ApiManager's shared instance, so a client
        // switch made before the call applies to it.
        return ApiManager.getInstance().create(ApiService.class);
    }
}
