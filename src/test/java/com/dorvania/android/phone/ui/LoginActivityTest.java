/*
 * Walks the login screen's fragments against the test server: password login, the third-party
 * buttons, phone registration and the forgotten-password flow, each starting from a logged-out
 * fresh app. openLogin builds LoginActivity and idles the main looper. show() then taps a button
 * and looks up the fragment by its tag, so field ids are always resolved inside that fragment's
 * view. Outcomes are read from the static DorvaNia.userInfo, the stored OAuth token, toasts, error
 * labels and the activity's finishing state. Verification codes are read back with
 * ShopServer.lastCode, so the server must have sent one before it is typed.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static com.dorvania.android.phone.ui.AccountTestSupport.text;
import static com.dorvania.android.phone.ui.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Password login, third-party sign-in, phone registration and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void loggedOut() {
        StartTest.freshApp();
    }

    private static LoginActivity openLogin(Intent intent) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idles so that anything the activity posts at start has run before the test looks for
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the button (if any) and returns the view of the fragment shown under the tag. */
    private static View show(LoginActivity activity, int button, String tag) {
        // A button id of zero means no tap: the fragment was already brought up by an earlier
        // step.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as its message when no fragment has that tag after idling.
        assertNotNull(tag, fragment);
        return fragment.getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void passwordLoginFromTheDrawerShowsTheUserInItsHeader() throws Exception {
        // A wrong password gets the server's error, a right one logs in.
        String phone = AccountTestSupport.newUser("secret1");
        TestMaterialActivity main = StartTest.startMain();
        TextView name = (TextView) main.findViewById(R.id.tv_navi_nickname);
        // Logged out, the drawer header shows the login/register string.
        assertEquals(main.getString(R.string.login_regist), name.getText().toString());
        name.performClick();
        Intent started = AccountTestSupport.next(main, LoginActivity.class);
        // The login screen is built from the intent the drawer started, so its result can be fed
        // back to the same main screen.
        LoginActivity activity = openLogin(started);
        View login = show(activity, R.id.btn_login, LoginActivity.LOGIN_FRAGMENT);
        type(login, R.id.et_user_name, phone);
        type(login, R.id.et_pass_word, "secret2");
        click(login, R.id.btn_login);
        waitUntil("error", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password must leave userInfo null.
        assertNull(DorvaNia.userInfo);
        type(login, R.id.et_pass_word, "secret1");
        click(login, R.id.btn_login);

        waitUntil("login", () -> activity.isFinishing());
        assertEquals(phone, DorvaNia.userInfo.data.username);
        // A successful login also stores a Bearer token.
        assertNotNull(UserSession.loadOauthToken("Bearer").access_token);
        // Forwards the login screen's result code to the main screen; the header is then expected
        // to show the user.
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), null);
        // The server's nickname for a phone user hides the middle digits.
        String nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        waitUntil("the header", () -> nickname.equals(name.getText().toString()));
    }

    @Test
    public void thirdPartySignInIsNotGrantedAndNobodyIsLoggedIn() {
        LoginActivity activity = openLogin(null);
        activity.findViewById(R.id.tv_login_wx).performClick();
        // The wx button only shows the not-installed string.
        assertEquals(activity.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_qq).performClick();
        // The other third-party button must neither finish the screen nor log anyone in once the
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(DorvaNia.userInfo);
    }

    @Test
    public void phoneRegistrationWithTheServersCodeLogsIn() {
        String phone = AccountTestSupport.newPhone();
        LoginActivity activity = openLogin(null);
        View regist = show(activity, R.id.btn_regist, LoginActivity.PHONE_REGIST_FRAGMENT);
        TextView sms = (TextView) regist.findViewById(R.id.tv_verify_code);
        // The code button is disabled before any phone is typed, and is disabled again while the
        // countdown label shows 60s.
        assertFalse(sms.isEnabled());
        type(regist, R.id.et_phone_number, phone);
        click(regist, R.id.tv_verify_code);

        waitUntil("code", () -> "60s".equals(sms.getText().toString()));
        assertFalse(sms.isEnabled());
        // The code comes from the server's record for this phone, so the request above must have
        // reached the server.
        type(regist, R.id.et_verify_code, ShopServer.lastCode(phone));
        type(regist, R.id.et_pass_word, "secret1");
        click(regist, R.id.btn_regist);

        waitUntil("login", () -> activity.isFinishing());
        // 2000 is the result code a successful login sets, which the detail test feeds back for
        // the same reason.
        assertEquals(2000, shadowOf(activity).getResultCode());
        assertEquals(phone, DorvaNia.userInfo.data.username);
    }

    @Test
    public void registrationChecksThePhoneFormatThePasswordLengthAndTheCode() throws Exception {
        View regist = show(openLogin(null), R.id.btn_regist, LoginActivity.PHONE_REGIST_FRAGMENT);
        // Five digits fail the local phone check, and the toast is read at once without waiting.
        type(regist, R.id.et_phone_number, "12345");
        click(regist, R.id.tv_verify_code);
        assertEquals("手机号不合法，请重新输入", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_phone_number, AccountTestSupport.newPhone());
        type(regist, R.id.et_verify_code, "000000");
        // Five characters is under the six-character minimum. Six passes the local check, so the
        // wrong code is then refused by the server.
        type(regist, R.id.et_pass_word, "12345");
        click(regist, R.id.btn_regist);
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_pass_word, "123456");
        click(regist, R.id.btn_regist);
        waitUntil("server error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DorvaNia.userInfo);

        // A number already registered gets no code.
        type(regist, R.id.et_phone_number, AccountTestSupport.newUser("secret1"));
        click(regist, R.id.tv_verify_code);
        waitUntil("server error", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the code button is enabled again.
        assertTrue(regist.findViewById(R.id.tv_verify_code).isEnabled());
    }

    @Test
    public void forgottenPasswordIsResetWithTheServersCode() throws Exception {
        String phone = AccountTestSupport.newUser("secret1");
        LoginActivity activity = openLogin(null);
        // The forget link inside the login fragment swaps in FORGET_PWD_FRAGMENT, which show with
        // 0 then only looks up.
        click(show(activity, R.id.btn_login, LoginActivity.LOGIN_FRAGMENT), R.id.tv_forget_pwd);
        View forget = show(activity, 0, LoginActivity.FORGET_PWD_FRAGMENT);
        type(forget, R.id.et_phone_number, phone);
        click(forget, R.id.tv_verify_code);
        waitUntil("code", () -> ShopServer.lastCode(phone) != null);
        type(forget, R.id.et_verify_code, ShopServer.lastCode(phone));
        type(forget, R.id.et_pass_word, "secret2");
        click(forget, R.id.btn_submit);

        // Waits for the success AlertDialog; its negative button is what finishes the screen.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new login screen calls login directly with the new password.
        openLogin(null).login(phone, "secret2");
        waitUntil("login with the new password", () -> DorvaNia.userInfo != null);
    }

    @Test
    public void forgottenPasswordChecksThePhoneThePasswordLengthAndTheCode() {
        LoginActivity activity = openLogin(null);
        // Opens the form directly; errors on this form go to text views, not toasts.
        activity.showFragment(LoginActivity.FORGET_PWD_FRAGMENT, null);
        View forget = show(activity, 0, LoginActivity.FORGET_PWD_FRAGMENT);
        TextView phoneError = (TextView) forget.findViewById(R.id.tv_wrong_phone);
        TextView codeError = (TextView) forget.findViewById(R.id.tv_wrong_verify);

        // Seven digits fail the phone check.
        type(forget, R.id.et_phone_number, "1380013");
        click(forget, R.id.btn_submit);
        assertEquals("手机号不合法，请重新输入", phoneError.getText().toString());

        type(forget, R.id.et_phone_number, AccountTestSupport.newPhone());
        type(forget, R.id.et_verify_code, "1");
        type(forget, R.id.et_pass_word, "12345");
        click(forget, R.id.btn_submit);
        assertEquals("密码不能小于6位", text(forget, R.id.tv_wrong_pw));
        // A valid phone clears the earlier phone error.
        assertEquals(TextView.GONE, phoneError.getVisibility());

        // The server knows no such user: the code request fails.
        click(forget, R.id.tv_verify_code);
        // The error view is polled because the failed code reply arrives asynchronously.
        waitUntil("code failure", () -> codeError.getVisibility() == TextView.VISIBLE);
        assertEquals("获取验证码失败", codeError.getText().toString());
    }
}
