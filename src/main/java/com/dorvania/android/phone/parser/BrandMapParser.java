/*
 * Turns the brand_name_list object into a map from brand id to brand name, or returns null when
 * that object is not present.
 */
package com.dorvania.android.phone.parser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BrandMapParser
 *
 */
public class BrandMapParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseBrandNames(data);
    }

    public HashMap<String, String> parseBrandNames(Object data)
            throws JSONException {
        // {"brand_name_list":{"<brand_id>":"<brand_name>", ...}}
        // {"brand_name_list":false} 时返回 null
        JSONObject jsonObjectData = (JSONObject) data;
        // optJSONObject returns null both when the key is missing and when the value is not an
        // object, such as false, so both cases end in a null result.
        JSONObject jsonObject = jsonObjectData
                .optJSONObject("brand_name_list");
        if (jsonObject == null || JSONObject.NULL.equals(jsonObject)) {
            return null;
        }
        Iterator<String> iter = jsonObject.keys();
        HashMap<String, String> map = new HashMap<String, String>();
        while (iter.hasNext()) {
            String srt = iter.next();
            // Each value is read with optString, and the HashMap keeps no key order.
            map.put(srt, jsonObject.optString(srt));
        }
        return map;
    }
}
