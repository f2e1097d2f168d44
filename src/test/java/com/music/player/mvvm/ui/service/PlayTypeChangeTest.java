/*
 * Checks a single TO_PLAYTYPE command on a new service. Starting from LIST_LOOP, it must announce
 * exactly one QueueTypeHolder event carrying SINGLE_LOOP. The stored setting, read back through
 * PlayConfig's suspend getter, must also become SINGLE_LOOP. The test itself is the EventBus
 * subscriber: it registers after the service is created and unregisters in tearDown.
 */
package com.music.player.mvvm.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.prefs.QueueTypeHolder;

import com.music.player.data.RepeatMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * TO_PLAYTYPE steps the repeat mode: the screens hear the new mode (QueueTypeHolder, their play
 * type icon) and the mode is stored, so a fresh read at the next start finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayTypeChangeTest {
    /**
     * Modes from every QueueTypeHolder event received while registered, in arrival order.
     */
    private final List<RepeatMode> heard = new ArrayList<>();
    private ServiceController<AudioPlayerService> controller;

    @Subscribe
    public void onPlayTypeEvent(QueueTypeHolder event) {
        heard.add(event.type);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null when the test failed before creating the service.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void modeChangeIsAnnouncedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        PlayConfig.playType = RepeatMode.LIST_LOOP;
        controller = Robolectric.buildService(AudioPlayerService.class).create();
        EventBus.getDefault().register(this);

        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLAYTYPE", null);
        shadowOf(Looper.getMainLooper()).idle();

        // One idle delivers the event: exactly one step, from LIST_LOOP to SINGLE_LOOP.
        assertEquals(1, heard.size());
        assertEquals(RepeatMode.SINGLE_LOOP, heard.get(0));
        // the start-up load (LoadDataCoroutine) reads it back from "playback_setting"
        RepeatMode stored = RepeatMode.LIST_LOOP;
        // The stored value may lag behind the event. The loop polls up to 3000 times, 20 ms apart,
        // and stops as soon as SINGLE_LOOP is read.
        for (int i = 0; i < 3000 && stored != RepeatMode.SINGLE_LOOP; i++) {
            // runBlocking lets Java call the suspend getter, passing the continuation in as cont.
            stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> PlayConfig.INSTANCE.getPlayType(cont));
            Thread.sleep(20);
        }
        assertEquals(RepeatMode.SINGLE_LOOP, stored);
    }
}
