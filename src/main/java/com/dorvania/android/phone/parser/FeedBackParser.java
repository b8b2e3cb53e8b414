/*
 * Copies the feedback payload's "link_url" and "questionnaire" strings into a FeedBack model. Both
 * keys are required, and getString throws JSONException if either is missing.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.FeedBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		FeedBack feedBack = parseFeedBack(data);
		return feedBack;
	}

	public FeedBack parseFeedBack(Object data) throws JSONException {
		FeedBack feedBack = new FeedBack();
		JSONObject obj = (JSONObject) data;
		feedBack.link_url = obj.getString("link_url");
		feedBack.questionnaire = obj.getString("questionnaire");
		return feedBack;
	}

}
