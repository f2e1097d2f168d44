package com.music.player.mvvm.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import event.MusicServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Unplugging the headset (audio becoming noisy) sends TO_PAUSE through the command path only
 * when the plug-out setting is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetPlugReceiverTest {
    private final List<String> commands = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        commands.add(event.getIntent().getAction());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        PlayConfig.isRadioMode = false;
        EventBus.getDefault().register(this);
        app.registerReceiver(new HeadsetPlugReceiver(), new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unplugPausesOnlyWhenTheSettingSaysSo() {
        PlayConfig.plugOutAutoPause = false;
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(commands.isEmpty());

        PlayConfig.plugOutAutoPause = true;
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PAUSE", commands.get(0));
    }
}
