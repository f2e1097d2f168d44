/*
 * Wraps MediaStore audio operations done through the app's ContentResolver. It can insert a local
 * file as a new audio row and stream its bytes into that row, read the `_data` column of a row,
 * and rewrite the display name, artist and album of an existing track. Insert and query catch
 * every exception, log its message and return null, so callers see only null for a missing file, a
 * failed copy or a provider error. The static `relativePath` is read on each insert, so the value
 * it holds at call time becomes the row's `relative_path`.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;

public final class MediaStoreHelper {
    
    /**
     * Shared and mutable across callers; `insertMusicFile` reads it fresh on every call instead of
     * caching it.
     */
    public static String relativePath = "";

    public static final MediaStoreHelper INSTANCE = new MediaStoreHelper();

    /**
     * Returns the new row's URI, or null when the file is missing, when the provider returns no
     * row, when the copy fails or when any step throws. Metadata goes in first so the row exists
     * before its output stream is opened and filled.
     */
    public final Uri insertMusicFile(String path, String displayName, String mimeType, String album, String artist) {
        Intrinsics.checkNotNullParameter(path, "path");
        File file = new File(path);
        if (!file.exists()) {
            DebugLog.logInfo("file not exist:" + path);
            return null;
        }
        try {
            ContentResolver contentResolver = AppContextHolder.getAppContext().getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContext().getContentResolver()");
            ContentValues contentValues = new ContentValues();
            contentValues.put("artist", artist);
            contentValues.put("album", album);
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", relativePath);
            // `date_added` is stored in whole seconds, so 12,345 ms becomes 12.
            contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            Uri insert = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            // copyFile returns -1 when the copy fails; the empty row is then removed.
            if (insert != null && IoUtils.copyFile(file, contentResolver.openOutputStream(insert)) < 0) {
                contentResolver.delete(insert, null, null);
                return null;
            }
            return insert;
        } catch (Exception e) {
            DebugLog.logInfo(e.getMessage());
            return null;
        }
    }

    /**
     * Returns the `_data` value of the first matching row only. It returns null when the cursor is
     * null, there are no rows, the column is absent, the value is null or the value is the literal
     * text "null".
     */
    public final String queryDataPath(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            String[] projection = {"_data"};
            Cursor query = AppContextHolder.getAppContext().getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (query == null) {
                return null;
            }
            String result = null;
            try {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_data");
                    if (columnIndex >= 0) {
                        String string = query.getString(columnIndex);
                        // A stored four-character "null" string is treated the same as a missing
                        // value.
                        if (!Intrinsics.areEqual(string, "null")) {
                            result = string;
                        }
                    }
                }
            } catch (Throwable th) {
                // The cursor is closed on both the normal and the failing path; here the original
                // throwable is kept and rethrown after closing.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            return result;
        } catch (Exception e) {
            DebugLog.logInfo(e.getMessage());
            return null;
        }
    }

    /**
     * Unlike the other methods, provider exceptions are not caught here and reach the caller.
     * Tracks whose URI starts with "http" are left untouched.
     */
    public final void updateMediaInfo(Context context, Music track, MusicTagInfo newInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(newInfo, "newInfo");
        DebugLog.logInfo("updateContentResolver", track.getUri());
        if (track.getUri().startsWith("http")) {
            return;
        }
        ContentValues values = new ContentValues();

        values.put("_display_name", newInfo.getName());
        values.put("artist", newInfo.getArtist());
        values.put("album", newInfo.getAlbum());
        // `relative_path` is only written on Android 10 (Q) and later, where MediaStore has that
        // column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("relative_path", "Music/POPlayer");
        }
        // Flags the row as music and clears the ringtone, notification and alarm flags.
        values.put("is_ringtone", Boolean.FALSE);
        values.put("is_notification", Boolean.FALSE);
        values.put("is_alarm", Boolean.FALSE);
        values.put("is_music", Boolean.TRUE);
        // On Q and later the row is written in two steps: first every value together with
        // `is_pending`=1, then only `is_pending`=0. Below Q a single update carries all the
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The copy leaves `values` free to be cleared and reused for the second update.
            ContentValues contentValues = new ContentValues();
            contentValues.putAll(values);
            contentValues.put("is_pending", Integer.valueOf(1));
            context.getContentResolver().update(Uri.parse(track.getUri()), contentValues, null, null);
            values.clear();
            values.put("is_pending", Integer.valueOf(0));
        }
        context.getContentResolver().update(Uri.parse(track.getUri()), values, null, null);
        // Observers of this track's URI are notified after the final update.
        context.getContentResolver().notifyChange(Uri.parse(track.getUri()), null);
    }
}
