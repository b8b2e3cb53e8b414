/*
 * Creator for ClazzData.PriceGrade: reads two ints, start then end, followed by the price_range
 * string, into a new instance. Swapping the int order on either side would silently exchange the
 * bounds.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PriceGradeCreator implements Parcelable.Creator<ClazzData.PriceGrade> {
    @Override
    public ClazzData.PriceGrade createFromParcel(Parcel source) {
        ClazzData.PriceGrade priceGrade = new ClazzData.PriceGrade();
        priceGrade.start = source.readInt();
        priceGrade.end = source.readInt();
        priceGrade.price_range = source.readString();
        return priceGrade;
    }

    @Override
    public ClazzData.PriceGrade[] newArray(int size) {
        return new ClazzData.PriceGrade[size];
    }
}
