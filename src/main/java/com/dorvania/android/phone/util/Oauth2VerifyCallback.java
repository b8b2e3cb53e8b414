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
    final int requestType;
    final View targetView;
    final boolean showError;
    final String cacheGroup;
    final Object tag;
    final Class clazz;
    final ResponseParser paramHolder;
    final JSONObject params;
    final Map headers;
    final List extraList;
    final String requestKey;
    final Map extraMap;
    final RequestCallback callback;
    final String cacheName;
    final String cacheSubKey;
    final String cacheKey;

    Oauth2VerifyCallback(int requestType, View targetView, boolean showError, String cacheGroup, Object tag, Class clazz,
                         ResponseParser paramHolder, JSONObject params, Map headers, List extraList, String requestKey,
                         Map extraMap, RequestCallback callback, String cacheName, String cacheSubKey, String cacheKey) {
        this.requestType = requestType;
        this.targetView = targetView;
        this.showError = showError;
        this.cacheGroup = cacheGroup;
        this.tag = tag;
        this.clazz = clazz;
        this.paramHolder = paramHolder;
        this.params = params;
        this.headers = headers;
        this.extraList = extraList;
        this.requestKey = requestKey;
        this.extraMap = extraMap;
        this.callback = callback;
        this.cacheName = cacheName;
        this.cacheSubKey = cacheSubKey;
        this.cacheKey = cacheKey;
    }


    @Override
    public void handleSuccess(Oauth2Verify data) {
        if (data.status_code == 200) {
            if ("Bearer".equals(data.data.token_type)) {
                UserSession.saveOauthToken(data.data);
                ApiClient.debugEnabled = true;
                ApiClient.executeRequest(requestType, targetView, showError, cacheGroup, tag, clazz, paramHolder,
                        params, headers, extraList, requestKey, extraMap, callback, cacheName, cacheSubKey, cacheKey);
            }
        } else {
            ToastUtil.show(data.message);
        }
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String message) {
        ToastUtil.show("网络连接失败，请重试");
        DorvaNia.badgeCount = 0;
        if (callback != null) {
            callback.onFailure(errorCode, statusCode, message, cacheGroup);
        }
    }
}
