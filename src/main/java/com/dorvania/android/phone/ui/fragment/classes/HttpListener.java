/*
 * Two-outcome callback: onSuccess gets the typed result, and onFailure gets a code and a message.
 */
package com.dorvania.android.phone.ui.fragment.classes;

/**
 * Receives the parsed result of an older ApiClient call (signIn).
 */
public interface HttpListener<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
