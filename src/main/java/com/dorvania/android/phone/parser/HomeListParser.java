/*
 * Builds the home page model from two payload shapes. An object payload carries an "icons" menu
 * block and a "list" that is either an array or a keyed object. A bare array payload is treated as
 * the list itself. In an array, show-1 entries supply banners and icons, and every other entry is
 * mapped by fastjson into HomeGoods; values of a keyed object all become goods.
 */
package com.dorvania.android.phone.parser;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.model.HomeBanner;
import com.dorvania.android.phone.model.HomeBannerMenu;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		HomeList homeList = parseHomeList(data);
		return homeList;
	}
	
	public HomeList parseHomeList(Object data) throws JSONException {
		HomeList homeList = new HomeList();
		// Any payload that is not an object is cast to JSONArray, so another type throws
		// ClassCastException.
		if (data instanceof JSONObject) {//直接返回jo 
			

			JSONObject jo = (JSONObject) data;
			LogUtils.debug("test parserData response = " + jo.toString());
			parseBannerMenus(homeList, jo.optJSONObject("icons"));
			Object listData = jo.opt("list");
			// The type of the raw value picks the shape. A missing "list" goes to the else branch
			// with null, which leaves goodses unset.
			if (listData instanceof JSONArray) {
					parseGoodsList(homeList, jo.optJSONArray("list"));
			} else {
					parseGoodsMap(homeList, jo.optJSONObject("list"));
				}
			
		} else {
			parseGoodsList(homeList, (JSONArray) data);
		}
		return homeList;
	}
	
	private void parseBannerMenus(HomeList homeList, JSONObject bannerMenus) {
		// A missing or non-object "icons" gives null here, and NULL.equals(null) is true, so no
		// menu model is created. Otherwise a menu model is created even without a "list", leaving
		// menus unset.
		if (!JSONObject.NULL.equals(bannerMenus)) {
			homeList.homeBannerMenus = new HomeBannerMenu();
			homeList.homeBannerMenus.is_show = bannerMenus.optInt("is_show");
			JSONArray arr = bannerMenus.optJSONArray("list");
			if (arr != null && !JSONObject.NULL.equals(arr)) {
				int length = arr.length();
				homeList.homeBannerMenus.menus = new HomeBannerMenu.Menu[length];
				for (int i = 0; i < length; ++i) {
					JSONObject obj = arr.optJSONObject(i);
					homeList.homeBannerMenus.menus[i] = new HomeBannerMenu.Menu();
					homeList.homeBannerMenus.menus[i].url = obj
							.optString("url");
					homeList.homeBannerMenus.menus[i].icon = obj
							.optString("icon");
					homeList.homeBannerMenus.menus[i].status = obj
							.optString("status");
					homeList.homeBannerMenus.menus[i].is_login = obj
							.optString("is_login");
					homeList.homeBannerMenus.menus[i].text = obj
							.optString("text");

				}
			}
		}
	}
	
	private ArrayList<HomeBanner> parseBanners(JSONArray arr) {
		ArrayList<HomeBanner> banners = null;
		if (arr != null) {
			int length = arr.length();
			banners = new ArrayList<HomeBanner>();
			for (int i = 0; i < length; i++) {
				JSONObject src = arr.optJSONObject(i);
				HomeBanner dst = new HomeBanner();
				dst.redirect_content = src.optString("id");
				dst.title = src.optString("cache_time");
				dst.cover = src.optString("type");
				dst.redirect_type = src.optString("img_url");
				dst.id = src.optString("description");
				banners.add(dst);
			}
		}
		return banners;
	}
	
	/**
	 * fastjson maps the object by re-parsing its JSON text. A null source returns null, which then
	 * becomes a null element in goodses.
	 */
	private HomeGoods parseHomeGoods(JSONObject src) {
		HomeGoods dst = null;
		if (src != null) {
			dst = JSON.parseObject(src.toString(), HomeGoods.class);
		}
		return dst;
	}
	
	/**
	 * Every element must be an object, or getJSONObject throws. A later show-1 entry overwrites
	 * banners and menus set by an earlier one. For example, entries with show 1, 0 and 2 give
	 * banners from the first entry and two goods. goodses is assigned even when it ends up empty.
	 */
	private void parseGoodsList(HomeList homeList, JSONArray goodsList) throws JSONException {
		if(goodsList != null){
			int length = goodsList.length();
			ArrayList<HomeGoods> goodses = new ArrayList<HomeGoods>();
			for(int i=0; i<length; i++){
				JSONObject obj = goodsList.getJSONObject(i);
				int show = obj.optInt("show");
				switch (show) {
				case 1:
					homeList.banners = parseBanners(obj.optJSONArray("list"));
					parseBannerMenus(homeList, obj.optJSONObject("icons"));
					break;
				default:
					goodses.add(parseHomeGoods(obj));
					break;
				}
			}
			homeList.goodses = goodses;
		}
	}
	
	/**
	 * Each value is mapped as goods with no show check; a value that is not an object adds a null
	 * element.
	 */
	private void parseGoodsMap(HomeList homeList, JSONObject goodsMap){
		if(goodsMap != null){
			ArrayList<HomeGoods> goodses = new ArrayList<HomeGoods>();
			Iterator<String> keys = goodsMap.keys();
			while (keys.hasNext()) {
				JSONObject obj = goodsMap.optJSONObject(keys.next());
				goodses.add(parseHomeGoods(obj));
			}
			homeList.goodses = goodses;
		}
	}
}
