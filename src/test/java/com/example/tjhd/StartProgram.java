package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric, its host here (see README): the stand-in server runs,
 * InitActivity opens, the user agrees to the privacy notice, logs in on LoginActivity as the
 * seeded user (-Dphone, -Dpassword) and reaches MainActivity. Each screen's text is printed.
 * Not a test: run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        AppTestSupport.useStubServer();
        // The printed URL lets the same server be called by hand while the run lasts.
        System.out.println("Stand-in server: " + System.getProperty("tjhd.server"));
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("InitActivity, privacy dialog", privacy.getWindow().getDecorView());
        // Consent is given through the privacy dialog's second button, which leads on to
        // LoginActivity.
        privacy.findViewById(R.id.user_privacy_dialog_button2).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, follow(init)).setup().get();
        show("LoginActivity", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.act_login_name)).setText(System.getProperty("phone", "13800000001"));
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(System.getProperty("password", "123456"));
        ((CheckBox) login.findViewById(R.id.act_login_policy_check)).setChecked(true);
        // The condition holds at once, so this only runs the main looper once before the tap.
        waitFor(() -> true);
        login.findViewById(R.id.act_login_but).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class, follow(login)).setup().get();
        // Lets MainActivity finish its first main-thread work before its text is printed.
        waitFor(() -> true);
        show("MainActivity", main.getWindow().getDecorView());
    }

    /** Waits for the screen to start its next one and hands on that Intent. */
    private static Intent follow(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + next.getComponent().getClassName());
        return next;
    }

    private static void show(String title, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + title + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // An empty field shows its hint instead. If the hint is null too, nothing is added.
            shown = shown.length() > 0 ? shown : ((TextView) view).getHint();
            if (shown != null) {
                text.append(" [").append(shown).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
