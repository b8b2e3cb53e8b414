/*
 * Drives checkout end to end against the shared test server. settle logs in a new user, saves one
 * default address, fills the cart and taps from the cart tab into the settlement screen. Later
 * screens are built by hand from the intents each screen started, and their results are carried
 * back with receiveResult, since Robolectric doesn't route results between activities built
 * separately. The payment outcome follows the static PayTask test flag, reset to unpaid before
 * every test, and the server's ship check tells whether an order was reported paid.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.fragment.classes.HttpListener;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Checkout and payment: from the cart tab to the settlement, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutTest {

    /**
     * Starts the shared server once; settle, ApiClient and the cart calls all talk to it.
     */
    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        // Resets app state through GoodsDetailTest.fresh, then makes payment fail by default, so
        // only a test that sets the flag sees a paid order.
        GoodsDetailTest.fresh();
        PayTask.setPaidForTest(false);
    }

    /** A new user with one address in the province, the goods in the cart, settling from the cart tab. */
    static SettlementActivity settle(String province, String... goodsIds) throws Exception {
        // The address is saved through ApiClient directly, not through the form; city and district
        // codes come from the province's first three characters, e.g. "110000" gives city "110100"
        // and district "110101", so province must be at least three characters long.
        AccountTestSupport.loggedIn("secret1");
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        final boolean[] saved = new boolean[1];
        ApiClient.saveAddress("", "张三", "13800000000", province, province.substring(0, 3) + "100",
                province.substring(0, 3) + "101", "长安街1号", true, new SimpleRequestCallback<BaseModel>() {
                    @Override
                    public void handleSuccess(BaseModel result) {
                        saved[0] = true;
                    }

                    @Override
                    public void handleFailure(int error, int status, String message) {
                    }
                });
        waitUntil("the address saved", () -> saved[0]);
        for (String id : goodsIds) {
            CartTest.add(id);
        }
        // Both the checkout button and the amount row are awaited, so the cart has its totals
        // before the tap.
        TestMaterialActivity cart = CartTest.cartTab();
        CartTest.waitText(cart, "去结算");
        waitUntil("the cart", () -> texts(cart).toString().contains("应付金额"));
        Taps.tap(cart, "去结算");
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class,
                Taps.next(cart, SettlementActivity.class)).setup().get();
        // The settlement screen loads its data after setup; settlement must be non-null and
        // loading finished before a test reads or clicks it.
        waitUntil("the settlement", () -> settlement.settlement != null && !settlement.isLoading);
        return settlement;
    }

    /** Opens the screen the activity started for a result, and hands its result back. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Builds the screen from the intent the given activity started; passing a result back is
        // left to the caller through receiveResult.
        return Robolectric.buildActivity(screen, Taps.next(from, screen)).setup().get();
    }

    private static void chooseCoupon(SettlementActivity settlement, String name) {
        settlement.findViewById(R.id.rl_money_point_coupon).performClick();
        // The request is only peeked, before open, so it is still at hand for receiveResult once
        // the coupon screen finishes.
        Intent request = shadowOf(settlement).peekNextStartedActivityForResult().intent;
        CouponActivity coupons = open(settlement, CouponActivity.class);
        Taps.tap(coupons, name);
        // Back ends the coupon screen with the chosen coupon as its result, which is then handed
        // to the settlement by hand.
        coupons.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(settlement).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /**
     * Depth-first search of the view tree; returns the first ListView met, the view itself
     * included, or null when there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Price rows, address, coupon, order; Alipay unpaid fails, paid reaches success. */
    @Test
    public void checkoutAndPay() throws Exception {
        SettlementActivity settlement = settle("110000", "1002");
        // Worked totals: the original ¥373.00 less the ¥50.00 activity discount leaves ¥323.00 to
        // pay.
        assertTrue(texts(settlement).containsAll(java.util.Arrays.asList("收件人：张三", "Kasumi 雪纺碎花长裙",
                "商品原价", "￥373.00", "活动折扣", "￥50.00", "实付款：￥323.00")));

        settlement.findViewById(R.id.rl_select_address).performClick();
        Intent request = shadowOf(settlement).peekNextStartedActivityForResult().intent;
        AddressSelectActivity addresses = open(settlement, AddressSelectActivity.class);
        waitUntil("the addresses", () -> texts(addresses).contains("[默认]北京北京市东城区长安街1号"));
        // The address rows are found by walking the decor view, and the first row is clicked to
        // pick the saved address.
        ListView rows = list(addresses.getWindow().getDecorView());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(settlement).receiveResult(request, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The pick counts only once the settlement has reloaded with a positive address id.
        waitUntil("the address chosen", () -> settlement.settlement.data.address_id > 0 && !settlement.isLoading);

        chooseCoupon(settlement, "新人礼券");
        // The coupon takes another ¥50.00 off, so ¥323.00 becomes ¥273.00.
        CartTest.waitText(settlement, "实付款：￥273.00");
        assertTrue(texts(settlement).contains("优惠劵"));
        assertFalse("no member discount for a plain member", texts(settlement).contains("会员折扣"));

        // Submitting finishes the settlement and starts the order screen, which must show the new
        // order number and the same ¥273.00.
        settlement.findViewById(R.id.tv_submit_order).performClick();
        waitUntil("the order", settlement::isFinishing);
        GenerateOrderActivity pay = open(settlement, GenerateOrderActivity.class);
        assertTrue(texts(pay).containsAll(java.util.Arrays.asList(pay.settlementData.order_sn, "￥273.00")));
        int orderId = pay.settlementData.order_id;

        // With the paid flag off, paying fails with a toast, the order screen stays open and the
        // server still won't ship the order.
        pay.findViewById(R.id.btn_pay).performClick();
        GoodsDetailTest.waitToast("支付失败");
        assertFalse(pay.isFinishing());
        assertFalse("an unpaid order can't ship", ShopTestSupport.server().ship(orderId));
        // A payment report sent straight to the server with a sign it doesn't accept answers 403
        // and leaves the order unshippable.
        HttpURLConnection bogus = (HttpURLConnection) new URL(System.getProperty(DorvaNia.SERVER_PROPERTY)
                + "/mobile/index.php?c=order&a=order_paid&pay_id=1&sign=bogus&order_sn=" + pay.settlementData.order_sn).openConnection();
        assertEquals(403, bogus.getResponseCode());
        assertFalse("a report not signed as the app signs it pays nothing", ShopTestSupport.server().ship(orderId));

        // Once the flag is set, paying finishes the order screen and opens the success screen, and
        // the server in time agrees to ship the order.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the payment", pay::isFinishing);
        PaySuccessActivity success = open(pay, PaySuccessActivity.class);
        assertTrue(texts(success).contains("支付成功，我们会尽快为您发货"));
        waitUntil("the order reported paid", () -> ShopTestSupport.server().ship(orderId));
    }

    /** The user's points, ticked, are taken off the total. */
    @Test
    public void pointsLowerTheTotal() throws Exception {
        SettlementActivity settlement = settle("110000", "1011");
        // The daily sign-in gives the user points before the boxes are ticked; the same array flag
        // waits for its callback.
        final boolean[] signed = new boolean[1];
        ApiClient.signIn("", DorvaNia.userInfo.data.user_id, new HttpListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                signed[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        waitUntil("the daily points", () -> signed[0]);
        // The balance box is ticked first and its row awaited; then the points box adds the points
        // discount row and the awaited total.
        settlement.findViewById(R.id.cb_usable_money).performClick();
        CartTest.waitText(settlement, "5优币可用，抵扣￥0.00");
        settlement.findViewById(R.id.cb_pay_point).performClick();
        CartTest.waitText(settlement, "优币折扣");
        CartTest.waitText(settlement, "实付款：￥205.95");
    }

    /** The server's 1204 and 1203 as the app shows them; cash on delivery is unticked again. */
    @Test
    public void codAndCouponRefusals() throws Exception {
        // For this province the server refuses cash on delivery; the app shows the refusal and
        // ticks online payment again, and loading must be over before the coupon is tried.
        SettlementActivity settlement = settle("710000", "1011");
        CheckBox online = (CheckBox) settlement.findViewById(R.id.cb_pay_online);
        settlement.findViewById(R.id.cb_pay_accept).performClick();
        GoodsDetailTest.waitToast("港澳台地区不支持货到付款，请选择其他支付方式");
        waitUntil("online pay again", () -> online.isChecked() && !settlement.isLoading);

        chooseCoupon(settlement, "新人礼券");
        // The coupon is then refused for this settlement with its own toast.
        GoodsDetailTest.waitToast("当前优惠券无法在这次结算中使用");
    }

    /** Rule 1202, then the cash-on-delivery order: over ¥2000 refused, under it goes to its success screen. */
    @Test
    public void codLimitAndCodOrder() throws Exception {
        // These two goods together pass the ¥2000 cash-on-delivery limit, so the same refusal and
        // untick follow.
        SettlementActivity settlement = settle("110000", "1010", "1009");
        CheckBox online = (CheckBox) settlement.findViewById(R.id.cb_pay_online);
        settlement.findViewById(R.id.cb_pay_accept).performClick();
        GoodsDetailTest.waitToast("金额超过￥2000，不支持货到付款");
        waitUntil("online pay again", () -> online.isChecked() && !settlement.isLoading);

        // freshApp resets app state so settle can log in again and build a second, smaller cart.
        StartTest.freshApp();
        SettlementActivity small = settle("110000", "1011");
        small.findViewById(R.id.cb_pay_accept).performClick();
        // Cash on delivery holds once the reloaded settlement names it as pay_name.
        waitUntil("cash on delivery", () -> "货到付款".equals(small.settlement.data.pay_name) && !small.isLoading);
        // A cash-on-delivery order skips the payment screen: submitting goes straight to the
        // success screen.
        small.findViewById(R.id.tv_submit_order).performClick();
        waitUntil("the order", small::isFinishing);
        PaySuccessActivity success = open(small, PaySuccessActivity.class);
        assertTrue(texts(success).contains("下单成功，请在收货时付款"));
    }

    /** The pay-type and time rows show label and icon, the chosen ones marked; the screen returns the chosen type and time. */
    @Test
    public void payTypeScreenReturnsTheChoice() {
        // Pay id "3" preselects the delivery option, as the selected delivery icon checked below
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra(PayTypeActivity.EXTRA_PAY_ID, "3");
        PayTypeActivity screen = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
        // Idling the main looper runs posted work, so rows, icons and selection states are in
        // place before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("在线支付", "货到付款")));
        assertTrue(screen.findViewById(R.id.iv_online_pay).getHeight() > 0 && screen.findViewById(R.id.iv_online_pay).isShown());
        assertTrue(screen.findViewById(R.id.iv_delivery_pay).isSelected());
        // Choosing online pay brings the time list; the row at position 1 is picked, and its mark
        // must be selected and shown while row 0's is not.
        screen.findViewById(R.id.li_online_pay).performClick();
        ListView times = (ListView) screen.findViewById(R.id.lv_pay_time);
        times.performItemClick(times.getChildAt(1), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ImageView mark = (android.widget.ImageView) times.getChildAt(1).findViewById(R.id.iv_item);
        assertTrue(mark.isSelected() && mark.isShown() && mark.getDrawable() != null);
        assertFalse(times.getChildAt(0).findViewById(R.id.iv_item).isSelected());
        ((com.dorvania.android.phone.view.ActionBarMaterial) screen.findViewById(R.id.appbar)).getRightMenuIcon(0).performClick();
        // The action bar's first right icon confirms: the result carries pay id "1" for online pay
        // and "2" for the row at position 1, and the screen finishes.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("1", result.getStringExtra("pay_id"));
        assertEquals("2", result.getStringExtra("bast_time"));
        assertTrue(screen.isFinishing());
    }
}
