/*
 * Drives three account screens through Robolectric: the password change, the SMS-checked phone
 * change and the password-checked phone change. Before each test a fresh user is registered with
 * the password old12345. Each test fills fields with type, clicks buttons, reads the newest toast
 * through lastToast and polls with waitFor for replies that arrive asynchronously. It then proves
 * the server-side effect by calling login, which answers "200" when the credentials are accepted
 * and "400" when they are refused. SMS codes come from sms, which asks the server to send a code
 * and reads that code back from the reply.
 */
package com.example.tjhd.my_activity.activity;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.MD5Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.StubCalls;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Password and phone changes, opened as the profile screen opens them ("phone", and "type" for
 * the password), against the stand-in server; each test works on a user it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {
    /**
     * Static, so it keeps counting across every test instance in the JVM; it separates two setups
     * that fall in the same microsecond.
     */
    private static int next = 0;
    private String phone;

    @Before
    public void freshUser() throws Exception {
        StubCalls.login();
        // The phone is "1370000" plus four digits, made from microseconds plus the counter, mod
        // 10000 and zero-padded. For example 123456789 ns gives 123456 µs, plus 0 gives 3456 mod
        // 10000, so the phone is "13700003456". Only 10000 distinct phones exist, so a repeat is
        // possible.
        phone = String.format("1370000%04d", (System.nanoTime() / 1000 + next++) % 10000);
        // The registration sends the SMS code and the password both as MD5 digests; old12345 is
        // the password the tests later expect to work or fail.
        String body = responseCode.getBodyString(api().postEnterprise_User_Register("User.Auth.Register", "测试",
                phone, MD5Util.encrypt(sms("User.Auth.SendRegisterSms", phone)), MD5Util.encrypt("old12345"), "其他").execute());
        // A non-200 code fails the setup, so no test runs against a phone that did not register.
        assertEquals("200", Utils_Json.getCode_result(body));
    }

    /**
     * Callers chain further extras, such as "type", onto the returned intent.
     */
    private static Intent open(Class<?> screen, String phone) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phone", phone);
    }

    /**
     * setText replaces the whole content in one change, so the screen sees the value it reads when
     * the button is clicked.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        // The "type" extra is passed as the empty string.
        ChangePasswordAct act = Robolectric.buildActivity(ChangePasswordAct.class,
                open(ChangePasswordAct.class, phone).putExtra("type", "")).setup().get();
        type(act, R.id.activity_change_password_phone, "");
        // With an empty phone the refusal toast is raised synchronously, so it is read without
        // waitFor.
        act.findViewById(R.id.activity_change_password_getcode).performClick();
        assertEquals("请输入手机号", lastToast());
        type(act, R.id.activity_change_password_phone, phone);
        type(act, R.id.activity_change_password_code, sms("Enterprise.User.SendResetSms", phone));
        type(act, R.id.activity_change_password_password, "new12345");
        // new12345 and new54321 differ, so the submit click is refused locally with the mismatch
        // toast.
        type(act, R.id.activity_change_password_passwordtwo, "new54321");
        act.findViewById(R.id.activity_change_password_button).performClick();
        assertEquals("两次输入密码不一致", lastToast());

        type(act, R.id.activity_change_password_passwordtwo, "new12345");
        act.findViewById(R.id.activity_change_password_button).performClick();
        // The screen finishes only after a successful reply, so waiting for isFinishing guarantees
        // the success toast has been shown.
        waitFor(act::isFinishing);
        assertEquals("修改成功", lastToast());
        // Both logins together prove the password was replaced: the new one is accepted and the
        // old one refused.
        assertEquals("200", login(phone, "new12345"));
        assertEquals("400", login(phone, "old12345"));
    }

    @Test
    public void smsCheckedUserMovesTheAccountToANewPhone() throws Exception {
        ChangePhoneValidationActivity check = Robolectric.buildActivity(ChangePhoneValidationActivity.class,
                open(ChangePhoneValidationActivity.class, phone)).setup().get();
        // The code is requested for the current phone through the reset-phone SMS service.
        type(check, R.id.activity_change_phone_validation_code, sms("Enterprise.User.SendResetPhoneSms", phone));
        check.findViewById(R.id.activity_change_phone_validation_button).performClick();
        // The next screen is started asynchronously, so the test polls for it and then builds
        // ChangePhoneActivity from that same intent so its extras carry over.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();

        // The current phone again is refused before anything is sent.
        type(change, R.id.activity_change_phone_phone, phone);
        // Any code will do here, because the equal-phone check runs before anything is sent.
        type(change, R.id.activity_change_phone_code, "123456");
        change.findViewById(R.id.activity_change_phone_button).performClick();
        assertEquals("新的手机号和当前账号一致，请重新输入", lastToast());

        // The code swaps '3' for '5' in characters 1–2 and keeps the rest. For example
        // "13700003456" gives "37", then "57", so the new phone is "15700003456". The result
        // always differs from the old phone in the second digit.
        String newPhone = "1" + phone.substring(1, 3).replace('3', '5') + phone.substring(3);
        type(change, R.id.activity_change_phone_phone, newPhone);
        type(change, R.id.activity_change_phone_code, "000000");
        change.findViewById(R.id.activity_change_phone_button).performClick();
        // A wrong code is rejected by the server, so the toast is awaited rather than read at
        // once.
        waitFor(() -> "验证码错误，请重新输入".equals(lastToast()));

        // The valid code must be issued for the new phone, not the old one.
        type(change, R.id.activity_change_phone_code, sms("Enterprise.User.SendResetPhoneSms", newPhone));
        change.findViewById(R.id.activity_change_phone_button).performClick();
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        // On success the screen starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The password is unchanged, but only the new phone now logs in.
        assertEquals("200", login(newPhone, "old12345"));
        assertEquals("400", login(phone, "old12345"));
    }

    @Test
    public void passwordCheckRefusesAWrongPasswordThenHandsOnATicket() throws Exception {
        ChangePhoneValidationCodeAct check = Robolectric.buildActivity(ChangePhoneValidationCodeAct.class,
                open(ChangePhoneValidationCodeAct.class, phone)).setup().get();
        ImageView picture = check.findViewById(R.id.activity_change_phone_validation_code_image);
        // The captcha image loads asynchronously; first keeps the original drawable so a refresh
        // can be detected.
        waitFor(() -> picture.getDrawable() != null);
        Drawable first = picture.getDrawable();
        type(check, R.id.activity_change_phone_validation_code_phone, "wrong999");
        type(check, R.id.activity_change_phone_validation_code_code, StubCalls.captcha());
        check.findViewById(R.id.activity_change_phone_validation_code_button).performClick();
        // The condition waits for the toast and the image refresh together, so a toast that
        // arrives before the new image cannot end the wait early.
        waitFor(() -> "密码错误，请重新输入".equals(lastToast()) && picture.getDrawable() != first);
        assertNotSame(first, picture.getDrawable());

        type(check, R.id.activity_change_phone_validation_code_phone, "old12345");
        type(check, R.id.activity_change_phone_validation_code_code, StubCalls.captcha());
        check.findViewById(R.id.activity_change_phone_validation_code_button).performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        // The accepted check hands ChangePhoneActivity the phone as "mPhone" and a 32-character
        // "ticket".
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("mPhone"));
        assertEquals(32, next.getStringExtra("ticket").length());
    }

    private static ApiService api() {
        return ApiManager.getInstance().create(ApiService.class);
    }

    private static String login(String phone, String password) throws Exception {
        // The method answers only the result code of the password login, which the tests compare
        // with "200" or "400".
        return Utils_Json.getCode_result(responseCode.getBodyString(api().postLogin("User.Auth.PasswordLogin", phone,
                MD5Util.encrypt(password), new HashMap<>()).execute()));
    }

    /** Has the stand-in "send" an SMS code, as the captcha dialog does; it answers the code. */
    private static String sms(String service, String phone) throws Exception {
        String body = responseCode.getBodyString(api().postEnterprise_User_SendRegisterSms(service, phone, StubCalls.captcha()).execute());
        // A reply without data.code throws a JSONException, which fails the calling test.
        return new JSONObject(body).getJSONObject("data").getString("code");
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null is returned when no toast has been shown yet, so waitFor conditions comparing
        // against a string simply stay false.
        if (toast == null) return null;
        // A toast with the custom layout carries its text in toast_tvl_textToast; a plain toast
        // falls back to Robolectric's recorded text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tvl_textToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
