/*
 * Parcelable.Creator that rebuilds ActivitiesEntity objects by handing the whole Parcel to the
 * entity's Parcel constructor, so field order is defined there, and sizes typed arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivitiesEntityCreator implements Parcelable.Creator<ActivitiesEntity> {
    @Override
    public ActivitiesEntity createFromParcel(Parcel source) {
        return new ActivitiesEntity(source);
    }

    @Override
    public ActivitiesEntity[] newArray(int size) {
        return new ActivitiesEntity[size];
    }
}
