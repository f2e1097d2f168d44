/*
 * Tests TimerActivity's sleep-timer choices through the commands it posts on EventBus, and in the
 * last case against a real AudioPlayerService playing a song that ShadowMediaPlayer treats as
 * thirty minutes long. The test object subscribes to MusicServiceEvent, recording each action and
 * the PlayConfig.timerMinutes value at the moment TO_TIMER_START is posted. setUp resets the timer
 * fields, and tearDown destroys whatever activity and service the test opened and deletes the
 * song's rows, so the next test starts without a player or queue. idleFor advances Robolectric's
 * clock, so minutes of playback and countdown pass at once.
 */
package com.music.player.ui.activity;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.music.player.data.RepeatMode;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.ui.model.TimerMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import event.MusicServiceEvent;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import net.Waits;

/** The sleep timer screen: choosing 10 minutes starts the service's timer with 10 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerActivityTest {
    /**
     * Every command action in posting order; tests read the last entry as the result of their
     * latest click.
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * Stays at -1 until a TO_TIMER_START arrives, so a missing start command fails the checks for
     * 10 or 95.
     */
    private int minutesAtStart = -1;
    /**
     * Only set by playHalfHourSong; when null, tearDown skips destroying the service and deleting
     * the song's rows.
     */
    private ServiceController<AudioPlayerService> service;
    /**
     * Only set by the last test, so tearDown destroys just the activity it opened; the other tests
     * leave it null.
     */
    private ActivityController<TimerActivity> opened;

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        Intent intent = event.getIntent();
        actions.add(intent.getAction());
        if ("com.music.player.action.TO_TIMER_START".equals(intent.getAction())) {
            // the service reads the length from PlayConfig.timerMinutes when the command arrives
            minutesAtStart = PlayConfig.timerMinutes;
        }
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        PlayConfig.timerMode = TimerMode.TIMER_OFF;
        // A value of -1 cannot be taken for any real timer length, so a stale setting from another
        // test cannot make a check pass.
        PlayConfig.timerMinutes = -1;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // the screen and the service listen on EventBus: later cases must not reach them
        if (opened != null) {
            opened.destroy();
        }
        if (service != null) {
            service.destroy();
            AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
            io(() -> {
                // The database work runs through io, off the main thread, and removes the song,
                // the whole play queue and the song's play records added by playHalfHourSong.
                db.getMusicDao().deleteById(SONG);
                db.getPlayQueueDao().deleteAll();
                db.getPlayRecordDao().deleteByMusicIds(java.util.Collections.singletonList(SONG));
                return null;
            });
        }
        // Turned on by the finish-song toggle in the last test; reset so other tests start with it
        // off.
        PlayConfig.musicLoadState = false;
        AudioPlayerService.currentMusic = null;
    }

    @Test
    public void tenMinuteTimerSendsTimerStartWithTen() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // Idling lets any commands posted during startup arrive, and clearing the list afterwards
        // leaves only those caused by the click.
        shadowOf(Looper.getMainLooper()).idle();
        actions.clear();

        activity.findViewById(R.id.timer_10_to_stop_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.music.player.action.TO_TIMER_START", actions.get(actions.size() - 1));
        assertEquals(10, minutesAtStart);
        assertEquals(TimerMode.TIMER_10, PlayConfig.timerMode);
        assertTrue(activity.findViewById(R.id.timer_10_to_stop).isSelected());
    }

    /**
     * Adds the view and then all of its descendants depth-first, parents before children, so the
     * dialog's wheels and buttons can be found without knowing their ids.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void customTimeFromThePickerStartsTheTimer() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.timer_custom_to_stop_line).performClick();
        // The custom time choice opens a dialog, and the most recently shown dialog is taken as
        // the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        Button ok = null;
        // Wheels are kept in tree order, so the first is taken as hours and the second as minutes;
        // ok is overwritten on each Button found, so it ends up as the last button in tree order.
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button) {
                ok = (Button) v;
            }
        }
        // the hour and minute wheels: 1 h 35 min
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(35);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TimerMode.TIMER_CUSTOM, PlayConfig.timerMode);
        // One hour and 35 minutes gives 1 * 60 + 35 = 95 minutes, which must be the length read
        // when the start command is posted.
        assertEquals(95, minutesAtStart);
        assertEquals("95", ((android.widget.TextView) activity.findViewById(R.id.timer_minutes)).getText().toString());
    }

    /**
     * The one song id used for the file name, the database row, the play command and the playing()
     * check.
     */
    private static final long SONG = 41L;

    /**
     * True only while the service's current song is SONG and its media player reports playing; a
     * different song or a paused player gives false.
     */
    private static boolean playing() {
        return AudioPlayerService.currentMusic != null && AudioPlayerService.currentMusic.getId() == SONG
                && AudioPlayerService.isMediaPlaying();
    }

    /** A half-hour song of the library, playing through the service as the player plays it. */
    private void playHalfHourSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears static player state left by earlier tests so the service built below starts
        // without a current song or player.
        AudioPlayerService.currentMusic = null;
        AudioPlayerService.mediaPlayer = null;
        PlayConfig.isRadioMode = false;
        PlayConfig.playType = RepeatMode.LIST_LOOP;
        AppDatabase db = AppDatabase.getInstance(app);
        // The file holds only three bytes; ShadowMediaPlayer plays by the MediaInfo registered for
        // its uri below, not by the file's content.
        File file = new File(app.getFilesDir(), "song" + SONG + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = Uri.fromFile(file);
        Music music = new Music();
        music.setId(SONG);
        music.setName("Long Song");
        music.setArtist("Artist");
        music.setPath(file.getPath());
        music.setUri(uri.toString());
        // 1,800,000 ms is 30 minutes, the same length registered for the media player.
        music.setDuration(1800000);
        io(() -> {
            db.getPlayQueueDao().deleteAll();
            db.getMusicDao().insert(music);
            return null;
        });
        AudioPlayerService.playQueueViewModel = new app.viewmodel.PlayQueueViewModel();
        // MediaInfo(1800000, 0) gives a 30 minute duration and no preparation delay, so playback
        // can start as soon as the service prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1800000, 0));
        // Only create() is run; playback starts when the TO_PLAY command reaches the service
        // through startPlayerService.
        service = Robolectric.buildService(AudioPlayerService.class).create();
        // TO_PLAY names the song to play with MUSIC_ID and passes the queue as an array holding
        // just that one id.
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLAY", intent -> {
            intent.putExtra("MUSIC_ID", SONG);
            intent.putExtra("NORMAL_VALUE", new long[]{SONG});
            // The extras block is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // Playback starts asynchronously, so the main looper is idled until playing() holds.
        Waits.idleUntil(TimerActivityTest::playing);
        assertTrue(playing());
    }

    /**
     * Off (TO_TIMER_STOP) cancels the running timer and the song plays on; with "finish the
     * current song" on, the timer's end lets the song finish and playback stops after it.
     */
    @Test
    public void offCancelsTheTimerAndFinishSongWaitsForTheSongsEnd() throws Exception {
        playHalfHourSong();
        // Kept in a field so tearDown can destroy the activity and stop it receiving later events.
        opened = Robolectric.buildActivity(TimerActivity.class).setup();
        TimerActivity activity = opened.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.timer_10_to_stop_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing 10 minutes makes the service create a countdown timer, which the off choice
        // must then remove.
        assertNotNull(service.get().getCountDownTimer());
        activity.findViewById(R.id.timer_off_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.music.player.action.TO_TIMER_STOP", actions.get(actions.size() - 1));
        assertNull(service.get().getCountDownTimer());
        assertTrue(activity.findViewById(R.id.timer_off).isSelected());
        // Eleven minutes is past the 10 minutes of the cancelled timer but well inside the 30
        // minute song, so playing must still be true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(playing());

        // 11 minutes into the song: finish the song, then a 10 minute timer
        activity.findViewById(R.id.timer_play_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The finish-song toggle is stored in PlayConfig.musicLoadState.
        assertTrue(PlayConfig.musicLoadState);
        activity.findViewById(R.id.timer_10_to_stop_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, minutesAtStart);
        // Eleven minutes in, a 10 minute timer plus 5 seconds brings the song to about 21 minutes,
        // with 9 minutes of the song still left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(5));
        assertNull(service.get().getCountDownTimer());
        assertTrue("the timer's end cut the song", playing());
        // the song's end at 30 minutes stops the player, on the same song, once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // Another 9 minutes brings the song past its 30 minute end (11 + 10:05 + 9 = 30:05); the
        // stop may need more looper work, hence the wait.
        Waits.idleUntil(() -> !AudioPlayerService.isMediaPlaying());
        assertFalse(AudioPlayerService.isMediaPlaying());
        assertEquals(SONG, (long) AudioPlayerService.currentMusic.getId());
        // The finish-song flag is cleared once playback has stopped at the end of the song.
        assertFalse(PlayConfig.musicLoadState);
    }
}
