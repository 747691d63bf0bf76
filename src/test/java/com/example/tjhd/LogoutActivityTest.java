/*
 * Checks LogoutActivity in the two modes picked by its type extra. With 注销账号 it loads the deletion
 * notice from the server into a WebView and shows the next-step controls. With the instructions
 * title those controls are hidden. The seeded user is logged in before each test, and open builds
 * the screen from an Intent that carries only the type.
 */
package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The account-deletion notice, opened from 个人信息 with type 注销账号, and its instructions page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {
    @Before
    public void login() {
        StubCalls.login();
    }

    @Test
    public void deletionNoticeLoadsAndBackOutKeepsTheAccount() {
        // The notice content is seeded on the server and includes an img tag, so the rewrite of
        // images can be checked.
        StubCalls.data("service", "Enterprise.User.RemovePublicity.Add", "content", "<p>注销后数据清空</p><img src=a.png>");
        LogoutActivity logout = open("注销账号");
        WebView web = logout.findViewById(R.id.activity_logout_webView);
        // The page is loaded only after the notice request has been answered.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // Each img gets an inline style capping its width at 100% with auto height, while the
        // paragraph is left unchanged.
        assertEquals("<p>注销后数据清空</p><img style=max-width:100%;height:auto src=a.png>", page.data);
        assertEquals(View.VISIBLE, logout.findViewById(R.id.activity_logout_linear).getVisibility());

        // Next step opens a confirm dialog, and its negative button backs out.
        logout.findViewById(R.id.activity_logout_nextstep).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Backing out finishes the screen without starting any other screen.
        waitFor(logout::isFinishing);
        assertNull(shadowOf(logout).getNextStartedActivity());
    }

    @Test
    public void instructionsHaveNoDeleteControlsAndReportAMissingText() {
        LogoutActivity logout = open("示例账号注销须知");
        assertEquals("示例账号注销须知", ((TextView) logout.findViewById(R.id.activity_logout_title)).getText().toString());
        // With this type the title shows the type itself and the delete controls are GONE.
        assertEquals(View.GONE, logout.findViewById(R.id.activity_logout_linear).getVisibility());
        // No content exists on the server for this title, so a toast reports it and the WebView is
        // never loaded.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNull(shadowOf((WebView) logout.findViewById(R.id.activity_logout_webView)).getLastLoadDataWithBaseURL());
    }

    private static LogoutActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();
    }
}
