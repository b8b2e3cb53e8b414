/*
 * Parcelable.Creator for Choice.Recommend: all field reading is delegated to the Recommend Parcel
 * constructor, and newArray sizes typed arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendCreator implements Parcelable.Creator<Choice.Recommend> {
    @Override
    public Choice.Recommend createFromParcel(Parcel source) {
        return new Choice.Recommend(source);
    }

    @Override
    public Choice.Recommend[] newArray(int size) {
        return new Choice.Recommend[size];
    }
}
