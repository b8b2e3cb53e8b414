/*
 * Tests the coupon list and code redemption against the shared test server; every test starts
 * logged out through freshApp and logs in where a list is needed. Coupons are counted through the
 * list adapter's data count, and redeem opens the exchange panel from the action bar when it is
 * hidden before typing and submitting a code.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.view.ActionBarMaterial;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons, and redeeming a code from the "+" panel. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void loggedOut() {
        StartTest.freshApp();
    }

    /**
     * Every test opens the same list, passing coupon state "0" as its only extra.
     */
    private static CouponActivity openCoupons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("extra_string_coupon_state", "0");
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /**
     * Counts data items through HeaderFooterAdapter.getDataCount rather than the RecyclerView's
     * child count.
     */
    private static int couponCount(CouponActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
        return ((HeaderFooterAdapter) list.getAdapter()).getDataCount();
    }

    private static void redeem(CouponActivity activity, String code) {
        // The panel is opened only when hidden, so calling redeem again after a refusal types into
        // the panel already open.
        if (!activity.exchangeLayout.isShown()) {
            ((ActionBarMaterial) activity.findViewById(R.id.appbar)).getRightMenuIcon(0).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_invert_code)).setText(code);
        activity.findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void myCouponsListTheRegistrationCoupon() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        CouponActivity activity = openCoupons();
        // A newly logged-in user starts with exactly one coupon, the registration coupon.
        waitUntil("coupons", () -> couponCount(activity) == 1);
        assertTrue(texts(activity).contains("新人礼券"));
        assertTrue(texts(activity).contains("满299元可用"));
    }

    @Test
    public void aRedeemedCodeClosesThePanelAndJoinsTheList() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        CouponActivity activity = openCoupons();
        waitUntil("coupons", () -> couponCount(activity) == 1);

        redeem(activity, "gift20");
        // A valid code adds a second coupon; success also hides the panel and clears the code
        // field.
        waitUntil("redeemed", () -> couponCount(activity) == 2);
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.exchangeLayout.getVisibility());
        assertEquals("", activity.inviteCodeEdit.getText().toString());
        assertTrue(texts(activity).contains("无门槛券"));
    }

    @Test
    public void usedUnknownAndEmptyCodesAreRefused() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        CouponActivity activity = openCoupons();
        waitUntil("coupons", () -> couponCount(activity) == 1);

        // A blank code is refused at once, before any request, so its toast is checked without
        // waiting.
        redeem(activity, "  ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // Used and unknown codes are refused by the server, so their toasts are awaited; the panel
        // stays open and the count stays at 1.
        redeem(activity, "WELCOME50");
        waitUntil("used code", () -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        redeem(activity, "NO-SUCH-CODE");
        waitUntil("unknown code", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.exchangeLayout.isShown());
        assertEquals(1, couponCount(activity));
    }

    @Test
    public void aGuestsListFailsWithTheEmptyText() {
        // With no login the list load fails and the empty text is shown.
        CouponActivity activity = openCoupons();
        waitUntil("empty text", () -> texts(activity).contains("还没有优惠券"));
    }
}
