/*
 * Turns the home menu response into a HomeMenu of parallel lists, one entry per top category.
 */
package com.dorvania.android.phone.parser;

import android.os.Bundle;

import com.dorvania.android.phone.model.HomeMenu;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMenuParser extends JsonResponseParser<HomeMenu> {

    @Override
    public HomeMenu parseData(Object data) throws JSONException {
        return parseHomeMenu(data);
    }

    /**
     * "data" maps each top category id to its title, in the order the tabs show. Each id becomes
     * one goods grid page (show type 1) of that category.
     */
    public HomeMenu parseHomeMenu(Object data) throws JSONException {
        HomeMenu menu = new HomeMenu();
        JSONObject top = ((JSONObject) data).getJSONObject("data");
        Iterator<String> keys = top.keys();
        while (keys.hasNext()) {
            String catId = keys.next();
            menu.topKeys.add(catId);
            menu.topTitles.add(top.getString(catId));
            // The four lists stay index-aligned; for {"12":"Shoes"} the entry holds key 12, title
            // Shoes, number 12 and a bundle with cat id 12. A non-numeric id throws
            // NumberFormatException, not JSONException.
            menu.topIndexs.add(Integer.valueOf(catId));
            Bundle bundle = new Bundle();
            bundle.putString("extra_string_cat_id", catId);
            bundle.putInt("extra_grid_show_type", 1);
            menu.extraInfos.add(bundle);
        }
        return menu;
    }
}
