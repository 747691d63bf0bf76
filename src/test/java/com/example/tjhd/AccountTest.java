/*
 * Drives the account screens end to end under Robolectric against the stub server. Each test
 * builds an activity, fills in its views and clicks, then builds the next screen from the Intent
 * the previous one started. Where a network answer must arrive first, it waits with waitFor. The
 * private helpers call the same ApiService methods the screens use, through the login client, to
 * register a user and to check login result codes. They also fetch an SMS code after solving a
 * fresh picture captcha with StubCalls. lastToast reads the app's own toast layout when there is
 * one and falls back to the plain toast text.
 */
package com.example.tjhd;

import static com.example.tjhd.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.MD5Util;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.No_enterprise_Activity;
import com.example.tjhd.enterprise_registration.Perfect_information_Activity;
import com.example.tjhd.enterprise_registration.create_enterprise_Activity;
import com.example.utils.Utils_Json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** Forgot password and registration on to a new enterprise, opened from LoginActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void server() {
        // useStubServer starts the server only on its first call in the JVM; later calls leave the
        // system properties from that start in place.
        AppTestSupport.useStubServer();
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        String phone = "13900000011";
        // The account is created through the API rather than the screens, so the old password is
        // known and can be shown to fail at the end.
        register(phone, "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click only records the started Intent; getNextStartedActivity pops it, so the next
        // screen is built from exactly what the app sent.
        login.findViewById(R.id.act_login_linearLayout1_Go_toforgotpassword).performClick();
        Forgot_passwordActivity forgot = Robolectric.buildActivity(Forgot_passwordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.activity_forgot_password_edittext)).setText(phone);
        // The code screen's Intent is read at once with no wait, so this click starts it without a
        // network round trip.
        forgot.findViewById(R.id.activity_forgot_password_button).performClick();

        // The code typed is fetched from the reset-SMS service with a freshly solved captcha, so
        // it is the code the server last issued for this phone.
        Forgot_passwordActivityCode code = Robolectric.buildActivity(Forgot_passwordActivityCode.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.activity_forgot_password_code_codeEdittext))
                .setText(smsCode("Enterprise.User.SendResetSms", phone));
        code.findViewById(R.id.activity_forgot_password_code_button).performClick();
        // Checking the code is answered over the network; peek leaves the Intent in place for the
        // get below.
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        Set_newpasswordActivity set = Robolectric.buildActivity(Set_newpasswordActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password)).setText("new12345");
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password_two)).setText("new54321");
        // Mismatched entries (new12345 against new54321) must be refused with a toast that is
        // already showing, with no wait.
        set.findViewById(R.id.activity_set_newpassword_button).performClick();
        assertEquals("两次输入密码不一致", lastToast());
        ((EditText) set.findViewById(R.id.activity_set_newpassword_password_two)).setText("new12345");
        // Once both fields hold new12345, the reset request goes out and is awaited like any other
        // network call.
        set.findViewById(R.id.activity_set_newpassword_button).performClick();
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);

        // After the reset the app returns to login, and the helper shows that the new password
        // gives ret 200 while the old one now gives 400.
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200", login(phone, "new12345"));
        assertEquals("400", login(phone, "old12345"));
    }

    @Test
    public void aNewAccountFillsInItsInformationCreatesAnEnterpriseAndLandsOnTheMainTabs() throws Exception {
        // nanoTime keeps name and enterprise unique across runs against the same server; % 100000
        // adds at most five digits to the name, which is later used to look the user up.
        String phone = "13925000001", name = "新户" + System.nanoTime() % 100000, enterprise = "新户装饰" + System.nanoTime();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rela_register).performClick();
        // The register link is started for a result, so its Intent comes from
        // getNextStartedActivityForResult.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) register.findViewById(R.id.activity_register_nickname)).setText(name);
        ((EditText) register.findViewById(R.id.activity_register_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.activity_register_password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.activity_register_code)).setText(smsCode("User.Auth.SendRegisterSms", phone));
        register.findViewById(R.id.activity_register_button).performClick();
        // With no channel chosen, the first click only shows the toast and leaves the screen open.
        assertEquals("请选择了解渠道", lastToast());
        assertFalse(register.isFinishing());
        RecyclerView channels = register.findViewById(R.id.activity_register_recycler);
        // Adapter row 1 of the channel list is chosen before the second submit.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        register.findViewById(R.id.activity_register_button).performClick();
        // The screen finishes only once the register request has been answered.
        waitFor(register::isFinishing);

        Perfect_information_Activity info = Robolectric.buildActivity(Perfect_information_Activity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.activity_perfect_information_linear1).performClick();
        // The started job picker is answered as if it returned result code 1 with name 项目经理.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("name", "项目经理"));
        // This drops the picker's Intent, so the peek below sees only what the submit button
        // starts.
        shadowOf(info).clearNextStartedActivities();
        info.findViewById(R.id.activity_perfect_information_button).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        // The server record, found by the unique nickname, now holds the chosen job as station.
        assertEquals("项目经理", StubCalls.data("service", "Enterprise.User.Detail", "nickname", name).getString("station"));

        No_enterprise_Activity none = Robolectric.buildActivity(No_enterprise_Activity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        none.findViewById(R.id.activity_no_enterprise_button2).performClick();
        create_enterprise_Activity create = Robolectric.buildActivity(create_enterprise_Activity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.activity_create_enterprise_qymc)).setText(enterprise);
        // The enterprise-type row opens a popup window, and the test picks that popup's
        // item_popupwindows_two_linear1 option.
        create.findViewById(R.id.activity_create_enterprise_linear_qyjs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_two_linear1).performClick();
        create.findViewById(R.id.activity_create_enterprise_button).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent main = shadowOf(create).getNextStartedActivity();
        // Landing on MainActivity must also finish the login, no-enterprise and create screens.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing() && none.isFinishing() && create.isFinishing());
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        tabs.findViewById(R.id.activity_main_tab_mine).performClick();
        // This runs the work the tab click posted, so the mine page fills in its name and phone.
        ShadowLooper.idleMainLooper();
        assertEquals(name, ((TextView) tabs.findViewById(R.id.tx_mine_name)).getText().toString());
        assertEquals(phone, ((TextView) tabs.findViewById(R.id.tx_mine_phone)).getText().toString());
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // A fresh start screen, once its privacy dialog's button2 is clicked, now goes straight to
        // MainActivity on the saved login.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_privacy_dialog_button2).performClick();
        waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        // The app's own client carries the saved token, so this lists the new user's enterprises
        // as the app sees them.
        JSONArray mine = new JSONObject(responseCode.getBodyString(ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_User_Enterprise("Enterprise.User.Enterprise").execute())).getJSONArray("data");
        // There must be exactly one entry: the new enterprise, marked default, and its eid must
        // match the one held in MyApplication.mGlobalEnterprise.
        assertEquals(1, mine.length());
        assertEquals(enterprise, mine.getJSONObject(0).getString("name"));
        assertEquals("true", mine.getJSONObject(0).getString("default"));
        assertEquals(mine.getJSONObject(0).getString("eid"), MyApplication.mGlobalEnterprise.getEnterprise_eid());
        assertEquals("200", login(phone, "abc12345"));
    }

    @Test
    public void aRegionWithoutCitiesIsPickedAsTheNativePlace() {
        // The region is added with pid 0 as a top-level entry and given no cities.
        String region = "香港" + System.nanoTime();
        StubCalls.login();
        StubCalls.data("service", "Tj.Region.Add", "name", region, "pid", "0");
        Perfect_information_Activity info = Robolectric.buildActivity(Perfect_information_Activity.class,
                new Intent().putExtra("phone", "13800000001").putExtra("name", "张三")).setup().get();
        // The row is clicked on each turn until a dialog appears, because the region list has to
        // arrive from the server first.
        waitFor(() -> { info.findViewById(R.id.activity_perfect_information_linear2).performClick();
            return ShadowDialog.getLatestDialog() != null; });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The user turns the picker's first wheel to the region, which has no cities, and confirms.
        NumberPicker regions = (NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0);
        int at = Arrays.asList(regions.getDisplayedValues()).indexOf(region);
        regions.setValue(at);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // with the change from 0 to the region's index.
        shadowOf(regions).getOnValueChangeListener().onValueChange(regions, 0, at);
        picker.findViewById(R.id.tv_finish).performClick();
        // With no city for the region, the label shows the region followed by "--" with nothing
        // after it.
        assertEquals(region + "--", ((TextView) info.findViewById(R.id.activity_perfect_information_linear2_tv)).getText().toString());
    }

    /** Registers a user through the services RegisterActivity calls. */
    private static void register(String phone, String password) throws Exception {
        // Both the SMS code and the password are MD5-hashed before sending; the nickname 测试 and
        // the channel 其他 are fixed, and the test fails unless ret is 200.
        String code = smsCode("User.Auth.SendRegisterSms", phone);
        String body = responseCode.getBodyString(api().postEnterprise_User_Register("User.Auth.Register", "测试",
                phone, MD5Util.encrypt(code), MD5Util.encrypt(password), "其他").execute());
        assertEquals("200", Utils_Json.getCode_result(body));
    }

    private static String login(String phone, String password) throws Exception {
        // The ret code is returned as it is rather than asserted, so callers can expect "400" as
        // well as "200".
        return Utils_Json.getCode_result(responseCode.getBodyString(api().postLogin("User.Auth.PasswordLogin", phone,
                MD5Util.encrypt(password), new HashMap<>()).execute()));
    }

    /** Asks the stand-in for an SMS code as the captcha dialogs do; it answers the code in data.code. */
    private static String smsCode(String service, String phone) throws Exception {
        return send(service, phone, StubCalls.captcha()).getJSONObject("data").getString("code");
    }

    private static JSONObject send(String service, String phone, String captcha) throws Exception {
        // Whatever service name is passed goes through the register-SMS method, so the reset SMS
        // uses the same call.
        return new JSONObject(responseCode.getBodyString(api().postEnterprise_User_SendRegisterSms(service, phone, captcha).execute()));
    }

    private static ApiService api() {
        // These are the login client's calls, which differ from the getInstance client used for
        // the enterprise list.
        return ApiManager.getLoginInstance().create(ApiService.class);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is taken from the custom toast_tvl_textToast view when the toast has a view
        // containing it; otherwise it is the text Robolectric kept for the latest toast.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tvl_textToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
