/*
 * Parcelable.Creator for BaseBean that passes the Parcel to BaseBean's Parcel constructor, which
 * does all field reading, and allocates typed arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseBeanCreator implements Parcelable.Creator<BaseBean> {
    @Override
    public BaseBean createFromParcel(Parcel source) {
        return new BaseBean(source);
    }

    @Override
    public BaseBean[] newArray(int size) {
        return new BaseBean[size];
    }
}
