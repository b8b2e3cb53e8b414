/*
 * Rebuilds a NewProduct from a Parcel for Android's Parcelable mechanism: createFromParcel
 * delegates to parseProduct, and newArray delegates to newProductArray. parseProduct fills a fresh
 * product field by field, so the read order and read types must match exactly the order in which
 * the product was written into the Parcel, because a Parcel carries no field names.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NewProductCreator implements Parcelable.Creator<NewProduct> {
    @Override
    public NewProduct createFromParcel(Parcel source) {
        return parseProduct(source);
    }

    @Override
    public NewProduct[] newArray(int size) {
        return newProductArray(size);
    }

    /**
     * Most fields are read as strings. shop_price, is_promote, promote_price and soldout are read
     * as ints. Moving, adding or retyping any read shifts every field after it.
     */
    public NewProduct parseProduct(Parcel source) {
    	// The no-argument constructor leaves every field to be assigned directly below.
    	NewProduct product = new NewProduct();
        product.goods_id = source.readString();
        product.goods_name = source.readString();
        product.goods_name_style = source.readString();
        product.cat_id = source.readString();
        product.brand_id = source.readString();
        product.brand_name = source.readString();
        product.site_url = source.readString();
        product.news = source.readString();
        product.on_time = source.readString();
        product.on_time_first = source.readString();
        // shop_price is read with readInt between two string reads. Reading it as a string would
        // misalign all later fields.
        product.shop_price = source.readInt();
        product.market_price = source.readString();
        product.is_new = source.readString();
        product.praise = source.readString();
        product.is_group_buy = source.readString();
        product.group_price = source.readString();
        product.group_start_date = source.readString();
        product.group_end_date = source.readString();
        product.is_promote = source.readInt();
        product.promote_price = source.readInt();
        product.promote_start_date = source.readString();
        product.promote_end_date = source.readString();
        product.is_dividend = source.readString();
        product.dividend_price = source.readString();
        product.dividend_start_time = source.readString();
        product.dividend_end_time = source.readString();
        product.is_hot = source.readString();
        product.list_url = source.readString();
        product.thumb_url = source.readString();
        product.burl = source.readString();
        product.url = source.readString();
        product.soldout = source.readInt();
        product.color_id = source.readString();
        product.is_reduction = source.readString();
        product.goods_title = source.readString();
        product.brand_title = source.readString();
        return product;
    }

    /**
     * Allocates only the array. Every slot starts as null.
     */
    public NewProduct[] newProductArray(int size) {
        return new NewProduct[size];
    }
}
