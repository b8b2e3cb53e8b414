/*
 * Extracts an error text from the payload, preferring result.msg and falling back to the top-level
 * "msg".
 */
package com.dorvania.android.phone.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessageParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		String msg = parseErrorMessage(data);
		return msg;
	}

	public String parseErrorMessage(Object data) throws JSONException {
		JSONObject obj = (JSONObject) data;
		JSONObject result = obj.optJSONObject("result");
		// optJSONObject gives null for a missing or non-object "result", and in org.json
		// NULL.equals(null) is true, so this branch covers both cases.
		if (JSONObject.NULL.equals(result)) {
			return obj.optString("msg");
		} else {
			return result.optString("msg");
		}
	}

}
