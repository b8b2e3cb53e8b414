/*
 * Pulls resultStatus and result out of the raw pay result string in the constructor; both stay
 * null when the string is empty or the key is absent.
 */
package com.dorvania.android.phone.model;

import android.text.TextUtils;

/**
 * Alipay's pay result, given as resultStatus={..};memo={..};result={..}. "9000" is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        resultStatus = valueOf(raw, "resultStatus");
        result = valueOf(raw, "result");
    }

    /**
     * The text between "key={" and the "}" that closes it, before the next ";" or at the end.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        // A key counts only at the very start or right after a semicolon, so one key cannot match
        // the tail of another.
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = raw.indexOf(prefix, start) + prefix.length();
        // For resultStatus={9000};memo={};result={ok}, resultStatus gives 9000. For result, the
        // last field, no }; follows, so the last } ends it and gives ok. An empty {} gives an
        // empty string.
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf("}");
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
