/*
 * Handles the response to a token-verify request and keeps every argument of an earlier request so
 * it can be re-sent unchanged. A 200 response with a Bearer token saves the token, sets
 * ApiClient's replay flag and calls ApiClient.executeRequest with those arguments. A network
 * failure shows a toast, resets the shared token-refresh counter, and reports the failure to the
 * earlier request's callback.
 */
package com.dorvania.android.phone.util;

import android.view.View;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.parser.ResponseParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class Oauth2VerifyCallback extends SimpleRequestCallback<Oauth2Verify> {
    /**
     * Copies of the earlier request's arguments, handed back to ApiClient.executeRequest in the
     * same order when the token is saved.
     */
    final int method;
    final View loadingView;
    final boolean showError;
    final String url;
    final Object tag;
    final Class clazz;
    final ResponseParser parser;
    final JSONObject body;
    final Map headers;
    final List files;
    final String fileFieldName;
    final Map fileParts;
    final RequestCallback callback;
    final String cacheName;
    final String cacheGroup;
    final String cacheKey;

    Oauth2VerifyCallback(int method, View loadingView, boolean showError, String url, Object tag, Class clazz,
                         ResponseParser parser, JSONObject body, Map headers, List files, String fileFieldName,
                         Map fileParts, RequestCallback callback, String cacheName, String cacheGroup, String cacheKey) {
        this.method = method;
        this.loadingView = loadingView;
        this.showError = showError;
        this.url = url;
        this.tag = tag;
        this.clazz = clazz;
        this.parser = parser;
        this.body = body;
        this.headers = headers;
        this.files = files;
        this.fileFieldName = fileFieldName;
        this.fileParts = fileParts;
        this.callback = callback;
        this.cacheName = cacheName;
        this.cacheGroup = cacheGroup;
        this.cacheKey = cacheKey;
    }


    @Override
    public void handleSuccess(Oauth2Verify data) {
        // A 200 status whose token_type is anything other than "Bearer" neither saves the token
        // nor re-sends the request, and callback is not notified.
        if (data.status_code == 200) {
            if ("Bearer".equals(data.data.token_type)) {
                UserSession.saveOauthToken(data.data);
                // RequestSuccessListener checks this flag on the next response; when it is set, it
                // resets the refresh counter and clears the flag.
                ApiClient.replayingWithNewToken = true;
                ApiClient.executeRequest(method, loadingView, showError, url, tag, clazz, parser,
                        body, headers, files, fileFieldName, fileParts, callback, cacheName, cacheGroup, cacheKey);
            }
        } else {
            // A non-200 status only shows the server's message; callback is not notified in this
            // branch.
            ToastUtil.show(data.message);
        }
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String message) {
        ToastUtil.show("网络连接失败，请重试");
        // Resetting the counter to 0 lets later 1002 responses go through the credential re-send
        // path again.
        DorvaNia.tokenRefreshCount = 0;
        if (callback != null) {
            callback.onFailure(errorCode, statusCode, message, url);
        }
    }
}
