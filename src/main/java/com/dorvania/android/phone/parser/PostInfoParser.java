package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.PostInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a shipping-tracking PostInfo from a response: courier fields from "data", then details
 * from its nested "pack_shipping" object, including the list of tracking steps. A missing "data"
 * object gives null, while a missing "pack_shipping" gives a PostInfo whose pack_shipping is an
 * unfilled Pack_Shipping.
 */
public class PostInfoParser extends JsonResponseParser{

	@Override
	public Object parseData(Object objData) throws JSONException {
		return parsePostInfo(objData);
	}
	
	public PostInfo parsePostInfo(Object objData) throws JSONException {
		JSONObject jsonObject = (JSONObject)objData;
		PostInfo postInfo = new PostInfo();
		jsonObject = jsonObject.optJSONObject("data");
		if (jsonObject == null) {
			return null;
		}
		
		postInfo.kuaidi = jsonObject.optString("kuaidi");
		postInfo.shipping_sn = jsonObject.optString("shipping_sn");
		
		// Created before the check below, so callers get a non-null pack_shipping whenever "data"
		// exists.
		postInfo.pack_shipping = new PostInfo.Pack_Shipping();
		// From here jsonObject refers to pack_shipping, so the later state and comurl reads also
		// come from this object, not from "data".
		jsonObject = jsonObject.optJSONObject("pack_shipping");
		if (jsonObject == null || JSONObject.NULL.equals(jsonObject)) {
			return postInfo;
		}
		postInfo.pack_shipping.message = jsonObject.optString("message");
		postInfo.pack_shipping.nu = jsonObject.optString("nu");
		postInfo.pack_shipping.comcontact = jsonObject.optString("comcontact");
		postInfo.pack_shipping.ischeck = jsonObject.optString("ischeck");
		postInfo.pack_shipping.com = jsonObject.optString("com");
		postInfo.pack_shipping.status = jsonObject.optString("status");
		postInfo.pack_shipping.condition = jsonObject.optString("condition");
		
		JSONArray data = jsonObject.optJSONArray("data");
		if (jsonObject != null && !JSONObject.NULL.equals(data)) {
			int dataCount = data.length();
			postInfo.pack_shipping.datas = new PostInfo.Data[dataCount];

			for (int j = 0; j < dataCount; j++) {
				// getJSONObject throws if a step is not an object, which ends the parse with
				// JSONException.
				JSONObject jsonDate = data.getJSONObject(j);
				postInfo.pack_shipping.datas[j] = new PostInfo.Data();
				postInfo.pack_shipping.datas[j].time = jsonDate.optString("time");
				postInfo.pack_shipping.datas[j].location = jsonDate.optString("location");
				postInfo.pack_shipping.datas[j].context = jsonDate.optString("context");
			}
		}
		
		postInfo.pack_shipping.state = jsonObject.optString("state");
		postInfo.pack_shipping.comurl = jsonObject.optString("comurl");
		return postInfo;
	}

}
