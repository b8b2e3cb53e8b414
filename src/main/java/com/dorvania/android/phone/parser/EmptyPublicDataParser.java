package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.PublicData;

import org.json.JSONException;

/**
 * Ignores the incoming value and vendor, and each call to parseValue returns a new, empty
 * PublicData.
 */
public class EmptyPublicDataParser extends EnvelopeParser {

	@Override
	public Object parseValue(Object obj, Object vendor) throws JSONException {
		return createPublicData(obj, vendor);
	}
	
	public PublicData createPublicData(Object value, Object vendor) throws JSONException {
		return new PublicData();
	}

}
