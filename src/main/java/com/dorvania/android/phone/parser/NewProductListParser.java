/*
 * Turns the payload's "goods_list" array into NewProduct models, one per element and in order.
 * Fields up to soldout are optional and default to 0 or "". The fields after them are read with
 * getString and are required.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.NewProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProductListParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		ArrayList<NewProduct> goodsList = parseNewProducts(data);
		return goodsList;
	}

	/**
	 * 解析new products
	 */
	public ArrayList<NewProduct> parseNewProducts(Object data)
			throws JSONException {
		// The payload must be a JSONObject with a "goods_list" array; a missing key or another
		// type makes getJSONArray throw JSONException.
		JSONObject obj = (JSONObject) data;
		JSONArray array = obj.getJSONArray("goods_list");
		ArrayList<NewProduct> list = new ArrayList<NewProduct>();
		int length = array.length();
		for (int i = 0; i < length; ++i) {
			NewProduct np = new NewProduct();
			JSONObject productObj = array.getJSONObject(i);
			np.goods_id = productObj.optString("goods_id");
			np.goods_name = productObj.optString("goods_name");
			// praise and is_reduction stay strings. is_promote, promote_price, shop_price and
			// soldout become ints through optInt, giving 0 when missing.
			np.praise = productObj.optString("praise");
			np.is_promote = productObj.optInt("is_promote");
			np.promote_price = productObj.optInt("promote_price");
			np.promote_start_date = productObj.optString("promote_start_date");
			np.promote_end_date = productObj.optString("promote_end_date");
			np.shop_price = productObj.optInt("shop_price");
			np.group_start_date = productObj.optString("group_start_date");
			np.group_end_date = productObj.optString("group_end_date");
			np.brand_name = productObj.optString("brand_name");
			np.is_reduction = productObj.optString("is_reduction");
			np.brand_id = productObj.optString("brand_id");
			np.site_url = productObj.optString("site_url");
			np.soldout = productObj.optInt("soldout");
			// From here on getString throws JSONException when a key is absent, so one entry
			// lacking, say, "burl" fails the whole list instead of leaving that field empty.
			np.list_url = productObj.getString("list_url");
			np.goods_name_style = productObj.getString("goods_name_style");
			// The key "new" is stored in news because new is a Java keyword.
			np.news = productObj.getString("new");
			np.on_time = productObj.getString("on_time");
			np.on_time_first = productObj.getString("on_time_first");
			np.is_new = productObj.getString("is_new");
			np.is_group_buy = productObj.getString("is_group_buy");
			np.group_price = productObj.getString("group_price");
			np.dividend_price = productObj.getString("dividend_price");
			np.dividend_start_time = productObj.getString("dividend_start_time");
			np.dividend_end_time = productObj.getString("dividend_end_time");
			np.is_hot = productObj.getString("is_hot");
			np.burl = productObj.getString("burl");
			np.color_id = productObj.getString("color_id");
			np.thumb_url = productObj.getString("thumb_url");
			np.goods_title = productObj.getString("goods_title");
			np.brand_title = productObj.getString("brand_title");
			list.add(np);
		}
		return list;
	}
}
