/*
 * Checks that BuyerCommentsActivity lists the ratings the server holds for the logged-in user. The
 * test registers and logs in a fresh user, posts one rating over the v3 API as that user, then
 * opens the screen with a title in its argument bundle. It waits for the list to fill and for the
 * masked phone and the title to appear.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older buyer comments screen lists the ratings the server holds for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyerCommentsActivityTest {

    /**
     * The server is ensured and the app is reset before each test, so each test starts logged out.
     */
    @Before
    public void setUp() {
        ShopTestSupport.server();
        StartTest.freshApp();
    }

    @Test
    public void showsTheUsersRatings() throws Exception {
        String phone = AccountTestSupport.loggedIn("secret123");
        // The screen shows the phone masked as the first three digits, ****, then the last four,
        // so 13812345678 becomes 138****5678.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        rate(DorvaNia.userInfo.data.user_id, "料子很好");

        Bundle arguments = new Bundle();
        arguments.putString(BuyerCommentsActivity.EXTRA_STRING_NAME, "买手评价");
        BuyerCommentsActivity activity = Robolectric.buildActivity(BuyerCommentsActivity.class,
                new Intent().putExtra(BuyerCommentsActivity.EXTRA_BUNDLE_ARGUMENT, arguments)).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_buyer_comments);
        waitUntil("the ratings", () -> list.getAdapter().getCount() > 0);
        // A fresh user has exactly the one rating posted above.
        assertEquals(1, list.getAdapter().getCount());
        waitUntil(masked, () -> texts(activity).contains(masked));
        // The title passed under EXTRA_STRING_NAME must be shown on the screen.
        assertTrue(texts(activity).toString(), texts(activity).contains("买手评价"));
    }

    /** Rates a goods as the user, as EvaluateActivity posts it. */
    private static void rate(String uid, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(DorvaNia.SERVER_PROPERTY)
                + "/v3/buyer/pingjia").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + uid + "&gid=1&pingjia=" + text).getBytes(StandardCharsets.UTF_8));
        }
        // The server must answer the rating with code 0, or the listing checks would have nothing
        // to find.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }
}
