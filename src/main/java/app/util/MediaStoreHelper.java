/*
 * Reads and writes audio entries in the Android MediaStore through the application's
 * ContentResolver. insertAudio registers a local file and copies its bytes into the new entry.
 * getFilePathFromUri looks up the on-disk path stored for a content Uri. updateMediaInfo rewrites
 * an entry's display name, artist and album. Callers use the shared INSTANCE.
 */
package app.util;

import app.media.AppContextHolder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;
import app.media.MediaUtilsKt;
import com.music.player.mvvm.model.db.entity.Music;
import strings.StringConcat;
import edit.MusicEditState;

import java.io.File;

public final class MediaStoreHelper {
    public static final MediaStoreHelper INSTANCE = new MediaStoreHelper();


    /**
     * Returns null when the file is missing, the insert is rejected, or any exception occurs. The
     * row is filed under the Music/POPlayer relative path with date_added in seconds. The file's
     * bytes are copied only after the row exists, because the output stream is opened on the
     * returned Uri.
     */
    public final Uri insertAudio(String path, String displayName, String mimeType, String album, String artist) {
        Intrinsics.checkNotNullParameter(path, "path");
        File file = new File(path);
        if (!file.exists()) {
            LogUtils.logDebug(StringConcat.concat("file not exist:", path));
            return null;
        }
        try {
            ContentResolver contentResolver = AppContextHolder.getAppContext().getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "DevUtils.getContext().getContentResolver()");
            ContentValues values = new ContentValues();
            values.put("artist", artist);
            values.put("album", album);

            values.put("_display_name", displayName);
            values.put("mime_type", mimeType);

            values.put("relative_path", "Music/POPlayer");
            values.put("date_added", System.currentTimeMillis() / 1000);
            Uri insert = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (insert == null) {
                return null;
            }
            IoUtils.copyFileToStream(file, contentResolver.openOutputStream(insert));
            return insert;
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
            return null;
        }
    }


    /**
     * Reads the _data column of the first matching row. No rows, a missing column, or the literal
     * text null give null, and any query error is logged and also gives null.
     */
    public final String getFilePathFromUri(Uri uri, String selectionClause, String[] selectionParams) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            Cursor cursor = AppContextHolder.getAppContext().getContentResolver().query(uri, new String[]{"_data"}, selectionClause, selectionParams, null);
            if (cursor == null) {
                return null;
            }
            String filePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex >= 0) {
                        String str = cursor.getString(columnIndex);
                        if (!Intrinsics.areEqual(str, "null")) {
                            filePath = str;
                        }
                    }
                }
            } catch (Throwable th) {
                // The cursor is closed both here before rethrowing and on the normal path below,
                // so it does not outlive this method.
                MediaUtilsKt.closeFinally(cursor, th);
                throw th;
            }

            MediaUtilsKt.closeFinally(cursor, null);
            return filePath;
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
            return null;
        }
    }

    public final void updateMediaInfo(Context context, Music track, MusicEditState musicEditState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(musicEditState, "newInfo");
        LogUtils.logInfo("updateContentResolver", track.uri);
        // Uris starting with http are left untouched.
        if (track.uri.startsWith("http")) {
            return;
        }
        ContentValues values = new ContentValues();

        values.put("_display_name", musicEditState.displayName);
        values.put("artist", musicEditState.artist);
        values.put("album", musicEditState.album);
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", "Music/POPlayer");
        }
        values.put("is_ringtone", Boolean.FALSE);
        values.put("is_notification", Boolean.FALSE);
        values.put("is_alarm", Boolean.FALSE);
        values.put("is_music", Boolean.TRUE);
        // On API 29 and above, the entry is first written with the new metadata plus is_pending
        // set to 1, then a second update sets is_pending back to 0. Below 29, a single update
        // carries the metadata.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.putAll(values);
            contentValues.put("is_pending", Integer.valueOf(1));
            context.getContentResolver().update(Uri.parse(track.uri), contentValues, null, null);
            values.clear();
            values.put("is_pending", Integer.valueOf(0));
        }
        context.getContentResolver().update(Uri.parse(track.uri), values, null, null);
        // Notifies observers of this Uri after the final update.
        context.getContentResolver().notifyChange(Uri.parse(track.uri), null);
    }

}
