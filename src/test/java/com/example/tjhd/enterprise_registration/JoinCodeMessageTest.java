package com.example.tjhd.enterprise_registration;

import static com.example.tjhd.AppTestSupport.waitFor;
import static com.example.tjhd_hy.project.TjhdHyTestSupport.lastToast;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The join code screen listens on the code's socket group and shows what the server says of the code. */
@RunWith(RobolectricTestRunner.class)
public class JoinCodeMessageTest {

    @Test
    public void codeUsedByAMemberOfAnEnterpriseShowsTheServersMessage() {
        StubCalls.register("13939000003", "王三");
        String gid = String.valueOf(System.nanoTime()).substring(0, 6), code = "https://join/" + gid;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), No_enterprise_Activity.class)
                .putExtra("phone", "13939000003").putExtra("name", "王三").putExtra("pass", "").putExtra("type", "")
                .putExtra("qr_code", "").putExtra("qr_value", code + "#TJ#").putExtra("nonce", "");
        No_enterprise_Activity none = Robolectric.buildActivity(No_enterprise_Activity.class, intent).setup().get();
        none.findViewById(R.id.activity_no_enterprise_button1).performClick();
        Robolectric.buildActivity(Qr_code_is_generated_Activity.class, shadowOf(none).getNextStartedActivity()).setup();

        // The member (the seeded user) scans the code and confirms it, as the scan screens post it.
        StubCalls.login();
        StubCalls.data("service", "Enterprise.User.Confirm", "qrcode", code);
        waitFor(() -> "张三已扫描二维码".equals(lastToast()));
    }
}
