/*
 * Rebuilds a CalculateResult from a Parcel by reading sixteen strings into its public fields in a
 * fixed order. Amounts such as prices, fees and discounts stay strings exactly as they were
 * stored.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CalculateResultCreator implements Parcelable.Creator<CalculateResult> {
    @Override
    public CalculateResult createFromParcel(Parcel source) {
        CalculateResult result = new CalculateResult();
        // A Parcel keeps no field names, so each read takes the next value in line. The writer
        // must write these same sixteen strings in this order, or every later field shifts by one.
        result.goods_price = source.readString();
        result.market_price = source.readString();
        result.discount = source.readString();
        result.shipping_fee = source.readString();
        result.integral_money = source.readString();
        result.surplus = source.readString();
        result.save_amount = source.readString();
        result.pay_fee = source.readString();
        result.amount = source.readString();
        result.mobile_sale = source.readString();
        result.full_reduction = source.readString();
        result.coupon_id = source.readString();
        result.voucher_money = source.readString();
        result.integral = source.readString();
        result.integral_number = source.readString();
        result.coupon_name = source.readString();
        return result;
    }

    @Override
    public CalculateResult[] newArray(int size) {
        return new CalculateResult[size];
    }
}
