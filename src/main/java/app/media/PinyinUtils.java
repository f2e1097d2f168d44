/*
 * Builds a romanized string from text. Each convertible Chinese character is replaced by a reading
 * looked up through i2.a_2.b and i2.e_2.b, and every other character is copied unchanged. Null or
 * empty input gives an empty string.
 */
package app.media;

public final class PinyinUtils
{
    public static final String toPinyin(String text)
    {
        boolean convertible;
        if (text != null && text.length() != 0)
        {
            convertible = false;
        }
        else
        {
            convertible = true;
        }

        if (convertible)
        {
            return "";
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            int length = text.length();

            for (int i = 0; i < length; ++i)
            {
                int code = text.charAt(i);
                convertible = true;
                // CJK ideographs with a known reading, plus the ideographic zero
                if (19968 > code || code > 40869 || i2.a_2.b(text.charAt(i))<=0)
                {
                    code = text.charAt(i);
                    // A character outside the range, or with a non-positive index, converts only
                    // if it is the ideographic zero, which maps to LING.
                    convertible = 12295 == code;
                }

                String pinyin;
                if (convertible)
                {
                    char current = text.charAt(i);
                    if (current == 12295)
                    {
                        pinyin = "LING";
                    }
                    else
                    {
                        // The positive value from i2.a_2.b indexes i2.e_2.b. Readings are appended
                        // back to back with no separator, so an ASCII letter followed by an
                        // ideograph yields the letter followed directly by the table entry.
                        pinyin = i2.e_2.b[i2.a_2.b(text.charAt(i))];
                    }
                }
                else
                {
                    pinyin = String.valueOf(text.charAt(i));
                }

                builder.append(pinyin);
            }

            String result = builder.toString();
            return result;
        }
    }
}
