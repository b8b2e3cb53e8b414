/*
 * Reads the outcome of an address deletion by copying the "error" and "msg" strings of the
 * payload's "result" object into DeleteAddress. All three keys are required, and getJSONObject or
 * getString throws JSONException when one is missing.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.DeleteAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		DeleteAddress address = parseDeleteAddress(data);
		return address;
	}

	public DeleteAddress parseDeleteAddress(Object data) throws JSONException {
		DeleteAddress address = new DeleteAddress();
		JSONObject source = (JSONObject) data;
		JSONObject result = source.getJSONObject("result");
		address.error = result.getString("error");
		address.msg = result.getString("msg");
		return address;
	}

}
