/*
 * Reads a sign-in outcome from result.list into a SignResult.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.SignResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SignResultParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseSignResult(data);
    }

    public SignResult parseSignResult(Object data) throws JSONException {
        JSONObject jsonObject = ((JSONObject) data).getJSONObject("result");
        // result is required, but list is optional: when it is missing or not an object, an empty
        // JSONObject is used instead, so every int field becomes 0 and get_integral an empty
        // string rather than throwing.
        JSONObject listobj = jsonObject.optJSONObject("list");
        if (listobj == null) {
            listobj = new JSONObject();
        }
        SignResult result = new SignResult();
        result.sign_success = listobj.optInt("sign_success");
        result.get_integral = listobj.optString("get_integral");
        result.sign_num = listobj.optInt("sign_num");
        result.integral = listobj.optInt("integral");
        return result;
    }
}
