/*
 * Tests the confirm screen for a scanned web-login code and two scan entry points with
 * Robolectric, each after StubCalls.login in the @Before method. open builds
 * Scan_code_Login_Activity with the qrcode extra as a scan passes it. The confirm test then checks
 * that the server recorded exactly one confirmation for that code. The profile-screen test feeds a
 * scanner result to MyFragment's host and inspects the intent it forwards. The group-code test
 * destroys its host before calling answered(), then checks that nothing was started.
 */
package com.example.tjhd.my_activity.my_code;

import static com.example.tjhd.AppTestSupport.answered;
import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.my_activity.fragment.MyFragment;
import com.example.tjhd.my_activity.my_code.fragment.QRcode_fragment_two;
import com.example.utils.Utils_Json;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Confirming a scanned web-login code (RichScanResult opens it with the code less "#TJ#"). */
@RunWith(RobolectricTestRunner.class)
public class Scan_code_Login_ActivityTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    @Test
    public void confirmSignsTheWebPageIn() throws Exception {
        // nanoTime makes the code unique, so the total of 1 checked below counts only this test's
        // confirmation.
        String code = "web-" + System.nanoTime();
        Scan_code_Login_Activity scan = open(code);
        scan.findViewById(R.id.activity_scan_code_login_button).performClick();
        waitFor(scan::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        JSONObject held = StubCalls.data("service", "Enterprise.User.Confirm.RecordList", "qrcode", code);
        assertEquals(1, held.getInt("total"));
    }

    @Test
    public void anEmptyCodeIsRefusedAndCancelLeaves() {
        Scan_code_Login_Activity scan = open("");
        scan.findViewById(R.id.activity_scan_code_login_button).performClick();
        // The refusal toast may come after the click returns, so its text is polled.
        waitFor(() -> "二维码已失效，请重新扫码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        scan.findViewById(R.id.activity_scan_code_login_cancel).performClick();
        // Cancel's finish is only seen once the main looper has run its pending work.
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
    }

    /** A code scanned from the profile screen (MyFragment) opens its results: the address less its mark "#2#". */
    @Test
    public void aCodeScannedOnTheProfileScreenOpensItsResults() {
        // Registers an enterprise only to get a real eid for the scanned address.
        String eid = StubCalls.data("service", "Tj.Enterprise.Register", "name", "企业" + System.nanoTime(), "role", "施工方").optString("eid");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment mine = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Tapping the scan icon starts the scanner; receiveResult below answers that started
        // intent with RESULT_OK.
        mine.getView().findViewById(R.id.act_fragment_ewm_image).performClick();
        String address = "https://qr.example/enterprise/" + eid;
        // The scanned text is the address with #2# appended. The fragment must split it into the
        // code and the mTag extras checked below.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("codedContent", address + "#2#"));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(Scan_results_Activity.class.getName(), results.getComponent().getClassName());
        assertEquals(address, results.getStringExtra("code"));
        assertEquals("#2#", results.getStringExtra("mTag"));
    }

    /** The group code (QRcode_fragment_two) closed before its code is answered: a late answer, here the lapsed login's, is dropped. */
    @Test
    public void anAnswerToTheGroupCodeAfterItIsClosedIsDropped() {
        // Saves a token the server treats as a lapsed login, so the group code's request gets an
        // answer the screen would act on.
        Utils_Json.saveToken(RuntimeEnvironment.getApplication(), "{\"ret\":\"200\",\"data\":{\"access_token\":\"lapsed\"}}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QRcode_fragment_two()).commitNow();
        // The host is destroyed before any answer is delivered, so the fragment is gone when
        // answered() runs.
        host.pause().stop().destroy();
        answered();
        // No activity, such as a sign-in screen, may be started by the dropped answer.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    private static Scan_code_Login_Activity open(String qrcode) {
        return Robolectric.buildActivity(Scan_code_Login_Activity.class, new Intent().putExtra("qrcode", qrcode)).setup().get();
    }
}
