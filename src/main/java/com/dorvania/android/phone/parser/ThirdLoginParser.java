/*
 * Reads user_id and email from the data object of the payload into a ThirdLogin.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.ThirdLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseThirdLogin(data);
    }

    /**
     * 解析 用户信息
     */
    public ThirdLogin parseThirdLogin(Object data) throws JSONException {
        JSONObject jsonObjectData = (JSONObject) data;
        // getJSONObject throws JSONException when data is missing or not an object; both fields
        // become empty strings when absent.
        JSONObject resultObjectData = jsonObjectData.getJSONObject("data");
        ThirdLogin userItem = new ThirdLogin();
        userItem.user_id = resultObjectData.optString("user_id");
        userItem.email = resultObjectData.optString("email");
        userItem.email = resultObjectData.optString("email");
        return userItem;
    }
}
