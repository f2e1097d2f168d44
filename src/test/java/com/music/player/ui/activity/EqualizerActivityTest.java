package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Looper;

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
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;

/** The equalizer screen: a chosen preset is applied to the service's Equalizer and kept in PlayConfig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EqualizerActivityTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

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

    @Test
    public void presetIsAppliedToTheServiceEqualizer() throws Exception {
        Equalizer equalizer = new Equalizer(0, 0);
        setParameter(equalizer, new int[]{7}, new short[]{3}); // number of presets
        setParameter(equalizer, new int[]{1}, new short[]{-1500, 1500}); // band level range
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            setParameter(equalizer, new int[]{4, band}, new int[]{60000 * (band + 1)}); // centre frequency
            equalizer.setBandLevel(band, (short) (100 * band));
        }
        AudioPlayerService.equalizer = equalizer;
        assertTrue(equalizer.getNumberOfPresets() > 1);

        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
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
}
