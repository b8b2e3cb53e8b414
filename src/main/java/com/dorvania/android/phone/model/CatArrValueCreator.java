/*
 * Parcelable.Creator for BrandListData.CAT_ARR_VALUE: createFromParcel fills a new instance with
 * three strings read in the order key, name, img, which must match the order they were written.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CatArrValueCreator implements Parcelable.Creator<BrandListData.CAT_ARR_VALUE> {
    @Override
    public BrandListData.CAT_ARR_VALUE createFromParcel(Parcel source) {
        BrandListData.CAT_ARR_VALUE result = new BrandListData.CAT_ARR_VALUE();
        result.key = source.readString();
        result.name = source.readString();
        result.img = source.readString();
        return result;
    }

    @Override
    public BrandListData.CAT_ARR_VALUE[] newArray(int size) {
        return new BrandListData.CAT_ARR_VALUE[size];
    }
}
