// Stands in for the pinyin helper of lb.library (not served): hands on to the platform's ICU
// transliterator, which writes Chinese characters in pinyin without tone marks; other text stays.
package lb.library;

import android.icu.text.Transliterator;

public class PinyinHelper {
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public String toPinyin(String text) {
        return transliterator.transliterate(text);
    }
}
