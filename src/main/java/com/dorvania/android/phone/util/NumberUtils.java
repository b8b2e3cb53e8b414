/*
 * Parses strings into numbers with 0 as the fallback, formats ratios and averages to one decimal
 * place, and resolves R.id fields by name through reflection.
 */
package com.dorvania.android.phone.util;

import com.dorvania.android.phone.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class NumberUtils {
	public static int toInt(String s){
		int n = 0;
		try {
			// Null, the text "null" and blank strings give 0 without parsing; unparsable text
			// prints the exception and also gives 0, while " 12 " gives 12.
			if (s != null && !"null".equals(s) && s.trim().length()>0) {
				n = Integer.valueOf(s.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	public static float toFloat(String s){
		float f = 0;
		try {
			if (s != null && !"null".equals(s) && s.trim().length()>0) {
				f = Float.valueOf(s.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}
	
	public static long toLong(String s){
		long l = 0;
		try {
			if (s != null && !"null".equals(s) && s.trim().length()>0) {
				l = Long.valueOf(s.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}
	
	public static String formatPercent(int allNum, int partNum){
		String result = "";
		if (allNum == 0) {
			return result;
		}
		DecimalFormat df = new DecimalFormat("#.0");
		// partNum 1 of allNum 4 gives 10 * 0.25 = 2.5, formatted as "2.5".
		float percent = (float)10 * (partNum * 1.0f / allNum);
		result = df.format(percent);
		return result;
	}
	
	public static int getResourceId(String propName){
		int id = 0;
		try {
			Field field = R.id.class.getDeclaredField(propName);
			id = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	
	public static String formatAverage(float... values){
		float sum = 0;
		for (float v : values) {
			sum = sum + v;
		}
		DecimalFormat df = new DecimalFormat("#.0");
		String result = df.format(sum / values.length);
		// Drops a trailing ".0": values 2 and 4 average 3.0 and return "3", while 3 and 4 return
		// "3.5".
		if (result.endsWith(".0")) {
			result = result.replace(".0", "");
		}
		return result;
	}
	
	public static int fivePercentOf(int value){
		return (int)(value * 0.05);
	}
}
