/*
 * Parcelable.Creator for ProgressModel: createFromParcel passes the Parcel to the
 * ProgressModel(Parcel) constructor through parseProgress, and newArray allocates an empty array
 * of the requested size.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressModelCreator implements Parcelable.Creator<ProgressModel> {

	@Override
	public ProgressModel createFromParcel(Parcel source) {
		return parseProgress(source);
	}

	@Override
	public ProgressModel[] newArray(int size) {
		return newProgressArray(size);
	}
	
	public ProgressModel parseProgress(Parcel source) {
		return new ProgressModel(source);
	}

	public ProgressModel[] newProgressArray(int size) {
		return new ProgressModel[size];
	}
	
}
