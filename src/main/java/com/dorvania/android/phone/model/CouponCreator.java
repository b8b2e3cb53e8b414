/*
 * Parcelable.Creator for Coupon that delegates all field reading to Coupon's Parcel constructor
 * and allocates typed arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponCreator implements Parcelable.Creator<Coupon> {
    @Override
    public Coupon createFromParcel(Parcel source) {
        return new Coupon(source);
    }

    @Override
    public Coupon[] newArray(int size) {
        return new Coupon[size];
    }
}
