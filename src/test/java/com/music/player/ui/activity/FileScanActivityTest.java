package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import com.music.player.mvvm.model.db.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scan screen with two songs on the device: start the scan, wait for the finish panel, and it
 * names the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileScanActivityTest {

    /** The device's audio table as MediaStore answers the scan's query. */
    public static class AudioProvider extends ContentProvider {
        static String[][] rows;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    switch (column) {
                        case MediaStore.Audio.AudioColumns._ID: builder.add(Long.parseLong(row[0])); break;
                        case MediaStore.Audio.AudioColumns.TITLE:
                        case MediaStore.Audio.AudioColumns.DISPLAY_NAME: builder.add(row[1]); break;
                        case MediaStore.Audio.AudioColumns.DATA: builder.add(row[2]); break;
                        case MediaStore.Audio.AudioColumns.DURATION: builder.add(200000); break;
                        case MediaStore.Audio.AudioColumns.MIME_TYPE: builder.add("audio/mpeg"); break;
                        case MediaStore.Audio.AudioColumns.SIZE: builder.add(1234L); break;
                        case MediaStore.Audio.AudioColumns.ARTIST: builder.add("Band"); break;
                        case MediaStore.Audio.AudioColumns.ALBUM: builder.add("Record"); break;
                        case MediaStore.Audio.AudioColumns.ALBUM_ID: builder.add(5L); break;
                        case MediaStore.Audio.AudioColumns.DATE_MODIFIED: builder.add(1700000000L); break;
                        case MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME: builder.add("Music"); break;
                        default: builder.add(null);
                    }
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String song(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {1, 2, 3});
        }
        return f.getPath();
    }

    @Test
    public void scanShowsTheCountOfSongsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File dir = app.getExternalFilesDir(null);
        AudioProvider.rows = new String[][] {
                {"21", "first.mp3", song(dir, "first.mp3")},
                {"22", "second.mp3", song(dir, "second.mp3")}};
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            return null;
        }).get();
        PlayConfig.autoPlay = false;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FileScanActivity activity = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        activity.findViewById(R.id.start_scan).performClick();

        TextView tip = activity.findViewById(R.id.scan_finish_tip);
        for (int i = 0; i < 300 && !tip.getText().toString().contains("2 songs"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_finish).getVisibility());
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("2 songs"));
    }
}
