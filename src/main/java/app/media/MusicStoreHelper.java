/*
 * Reads and writes audio entries in the Android MediaStore through a ContentResolver.
 * queryTrackByPath asks the external audio table for rows whose file path matches, drops
 * non-audio, empty and zero-length rows, and fills in folder, album and artist fallbacks. It
 * builds Music objects from the rows that remain and returns the first one, or null.
 * updateTrackTags rewrites the name, artist and album of a local track's content URI and marks it
 * as music, using the pending flag on Android 10 and later. The query takes its Context from
 * AppContextHolder, so that holder must be set first.
 */
package app.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MusicStoreHelper {
    public static final Music queryTrackByPath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The single path is wrapped in a list so the batch loop below can run over it.
        ArrayList paths = CollectionsKt.arrayListOf(path);
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // These are the columns fetched for each row. The cursor indices below are looked up by
        // these same names.
        ArrayList projection = CollectionsKt.arrayListOf("_id", "title", "artist", "_data", "duration", "album", "album_id", "mime_type", "_size", "date_modified", "_display_name");
        // The folder-name column is requested only when SdkUtils reports Android 10 or later, and
        // its index is looked up under the same check.
        if (SdkUtils.isQOrLater()) {
            projection.add("bucket_display_name");
        }
        // Base URI for album art; each row's album_id is appended to it.
        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        HashSet pathSet = new HashSet();
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            pathSet.add((String) it.next());
        }
        ArrayList tracks = new ArrayList();
        // Paths are queried in batches of 50
        int lastPage = paths.size() / 50;
        // With one path, lastPage is 0, so the loop runs once over the sublist from 0 to 1.
        int page = 0;
        while (page <= lastPage) {
            int nextPage = page + 1;
            List chunk = paths.subList(page * 50, Math.min(nextPage * 50, paths.size()));
            int chunkSize = chunk.size();
            // Builds one question mark per path in the chunk, so 3 paths give ?,?,?. The paths go
            // in as selection arguments rather than as SQL text.
            StringBuilder placeholders = new StringBuilder().append('?');
            placeholders.append(StringsKt.repeat(",?", Math.max(chunkSize - 1, 0)));
            Cursor cursor = null;
            String selection = "_data IN (" + placeholders + ')';
            String[] selectionArgs = (String[]) chunk.toArray(new String[0]);
            try {
                // Rows come back oldest-modified first, so when several rows match, the track
                // returned is the earliest modified one that passes the filters.
                cursor = AppContextHolder.getAppContext().getContentResolver().query(uri, (String[]) projection.toArray(new String[0]), selection, selectionArgs, "date_modified ASC");
                if (cursor != null) {
                    // getColumnIndexOrThrow throws if a column is missing. The catch below then
                    // logs the error and this batch adds no tracks.
                    int pathIndex = cursor.getColumnIndexOrThrow("_data");
                    int bucketIndex = SdkUtils.isQOrLater() ? cursor.getColumnIndexOrThrow("bucket_display_name") : -1;
                    int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    int albumIndex = cursor.getColumnIndexOrThrow("album");
                    int artistIndex = cursor.getColumnIndexOrThrow("artist");
                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    int durationIndex = cursor.getColumnIndexOrThrow("duration");
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                    int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
                    int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
                    while (cursor.moveToNext()) {
                        String mimeType = cursor.getString(mimeTypeIndex);
                        // Keeps a row whose MIME type starts with audio or ends with ogg, checked
                        // case-sensitively. For example, application/ogg passes and video/mp4 is
                        // skipped.
                        if (!StringsKt.startsWith(mimeType, "audio", false) && !StringsKt.endsWith(mimeType, "ogg", false)) {
                            continue;
                        }
                        String trackPath = cursor.getString(pathIndex);
                        // Rows with an empty file path are skipped.
                        if (trackPath.length() == 0) {
                            continue;
                        }
                        long size = cursor.getLong(sizeIndex);
                        int duration = cursor.getInt(durationIndex);
                        // Skip empty files and tracks without a duration
                        if (size == 0L || duration == 0) {
                            continue;
                        }
                        String folderName = bucketIndex > 0 ? cursor.getString(bucketIndex) : null;
                        if (folderName == null || folderName.length() == 0) {
                            // Without a bucket name, the last segment of the parent path is
                            // used, or the whole path if it has no separator.
                            String parentPath = StringsKt.substringBeforeLast(trackPath, File.separator, trackPath);
                            folderName = StringsKt.substringAfterLast(parentPath, File.separator, parentPath);
                        }
                        String displayName = cursor.getString(nameIndex);
                        String album = cursor.getString(albumIndex);
                        // Empty album and artist names are replaced with the localized unknown
                        // labels.
                        if (album.length() == 0) {
                            album = AppContextHolder.getAppContext().getResources().getString(R.string.str_unknown_album);
                        }
                        String artist = cursor.getString(artistIndex);
                        if (artist.length() == 0) {
                            artist = AppContextHolder.getAppContext().getResources().getString(R.string.str_unknown_artist);
                        }
                        long id = cursor.getLong(idIndex);
                        // The track URI is the external audio URI plus the row id, and the album
                        // art URI is the album-art base plus album_id.
                        Uri trackUri = ContentUris.withAppendedId(uri, id);
                        Uri albumUri = ContentUris.withAppendedId(albumArtUri, cursor.getLong(albumIdIndex));
                        long dateModified = cursor.getLong(dateModifiedIndex);
                        // The row id is also passed as a string, and the trailing fixed values are
                        // the same for every track built here.
                        Music music = new Music(trackUri.toString(), trackPath, folderName, displayName,
                                album, albumUri.toString(), artist, mimeType, duration, dateModified,
                                String.valueOf(id), 0, "", "", 0L);
                        DebugLog.logDebug(music);
                        tracks.add(music);
                    }
                }
            } catch (Exception e) {
                // A failing query is logged and swallowed. The loop continues, and tracks added
                // before the failure are kept.
                DebugLog.logInfo(e.getMessage());
            } finally {
                // The cursor is closed whether the batch succeeded or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (page == lastPage) {
                break;
            }
            page = nextPage;
        }
        // Returns null when no row matched or when the filters dropped every row.
        return (Music) CollectionsKt.firstOrNull(tracks);
    }

    public static final void updateTrackTags(Context context, Music track, MusicTagInfo newInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(newInfo, "newInfo");

        DebugLog.logDebug("updateContentResolver", track.getUri());

        // URIs starting with http return here without any update.
        if (StringsKt.startsWith(track.getUri(), "http", false)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", newInfo.getName());
        contentValues.put("artist", newInfo.getArtist());
        contentValues.put("album", newInfo.getAlbum());
        // Every update marks the entry as music only, clearing the ringtone, notification and alarm
        // flags; on Android 10+ it also sets the relative path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put("relative_path", "Music/POPlayer");
        }
        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.FALSE);
        contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.FALSE);
        contentValues.put(MediaStore.Audio.Media.IS_ALARM, Boolean.FALSE);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.TRUE);
        // On Android 10+ the entry is written as pending first, then released
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues pendingValues = new ContentValues();
            pendingValues.putAll(contentValues);
            // The first update writes all the new values with is_pending set to 1. The values are
            // then replaced by is_pending 0 alone, so the update below only releases the entry.
            pendingValues.put("is_pending", 1);
            context.getContentResolver().update(Uri.parse(track.getUri()), pendingValues, null, null);
            contentValues.clear();
            contentValues.put("is_pending", 0);
        }

        // Below Android 10, this single update writes all values at once.
        context.getContentResolver().update(Uri.parse(track.getUri()), contentValues, null, null);
        // Observers registered on the track URI are notified once the write is done.
        context.getContentResolver().notifyChange(Uri.parse(track.getUri()), null);

    }
}
