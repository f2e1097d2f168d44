package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.billing.log.AppUtils;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.VipActivity;

import hl.productor.aveditor.utils.AppContextUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A user without VIP who confirms a trim range is sent to the VIP page, and nothing is exported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicTrimUnpaidExportTest {

    @Test
    public void unpaidExportGoesToTheVipPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AppUtils.appContext = app;
        AppContextUtils.setAppContext(app);
        assertFalse(PlayConfig.vipState);

        // 1 s of 8 kHz 16-bit mono silence
        byte[] wav = new byte[44 + 16000];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        System.arraycopy(le(36 + 16000), 0, wav, 4, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, wav, 8, 8);
        System.arraycopy(new byte[]{16, 0, 0, 0, 1, 0, 1, 0}, 0, wav, 16, 8);
        System.arraycopy(le(8000), 0, wav, 24, 4);
        System.arraycopy(le(16000), 0, wav, 28, 4);
        System.arraycopy(new byte[]{2, 0, 16, 0}, 0, wav, 32, 4);
        System.arraycopy("data".getBytes(), 0, wav, 36, 4);
        System.arraycopy(le(16000), 0, wav, 40, 4);
        File in = new File(app.getExternalFilesDir("radio"), "record.wav");
        in.getParentFile().mkdirs();
        Files.write(in.toPath(), wav);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Music music = new Music();
        music.setPath(in.getPath());
        music.setName("record.wav");

        Intent intent = new Intent(app, MusicTrimActivity.class).putExtra(MusicTrimActivity.EXTRA_MUSIC, music);
        MusicTrimActivity activity = Robolectric.buildActivity(MusicTrimActivity.class, intent).setup().get();
        long until = System.currentTimeMillis() + 10000;
        while ((activity.trimPresenter == null || activity.trimPresenter.bottomLayout == null) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.binding.searchInput.setText("cut");
        activity.trimPresenter.bottomLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("from_type", 0));
        assertEquals(null, activity.exportJob);
        assertFalse(new File(app.getExternalFilesDir("cache"), "AudioExport/cut.mp3").exists());
        assertFalse(activity.isFinishing());
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
