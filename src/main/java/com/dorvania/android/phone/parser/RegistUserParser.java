/*
 * Reads the "data" object of the registration response into a RegistUser, with user id, email,
 * points and balance as strings.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.RegistUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册接口的数据解析
 *
 */
public class RegistUserParser extends JsonResponseParser{

	@Override
	public Object parseData(Object objData) throws JSONException {
		return parseRegistUser(objData);
	}
	
	/**
	 * 解析注册接口反馈数据[注册]
	 */
	public RegistUser parseRegistUser(Object objData) throws JSONException {
		RegistUser registUser = new RegistUser();
		JSONObject jsonObject = (JSONObject)objData;
		// getJSONObject throws JSONException if "data" is missing, while the optString reads below
		// give "" for any absent key.
		jsonObject = jsonObject.getJSONObject("data");
		registUser.user_id = jsonObject.optString("user_id");
		registUser.email = jsonObject.optString("email");
		registUser.pay_points = jsonObject.optString("pay_points");
		registUser.user_money = jsonObject.optString("user_money");
		return registUser;
	}

}
