/*
 * Parcelable.Creator for SplashImage: createFromParcel passes the Parcel to the
 * SplashImage(Parcel) constructor through parseSplashImage, and newArray allocates an empty array
 * of the requested size.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashImageCreator implements Parcelable.Creator<SplashImage> {

	@Override
	public SplashImage createFromParcel(Parcel source) {
		return parseSplashImage(source);
	}

	@Override
	public SplashImage[] newArray(int size) {
		return newSplashImageArray(size);
	}
	
	public SplashImage parseSplashImage(Parcel source) {
		return new SplashImage(source);
	}

	public SplashImage[] newSplashImageArray(int size) {
		return new SplashImage[size];
	}
	
}
