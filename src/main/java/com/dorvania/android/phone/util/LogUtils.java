/*
 * Offers error, info, debug, warn and verbose logging with and without a tag; every body is empty,
 * so calls such as those in AppUtils and ContactUtils print nothing.
 */
package com.dorvania.android.phone.util;

public class LogUtils {
	public static final String TAG = "DEFAULT";

	public static void error(String TAG, String msg, Throwable tr) {
	}

	public static void info(String TAG, String msg) {
	}

	public static void info(String msg) {
	}

	public static void debug(String TAG, String msg) {
	}

	public static void debug(String msg) {
	}

	public static void warn(String TAG, String msg) {
	}

	public static void warn(String msg) {
	}

	public static void verbose(String TAG, String msg) {
	}

	public static void verbose(String msg) {
	}
	
}
