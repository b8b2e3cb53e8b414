/*
 * Untyped callback: onSuccesse receives any number of result objects, and onFailure gets a code
 * and a message.
 */
package com.dorvania.android.phone.ui.fragment.classes;

/**
 * Receives the result of an older ApiClient call (getHomeList, getListGoods …).
 */
public interface OnDataListener {
    void onSuccesse(Object... result);

    void onFailure(int code, String message);
}
