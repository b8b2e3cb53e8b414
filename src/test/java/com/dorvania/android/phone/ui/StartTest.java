/*
 * Walks the app's launch path in Robolectric: the splash hands over either to the first-use guide
 * or straight to the main screen, which then loads its home feed from the server. The public
 * static helpers are shared with other test classes. freshApp clears static state, and runUntil
 * advances the main looper's clock until a condition holds. nextStarted waits for an activity's
 * next intent, and startMain reaches a loaded feed as a returning user. Tests run on a fixed
 * 360x640 dp xhdpi screen with native graphics, so drawing the window into a bitmap gives real
 * pixels.
 */
package com.dorvania.android.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.BitmapLruCache;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, from the launcher to the home feed of the main screen against the stand-in
 * shop server. startShowsTheHomeFeed is the README's start command: it prints the texts on the
 * screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Called once per class; every test in it talks to the same server.
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        // Runs before each test, so no test inherits preferences, push singletons or a user from
        // the one before.
        freshApp();
    }

    /**
     * Robolectric makes a new application for each test, but keeps static fields: the cached
     * preferences, the push singletons and the logged-in user are dropped here, and the image
     * loader is bound to this application's request queue.
     */
    public static void freshApp() {
        try {
            Field prefs = SharedPrefs.class.getDeclaredField("prefs");
            // setAccessible lets reflection write the field whatever its access; a renamed field
            // throws NoSuchFieldException, which the catch turns into IllegalStateException,
            // failing every test that calls this.
            prefs.setAccessible(true);
            prefs.set(SharedPrefs.getInstance(), null);
            // Both classes keep a static field named instance; passing null as the target works
            // only because the fields are static.
            for (Class<?> c : new Class<?>[]{PushManager.class, PushAgent.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field images = ImageLoaderHelper.class.getDeclaredField("imageLoader");
            images.setAccessible(true);
            // The loader is rebuilt on the request queue that DorvaNia.getRequestQueue returns
            // now, for the current application; 4 << 20 is 4,194,304, the size given to
            // BitmapLruCache.
            images.set(null, new ImageLoader(DorvaNia.getRequestQueue(), new BitmapLruCache(4 << 20)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // With the user and the session id cleared, each test starts logged out unless it logs in
        // itself.
        DorvaNia.userInfo = null;
        DorvaNia.sessionId = null;
    }

    /** Runs the main looper, the clock going on, until the condition holds (10 s at most). */
    public static void runUntil(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, 10000 ms from now, not the looper's virtual clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass moves the looper's virtual clock forward 100 ms and runs everything due,
            // so delayed posts fire. The real 10 ms sleep gives work on other threads time to
            // finish. If the condition is cheap, the 10 s of wall time allows roughly 1000 passes,
            // so about 100 s of virtual time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop still runs on
                // until the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The screen the activity started last, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent; it must be kept because
        // getNextStartedActivity removes it from the shadow's list.
        final Intent[] next = new Intent[1];
        runUntil("the next screen of " + activity.getClass().getSimpleName(), () ->
                (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** From the launcher to the main screen showing the home feed, as a returning user. */
    public static TestMaterialActivity startMain() {
        // Without this call the splash leads to the guide, as startShowsTheHomeFeed shows; after
        // it, the splash goes straight to the main screen.
        UserSession.markFirstUse();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = nextStarted(welcome);
        assertEquals(TestMaterialActivity.class.getName(), main.getComponent().getClassName());
        TestMaterialActivity activity = Robolectric.buildActivity(TestMaterialActivity.class, main).setup().get();
        // The feed comes in from the server after setup, so the looper is run until at least one
        // item is counted.
        runUntil("the home feed", () -> feedCount(activity) > 0);
        return activity;
    }

    static int feedCount(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_listfragment);
        // A missing list or adapter counts as 0, so polling goes on while the fragment is still
        // being built; the count is read through HeaderFooterAdapter.getDataCount.
        return list == null || list.getAdapter() == null ? 0 : ((HeaderFooterAdapter<?, ?>) list.getAdapter()).getDataCount();
    }

    @Test
    public void startShowsTheHomeFeed() throws Exception {
        // The splash asks the server for its image and then moves on by itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = nextStarted(welcome);
        // The splash finishes itself once it has started the next screen.
        assertTrue(welcome.isFinishing());
        // The first use shows the guide, whose last page opens the main screen.
        assertEquals(NewFeatureActivity.class.getName(), guide.getComponent().getClassName());
        NewFeatureActivity feature = Robolectric.buildActivity(NewFeatureActivity.class, guide).setup().get();
        ((ViewPager) feature.findViewById(R.id.vp_new_feature)).setCurrentItem(3, false);
        // Lets the pager lay out the page it jumped to; index 3 is the fourth page, where the
        // finishing button lives.
        shadowOf(Looper.getMainLooper()).idle();
        // The page view is looked up by id 3, the same number as its index, and the button is
        // searched within that page only.
        feature.findViewById(3).findViewById(R.id.btn_new_feature_over).performClick();
        Intent main = nextStarted(feature);
        assertEquals(TestMaterialActivity.class.getName(), main.getComponent().getClassName());

        // The home feed and its banner, from the server.
        TestMaterialActivity activity = Robolectric.buildActivity(TestMaterialActivity.class, main).setup().get();
        runUntil("the home feed", () -> feedCount(activity) > 0);
        List<String> texts = ShopTestSupport.texts(activity);
        // The list of texts is the failure message, so a failing run prints what the screen
        // showed.
        assertTrue(texts.toString(), texts.contains("首页"));
        // The covers come from the server's images, in place of the white loading drawable.
        runUntil("the covers", () -> {
            ImageView cover = (ImageView) activity.findViewById(R.id.iv_cover);
            // A ColorDrawable is the loading placeholder; any other drawable means an image from
            // the server has been set.
            return cover != null && !(cover.getDrawable() instanceof ColorDrawable);
        });

        View screen = activity.getWindow().getDecorView();
        // At xhdpi's factor of 2, the 360x640 dp qualifier gives the decor view a size of about
        // 720x1280 px, and the bitmap takes whatever size it has.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The covers fade in from the loading drawable: the first drawing starts the fade.
        screen.draw(new Canvas(bitmap));
        // Advances 500 ms of virtual time so the fade has run its course before the second
        // drawing, which is the one saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On the screen: " + texts);
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    /** The splash with the server's launch advert, its Skip and Enter buttons shown. */
    static WelcomeActivity advert() {
        // As in startMain, the first use is marked so that the splash does not lead to the guide.
        UserSession.markFirstUse();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The Skip button turning visible is the sign that the advert has loaded.
        ShopTestSupport.waitUntil("the advert's buttons", () ->
                welcome.findViewById(R.id.iv_top_jump).getVisibility() == View.VISIBLE);
        return welcome;
    }

    @Test
    public void skipLeavesTheSplashAtOnce() {
        WelcomeActivity welcome = advert();
        welcome.findViewById(R.id.iv_top_jump).performClick();
        // Runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TestMaterialActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void enteringTheAdvertOpensItsGoodsOverTheMainScreen() {
        WelcomeActivity welcome = advert();
        welcome.findViewById(R.id.iv_middle_join).performClick();
        // Intents come back in the order they were started: the goods detail first, then the main
        // screen under it.
        Intent goods = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id "1001" comes from the advert the server returned.
        assertEquals("1001", goods.getStringExtra("extra_string_goodid"));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TestMaterialActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The splash's own move to the main screen is called off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
