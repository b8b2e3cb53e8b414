/*
 * Handles the server reply to a logout started from SettingActivity. Success adopts the new
 * session the server returns, clears the signed-in user's state and closes the screen; failure
 * only restores the screen so the user can try again.
 */
package com.dorvania.android.phone.app;

import android.view.View;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.Sessions;
import com.dorvania.android.phone.ui.SettingActivity;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class LogoutCallback extends SimpleRequestCallback<Sessions> {
  final DorvaNia app;
  final SettingActivity settingActivity;
  final View logoutButton;

  LogoutCallback(DorvaNia app, SettingActivity settingActivity, View logoutButton) {
    this.app = app;
    this.settingActivity = settingActivity;
    this.logoutButton = logoutButton;
  }

  @Override
  public void handleSuccess(Sessions ss) {
    settingActivity.hideLoadingDialog();
    DorvaNia.sessionId = ss.data.session;
    app.setCartCount(0);
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putString("session_id", ss.data.session);

    // The push alias must be removed before userInfo is nulled, because the user id is read from
    // it.
    if (DorvaNia.userInfo != null) {
      PushManager.getInstance(settingActivity).removeAlias(DorvaNia.userInfo.data.user_id);
    }
    UserSession.markUserExited();
    UserSession.clearUserRank();
    DorvaNia.userInfo = null;
    UserSession.clearOauthToken();
    // Result code 1000 goes back to whichever activity started SettingActivity for a result.
    settingActivity.setResult(1000);
    settingActivity.finish();
    MobclickAgent.onEvent(settingActivity, EventKeys.actionLogout);
  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {
    settingActivity.hideLoadingDialog();
    // Re-enables the button so the logout can be retried.
    logoutButton.setEnabled(true);
    ToastUtil.show("注销失败，请检查网络");
  }
}
