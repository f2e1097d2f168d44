package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import analytics.AdRevenueTracker;
import app.billing.log.AppUtils;
import app.billing.ui.BillingManager;
import app.billing2.BillingLauncher;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.media.MusicTrimPresenter;

import com.android.billingclient.api.PlayStoreStandIn;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.VipActivity;

import hl.productor.aveditor.utils.AppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The trim export is for VIP only: a user the test's own purchase made VIP confirms 1.0-2.0 s of a
 * 3 s recording, and the export holds exactly that range and is saved into the media store and the
 * library; a user without VIP who confirms is sent to the VIP page, and nothing is exported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicTrimExportTest {
    private static final int RATE = 8000;

    /** The device's media store: keeps inserted rows and writes each row's bytes to a file. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /** A row's uri gives its file (_data); the collection gives the rows whose file is the one asked for. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                boolean row = uri.getLastPathSegment().equals(String.valueOf(i + 1));
                if (!row && !(args != null && Arrays.asList(args).contains(file.getPath()))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": values[c] = i + 1; break;
                        case "_data": values[c] = file.getPath(); break;
                        case "_size": values[c] = file.length(); break;
                        case "duration": values[c] = (file.length() - 44) * 1000 / (RATE * 2); break;
                        case "mime_type": values[c] = rows.get(i).getAsString("mime_type"); break;
                        case "_display_name": case "title": values[c] = rows.get(i).getAsString("_display_name"); break;
                        case "album_id": case "date_modified": values[c] = 0; break;
                        default: values[c] = "";
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                files.add(Files.createTempFile("media", ".audio").toFile());
                rows.add(values);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return Uri.withAppendedPath(uri, String.valueOf(files.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @After
    public void tearDown() throws Exception {
        // Leave no purchase and no VIP behind for the next test in this JVM.
        PlayStoreStandIn.reset();
        if (BillingLauncher.billingManager != null) {
            BillingLauncher.ensureConnected();
            runUntil(() -> BillingLauncher.billingManager.ready && !PlayConfig.vipState);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AppUtils.appContext = app;
        AppContextUtils.setAppContext(app); // what the app's start (LoadDataCoroutine) does
    }

    /** The trim screen opened on a radio recording of the given PCM (8 kHz 16-bit mono WAV). */
    private static MusicTrimActivity openTrim(Application app, byte[] pcm) throws Exception {
        File in = new File(app.getExternalFilesDir("radio"), "record.wav");
        in.getParentFile().mkdirs();
        Files.write(in.toPath(), wav(pcm));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()),
                new ShadowMediaPlayer.MediaInfo(pcm.length * 1000 / (RATE * 2), 0));
        Music music = new Music();
        music.setPath(in.getPath());
        music.setName("record.wav");

        Intent intent = new Intent(app, MusicTrimActivity.class).putExtra(MusicTrimActivity.EXTRA_MUSIC, music);
        MusicTrimActivity activity = Robolectric.buildActivity(MusicTrimActivity.class, intent).setup().get();
        runUntil(() -> activity.trimPresenter != null && activity.trimPresenter.bottomLayout != null);
        return activity;
    }

    @Test
    public void unpaidExportGoesToTheVipPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PlayConfig.vipState);
        MusicTrimActivity activity = openTrim(app, new byte[RATE * 2]);

        activity.binding.searchInput.setText("cut");
        activity.trimPresenter.bottomLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("from_type", 0));
        assertNull(activity.exportJob);
        assertFalse(new File(app.getExternalFilesDir("cache"), "AudioExport/cut.mp3").exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipUserExportsTheChosenRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdRevenueTracker.getInstance(app);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        PlayStoreStandIn.reset();
        BillingManager.getInstance();
        PlayStoreStandIn.markPurchased("music.player.month.7.99", "subs", true);
        BillingLauncher.ensureConnected();
        runUntil(() -> PlayConfig.vipState);

        byte[] pcm = new byte[RATE * 2 * 3];
        for (int i = 0; i < pcm.length / 2; i++) {
            pcm[2 * i] = (byte) i;
            pcm[2 * i + 1] = (byte) (i >> 8);
        }
        MusicTrimActivity activity = openTrim(app, pcm);
        MusicTrimPresenter presenter = activity.trimPresenter;
        presenter.trimStartTime = 1000;
        presenter.trimEndTime = 2000;
        activity.binding.searchInput.setText("cut");
        presenter.bottomLayout.performClick();
        runUntil(activity::isFinishing);

        byte[] out = Files.readAllBytes(new File(app.getExternalFilesDir("cache"), "AudioExport/cut.mp3").toPath());
        assertTrue(activity.isFinishing());
        assertArrayEquals(Arrays.copyOfRange(pcm, RATE * 2, RATE * 4), Arrays.copyOfRange(out, 44, out.length));
        assertArrayEquals(out, Files.readAllBytes(MediaStoreProvider.files.get(0).toPath()));
        // and into the library
        String saved = MediaStoreProvider.files.get(0).getPath();
        List<Music> library = Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(app).getMusicDao().getAll()).get();
        assertTrue(library.stream().anyMatch(m -> saved.equals(m.getPath()) && m.getDuration() == 1000));
    }

    private static byte[] wav(byte[] pcm) throws Exception {
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        w.write("RIFF".getBytes());
        w.write(le(36 + pcm.length));
        w.write("WAVEfmt ".getBytes());
        w.write(le(16));
        w.write(new byte[]{1, 0, 1, 0});
        w.write(le(RATE));
        w.write(le(RATE * 2));
        w.write(new byte[]{2, 0, 16, 0});
        w.write("data".getBytes());
        w.write(le(pcm.length));
        w.write(pcm);
        return w.toByteArray();
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    interface Condition {
        boolean met();
    }

    private static void runUntil(Condition condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 60000;
        while (!condition.met() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
