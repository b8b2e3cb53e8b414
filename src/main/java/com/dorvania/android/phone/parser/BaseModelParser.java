/*
 * Passes the whole raw response through parseModel to the subclass's parseBody, with no envelope
 * or error-code check, so parseBody sees every top-level key.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.app.ApiException;
import com.dorvania.android.phone.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModelParser<T extends BaseModel> implements
        ResponseParser {

    @Override
    public Object parse(JSONObject rawData) throws JSONException, ApiException {
        return parseModel(rawData);
    }

    public T parseModel(JSONObject rawData) throws JSONException,
            ApiException {
        return parseBody(rawData);
    }

    public abstract T parseBody(JSONObject body) throws JSONException;

}
