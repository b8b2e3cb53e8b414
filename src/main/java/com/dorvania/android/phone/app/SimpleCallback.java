/*
 * A request callback that ignores both success and failure, for requests whose reply needs no
 * handling.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SimpleCallback extends SimpleRequestCallback<String> {
  final DorvaNia app;

  SimpleCallback(DorvaNia app) {
    this.app = app;
  }

  @Override
  public void handleSuccess(String jsonString) {

  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {

  }
}
