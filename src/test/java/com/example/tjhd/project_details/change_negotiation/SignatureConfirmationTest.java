package com.example.tjhd.project_details.change_negotiation;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignatureConfirmationTest {
    @Test
    public void signedFilesAreListedAndDeleted() throws Exception {
        StubCalls.login();
        ChangeNegotiationCollectTest.seedChange("9744", "吊顶调整", "100", "80", "1", "0");
        String code = StubCalls.data("service", "Task.Change.Items", "global_project_id", "9744").getJSONArray("items").getJSONObject(0).getString("code");
        StubCalls.data("service", "Task.Change.AddFiles", "code", code, "files",
                "[{\"url\":\"a/sign1.pdf\",\"name\":\"签字1.pdf\",\"size\":\"2048\"},{\"url\":\"a/sign2.jpg\",\"name\":\"签字2.jpg\"}]");
        SignatureConfirmationActivity activity = Robolectric.buildActivity(SignatureConfirmationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignatureConfirmationActivity.class).putExtra("code", code)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_signature_confirmation_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Newest first; its menu deletes it.
        assertEquals("签字2.jpg", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_signature_confirmation_item_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.adapter_signature_confirmation_item_gd).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView options = menu.findViewById(R.id.operate_single_choice_dialog_recycler);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(2).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }
}
