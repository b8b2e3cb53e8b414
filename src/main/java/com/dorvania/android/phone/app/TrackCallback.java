/*
 * Callback for tracking requests sent by TrackManager. Both outcomes are ignored, so a failed
 * track is never retried.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class TrackCallback extends SimpleRequestCallback<String> {
  final TrackManager tracker;

  TrackCallback(TrackManager tracker) {
    this.tracker = tracker;
  }

  @Override
  public void handleSuccess(String s) {

  }

  @Override
  public void handleFailure(int statusCode, int errorCode, String message) {

  }
}
