/*
 * Tests the payment request form, reached the way Please_pay_list_Change_Activity forwards to it.
 * The form shows eight rows, and rows 4 to 7 take a photo each through a picker whose result the
 * test feeds back. Submitting uploads the photos and starts the request, or stops with a toast
 * naming the first missing item. Requests are seeded with their project documents so that only the
 * photos, or a cleared document, decide the outcome.
 */
package com.example.tjhd.project_details.please_pay;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PleasePayTest {

    /**
     * A one-file attachment list used for each document field of a seeded request.
     */
    private static final String DOC = "[{\"url\":\"doc/a.pdf\",\"name\":\"a.pdf\",\"type\":\"pdf\"}]";

    /**
     * Seeds a request at status "0" with the start file and cover note set and the insurance field
     * as given.
     */
    private static String seed(String project, String name, String insurance) throws JSONException {
        return StubCalls.data("service", "V3En.PaymentRequest.AddPaymentRequest", "global_id", project,
                "name", name, "status", "0", "start_file", DOC, "cover_note", DOC,
                "safety_liability_insurance", insurance).getString("id");
    }

    /** Opened the way Please_pay_list_Change_Activity opens it, through that screen. */
    private static Please_pay_Activity open(String mainId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Please_pay_list_Change_Activity.class);
        intent.putExtra("main_id", mainId);
        // The change screen starts Please_pay_Activity at once; its intent is captured and built
        // as the form.
        Activity entry = Robolectric.buildActivity(Please_pay_list_Change_Activity.class, intent).setup().get();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        Please_pay_Activity activity = Robolectric.buildActivity(Please_pay_Activity.class, next).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_recycler);
        // The form is ready once all eight rows have loaded.
        waitFor(() -> rows.getAdapter().getItemCount() == 8);
        return activity;
    }

    /**
     * Writes a small file to the cache directory and answers its path; its bytes do not matter,
     * only that a file exists to upload.
     */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void picksFourPhotosAndStartsTheRequestWithThemUploaded() throws Exception {
        StubCalls.login();
        seed("g13", "进场款", DOC);
        String mainId = seed("g13", "首付款", DOC);
        Please_pay_Activity activity = open(mainId);
        RecyclerView rows = activity.findViewById(R.id.activity_please_pay_recycler);
        // Rows 4 through 7 are the four photo rows.
        for (int row = 4; row < 8; row++) {
            // The list is measured and laid out before each pick, at a size tall enough for all
            // eight rows, because the previous result can rebind the rows.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 8000);
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.adapter_please_pay_image_imageView).performClick();
            // Tapping the photo starts a picker; the test answers it with one path under
            // selectItems.
            Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picture("p" + row + ".jpg"));
            Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        }
        activity.findViewById(R.id.activity_please_pay_button).performClick();
        // The form finishes after the uploads and the start call succeed.
        waitFor(activity::isFinishing);
        JSONObject held = StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "id", mainId);
        // Starting the request moves it from status "0" to "1".
        assertEquals("1", held.getString("status"));
        // Each row's photo, uploaded, under its own field file1..file4.
        for (int i = 0; i < 4; i++) {
            JSONObject row = held.getJSONArray("main_files").getJSONObject(i);
            // Rows map to fields in order: i 0 is row 4, field file1, photo p4.jpg, and so on to
            // file4.
            assertEquals("file" + (i + 1), row.getString("field"));
            assertEquals("p" + (i + 4) + ".jpg", row.getJSONArray("files").getJSONObject(0).getString("name"));
            // An uploaded photo's url is a 32-character word name with the .jpg extension.
            assertTrue(row.getJSONArray("files").getJSONObject(0).getString("url").matches("\\w{32}\\.jpg"));
        }
        // Starting the request does not add a list entry; the project still has its two seeded
        // requests.
        assertEquals(2, StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestList", "global_id", "g13")
                .getJSONArray("list").length());
    }

    @Test
    public void aMissingPhotoStopsTheRequest() throws Exception {
        StubCalls.login();
        String mainId = seed("g14", "首付款", DOC);
        Please_pay_Activity activity = open(mainId);
        activity.findViewById(R.id.activity_please_pay_button).performClick();
        // With no photos, the toast names the first photo row and nothing is sent.
        assertEquals("请选择放线验收确认单", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The request stays at status "0".
        assertEquals("0", StubCalls.data("service", "V3En.PaymentRequest.GetPaymentRequestDetail", "main_id", mainId).getString("status"));
    }

    @Test
    public void aMissingProjectDocumentIsNamed() throws Exception {
        StubCalls.login();
        Please_pay_Activity activity = open(seed("g15", "首付款", ""));
        activity.findViewById(R.id.activity_please_pay_button).performClick();
        // With no photos picked either, the toast still names the empty insurance document, so
        // documents are checked before photos.
        assertEquals("安全责任险不能为空", ShadowToast.getTextOfLatestToast());
    }
}
