/*
 * Formats epoch milliseconds in the default time zone, either with separators or as seventeen
 * packed digits.
 */
package app.fileutil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    public static String formatDate(long timeMillis, boolean withSeparators) {
        return new SimpleDateFormat(withSeparators ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyyMMddHHmmssSSS").format(new Date(timeMillis));
    }
}
