/*
 * Parcelable.Creator for HomeBannerMenu.Menu that hands the Parcel to the Menu Parcel constructor
 * for all field reading and allocates typed Menu arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuCreator implements Parcelable.Creator<HomeBannerMenu.Menu> {
    @Override
    public HomeBannerMenu.Menu createFromParcel(Parcel source) {
        return new HomeBannerMenu.Menu(source);
    }

    @Override
    public HomeBannerMenu.Menu[] newArray(int size) {
        return new HomeBannerMenu.Menu[size];
    }
}
