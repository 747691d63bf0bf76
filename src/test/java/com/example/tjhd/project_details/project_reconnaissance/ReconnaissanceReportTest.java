/*
 * Exercises the reconnaissance report editor through its public row lists (mDatas_fwxc,
 * mDatas_zqzw, mDatas_wysm, mDatas_tsyq) and its second title button. The editor opens blank with
 * type new, or reloads a saved report with type adapter and its id. Saved reports are read back
 * with the GetSurveyList stub call by project id, and each test uses its own project id so that
 * counts do not mix. The tests cover saving and reopening, attached photos, a submit refused
 * because of empty required rows, deleting, a page without its type 7 rows, and a 500 character
 * cap on typed text.
 */
package com.example.tjhd.project_details.project_reconnaissance;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_tsyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReconnaissanceReportTest {

    /**
     * With an id, the editor reloads that report; without one, it gets mPrj_address as the literal
     * string null. The helper returns only once mDatas_fwxc is set, so callers can read and edit
     * the first page's rows right away.
     */
    private static new_reconnaissance_report_Activity open(String type, String project, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), new_reconnaissance_report_Activity.class);
        intent.putExtra("xm_id", project);
        intent.putExtra("type", type);
        if (id != null) intent.putExtra("id", id);
        else intent.putExtra("mPrj_address", "null");
        new_reconnaissance_report_Activity activity =
                Robolectric.buildActivity(new_reconnaissance_report_Activity.class, intent).setup().get();
        waitFor(() -> activity.mDatas_fwxc != null);
        return activity;
    }

    @Test
    public void savesTwoNewReportsThatTheListShowsAndReopensOneFilledIn() throws JSONException {
        // This class has no @Before method, so each test logs in itself.
        StubCalls.login();
        // Two reports are saved one after the other, each from a fresh blank editor, with only the
        // address row filled.
        for (String address : new String[]{"一号路", "二号路"}) {
            new_reconnaissance_report_Activity activity = open("new", "1101", null);
            // The blank template's first page: its title row, then the address row.
            assertEquals("项目地址", activity.mDatas_fwxc.get(1).getTitle());
            // Content is set on the row's data object, not on its view, and the save picks it up
            // from there.
            activity.mDatas_fwxc.get(1).setContent(address);
            // The second title button saves a new report, and the editor finishes when the save
            // succeeds.
            activity.findViewById(R.id.activity_new_reconnaissance_report_title_but2).performClick();
            waitFor(activity::isFinishing);
        }
        // Item 1 of this array must be the 二号路 report, because it is reopened below and its
        // address is compared.
        JSONArray held = StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyList", "project_id", "1101").getJSONArray("items");
        assertEquals(2, held.length());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), reconnaissance_report_list_Activity.class);
        list.putExtra("xm_id", "1101").putExtra("mproject_name", "店").putExtra("mPrj_address", "一号路").putExtra("auth", "1");
        reconnaissance_report_list_Activity screen = Robolectric.buildActivity(reconnaissance_report_list_Activity.class, list).setup().get();
        RecyclerView rows = screen.findViewById(R.id.activity_reconnaissance_report_list_recycler);
        // The adapter can still be null before the list has loaded, hence the null check ahead of
        // the count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // Reopening with type adapter and the second item's id must load that report's address
        // back into row 1.
        new_reconnaissance_report_Activity again = open("adapter", "1101", held.getJSONObject(1).getString("id"));
        assertEquals("二号路", again.mDatas_fwxc.get(1).getContent());
    }

    @Test
    public void savesTwoPhotosOfTheLeasedAreaThatTheReopenedReportLists() throws Exception {
        StubCalls.login();
        new_reconnaissance_report_Activity activity = open("new", "2301", null);
        activity.mDatas_fwxc.get(1).setContent("二三零一路");
        List<fwxc_data_classes.FileBean> photos = new ArrayList<>();
        for (String name : new String[]{"area1.jpg", "area2.jpg"}) {
            // Each photo is a small file in the cache directory whose bytes are its own name, so
            // the two files differ.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(photo.toPath(), name.getBytes());
            photos.add(new fwxc_data_classes.FileBean(photo.getPath(), "jpg", name));
        }
        // The title check confirms that index 2 of the zqzw page is its photo and video row before
        // files are attached to it.
        assertEquals("租区范围说明_图片视频", activity.mDatas_zqzw.get(2).getTitle());
        activity.mDatas_zqzw.get(2).setFile(photos);
        activity.findViewById(R.id.activity_new_reconnaissance_report_title_but2).performClick();
        waitFor(activity::isFinishing);
        String id = StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyList", "project_id", "2301")
                .getJSONArray("items").getJSONObject(0).getString("id");

        // Files are read from the reloaded report, not from the editor that saved them.
        List<fwxc_data_classes.FileBean> listed = open("adapter", "2301", id).mDatas_zqzw.get(2).getFile();
        assertEquals(2, listed.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("area" + (i + 1) + ".jpg", listed.get(i).getName());
            // After saving, each url is an address of 32 word characters ending in .jpg rather
            // than the local path. The name stays the original file name, in the order the files
            // were attached.
            assertTrue(listed.get(i).getUrl().matches("https://oss\\.example/\\w{32}\\.jpg"));
        }
    }

    @Test
    public void submitWithRequiredRowsEmptyStoresNothing() throws JSONException {
        StubCalls.login();
        new_reconnaissance_report_Activity activity = open("new", "1102", null);
        // Save_submit is called directly with 2, skipping the button. With the required rows
        // blank, the editor must stay open and store no report.
        activity.Save_submit("2");
        waitFor(() -> true);
        assertFalse(activity.isFinishing());
        assertEquals(0, StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyList", "project_id", "1102")
                .getJSONArray("items").length());
    }

    @Test
    public void deletingAReportRemovesItFromTheServer() throws JSONException {
        StubCalls.login();
        // The report is created straight through the stub with survey_id 0, and the id it returns
        // is used to open the report for editing.
        String id = StubCalls.data("service", "V3En.ProjectSurvey.SetSurvey", "project_id", "1103", "status", "1",
                "survey_id", "0", "address", "三号路").getString("id");
        new_reconnaissance_report_Activity activity = open("adapter", "1103", id);
        // For an existing report, the second title button reads 删除 instead of saving.
        assertEquals("删除", ((android.widget.Button) activity.findViewById(R.id.activity_new_reconnaissance_report_title_but2)).getText().toString());
        activity.findViewById(R.id.activity_new_reconnaissance_report_title_but2).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // In this dialog, the negative button is the one that goes ahead with the delete.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        assertTrue(StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyList", "project_id", "1103")
                .getJSONArray("items").length() == 0);
    }

    @Test
    public void savesANewReportWhosePropertyPageHasNoFileRows() throws JSONException {
        StubCalls.login();
        new_reconnaissance_report_Activity activity = open("new", "1104", null);
        activity.mDatas_fwxc.get(1).setContent("四号路");
        // The property page loses all its type 7 rows, yet the save must still succeed and store
        // exactly one report.
        activity.mDatas_wysm.removeIf(row -> row.getType() == 7);
        activity.findViewById(R.id.activity_new_reconnaissance_report_title_but2).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, StubCalls.data("service", "V3En.ProjectSurvey.GetSurveyList", "project_id", "1104")
                .getJSONArray("items").length());
    }

    @Test
    public void pastingPastTheLimitKeepsTheFirst500CharactersInTheReport() {
        StubCalls.login();
        new_reconnaissance_report_Activity activity = open("new", "1105", null);
        // Switching to page 4 creates fragment_tsyq, so it can then be found among the fragment
        // manager's fragments.
        activity.viewPager.setCurrentItem(4);
        waitFor(() -> true);
        fragment_tsyq page = (fragment_tsyq) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof fragment_tsyq).findFirst().get();
        RecyclerView rows = page.getView().findViewById(R.id.reconnaissance_fragment_tsyq_recycler);
        // The EditText of row 1 is bound to mDatas_tsyq.get(1), which is checked below.
        EditText text = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_fragment_tsyq_sm_EditText);
        // All 520 copies of 字 are appended in a single edit. The field must keep only 500 of them,
        // and the same 500 must reach the data row.
        text.getText().append(new String(new char[520]).replace('\0', '字'));
        assertEquals(500, text.getText().length());
        assertEquals(500, activity.mDatas_tsyq.get(1).getContent().length());
    }
}
