/*
 * Contract for turning a response JSONObject into a typed result T, letting JSON and API errors
 * propagate to the caller.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于转换返回的对象
 * 
 */
public interface ResponseParser<T> {
	public T parse(JSONObject response) throws JSONException, ApiException;
}
