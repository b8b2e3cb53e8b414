/*
 * Account helpers shared by the UI tests. newUser registers a fresh phone user straight through
 * the server's v4 API: a client token, then a verification code, then the registration. loggedIn
 * then signs that user in through the real LoginActivity. next, type and text inspect what a
 * screen started or shows.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.app.DorvaNia;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import shopserver.ShopServer;

/** A fresh user on the stand-in server, a login through the app's LoginActivity, and the taps. */
final class AccountTestSupport {
    private static final Random RANDOM = new Random();

    private AccountTestSupport() {
    }

    static String newPhone() {
        // 100000000 plus nextInt(899999999) spans 100000000 to 999999998, always nine digits, so
        // the result is always 11 digits starting with 13 (13100000000 at the low end). The random
        // numbers keep users from different tests apart.
        return "13" + (100000000 + RANDOM.nextInt(899999999));
    }

    /** Registers a new phone user directly with the server and returns the phone number. */
    static String newUser(String password) throws Exception {
        String phone = newPhone();
        // A client-credentials token authorises the registration calls that follow.
        String token = JSON.parseObject(post("oauth2/access_token", "grant_type=client_credentials", null))
                .getJSONObject("data").getString("access_token");
        post("users/verification_code/mobile", "mobile=" + phone + "&type=register", token);
        // ShopServer.lastCode reads the code the server issued for this phone, so no message has
        // to be received.
        post("users/register", "mobile=" + phone + "&code=" + ShopServer.lastCode(phone) + "&password=" + password, token);
        return phone;
    }

    /** Posts a form to the server's v4 API with the given bearer token (or none). */
    static String post(String path, String form, String token) throws Exception {
        // The base URL comes from the system property named by DorvaNia.SERVER_PROPERTY, so the
        // helper talks to whichever server the tests configured.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(DorvaNia.SERVER_PROPERTY) + "/v4/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // With a null token the request goes out with no Authorization header, as the first token
        // request needs.
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an HTTP error status, so a failed call fails the
        // test instead of returning an error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Logs a new user in as LoginActivity does, and returns the phone number. */
    static String loggedIn(String password) throws Exception {
        return login(newUser(password), password);
    }

    /** Logs the user in as LoginActivity does. */
    static String login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login(phone, password);
        // Waits for both the user info and the screen finishing, so callers always see a completed
        // login.
        waitUntil("login", () -> DorvaNia.userInfo != null && login.isFinishing());
        return phone;
    }

    /** The screen the activity started last, asserted to be the given one. */
    static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
