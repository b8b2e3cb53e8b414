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
