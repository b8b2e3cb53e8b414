/*
 * Fills a CartRepertory from the cart totals object at result.total, reading every count and
 * amount as an int.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.CartRepertory;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRepertoryParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseCartRepertory(data);
    }

    public CartRepertory parseCartRepertory(Object data) throws JSONException {
        // result and total are both required; getJSONObject throws JSONException if either is
        // missing.
        JSONObject obj = ((JSONObject) data).getJSONObject("result").getJSONObject("total");
        CartRepertory repertory = new CartRepertory();
        // optInt turns a missing or non-numeric value into 0, so an empty total object yields a
        // repertory of zeros.
        repertory.full_reduction = obj.optInt("full_reduction");
        repertory.full_present = obj.optInt("full_present");
        repertory.is_shipping_free = obj.optInt("is_shipping_free");
        repertory.shipping_fee_amount = obj.optInt("shipping_fee_amount");
        repertory.total_number = obj.optInt("total_number");
        repertory.select_number = obj.optInt("select_number");
        repertory.total_amount = obj.optInt("total_amount");
        repertory.subtotal = obj.optInt("subtotal");
        repertory.save_amount = obj.optInt("save_amount");
        return repertory;
    }
}
