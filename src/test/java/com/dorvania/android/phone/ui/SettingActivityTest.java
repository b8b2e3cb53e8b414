/*
 * Drives the settings screen in Robolectric: each test builds a fresh SettingActivity, taps one
 * row, then checks the state that row changed or the intent it started. The server is set up once
 * per class, and StartTest.freshApp clears static state before every test, so each test starts
 * with no user. Rows that open web pages are followed one step further: an HtmlActivity is built
 * from the started intent and the URL its WebView loaded is read.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.texts;
import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.localdb.H5CacheDao;
import com.dorvania.android.phone.model.H5Cache;
import com.dorvania.android.phone.net2.ApiUrls;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings, clearing the cache, rating the app, the FAQ, the questionnaire, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        // Calls ShopTestSupport.server once, before any test in the class runs, so all the tests
        // share it.
        ShopTestSupport.server();
    }

    @Before
    public void loggedOut() {
        // Robolectric keeps static fields between its per-test applications, so they are reset
        // here; no user is restored afterwards, which makes every screen a guest's.
        StartTest.freshApp();
    }

    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Follows the intent the settings started into HtmlActivity and returns the page it loads. */
    private static String pageOpenedBy(SettingActivity settings, int row, int type) {
        // getNextStartedActivity removes the intent it returns, so the helper reads it exactly
        // once, right after the click.
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The default of 0 is returned when the extra is missing, so a click that starts the page
        // without a type fails here.
        assertEquals(type, intent.getIntExtra(HtmlActivity.EXTRA_TYPE, 0));
        // The page is built from the very intent the settings started, so HtmlActivity chooses its
        // URL from those extras as it would at run time.
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void settingsOfAGuestHideLogoutAndPassword() {
        SettingActivity settings = openSettings();
        assertTrue(texts(settings).contains("设置"));
        // A guest gets GONE rather than INVISIBLE, so the logout and password rows take no space
        // on the screen.
        assertEquals(View.GONE, settings.findViewById(R.id.exit_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_change_pwd).getVisibility());
        assertTrue(texts(settings).contains("清除缓存"));
    }

    @Test
    public void clearingTheCacheEmptiesPrefsPagesAndFiles() throws Exception {
        SettingActivity settings = openSettings();
        // Seeds one entry in each store the clear action must empty: a key in the app preferences,
        // a tag in file_search, an H5 cache row and an html file.
        SharedPrefs.getInstance().getPrefs().edit().putLong("key_add_brand_time", 1L).commit();
        SharedPreferences search = settings.getSharedPreferences("file_search", 0);
        search.edit().putString("key_search_tag", "连衣裙").commit();
        new H5CacheDao(settings).save(new H5Cache("page", 1L, 1L));
        File file = new File(settings.getFilesDir(), "page.html");
        new FileOutputStream(file).close();
        // Backdates the file by 60000 ms, so its modification time is one minute before the click.
        file.setLastModified(System.currentTimeMillis() - 60000);

        settings.findViewById(R.id.clear_cache).performClick();
        // The test waits for the confirmation toast instead of asserting right after the click;
        // only after that toast do the four stores get checked.
        waitUntil("cleared", () -> "缓存已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPrefs.getInstance().getPrefs().contains("key_add_brand_time"));
        assertFalse(search.contains("key_search_tag"));
        assertNull(new H5CacheDao(settings).findByUrl("page"));
        assertFalse(file.exists());
    }

    @Test
    public void ratingOpensTheMarketPageOfTheApp() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_comment_us).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The expected URI is built from the running package name, so it matches whatever
        // application id the test build has.
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
    }

    @Test
    public void ratingWithoutAMarketAppSaysSo() {
        // With activity checking on, startActivity fails for an intent that no installed activity
        // resolves, and no market app is installed here, so the screen must fall back to its
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_comment_us).performClick();
        assertEquals("没有找到打分的应用市场，请先安装。", ShadowToast.getTextOfLatestToast());
        // Null means no intent was recorded as started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void faqOpensTheQaPage() {
        // Only the prefix from ApiUrls.getQaUrl is checked, so anything the page appends to that
        // URL still passes.
        assertTrue(pageOpenedBy(openSettings(), R.id.tv_qa, HtmlActivity.TYPE_FAQ).startsWith(ApiUrls.getQaUrl()));
    }

    @Test
    public void questionnaireOpensTheSurvey() {
        // The survey address is compared in full, unlike the prefix checks for the FAQ and the
        // agreement.
        assertEquals("http://www.sojump.com/jq/7677389.aspx",
                pageOpenedBy(openSettings(), R.id.tv_questionnaire, HtmlActivity.TYPE_QUESTIONNAIRE));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_about_us).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The version comes from the package manager, so the check follows whatever versionName
        // the build has; the about screen must show it with a leading "V".
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(texts(about).contains("V" + versionName));

        about.findViewById(R.id.tv_user_agreement).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // The agreement opens through the same HtmlActivity as the FAQ, told apart only by this
        // type extra.
        assertEquals(HtmlActivity.TYPE_SERVICE_AGREEMENT, intent.getIntExtra(HtmlActivity.EXTRA_TYPE, 0));
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl()
                .startsWith(ApiUrls.getAgreementUrl()));
        // Besides the URL, the page must show its title text.
        assertTrue(texts(page).contains("用户服务协议"));
    }
}
