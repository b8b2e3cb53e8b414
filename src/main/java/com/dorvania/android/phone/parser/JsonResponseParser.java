/*
 * Unwraps the two response envelopes the app receives and passes the payload to a subclass's
 * parseData. It throws ApiException for any error the envelope reports. A response with a code key
 * succeeds only when code is 1, and it passes on its data value. A response without a code key
 * succeeds when neither the top-level error nor result.error is non-zero, and it passes on the
 * whole response object.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser<T> implements ResponseParser<T> {

    @Override
    public T parse(JSONObject rawData) throws JSONException,
            ApiException {
        T temp = null;
        // For example, {"code":2,"message":"busy"} throws ApiException(2, 0, "busy"), while
        // {"error":0,"result":{"error":5,"status":3,"msg":"m"}} throws ApiException(5, 3, "m").
        if (rawData.has("code")) {
            int code = rawData.optInt("code");
            if (code == 1) {
                Object obj = rawData.opt("data");
                if (obj != null) {
                    temp = parseData(obj);
                } else {
                    throw new ApiException(code, 0, "数据异常");
                }
            } else {
                Object obj = rawData.opt("data");
                String msg = null;
                if (obj != null && obj instanceof JSONObject) {
                    msg = ((JSONObject) obj).optString("msg");
                    throw new ApiException(code, 0, msg);
                } else {
                    msg = rawData.optString("message");
                    throw new ApiException(code, 0, msg);
                }
            }
        } else {
            int error = rawData.optInt("error");
            if (error != 0) {
                int status = rawData.optInt("status");
                String msg = rawData.optString("msg");
                throw new ApiException(error, status, msg);
            } else {
                if (rawData.optJSONObject("result") != null) {
                    JSONObject resultObj = rawData.getJSONObject("result");
                    int subError = resultObj.optInt("error");
                    if (subError != 0) {
                        int subStatus = resultObj.optInt("status");
                        String subMsg = resultObj.optString("msg");
                        throw new ApiException(subError, subStatus, subMsg);
                    }
                }
                // The response is serialised and parsed again through parseJson, so parseData
                // receives a new JSONObject holding the whole envelope.
                temp = parseJson(rawData.toString());
            }
        }
        return temp;
    }

    public T parseJson(String data) throws JSONException {
        return parseData(new JSONObject(data));
    }

    public abstract T parseData(Object data) throws JSONException;
}
