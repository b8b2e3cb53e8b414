/*
 * Fills a CalculateResult from the object at result.list, copying each price, discount, coupon and
 * integral field as text.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.CalculateResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateResultParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseCalculateResult(data);
    }

    public CalculateResult parseCalculateResult(Object data) throws JSONException {
        CalculateResult result = new CalculateResult();
        // Both result and list must be objects, or getJSONObject throws JSONException before any
        // field is read.
        JSONObject obj = ((JSONObject) data).getJSONObject("result").getJSONObject("list");

        // optString does not throw here: a missing key gives an empty string, and a number is
        // turned into its text form, so every amount reaches the caller as a string.
        result.goods_price = obj.optString("goods_price");
        result.market_price = obj.optString("market_price");
        result.discount = obj.optString("discount");
        result.shipping_fee = obj.optString("shipping_fee");
        result.integral_money = obj.optString("integral_money");
        result.surplus = obj.optString("surplus");
        result.save_amount = obj.optString("save_amount");
        result.pay_fee = obj.optString("pay_fee");
        result.amount = obj.optString("amount");
        result.mobile_sale = obj.optString("mobile_sale");
        result.full_reduction = obj.optString("full_reduction");
        result.coupon_id = obj.optString("coupon_id");
        result.voucher_money = obj.optString("voucher_money");
        result.integral = obj.optString("integral");
        result.integral_number = obj.optString("integral_number");
        result.coupon_name = obj.optString("coupon_name");
        return result;
    }
}
