package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailTest {

    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        StartTest.freshApp();
    }

    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("extra_string_goodid", goodsId).putExtra("extra_string_title", "");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitUntil("the detail", () -> activity.goodsDetail != null);
        return activity;
    }

    @Test
    public void explore2() throws Exception {
        GoodsDetailActivity a = detail("1001");
        com.dorvania.android.phone.view.ActionBarMaterial bar = (com.dorvania.android.phone.view.ActionBarMaterial) a.findViewById(R.id.appbar);
        bar.getRightMenuIcon(2).performClick();
        Intent li = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("FAV LOGIN " + li);
        AccountTestSupport.loggedIn("secret1");
        org.robolectric.Shadows.shadowOf(a).receiveResult(li, 2000, new Intent());
        waitUntil("fav", () -> bar.getRightMenuIcon(2).isSelected());
        System.out.println("FAV OK");
        a.onImageClick(1);
        Intent gi = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        ImageGalleryActivity ga = Robolectric.buildActivity(ImageGalleryActivity.class, gi).setup().get();
        System.out.println("GALLERY " + texts(ga));
        a.findViewById(R.id.rl_brand_container).performClick();
        System.out.println("BRAND " + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getBundleExtra("extra_bundle_argument"));
        a.findViewById(R.id.ll_show_more_comment).performClick();
        Intent ci = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        CommentActivity ca = Robolectric.buildActivity(CommentActivity.class, ci).setup().get();
        waitUntil("comments", () -> texts(ca).size() > 3);
        System.out.println("COMMENTS " + texts(ca));
        Taps.tap(a, "活动商品满300元立减50元");
        Intent xi = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        ExchangeGiftActivity xa = Robolectric.buildActivity(ExchangeGiftActivity.class, xi).setup().get();
        waitUntil("gifts", () -> texts(xa).size() > 3);
        System.out.println("GIFTS " + texts(xa));
        bar.getRightMenuIcon(0).performClick();
        waitUntil("share", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.dorvania.android.phone.view.SharePopupWindow);
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("SHARE " + w + " " + w.isShowing());
        w.getContentView().findViewById(R.id.ll_share_url).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("CLIP " + cm.getText());
        w.getContentView().findViewById(R.id.ll_share_wx).performClick();
        waitUntil("share2", () -> !w.isShowing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore3() throws Exception {
        GoodsDetailActivity a = detail("1001");
        System.out.println("SECKILL " + a.seckillContainer.getVisibility() + " " + texts(a).subList(0, 12));
        GoodsDetailActivity c = detail("1016");
        c.findViewById(R.id.fab_add_cart).performClick();
        Taps.tap(c, "棕色");
        waitUntil("x", () -> true);
        System.out.println("C1 " + c.colorTypeText.getText() + " " + c.addToCartButton.isEnabled() + " " + c.selectedSku);
        Taps.tap(c, "38");
        waitUntil("x", () -> true);
        System.out.println("C2 " + c.colorTypeText.getText() + " " + c.addToCartButton.isEnabled() + " " + (c.selectedSku == null ? null : c.selectedSku.stock));
        c.addToCartButton.performClick();
        waitUntil("x", () -> true);
        System.out.println("CTOAST " + ShadowToast.shownToastCount() + ShadowToast.getTextOfLatestToast());
        GoodsDetailActivity b = detail("1007");
        System.out.println("SOLD " + b.soldOutImage.getVisibility() + " " + texts(b).subList(0, 8));
        b.findViewById(R.id.fab_add_cart).performClick();
        waitUntil("x", () -> true);
        System.out.println("SOLD2 " + b.colorTypeText.getText() + " " + b.addToCartButton.isEnabled() + " " + b.selectedSku);
        b.addToCartButton.performClick();
        waitUntil("x", () -> true);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() {
        GoodsDetailActivity a = detail("1001");
        System.out.println("TEXTS " + texts(a));
        a.findViewById(R.id.fab_add_cart).performClick();
        waitUntil("x", () -> true);
        System.out.println("TEXTS2 " + texts(a));
        System.out.println("SKU " + a.colorTypeText.getText()+" "+a.addToCartButton.isEnabled());
        Taps.tap(a, "L");
        waitUntil("x", () -> true);
        System.out.println("SKU " + a.colorTypeText.getText()+" "+a.addToCartButton.isEnabled());
        a.addToCartButton.performClick();
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
