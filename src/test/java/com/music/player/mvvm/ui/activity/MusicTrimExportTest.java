/*
 * Writes a small mono 16-bit WAV recording into the app's radio folder, opens MusicTrimActivity on
 * it and clicks its export button. This happens once as a non-VIP user, and once after
 * PlayStoreStandIn reports a subscription that turns PlayConfig.vipState on. setUp puts the
 * application into the static context holders the screen and the export read. tearDown clears the
 * purchase and waits for billing to reconnect and drop VIP, because vipState is static and would
 * otherwise carry into the next test. wav and le build the 44-byte header that the export's output
 * is checked past.
 */
package com.music.player.mvvm.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.FakeMediaStore;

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
    /**
     * The recording, its registered duration and the expected slice all use this one rate, so they
     * stay consistent.
     */
    private static final int RATE = FakeMediaStore.RATE;

    @After
    public void tearDown() throws Exception {
        // Leave no purchase and no VIP behind for the next test in this JVM.
        PlayStoreStandIn.reset();
        // billingManager is null when no test in this JVM created billing, and then there is no
        // VIP to undo.
        if (BillingLauncher.billingManager != null) {
            BillingLauncher.ensureConnected();
            // After reset, reconnecting lets billing see an empty purchase list. The test waits
            // until billing is ready and vipState is false.
            idleUntil(() -> BillingLauncher.billingManager.ready && !PlayConfig.vipState);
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
        // The duration in ms is bytes*1000/(RATE*2), since each mono 16-bit sample is two bytes.
        // For example, the 3-second PCM of RATE*6 bytes gives 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()),
                new ShadowMediaPlayer.MediaInfo(pcm.length * 1000 / (RATE * 2), 0));
        Music music = new Music();
        music.setPath(in.getPath());
        music.setName("record.wav");

        Intent intent = new Intent(app, MusicTrimActivity.class).putExtra(MusicTrimActivity.EXTRA_MUSIC, music);
        MusicTrimActivity activity = Robolectric.buildActivity(MusicTrimActivity.class, intent).setup().get();
        // The presenter and its bottomLayout appear only after setup has idled, and the export
        // click needs bottomLayout.
        idleUntil(() -> activity.trimPresenter != null && activity.trimPresenter.bottomLayout != null);
        return activity;
    }

    @Test
    public void unpaidExportGoesToTheVipPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PlayConfig.vipState);
        // RATE*2 bytes is one second of silence, which is enough here because this path never
        // exports.
        MusicTrimActivity activity = openTrim(app, new byte[RATE * 2]);

        // The text typed here becomes the export's file name, which the asserts look for as
        // AudioExport/cut.mp3 under the cache folder.
        activity.binding.searchInput.setText("cut");
        activity.trimPresenter.bottomLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("from_type", 0));
        // exportJob stays null because the click opened the VIP page instead of starting an
        // export.
        assertNull(activity.exportJob);
        assertFalse(new File(app.getExternalFilesDir("cache"), "AudioExport/cut.mp3").exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipUserExportsTheChosenRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdRevenueTracker.getInstance(app);
        FakeMediaStore.install();
        // Clears any purchase left from earlier before this test marks its own subscription.
        PlayStoreStandIn.reset();
        BillingManager.getInstance();
        PlayStoreStandIn.markPurchased("music.player.month.7.99", "subs", true);
        BillingLauncher.ensureConnected();
        idleUntil(() -> PlayConfig.vipState);

        byte[] pcm = new byte[RATE * 2 * 3];
        // Writes each sample's index as a little-endian 16-bit value, wrapping past 65535.
        // Neighbouring samples then differ, so a slice taken at the wrong offset would not match.
        for (int i = 0; i < pcm.length / 2; i++) {
            pcm[2 * i] = (byte) i;
            pcm[2 * i + 1] = (byte) (i >> 8);
        }
        MusicTrimActivity activity = openTrim(app, pcm);
        MusicTrimPresenter presenter = activity.trimPresenter;
        // Trim times are in milliseconds. 1000 to 2000 selects the second second, which is PCM
        // bytes RATE*2 up to RATE*4.
        presenter.trimStartTime = 1000;
        presenter.trimEndTime = 2000;
        activity.binding.searchInput.setText("cut");
        presenter.bottomLayout.performClick();
        idleUntil(activity::isFinishing);

        byte[] out = Files.readAllBytes(new File(app.getExternalFilesDir("cache"), "AudioExport/cut.mp3").toPath());
        assertTrue(activity.isFinishing());
        // After skipping the output's 44-byte header, the rest must equal that slice byte for
        // byte.
        assertArrayEquals(Arrays.copyOfRange(pcm, RATE * 2, RATE * 4), Arrays.copyOfRange(out, 44, out.length));
        // The copy saved into FakeMediaStore must be byte-identical to the cached export.
        assertArrayEquals(out, Files.readAllBytes(FakeMediaStore.files.get(0).toPath()));
        // and into the library
        String saved = FakeMediaStore.files.get(0).getPath();
        // io runs the DAO query on another thread and returns its result to the test.
        List<Music> library = io(() -> AppDatabase.getInstance(app).getMusicDao().getAll());
        // The library entry must point at the media-store copy and carry the trimmed length of
        // 1000 ms, not the recording's 3000.
        assertTrue(library.stream().anyMatch(m -> saved.equals(m.getPath()) && m.getDuration() == 1000));
    }

    /**
     * Canonical 44-byte WAV header. It holds the RIFF size of 36 plus data length, a 16-byte fmt
     * chunk with format 1, one channel, RATE samples per second, byte rate RATE*2, block align 2
     * and 16 bits per sample. The data chunk with the PCM follows.
     */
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

    /**
     * Lowest byte first. For example, 0x12345678 becomes 78 56 34 12, the order WAV header fields
     * use.
     */
    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
