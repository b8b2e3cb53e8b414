/*
 * Checks that the payload holds a data array and returns a new SearchTag; getJSONArray throws
 * JSONException when data is missing or not an array.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.SearchTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SearchTagParser
 *
 */
@Deprecated
public class SearchTagParser extends JsonResponseParser {
    @Override
    public Object parseData(Object data) throws JSONException {
        return parseSearchTag(data);
    }

    public SearchTag parseSearchTag(Object data) throws JSONException {
        SearchTag tag = new SearchTag();
        // 只校验 "data" 数组是否存在，内容不解析
        ((JSONObject) data).getJSONArray("data").length();
        return tag;
    }

}
