/*
 * Pairs a key with its display value and parcels them as two strings. Any change to the write
 * order here must be matched in KeyValueCreator, which builds the object on the reading side.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and the value shown for it. Parcelled key first, then value, as KeyValueCreator reads
 * them.
 */
public class KeyValue implements Parcelable {
    public String key;
    public String value;

    public KeyValue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<KeyValue> CREATOR = new KeyValueCreator();
}
