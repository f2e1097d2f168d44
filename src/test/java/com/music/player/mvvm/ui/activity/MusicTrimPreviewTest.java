package com.music.player.mvvm.ui.activity;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import app.billing.log.AppUtils;
import app.media.AppContextHolder;
import app.media.MusicTrimPresenter;
import app.media.ProgressHolder;

import com.music.player.mvvm.model.db.entity.Music;

import hl.productor.aveditor.utils.AppContextUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The trim screen's preview plays the recording to its end; the player's completion comes back
 * to the screen, which shows "play" again and rewinds to the range start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicTrimPreviewTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AppUtils.appContext = app;
        AppContextUtils.setAppContext(app);
    }

    @After
    public void tearDown() {
        // The preview's player and progress timer are static: leave none behind for the next test.
        if (ProgressHolder.timerTask != null) {
            ProgressHolder.timerTask.cancel();
            ProgressHolder.timerTask = null;
        }
        if (ProgressHolder.player != null) {
            ProgressHolder.player.release();
            ProgressHolder.player = null;
        }
        ProgressHolder.listener = null;
        ProgressHolder.duration = 0;
    }

    @Test
    public void previewPlaysToTheEndAndShowsPlayAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File in = new File(app.getExternalFilesDir("radio"), "preview.wav");
        in.getParentFile().mkdirs();
        Files.write(in.toPath(), new byte[44]);
        DataSource source = DataSource.toDataSource(in.getPath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the length the screen probes before the player is prepared; without it the progress timer
        // takes 0 for the end and reports the end as soon as the preview plays
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Music music = new Music();
        music.setPath(in.getPath());
        music.setName("preview.wav");
        Intent intent = new Intent(app, MusicTrimActivity.class).putExtra(MusicTrimActivity.EXTRA_MUSIC, music);
        MusicTrimActivity activity = Robolectric.buildActivity(MusicTrimActivity.class, intent).setup().get();
        // the screen starts the preview itself, and the player starts it on the player's own thread
        idleUntil(ProgressHolder::isPlaying);
        MusicTrimPresenter presenter = activity.trimPresenter;
        assertEquals(app.getString(R.string.str_pause), presenter.playTv.getText().toString());

        // the progress timer reports an end it sees too: stopped, so only the player's completion can reach the screen
        ProgressHolder.timerTask.cancel();
        // the player's clock runs with the main looper's
        for (int i = 0; i < 100 && ProgressHolder.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idleUntil(() -> app.getString(R.string.str_play).equals(presenter.playTv.getText().toString())
                && ProgressHolder.getPosition() == presenter.trimStartTime);
        assertFalse(ProgressHolder.isPlaying());
        assertEquals(app.getString(R.string.str_play), presenter.playTv.getText().toString());
        assertEquals(presenter.trimStartTime, ProgressHolder.getPosition());
    }
}
