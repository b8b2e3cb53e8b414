/*
 * fastjson type token for a map of string keys to string-to-string maps; subclassing TypeReference
 * keeps that generic target type at runtime.
 */
package com.dorvania.android.phone.parser;

import com.alibaba.fastjson.TypeReference;

import java.util.TreeMap;

class MenuTypeReference extends TypeReference<TreeMap<String, TreeMap<String, String>>> {

	final HomeMenuNewParser parser;

	MenuTypeReference(HomeMenuNewParser parser) {
		super();
		this.parser = parser;
	}
}
