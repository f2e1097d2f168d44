// Stand-in for TinyPinyin's code lookup (not served on Maven Central): a CJK ideograph's code is
// its offset in U+4E00..U+9FA5 plus one, once the platform's Han-Latin transliterator gave it an
// upper-case spelling (stored in PinyinTable.spellings); otherwise 0.
package pinyin;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class PinyinIndex {
    private static Transliterator transliterator;

    private PinyinIndex() {
    }

    public static synchronized int codeOf(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        int code = c - 0x4E00 + 1;
        if (PinyinTable.spellings[code] == null) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String spelling = transliterator.transliterate(String.valueOf(c)).trim().toUpperCase(Locale.ROOT);
            PinyinTable.spellings[code] = spelling.matches("[A-Z]+") ? spelling : "";
        }
        return PinyinTable.spellings[code].isEmpty() ? 0 : code;
    }
}
