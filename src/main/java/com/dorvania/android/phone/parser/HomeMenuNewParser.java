/*
 * Groups menu entries by category. The payload is re-parsed by fastjson into nested TreeMaps, in
 * which "data" maps category ids to titles and the top-level map under each id holds that
 * category's items. Each category's list is stored under its title and starts with the category
 * itself, followed by its items.
 */
package com.dorvania.android.phone.parser;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.model.HomeMenuNew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMenuNewParser extends JsonResponseParser {

	@Override
	public Object parseData(Object data) throws JSONException {
		HomeMenuNew menuNew = parseHomeMenu(data);
		return menuNew;
	}
	
	public HomeMenuNew parseHomeMenu(Object data) throws JSONException {
		HomeMenuNew homeMenuNew = new HomeMenuNew();
		JSONObject object = (JSONObject)data;
		String dataStr = object.toString();
		// TreeMap orders keys as strings, so ids are visited in that order, for example "10"
		// before "2".
		TreeMap<String, TreeMap<String, String>> map = JSON.parseObject(dataStr, new MenuTypeReference(this));
		TreeMap<String, String> treeMap = map.get("data");
		Set<String> keySet = treeMap.keySet();
		for(String key : keySet) {
			String categoryKey = treeMap.get(key);
			List<HomeMenuNew.MenuItemData> itemDatas = new ArrayList<HomeMenuNew.MenuItemData>();
			HomeMenuNew.MenuItemData md = new HomeMenuNew.MenuItemData();
			md.itemId = key;
			md.itemTitle = categoryKey;
			itemDatas.add(md);
			// Every id in "data" must also be a top-level key; otherwise mapKey is null and
			// keySet() throws.
			TreeMap<String, String> mapKey = map.get(key);
			Iterator<String> it = mapKey.keySet().iterator();
			while(it.hasNext()) {
				HomeMenuNew.MenuItemData menuItemData = new HomeMenuNew.MenuItemData();
				String id = it.next();
				String title = mapKey.get(id);
				menuItemData.itemId = id;
				menuItemData.itemTitle = title;
				itemDatas.add(menuItemData);
			}
			homeMenuNew.mMenuDatas.put(categoryKey, itemDatas);
		}
		
		return homeMenuNew;
	}
}
