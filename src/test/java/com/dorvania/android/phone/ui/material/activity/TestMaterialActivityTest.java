/*
 * Exercises the main screen, one user job per test. The jobs are switching tabs from the drawer
 * and the double Back to exit, the header before and after login with the daily sign-in, the
 * first-visit mask and then the advert, push delivery and tap, and the upgrade check at start.
 * login registers and signs in a new account through ApiClient callbacks nested one in the next,
 * so the session exists on the server. Pop-ups are read back as the shadow application's latest
 * PopupWindow. The upgrade test restores the server's release and the published update info in
 * finally.
 */
package com.dorvania.android.phone.ui.material.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.c_2;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.StartTest;
import com.dorvania.android.phone.ui.fragment.main.DiscoverFragment;
import com.dorvania.android.phone.util.ApiClient;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The main screen's jobs: drawer and tabs, header, sign-in, mask and advert, push, upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TestMaterialActivityTest {

    @BeforeClass
    public static void server() {
        // Once per class, before any activity makes a request.
        ShopTestSupport.server();
    }

    @Before
    public void setUp() {
        // Fresh app state per test, so flags a test sets, such as the mask having been seen, don't
        // carry into the next one.
        StartTest.freshApp();
    }

    /** A new user, registered and logged in through the app's calls, as the login screen does. */
    static void login() {
        // The random eight-character prefix gives each call a new address, so logging in several
        // times within one server run doesn't register the same email twice.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // done is set only at the very end of the chain; a failure at any step leaves it false, so
        // the wait below can't end through a failure.
        final boolean[] done = new boolean[1];
        // Each step starts only from the previous step's success: register, log in with the
        // password, save the token, fetch the user info.
        ApiClient.registerByEmail("", email, "secret1", DorvaNia.clientId, new SimpleRequestCallback<BaseModel>() {
            @Override
            public void handleSuccess(BaseModel result) {
                ApiClient.loginWithPassword("", email, "secret1", DorvaNia.sessionId, new SimpleRequestCallback<Oauth2Verify>() {
                    @Override
                    public void handleSuccess(Oauth2Verify oauth) {
                        // The token is saved before fetchUserInfo, so that call is made with it.
                        UserSession.saveOauthToken(oauth.data);
                        ApiClient.fetchUserInfo("", new SimpleRequestCallback<UserInfo>() {
                            @Override
                            public void handleSuccess(UserInfo user) {
                                // The tests read this user back to compare the header's nickname
                                // and points.
                                DorvaNia.userInfo = user;
                                done[0] = true;
                            }

                            @Override
                            public void handleFailure(int error, int status, String message) {
                            }
                        });
                    }

                    @Override
                    public void handleFailure(int error, int status, String message) {
                    }
                });
            }

            @Override
            public void handleFailure(int error, int status, String message) {
            }
        });
        StartTest.runUntil("login", () -> done[0]);
    }

    static PopupWindow latestPopup() {
        // The most recent PopupWindow shown in the application, whichever activity created it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void pressBack(TestMaterialActivity main) {
        // Sends down then up, as a real key press arrives, so the activity sees a complete Back
        // press each time.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void drawerSwitchesTabsAndSecondBackExits() {
        TestMaterialActivity main = StartTest.startMain();
        // Goes through the drawer menu's performIdentifierAction, the same path a tap on the item
        // takes.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_discover, 0);
        StartTest.runUntil("the discover tab", () ->
                main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof DiscoverFragment);
        // Tab index 1 is the discover tab.
        assertEquals(1, main.currentTab);

        // The first Back only shows the app_exit toast and keeps the activity; only the second
        // press finishes it.
        pressBack(main);
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void headerOffersLoginThenShowsTheAccountAndSignsIn() {
        TestMaterialActivity main = StartTest.startMain();
        // Without a session the nickname view shows login_regist, and tapping it starts
        // LoginActivity.
        assertEquals(main.getString(R.string.login_regist), main.nickname.getText().toString());
        main.nickname.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        login();
        // Returns result code 2000 for the login Intent after the real login above; the header is
        // then expected to reload the account.
        shadowOf(main).receiveResult(login, 2000, null);
        // The points text filling in marks the reload as done; nickname and sign-in label are
        // checked only after it.
        StartTest.runUntil("the account in the header", () -> main.pointsText.getText().length() > 0);
        assertEquals(DorvaNia.userInfo.data.nickname, main.nickname.getText().toString());
        assertEquals(main.getString(R.string.signin), ((android.widget.TextView) main.findViewById(R.id.tv_show_signstate)).getText().toString());

        // The daily sign-in adds the points once.
        main.findViewById(R.id.rl_sign).performClick();
        StartTest.runUntil("the signed state", () -> main.getString(R.string.signed).equals(
                ((android.widget.TextView) main.findViewById(R.id.tv_show_signstate)).getText().toString()));
        // Only the end of the text is checked, so any text before the points number is allowed.
        assertTrue(main.pointsText.getText().toString().endsWith(DorvaNia.userInfo.data.sign_integral));
    }

    @Test
    public void firstVisitShowsTheMaskThenTheAdvertOncePerDay() {
        TestMaterialActivity main = StartTest.startMain();
        // The mask shows on the first visit; tapping it must clear the first-home flag before the
        // advert appears.
        StartTest.runUntil("the mask", () -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow mask = latestPopup();
        mask.getContentView().performClick();
        assertFalse(UserSession.isMaskFirstHome());
        // Waits for a pop-up other than the mask, so the click below lands on the advert.
        StartTest.runUntil("the advert", () -> latestPopup() != mask && latestPopup().isShowing());
        PopupWindow advert = latestPopup();
        advert.getContentView().findViewById(R.id.iv_cover).performClick();
        // The advert's url is passed in the popup_ad_url extra.
        assertEquals("http://m.shop.example/zt/new.shtml", shadowOf(main).getNextStartedActivity().getStringExtra("popup_ad_url"));

        // The same advert is not shown again on the same day.
        StartTest.startMain();
        StartTest.runUntil("the advert check", () -> true);
        assertTrue(latestPopup() == advert);
    }

    @Test
    public void pushMessageShowsANotificationAndItsTapOpensTheFeature() {
        TestMaterialActivity main = StartTest.startMain();
        Map<String, String> extra = new HashMap<>();
        // Type 6 with categray_id and categray_name is the set of extras this test expects to lead
        // to a feature; the keys are spelled as the app reads them.
        extra.put("type", "6");
        extra.put("categray_id", "501");
        extra.put("categray_name", "本周新品");
        UMessage message = new UMessage();
        message.title = "新品上架";
        message.text = "本周新品已到";
        message.extra = extra;

        PushAgent.getInstance(main).deliver(message);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is checked by its title.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新品上架", shadowOf(shown).getContentTitle());

        PushAgent.getInstance(main).click(message);
        // The tap starts from the application context, so the Intent is read from the
        // application's shadow and then rebuilt as TestMaterialActivity to see what the main
        // screen does with it.
        Intent relaunch = shadowOf(main.getApplication()).getNextStartedActivity();
        TestMaterialActivity pushed = org.robolectric.Robolectric.buildActivity(TestMaterialActivity.class,
                relaunch.setClass(main, TestMaterialActivity.class)).setup().get();
        // The relaunched main screen goes straight on to FeatureActivity with the push's id and
        // name.
        Intent feature = shadowOf(pushed).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("501", feature.getStringExtra("featureId"));
        assertEquals("本周新品", feature.getStringExtra("feature_title"));
    }

    /** A push extra that the app has no field for is passed over, and the tap still opens the app. */
    @Test
    public void pushTapWithAnExtraTheAppDoesNotKnowStillOpens() {
        TestMaterialActivity main = StartTest.startMain();
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("type", "6");
        message.extra.put("categray_id", "501");
        // campaign has no matching field; the tap must still relaunch with a parcelled PushEntry
        // that keeps the known categray_id.
        message.extra.put("campaign", "winter");
        PushAgent.getInstance(main).click(message);
        Intent relaunch = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("501", ((com.dorvania.android.phone.model.PushEntry) relaunch.getParcelableExtra("extra_push_entry")).categray_id);
    }

    /** The app's own version offers nothing; a newer forced one shows the pop-up, and Back twice leaves. */
    @Test
    public void upgradeCheckAtStartOffersOnlyANewerVersion() {
        TestMaterialActivity main = StartTest.startMain();
        // The check runs at start; with the server on 1.0 it returns 1.0, no upgrade manager is
        // created, and the content frame stays in place.
        StartTest.runUntil("the upgrade check", () -> main.upgradeCheck != null);
        assertEquals("1.0", main.upgradeCheck.data.versionName);
        assertNull(main.upgradeManager);
        assertNotNull(main.findViewById(R.id.frame_content));

        // The same call returns the running server, so the test can change its release.
        ShopServer server = ShopTestSupport.server();
        // Sets release 1.1 as forced on the server and publishes an AppUpdateInfo for the same
        // version, so the check at the next start finds a newer forced version.
        server.release("1.1", true);
        c_2.publish(new AppUpdateInfo("1.1", 8912896, "修复已知问题，提升稳定性"));
        try {
            // A new main screen, so the check runs again against the new release.
            TestMaterialActivity upgrade = StartTest.startMain();
            StartTest.runUntil("the upgrade pop-up", () -> upgrade.upgradeManager != null && upgrade.upgradeManager.isPopupShowing());
            assertEquals("最新版本：1.1", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_upgrate_version)).getText().toString());
            // The texts sit on the layout's own opaque card, not over the screen below.
            android.view.View card = (android.view.View) latestPopup().getContentView().findViewById(R.id.tv_upgrate_version).getParent();
            assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor());
            // Back during the forced pop-up behaves as on the main screen: first the toast, then
            // the activity finishes.
            pressBack(upgrade);
            assertEquals(upgrade.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
            assertFalse(upgrade.isFinishing());
            pressBack(upgrade);
            assertTrue(upgrade.isFinishing());
        } finally {
            // Runs even when an assertion fails, so later tests again see 1.0 with no published
            // update.
            server.release("1.0", false);
            c_2.publish(null);
        }
    }
}
