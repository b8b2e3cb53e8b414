package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.SearchHint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "data" array of a response into a list with one SearchHint per element. When "data" is
 * missing or not an array the result is null, which callers must tell apart from the empty list
 * returned for an empty array.
 */
public class SearchHintParser extends JsonResponseParser{
	
	@Override
	public Object parseData(Object objData) throws JSONException {
		return parseSearchHints(objData);
	}

	public ArrayList<SearchHint> parseSearchHints(Object objData) throws JSONException {
		JSONObject jsonObject = (JSONObject)objData;
		JSONArray data = jsonObject.optJSONArray("data");
		if (data == null) {
			return null;
		}
		else {
			ArrayList<SearchHint> searchHints = new ArrayList<SearchHint>();
			int totalCount = data.length();
			
			for (int i = 0; i < totalCount; i++) {
				data.optString(i);
				
				SearchHint searchHint = new SearchHint();
				
				searchHints.add(searchHint);
			}
			
			return searchHints;
		}
	}

}
