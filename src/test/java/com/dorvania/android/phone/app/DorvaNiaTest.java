/*
 * Robolectric tests that drive the app against the shared shop server. The first follows a guest
 * from the home feed into a goods page, checks the cart session id and the badge broadcasts, adds
 * an item, and then logs in with that session. The second makes a paid-order report fail, restarts
 * the app and checks that the report is sent again. call turns ApiClient's callback style into a
 * blocking call by waiting on the main looper, and newUser registers a fresh account each time.
 */
package com.dorvania.android.phone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.model.OrderNo;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.StartTest;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The app's housekeeping: the guest's cart session and badge, paid-order reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DorvaNiaTest {

    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        StartTest.freshApp();
    }

    /** Runs one ApiClient call and waits for its answer; null when the server refused it. */
    static <T> T call(Consumer<SimpleRequestCallback<T>> request) {
        // Slot 0 holds the result and slot 1 marks completion, so a success that carries null
        // still ends the wait.
        final Object[] out = new Object[2];
        request.accept(new SimpleRequestCallback<T>() {
            @Override
            public void handleSuccess(T result) {
                out[0] = result;
                out[1] = "ok";
            }

            @Override
            public void handleFailure(int error, int statusCode, String statusText) {
                out[1] = "failed";
            }
        });
        StartTest.runUntil("the server's answer", () -> out[1] != null);
        // Unchecked cast; on failure slot 0 stays null.
        return (T) out[0];
    }

    static String newUser() {
        // nanoTime keeps each registered address distinct within a run, so tests never reuse an
        // account.
        String email = "m" + System.nanoTime() + "@example.com";
        call(cb -> ApiClient.registerByEmail("", email, "secret123", DorvaNia.clientId, cb));
        return email;
    }

    @Test
    public void guestCartSessionFeedsTheBadgeAndIsKeptAtLogin() {
        DorvaNia app = (DorvaNia) RuntimeEnvironment.getApplication();
        // An array, so the anonymous receiver can count the broadcasts on this action.
        final int[] badges = new int[1];
        app.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges[0]++;
            }
        }, new IntentFilter("action_cart_count_change"));

        // A guest opens a goods from the home feed: the goods page asks for a cart session.
        TestMaterialActivity main = StartTest.startMain();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.rv_listfragment);
        // The item at position 1 must already be laid out for findViewByPosition to return it.
        feed.getLayoutManager().findViewByPosition(1).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        // Robolectric records the click's Intent rather than launching it, so the activity is
        // built and set up from it by hand.
        ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup();
        StartTest.runUntil("the cart session", () -> SharedPrefs.getInstance().getString("session_id", null) != null);
        String session = SharedPrefs.getInstance().getString("session_id", null);
        // The stored session and the app's static sessionId must match.
        assertEquals(session, DorvaNia.sessionId);
        StartTest.runUntil("the badge", () -> badges[0] > 0);
        // The first badge broadcast arrives before anything is added, with a count of 0.
        assertEquals(0, app.getCartCount());

        // The goods goes into the guest's cart; back on the page, the badge counts it.
        assertNotNull(DorvaNiaTest.<BaseModel>call(cb -> ApiClient.addProductToCart("", "100101", 1, null, cb)));
        // Pausing and resuming mimics leaving and returning to the page; after that the count is
        // expected to reach 1.
        detail.pause().resume();
        StartTest.runUntil("the new count", () -> app.getCartCount() == 1);
        assertEquals(session, DorvaNia.sessionId);

        // Logging in with the session, as the login screen does, keeps the guest's cart.
        String email = newUser();
        // Passing the guest's sessionId is what ties the guest's cart to the new account.
        Oauth2Verify login = call(cb -> ApiClient.loginWithPassword("", email, "secret123", DorvaNia.sessionId, cb));
        // Once the token is saved, later ApiClient calls are expected to act as this user.
        UserSession.saveOauthToken(login.data);
        CartList cart = call(cb -> ApiClient.fetchCart("", cb));
        assertEquals(1, cart.data.count);
    }

    @Test
    public void failedPaidReportIsKeptAndSentAgainAtTheNextStart() {
        DorvaNia app = (DorvaNia) RuntimeEnvironment.getApplication();
        String email = newUser();
        // The explicit type argument is needed because .data is read straight off the result,
        // which leaves no target type from which to infer T.
        UserSession.saveOauthToken(DorvaNiaTest.<Oauth2Verify>call(cb -> ApiClient.loginWithPassword("", email, "secret123", null, cb)).data);
        DorvaNiaTest.<BaseModel>call(cb -> ApiClient.saveAddress("", "张三", "13800000000", "广东省", "深圳市", "南山区", "科技园1号", true, cb));
        DorvaNiaTest.<BaseModel>call(cb -> ApiClient.addProductToCart("", "100102", 1, null, cb));
        final String sn = DorvaNiaTest.<OrderNo>call(cb -> ApiClient.fetchOrderNo("", cb)).data.sn;

        // Reported before the server holds the order: the report fails and is kept.
        app.reportOrder(sn, "1");
        // The sn must appear in the key_error_order preference once the failed report has been
        // stored.
        StartTest.runUntil("the kept report", () -> SharedPrefs.getInstance().getString("key_error_order", "").contains(sn));

        Settlement.Data data = new Settlement.Data();
        data.order_sn = sn;
        data.pay_id = 28;
        // Settling with this sn creates the server-side order that the kept report refers to.
        final int orderId = DorvaNiaTest.<Settlement>call(cb -> ApiClient.submitSettlementData("", data, cb)).data.order_id;
        // The next start sends it again; once the server took it, it is dropped and the order paid.
        app.onCreate();
        StartTest.runUntil("the report sent again", () -> !SharedPrefs.getInstance().getString("key_error_order", "").contains(sn));
        Settlement paid = call(cb -> ApiClient.fetchOrderDetail("", orderId, cb));
        assertEquals("2", paid.data.status);
    }
}
