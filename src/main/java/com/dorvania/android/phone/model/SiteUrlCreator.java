/*
 * Creator for ClazzData.SiteUrl that reads an int count_id and then the count_name string into a
 * new instance. The int must come first, matching how the fields were written.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SiteUrlCreator implements Parcelable.Creator<ClazzData.SiteUrl> {
    @Override
    public ClazzData.SiteUrl createFromParcel(Parcel source) {
        ClazzData.SiteUrl siteUrl = new ClazzData.SiteUrl();
        siteUrl.count_id = source.readInt();
        siteUrl.count_name = source.readString();
        return siteUrl;
    }

    @Override
    public ClazzData.SiteUrl[] newArray(int size) {
        return new ClazzData.SiteUrl[size];
    }
}
