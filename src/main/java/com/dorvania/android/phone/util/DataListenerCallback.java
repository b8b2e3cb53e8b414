/*
 * Adapts the newer RequestCallback to an OnDataListener: success passes only the result, and
 * failure passes one code and the message. The url is dropped both ways.
 */
package com.dorvania.android.phone.util;

import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.ui.fragment.classes.OnDataListener;

/**
 * Hands the result of an older call to its OnDataListener.
 */
final class DataListenerCallback implements RequestCallback {
    final OnDataListener listener;

    DataListenerCallback(OnDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result, String url) {
        listener.onSuccesse(result);
    }

    @Override
    public void onFailure(int error, int statusCode, String message, String url) {
        // The HTTP status is preferred and the error code is used only when the status is 0. For
        // example, error 2011 with status 0 passes 2011, and status 404 passes 404.
        listener.onFailure(statusCode == 0 ? error : statusCode, message);
    }
}
