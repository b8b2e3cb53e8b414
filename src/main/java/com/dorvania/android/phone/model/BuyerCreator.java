/*
 * Parcelable.Creator for Choice.Buyer: createFromParcel delegates all reading to the Buyer Parcel
 * constructor, and newArray allocates typed Buyer arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BuyerCreator implements Parcelable.Creator<Choice.Buyer> {
    @Override
    public Choice.Buyer createFromParcel(Parcel source) {
        return new Choice.Buyer(source);
    }

    @Override
    public Choice.Buyer[] newArray(int size) {
        return new Choice.Buyer[size];
    }
}
