/*
 * Accepts 11 digits beginning with 1, or exactly 10 or 8 digits; null or empty input is rejected.
 */
package com.dorvania.android.phone.util;

import android.text.TextUtils;

public class PhoneUtils {

	public static boolean isPhoneNumber(String number){
		return !TextUtils.isEmpty(number) 
				&& (number.matches("[1]\\d{10}") 
						|| number.matches("\\d{10}") 
						|| number.matches("\\d{8}"));
	}

}
