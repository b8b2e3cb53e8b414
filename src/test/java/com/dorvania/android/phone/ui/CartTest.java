/*
 * Exercises the cart through the UI: goods are added from their detail pages, then the cart is
 * opened as the main screen's drawer tab or as CartListActivity. Each test resets the app through
 * GoodsDetailTest.fresh, so the cart starts empty and logged out unless a test logs in. Totals and
 * promotion texts are awaited as screen text, because each tick, quantity change or removal
 * re-renders asynchronously. The worked totals below follow from a dress line of 236.00 and a
 * shirt line of 206.00.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.view.ActionBarMaterial;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart: the drawer's cart tab and CartListActivity, from goods added on the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartTest {
    /**
     * Goods names as the catalogue shows them; row finds cart lines by these texts.
     */
    static final String DRESS = "Nordvik 真丝印花连衣裙", SHIRT = "Bramwell 高领打底衫";

    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        GoodsDetailTest.fresh();
    }

    /** Adds the goods' default SKU on its detail page, as a user does. */
    static GoodsDetailActivity add(String goodsId) {
        GoodsDetailActivity detail = GoodsDetailTest.detail(goodsId);
        detail.findViewById(R.id.fab_add_cart).performClick();
        // The add-to-cart button opens the SKU view, and its own add button then confirms the
        // default SKU.
        detail.addToCartButton.performClick();
        // The SKU view detaches once the add has gone through, which marks the goods as added.
        waitUntil("the goods added", () -> detail.skuView.getParent() == null);
        return detail;
    }

    /** The main screen's cart tab, reached through the drawer. */
    static TestMaterialActivity cartTab() {
        TestMaterialActivity main = StartTest.startMain();
        ((NavigationView) main.findViewById(R.id.navi_view)).getMenu().performIdentifierAction(R.id.nav_cart, 0);
        return main;
    }

    static void waitText(android.app.Activity activity, String text) {
        waitUntil(text, () -> texts(activity).contains(text));
    }

    private static View row(android.app.Activity activity, String name) {
        // A cart line is the parent of the view showing its goods name, so that line's checkbox
        // and buttons are found inside it.
        return (View) Taps.text(activity.getWindow().getDecorView(), name).getParent();
    }

    /** The cart shows its lines and total; ticks, select all, quantity and removal re-render it. */
    @Test
    public void cartTickQuantityRemove() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        add("1001");
        add("1011");
        TestMaterialActivity cart = cartTab();
        // Both lines are ticked after adding, so the total is 236.00 + 206.00 = 442.00.
        waitText(cart, "应付金额：￥442.00");
        // The promotion counts the dress only, so 300 - 236 = 64 more is needed for 50 off.
        assertTrue(texts(cart).containsAll(java.util.Arrays.asList(DRESS, SHIRT, "黑色  S", "再买64.00元，可减50元")));

        row(cart, SHIRT).findViewById(R.id.cb_choose_goods).performClick();
        // Unticking the shirt leaves only the dress: 442.00 - 206.00 = 236.00.
        waitText(cart, "应付金额：￥236.00");
        cart.findViewById(R.id.cb_selected_all).performClick();
        // Select all ticks both lines again.
        waitText(cart, "应付金额：￥442.00");

        row(cart, DRESS).findViewById(R.id.iv_switch_plus).performClick();
        waitText(cart, "已满300元，已减50元");
        // Two dresses make 472.00, which passes 300, so the total is 472 + 206 - 50 = 628.00.
        waitText(cart, "应付金额：￥628.00");

        // A long press opens the removal dialog, and its negative button is the one that removes
        // the line.
        row(cart, SHIRT).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the shirt removed", () -> !texts(cart).contains(SHIRT));
        // Without the shirt the total is 472 - 50 = 422.00.
        waitText(cart, "应付金额：￥422.00");
    }

    /** An empty cart offers shopping, which opens the main screen's activity tab. */
    @Test
    public void emptyCartGoesShopping() {
        TestMaterialActivity cart = cartTab();
        // A reset, logged-out app has an empty cart, shown by the empty view.
        waitUntil("the empty cart", () -> cart.findViewById(R.id.li_cart_empty).isShown());
        cart.findViewById(R.id.btn_go_shopping).performClick();
        // Going shopping restarts the main screen with extra_int_current_index 2.
        assertEquals(2, Taps.next(cart, TestMaterialActivity.class).getIntExtra("extra_int_current_index", -1));
    }

    /** From the cart: a gift promotion reached lets the user choose its gift into the cart. */
    @Test
    public void giftChosenFromTheCart() {
        add("1019");
        TestMaterialActivity cart = cartTab();
        // Goods 1019 alone reaches the 200 threshold of a gift promotion, which offers a choice of
        // gift.
        waitText(cart, "已满200元，护肤满200元赠洁面小样");
        Taps.tap(cart, "选择商品");
        ExchangeGiftActivity gifts = Robolectric.buildActivity(ExchangeGiftActivity.class,
                Taps.next(cart, ExchangeGiftActivity.class)).setup().get();
        waitText(gifts, "Kasumi 洁面乳");
        // Ticking the gift adds it to the cart straight away; the toast confirms it, and a newly
        // opened cart tab lists it.
        gifts.findViewById(R.id.cb_choose_goods).performClick();
        GoodsDetailTest.waitToast("加入成功");
        waitText(cartTab(), "Kasumi 洁面乳");
    }

    /** The detail's bag icon opens CartListActivity with the same cart under one bar. */
    @Test
    public void bagIconOpensTheCart() {
        GoodsDetailActivity detail = add("1021");
        ((ActionBarMaterial) detail.findViewById(R.id.appbar)).getRightMenuIcon(1).performClick();
        CartListActivity list = Robolectric.buildActivity(CartListActivity.class,
                Taps.next(detail, CartListActivity.class)).setup().get();
        waitText(list, "Atelier Rue 丝绒口红");
        // One bar, the cart's own: its title, and its back icon closes the screen.
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) list.findViewById(R.id.toolbar);
        assertTrue(Taps.text(bar, "购物车") != null);
        // Clicks each ImageButton child of the toolbar, which is the view holding the navigation
        // icon.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }

    /** Logged out, settling opens login; with nothing ticked, the code's toast. */
    @Test
    public void settleNeedsLoginAndATick() throws Exception {
        add("1011");
        TestMaterialActivity cart = cartTab();
        waitText(cart, SHIRT);
        Taps.tap(cart, "去结算");
        // Logged out, settling starts LoginActivity.
        Taps.next(cart, LoginActivity.class);

        AccountTestSupport.loggedIn("secret1");
        // A new user's cart starts empty, so the shirt is added again after login.
        add("1011");
        TestMaterialActivity mine = cartTab();
        waitText(mine, SHIRT);
        mine.findViewById(R.id.cb_selected_all).performClick();
        // Lines start ticked, so one click on select all unticks every line; the wait confirms
        // that the shirt is unticked.
        waitUntil("nothing ticked", () -> !((android.widget.CheckBox) row(mine, SHIRT).findViewById(R.id.cb_choose_goods)).isChecked());
        // Clears earlier toasts so that only a toast from this tap can satisfy the wait.
        ShadowToast.reset();
        Taps.tap(mine, "去结算");
        GoodsDetailTest.waitToast("请至少选择一件商品");
        // The blocked settle must not start SettlementActivity.
        assertFalse(org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity() != null
                && SettlementActivity.class.getName().equals(org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity().getComponent().getClassName()));
    }
}
