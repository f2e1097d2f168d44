// Stand-in for TinyPinyin's spelling table (not served on Maven Central): the spellings are
// filled in by PinyinIndex from the platform's Han-Latin transliterator as characters are met.
package pinyin;

public final class PinyinTable {
    /** Spelling by code; code c is the character (char) (c - 1 + 0x4E00). Index 0 stays null. */
    public static final String[] spellings = new String[0x9FA5 - 0x4E00 + 2];

    private PinyinTable() {
    }
}
