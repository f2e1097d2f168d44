/*
 * Turns a path or URI string into a file-system path. Plain paths and file URIs yield their path
 * part, and content URIs are resolved by querying the _data column through the context's
 * ContentResolver. A string that fails to parse is returned unchanged. Null or blank input, other
 * schemes, and content lookups that find nothing all give null.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils
{
    public static final String getPathFromUri(Context context, String path)
    {
        Object result = null;
        boolean blank;
        if (path != null && !kotlin.text.StringsKt.isBlank(path))
        {
            blank = false;
        }
        else
        {
            blank = true;
        }

        if (!blank)
        {
            Uri uri = null;

                try
                {
                    String pure = path;
                    int index = pure.lastIndexOf('.');
                    int pathStart = pure.indexOf('/', "content://".length());
                    // a content URI is cut off at the last '.' in its path before parsing
                    if (!TextUtils.isEmpty(pure) && pure.startsWith("content://") && pathStart > -1 && index > pathStart && index < pure.length()) {
                        pure  = pure.substring(0, index);
                    }
                    uri = Uri.parse(pure);
                }
                catch (Exception exception)
                {
                    exception.toString();
                }

            if (uri == null) {
                // use original path
                return path;
            }
            String scheme = uri.getScheme();
            if (scheme == null || kotlin.text.StringsKt.isBlank(scheme))
            {
                blank = true;
            }
            else
            {
                blank = false;
            }

            // With no scheme the string is treated as a path, so "/sdcard/Music/a.mp3" comes back
            // as it is.
            if (blank)
            {
                result = uri.getPath();
            }
            else if (kotlin.jvm.internal.Intrinsics.areEqual("file", scheme))
            {
                result = uri.getPath();
            }
            else if (kotlin.jvm.internal.Intrinsics.areEqual("content", scheme))
            {
                // Assign media path: ex -> /storage/emulated/0/Movies/guitar_song.mp4
                if (context == null)
                {
                    return null;
                }

                ContentResolver resolver = context.getContentResolver();
                String[] projection = new String[]{"_data"};

                // Exceptions from the query are not caught here and reach the caller.
                Cursor cursor = resolver.query(uri, projection, null,
                        null, null);
                // A null cursor, an empty result, or a provider without the _data column all leave
                // the result null.
                if (cursor != null)
                {
                    String data = null;
                    if (cursor.moveToFirst())
                    {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex > -1)
                        {
                            data = cursor.getString(columnIndex);
                        }
                    }

                    // The cursor is closed before returning so the provider's resources are
                    // released.
                    cursor.close();
                    result = data;
                }
            }
        }

        return (String) result;
    }
}
