/*
 * Fills an Android MediaFormat from decoder data: color fields and HDR static info from a
 * ColorInfo, and codec-specific data from a list of byte arrays. Integer values equal to
 * Format.NO_VALUE are skipped, so the format gets no entry for them. A separate helper finds
 * cursor columns by plain or quoted name.
 */
package util;

import android.database.Cursor;
import android.media.MediaFormat;

import androidx.media2.exoplayer.external.video.ColorInfo;

import java.nio.ByteBuffer;
import java.util.List;

public class MediaFormatHelper {

    /**
     * Returns the column index, falling back to the backtick-quoted column name.
     */
    public static int getColumnIndexCompat(Cursor cursor, String name) {
        // Example: for name "order", a -1 from getColumnIndex leads to a lookup of "`order`",
        // which throws IllegalArgumentException if that column is missing too.
        int i = cursor.getColumnIndex(name);
        if (i >= 0) {
            return i;
        } else {
            return cursor.getColumnIndexOrThrow("`" + name + "`");
        }
    }

    /**
     * 设置 format parameters
     *
     * @param format media format
     */
    public static void setColorInfo(MediaFormat format, ColorInfo colorInfo) {
        if (colorInfo == null) {
            return;
        }

        setIntegerIfValid(format, MediaFormat.KEY_COLOR_TRANSFER, colorInfo.c);
        setIntegerIfValid(format, MediaFormat.KEY_COLOR_STANDARD, colorInfo.a);
        setIntegerIfValid(format, MediaFormat.KEY_COLOR_RANGE, colorInfo.b);

        // The HDR array is wrapped without copying; a null array leaves the key unset.
        if (colorInfo.d != null) {
            format.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO,
                    ByteBuffer.wrap(colorInfo.d));
        }
    }

    public static void setIntegerIfValid(MediaFormat format, String key, int value) {
        if (value != androidx.media2.exoplayer.external.Format.NO_VALUE) {
            format.setInteger(key, value);
        }
    }

    /**
     * Sets each buffer as the format's "csd-" entry with its index.
     */
    public static void setCsdBuffers(MediaFormat format, List<byte[]> csdBuffers) {
        // An empty list sets nothing, and each array keeps its list position as the number in its
        // key.
        for (int i = 0; i < csdBuffers.size(); i++) {
            byte[] csdBuffer = csdBuffers.get(i);
            ByteBuffer buffer = ByteBuffer.wrap(csdBuffer);
            format.setByteBuffer(StringHelper.concat(15, "csd-", i), buffer);
        }
    }

}
