/*
 * Sets a song as the device's default phone ringtone. setRingtone first makes sure the app may
 * write system settings, sending the user to the system permission screen when it may not, then
 * accepts only songs whose MIME type starts with audio and picks a MediaStore strategy by API
 * level. Before Android 10, setRingtoneLegacy re-registers the song's existing file path as a
 * ringtone entry; from Android 10 on, setRingtoneScoped copies the song's bytes into a new entry
 * under Ringtones. Both finish by making the new entry the default ringtone and showing a success
 * toast.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.music.player.mvvm.model.db.entity.Music;
import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RingtoneSetter {
    public static final void setRingtone(FragmentActivity activity, Music music) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // On API 23 and later, writing the default ringtone needs the WRITE_SETTINGS grant;
        // without it the method only opens the grant screen for this package and returns, so the
        // caller must invoke it again after the user allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canWrite = Settings.System.canWrite(activity);
            if (!canWrite) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + AppContextHolder.getAppContext().getPackageName()));
                    startActivityWithLog(activity, intent);
                    return;
                } catch (Exception e) {
                    DebugLog.logInfo(e.getMessage());
                    return;
                }
            }
        }
        // The prefix check is case-sensitive, so a type such as audio/mpeg passes while Audio/MPEG
        // or video/mp4 falls through to the unsupported-format log.
        if (music != null && kotlin.text.StringsKt.startsWith(music.getMimeType(), "audio", false)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Context baseContext = activity.getBaseContext();
                    Intrinsics.checkNotNullExpressionValue(baseContext, "activity.baseContext");
                    setRingtoneScoped(baseContext, music);
                } else {
                    Context baseContext = activity.getBaseContext();
                    Intrinsics.checkNotNullExpressionValue(baseContext, "activity.baseContext");
                    setRingtoneLegacy(baseContext, music);
                }
                return;
            } catch (Exception e) {
                DebugLog.logInfo(e.getMessage());
                return;
            }
        }
        DebugLog.logInfo("歌曲格式不支持");
    }

    public static final void setRingtoneLegacy(Context context, Music music) {
        // Type 1 is RingtoneManager.TYPE_RINGTONE throughout this class.
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, 1);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", music.getPath());
        contentValues.put("title", music.getName());
        contentValues.put("mime_type", music.getMimeType());
        contentValues.put("is_ringtone", Boolean.TRUE);
        contentValues.put("is_music", Boolean.TRUE);
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String existingId = "";
        Cursor cursor = null;
        Uri insertedUri;
        // Looks up any existing row for the same file path to remember its id, deletes those rows,
        // then inserts a fresh row carrying the ringtone flags; existingId stays empty when no row
        // matched.
        try {
            cursor = context.getContentResolver().query(contentUri, null, "_data=?", new String[]{music.getPath()}, null);
            if (cursor != null) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                if (cursor.moveToFirst()) {
                    String string = cursor.getString(columnIndexOrThrow);
                    Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idIndex)");
                    existingId = string;
                }
            }
            context.getContentResolver().delete(contentUri, "_data=?", new String[]{music.getPath()});
            insertedUri = context.getContentResolver().insert(contentUri, contentValues);
        } catch (Exception e) {
            // Any failure in the query, delete or insert leaves insertedUri null, so no ringtone
            // is set and no toast shows.
            e.printStackTrace();
            insertedUri = null;
        } finally {
            // Closes the cursor whether or not the delete or insert failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (insertedUri != null) {
            // The new entry replaces the current ringtone.
            String lastPathSegment = actualDefaultRingtoneUri != null ? actualDefaultRingtoneUri.getLastPathSegment() : null;
            if (Intrinsics.areEqual(lastPathSegment, existingId)) {
                actualDefaultRingtoneUri = insertedUri;
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, 1, insertedUri);
            ToastUtils.show(true, R.string.str_success_set_ringtone, 1);
        }
    }

    /**
     * Inserts a new non-music ringtone row in the shared Ringtones folder and copies the song from
     * its content URI into it in 1 KB chunks; a missing source or a copy error deletes the
     * half-written row and returns before the default ringtone changes.
     */
    public static final void setRingtoneScoped(Context context, Music music) throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", music.getName());
        contentValues.put("mime_type", music.getMimeType());
        contentValues.put("title", music.getName());
        contentValues.put("relative_path", "Ringtones");
        contentValues.put("is_ringtone", Boolean.TRUE);
        contentValues.put("is_music", Boolean.FALSE);
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
        Uri insertedUri = contentResolver.insert(contentUri, contentValues);
        if (insertedUri != null) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(insertedUri);
                inputStream = contentResolver.openInputStream(Uri.parse(music.getUri()));
                if (outputStream != null) {
                    // Copies the song into the new ringtone entry.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // A null input stream leaves read null, so checkNotNull throws a
                        // NullPointerException, which none of the IOException handlers here catch
                        // and which reaches setRingtone's catch when called from there.
                        Integer read = inputStream != null ? Integer.valueOf(inputStream.read(buffer)) : null;
                        Intrinsics.checkNotNull(read);
                        // read returns -1 only at end of stream, so a 2500-byte song is copied as
                        // 1024, 1024 and 452 bytes.
                        if (read.intValue() == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read.intValue());
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                contentResolver.delete(insertedUri, null, null);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                contentResolver.delete(insertedUri, null, null);
                return;
            } finally {
                // Both streams are closed even after a copy error; an IOException from close
                // propagates, which is why the method declares it.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, 1, insertedUri);
        ToastUtils.show(true, R.string.str_success_set_ringtone, 1);
    }

    /**
     * Logs a fixed Logger.d line before every launch attempt, then starts the activity unless the
     * intent is null.
     */
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
