// Stands in for the pinyin helper of lb.library (not served): hands on to pinyin4j, which turns
// each Chinese character into its first reading without the tone; other characters stay.
package lb.library;

public class PinyinHelper {
    public String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0].replaceAll("[0-9]", ""));
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
