/*
 * Parcelable.Creator for PushEntry: createFromParcel passes the Parcel to the PushEntry(Parcel)
 * constructor through parsePushEntry, and newArray allocates an empty array of the given size.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PushEntryCreator implements Parcelable.Creator<PushEntry> {

	@Override
	public PushEntry createFromParcel(Parcel source) {
		return parsePushEntry(source);
	}

	@Override
	public PushEntry[] newArray(int size) {
		return newPushEntryArray(size);
	}
	
	public PushEntry parsePushEntry(Parcel source) {
		return new PushEntry(source);
	}

	public PushEntry[] newPushEntryArray(int size) {
		return new PushEntry[size];
	}
	
}
