/*
 * Carries a byte count, a total length and a done flag between components as a Parcelable. The
 * Parcel constructor reads the three values in the same order writeToParcel writes them, and
 * ProgressModelCreator relies on that order.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One progress update of an upload or download: bytes so far, total length, and whether it is
 * done.
 */
public class ProgressModel implements Parcelable {
    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    ProgressModel(Parcel in) {
        this.currentBytes = in.readLong();
        this.contentLength = in.readLong();
        // Any non-zero byte reads back as done.
        this.done = in.readByte() != 0;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.currentBytes);
        dest.writeLong(this.contentLength);
        // The flag goes over as one byte, 1 or 0; any change to the field order or size here must
        // be matched in the Parcel constructor.
        dest.writeByte(done ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ProgressModel> CREATOR = new ProgressModelCreator();
}
