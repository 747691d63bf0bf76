/*
 * Drives a new user's registration through Robolectric and checks that the join-code screen shows
 * what the server reports when another user scans the code. The test fills the register form with
 * a code fetched from the SMS service through StubCalls, then follows each started Intent into the
 * next screen: the info screen, the no-enterprise screen, then the QR screen. It then logs in as
 * the seeded user, passes the code's value through RichScanResult and confirms on the scan-login
 * screen. The QR screen is opened before the scan, so it is in place to receive the server's
 * message.
 */
package com.example.tjhd.enterprise_registration;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.AppTestSupport;
import com.example.tjhd.R;
import com.example.tjhd.RegisterActivity;
import com.example.tjhd.StubCalls;
import com.example.tjhd.fragment.backlog.utils.RichScanResult;
import com.example.tjhd.my_activity.my_code.Scan_code_Login_Activity;
import com.yzq.zxinglibrary.bean.code_my_event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user's 加入企业 (注册 → 完善信息 → 完成 → 没有企业) shows the join code its registration answered;
 * the screen listens on the code's socket group and shows what the server says of a member's scan.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCodeMessageTest {

    /**
     * Builds the activity and runs setup, which creates, starts and resumes it, so a screen can be
     * opened from the Intent its predecessor started.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the app's own toast layout has shown the text (a plain toast may come after it). */
    private static boolean shown(String text) {
        // Checks every toast shown so far, not only the latest, because a plain toast may come
        // after the app's own one.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view, or whose view lacks the app's toast text id, are
            // skipped rather than failing.
            TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tvl_textToast);
            if (view != null && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    @Test
    public void aMembersScanOfTheNewUsersJoinCodeShowsTheServersMessage() {
        // Set before any screen is built, so the register screen's requests already go to the stub
        // server.
        AppTestSupport.useStubServer();
        String phone = "13939000008";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.activity_register_nickname)).setText("周八");
        ((EditText) register.findViewById(R.id.activity_register_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.activity_register_password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.activity_register_code)).setText(StubCalls.data("service",
                "User.Auth.SendRegisterSms", "phone", phone, "captcha", StubCalls.captcha()).optString("code"));
        ((RecyclerView) register.findViewById(R.id.activity_register_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The screen finishes only once registration has gone through, so waiting on isFinishing
        // means the next screen has been started.
        register.findViewById(R.id.activity_register_button).performClick();
        waitFor(register::isFinishing);

        Perfect_information_Activity info = open(Perfect_information_Activity.class, shadowOf(register).getNextStartedActivity());
        info.findViewById(R.id.activity_perfect_information_finish).performClick();
        No_enterprise_Activity none = open(No_enterprise_Activity.class, shadowOf(info).getNextStartedActivity());
        none.findViewById(R.id.activity_no_enterprise_button1).performClick();
        // This button starts the QR screen, and its extras are checked before that screen is
        // opened with the same Intent.
        Intent code = shadowOf(none).getNextStartedActivity();
        String value = code.getStringExtra("qr_value");
        // The value is passed as the assertion message, so a failure shows the code that came
        // back.
        assertTrue(value, value.endsWith("#TJ#"));
        assertFalse(code.getStringExtra("qr_code").isEmpty() || code.getStringExtra("nonce").isEmpty());
        open(Qr_code_is_generated_Activity.class, code);

        // The member (the seeded user) scans the code with the to-do tab's scanner and confirms it.
        StubCalls.login();
        // A bare host activity lets the scan handler start its confirm screen, which is then read
        // from this activity's shadow.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        new RichScanResult(scanner).ScanResultDispose(new code_my_event(value, "示例应用", scanner));
        Scan_code_Login_Activity confirm = open(Scan_code_Login_Activity.class, shadowOf(scanner).getNextStartedActivity());
        confirm.findViewById(R.id.activity_scan_code_login_button).performClick();
        // The expected text is the seeded user's name followed by "已扫描二维码".
        waitFor(() -> shown("张三已扫描二维码"));
    }
}
