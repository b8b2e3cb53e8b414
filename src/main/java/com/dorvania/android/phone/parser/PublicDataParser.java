package com.dorvania.android.phone.parser;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.model.PublicData;

import org.json.JSONException;

/**
 * Converts the response by rendering it with toString and passing the text to fastjson's
 * JSON.parseObject, which binds matching keys onto a new PublicData.
 */
public class PublicDataParser extends JsonResponseParser {
	@Override
	public Object parseData(Object obj) throws JSONException {
		return parsePublicData(obj);
	}

	public PublicData parsePublicData(Object obj) throws JSONException {
		return JSON.parseObject(obj.toString(), PublicData.class);
	}
}
