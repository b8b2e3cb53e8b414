/*
 * Rebuilds a CalculateFactor from a Parcel by reading strings, two boolean flags and a nested
 * CalculateResult into a fresh instance. The nested result is loaded with CalculateResult's class
 * loader so its Creator can be found.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CalculateFactorCreator implements Parcelable.Creator<CalculateFactor> {
    @Override
    public CalculateFactor createFromParcel(Parcel source) {
        CalculateFactor factor = new CalculateFactor();
        factor.couponId = source.readString();
        factor.couponTag = source.readString();
        factor.surplus = source.readString();
        factor.integral = source.readString();
        // Booleans travel as bytes, and any nonzero byte reads as true, so the writer must put a 1
        // or 0 byte at exactly this position.
        factor.useSurplus = source.readByte() != 0;
        factor.useIntegral = source.readByte() != 0;
        factor.payId = source.readString();
        factor.addressId = source.readString();
        factor.calculateResult = source.readParcelable(CalculateResult.class.getClassLoader());
        return factor;
    }

    @Override
    public CalculateFactor[] newArray(int size) {
        return new CalculateFactor[size];
    }
}
