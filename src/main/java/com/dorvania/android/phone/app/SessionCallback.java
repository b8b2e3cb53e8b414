/*
 * Stores the session id from a successful session request in the static field, passes it to the
 * app and saves it under "session_id". A failure is ignored, so the previous id stays.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.Sessions;

class SessionCallback extends SimpleRequestCallback<Sessions> {
  final DorvaNia app;

  SessionCallback(DorvaNia app) {
    this.app = app;
  }

  @Override
  public void handleSuccess(Sessions ss) {
    DorvaNia.sessionId = ss.data.session;
    app.onSessionIdChanged(ss.data.session);
    SharedPrefs sp = SharedPrefs.getInstance();
    sp.putString("session_id", ss.data.session);
  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {

  }
}
