/*
 * Runnable that reloads the region data by calling loadRegions on the AddAddressActivity it was
 * built with, each time it runs.
 */
package com.dorvania.android.phone.ui;

class AddAddressRefresher implements Runnable{

    final AddAddressActivity activity;

    AddAddressRefresher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRegions();
    }
}
