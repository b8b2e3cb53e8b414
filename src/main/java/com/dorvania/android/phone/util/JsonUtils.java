/*
 * Checks strings for JSON shape by their outer brackets and turns fastjson JSONObject and
 * JSONArray values into HashMaps and lists. The list converters hand each array element to toMap
 * or toStringMap, and toMap recurses into nested arrays.
 */
package com.dorvania.android.phone.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
	
	/**
	 * Only the first and last characters are checked, so "{x}" passes without parsing; the literal
	 * "null" is accepted and an empty string fails.
	 */
	public static boolean isJsonLike(String string){
		return string != null 
				&& ("null".equals(string) 
						|| string.startsWith("[") && string.endsWith("]") 
						|| string.startsWith("{") && string.endsWith("}"));
	}
	
	public static boolean isJsonObjectString(String string){
		return string != null 
						&& ("null".equals(string) 
						|| string.startsWith("{") && string.endsWith("}"));
	}
	
	public static boolean isJsonArrayString(String string){
		return string != null 
				&& ("null".equals(string) 
					|| string.startsWith("[") && string.endsWith("]"));
	}
	
	/**
	 * Values that are JSONArrays become lists of maps by converting each element with toMap, so
	 * their elements must be JSONObjects or the cast fails; nested JSONObjects outside arrays are
	 * stored unchanged.
	 */
	public static Map<String, Object> toMap(JSONObject json) {  
	    if (!isJsonObjectString(json.toString())) {  
	        return null;
	    }
	    Map<String, Object> map = new HashMap<String, Object>();  
	    for (Object key : json.keySet()) {  
	        Object value = json.get(key);
	        if (value instanceof JSONArray) {  
	            List<Map<String, Object>> inner = new ArrayList<Map<String,Object>>();  
	            for (JSONObject o : (Iterable<JSONObject>) (Iterable) value) {
	                inner.add(toMap(o));
	            }  
	            map.put(key.toString(), inner);  
	        } else {  
	            map.put(key.toString(), value);  
	        }  
	    }  
	    return map;  
	} 
	
	/**
	 * Null values are dropped and every other value is stored as its toString text, so nested
	 * objects and arrays appear as their JSON text.
	 */
	public static Map<String, String> toStringMap(JSONObject json) {  
	    if (!isJsonObjectString(json.toString())) {  
	        return null;
	    }
	    Map<String, String> map = new HashMap<String, String>();  
	    for (Object key : json.keySet()) {  
	        Object v = json.get(key);
	        if (v != null) {
				map.put(key.toString(), v.toString());  
			}
	    }  
	    return map;  
	} 
	
	public static List<Map<String, Object>> toMapList(JSONArray array) {
		if (!isJsonArrayString(array.toString())) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) array) {
			list.add(toMap(jsonObject));
		}
		return list;
	}
	
	public static List<Map<String, String>> toStringMapList(JSONArray array) {
		if (!isJsonArrayString(array.toString())) {
			return null;
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) array) {
			list.add(toStringMap(jsonObject));
		}
		return list;
	}
}
