/*
 * Adapts RequestCallback by dropping the url. onSuccess forwards to handleSuccess, which calls the
 * empty onSuccess(T), and onFailure forwards to the abstract handleFailure.
 */
package com.dorvania.android.phone.net2;

public abstract class SimpleRequestCallback<T> implements RequestCallback<T> {
    public abstract void handleFailure(int error, int statusCode, String statusText);

    // Subclasses take the result in either handleSuccess(T) or onSuccess(T).
    public void handleSuccess(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
    }

    /**
     * A subclass that overrides handleSuccess bypasses onSuccess(T).
     */
    @Override
    public void onSuccess(T result, String url) {
        handleSuccess(result);
    }

    @Override
    public void onFailure(int error, int statusCode, String statusText, String url) {
        handleFailure(error, statusCode, statusText);
    }
}
