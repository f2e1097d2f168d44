/*
 * Checks PlayConfig's settings against the "musicplayer" preferences store. First, the screen-lock
 * switch is written, the field is cleared and the value is reloaded. Next, the blocking getInt and
 * setInt pair is checked, and then the audio-moved flag. After that, every writer is called with a
 * value that differs from its reader's default. Last, each flow over the store's data is built
 * with its key and default, and its first value is compared with what was written. All suspend
 * calls run through runBlocking, so each write has finished before the next step.
 */
package app.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.datastore.preferences.core.PreferencesKt;

import app.media.AppContextHolder;
import app.media.DataStorePutContinuation;
import app.media.JsonUtils;
import app.media.PreferencesStore;
import app.prefs.PlayCompletionCountSetter;

import com.music.player.data.RepeatMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings go through the preferences file "musicplayer" and come back under their stored keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayConfigTest {

    @Test
    public void settingsSurviveAFreshReadAndJoinedNamesMeet() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();

        // BaseApplication's write (launch(block = SetScreenLockShow(false))), here with true,
        // then the start-up load reads it into the field the screen receiver checks.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SetScreenLockShow(true).invoke(scope, cont));
        // Clearing the field first shows that the true checked below comes from the store, not
        // from the write.
        PlayConfig.screenLockShow = false;
        PlayConfig.screenLockShow = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PlayConfig.INSTANCE.getScreenLockShow(cont));
        assertTrue(PlayConfig.screenLockShow);

        // The blocking key access BaseApplication uses: the write lands later, the read sees it.
        assertEquals(0, PlayConfig.getInt("ver_code"));
        PlayConfig.setInt("ver_code", 53);
        // setInt returns before the write lands. The loop polls every 20 ms for up to 60 s until
        // the read sees 53.
        long until = System.currentTimeMillis() + 60000;
        while (PlayConfig.getInt("ver_code") != 53 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(53, PlayConfig.getInt("ver_code"));

        // The audio-moved flag: written by the datastore writer setAudioMoved(), read by the
        // getter the music repository checks before moving downloads (once getHasTopic).
        assertFalse(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PlayConfig.INSTANCE.getAudioMoved(cont)));
        // setAudioMoved takes no value. It turns the flag from the false read above to true.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetAudioMovedKt.setAudioMoved(cont));
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PlayConfig.INSTANCE.getAudioMoved(cont)));

        // The flag and the Bluetooth-in switch (a boolean too, by the settings screen's writer),
        // the play queue (JSON text), play type (its ordinal), radio flag, version (an int), topic
        // country (text), driver-mode tip, equalizer switch and virtualizer and Bluetooth-out
        // switch, the first-open flag (a boolean), the play completion count (an int) and the
        // plug-in switch (a boolean), as their writers store them, read back through each of their
        // flows.
        Flow data = PreferencesStore.getDataStore(RuntimeEnvironment.getApplication()).getData();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetBluetoothOnAutoPlayKt.setBluetoothOnAutoPlay(true, cont));
        // Stores PlayConfig.playQueueInfo as JSON text. The expected queue string is made from the
        // same field below.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SetPlayQueueInfoAction().invoke(cont));
        // The repeat mode is stored as its ordinal, so the play type readers expect
        // RepeatMode.RANDOM.ordinal().
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetPlayTypeKt.setPlayType(RepeatMode.RANDOM, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SetRadioPlayingTypeAction(true).invokeSuspend(cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetVersionValueCoroutineKt.setVersionValue(3, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SetTopicCountryAction("de").invoke(scope, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetDriverModeTipKt.setDriverModeTip(true, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetEqualizerEnableKt.setEqualizerEnable(true, cont));
        // The virtualizer is passed as a short (5), but its readers are compared with the int 5.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetEqualizerVirtualizerKt.setEqualizerVirtualizer((short) 5, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetBluetoothOffAutoPauseKt.setBluetoothOffAutoPause(false, cont));
        // setIsFirstOpen takes no value. It stores false, against the readers' default of true.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetIsFirstOpenKt.setIsFirstOpen(cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new PlayCompletionCountSetter(7).invoke(cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetPlugInAutoPlayKt.setPlugInAutoPlay(true, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> SetTimerMinutesKt.setTimerMinutes(30, cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SetTopicLangAction("fr").invoke(scope, cont));
        // The last open date as the start-up load stores it (text, yyyyMMdd).
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PreferencesKt.edit(
                        PreferencesStore.getDataStore(RuntimeEnvironment.getApplication()),
                        new DataStorePutContinuation("20240501", "LAST_OPEN_DATE", null), cont));
        // JSON made from the same field the queue writer stored, so the two texts match.
        String queue = JsonUtils.toJson(PlayConfig.playQueueInfo);
        // Each row pairs a reader flow, built over data with its key and default, with the value
        // written above. Every default differs from its expected value, so a reader that finds
        // nothing under its key fails. For example, IS_FIRST_OPEN defaults to true but must read
        // false, and timer_minutes defaults to 0 but must read 30.
        Object[][] stored = {
                {new AudioMovedFlow(data, "AUDIO_MOVED", false), true},
                {new AudioMovedFlow2(data, "AUDIO_MOVED", false), true},
                {new AudioMovedFlow3<Object>(data, "AUDIO_MOVED", false), true},
                {new AudioMovedFlow5(data, "AUDIO_MOVED", false), true},
                {new AudioMovedDoubleFlow(data, "AUDIO_MOVED", false), true},
                {new BluetoothAutoPlayFlow2(data, "BLUETOOTH_ON_AUTO_PLAY", false), true},
                {new BluetoothOnAutoPlayFlow3(data, "BLUETOOTH_ON_AUTO_PLAY", false), true},
                {new PlayQueueInfoFlow(data, "PLAYQUEUE_INFO", ""), queue},
                {new PlayQueueInfoFlow4(data, "PLAYQUEUE_INFO", ""), queue},
                {new PlaybackSettingFlow(data, "playback_setting", 0), RepeatMode.RANDOM.ordinal()},
                {new PlaybackSettingFlow2(data, "playback_setting", 0), RepeatMode.RANDOM.ordinal()},
                {new PlayTypeFlow2(data, "playback_setting", 0), RepeatMode.RANDOM.ordinal()},
                {new PlayTypeFlow3<Object>(data, "playback_setting", 0), RepeatMode.RANDOM.ordinal()},
                {new PlayTypeFlow4<Object>(data, "playback_setting", 0), RepeatMode.RANDOM.ordinal()},
                {new RadioPlayingFlow(data, "IS_RADIO_PLAYING_TYPE", false), true},
                {new RadioPlayingFlow2(data, "IS_RADIO_PLAYING_TYPE", false), true},
                {new RadioPlayingFlow3(data, "IS_RADIO_PLAYING_TYPE", false), true},
                {new RadioPlayingTypeFlow(data, "IS_RADIO_PLAYING_TYPE", false), true},
                {new VersionValueFlow2(data, "VERSION_VALUE", 0), 3},
                {new VersionValueFlow3<Object>(data, "VERSION_VALUE", 0), 3},
                {new VersionValueFlow4(data, "VERSION_VALUE", 0), 3},
                {new VersionValueFlow5(data, "VERSION_VALUE", 0), 3},
                {new VersionValueFlow6<Object>(data, "VERSION_VALUE", 0), 3},
                {new TopicCountryFlow(data, "TOPIC_COUNTRY", ""), "de"},
                {new TopicCountryFlow2(data, "TOPIC_COUNTRY", ""), "de"},
                {new TopicCountryIntFlow(data, "TOPIC_COUNTRY", ""), "de"},
                {new CountryTopicFlow(data, "TOPIC_COUNTRY", ""), "de"},
                {new DriverModeTipFlow<Object>(data, "DRIVER_MODE_TIP", false), true},
                {new DriverModeTipFlow2(data, "DRIVER_MODE_TIP", false), true},
                {new DriverModeTipFlow4(data, "DRIVER_MODE_TIP", false), true},
                {new EqualizerEnableFlow(data, "eaualizer_enable", false), true},
                {new EqualizerEnableFlow3(data, "eaualizer_enable", false), true},
                {new EqualizerEnableFlow4(data, "eaualizer_enable", false), true},
                {new EqualizerVirtualizerFlow2(data, "eaualizer_virtualizer_value", 0), 5},
                {new EqualizerVirtualizerFlow4<Object>(data, "eaualizer_virtualizer_value", 0), 5},
                {new EqualizerVirtualizerFlow6(data, "eaualizer_virtualizer_value", 0), 5},
                {new BluetoothOffAutoPauseFlow2(data, "BLUETOOTH_OFF_AUTO_PAUSE", true), false},
                {new IsFirstOpenFlow(data, "IS_FIRST_OPEN", true), false},
                {new IsFirstOpenFlow2(data, "IS_FIRST_OPEN", true), false},
                {new IsFirstOpenFlow3(data, "IS_FIRST_OPEN", true), false},
                {new PlayCompletionCountFlow<Object>(data, "PLAY_COMPLETION_COUNT", 0), 7},
                {new PlayCompletionCountFlow2(data, "PLAY_COMPLETION_COUNT", 0), 7},
                {new PlayCompletionCountFlow3(data, "PLAY_COMPLETION_COUNT", 0), 7},
                {new PlayCompletionCountFlow4(data, "PLAY_COMPLETION_COUNT", 0), 7},
                {new PlugInAutoPlayFlow(data, "plug_in_auto_play", false), true},
                {new PlugInAutoPlayFlow2(data, "plug_in_auto_play", false), true},
                {new PlugInAutoPlayFlow3(data, "plug_in_auto_play", false), true},
                {new PlugInAutoPlayFlow4(data, "plug_in_auto_play", false), true},
                // The screen-lock switch written at the top (a boolean).
                {new ScreenLockShowFlow<Object>(data, "screen_lock_show", false), true},
                {new ScreenLockShowFlow2(data, "screen_lock_show", false), true},
                {new ScreenLockShowFlow3(data, "screen_lock_show", false), true},
                {new ScreenLockShowFlow4<Object>(data, "screen_lock_show", false), true},
                {new ScreenLockShowFlow6(data, "screen_lock_show", false), true},
                // The timer minutes (an int).
                {new TimerMinutesFlow2(data, "timer_minutes", 0), 30},
                {new TimerMinutesFlow3(data, "timer_minutes", 0), 30},
                {new TimerMinutesFlow4(data, "timer_minutes", 0), 30},
                {new TimerMinutesFlow6(data, "timer_minutes", 0), 30},
                // The topic language (text).
                {new TopicLangFlow3(data, "TOPIC_LANG", ""), "fr"},
                {new TopicLangFlow4(data, "TOPIC_LANG", ""), "fr"},
                {new TopicLangFlow5(data, "TOPIC_LANG", ""), "fr"},
                // The last open date (text).
                {new LastOpenDateFlow(data, "LAST_OPEN_DATE", ""), "20240501"},
                {new LastOpenDateFlow2(data, "LAST_OPEN_DATE", ""), "20240501"},
                {new OpenDateFlow<Object>(data, "LAST_OPEN_DATE", ""), "20240501"},
                {new OpenDateFlow2(data, "LAST_OPEN_DATE", ""), "20240501"}};
        // Each flow's first value is taken with runBlocking. assertEquals compares with equals, so
        // a reader must emit the same boxed type as its expected value, such as an Integer for 30
        // or a String for "de".
        for (Object[] flowAndValue : stored) {
            assertEquals(flowAndValue[1], BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> FlowKt.first((Flow<?>) flowAndValue[0], cont)));
        }
    }
}
