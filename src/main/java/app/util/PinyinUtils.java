/*
 * Converts text to a pinyin spelling string, replacing supported CJK characters with entries from
 * PinyinTable.spellings and keeping other characters unchanged. Null or empty text gives an empty
 * string.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import pinyin.PinyinIndex;
import pinyin.PinyinTable;

public final class PinyinUtils {
    
    public static final String toPinyin(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            // A character is spelled only if it lies in U+4E00 to U+9FA5 with a positive
            // PinyinIndex code, or is U+3007, which becomes LING.
            boolean hasPinyin = (!('\u4e00' <= charAt && charAt <= '\u9fa5') ? false : PinyinIndex.codeOf(charAt) > 0) || '\u3007' == charAt;
            stringBuilder.append(hasPinyin ? charAt == '\u3007' ? "LING" : PinyinTable.spellings[PinyinIndex.codeOf(charAt)] : String.valueOf(charAt));
        }
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "stringBuilder.toString()");
        return sb;
    }
}
