package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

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
public class CartTest {

    @BeforeClass
    public static void server() {
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        StartTest.freshApp();
    }

    @Test
    public void explore() throws Exception {
        TestMaterialActivity main = StartTest.startMain();
        AccountTestSupport.loggedIn("secret1");
        GoodsDetailActivity a = GoodsDetailTest.detail("1001");
        a.findViewById(R.id.fab_add_cart).performClick();
        a.addToCartButton.performClick();
        waitUntil("toast", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ((android.support.design.widget.NavigationView) main.findViewById(R.id.navi_view)).getMenu().performIdentifierAction(R.id.nav_cart, 0);
        waitUntil("cart", () -> texts(main).contains("Nordvik 真丝印花连衣裙"));
        System.out.println("CART " + texts(main));
        Taps.tap(main, "去结算");
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
        waitUntil("settle", () -> texts(s).size() > 10);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SETTLE " + texts(s));
        final boolean[] saved = new boolean[1];
        com.dorvania.android.phone.util.ApiClient.saveAddress("", "张三", "13800000000", "110000", "110100", "110101", "长安街1号", true,
                new com.dorvania.android.phone.net2.SimpleRequestCallback<com.dorvania.android.phone.model.BaseModel>() {
                    @Override
                    public void handleSuccess(com.dorvania.android.phone.model.BaseModel r) { saved[0] = true; }
                    @Override
                    public void handleFailure(int a, int b, String m) { }
                });
        waitUntil("saved", () -> saved[0]);
        s.findViewById(R.id.rl_select_address).performClick();
        Intent ai = shadowOf(s).getNextStartedActivity();
        AddressSelectActivity as = Robolectric.buildActivity(AddressSelectActivity.class, ai).setup().get();
        waitUntil("addr", () -> texts(as).contains("长安街1号") || texts(as).toString().contains("长安街"));
        System.out.println("ADDR " + texts(as));
        android.widget.ListView lv = findList(as.getWindow().getDecorView());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        System.out.println("ADDR RESULT " + shadowOf(as).getResultCode() + " " + shadowOf(as).getResultIntent());
        shadowOf(s).receiveResult(ai, shadowOf(as).getResultCode(), shadowOf(as).getResultIntent());
        waitUntil("settle2", () -> !s.isLoading);
        System.out.println("SETTLE2 " + texts(s));
        s.findViewById(R.id.rl_money_point_coupon).performClick();
        Intent ci = shadowOf(s).getNextStartedActivity();
        CouponActivity ca = Robolectric.buildActivity(CouponActivity.class, ci).setup().get();
        waitUntil("coupons", () -> texts(ca).size() > 3);
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("COUPONS " + texts(ca));
        s.findViewById(R.id.tv_submit_order).performClick();
        waitUntil("submitted", () -> s.isFinishing());
        Intent gi = shadowOf(s).getNextStartedActivity();
        System.out.println("GEN " + gi);
        GenerateOrderActivity g = Robolectric.buildActivity(GenerateOrderActivity.class, gi).setup().get();
        System.out.println("GENTEXT " + texts(g));
        g.findViewById(R.id.btn_pay).performClick();
        waitUntil("paid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        com.alipay.sdk.app.PayTask.setPaidForTest(true);
        g.findViewById(R.id.btn_pay).performClick();
        waitUntil("paid", () -> g.isFinishing());
        com.alipay.sdk.app.PayTask.setPaidForTest(false);
        Intent pi = shadowOf(g).getNextStartedActivity();
        PaySuccessActivity ps = Robolectric.buildActivity(PaySuccessActivity.class, pi).setup().get();
        System.out.println("PAID " + texts(ps));
    }

    static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.widget.ListView l = findList(g.getChildAt(i)); if (l != null) return l; }
        }
        return null;
    }
}
