package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.PayPoint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response whose "result" array holds point changes into a list of PayPoint, one per
 * element, in array order. Every key is read with getString, so a missing action, description,
 * points or time value throws JSONException and no list is returned.
 */
public class PayPointParser extends JsonResponseParser{

	@Override
	public Object parseData(Object objData) throws JSONException {
		return parsePayPoints(objData);
	}
	
	public ArrayList<PayPoint> parsePayPoints(Object objData) throws JSONException {
		JSONObject jsonObject = (JSONObject)objData;
		JSONArray result = jsonObject.getJSONArray("result");
		
		int totalCount = result.length();
		// Capacity is preset to the array length; an empty array yields an empty list, not null.
		ArrayList<PayPoint> payPoints = new ArrayList<PayPoint>(totalCount);
		
		try {
			for (int i = 0; i < totalCount; i++) {
				PayPoint payPoint = new PayPoint();
				jsonObject = result.getJSONObject(i);
				payPoint.action = jsonObject.getString("action");
				payPoint.change_desc = jsonObject.getString("change_desc");
				payPoint.pay_points = jsonObject.getString("pay_points");
				payPoint.change_time = jsonObject.getString("change_time");
				
				payPoints.add(payPoint);
			}
		}
		catch (JSONException jsonException) {
			throw jsonException;
		}
		
		return payPoints;
	}

}
