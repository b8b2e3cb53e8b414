package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the priced totals of an order as strings: goods total, discounts, shipping, fees, the
 * coupon and points used, and the amount due. It can be passed between components as a Parcelable.
 * writeToParcel and createFromParcel move all sixteen fields in one fixed order, from goods_price
 * to coupon_name.
 */
public class CalculateResult implements Parcelable {

	/** 商品总价 */
	public String goods_price;
	/** 市场总价 */
	public String market_price;
	/** 应享会员折扣 */
	public String discount;
	/** 应付运费 */
	public String shipping_fee;
	/** 使用积分金额 */
	public String integral_money;
	/** 使用余额 */
	public String surplus;
	/** 节省总金额 */
	public String save_amount;
	/** 应付手续费 */
	public String pay_fee;
	/** 应付总金额 */
	public String amount;
	public String mobile_sale;
	/** 选中满减金额 */
	public String full_reduction;
	
	/** 选中优惠券 */
	public String coupon_id;
	/** 优惠券金额 */
	public String voucher_money;
	/** 使用积分 */
	public String integral;
	/** 使用积分个数 */
	public String integral_number;
	
	/** 优惠券名称 */
	public String coupon_name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must equal the read order in createFromParcel; inserting a field in one list
		// only shifts every following value, so for example amount would land in mobile_sale.
		out.writeString(goods_price);
		out.writeString(market_price);
		out.writeString(discount);
		out.writeString(shipping_fee);
		out.writeString(integral_money);
		out.writeString(surplus);
		out.writeString(save_amount);
		out.writeString(pay_fee);
		out.writeString(amount);
		out.writeString(mobile_sale);
		out.writeString(full_reduction);
		out.writeString(coupon_id);
		out.writeString(voucher_money);
		out.writeString(integral);
		out.writeString(integral_number);
		out.writeString(coupon_name);
	}

	public static final Parcelable.Creator<CalculateResult> CREATOR = new Parcelable.Creator<CalculateResult>() {
		public CalculateResult createFromParcel(Parcel in) {
			// Builds a fresh instance with the no-argument constructor and fills it field by
			// field; no value is checked or parsed as a number.
			CalculateResult result = new CalculateResult();
			result.goods_price = in.readString();
			result.market_price = in.readString();
			result.discount = in.readString();
			result.shipping_fee = in.readString();
			result.integral_money = in.readString();
			result.surplus = in.readString();
			result.save_amount = in.readString();
			result.pay_fee = in.readString();
			result.amount = in.readString();
			result.mobile_sale = in.readString();
			result.full_reduction = in.readString();
			result.coupon_id = in.readString();
			result.voucher_money = in.readString();
			result.integral = in.readString();
			result.integral_number = in.readString();
			result.coupon_name = in.readString();
			return result;
		}

		public CalculateResult[] newArray(int size) {
			return new CalculateResult[size];
		}
	};
}
