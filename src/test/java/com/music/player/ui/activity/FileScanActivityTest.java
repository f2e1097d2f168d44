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
import app.event.MusicInsertedEvent;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import app.viewmodel.NormalViewModel;

import com.music.player.data.SkipDuration;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import scan.ScanListener;

/**
 * The music scan. The scan screen with two songs on the device: start the scan, wait for the
 * finish panel, and it names the count. The scan's rules (NormalViewModel.scanLocalMusic): of four
 * MediaStore rows (one long enough, one too short, one whose file is gone, one that is not audio)
 * and a stored song whose file was deleted, the library keeps the first row only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileScanActivityTest {

    /** The device's audio table as MediaStore would answer the scan's query. */
    public static class AudioProvider extends ContentProvider {
        /**
         * Each row is {id, name, path, duration, mime type}, read by position in value(). The list
         * is static, so the provider instance Robolectric creates sees rows the test adds. It is
         * read again on every query, so a row added after setup shows up in the next scan.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the requested projection, in its order. Selection,
            // arguments and sort order are ignored, so every row comes back on every query.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(value(row, column));
                }
            }
            return cursor;
        }

        /**
         * Maps a requested column to a row slot. TITLE and DISPLAY_NAME both read the name, and
         * SIZE, ARTIST, ALBUM, ALBUM_ID, DATE_MODIFIED and BUCKET_DISPLAY_NAME are fixed for every
         * row. Any other column yields null. Example: projection [_ID, DATA] on {21L, "first.mp3",
         * path, 200000, "audio/mpeg"} gives the row (21, path).
         */
        private static Object value(Object[] row, String column) {
            switch (column) {
                case MediaStore.Audio.AudioColumns._ID: return row[0];
                case MediaStore.Audio.AudioColumns.TITLE:
                case MediaStore.Audio.AudioColumns.DISPLAY_NAME: return row[1];
                case MediaStore.Audio.AudioColumns.DATA: return row[2];
                case MediaStore.Audio.AudioColumns.DURATION: return row[3];
                case MediaStore.Audio.AudioColumns.MIME_TYPE: return row[4];
                case MediaStore.Audio.AudioColumns.SIZE: return 1234L;
                case MediaStore.Audio.AudioColumns.ARTIST: return "Band";
                case MediaStore.Audio.AudioColumns.ALBUM: return "Record";
                case MediaStore.Audio.AudioColumns.ALBUM_ID: return 5L;
                case MediaStore.Audio.AudioColumns.DATE_MODIFIED: return 1700000000L;
                case MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME: return "Music";
                default: return null;
            }
        }

        /**
         * The remaining provider methods answer nothing: no type, no inserted uri, and zero rows
         * deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Collects each MusicInsertedEvent posted on the default EventBus while this object is
     * registered.
     */
    public static class InsertedEvents {
        final List<MusicInsertedEvent> events = new ArrayList<>();

        @Subscribe
        public void onInserted(MusicInsertedEvent event) {
            events.add(event);
        }
    }

    /**
     * Writes three bytes so the file exists and is not empty. A file left by an earlier test is
     * overwritten.
     */
    private static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {1, 2, 3});
        }
        return f;
    }

    @Test
    public void scanShowsTheCountOfSongsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the app's static context holder at the test application before any scan code
        // runs.
        AppContextHolder.appContext = app;
        File dir = app.getExternalFilesDir(null);
        AudioProvider.rows.clear();
        AudioProvider.rows.add(new Object[] {21L, "first.mp3", file(dir, "first.mp3").getPath(), 200000, "audio/mpeg"});
        AudioProvider.rows.add(new Object[] {22L, "second.mp3", file(dir, "second.mp3").getPath(), 200000, "audio/mpeg"});
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
        // Room rejects clearAllTables on the main thread, so clearing runs on an executor thread
        // and get() blocks until it is done.
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            return null;
        }).get();
        PlayConfig.autoPlay = false;
        // Robolectric reports a permission as denied until it is granted through the shadow
        // application, so it is granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FileScanActivity activity = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        activity.findViewById(R.id.start_scan).performClick();

        TextView tip = activity.findViewById(R.id.scan_finish_tip);
        // Polls up to 1200 times with 50 ms sleeps, about 60 seconds. Each round idles the main
        // looper so UI work posted by the scan runs, and the loop stops early once the tip
        // mentions "2 songs".
        for (int i = 0; i < 1200 && !tip.getText().toString().contains("2 songs"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The checks come after the loop, so a timeout fails here, and the next assertion shows
        // the tip's actual text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_finish).getVisibility());
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("2 songs"));
    }

    @Test
    public void scanKeepsLongSongsWhoseFileExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File dir = app.getExternalFilesDir(null);
        File longSong = file(dir, "long.mp3");
        File shortSong = file(dir, "short.mp3");
        // Neither of these files is ever written, so both paths name missing files.
        File goneSong = new File(dir, "gone.mp3");
        File goneStored = new File(dir, "stored.mp3");

        AudioProvider.rows.clear();
        // Only row 11 has a long duration (200000 ms), an existing file and an audio mime type.
        // Row 12 is 5000 ms, under the 30 s skip passed by scan(). Row 13's file is missing, and
        // row 14 points at an existing file but is "image/jpeg".
        AudioProvider.rows.add(new Object[] {11L, "long.mp3", longSong.getPath(), 200000, "audio/mpeg"});
        AudioProvider.rows.add(new Object[] {12L, "short.mp3", shortSong.getPath(), 5000, "audio/mpeg"});
        AudioProvider.rows.add(new Object[] {13L, "gone.mp3", goneSong.getPath(), 200000, "audio/mpeg"});
        AudioProvider.rows.add(new Object[] {14L, "cover.jpg", longSong.getPath(), 200000, "image/jpeg"});
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);

        // the database and the library cache outlive a test in this JVM; then a song stored by
        // an earlier scan whose file is gone since
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            // A stored song whose path names a missing file. The stored-list checks below expect
            // only the long song to remain.
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                        new Music("content://media/external/audio/media/9", goneStored.getPath(), "Music", "stored.mp3",
                                "Record", "", "Band", "audio/mpeg", 200000, 1L, "9", 0, "", "", 0L));
            return null;
        }).get();

        InsertedEvents inserted = new InsertedEvents();
        // Registered only around the scan and unregistered right after, so events from later tests
        // never land in this list.
        EventBus.getDefault().register(inserted);
        PlayConfig.autoPlay = false;
        // Expected to be 1, the count onFinish reports. That one song is row 11, the only row
        // passing the duration, file and mime checks.
        int added = scan(new NormalViewModel());
        EventBus.getDefault().unregister(inserted);

        assertEquals(1, added);
        List<Music> stored = Executors.newSingleThreadExecutor().submit(() ->
                RepositoryProvider.getMusicListRepository().getMusicListDao().getAll()).get();
        assertEquals(1, stored.size());
        assertEquals(longSong.getPath(), stored.get(0).getPath());
        // The stored song's video id carries the row's _ID as text.
        assertEquals("11", stored.get(0).getVideoId());
        assertEquals(200000, stored.get(0).getDuration());
        assertTrue(inserted.events.size() > 0);
    }

    @Test
    public void aSecondScanFindsASongAddedSinceTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File dir = app.getExternalFilesDir(null);
        AudioProvider.rows.clear();
        AudioProvider.rows.add(new Object[] {31L, "one.mp3", file(dir, "one.mp3").getPath(), 200000, "audio/mpeg"});
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            return null;
        }).get();
        PlayConfig.autoPlay = false;
        // The same view model runs both scans.
        NormalViewModel viewModel = new NormalViewModel();
        assertEquals(1, scan(viewModel));

        // Added after the first scan. The second scan reports 1, so the already-stored "one.mp3"
        // is not counted again.
        AudioProvider.rows.add(new Object[] {32L, "two.mp3", file(dir, "two.mp3").getPath(), 200000, "audio/mpeg"});
        assertEquals(1, scan(viewModel));
    }

    /** Runs one scan and returns the count of songs it added, or -1 when it does not finish. */
    private static int scan(NormalViewModel viewModel) throws Exception {
        // an earlier scan reports its finish just before it clears its running flag
        for (int i = 0; i < 100 && PlayConfig.autoPlay; i++) {
            // Waits at most 100 × 20 ms = 2 s for the flag to drop.
            Thread.sleep(20);
        }
        CountDownLatch finished = new CountDownLatch(1);
        // Stays -1 until onFinish writes it. It is an array so the anonymous listener can write to
        // it.
        int[] added = {-1};
        // IGNORE_30S is the skip duration under which row 12's 5000 ms song is dropped.
        viewModel.scanLocalMusic(SkipDuration.IGNORE_30S, new ScanListener() {
            @Override public void onProgress(int count, int totalCount) { }

            @Override public void onFinish(int count) {
                added[0] = count;
                finished.countDown();
            }
        });
        // Waits up to 1200 × 50 ms, about 60 seconds; await returns as soon as onFinish counts
        // down. The main looper is idled between waits so work the scan posts there can run.
        for (int i = 0; i < 1200 && !finished.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns -1 when the latch never opened.
        return added[0];
    }
}
