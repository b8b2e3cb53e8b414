/*
 * Copies the splash image fields from the object under the data key into a SplashImage, each as a
 * string.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.SplashImage;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashImageParser extends JsonResponseParser {

    @Override
    public Object parseData(Object data) throws JSONException {
        return parseSplashImage(data);
    }


    public SplashImage parseSplashImage(Object data) throws JSONException {
        JSONObject dataobject = (JSONObject) data;
        SplashImage image = new SplashImage();
        // The nested data object is required, and getJSONObject throws without it; each field
        // defaults to an empty string when missing.
        JSONObject imgobj = dataobject.getJSONObject("data");
        image.img_url = imgobj.optString("img_url");
        image.link_url = imgobj.optString("link_url");
        image.is_need_transfer = imgobj.optString("is_need_transfer");
        image.title = imgobj.optString("title");
        image.type = imgobj.optString("type");
        image.id = imgobj.optString("id");
        return image;
    }
}
