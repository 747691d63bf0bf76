package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.MD5Util;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Forgot password and registration, opened from LoginActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void server() {
        AppTestSupport.useStubServer();
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        String phone = "13900000011";
        register(phone, "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.act_login_linearLayout1_Go_toforgotpassword).performClick();
        Forgot_passwordActivity forgot = Robolectric.buildActivity(Forgot_passwordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.activity_forgot_password_edittext)).setText(phone);
        forgot.findViewById(R.id.activity_forgot_password_button).performClick();

        Forgot_passwordActivityCode code = Robolectric.buildActivity(Forgot_passwordActivityCode.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.activity_forgot_password_code_codeEdittext))
                .setText(smsCode("Enterprise.User.SendResetSms", phone));
        code.findViewById(R.id.activity_forgot_password_code_button).performClick();
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        Set_newpasswordActivity set = Robolectric.buildActivity(Set_newpasswordActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password)).setText("new12345");
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password_two)).setText("new54321");
        set.findViewById(R.id.activity_set_newpassword_button).performClick();
        assertEquals("两次输入密码不一致", lastToast());
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password_two)).setText("new12345");
        set.findViewById(R.id.activity_set_newpassword_button).performClick();
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200", login(phone, "new12345"));
        assertEquals("400", login(phone, "old12345"));
    }

    @Test
    public void registerHandsThePhoneBackToLogin() throws Exception {
        String phone = "13900000022";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rela_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.activity_register_nickname)).setText("王五");
        ((EditText) register.findViewById(R.id.activity_register_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.activity_register_password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.activity_register_code)).setText(smsCode("User.Auth.SendRegisterSms", phone));
        register.findViewById(R.id.activity_register_button).performClick();
        assertEquals("请选择了解渠道", lastToast());
        assertFalse(register.isFinishing());

        RecyclerView channels = register.findViewById(R.id.activity_register_recycler);
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        register.findViewById(R.id.activity_register_button).performClick();
        waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(phone, ((TextView) login.findViewById(R.id.act_login_name)).getText().toString().replace(" ", ""));
        assertEquals("200", login(phone, "abc12345"));
        // The phone is now taken: a second registration is refused by the server.
        assertEquals("10034", send("User.Auth.SendRegisterSms", phone, "").optString("ret"));
    }

    /** Registers a user through the services RegisterActivity calls. */
    private static void register(String phone, String password) throws Exception {
        String code = smsCode("User.Auth.SendRegisterSms", phone);
        String body = responseCode.getBodyString(api().postEnterprise_User_Register("User.Auth.Register", "测试",
                phone, MD5Util.encrypt(code), MD5Util.encrypt(password), "其他").execute());
        assertEquals("200", Utils_Json.getCode_result(body));
    }

    private static String login(String phone, String password) throws Exception {
        return Utils_Json.getCode_result(responseCode.getBodyString(api().postLogin("User.Auth.PasswordLogin", phone,
                MD5Util.encrypt(password), new HashMap<>()).execute()));
    }

    /** Asks the stand-in for an SMS code as the captcha dialogs do; it answers the code in data.code. */
    private static String smsCode(String service, String phone) throws Exception {
        return send(service, phone, StubCalls.captcha()).getJSONObject("data").getString("code");
    }

    private static JSONObject send(String service, String phone, String captcha) throws Exception {
        return new JSONObject(responseCode.getBodyString(api().postEnterprise_User_SendRegisterSms(service, phone, captcha).execute()));
    }

    private static ApiService api() {
        return ApiManager.getLoginInstance().create(ApiService.class);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tvl_textToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
