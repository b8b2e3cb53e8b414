/*
 * Unwraps an envelope in which a code of 0 means success, and hands its data and ext values to
 * parseValue. Any other code becomes an ApiException. Its message comes from data.msg, or from the
 * top-level message when data is not an object.
 */
package com.dorvania.android.phone.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvania.android.phone.app.ApiException;

public abstract class EnvelopeParser<T> implements ResponseParser<T> {

    @Override
    public T parse(JSONObject rawData) throws JSONException, ApiException {

        // optInt gives 0 when code is missing or not numeric, so such responses take the success
        // path.
        int code = rawData.optInt("code");
        if (code == 0) {
            Object data = rawData.opt("data");
            Object ext = rawData.opt("ext");
            // opt returns null only for an absent key; an explicit JSON null arrives as
            // JSONObject.NULL and is passed on to parseValue.
            if (data != null) {
                return parseValue(data, ext);
            } else {
                throw new ApiException(code, 0, "数据异常");
            }
        } else {
            Object data = rawData.opt("data");
            String msg = null;
            if (data != null && data instanceof JSONObject) {
                msg = ((JSONObject) data).optString("msg");
                throw new ApiException(code, 0, msg);
            } else {
                msg = rawData.optString("message");
                throw new ApiException(code, 0, msg);
            }
        }

    }

    public abstract T parseValue(Object value, Object ext) throws JSONException;
}
