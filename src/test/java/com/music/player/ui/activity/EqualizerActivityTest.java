package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.SeekBar;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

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

import app.datastore.PlayConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import net.Waits;
import app.media.AppContextHolder;

/** The equalizer screen: a chosen preset is applied to the service's Equalizer and kept in PlayConfig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EqualizerActivityTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
    private ActivityController<EqualizerActivity> opened;
    private ServiceController<AudioPlayerService> service;

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        PlayConfig.equalizerEnable = true;
        PlayConfig.equalizerPreset = 0;
        EventBus.getDefault().register(commands);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        // the screen and the service listen on EventBus: later cases must not reach them
        if (opened != null) {
            opened.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        PlayConfig.equalizerCustomFreqs = new Integer[0];
        AudioPlayerService.equalizer = null;
    }

    /**
     * Robolectric's Equalizer keeps its parameters in a map and knows only the band count: the
     * test gives it what a device reports (AudioEffect.setParameter is hidden, so by reflection).
     */
    private static void setParameter(Equalizer equalizer, int[] key, Object value) throws Exception {
        Method set = AudioEffect.class.getDeclaredMethod("setParameter", int[].class, value.getClass());
        set.setAccessible(true);
        set.invoke(equalizer, key, value);
    }

    /** An equalizer as a device reports it, set as the service's. */
    private static Equalizer deviceEqualizer() throws Exception {
        Equalizer equalizer = new Equalizer(0, 0);
        setParameter(equalizer, new int[]{7}, new short[]{3}); // number of presets
        setParameter(equalizer, new int[]{1}, new short[]{-1500, 1500}); // band level range
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            setParameter(equalizer, new int[]{4, band}, new int[]{60000 * (band + 1)}); // centre frequency
            equalizer.setBandLevel(band, (short) (100 * band));
        }
        AudioPlayerService.equalizer = equalizer;
        return equalizer;
    }

    private EqualizerActivity open() {
        opened = Robolectric.buildActivity(EqualizerActivity.class).setup();
        return opened.get();
    }

    @Test
    public void presetIsAppliedToTheServiceEqualizer() throws Exception {
        Equalizer equalizer = deviceEqualizer();
        assertTrue(equalizer.getNumberOfPresets() > 1);

        EqualizerActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        // the list holds Custom, then the equalizer's presets
        assertEquals(equalizer.getNumberOfPresets() + 1, activity.getPresetAdapter().items.size());
        commands.clear();

        // a tap on the preset list's row 2 = the equalizer's preset 1
        activity.getPresetClickListener().onItemClick(2, null, activity.getPresetAdapter().items.get(2), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, equalizer.getCurrentPreset());
        assertEquals(2, PlayConfig.equalizerPreset);
        assertEquals("com.music.player.action.TO_CHANGE_EQUALIZER", commands.get(commands.size() - 1).getAction());
        assertEquals(equalizer.getNumberOfBands(), PlayConfig.equalizerCustomFreqs.length);
    }

    private static boolean storedEnable() throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PlayConfig.INSTANCE.getEqualizerEnable(cont));
    }

    private static Integer[] storedBands() throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PlayConfig.INSTANCE.getEqualizerCustomFreq(cont));
    }

    /**
     * Equalizer off at start (the service holds no effects): the switch creates them and the preset
     * list fills; off releases them; a band moved while off turns it on again and is stored.
     */
    @Test
    public void switchCreatesTheEffectsAndABandIsKept() throws Exception {
        PlayConfig.equalizerEnable = false;
        service = Robolectric.buildService(AudioPlayerService.class).create();
        service.get().initPlayer();
        AudioPlayerService.equalizer = null;
        EqualizerActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getPresetAdapter().items.size());

        activity.findViewById(R.id.equalizer_switch).performClick();
        Waits.idleUntil(() -> AudioPlayerService.equalizer != null && storedEnable()
                && activity.getPresetAdapter().items.size() > 0 && PlayConfig.equalizerCustomFreqs.length == 5);
        assertTrue(AudioPlayerService.equalizer.getEnabled());
        assertEquals(AudioPlayerService.equalizer.getNumberOfPresets() + 1, activity.getPresetAdapter().items.size());

        activity.findViewById(R.id.equalizer_switch).performClick();
        Waits.idleUntil(() -> AudioPlayerService.equalizer == null && !storedEnable());
        assertEquals(null, AudioPlayerService.equalizer);
        assertEquals(null, AudioPlayerService.bassBoost);
        assertFalse(PlayConfig.equalizerEnable);
        assertFalse(storedEnable());

        // a drag on the second band's bar while off turns it on again and is kept for the next
        // start ("eaualizer_custom_freq")
        SeekBar bar = activity.findViewById(R.id.seekbar2);
        bar.setProgress(2345);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2345, true);
        Waits.idleUntil(() -> AudioPlayerService.equalizer != null && storedEnable()
                && storedBands().length == 5 && storedBands()[1] == 2345);
        assertTrue(AudioPlayerService.equalizer.getEnabled());
        assertTrue(((android.widget.Switch) activity.findViewById(R.id.equalizer_switch)).isChecked());
        assertEquals(2345, (int) storedBands()[1]);
        assertEquals(0, PlayConfig.equalizerPreset);
        assertTrue(storedEnable());
    }
}
