package com.dorvania.android.phone.net2;

public interface RequestCallback<T> {
    void onSuccess(T result, String rawResponse);

    void onFailure(int error, int statusCode, String statusText, String rawResponse);
}
