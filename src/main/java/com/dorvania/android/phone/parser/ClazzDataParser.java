/*
 * Converts a category listing payload into ClazzData. The goods list is always created and "count"
 * is always read, but goods, site URLs and brand info are filled in only when "goods_list" is an
 * array. Each helper writes into the same ClazzData instance passed down from parseClazzData.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.util.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClazzDataParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		ClazzData clazzData = parseClazzData(data);
		return clazzData;
	}

	public ClazzData parseClazzData(Object data) throws JSONException {
		JSONObject obj = (JSONObject) data;
		ClazzData clazzData = new ClazzData();

		clazzData.goodsList = new ArrayList<ClazzData.Goods>();
		// get throws JSONException when "goods_list" is missing, so that key is required. A
		// non-array value leaves goodsList empty and skips site URLs and brand info.
		Object obj2 = obj.get("goods_list");
		clazzData.count = obj.optString("count");
		if (obj2 instanceof JSONArray) {
			JSONArray array = (JSONArray) obj2;
			parseGoods(array, clazzData);
			parseSiteUrls(obj, clazzData);
			parseBrandInfo(obj, clazzData);
		}
		return clazzData;
	}

	/**
	 * Adds one Goods per array element, in array order. shop_price, praise, promote_price and
	 * is_reduction are read with optInt (0 when missing or not numeric); every other field stays a
	 * string.
	 */
	private void parseGoods(JSONArray array, ClazzData clazzData) {
		int length = array.length();
		for (int i = 0; i < length; ++i) {
			ClazzData.Goods goods = new ClazzData.Goods();
			JSONObject obj = array.optJSONObject(i);
			goods.goods_id = obj.optString("goods_id");
			goods.goods_name = obj.optString("goods_name");
			goods.goods_name_style = obj.optString("goods_name_style");
			goods.cat_id = obj.optString("cat_id");
			goods.brand_id = obj.optString("brand_id");
			goods.brand_name = obj.optString("brand_name");
			goods.site_url = obj.optString("site_url");
			// The JSON key "new" is stored in _new because new is a Java keyword.
			goods._new = obj.optString("new");
			goods.on_time = obj.optString("on_time");
			goods.on_time_first = obj.optString("on_time_first");
			goods.shop_price = obj.optInt("shop_price");
			goods.market_price = obj.optString("market_price");
			goods.is_new = obj.optString("is_new");
			goods.praise = obj.optInt("praise");
			goods.is_group_buy = obj.optString("is_group_buy");
			goods.group_price = obj.optString("group_price");
			goods.group_start_date = obj.optString("group_start_date");
			goods.group_end_date = obj.optString("group_end_date");
			// is_promote is read as text and converted through NumberUtils.toInt rather than
			// optInt.
			goods.is_promote = NumberUtils.toInt(obj.optString("is_promote"));
			goods.promote_price = obj.optInt("promote_price");
			goods.promote_start_date = obj.optString("promote_start_date");
			goods.promote_end_date = obj.optString("promote_end_date");
			goods.is_dividend = obj.optString("is_dividend");
			goods.dividend_price = obj.optString("dividend_price");
			goods.dividend_start_time = obj.optString("dividend_start_time");
			goods.dividend_end_time = obj.optString("dividend_end_time");
			goods.is_hot = obj.optString("is_hot");
			goods.list_url = obj.optString("list_url");
			goods.thumb_url = obj.optString("thumb_url");
			goods.burl = obj.optString("burl");
			goods.url = obj.optString("url");
			goods.soldout = obj.optString("soldout");
			goods.color_id = obj.optString("color_id");
			goods.is_reduction = obj.optInt("is_reduction");
			goods.goods_title = obj.optString("goods_title");
			goods.brand_title = obj.optString("brand_title");
			goods.show_p_g = obj.optString("show_p_g");
			goods.discount_val = obj.optString("discount_val");
			goods.sale_note = obj.optString("sale_note");
			goods.short_tag = obj.optString("short_tag");
			goods.tag1 = obj.optString("tag1");
			goods.tag2 = obj.optString("tag2");
			
			clazzData.goodsList.add(goods);
		}
	}

	/**
	 * Fills priceGrades only when "price_grade" exists and is not a string; a string there stands
	 * for no grades. An array of n objects yields n PriceGrade entries holding start, end and
	 * price_range.
	 */
	@SuppressWarnings("unused")
	private void parsePriceGrades(JSONObject obj, ClazzData clazzData)
			throws JSONException {
		if (obj.has("price_grade")) {
			if (!(obj.get("price_grade") instanceof String)) {
				JSONArray array = obj.optJSONArray("price_grade");
				int length = array.length();
				clazzData.priceGrades = new ClazzData.PriceGrade[length];

				for (int i = 0; i < length; ++i) {
					JSONObject priceObj = array.getJSONObject(i);
					clazzData.priceGrades[i] = new ClazzData.PriceGrade();
					clazzData.priceGrades[i].start = priceObj.optInt("start");
					clazzData.priceGrades[i].end = priceObj.optInt("end");
					clazzData.priceGrades[i].price_range = priceObj
							.optString("price_range");
				}
			}
		}
	}

	/**
	 * A string value for "site_urls" is treated as "no site URLs" and skipped. Only an array value
	 * is read.
	 */
	private void parseSiteUrls(JSONObject obj, ClazzData clazzData)
			throws JSONException {
		// A missing key leaves siteUrls unset. An array of n objects yields n SiteUrl entries, and
		// an element that is not an object makes getJSONObject throw JSONException.
		if (obj.has("site_urls")) {
			if (obj.optJSONArray("site_urls") != null) {
				JSONArray array = obj.optJSONArray("site_urls");
				int length = array.length();
				clazzData.siteUrls = new ClazzData.SiteUrl[length];

				for (int i = 0; i < length; ++i) {
					JSONObject siteObj = array.getJSONObject(i);
					clazzData.siteUrls[i] = new ClazzData.SiteUrl();
					clazzData.siteUrls[i].count_id = siteObj.optInt("count_id");
					clazzData.siteUrls[i].count_name = siteObj
							.optString("count_name");
				}
			}
		}
	}
	
	/**
	 * Brand info is optional: a missing key or a string value leaves brandInfo unset. Any other
	 * value must be a JSONObject, or getJSONObject throws.
	 */
	private void parseBrandInfo(JSONObject obj, ClazzData clazzData) throws JSONException {
		
		if(obj.has("brandInfo")) {
			if(!(obj.get("brandInfo") instanceof String)) {
				JSONObject brandInfoObj = obj.getJSONObject("brandInfo");
				if(brandInfoObj != null && !brandInfoObj.equals("")) {
					clazzData.brandInfo = new ClazzData.BrandInfo();
					clazzData.brandInfo.brand_id = brandInfoObj.optString("brand_id");
					clazzData.brandInfo.brand_name = brandInfoObj.optString("brand_name");
					clazzData.brandInfo.brand_desc = brandInfoObj.optString("brand_desc");
					clazzData.brandInfo.brand_logo = brandInfoObj.optString("brand_logo");
					clazzData.brandInfo.app_show_logo = brandInfoObj.optString("app_show_logo");
					clazzData.brandInfo.app_show_header = brandInfoObj.optString("app_show_header");
					clazzData.brandInfo.app_show_header = brandInfoObj.optString("app_show_header");
					clazzData.brandInfo.link_goods = brandInfoObj.optString("link_goods");
					clazzData.brandInfo.brand_figure_image = brandInfoObj.optString("brand_figure_image");
					clazzData.brandInfo.brand_position = brandInfoObj.optString("brand_position");
					clazzData.brandInfo.brand_style = brandInfoObj.optString("brand_style");
					clazzData.brandInfo.cate = brandInfoObj.optString("cate");
					clazzData.brandInfo.site_url = brandInfoObj.optString("site_url");
					clazzData.brandInfo.site_url2 = brandInfoObj.optString("site_url2");
					clazzData.brandInfo.cat_id = brandInfoObj.optString("cat_id");
					clazzData.brandInfo.price_min = brandInfoObj.optString("price_min");
					clazzData.brandInfo.price_max = brandInfoObj.optString("price_max");
					clazzData.brandInfo.brand_app_desc = brandInfoObj.optString("brand_app_desc");
					// buyer_tj is required whenever brandInfo is an object: getJSONObject throws
					// JSONException if it is missing or not an object, and that exception
					// propagates out of parseClazzData.
					JSONObject celebrityObj = brandInfoObj.getJSONObject("buyer_tj");
					if(celebrityObj != null && !brandInfoObj.equals("")) {
						ClazzData.Celebrity celebrity = new ClazzData.Celebrity();
						celebrity.img = celebrityObj.optString("img");
						celebrity.uname = celebrityObj.optString("uname");
						celebrity.jianyu = celebrityObj.optString("jianyu");
						celebrity.brief = celebrityObj.optString("brief");
						clazzData.brandInfo.celebrity = celebrity;
					}
				}
				
			}
		}
	}
}
