/*
 * Holds the launch ad's strings and rebuilds them from a Parcel through SplashImageCreator and the
 * Parcel constructor.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The launch ad. All six fields are strings, parcelled in declaration order.
 */
public class SplashImage implements Parcelable {
    public String img_url;
    public String link_url;
    public String is_need_transfer;
    public String title;
    public String type;
    public String id;

    public SplashImage() {
    }

    SplashImage(Parcel in) {
        // Reads must follow writeToParcel field for field. A new field has to be added at the same
        // place in both, or every later string lands in the wrong field.
        this.img_url = in.readString();
        this.link_url = in.readString();
        this.is_need_transfer = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img_url);
        dest.writeString(this.link_url);
        dest.writeString(this.is_need_transfer);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.id);
    }

    public static final Parcelable.Creator<SplashImage> CREATOR = new SplashImageCreator();
}
