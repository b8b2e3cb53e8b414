/*
 * Listens for connectivity changes and tells the application only when an active network is
 * connected.
 */
package com.dorvania.android.phone.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * When the network is back, the screens that found nothing to show load again.
 */
class NetworkStateReceiver extends BroadcastReceiver {
    final DorvaNia app;

    NetworkStateReceiver(DorvaNia app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo gives null when there is no active network; a change to
        // disconnected is ignored.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            app.onNetworkAvailable();
        }
    }
}
