package com.example.tjhd;

import org.robolectric.RuntimeEnvironment;

import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * For the tests of screens behind the login: signs the seeded user in at the stand-in server the
 * way the login screen keeps the answer, and sends a service directly to set up or check what the
 * server holds.
 */
public final class StubCalls {
    private StubCalls() {
    }

    /** Logs the seeded user 13800000001 in; the app's requests then carry its token. */
    public static void login() {
        AppTestSupport.useStubServer();
        String body = post("service", "User.Auth.PasswordLogin", "phone", "13800000001",
                "password", "e10adc3949ba59abbe56e057f20f883e");
        Utils_Json.saveToken(RuntimeEnvironment.getApplication(), body);
    }

    /** Posts the form (name, value, ...) with the saved token; answers the data of a "200" reply. */
    public static JSONObject data(String... form) {
        try {
            JSONObject reply = new JSONObject(post(form));
            if (!reply.getString("ret").equals("200")) throw new AssertionError(reply.toString());
            return reply.optJSONObject("data");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tjhd.server")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String token = Token_Utils.get_access_token(RuntimeEnvironment.getApplication());
            if (token != null && !token.isEmpty()) c.setRequestProperty("Authorization", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
