/*
 * Before every test, registers a new user, logs in with it and saves an address. The tests then
 * build orders through ApiClient in the same steps checkout takes, and check the order list,
 * detail, payment, logistics and comment screens against them. The static call helper turns each
 * asynchronous ApiClient request into a blocking result and fails on an error answer; order,
 * detail, open and the wait helpers are built on it. The shop server kept in server can also ship
 * an order, which reaches states the app alone cannot. LocalBroadcastManager's singleton outlives
 * tests in one JVM, so it is cleared before the class and after every test.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.Coupons;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.model.OrderNo;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ApiClient;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Orders for a fresh user whose orders are made through the app's own ApiClient calls
 * against the stand-in shop server; then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    /**
     * These are the pay ids sent in the settlement. An ALIPAY order waits for payment through
     * PayTask, while a COD order goes straight to waiting for shipment, as ordersTabListsMyOrders
     * shows.
     */
    private static final int ALIPAY = 28, COD = 3;
    /**
     * Kept so that tests can call ship, which moves a cash-on-delivery order on to shipped.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopTestSupport.server();
        // Cleared before the first test as well, since another test class may already have run in
        // this JVM.
        freshBroadcasts();
    }

    /**
     * The support library keeps one LocalBroadcastManager per JVM; the order lists that earlier
     * tests left registered on it would get this test's refresh broadcasts.
     */
    static void freshBroadcasts() throws Exception {
        // Reflection sets the private static mInstance to null, so the next request for the
        // manager builds a new one with no receivers.
        java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void newUser() {
        // nanoTime makes the email new for every test, so the account starts with no orders.
        // orderList waits for an exact count, which depends on this.
        String email = "o" + System.nanoTime() + "@example.com";
        call(cb -> ApiClient.registerByEmail(this, email, "secret123", null, cb));
        Oauth2Verify login = call(cb -> ApiClient.loginWithPassword(this, email, "secret123", null, cb));
        // The login's token is saved before any screen opens, because every test below reads this
        // user's orders.
        UserSession.saveOauthToken(login.data);
        OrdersTest.<BaseModel>call(cb -> ApiClient.saveAddress(this, "张三", "13800000000", "广东省", "深圳市", "南山区", "科技园1号", true, cb));
    }

    @After
    public void unpaid() throws Exception {
        // Resets the paid flag that payLaterFromTheDetail sets, so a later Alipay payment fails
        // again, as unpaidAlipayLeavesTheOrderUnpaid expects.
        PayTask.setPaidForTest(false);
        freshBroadcasts();
    }

    /** Runs one ApiClient call and waits for its answer, failing on an error answer. */
    static <T> T call(Consumer<SimpleRequestCallback<T>> request) {
        // out[1] records that an answer came and whether it succeeded. out[0] holds the result,
        // which could itself be null on success, so it cannot serve as the marker.
        Object[] out = new Object[2];
        request.accept(new SimpleRequestCallback<T>() {
            @Override
            public void handleSuccess(T result) {
                out[0] = result;
                out[1] = "ok";
            }

            @Override
            public void handleFailure(int error, int statusCode, String statusText) {
                out[1] = "failed: " + statusText;
            }
        });
        waitUntil("the server's answer", () -> out[1] != null);
        // On failure, the assertion's message carries the server's status text after "failed: ".
        assertEquals("ok", out[1]);
        return (T) out[0];
    }

    static Settlement.Data order(int payId) {
        // Uses no coupon and product 102301.
        return order(payId, 0, "102301");
    }

    /** One goods line put in the cart, settled and submitted, as checkout does. */
    static Settlement.Data order(int payId, int couponId, String productId) {
        // One tag is shared by all three requests of this order. They run in checkout's order:
        // cart line, order number, settlement.
        Object tag = new Object();
        OrdersTest.<BaseModel>call(cb -> ApiClient.addProductToCart(tag, productId, 1, null, cb));
        OrderNo no = call(cb -> ApiClient.fetchOrderNo(tag, cb));
        Settlement.Data data = new Settlement.Data();
        data.order_sn = no.data.sn;
        data.pay_id = payId;
        data.coupon_id = couponId;
        // The submitted settlement's data carries the new order's id and number, which the tests
        // use to open and check the order.
        return OrdersTest.<Settlement>call(cb -> ApiClient.submitSettlementData(tag, data, cb)).data;
    }

    static Settlement.Data detail(int orderId) {
        return OrdersTest.<Settlement>call(cb -> ApiClient.fetchOrderDetail(new Object(), orderId, cb)).data;
    }

    /**
     * The order id goes in as an int extra, under the key each screen reads.
     */
    static <T extends Activity> T open(Class<T> screen, String key, int orderId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, orderId)).setup().get();
    }

    static OrderDetailActivity openDetail(int orderId) {
        OrderDetailActivity activity = open(OrderDetailActivity.class, OrderDetailActivity.EXTRA_ORDER_ID, orderId);
        // The scroll container being shown is taken as the sign that the detail has loaded.
        waitUntil("the order detail", () -> activity.scrollContainer.isShown());
        return activity;
    }

    static RecyclerView orderList(Activity activity, int count) {
        // The adapter count must equal count exactly. A list still holding a different number of
        // orders keeps the wait going.
        waitUntil(count + " orders", () -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
        // A RecyclerView binds no rows until it is measured and laid out. The 1080 by 4000 size
        // lets every order's row bind, so taps and findViewHolderForAdapterPosition find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Waits for the start to happen first, since a screen may start the next one only after a
        // server answer.
        waitUntil(screen.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        return Taps.next(activity, screen);
    }

    static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text stops counting
        // once another one follows.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The order dialogs go ahead on their negative button, so that is the one pressed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void ordersTabListsMyOrders() {
        order(ALIPAY);
        order(COD);
        TestMaterialActivity main = StartTest.startMain();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navi_view);
        // performIdentifierAction runs the drawer's order item as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.nav_order, 0);
        orderList(main, 2);
        // The Alipay order is unpaid and offers 去支付; the cash-on-delivery order waits to ship.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("待发货", "待付款", "去支付")));
    }

    @Test
    public void orderActivityCountsAndReloadsOnTheRefreshBroadcast() {
        order(ALIPAY);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        orderList(activity, 1);
        // The bracketed number counts the orders in that state, so one unpaid Alipay order gives
        // 待付款(1).
        waitUntil("the overview", () -> texts(activity).contains("待付款(1)"));
        // The second order is not shown until the refresh broadcast, sent through the
        // application's LocalBroadcastManager, reloads the list. The bracketed counts are then
        // expected to change as well.
        order(COD);
        ((DorvaNia) activity.getApplication()).getLocalBroadcastManager()
                .sendBroadcast(new Intent(com.dorvania.android.phone.ui.fragment.classes.ListFragment_New.ACTION_REFRESH_ORDER));
        orderList(activity, 2);
        waitUntil("the new overview", () -> texts(activity).contains("待发货(1)"));
    }

    @Test
    public void cancelFromTheListRefreshesIt() {
        order(ALIPAY);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        orderList(activity, 1);
        // From the list, cancelling needs no dialog, unlike on the detail screen below.
        Taps.tap(activity, "取消订单");
        toast("订单已取消");
        waitUntil("the cancelled order", () -> texts(activity).contains("已取消"));
        // A cancelled order no longer offers payment.
        assertFalse(texts(activity).contains("去支付"));
    }

    @Test
    public void cancelFromTheDetailReloadsIt() {
        Settlement.Data order = order(ALIPAY);
        OrderDetailActivity activity = openDetail(order.order_id);
        Taps.tap(activity, "取消订单");
        // On the detail, the cancel asks first, and the dialog's negative button confirms it.
        confirmDialog();
        toast("订单已取消");
        waitUntil("the reloaded detail", () -> texts(activity).contains("订单状态：已取消"));
        // A cancelled order has no actions left, so the bottom bar is hidden.
        assertFalse(activity.bottomLayout.isShown());
    }

    @Test
    public void confirmReceiptFromTheList() {
        Settlement.Data order = order(COD);
        // Receipt can only be confirmed for a shipped order. ship returns true when the server
        // moved the order on.
        assertTrue(server.ship(order.order_id));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        orderList(activity, 1);
        Taps.tap(activity, "确认收货");
        toast("已确认收货");
        waitUntil("the received order", () -> texts(activity).contains("评价订单"));
        // The server reports status "4" once receipt is confirmed.
        assertEquals("4", detail(order.order_id).status);
    }

    @Test
    public void payLaterFromTheDetail() {
        Settlement.Data order = order(ALIPAY);
        OrderDetailActivity activity = openDetail(order.order_id);
        // Makes PayTask report success, so this Alipay payment goes through.
        PayTask.setPaidForTest(true);
        Taps.tap(activity, "去支付");
        confirmDialog();
        // Both the type and isShowing are checked, because the pay methods come in a ListDialog
        // that must actually be up before its list is read.
        waitUntil("the pay methods", () -> ShadowDialog.getLatestDialog() instanceof com.dorvania.android.phone.view.ListDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView methods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // Row 0 is the first pay method offered.
        shadowOf(methods).performItemClick(0);
        assertEquals(PaySuccessActivity.class.getName(), next(activity, PaySuccessActivity.class).getComponent().getClassName());
        // The detail closes itself after a successful payment.
        assertTrue(activity.isFinishing());
        // Polled because the paid state reaches the server asynchronously; "2" is the status the
        // server then reports.
        waitUntil("the order paid", () -> "2".equals(detail(order.order_id).status));
    }

    @Test
    public void detailShowsTheOrderAndTheButtonsOfItsStatus() {
        // Fetches page 0 with a page size of 6, and takes the new user's first coupon.
        Coupons coupons = call(cb -> ApiClient.fetchCoupons(this, null, 0, 6, cb));
        // A dress of the 满300减50 promotion, with the new user's ¥50 coupon.
        Settlement.Data order = order(ALIPAY, Integer.parseInt(coupons.data.coupons.get(0).coupon_id), "100201");
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Tapping the row at position 0 starts the detail for that order.
        orderList(list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next(list, OrderDetailActivity.class);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil("the order detail", () -> activity.scrollContainer.isShown());
        // The amounts trace as goods 373.00, minus the 50.00 promotion and the 50.00 coupon,
        // giving 273.00 to pay, with shipping 0.00.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(java.util.Arrays.asList(
                "收货人：张三", "13800000000", "广东省深圳市南山区科技园1号", "订单编号：" + order.order_sn,
                "订单状态：待付款", "取消订单", "去支付", "商品金额：￥373.00", "活动折扣：￥50.00", "优惠劵：-￥50.00", "运费：￥0.00", "实付款：￥273.00")));
        // An unpaid order shows the payment countdown; trackADelivery checks that a shipped order
        // does not.
        assertTrue(activity.countdownClock.isShown());
    }

    @Test
    public void trackADelivery() {
        Settlement.Data order = order(COD);
        server.ship(order.order_id);
        OrderDetailActivity activity = openDetail(order.order_id);
        assertFalse(activity.countdownClock.isShown());
        Taps.tap(activity, "查看物流");
        PostActivity post = Robolectric.buildActivity(PostActivity.class, next(activity, PostActivity.class)).setup().get();
        // The waybill number is SE followed by the order number.
        waitUntil("the delivery", () -> texts(post).contains("运单号：SE" + order.order_sn));
        assertTrue(texts(post).toString(), texts(post).contains("您的订单已发货"));
    }

    /** Confirming receipt on the detail reloads it with the received order's buttons; its goods are then commented. */
    @Test
    public void commentTheGoodsOfAReceivedOrder() {
        Settlement.Data order = order(COD);
        server.ship(order.order_id);
        OrderDetailActivity detail = openDetail(order.order_id);
        Taps.tap(detail, "确认收货");
        toast("已确认收货");
        // Confirming receipt reloads the detail, so 评价订单 appears and 确认收货 disappears.
        waitUntil("the reloaded detail", () -> texts(detail).contains("评价订单"));
        assertFalse(texts(detail).contains("确认收货"));
        Taps.tap(detail, "评价订单");
        CommentProductActivity_v4 activity = Robolectric.buildActivity(CommentProductActivity_v4.class,
                next(detail, CommentProductActivity_v4.class)).setup().get();
        // The comment field exists only after the order's goods load, so findViewById returns null
        // until then.
        waitUntil("the goods to comment", () -> activity.findViewById(R.id.et_comment_product) != null);
        ((EditText) activity.findViewById(R.id.et_comment_product)).setText("很好看");
        // The first right icon of the action bar sends the comments.
        activity.findViewById(R.id.iv_actionbar_first_right).performClick();
        // The server reports status "5" once the comments are in.
        waitUntil("the comment", () -> "5".equals(detail(order.order_id).status));
        // After sending, the field is disabled but keeps the written text.
        waitUntil("the sent comment", () -> !activity.findViewById(R.id.et_comment_product).isEnabled());
        assertEquals("很好看", ((EditText) activity.findViewById(R.id.et_comment_product)).getText().toString());
    }

    @Test
    public void unknownOrdersAndEmptyCommentsGetTheCodesAnswer() {
        // Logistics without an order id: the code's toast and no request.
        open(PostActivity.class, PostActivity.EXTRA_ORDER_ID, 0);
        // Order id 0 is treated as no order. The toast is raised while the screen is set up, so it
        // can be read right after opening.
        assertEquals("快递单号为空", ShadowToast.getTextOfLatestToast());
        // Comments without an order id.
        open(CommentProductActivity_v4.class, CommentProductActivity_v4.EXTRA_ORDER_ID, 0);
        assertEquals("数据错误，请重试", ShadowToast.getTextOfLatestToast());
        // Sending comments before writing any.
        Settlement.Data order = order(COD);
        server.ship(order.order_id);
        // Receipt is confirmed directly through ApiClient, which reaches status "4" without going
        // through the detail screen.
        OrdersTest.<BaseModel>call(cb -> ApiClient.confirmReceipt(this, order.order_id, cb));
        CommentProductActivity_v4 activity = open(CommentProductActivity_v4.class,
                CommentProductActivity_v4.EXTRA_ORDER_ID, order.order_id);
        waitUntil("the goods to comment", () -> activity.findViewById(R.id.et_comment_product) != null);
        activity.findViewById(R.id.iv_actionbar_first_right).performClick();
        // Nothing is sent: the screen asks for a comment first, and the status stays "4".
        assertEquals("请先评论商品", ShadowToast.getTextOfLatestToast());
        assertEquals("4", detail(order.order_id).status);
    }

    @Test
    public void unpaidAlipayLeavesTheOrderUnpaid() {
        Settlement.Data order = order(ALIPAY);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        orderList(activity, 1);
        Taps.tap(activity, "去支付");
        // With the paid flag reset in unpaid, PayTask fails, so the list toasts 支付失败 and starts no
        // other screen.
        toast("支付失败");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The status stays "1", the unpaid state.
        assertEquals("1", detail(order.order_id).status);
    }

    @Test
    public void emptyOrderListShowsGoShopping() {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Taps.tap(activity, "去逛逛");
        Intent main = Taps.next(activity, TestMaterialActivity.class);
        // The empty list sends the user to the main screen at index 2. The default of -1 would
        // expose a missing extra.
        assertEquals(2, main.getIntExtra("extra_int_current_index", -1));
        // Runs whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
