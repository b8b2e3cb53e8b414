/*
 * Adapts the newer RequestCallback to an HttpListener: success passes only the result, and failure
 * passes one code and the message. The url is dropped both ways.
 */
package com.dorvania.android.phone.util;

import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.ui.fragment.classes.HttpListener;

/**
 * Hands the result of an older call to its HttpListener.
 */
final class HttpListenerCallback implements RequestCallback {
    final HttpListener listener;

    HttpListenerCallback(HttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result, String url) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(int error, int statusCode, String message, String url) {
        // Status wins unless it is 0. For example, error 2011 with status 0 reports 2011.
        listener.onFailure(statusCode == 0 ? error : statusCode, message);
    }
}
