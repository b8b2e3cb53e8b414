/*
 * Checks the wallet of a logged-in user. The test logs in, fetches the account through ApiClient
 * and stores the result in DorvaNia.userInfo, and only then builds UserWalletActivity. That screen
 * opens on the points tab with its history, and a tap on the money row switches it to the balance.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's points with their history, and the balance. */
@RunWith(RobolectricTestRunner.class)
public class UserWalletActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Test
    public void walletShowsThePointsHistoryAndTheBalance() throws Exception {
        // This class has no @Before, so the static state is reset here before logging in.
        StartTest.freshApp();
        AccountTestSupport.loggedIn("secret1");
        // The daily sign-in earns the points the wallet then lists.
        final UserInfo[] signed = new UserInfo[1];
        // The callback only stores the result; a failure leaves it null, which shows up as a
        // timeout in the wait below.
        ApiClient.fetchAccountInfo(this, new SimpleRequestCallback<UserInfo>() {
            @Override
            public void handleSuccess(UserInfo result) {
                signed[0] = result;
            }

            @Override
            public void handleFailure(int error, int statusCode, String statusText) {
            }
        });
        waitUntil("signed in", () -> signed[0] != null);
        // The user is set before the activity is built; the balance check at the end compares with
        // this same object.
        DorvaNia.userInfo = signed[0];

        UserWalletActivity activity = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        ListView history = (ListView) activity.findViewById(R.id.lv_pay_points);
        // The history list fills after setup, so the test waits for exactly one row: the sign-in
        // entry.
        waitUntil("points history", () -> history.getAdapter().getCount() == 1);
        // Runs any work still queued so the tab's selected state and its rows are settled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_my_point).isSelected());
        assertTrue(texts(activity).contains("每日签到"));
        // The points total must read "5", the points from that one sign-in.
        assertEquals("5", ((android.widget.TextView) activity.findViewById(R.id.tv_pay_points)).getText().toString());

        activity.findViewById(R.id.li_my_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_my_money).isSelected());
        // After the switch, the balance from the fetched account must be shown and the sign-in row
        // from the points list must be gone.
        assertTrue(texts(activity).contains(signed[0].data.balance));
        assertFalse(texts(activity).contains("每日签到"));
    }
}
