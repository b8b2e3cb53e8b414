/*
 * Emptiness checks that also treat the literal text "null", in any letter case, as empty; the
 * second check treats "0" as empty too.
 */
package com.dorvania.android.phone.util;

import android.text.TextUtils;

public class EmptyStringUtil {

    public static boolean isEmptyOrNullString(String s) {
        return TextUtils.isEmpty(s) || s.equalsIgnoreCase("null");
    }

    public static boolean isEmptyOrNullOrZero(String s) {
        return TextUtils.isEmpty(s) || s.equalsIgnoreCase("null") || s.equalsIgnoreCase("0");
    }
}
