/*
 * Serves a radio file over HTTP from a local server and makes it the current station of a freshly
 * created service. It then sends TO_RADIO_RECORD with the notification's extras. The test polls
 * until the recorded byte count reaches the served length and the recorder has stopped. It checks
 * that the file sits in a folder ending in radio, matches the served bytes exactly, and that start
 * and finish events bracket the run.
 */
package com.music.player.mvvm.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.billing.log.PlayerUtils;
import app.event.RadioFinishRecordingEvent;
import app.event.RadioStartRecordingEvent;
import app.media.AppContextHolder;
import app.media.RecordState;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.receiver.NotificationExtraSetter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;
import state.RadioRecordType;
import utils.RadioRecorder;

/** TO_RADIO_RECORD from the notification records the playing station into the radio folder; when the station's stream ends, the recording finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioRecordTest {
    private OnlineStandInServer server;
    /**
     * Start and finish events in arrival order. Only the first and last are checked.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onStart(RadioStartRecordingEvent e) { events.add(e); }

    @Subscribe
    public void onFinish(RadioFinishRecordingEvent e) { events.add(e); }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null when the test failed before the server started.
        if (server != null) server.stop();
    }

    @Test
    public void recordsTheStationStreamUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        server = OnlineStandInServer.start();
        // The file name under radio/ is the name-based UUID of the station name.
        String url = server.httpBase() + "radio/"
                + UUID.nameUUIDFromBytes("Jazz Corner".getBytes(StandardCharsets.UTF_8)) + ".wav";
        byte[] sent;
        // The whole stream is downloaded first and kept as the expected content of the recording.
        try (InputStream in = new URL(url).openStream()) {
            sent = in.readAllBytes();
        }
        Robolectric.buildService(AudioPlayerService.class).create().get();
        Music station = new Music();
        station.setUri(url);
        station.setName("Jazz Corner");
        // Set directly on the static field, so the record command finds this station as the
        // current song.
        AudioPlayerService.currentMusic = station;
        EventBus.getDefault().register(this);

        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_RADIO_RECORD", NotificationExtraSetter.INSTANCE);
        // At most 1200 passes of 50 ms, about 60 seconds in all. The loop stops once progress has
        // reached the full length and recording has ended.
        for (int i = 0; i < 1200 && (RecordState.progress < sent.length || RadioRecorder.isRecording()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(RadioRecorder.isRecording());
        // A finished recording leaves the station's record type at NORMAL.
        assertEquals(RadioRecordType.NORMAL, station.getRadioRecordType());
        File file = new File(RecordState.lastPath);
        assertTrue(file.getParentFile().getPath().endsWith("radio"));
        assertArrayEquals(sent, Files.readAllBytes(file.toPath()));
        assertTrue(events.get(0) instanceof RadioStartRecordingEvent);
        assertTrue(events.get(events.size() - 1) instanceof RadioFinishRecordingEvent);
    }
}
