/*
 * Drives AudioPlayerService end to end under Robolectric. Each test seeds the database and the
 * shadow media player with three tiny local songs, then sends commands through PlayerUtils, the
 * notification, media buttons, broadcasts or other screens. It then polls the service's static
 * state until the expected song is current and playing. The service keeps currentMusic,
 * mediaPlayer, the queue view model and its audio effects in static fields, so setUp clears them
 * and builds a fresh service. tearDown destroys that service, resets the equalizer and Bluetooth
 * switches and deletes the rows the songs left. Many checks wait instead of asserting once,
 * because results only appear after later looper turns.
 */
package com.music.player.mvvm.ui.service;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.viewmodel.PlayQueueViewModel;

import com.music.player.data.RepeatMode;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.provider.PlayWidget1Provider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.app.Notification;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.music.player.mvvm.ui.provider.PlayWidget2Provider;
import com.music.player.mvvm.ui.provider.PlayWidget3Provider;
import com.music.player.mvvm.ui.provider.PlayWidget4Provider;

/**
 * A queue of three local files played through the app's command path (PlayerUtils ->
 * EventBus -> AudioPlayerService) on the engine stand-in over MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerServiceTest {
    /**
     * Song ids in queue order. play() sends the whole array as the queue, so next and previous
     * move through 1, 2, 3 and wrap at the ends. tearDown deletes exactly these ids.
     */
    private static final long[] IDS = {1L, 2L, 3L};
    private Application app;
    /**
     * One service per test, created at the end of setUp and destroyed in tearDown. Tests reach the
     * live instance through get() for onCompletion, isPrepared and the media session.
     */
    private ServiceController<AudioPlayerService> controller;

    /**
     * Polls up to 3000 times with a 20 ms sleep between checks. A condition that never holds fails
     * after at least 60 seconds, with the description in the error message.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            // Runs everything queued on the main looper before each check. Without this, the
            // paused Robolectric looper would never deliver the results being waited on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Returns -1 while no song is current, so comparing against a real id fails the check instead
     * of throwing on null.
     */
    private static long currentId() {
        Music music = AudioPlayerService.currentMusic;
        return music == null ? -1L : music.getId();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // These statics outlive a test in the same JVM, so they are cleared before the new service
        // is created.
        AudioPlayerService.currentMusic = null;
        AudioPlayerService.mediaPlayer = null;
        PlayConfig.isRadioMode = false;
        // List loop is the mode that the wraparound and completion trace in
        // playNextPreviousAndModes relies on.
        PlayConfig.playType = RepeatMode.LIST_LOOP;
        AppDatabase db = AppDatabase.getInstance(app);
        // The service's view models are static: start every test from an empty queue, in a queue
        // view model of its own (the last test's may still post the queue it read).
        io(() -> {
            db.getPlayQueueDao().deleteAll();
            return null;
        });
        AudioPlayerService.playQueueViewModel = new PlayQueueViewModel();
        for (long id : IDS) {
            // Each song gets a real 3-byte file in the app's files directory. Only its path and
            // URI matter to the shadow player.
            File file = new File(app.getFilesDir(), "song" + id + ".mp3");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            Uri uri = Uri.fromFile(file);
            Music music = new Music();
            music.setId(id);
            music.setName("Song " + id);
            music.setArtist("Artist");
            music.setPath(file.getPath());
            music.setUri(uri.toString());
            music.setDuration(200000);
            io(() -> {
                db.getMusicDao().insert(music);
                return null;
            });
            // Registers a 200000 ms duration and no preparation delay for this file's URI,
            // matching the row's duration. ShadowMediaPlayer needs such info for each data source
            // it is asked to play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                    new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        // Created only after the rows, files and media info exist, so anything the service reads
        // while being created already sees them.
        controller = Robolectric.buildService(AudioPlayerService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // Ends this test's service before the shared database rows are removed below.
        controller.destroy();
        // The equalizer and Bluetooth tests turn these on. They are reset here so later tests
        // start with no effects and no Bluetooth auto actions.
        PlayConfig.equalizerEnable = false;
        PlayConfig.equalizerBass = 0;
        PlayConfig.equalizerVirtualizer = 0;
        PlayConfig.bluetoothOnAutoPlay = false;
        PlayConfig.bluetoothOffAutoPause = false;
        // The database outlives the test: leave no songs, queue or play records behind.
        AppDatabase db = AppDatabase.getInstance(app);
        io(() -> {
            for (long id : IDS) {
                db.getMusicDao().deleteById(id);
            }
            db.getPlayQueueDao().deleteAll();
            // Play records for the three ids build up as songs play. Deleting them keeps counts
            // from carrying into later runs.
            db.getPlayRecordDao().deleteByMusicIds(java.util.Arrays.asList(1L, 2L, 3L));
            return null;
        });
    }

    /**
     * Starts the given song with the full IDS array as its queue and blocks until it is current
     * and playing. The builder lambda returns Unit because PlayerUtils takes a Kotlin function.
     */
    private void play(long id) throws Exception {
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLAY", intent -> {
            intent.putExtra("MUSIC_ID", id);
            intent.putExtra("NORMAL_VALUE", IDS);
            return kotlin.Unit.INSTANCE;
        });
        // Both conditions are required, because the current song can change before the new one is
        // actually playing.
        waitUntil("song " + id + " playing",
                () -> currentId() == id && AudioPlayerService.isMediaPlaying());
    }

    /**
     * Sends the bare action with a null extras setter. The caller waits for the effect itself.
     */
    private void command(String action) {
        PlayerUtils.startPlayerService(app, "com.music.player.action." + action, null);
    }

    @Test
    public void playNextPreviousAndModes() throws Exception {
        play(1L);
        assertEquals("Song 1", AudioPlayerService.currentMusic.getName());

        // Trace over the queue 1, 2, 3: next goes 1 to 2, previous goes 2 to 1, and previous again
        // wraps 1 to 3. The completion below then wraps 3 to 1 under list loop.
        command("TO_NEXT");
        waitUntil("next", () -> currentId() == 2L && AudioPlayerService.isMediaPlaying());
        command("TO_PREVIOUS");
        waitUntil("previous", () -> currentId() == 1L && AudioPlayerService.isMediaPlaying());
        command("TO_PREVIOUS");
        waitUntil("previous wraps to the last", () -> currentId() == 3L && AudioPlayerService.isMediaPlaying());

        // List loop: the end of a song goes on to the next one, the last wraps to the first.
        controller.get().onCompletion(AudioPlayerService.mediaPlayer);
        waitUntil("completion in list loop", () -> currentId() == 1L && AudioPlayerService.isMediaPlaying());

        // Single loop: the same song again (played once more: its play count goes up).
        PlayConfig.playType = RepeatMode.SINGLE_LOOP;
        // The count is read before the completion. Waiting for a larger count proves the song was
        // started again rather than simply left playing.
        int plays = AudioPlayerService.currentMusic.getPlayRecordPlayCount();
        controller.get().onCompletion(AudioPlayerService.mediaPlayer);
        waitUntil("completion in single loop", () -> currentId() == 1L && AudioPlayerService.isMediaPlaying()
                && AudioPlayerService.currentMusic.getPlayRecordPlayCount() > plays);

        // Shuffle: another song of the queue.
        PlayConfig.playType = RepeatMode.RANDOM;
        // The wait ends once any song other than 1 is playing. The assertion then checks that it
        // came from the queue.
        command("TO_NEXT");
        waitUntil("shuffle", () -> currentId() != 1L && AudioPlayerService.isMediaPlaying());
        assertTrue(currentId() == 2L || currentId() == 3L);
    }

    @Test
    public void seekMovesThePlayingSong() throws Exception {
        play(1L);
        // Seeks to 60000 ms within the 200000 ms song.
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PROGRESS", intent -> {
            intent.putExtra("NORMAL_VALUE", 60000);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        long position = AudioPlayerService.mediaPlayer.getCurrentPosition();
        // Accepts 60000 to 60999 ms, so playback time that passes between the seek and the read
        // does not fail the check. The message shows the actual position.
        assertTrue(String.valueOf(position), position >= 60000 && position < 61000);
        // A seek must neither pause playback nor change the current song.
        assertTrue(AudioPlayerService.isMediaPlaying());
        assertEquals(1L, currentId());
    }

    @Test
    public void sleepTimerPauses() throws Exception {
        play(2L);
        // A one-minute sleep timer, set before the command that starts it.
        PlayConfig.timerMinutes = 1;
        command("TO_TIMER_START");
        // idleFor advances the main looper's clock. At 30 s the 60 s timer has not fired yet, so
        // the song still plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AudioPlayerService.isMediaPlaying());
        // Another 31 s brings the total to 61 s, past the timer. The song is now paused but is
        // still the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(AudioPlayerService.isMediaPlaying());
        assertEquals(2L, currentId());
    }

    @Test
    public void unplugPausesWhenTheSettingSaysSo() throws Exception {
        play(1L);
        // With the unplug setting off, the noisy broadcast below must leave the song playing.
        PlayConfig.plugOutAutoPause = false;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLUG_OUT_CHANGE", intent -> {
            intent.putExtra("NORMAL_VALUE", true);
            return kotlin.Unit.INSTANCE;
        });
        // The receiver is registered only when a headset setting needs it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayerService.isMediaPlaying());

        // The setting is turned on and the change command is resent before the second noisy
        // broadcast, which must pause playback.
        PlayConfig.plugOutAutoPause = true;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLUG_OUT_CHANGE", intent -> {
            intent.putExtra("NORMAL_VALUE", true);
            return kotlin.Unit.INSTANCE;
        });
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AudioPlayerService.isMediaPlaying());
    }

    // A Bluetooth headset's connection state as HeadsetPlugReceiver reads it (profile HEADSET).
    private void bluetooth(int state) {
        // The broadcast carries no extras. Only the adapter state set just before it tells a
        // connect from a disconnect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, state);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bluetoothHeadsetPausesAndResumesBySettings() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH);
        play(1L);
        // The connect switch alone (as the settings screen sends it) registers the receiver;
        // with the disconnect switch off a disconnect leaves the song playing.
        PlayConfig.bluetoothOnAutoPlay = true;
        PlayConfig.bluetoothOffAutoPause = false;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLUG_IN_CHANGE", intent -> {
            intent.putExtra("NORMAL_VALUE", true);
            return kotlin.Unit.INSTANCE;
        });
        bluetooth(BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(AudioPlayerService.isMediaPlaying());

        PlayConfig.bluetoothOffAutoPause = true;
        // With the disconnect switch now on, the same disconnect broadcast must pause playback.
        bluetooth(BluetoothProfile.STATE_DISCONNECTED);
        waitUntil("paused on disconnect", () -> !AudioPlayerService.isMediaPlaying());
        // With bluetoothOnAutoPlay on, a connect resumes song 1. playing() also waits for the
        // player to be prepared.
        bluetooth(BluetoothProfile.STATE_CONNECTED);
        waitUntil("resumed on connect", () -> playing(1L));
    }

    @Test
    public void widgetOneShowsTheCurrentTitle() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget binds a PlayWidget1Provider with layout view_widget1 and returns its id.
        // The widget exists before play(3L), so the title has to arrive through an update sent
        // after that.
        int widgetId = widgets.createWidget(PlayWidget1Provider.class, R.layout.view_widget1);
        play(3L);
        // getText returns a CharSequence, hence contentEquals rather than equals on the String.
        waitUntil("widget title", () -> "Song 3".contentEquals(
                ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.music_name)).getText()));
        assertNotEquals(-1, widgetId);
    }
    @Test
    public void initRestoresTheSavedQueuePaused() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        io(() -> {
            db.getPlayQueueDao().deleteAll();
            // Replaces the queue with saved rows for songs 1 and 2. Song 2 is the one the service
            // must restore as current.
            db.getPlayQueueDao().insertAll(java.util.Arrays.asList(
                    new com.music.player.mvvm.model.db.entity.PlayQueue(1L, 0, false, 0, 0L),
                    new com.music.player.mvvm.model.db.entity.PlayQueue(2L, 0, true, 1, 0L)));
            return null;
        });
        Intent init = new Intent(app, AudioPlayerService.class).setAction("com.music.player.action.TO_INIT");
        // TO_INIT is delivered straight to the created service, with flags 0 and start id 1, not
        // through PlayerUtils.
        controller.withIntent(init).startCommand(0, 1);
        waitUntil("saved current song", () -> currentId() == 2L);
        // Restoring loads the song without starting it, and the service stays running.
        assertFalse(AudioPlayerService.isMediaPlaying());
        assertTrue(controller.get().isRunning());

        // The restored song plays on the next play/pause.
        command("TO_PLAY_STATE");
        waitUntil("restored song playing", () -> currentId() == 2L && AudioPlayerService.isMediaPlaying());
    }

    /** The song menu's "Play next" (NormalViewModel) reaches the service's queue: next plays it. */
    @Test
    public void playNextFromTheSongMenuIsPlayedNext() throws Exception {
        play(1L);
        // A set-up FragmentActivity is built because musicToPlayNext takes an activity.
        androidx.fragment.app.FragmentActivity activity =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        new app.viewmodel.NormalViewModel().musicToPlayNext(activity, java.util.Collections.singletonList(3L));
        // The queue is read once a check: the job clears and rewrites it meanwhile.
        net.Waits.idleUntil(() -> {
            java.util.List<Long> ids = net.Waits.queuedIds();
            return ids.size() == 3 && ids.get(1) == 3L;
        });
        // After the stored queue, the service's own LiveData copy must also show song 3 in second
        // place before next is sent.
        waitUntil("service queue 1, 3, 2", () -> {
            java.util.List<com.music.player.mvvm.model.db.entity.PlayQueue> q =
                    AudioPlayerService.playQueueViewModel.getQueueLiveData().getValue();
            return q != null && q.size() == 3 && q.get(1).getMusicId() == 3L;
        });
        // Inserting a song to play next must not change the current song.
        assertEquals(1L, currentId());
        command("TO_NEXT");
        waitUntil("the song put next", () -> playing(3L));
    }

    // Equalizer: bass boost and reverb set by TO_CHANGE_EQUALIZER on the player's audio session.

    @Test
    public void equalizerAppliesBassBoostAndReverb() throws Exception {
        PlayConfig.equalizerEnable = true;
        // Effects are switched on before play, so the service creates them along with the new
        // player.
        play(1L);
        // Robolectric's BassBoost reports no strength support; a device with bass boost does.
        java.lang.reflect.Field supported =
                android.media.audiofx.BassBoost.class.getDeclaredField("mStrengthSupported");
        // The flag is set on the service's own BassBoost instance. The field is private, hence
        // setAccessible before writing it.
        supported.setAccessible(true);
        supported.setBoolean(AudioPlayerService.bassBoost, true);
        // Bass step 19, sent with NORMAL_VALUE 1, must yield a rounded strength of 1000.
        PlayConfig.equalizerBass = 19;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_CHANGE_EQUALIZER", intent -> {
            intent.putExtra("NORMAL_VALUE", 1);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, AudioPlayerService.bassBoost.getRoundedStrength());

        // Virtualizer step 19, sent with NORMAL_VALUE 2, must select reverb preset 6.
        PlayConfig.equalizerVirtualizer = 19;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_CHANGE_EQUALIZER", intent -> {
            intent.putExtra("NORMAL_VALUE", 2);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, AudioPlayerService.presetReverb.getPreset());
    }

    // The foreground notification's buttons: a click goes ControlActionsReceiver -> service.

    // currentMusic changes before the old song is reset: wait for the new one's onPrepared too.
    private boolean playing(long id) {
        return currentId() == id && controller.get().isPrepared() && AudioPlayerService.isMediaPlaying();
    }

    private void click(int id) {
        // The foreground notification as last updated through the NotificationManager.
        Notification notification = shadowOf((android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Takes the first notification posted. apply inflates its expanded RemoteViews into a
        // throwaway parent so the buttons can be found by id.
        View view = notification.bigContentView.apply(app, new FrameLayout(app));
        // The click sends the button's intent. The idle then lets the receiver and the service
        // handle it.
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationButtonsReachTheService() throws Exception {
        // Trace: next goes 1 to 2, play/pause pauses, play/pause again resumes 2, and previous
        // returns to 1. Each wait uses playing(), so the next click reaches a prepared player.
        play(1L);
        click(R.id.next_music);
        waitUntil("next", () -> playing(2L));
        click(R.id.play_pause);
        waitUntil("paused", () -> !AudioPlayerService.isMediaPlaying());
        click(R.id.play_pause);
        waitUntil("resumed", () -> playing(2L));
        click(R.id.previous_music);
        waitUntil("previous", () -> playing(1L));
    }

    // Media buttons (headset, bluetooth) reach the service through its media session.

    private void press(int keyCode) throws Exception {
        // Each press sends a single ACTION_UP key event wrapped in a media-button intent.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // What the system does for a key: hand the intent to the active session's callback.
        android.media.session.MediaSession session =
                (android.media.session.MediaSession) controller.get().getMediaSession().getMediaSession();
        // dispatchMediaButton is hidden, so it is looked up and invoked by reflection. The sender
        // is a RemoteUserInfo naming this app's package, pid and uid.
        java.lang.reflect.Method dispatch = android.media.session.MediaSession.class.getDeclaredMethod(
                "dispatchMediaButton", android.media.session.MediaSessionManager.RemoteUserInfo.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(session, new android.media.session.MediaSessionManager.RemoteUserInfo(
                app.getPackageName(), android.os.Process.myPid(), android.os.Process.myUid()), button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaButtonsControlPlayback() throws Exception {
        // Trace: next goes 1 to 2, pause stops playback, play/pause toggles back to playing 2, and
        // previous returns to 1.
        play(1L);
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        waitUntil("next", () -> playing(2L));
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        waitUntil("paused", () -> !AudioPlayerService.isMediaPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        waitUntil("resumed", () -> playing(2L));
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        waitUntil("previous", () -> playing(1L));
    }

    // Home-screen widgets 2-4 show the current title.

    @Test
    public void widgetsTwoToFourShowTheCurrentTitle() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // All three widgets exist before play(3L), each with its own provider and layout.
        int[] ids = {
                widgets.createWidget(PlayWidget2Provider.class, R.layout.view_widget2),
                widgets.createWidget(PlayWidget3Provider.class, R.layout.view_widget3),
                widgets.createWidget(PlayWidget4Provider.class, R.layout.view_widget4)};
        play(3L);
        // Each widget is awaited in turn. One that never shows the title fails with its id in the
        // message.
        for (int widgetId : ids) {
            waitUntil("widget " + widgetId + " title", () -> "Song 3".contentEquals(
                    ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.music_name)).getText()));
        }
    }
}
