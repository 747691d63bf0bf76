/*
 * Drives the report screen in Robolectric through two paths. In the first, a fully filled report
 * with two camera photos is sent, and the report stored on the server must list both files in
 * report_files. In the second, the upload step has no reachable server, so the saving dialog must
 * close and the screen must stay open. Both tests log in through StubCalls first. The second test
 * rewires the tjhd.server property and ApiManager's cached api3Instance, then restores both in a
 * finally block.
 */
package com.example.tjhd.fragment.mine;

import static com.example.tjhd.AppTestSupport.assertUploaded;
import static com.example.tjhd.AppTestSupport.photo;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** Opened as the mine tab's 违规举报 opens it; two screenshots from the camera are uploaded with the report. */
    @Test
    public void aReportIsHeldWithItsTwoUploadedScreenshots() throws Exception {
        StubCalls.login();
        reportActivity screen = Robolectric.buildActivity(reportActivity.class, new Intent(RuntimeEnvironment.getApplication(), reportActivity.class)).setup().get();
        // fields and values are paired by index, so the two arrays must keep the same length and
        // order. The title value is also the key the lookup below searches on.
        int[] fields = {R.id.activity_report_name, R.id.activity_report_phone, R.id.activity_report_email, R.id.activity_report_title, R.id.activity_report_content};
        String[] values = {"王五", "13923000001", "w@example.com", "围挡破损2301", "东侧围挡缺失"};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        photo(screen, "shot1.jpg");
        photo(screen, "shot2.jpg");
        screen.findViewById(R.id.activity_report_button).performClick();
        // Sending happens asynchronously, and the screen finishing is the sign that the report was
        // accepted, so the server lookup must come after this wait.
        waitFor(screen::isFinishing);
        // The title 围挡破损2301 is used only by this test, so item 0 of the filtered list is the
        // report just sent.
        JSONObject held = StubCalls.data("service", "Tj.Report.List", "report_title", "围挡破损2301").getJSONArray("items").getJSONObject(0);
        assertUploaded(held.getString("report_files"), "shot1.jpg", "shot2.jpg");
    }

    /** With no network for the upload grant, the saving dialog closes and the filled report stays open to send again. */
    @Test
    public void aReportWhoseUploadGrantFailsClosesTheSavingDialog() throws Exception {
        StubCalls.login();
        // Empties the saved upload grant, so the submit cannot reuse one and has to request it
        // from the server.
        KvDataUtil.PutOSSAccredit("");
        reportActivity screen = Robolectric.buildActivity(reportActivity.class, new Intent(RuntimeEnvironment.getApplication(), reportActivity.class)).setup().get();
        int[] fields = {R.id.activity_report_name, R.id.activity_report_phone, R.id.activity_report_email, R.id.activity_report_title, R.id.activity_report_content};
        for (int id : fields) ((EditText) screen.findViewById(id)).setText("围挡破损2302");
        photo(screen, "shot3.jpg");
        // The client is cached in a private static field, which is reached by reflection. It is
        // cleared after switching tjhd.server and again after restoring it, so no client aimed at
        // port 1 is left for later tests.
        Field api3 = ApiManager.class.getDeclaredField("api3Instance");
        api3.setAccessible(true);
        String server = System.getProperty("tjhd.server");
        // Nothing normally listens on loopback port 1, so the request fails with a refused
        // connection instead of reaching a server.
        System.setProperty("tjhd.server", "http://127.0.0.1:1/");
        api3.set(null, null);
        try {
            screen.findViewById(R.id.activity_report_button).performClick();
            // The latest dialog is the saving dialog opened by the click; the test waits until it
            // is dismissed.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("tjhd.server", server);
            api3.set(null, null);
        }
        // The filled report must still be on screen after the failure.
        assertFalse(screen.isFinishing());
    }
}
