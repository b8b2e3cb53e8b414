/*
 * Rebuilds a KeyValue by reading key and then value as strings into a new instance. The writer
 * must use the same order, and newArray sizes typed arrays.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyValueCreator implements Parcelable.Creator<KeyValue> {
    @Override
    public KeyValue createFromParcel(Parcel source) {
        KeyValue keyValue = new KeyValue();
        keyValue.key = source.readString();
        keyValue.value = source.readString();
        return keyValue;
    }

    @Override
    public KeyValue[] newArray(int size) {
        return new KeyValue[size];
    }
}
