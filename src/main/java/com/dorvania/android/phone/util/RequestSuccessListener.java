/*
 * Volley success listener that decides what a parsed response means. A BaseModel with status 200,
 * or any other non-null object, goes to callback.onSuccess and may be cached. Status 1002 re-sends
 * the request with app credentials while the shared refresh counter is below 4. Any other status,
 * and a null response, becomes a failure with code 2013. The original request's arguments are kept
 * only so that the re-send can repeat the request exactly.
 */
package com.dorvania.android.phone.util;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.RequestCallback;
import com.dorvania.android.phone.parser.ResponseParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class RequestSuccessListener implements Response.Listener {

    /**
     * A result is cached only when cacheName, cacheGroup and cacheKey are all non-empty. The
     * remaining fields are the original request's arguments, passed unchanged to
     * ApiClient.sendWithAppCredentials.
     */
    final String url;
    final RequestCallback callback;
    final String cacheName;
    final String cacheGroup;
    final String cacheKey;
    final int method;
    final View loadingView;
    final boolean showError;
    final Object tag;
    final Class clazz;
    final ResponseParser parser;
    final JSONObject body;
    final Map headers;
    final List files;
    final String fileFieldName;
    final Map fileParts;

    RequestSuccessListener(String url, RequestCallback callback, String cacheName, String cacheGroup, String cacheKey,
                           int method, View loadingView, boolean showError, Object tag, Class clazz,
                           ResponseParser parser, JSONObject body, Map headers, List files, String fileFieldName,
                           Map fileParts) {
        this.url = url;
        this.callback = callback;
        this.cacheName = cacheName;
        this.cacheGroup = cacheGroup;
        this.cacheKey = cacheKey;
        this.method = method;
        this.loadingView = loadingView;
        this.showError = showError;
        this.tag = tag;
        this.clazz = clazz;
        this.parser = parser;
        this.body = body;
        this.headers = headers;
        this.files = files;
        this.fileFieldName = fileFieldName;
        this.fileParts = fileParts;
    }

    @Override
    public void onResponse(Object object) {
        LogUtils.debug("requestUrl**************************", url);
        // A response that arrives while the replay flag is set follows a re-send made after a
        // token was saved. The counter and flag are reset before the status is examined, even if
        // the replayed response fails again.
        if (ApiClient.replayingWithNewToken) {
            DorvaNia.tokenRefreshCount = 0;
            ApiClient.replayingWithNewToken = false;
        }
        if (object != null) {
            if (object instanceof BaseModel) {
                BaseModel model = (BaseModel) object;
                int code = model.status_code;
                if (code == 200) {
                    // The cached value is object.toString(), stored with a timestamp under the
                    // three cache keys, and it is written only after the callback returns.
                    callback.onSuccess(object, url);
                    if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(cacheGroup) && !TextUtils.isEmpty(cacheKey)) {
                        CacheUtils.saveStringWithTimestamp(cacheName, cacheGroup, cacheKey, object.toString());
                    }

                } else if (code == 1002 && (DorvaNia.tokenRefreshCount < 4)) {
                    // Reached only for status 1002 while the shared counter is below 4; at 4 or
                    // more, a 1002 falls through to the failure branch below.
                    ApiClient.sendWithAppCredentials(method, loadingView, showError, url, tag, clazz, parser
                            , body, headers, files, fileFieldName, fileParts, callback, cacheName, cacheGroup, cacheKey);

                } else {
                    // Resetting the counter here means the next 1002 on any request starts the
                    // credential re-send path again.
                    DorvaNia.tokenRefreshCount = 0;
                    callback.onFailure(2013, code, model.message, url);

                    if (showError) {
                        CommonUtils.handleRequestError(2013, code, model.message);
                    }
                }
            } else {
                // Results that are not a BaseModel have no status code, so any non-null object
                // counts as success.
                callback.onSuccess(object, url);
                if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(cacheGroup) && !TextUtils.isEmpty(cacheKey)) {
                    CacheUtils.saveStringWithTimestamp(cacheName, cacheGroup, cacheKey, object.toString());
                }
            }
        } else {
            callback.onFailure(2013, 0, "数据为空", url);

            if (showError) {
                CommonUtils.handleRequestError(2013, 0, "数据为空");
            }
        }
    }
}
