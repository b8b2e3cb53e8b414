package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the checkout inputs (coupon, balance, points, payment and address choices) together with
 * the last computed CalculateResult, and can be passed between components as a Parcelable. The
 * string amounts start as "0" and the coupon tag as "" until a caller sets them.
 */
public class CalculateFactor implements Parcelable {

	public String couponId = "0";
	public String couponTag = "";
	public String surplus = "0";
	public String integral = "0";
	public String payId;
	public String addressId;
	public boolean useSurplus = false;
	public boolean useIntegral = false;
	
	public CalculateResult calculateResult;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(couponId);
		out.writeString(couponTag);
		out.writeString(surplus);
		out.writeString(integral);
		// Booleans go out as single bytes, 1 or 0, and createFromParcel treats only 1 as true.
		out.writeByte((byte) (useSurplus ? 1 : 0));
		out.writeByte((byte) (useIntegral ? 1 : 0));
		out.writeString(payId);
		out.writeString(addressId);
		// writeParcelable stores the nested result's class name, so the reader needs
		// CalculateResult's class loader to rebuild it.
		out.writeParcelable(calculateResult, flags);
	}

	public static final Parcelable.Creator<CalculateFactor> CREATOR = new Parcelable.Creator<CalculateFactor>() {
		public CalculateFactor createFromParcel(Parcel in) {
			CalculateFactor factor = new CalculateFactor();
			factor.couponId = in.readString();
			factor.couponTag = in.readString();
			factor.surplus = in.readString();
			factor.integral = in.readString();
			factor.useSurplus = in.readByte() == 1;
			factor.useIntegral = in.readByte() == 1;
			factor.payId = in.readString();
			factor.addressId = in.readString();
			factor.calculateResult = in.readParcelable(CalculateResult.class
					.getClassLoader());
			return factor;
		}

		public CalculateFactor[] newArray(int size) {
			return new CalculateFactor[size];
		}
	};
}
