// Stands in for the region picker library's JSON parser (not served; the app names it by its
// obfuscated letters). The JSON is an array of regions:
// [{"id": 110000, "parent_id": 0, "name": "北京", "level": 1}, ...].
package com.a.a.d;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class a_2 {
    private final String json;

    public a_2(String json) {
        this.json = json;
    }

    /** The regions, in the order of the array. */
    public ArrayList<com.a.a.c.a_2> a() throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<com.a.a.c.a_2> regions = new ArrayList<com.a.a.c.a_2>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            com.a.a.c.a_2 region = new com.a.a.c.a_2();
            region.a = item.getInt("id");
            region.b = item.optInt("parent_id");
            region.c = item.getString("name");
            region.d = item.getInt("level");
            regions.add(region);
        }
        return regions;
    }
}
