/*
 * Parcelable.Creator for Choice.Feature: reading is delegated to the Feature Parcel constructor,
 * and newArray sizes typed Feature arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeatureCreator implements Parcelable.Creator<Choice.Feature> {
    @Override
    public Choice.Feature createFromParcel(Parcel source) {
        return new Choice.Feature(source);
    }

    @Override
    public Choice.Feature[] newArray(int size) {
        return new Choice.Feature[size];
    }
}
