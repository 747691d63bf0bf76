/*
 * Covers the JSON helpers: reading ret and msg from a response envelope, reading values as text or
 * arrays with empty defaults, and mapping a user status. It also covers the login store, where
 * saving the token and user answers fills shared preferences and sign-out clears the session and
 * password but keeps the phone.
 */
package com.example.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import com.example.tokenutils.Token_Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with a plain Application, so the app's own application class is not created for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Utils_JsonTest {

    @Test
    public void envelopeGivesRetAndMsg() {
        String body = "{\"ret\":\"10101\",\"msg\":\"请重新登录\",\"data\":[]}";
        assertEquals("10101", Utils_Json.getCode_result(body));
        assertEquals("请重新登录", Utils_Json.getCode_msg(body));
        // A numeric ret still comes back as the text "200".
        assertEquals("200", Utils_Json.getCode_result("{\"ret\":200}"));
    }

    @Test
    public void unparsableBodyGivesEmptyStrings() {
        // A non-JSON body, null, and a top-level array all give an empty string instead of an
        // exception.
        assertEquals("", Utils_Json.getCode_result("<html>502</html>"));
        assertEquals("", Utils_Json.getCode_msg(null));
        assertEquals("", Utils_Json.getCode_result("[1,2]"));
    }

    @Test
    public void valuesAsText() throws Exception {
        JSONObject o = new JSONObject("{\"n\":12,\"s\":\"a\",\"z\":null,\"o\":{\"k\":1},\"arr\":\"[1,2]\"}");
        assertEquals("12", Utils_Json.getStrVal(o, "n"));
        // A JSON null reads as the text "null", while a missing key or a null object gives "".
        assertEquals("null", Utils_Json.getStrVal(o, "z"));
        assertEquals("", Utils_Json.getStrVal(o, "missing"));
        assertEquals("", Utils_Json.getStrVal(null, "s"));
        // A nested object is returned as its JSON text, which parses back to the same object.
        assertEquals(1, new JSONObject(Utils_Json.getStrVal(o, "o")).getInt("k"));
        // A string holding array text is parsed into an array. A plain string or a null object
        // gives an empty array.
        assertEquals(2, Utils_Json.getJSONArrayVal(o, "arr").length());
        assertEquals(0, Utils_Json.getJSONArrayVal(o, "s").length());
        assertEquals(0, Utils_Json.getJSONArrayVal(null, "arr").length());
    }

    @Test
    public void userStatusKeepsKnownStatesAndMapsOthersToFallback() throws Exception {
        // A missing status gives "" rather than the fallback, a known status is kept, and an
        // unknown one is replaced by the fallback.
        assertEquals("", Utils_Json.git_user_status(new JSONObject("{}"), "disable"));
        assertEquals("delete", Utils_Json.git_user_status(new JSONObject("{\"user_status\":\"delete\"}"), "none"));
        assertEquals("none", Utils_Json.git_user_status(new JSONObject("{\"user_status\":\"gone\"}"), "none"));
    }

    @Test
    public void loginAnswerIsSavedAndSignOutForgetsItAndThePasswordButNotThePhone() {
        Context context = RuntimeEnvironment.getApplication();
        // The token answer's data object supplies the access token, the message token and the uid
        // read back below.
        Utils_Json.saveToken(context, "{\"ret\":\"200\",\"msg\":\"\",\"data\":"
                + "{\"access_token\":\"AT\",\"message_token\":\"MT\",\"uid\":\"7\"}}");
        Utils_Json.saveUserInfo("{\"ret\":\"200\",\"data\":{\"username\":\"张三\",\"phone\":\"13800138000\"}}", context);
        Utils_Sp.add_Automatic(context, "13800138000", "pw123456");
        assertEquals("AT", Token_Utils.get_access_token(context));
        assertEquals("MT", Token_Utils.get_message_token(context));
        assertEquals("7", Utils_Sp.get_uid(context));
        assertEquals("张三", Utils_Sp.get_username(context));

        // Sign-out clears the token, the uid and the saved password, but keeps the phone in the
        // AutomaticLogin preferences.
        Utils_Sp.DeleteAll(context);
        assertEquals("", Token_Utils.get_access_token(context));
        assertEquals("", Utils_Sp.get_uid(context));
        assertEquals("", context.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE).getString("userpass", ""));
        assertEquals("13800138000", context.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE).getString("phone", ""));
    }
}
