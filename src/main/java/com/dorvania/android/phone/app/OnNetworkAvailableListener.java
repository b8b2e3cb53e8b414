package com.dorvania.android.phone.app;

/**
 * Set on the application to hear when the network is back.
 */
public interface OnNetworkAvailableListener {
}
