/*
 * Static string helpers used throughout the app: validation, count and date formatting, text
 * cleanup, random codes, RSA signing, MD5 parameter signatures with an XML body builder, URL
 * encoding and CJK character detection. The methods are independent of one another except that the
 * URL encoders share containsChinese and isChineseChar. The date methods take Unix seconds and
 * multiply by 1000 before building a Date, and they format in the device's default time zone. The
 * formatting methods read string resources through the application context.
 */
package com.dorvania.android.phone.util;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class StringHelper {
    /**
     * Algorithm names passed to java.security for key parsing and signing, and the charset used
     * for signing input and URL encoding.
     */
    private final static String RSA_ALGORITHM = "RSA";
    private final static String SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";
    /**
     * Millisecond lengths that formatRemainingTime uses to split a span into days, hours and
     * minutes. The largest product, 86,400,000, still fits in an int before it is widened to long.
     */
    private static long ONE_DAY_MS = 1000 * 60 * 60 * 24;
    private static long ONE_HOUR_MS = 1000 * 60 * 60;
    private static long ONE_MINUTE_MS = 1000 * 60;

    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        try {
            Pattern pattern = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(email);
            isValid = matcher.matches();
        } catch (Exception e) {
            // ignore
        }
        // A null email throws inside the try, so the method returns false.
        return isValid;
    }

    public static boolean isAlwaysValid(String str) {
        return true;
    }

    public static String getFormattedString(int formatId, Object... formatArgs) {
        // Formats with the default locale; formatArgs must fit the resource's placeholders, or
        // String.format throws IllegalFormatException.
        return String.format(DorvaNia.appContext.getString(formatId), formatArgs);
    }

    private String formatColoredString(int colorId, int stringId, String text) {
        int color = DorvaNia.appContext.getResources().getColor(colorId);
        StringBuilder sbHtml = new StringBuilder();
        sbHtml.append("<FONT color = ");
        sbHtml.append(color);
        sbHtml.append(">");
        sbHtml.append(getFormattedString(stringId, text));
        sbHtml.append("</FONT>");
        return sbHtml.toString(); //返回带有颜色的格式化字符串
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String formatCount(int value) {
        // Values above 999 collapse to "999+": 1000 gives "999+", 999 gives "999", and negative
        // numbers pass through unchanged.
        return String.valueOf(value > 999 ? "999+" : value);
    }

    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    public static String cleanText(String mOrigin) {
        if (TextUtils.isEmpty(mOrigin)) {//null值直接返回空""
            return "";
        }
        // Null or empty input returns "". Otherwise every ASCII space is removed, not just those
        // at the ends, and the &nbsp; and &amp; entities are deleted rather than decoded; for
        // example " a b&amp;c " becomes "abc".
        String result = mOrigin.trim();//先去掉2边的空格
        result = result.replace(" ", "");
        result = result.replace("&nbsp;", "");
        result = result.replace("&amp;", "");

        return result;
    }

    /**
     * Each of the count characters is drawn uniformly from lowercase letters and digits; a count
     * of 0 or less yields "".
     */
    public static String randomAlphanumeric(int count) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rand = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < count; i++)
            buf.append(alphabet.charAt(rand.nextInt(alphabet.length())));
        return buf.toString();
    }

    public static String formatUnixDate(String date) {
        // The text holds epoch seconds; for example "86400" gives 1970-01-02 when the default time
        // zone is UTC.
        Date date1 = new Date(NumberUtils.toLong(date) * 1000l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date1);
    }

    //格式 2010.01.12
    public static String formatDotDate(long time) {
        // time is in epoch seconds; 0 gives 1970.01.01 in a UTC time zone.
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    public static String formatSlashDateTime(String time) {
        // Long.parseLong throws NumberFormatException if time is null or not numeric.
        Long tempTime = Long.parseLong(time) * 1000L;
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(tempTime));
    }

    //格式 Feb.04
    public static String formatMonthDayAbbrev(long time) {
        // Formats as MM.dd, takes the digits before the dot as the month, and replaces them with a
        // month name; a February 4 timestamp gives "02.04", month 2, and "Feb.04".
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        String tempTime = sdf.format(date);
        String montStr = tempTime.substring(0, tempTime.indexOf("."));
        String abbrev = "";
        switch (NumberUtils.toInt(montStr)) {
            case 1:
                abbrev = "Jan";
                break;
            case 2:
                abbrev = "Feb";
                break;
            case 3:
                abbrev = "Mar";
                break;
            case 4:
                abbrev = "Apr";
                break;
            case 5:
                abbrev = "May";
                break;
            case 6:
                abbrev = "Jun";
                break;
            case 7:
                abbrev = "Jul";
                break;
            case 8:
                abbrev = "Aug";
                break;
            case 9:
                abbrev = "Sept";
                break;
            case 10:
                abbrev = "Oct";
                break;
            case 11:
                abbrev = "Nov";
                break;
            case 12:
                abbrev = "Dec";
                break;
            default:
                break;
        }

        return tempTime.replaceFirst(montStr, abbrev);

    }

    //剩余时间
    public static String formatRemainingTime(String time) {
        long day;
        long hour;
        long minute;

        // time is an end moment in epoch seconds, and the span from now is split with truncating
        // division. For example, 90,061,000 ms gives 1 day, 1 hour and 1 minute, and the leftover
        // second is dropped.
        long remainTime = NumberUtils.toLong(time) * 1000l - System.currentTimeMillis();
        day = remainTime / ONE_DAY_MS;
        hour = (remainTime - day * ONE_DAY_MS) / ONE_HOUR_MS;
        minute = (remainTime - day * ONE_DAY_MS - hour * ONE_HOUR_MS) / ONE_MINUTE_MS;
        // The resource string receives day, hour and minute, in that order, as long values.
        return StringHelper.getFormattedString(R.string.remain_bug_time, day, hour, minute);
    }

    public static long parseDateTime(String srcTime) {
        // Parses "yyyy-MM-dd HH:mm:ss" text in the default time zone and returns epoch
        // milliseconds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = f.parse(srcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * RSA 签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @return 签名值
     */
    public static String signWithRsa(String content, String privateKey) {
        try {
            // privateKey must be Base64 text of a PKCS#8-encoded RSA key. The UTF-8 bytes of
            // content are signed with SHA1WithRSA, and the signature is returned as Base64 with no
            // line breaks. Any exception, such as a malformed key or Base64, is printed and leads
            // to a null return, so callers must check for null.
            PKCS8EncodedKeySpec priKey = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey prikey = keyf.generatePrivate(priKey);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(prikey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //随机数的MD5值
    public static String generateRandomCode() {
        // Picks a random integer from 0 to 9999 and returns the "md5" digest of its decimal text.
        return Md5Utils.digest(String.valueOf(new Random().nextInt(10000)), "md5");
    }

    public static String genPackageSign(List<NameValuePair> params) {
        // Joins the pairs as name=value& in list order, appends the fixed key entry, and returns
        // the upper-cased MD5 digest. For example, [(a,1),(b,2)] hashes "a=1&b=2&key=" followed by
        // the key, so reordering params changes the result.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_API_KEY");

        String packageSign = Md5Utils.digest(sb.toString(), "md5").toUpperCase();
        LogUtils.warn("test genPackageSign" + packageSign);
        return packageSign;
    }

    public static String toXml(List<NameValuePair> params) {
        // Wraps each pair as <name>value</name> inside <xml>…</xml>, inserting names and values as
        // they are; [(a,1)] gives <xml><a>1</a></xml>.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        LogUtils.warn("test toXml = " + sb.toString());
        return sb.toString();
    }

    public static String replaceSubstring(String origin, String ref, CharSequence target) {
        // Only the first occurrence of ref is replaced, and toString returns plain text, so any
        // spans in target are lost. If ref is absent, origin comes back unchanged.
        SpannableStringBuilder sb = new SpannableStringBuilder(origin);
        int index = origin.indexOf(ref);
        if (index != -1) {
            sb.replace(index, index + ref.length(), target);
        }
        return sb.toString();
    }

    public static String extractZtId(String url) {
        // Returns the path segment after the first "zt/", which is checked before "ztv2/", up to
        // the next slash; ".../zt/123/index" gives "123". A marker with no following slash gives
        // "NotFound", no marker gives the text "null", and a null url throws inside the try and
        // also gives "NotFound".
        String zt_id = "NotFound";
        try {
            if (url.contains("zt/")) {
                String str1 = url.substring(url.indexOf("zt/") + "zt/".length(), url.length());
                if (str1.contains("/")) {
                    zt_id = str1.substring(0, str1.indexOf("/"));
                }
            } else if (url.contains("ztv2/")) {
                String str1 = url.substring(url.indexOf("ztv2/") + "ztv2/".length(), url.length());
                if (str1.contains("/")) {
                    zt_id = str1.substring(0, str1.indexOf("/"));
                }
            } else {
                zt_id = "null";
            }
        } catch (Exception e) {

        }
        return zt_id;
    }

    /**
     * Indicates whether the specified {@code CharSequence} is {@code null} or is empty.
     *
     * @param cs the character sequence to evaluate
     * @return {@code true} if the character sequence is null or its length is
     * zero; {@code false} otherwise
     */
    public static boolean isEmptySequence(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isZeroOrEmpty(String s) {
        // Only exactly "0" and "00" count as zero; "000" and " 0" do not.
        return (s == null || s.length() == 0 || "0".equals(s) || "00".equals(s));
    }

    /**
     * 判断是否为汉字字符
     */
    private static boolean isChineseChar(char ch) {
        // Besides CJK ideographs, this accepts CJK punctuation, general punctuation and full- and
        // half-width forms, so a fullwidth comma or "…" also counts as Chinese.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static Spanned buildHtmlText(int color, String prefix, String content) {
        StringBuilder sb = new StringBuilder();
        // Only prefix is wrapped in the FONT tag and content follows uncoloured. color is appended
        // as its decimal int value, and both strings are parsed as HTML.
        sb.append("<FONT color = ");
        sb.append(color);
        sb.append(">");
        sb.append(prefix);
        sb.append("</FONT>");
        sb.append(content);
        return Html.fromHtml(sb.toString());
    }

    public static boolean containsChinese(String str) {
        boolean result = false;
        // Stops at the first matching character; a null str throws NullPointerException.
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (isChineseChar(ch)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean matchesChineseRange(String str) {
        if (str == null) {
            return false;
        }
        // Narrower than containsChinese: only characters in U+4E00..U+9FBF count, and punctuation
        // does not. Because find() is used, one such character anywhere after trimming is enough.
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
        return pattern.matcher(str.trim()).find();
    }

    public static String urlEncodeIfChinese(String str) {
        if (containsChinese(str)) {
            try {
                // Text without any character accepted by isChineseChar is returned untouched; for
                // example "a b" stays "a b", while "中 b" becomes "%E4%B8%AD+b".
                str = URLEncoder.encode(str, CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static String urlEncodeOrNull(String str) {
        // Null or empty input becomes the text "null"; otherwise the one-argument
        // URLEncoder.encode uses the platform default charset.
        return TextUtils.isEmpty(str) ? "null" : URLEncoder.encode(str);
    }
}
