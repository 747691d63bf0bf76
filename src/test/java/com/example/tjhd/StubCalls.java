package com.example.tjhd;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.example.base.MD5Util;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * For the tests of screens behind the login: signs the seeded user in at the stand-in server the
 * way the login screen keeps the answer, and sends a service directly to set up or check what the
 * server holds.
 */
public final class StubCalls {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private StubCalls() {
    }

    /** Logs the seeded user 13800000001 in; the app's requests then carry its token. */
    public static void login() {
        login("13800000001", "123456");
    }

    /** Logs the user of this phone in with its password; the app's requests then carry its token. */
    public static void login(String phone, String password) {
        AppTestSupport.useStubServer();
        // The password goes out MD5-hashed, as the login screen sends it. The whole reply is kept,
        // token and all, so later posts from the app and from post() carry it.
        Utils_Json.saveToken(RuntimeEnvironment.getApplication(), post("service", "User.Auth.PasswordLogin", "phone", phone,
                "password", MD5Util.encrypt(password)));
    }

    /**
     * Registers a user with this phone and name (password "abc12345") through the services the
     * register screen calls and logs it in as the login screen does, keeping its info; answers its uid.
     */
    public static String register(String phone, String name) {
        AppTestSupport.useStubServer();
        String code = data("service", "User.Auth.SendRegisterSms", "phone", phone, "captcha", captcha()).optString("code");
        // The SMS code and the password are both sent MD5-hashed.
        data("service", "User.Auth.Register", "nickname", name, "phone", phone, "code", MD5Util.encrypt(code),
                "password", MD5Util.encrypt("abc12345"), "channel", "其他");
        Context app = RuntimeEnvironment.getApplication();
        // Logging in must come before GetUserInfo, because post() only adds the Authorization
        // header once a token is saved.
        login(phone, "abc12345");
        Utils_Json.saveUserInfo(post("service", "User.Login.GetUserInfo"), app);
        // The uid is read back from the info saved just above, so that save has to happen first.
        return Utils_Sp.get_uid(app);
    }

    /** Has the stand-in draw a new picture captcha and reads its four digits the way it draws them. */
    public static String captcha() {
        try {
            // The captcha comes back as a data URI; the part after its comma is the Base64 image.
            String uri = new JSONObject(post("service", "User.Auth.GetCaptcha")).getString("data");
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(uri.split(",")[1])));
            // Each entry is 15 cells, read row by row (5 rows of 3), followed by one space. An
            // entry's position divided by 16 is therefore its index, which is the digit appended.
            String glyphs = "111101101101111 010110010010111 111001111100111 111001111001111 101101111001001 "
                    + "111100111001111 111100111101111 111001001001001 111101111101111 111101111001111";
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                StringBuilder glyph = new StringBuilder();
                for (int p = 0; p < 15; p++) {
                    // Glyph i starts at x = 10 + 27*i, and its cells are 6 px apart. The +3
                    // samples inside each cell, so i=1, p=4 reads pixel (46, 19). The background
                    // 0xF0F0F0 reads as '0' and anything else as '1'.
                    glyph.append((img.getRGB(10 + i * 27 + (p % 3) * 6 + 3, 10 + (p / 3) * 6 + 3) & 0xFFFFFF) == 0xF0F0F0 ? '0' : '1');
                }
                digits.append(glyphs.indexOf(glyph.toString()) / 16);
            }
            return digits.toString();
        } catch (org.json.JSONException | java.io.IOException e) {
            throw new AssertionError(e);
        }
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

    /**
     * The form is name/value pairs, so its length must be even. Only the values are URL-encoded;
     * the names go out as written. The server URL comes from the system property "tjhd.server".
     */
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
            // A request without a saved token goes out with no Authorization header at all.
            if (token != null && !token.isEmpty()) c.setRequestProperty("Authorization", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws from getInputStream on 4xx/5xx. Reading the error stream
            // instead hands the server's refusal back as text.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
