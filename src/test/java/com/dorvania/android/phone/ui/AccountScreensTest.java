/*
 * Drives the account screens under Robolectric against the shared test server: the password
 * change, the profile editor, logout, favourites and the invite page. The server is started once
 * for the class, and each test starts from a fresh, logged-out app, logging in through
 * AccountTestSupport.loggedIn only where it needs a user. Server answers arrive asynchronously, so
 * most steps act on a view or listener and then poll with waitUntil until the screen shows the
 * result, read through text, ShopTestSupport.texts or the latest toast. A screen that a click
 * would start is rebuilt from the intent that click started, via AccountTestSupport.next, so each
 * hop is also checked by the intent it carries.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static com.dorvania.android.phone.ui.AccountTestSupport.text;
import static com.dorvania.android.phone.ui.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.view.ChangeNameDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Change the password, edit the profile, log out, favourites, invite friends. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Runs once before any test of the class, so all tests here talk to the server that
     * ShopTestSupport.server sets up.
     */
    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    /**
     * Resets the app before each test so no user session or saved state carries over between
     * tests; tests that need a user log in themselves.
     */
    @Before
    public void loggedOut() {
        StartTest.freshApp();
    }

    /**
     * Opens the password screen with the given intent (null when a test opens it directly), fills
     * the old, new and confirmation fields, then submits. It returns the activity so callers can
     * wait for it to finish or read its fields.
     */
    private static ChangePwdActivity changePassword(Intent intent, String oldPwd, String newPwd, String confirm) {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.et_old_pwd, oldPwd);
        type(root, R.id.et_new_pwd, newPwd);
        type(root, R.id.et_confirm_pwd, confirm);
        // Submits by calling the action bar listener's right-click handler directly, with null as
        // the clicked view, instead of clicking a view in the layout.
        new ChangePwdActionListener(activity).onFirstRightClick(null);
        return activity;
    }

    /**
     * Follows the whole path: the settings entry starts the password screen, and a successful
     * change finishes that screen with a toast. The new password is then used to log in.
     */
    @Test
    public void passwordIsChangedFromTheSettings() throws Exception {
        String phone = AccountTestSupport.loggedIn("secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_change_pwd).performClick();
        ChangePwdActivity activity = changePassword(AccountTestSupport.next(settings, ChangePwdActivity.class), "secret1", "secret2", "secret2");
        waitUntil("changed", () -> activity.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Clearing the in-memory user makes the next wait depend on the login with the new
        // password, not on the user still set from before.
        DorvaNia.userInfo = null;
        Robolectric.buildActivity(LoginActivity.class).setup().get().login(phone, "secret2");
        waitUntil("login with the new password", () -> DorvaNia.userInfo != null);
    }

    @Test
    public void passwordChangeChecksTheInputAndShowsTheServersError() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        // A mismatched confirmation, and then a five-digit new password, are rejected on the spot:
        // each toast is asserted right away, with no wait.
        changePassword(null, "secret1", "secret2", "secret3");
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        changePassword(null, "secret1", "12345", "12345");
        assertEquals("新密码格式不正确", ShadowToast.getTextOfLatestToast());

        // A wrong old password does reach the server, so the test waits for the error toast. It
        // then expects the old-password field to be emptied and the screen to stay open for
        // another try.
        ChangePwdActivity activity = changePassword(null, "wrong11", "secret2", "secret2");
        waitUntil("server error", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.et_old_pwd));
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the profile from the drawer header and changes nickname, gender, birthday and avatar
     * in turn. After each change it waits until the screen shows the server's answer. A second
     * instance at the end proves the birthday was stored, not just shown.
     */
    @Test
    public void profileFromTheDrawerSavesNicknameGenderAndBirthday() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        TestMaterialActivity main = StartTest.startMain();
        main.findViewById(R.id.civ_userheader).performClick();
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class,
                AccountTestSupport.next(main, UserAccountActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // A non-empty name marks that the profile request has answered; only then is the freshly
        // logged-in user's gender text checked.
        waitUntil("profile", () -> text(root, R.id.tv_name).length() > 0);
        assertEquals("保密", text(root, R.id.tv_sex));

        activity.findViewById(R.id.li_user_name).performClick();
        ChangeNameDialog dialog = (ChangeNameDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.edt_ipnut, "Anna");
        dialog.findViewById(R.id.tv_dialog_complete).performClick();
        waitUntil("nickname", () -> "Anna".equals(text(root, R.id.tv_name)));

        activity.findViewById(R.id.li_user_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_girl).performClick();
        waitUntil("gender", () -> "女".equals(text(root, R.id.tv_sex)));

        // The birthday picker: a day is chosen in the dialog and confirmed.
        activity.findViewById(R.id.li_date_of_birth).performClick();
        // Idles the main looper so the pending picker fragment transaction is committed and
        // findFragmentByTag can find it.
        shadowOf(activity.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based in this picker, so (1990, 4, 7) is 7 May 1990 and the screen is
        // expected to show 1990-05-07.
        picker.onDayOfMonthSelected(1990, 4, 7);
        picker.getDialog().findViewById(R.id.ok).performClick();
        waitUntil("birthday", () -> "1990-05-07".equals(text(root, R.id.tv_date_of_birth)));

        // The avatar: a gallery pick goes to the crop, whose picture the test writes, then up.
        activity.findViewById(R.id.li_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_photo).performClick();
        // The photo choice starts a gallery pick, which the test answers with a temporary PNG
        // file's Uri. The screen must pass that Uri on as the data of the crop intent it starts
        // next.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picked = File.createTempFile("pick", ".png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs in the test, so the test writes a 300×300 PNG to the Uri the crop was
        // told to output to. It then answers the crop with RESULT_OK so the screen uploads that
        // file.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView head = (ImageView) activity.findViewById(R.id.iv_head);
        // The head view's image_container tag holds the Volley ImageLoader container; a request
        // URL under /images/uploads/ shows that the displayed picture is the one the server
        // stored.
        waitUntil("the uploaded avatar", () -> head.getTag(R.id.image_container) != null && ((ImageLoader.ImageContainer)
                head.getTag(R.id.image_container)).getRequestUrl().contains("/images/uploads/"));

        // A new screen instance loads the profile again, so finding the birthday here proves the
        // server saved it.
        View again = Robolectric.buildActivity(UserAccountActivity.class).setup().get().getWindow().getDecorView();
        waitUntil("the saved birthday", () -> "1990-05-07".equals(text(again, R.id.tv_date_of_birth)));
    }

    /**
     * Logout from settings must finish with result code 1000, clear the in-memory user and the
     * saved user rank, and replace the stored Bearer token. The main screen's drawer header then
     * shows the login text again.
     */
    @Test
    public void logoutForgetsTheUserAndTheDrawerShowsTheLogin() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        String token = UserSession.loadOauthToken("Bearer").access_token;
        TestMaterialActivity main = StartTest.startMain();
        TextView name = (TextView) main.findViewById(R.id.tv_navi_nickname);
        // The header shows the masked phone once the user has loaded; waiting for it means the
        // later switch to the login text comes from the logout.
        waitUntil("the user in the header", () -> name.getText().toString().contains("****"));

        // Nothing on the main screen starts the settings: the host does.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.exit_login).performClick();
        waitUntil("logout", () -> activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertNull(DorvaNia.userInfo);
        assertNull(SharedPrefs.getInstance().getString("dorvania_user_rank", null));
        // The token captured before logout must differ from the one loaded afterwards, so the
        // logged-in token is no longer the stored one.
        assertNotEquals(token, UserSession.loadOauthToken("Bearer").access_token);

        // The drawer loads its header again each time it opens.
        ((DrawerLayout) main.findViewById(R.id.drawer_view)).openDrawer(Gravity.START, false);
        waitUntil("the login in the header", () -> main.getString(R.string.login_regist).equals(name.getText().toString()));
    }

    /**
     * Collects goods 1001 through the API with the user's token, so favourites has an item to
     * list. Un-collecting it then shows that a refresh clears the list and ends the spinner.
     */
    @Test
    public void favouritesShowTheCollectedGoods() throws Exception {
        AccountTestSupport.loggedIn("secret1");
        AccountTestSupport.post("goods/1001/collect", "collect=1", UserSession.loadOauthToken("Bearer").access_token);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        waitUntil("favourites", () -> ShopTestSupport.texts(activity).contains("Nordvik 真丝印花连衣裙"));
        // Once it is no longer collected, pull-to-refresh empties the list and stops.
        AccountTestSupport.post("goods/1001/collect", "collect=0", UserSession.loadOauthToken("Bearer").access_token);
        // onRefresh is called directly rather than by a swipe, so the spinner is switched on by
        // hand first; the wait then checks that the screen turns it off once the answer arrives.
        activity.swipeRefreshView.setRefreshing(true);
        activity.onRefresh();
        waitUntil("an empty list", () -> !activity.swipeRefreshView.isRefreshing()
                && !ShopTestSupport.texts(activity).contains("Nordvik 真丝印花连衣裙"));

        // With no user in memory, a newly opened favourites screen is expected to toast the
        // no_login string.
        DorvaNia.userInfo = null;
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        assertEquals(DorvaNia.appContext.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteCodeComesFromTheServerAndIsCopied() throws Exception {
        // Before any login, the invite page is expected to start the login screen; next reads the
        // started intent for LoginActivity.
        AccountTestSupport.next(Robolectric.buildActivity(InviteFriendActivity.class).setup().get(), LoginActivity.class);

        AccountTestSupport.loggedIn("secret1");
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        TextView code = (TextView) activity.findViewById(R.id.tv_invert_code);
        // The code comes from the server, so the test waits for it; the copy button must then put
        // exactly that text on the clipboard.
        waitUntil("invite code", () -> code.getText().length() > 0);
        Taps.tap(activity, "复制邀请码");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString(), clipboard.getText().toString());

        // Sharing goes to the stand-in, which shares nothing; the screen stays.
        Taps.tap(activity, "微信好友");
        assertFalse(activity.isFinishing());
    }
}
