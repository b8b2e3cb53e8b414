/*
 * Builds a Choice model from a full response. parseChoice reads time, status code and message,
 * then, when "data" is present, fills the splash banners and one flat feature list. That list is
 * filled in order: active entries first, then for each daily group a header feature followed by
 * that day's items, all item entries going through parseFeatures. Daily headers are counted in
 * titleCount and get type_id "0", which sets them apart from the items after them.
 */
package com.dorvania.android.phone.parser;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.HomeBanner;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceParser extends BaseModelParser{

	@Override
	public BaseModel parseBody(JSONObject src) throws JSONException {
		Choice choice = parseChoice(src);
		return choice;
	}
	
	public Choice parseChoice(JSONObject src) throws JSONException {
		Choice choice = new Choice();
		choice.time = src.optLong("time");
		choice.status_code = src.optInt("status_code");
		choice.message = src.optString("message");
		// isNull is true both for a missing key and for an explicit JSON null, so without data
		// only the three header fields are set and splashes and feature are left unassigned.
		if (!src.isNull("data")) {
			JSONObject data = src.getJSONObject("data");
			choice.splashes = parseBanners(data.optJSONArray("splashes"));
			// The list must exist before the two calls below, since both append to it; the active
			// call runs first so active items come before the dated groups.
			choice.feature = new ArrayList<Choice.Feature>();
			// 微头条 -- 活动列表
			parseActiveFeatures(choice.feature,data.optJSONArray("active"));
			// 微头条 -- 根据时间来分小项
			parseDailyFeatures(choice,data.optJSONArray("feature"));
		}
		return choice;
	}

	/**
	 * Each element of arr is a day group. For example, groups holding 3 and 2 items append 7
	 * features (header, 3 items, header, 2 items) and add 2 to titleCount. A null array leaves the
	 * list unchanged.
	 */
	private void parseDailyFeatures(Choice choice,JSONArray arr) {
		if(arr != null) {
			int length = arr.length();
			ArrayList<Choice.Feature> feature = choice.feature;
			for(int i = 0; i < length; i++) {
				JSONObject jsonObject = arr.optJSONObject(i);
				Choice.Feature c_f = new Choice.Feature();
				// The "daily" number is formatted by StringHelper.formatMonthDayAbbrev into the
				// header's label; a missing key passes 0.
				c_f.daily = StringHelper.formatMonthDayAbbrev(jsonObject.optLong("daily"));
				choice.titleCount ++;
				c_f.type_id = "0";
				feature.add(c_f);
				parseFeatures(feature,jsonObject.optJSONArray("list"));
			}
		}
	}

	private void parseActiveFeatures(ArrayList<Choice.Feature> feature,JSONArray arr) {
		parseFeatures(feature,arr);
	}
	/**
	 * Returns null rather than an empty list when "splashes" is absent, so readers of
	 * choice.splashes must check for null.
	 */
	private ArrayList<HomeBanner> parseBanners(JSONArray arr) {
		ArrayList<HomeBanner> banners = null;
		if (arr != null) {
			int length = arr.length();
			banners = new ArrayList<HomeBanner>();
			for (int i = 0; i < length; i++) {
				JSONObject src = arr.optJSONObject(i);
				HomeBanner dst = new HomeBanner();
				dst.redirect_content = src.optString("redirect_content");
				dst.title = src.optString("title");
				dst.cover = src.optString("cover");
				dst.redirect_type = src.optString("redirect_type");
				dst.id = src.optString("id");
				banners.add(dst);
			}
		}
		return banners;
	}

	/**
	 * Appends one Feature per element of arr, copying scalar fields with opt defaults and building
	 * the nested buyer, recommend, goods and goods_list only when present. Absent nested data
	 * leaves those fields unset instead of giving zero-length arrays.
	 */
	private void parseFeatures(ArrayList<Choice.Feature> features,JSONArray arr) {
		if(arr != null) {
			int length = arr.length();
			
			for(int i = 0;i < length;i++) {
				JSONObject jsonObject = arr.optJSONObject(i);
				Choice.Feature feature = new Choice.Feature();
				
				feature.feature_id = jsonObject.optString("feature_id");
				feature.cover = jsonObject.optString("cover");
				feature.link_url = jsonObject.optString("link_url");
				feature.title = jsonObject.optString("title");
				feature.subtitle = jsonObject.optString("subtitle");
				feature.type_id = jsonObject.optString("type_id");
				feature.show_type = jsonObject.optString("show_type");
				feature.goods_id = jsonObject.optString("goods_id");
				feature.alpha = jsonObject.optInt("alpha");
				feature.tag_pic = jsonObject.optString("tag_pic");
				// buyer
				JSONObject buyerObject = jsonObject.optJSONObject("buyer");
				if(buyerObject != null) {
					feature.buyer = new Choice.Buyer();
					feature.buyer.name = buyerObject.optString("name");
					feature.buyer.avatar = buyerObject.optString("avatar");
					feature.buyer.constellation = buyerObject.optInt("constellation");
				}
				// recommend
				JSONArray recommendArr = jsonObject.optJSONArray("recommend");
				// The length check means an empty "recommend" array leaves feature.recommend
				// unset, the same as a missing one; goods and goods_list below follow the same
				// rule.
				if(recommendArr != null && recommendArr.length() > 0) {
					int len = recommendArr.length();
					feature.recommend = new Choice.Recommend[len];
					for(int j = 0;j < len;j ++) {
						JSONObject recommendJson = recommendArr.optJSONObject(j);
						feature.recommend[j] = new Choice.Recommend();
						feature.recommend[j].goods_id = recommendJson.optString("goods_id");
						feature.recommend[j].thumbnail = recommendJson.optString("thumbnail");
					}
				}
				feature.tag_id = jsonObject.optString("tag_id");
				feature.top_image = jsonObject.optString("top_image");
				
				JSONArray goodsArr = jsonObject.optJSONArray("goods");
				if(goodsArr != null && goodsArr.length() > 0) {
					int len = goodsArr.length();
					feature.goods = new Choice.Goods[len];
					for(int j = 0;j < len;j ++) {
						JSONObject goodsJsonObject = goodsArr.optJSONObject(j);
						feature.goods[j] = new Choice.Goods();
						feature.goods[j].goods_id = goodsJsonObject.optString("goods_id");
						feature.goods[j].goods_thumbnail = goodsJsonObject.optString("goods_thumbnail");
					}
				}
				// 微头条 -- goods_list
				JSONArray goodsListArr = jsonObject.optJSONArray("goods_list");
				if(goodsListArr != null && goodsListArr.length() > 0) {
					int len = goodsListArr.length();
					feature.goods_list = new GoodsListV4[len];
					for(int j = 0;j < len;j ++) {
						JSONObject goodsListJsonObject = goodsListArr.optJSONObject(j);
						feature.goods_list[j] = new GoodsListV4();
						feature.goods_list[j].goods_id = goodsListJsonObject.optString("goods_id");
						feature.goods_list[j].thumbnail = goodsListJsonObject.optString("thumbnail");
						feature.goods_list[j].market_price = goodsListJsonObject.optString("market_price");
						feature.goods_list[j].goods_price = goodsListJsonObject.optString("goods_price");
						feature.goods_list[j].goods_name = goodsListJsonObject.optString("goods_name");
						feature.goods_list[j].product_stock_total = goodsListJsonObject.optInt("product_stock_total");
					}
					
				}
				feature.discount = jsonObject.optString("discount");
				feature.start_time = jsonObject.optInt("start_time");
				feature.end_time = jsonObject.optInt("end_time");
				feature.seckill_price = jsonObject.optString("seckill_price");
				
				features.add(feature);
			}
		}
	}
}
