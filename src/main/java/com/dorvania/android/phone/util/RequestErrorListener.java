/*
 * Volley error listener that turns a failed request into a failure on the request's callback and
 * can also show the error to the user. Before that, if the error carries kv, the listener adds the
 * app version and user id to it and sends it as a "net_error" tracking event.
 */
package com.dorvania.android.phone.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.net2.RequestCallback;

final class RequestErrorListener implements Response.ErrorListener {
    final String url;
    final RequestCallback callback;
    final boolean showToast;

    RequestErrorListener(String url, RequestCallback callback, boolean showToast) {
        this.url = url;
        this.callback = callback;
        this.showToast = showToast;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.debug("testfff error listener url = " + url);

        if (error.kv != null) {
            error.kv.put("version", CommonUtils.getVersionCode(DorvaNia.appContext));
            // The user id falls back to "0" when userInfo is null.
            error.kv.put("userID", DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id);
            TrackManager.getInstance().onEventWithParams(DorvaNia.appContext, "net_error", "net_error", error.kv);
            LogUtils.debug("testfff kv = " + error.kv);
        }

        // An error code of 0 is replaced with 2011 here and in the toast call below, so neither
        // the callback nor handleRequestError ever receives 0 as the error code. callback must be
        // non-null.
        callback.onFailure(error.error == 0 ? 2011 : error.error, error.status == 0 ? 0 : error.status, error.msg, url);

        if (showToast) {
            CommonUtils.handleRequestError(error.error == 0 ? 2011 : error.error, error.status == 0 ? 0 : error.status, error.msg);
        }
    }
}
