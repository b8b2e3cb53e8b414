/*
 * Receives a request's outcome, each paired with the requested URL.
 */
package com.dorvania.android.phone.net2;

public interface RequestCallback<T> {
    void onSuccess(T result, String url);

    void onFailure(int error, int statusCode, String statusText, String url);
}
