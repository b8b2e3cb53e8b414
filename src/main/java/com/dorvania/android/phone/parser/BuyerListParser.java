/*
 * Turns an envelope's payload into a list of Buyer models. parseValue hands the value to
 * parseBuyers, which reads the "list" array and copies each entry's user fields.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.Buyer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyerListParser extends EnvelopeParser {

	@Override
	public Object parseValue(Object value, Object args_t) throws JSONException {
		ArrayList<Buyer> buyerList = parseBuyers(value, args_t);
		return buyerList;
	}
	
	/**
	 * The value must be a JSONObject holding a "list" array, or a cast or JSONException is thrown.
	 * Missing per-buyer keys fall back to the opt defaults (0, "", false), so no entry is skipped.
	 */
	public ArrayList<Buyer> parseBuyers(Object value, Object args_t) throws JSONException {
		ArrayList<Buyer> buyerList = new ArrayList<Buyer>();
		JSONArray  array = ((JSONObject)value).getJSONArray("list");
		int length = array.length();
		for (int i = 0; i < length; ++i) {
			JSONObject buyerObj = array.getJSONObject(i);
			Buyer buyer = new Buyer();
			buyer.user_id = buyerObj.optInt("user_id");
			buyer.user_name = buyerObj.optString("user_name");
			buyer.email = buyerObj.optString("email");
			buyer.fullname = buyerObj.optString("fullname");
			buyer.nickname = buyerObj.optString("nickname");
			buyer.slogan = buyerObj.optString("slogan");
			buyer.user_pic = buyerObj.optString("user_pic");
			buyer.is_follow = buyerObj.optBoolean("is_follow");
			buyerList.add(buyer);
		}
		return buyerList;
	}

}
